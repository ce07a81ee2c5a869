/*
 * Defines the FreesiaCat enemy through a single init override. It first lets the base class
 * initialise, then sets a display name, a description and an untinted CatImage. Next it writes
 * integer starting values and fractional per-level gains for the same eight ability types into
 * objects fetched from the base getters, and ends by adding one claw skill. The subclass keeps no
 * fields of its own; all state lives in what the base class exposes.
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
 * 小苍兰(フリージア)
 */
public class FreesiaCat extends EnemyUnitBase {
	@Override
	protected void init(Dictionary resource) {
		// The base init runs before any value below is written, so whatever the base class
		// prepares is already in place.
		super.init(resource);
		setName("小苍兰");
		setExplain("非常敏捷的猫。当然对于老鼠来说是不受欢迎的存在。");
		setImageData(new CatImage());
		MutableAbility<Integer> initialAbility = getInitialAbility();
		initialAbility.putAt(AbilityType.HP, 28);
		initialAbility.putAt(AbilityType.SP, 1);
		initialAbility.putAt(AbilityType.STR, 16);
		initialAbility.putAt(AbilityType.VIT, 5);
		initialAbility.putAt(AbilityType.DEX, 16);
		// AGI 32 is the highest starting value here and double NormalCat's 16.
		initialAbility.putAt(AbilityType.AGI, 32);
		initialAbility.putAt(AbilityType.MAG, 10);
		initialAbility.putAt(AbilityType.MND, 12);
		MutableAbility<Float> levelUpAbility = getLevelUpAbility();
		levelUpAbility.putAt(AbilityType.HP, 4.f);
		// SP starts at 1 but is given a gain of zero.
		levelUpAbility.putAt(AbilityType.SP, 0.f);
		levelUpAbility.putAt(AbilityType.STR, 1.5f);
		levelUpAbility.putAt(AbilityType.VIT, 1.f);
		levelUpAbility.putAt(AbilityType.DEX, 1.5f);
		levelUpAbility.putAt(AbilityType.AGI, 2.f);
		levelUpAbility.putAt(AbilityType.MAG, 0.25f);
		levelUpAbility.putAt(AbilityType.MND, 0.5f);
		List<Skill> skills = getMutableSkills();
		skills.add(new NormalClaw());
	}
}
