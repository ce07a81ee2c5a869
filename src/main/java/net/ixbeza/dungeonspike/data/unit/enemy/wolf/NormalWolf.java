/*
 * Defines a wolf enemy's name, explanation text, image, starting abilities, level-up abilities and
 * skills. One init override fills them through the setters and mutable getters that EnemyUnitBase
 * exposes, with the integer table for starting values and the float table for level-up values.
 */
package net.ixbeza.dungeonspike.data.unit.enemy.wolf;

import java.util.List;

import net.ixbeza.dungeonspike.data.image.uint.enemy.WolfImage;
import net.ixbeza.dungeonspike.data.skill.fight.NormalClaw;
import net.ixbeza.dungeonspike.data.skill.fight.NormalFang;
import net.ixbeza.dungeonspike.data.unit.enemy.EnemyUnitBase;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

/**
 * 魔物狼のデータ
 * 
 */
public class NormalWolf extends EnemyUnitBase {
	@Override
	protected void init(final Dictionary dictionary) {
	    // The base init runs before every setter here, so anything it writes to the same
	    // properties is replaced by the values below and not the reverse.
	    super.init(dictionary);
		this.setName("狼");
		this.setExplain("魔物狼。手巧又绅士。");
		this.setImageData(new WolfImage());

		// ShooterWolf repeats these exact starting numbers, so a change made here does not carry
		// over to it.
		final MutableAbility<Integer> ability = this.getInitialAbility();
		ability.putAt(AbilityType.HP, 15);
		ability.putAt(AbilityType.SP, 0);
		ability.putAt(AbilityType.STR, 12);
		ability.putAt(AbilityType.VIT, 4);
		ability.putAt(AbilityType.DEX, 14);
		ability.putAt(AbilityType.AGI, 14);
		ability.putAt(AbilityType.MAG, 2);
		ability.putAt(AbilityType.MND, 8);
		// The level-up table holds floats, so fractional amounts such as 2.5 for HP are allowed;
		// SP is 0 in both tables.
		final MutableAbility<Float> abilityLevelUp = this.getLevelUpAbility();
        abilityLevelUp.putAt(AbilityType.HP, 2.5F);
        abilityLevelUp.putAt(AbilityType.SP, 0F);
        abilityLevelUp.putAt(AbilityType.STR, 1F);
        abilityLevelUp.putAt(AbilityType.VIT, 0.75F);
        abilityLevelUp.putAt(AbilityType.DEX, 1.75F);
        abilityLevelUp.putAt(AbilityType.AGI, 1.75F);
        abilityLevelUp.putAt(AbilityType.MAG, 0.25F);
        abilityLevelUp.putAt(AbilityType.MND, 0.5F);
        // Skills are appended to the list from getMutableSkills, so the stored order is NormalClaw
        // then NormalFang.
        final List<Skill> skillList = this.getMutableSkills();
		skillList.add(new NormalClaw());
		skillList.add(new NormalFang());
		
	}
}
