/*
 * Base class for melee skills. Its init applies the physical policy and then the melee-attack
 * policy, in that order, and subclasses reach it through super.init.
 */
package net.ixbeza.dungeonspike.data.skill.melee;

import net.ixbeza.dungeonspike.model.skill.base.AbstractCreatableSkill;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

public class MeleeSkillBase extends AbstractCreatableSkill {

	@Override
	protected void init(Dictionary dictionaryArg) {

		applyPhysicalPolicy();
		applyMeleeAttackPolicy();
	}

}
