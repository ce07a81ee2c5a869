/*
 * Configures the FireMouse enemy in one init override that first defers to the base class. It then
 * sets a name, a description and a red-leaning tinted MouseImage. Integer starting abilities and
 * fractional per-level gains are written for eight ability types, weighted towards MAG. Two skills
 * are appended, a claw and a fire explosion, so the list ends with two entries in that order.
 */
package net.ixbeza.dungeonspike.data.unit.enemy.mouse;

import java.util.List;

import net.ixbeza.dungeonspike.data.image.uint.enemy.MouseImage;
import net.ixbeza.dungeonspike.data.skill.fight.NormalClaw;
import net.ixbeza.dungeonspike.data.skill.magick.FireExplosion1;
import net.ixbeza.dungeonspike.data.unit.enemy.EnemyUnitBase;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

/**
 * 火炎鼠(火炎ネズミ)
 */
public class FireMouse extends EnemyUnitBase {
	@Override
	protected void init(Dictionary resource) {
		super.init(resource);
		setName("火炎鼠");
		setExplain("拥有攻击魔法的老鼠。虽然使用次数较少但难对付。");
		// color is applied to the MouseImage before it is passed to setImageData.
		setImageData(new MouseImage().color(1.f, 0.375f, 0.375f, 1.f));
		MutableAbility<Integer> initialAbility = getInitialAbility();
		initialAbility.putAt(AbilityType.HP, 14);
		initialAbility.putAt(AbilityType.SP, 1);
		initialAbility.putAt(AbilityType.STR, 10);
		initialAbility.putAt(AbilityType.VIT, 4);
		initialAbility.putAt(AbilityType.DEX, 12);
		initialAbility.putAt(AbilityType.AGI, 8);
		// MAG 12 ties DEX for the highest starting value and is above STR 10.
		initialAbility.putAt(AbilityType.MAG, 12);
		initialAbility.putAt(AbilityType.MND, 10);
		MutableAbility<Float> levelUpAbility = getLevelUpAbility();
		levelUpAbility.putAt(AbilityType.HP, 2.5f);
		// 0.0625 is one sixteenth, so sixteen of these gains add up to a single SP point.
		levelUpAbility.putAt(AbilityType.SP, 0.0625f);
		levelUpAbility.putAt(AbilityType.STR, 0.5f);
		levelUpAbility.putAt(AbilityType.VIT, 0.75f);
		levelUpAbility.putAt(AbilityType.DEX, 1.f);
		levelUpAbility.putAt(AbilityType.AGI, 0.5f);
		// MAG has the largest gain after HP, while STR gets only 0.5.
		levelUpAbility.putAt(AbilityType.MAG, 1.25f);
		levelUpAbility.putAt(AbilityType.MND, 1.f);
		List<Skill> skills = getMutableSkills();
		// Skills are appended in call order, so NormalClaw sits before FireExplosion1 in the list.
		skills.add(new NormalClaw());
		skills.add(new FireExplosion1());
	}
}
