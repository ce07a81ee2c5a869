/*
 * Configures the RecoverMouse enemy in one init override. The override defers to the base init,
 * then sets a name, a description and a green-blue tinted MouseImage. It writes integer starting
 * abilities and float per-level gains for eight ability types. Two skills are appended, a claw
 * followed by a recovery skill, and it is the only unit shown that starts with SP 2.
 */
package net.ixbeza.dungeonspike.data.unit.enemy.mouse;

import java.util.List;

import net.ixbeza.dungeonspike.data.image.uint.enemy.MouseImage;
import net.ixbeza.dungeonspike.data.skill.fight.NormalClaw;
import net.ixbeza.dungeonspike.data.skill.recover.NormalRecover;
import net.ixbeza.dungeonspike.data.unit.enemy.EnemyUnitBase;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

/**
 * 回复鼠(リカバーマウス)
 */
public class RecoverMouse extends EnemyUnitBase {
	@Override
	protected void init(Dictionary resource) {
		// The base init runs first so its setup is ready before values are written into the
		// base-owned objects.
		super.init(resource);
		setName("回复鼠");
		setExplain("会使用回复魔法的老鼠。先打倒它。");
		setImageData(new MouseImage().color(0.5f, 1.f, 0.875f, 1.f));
		MutableAbility<Integer> initialAbility = getInitialAbility();
		// HP 22 is the highest starting HP of the four mouse units: FireMouse 14, KiddyMouse 15,
		// NormalMouse 18.
		initialAbility.putAt(AbilityType.HP, 22);
		// SP starts at 2 and gains 0.125 (1/8) per level.
		initialAbility.putAt(AbilityType.SP, 2);
		initialAbility.putAt(AbilityType.STR, 10);
		initialAbility.putAt(AbilityType.VIT, 6);
		initialAbility.putAt(AbilityType.DEX, 8);
		initialAbility.putAt(AbilityType.AGI, 8);
		initialAbility.putAt(AbilityType.MAG, 8);
		initialAbility.putAt(AbilityType.MND, 10);
		MutableAbility<Float> levelUpAbility = getLevelUpAbility();
		levelUpAbility.putAt(AbilityType.HP, 2.5f);
		levelUpAbility.putAt(AbilityType.SP, 0.125f);
		levelUpAbility.putAt(AbilityType.STR, 1.5f);
		levelUpAbility.putAt(AbilityType.VIT, 0.75f);
		levelUpAbility.putAt(AbilityType.DEX, 1.5f);
		levelUpAbility.putAt(AbilityType.AGI, 0.5f);
		levelUpAbility.putAt(AbilityType.MAG, 0.25f);
		// The MND gain of 1 is above the gains for VIT, AGI and MAG.
		levelUpAbility.putAt(AbilityType.MND, 1.f);
		List<Skill> skills = getMutableSkills();
		skills.add(new NormalClaw());
		// NormalRecover is appended after NormalClaw, making it the second entry.
		skills.add(new NormalRecover());
	}
}
