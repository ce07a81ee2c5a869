/*
 * Base class for magic skills. Its init only applies the magical policy, and each magic subclass
 * reaches it by calling super.init first.
 */
package net.ixbeza.dungeonspike.data.skill.magick;

import net.ixbeza.dungeonspike.model.skill.base.AbstractCreatableSkill;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

public class MagicalSkillBase extends AbstractCreatableSkill {

	@Override
	protected void init(Dictionary dictionaryArg) {

		applyMagicalPolicy();
	}

}
