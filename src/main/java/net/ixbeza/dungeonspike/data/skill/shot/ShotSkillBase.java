/*
 * Base class for bow skills. Its init applies only the physical policy, without the melee-attack
 * policy that MeleeSkillBase adds.
 */
package net.ixbeza.dungeonspike.data.skill.shot;

import net.ixbeza.dungeonspike.model.skill.base.AbstractCreatableSkill;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

public class ShotSkillBase extends AbstractCreatableSkill {

	@Override
	protected void init(Dictionary dictionaryArg) {

		applyPhysicalPolicy();
	}

}
