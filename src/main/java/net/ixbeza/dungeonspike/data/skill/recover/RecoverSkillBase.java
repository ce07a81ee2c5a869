/*
 * Base class for recovery skills. Its init only applies the recover policy, which subclasses reach
 * through super.init.
 */
package net.ixbeza.dungeonspike.data.skill.recover;

import net.ixbeza.dungeonspike.model.skill.base.AbstractCreatableSkill;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

public class RecoverSkillBase extends AbstractCreatableSkill {

	@Override
	protected void init(Dictionary dictionaryArg) {
		applyRecoverPolicy();
	}

}
