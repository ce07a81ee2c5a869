/*
 * Configures the KiddyMouse enemy in an init override. The override runs the base init, sets a
 * name and a description, and uses a MouseImage that is both tinted and scaled. It fills integer
 * starting abilities and float per-level gains for eight ability types, leaning on DEX and AGI.
 * Two skills are appended in order: a claw and a throw-ball skill.
 */
package net.ixbeza.dungeonspike.data.unit.enemy.mouse;

import java.util.List;

import net.ixbeza.dungeonspike.data.image.uint.enemy.MouseImage;
import net.ixbeza.dungeonspike.data.skill.fight.NormalClaw;
import net.ixbeza.dungeonspike.data.skill.throwball.NormalThrowBall;
import net.ixbeza.dungeonspike.data.unit.enemy.EnemyUnitBase;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

/**
 * 淘气鼠(キッディマウス)
 */
public class KiddyMouse extends EnemyUnitBase {
	@Override
	protected void init(Dictionary resource) {
		// The base init comes first so its setup is in place before this class writes into the
		// base-owned objects.
		super.init(resource);
		setName("淘气鼠");
		setExplain("会扔石头的烦人小老鼠。");
		// MouseImage gets a color call plus a scale of 0.875 on both axes.
		setImageData(new MouseImage().color(1.f, 0.75f, 0.5f, 1.f).scale(0.875f, 0.875f));
		MutableAbility<Integer> initialAbility = getInitialAbility();
		initialAbility.putAt(AbilityType.HP, 15);
		initialAbility.putAt(AbilityType.SP, 0);
		initialAbility.putAt(AbilityType.STR, 10);
		initialAbility.putAt(AbilityType.VIT, 4);
		// DEX and AGI both start at 14, the highest starting values for this unit.
		initialAbility.putAt(AbilityType.DEX, 14);
		initialAbility.putAt(AbilityType.AGI, 14);
		initialAbility.putAt(AbilityType.MAG, 4);
		initialAbility.putAt(AbilityType.MND, 10);
		MutableAbility<Float> levelUpAbility = getLevelUpAbility();
		// 2.125 is 2 plus one eighth.
		levelUpAbility.putAt(AbilityType.HP, 2.125f);
		levelUpAbility.putAt(AbilityType.SP, 0.f);
		levelUpAbility.putAt(AbilityType.STR, 1.5f);
		levelUpAbility.putAt(AbilityType.VIT, 1.f);
		levelUpAbility.putAt(AbilityType.DEX, 1.75f);
		levelUpAbility.putAt(AbilityType.AGI, 1.5f);
		// SP and MAG both get zero gain, and both also start low at 0 and 4.
		levelUpAbility.putAt(AbilityType.MAG, 0.f);
		levelUpAbility.putAt(AbilityType.MND, 0.75f);
		List<Skill> skills = getMutableSkills();
		// NormalClaw is added before NormalThrowBall, so list order follows these calls.
		skills.add(new NormalClaw());
		skills.add(new NormalThrowBall());
	}
}
