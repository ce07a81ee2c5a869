/*
 * Configures the NormalLizard enemy in one init override. The override lets the base class
 * initialise, then sets a name, a description and an untinted LizardImage. It fills starting
 * integer abilities and fractional per-level gains for eight ability types and adds a NormalAttack
 * skill. That skill comes from the melee skill package rather than the fight package the other
 * units draw on.
 */
package net.ixbeza.dungeonspike.data.unit.enemy.lizard;

import java.util.List;

import net.ixbeza.dungeonspike.data.image.uint.enemy.LizardImage;
import net.ixbeza.dungeonspike.data.skill.melee.NormalAttack;
import net.ixbeza.dungeonspike.data.unit.enemy.EnemyUnitBase;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

/**
 * 蜥蜴人(トカゲ)
 */
public class NormalLizard extends EnemyUnitBase {
	@Override
	protected void init(Dictionary resource) {
		// The base init is called ahead of the writes below so its setup is already done.
		super.init(resource);
		setName("蜥蜴人");
		setExplain("蜥蜴魔物。会使用武器。");
		setImageData(new LizardImage());
		MutableAbility<Integer> initialAbility = getInitialAbility();
		// Starting HP 17 is lower than NormalGoblin's 20, though the HP gain set below is 4
		// against the goblin's 2.5.
		initialAbility.putAt(AbilityType.HP, 17);
		initialAbility.putAt(AbilityType.SP, 0);
		initialAbility.putAt(AbilityType.STR, 12);
		initialAbility.putAt(AbilityType.VIT, 7);
		initialAbility.putAt(AbilityType.DEX, 10);
		initialAbility.putAt(AbilityType.AGI, 8);
		initialAbility.putAt(AbilityType.MAG, 4);
		initialAbility.putAt(AbilityType.MND, 8);
		MutableAbility<Float> levelUpAbility = getLevelUpAbility();
		// The HP gain of 4 per level matches FreesiaCat's.
		levelUpAbility.putAt(AbilityType.HP, 4.f);
		levelUpAbility.putAt(AbilityType.SP, 0.f);
		levelUpAbility.putAt(AbilityType.STR, 1.75f);
		levelUpAbility.putAt(AbilityType.VIT, 1.75f);
		levelUpAbility.putAt(AbilityType.DEX, 1.25f);
		// AGI gets a smaller gain than DEX, in line with its lower start of 8 against DEX 10.
		levelUpAbility.putAt(AbilityType.AGI, 0.75f);
		levelUpAbility.putAt(AbilityType.MAG, 0.f);
		levelUpAbility.putAt(AbilityType.MND, 0.5f);
		List<Skill> skills = getMutableSkills();
		skills.add(new NormalAttack());
	}
}
