/*
 * Configures the NormalCat enemy in one init override. The override first defers to the base
 * class, then sets the name and description and a CatImage tinted with four float components. It
 * then fills integer starting abilities and float per-level gains for the eight ability types and
 * adds one claw skill. Every value is written into containers obtained from base-class getters.
 */
package net.ixbeza.dungeonspike.data.unit.enemy.cat;

import java.util.List;

import net.ixbeza.dungeonspike.data.image.uint.enemy.CatImage;
import net.ixbeza.dungeonspike.data.skill.fight.NormalClaw;
import net.ixbeza.dungeonspike.data.unit.enemy.EnemyUnitBase;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

/**
 * 猫猫
 */
public class NormalCat extends EnemyUnitBase {
	@Override
	protected void init(Dictionary resource) {
		super.init(resource);
		setName("猫猫");
		setExplain("凶暴的猫。敏捷地到处跑，用锐爪用力抓。");
		// color is chained on the new CatImage before it reaches setImageData; KiddyMouse passes
		// the same four components to its MouseImage.
		setImageData(new CatImage().color(1.f, 0.75f, 0.5f, 1.f));
		MutableAbility<Integer> initialAbility = getInitialAbility();
		initialAbility.putAt(AbilityType.HP, 15);
		// Both the starting SP and the SP gain are zero for this unit.
		initialAbility.putAt(AbilityType.SP, 0);
		initialAbility.putAt(AbilityType.STR, 12);
		initialAbility.putAt(AbilityType.VIT, 2);
		initialAbility.putAt(AbilityType.DEX, 16);
		initialAbility.putAt(AbilityType.AGI, 16);
		initialAbility.putAt(AbilityType.MAG, 2);
		initialAbility.putAt(AbilityType.MND, 8);
		MutableAbility<Float> levelUpAbility = getLevelUpAbility();
		levelUpAbility.putAt(AbilityType.HP, 2.5f);
		levelUpAbility.putAt(AbilityType.SP, 0.f);
		levelUpAbility.putAt(AbilityType.STR, 1.25f);
		levelUpAbility.putAt(AbilityType.VIT, 0.75f);
		levelUpAbility.putAt(AbilityType.DEX, 1.5f);
		levelUpAbility.putAt(AbilityType.AGI, 1.75f);
		levelUpAbility.putAt(AbilityType.MAG, 0.25f);
		levelUpAbility.putAt(AbilityType.MND, 0.5f);
		List<Skill> skills = getMutableSkills();
		skills.add(new NormalClaw());
	}
}
