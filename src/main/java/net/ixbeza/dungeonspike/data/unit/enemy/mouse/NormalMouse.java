/*
 * Configures the NormalMouse enemy through one init override. The override calls the base init,
 * then sets a name and a description. It writes integer starting abilities and float per-level
 * gains for eight ability types and appends two skills, a claw followed by a fang. Everything is
 * stored in objects handed out by base-class getters.
 */
package net.ixbeza.dungeonspike.data.unit.enemy.mouse;

import java.util.List;

import net.ixbeza.dungeonspike.data.image.uint.enemy.MouseImage;
import net.ixbeza.dungeonspike.data.skill.fight.NormalClaw;
import net.ixbeza.dungeonspike.data.skill.fight.NormalFang;
import net.ixbeza.dungeonspike.data.unit.enemy.EnemyUnitBase;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

/**
 * 军人老鼠(兵士ネズミ)
 */
public class NormalMouse extends EnemyUnitBase {
	@Override
	protected void init(Dictionary resource) {
		// The base init must run before these writes so its setup exists first.
		super.init(resource);
		setName("军人老鼠");
		setExplain("小动物大小的大老鼠。擅长集体行动。");
		// The MouseImage gets no color or scale call, unlike FireMouse, KiddyMouse and
		// RecoverMouse.
		setImageData(new MouseImage());
		MutableAbility<Integer> initialAbility = getInitialAbility();
		initialAbility.putAt(AbilityType.HP, 18);
		initialAbility.putAt(AbilityType.SP, 0);
		initialAbility.putAt(AbilityType.STR, 12);
		initialAbility.putAt(AbilityType.VIT, 5);
		initialAbility.putAt(AbilityType.DEX, 12);
		initialAbility.putAt(AbilityType.AGI, 10);
		initialAbility.putAt(AbilityType.MAG, 4);
		initialAbility.putAt(AbilityType.MND, 8);
		MutableAbility<Float> levelUpAbility = getLevelUpAbility();
		// The HP gain of 3.5 is the highest among the mouse units shown.
		levelUpAbility.putAt(AbilityType.HP, 3.5f);
		levelUpAbility.putAt(AbilityType.SP, 0.f);
		levelUpAbility.putAt(AbilityType.STR, 1.5f);
		levelUpAbility.putAt(AbilityType.VIT, 1.f);
		levelUpAbility.putAt(AbilityType.DEX, 1.5f);
		levelUpAbility.putAt(AbilityType.AGI, 1.5f);
		levelUpAbility.putAt(AbilityType.MAG, 0.25f);
		levelUpAbility.putAt(AbilityType.MND, 0.5f);
		List<Skill> skills = getMutableSkills();
		// NormalClaw is appended before NormalFang, and the list keeps that order.
		skills.add(new NormalClaw());
		skills.add(new NormalFang());
	}
}
