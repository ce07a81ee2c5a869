/*
 * Defines a player-selectable unit by filling in its base class's fields from init. It needs no
 * advance and uses sight range 5 with the penetratable flag set. It has a bonus point factor of 3,
 * starting ability scores, per-level growth rates and four starting skills. The base class owns
 * the ability maps and the skill list, so init only writes into the objects it hands back.
 */
package net.ixbeza.dungeonspike.data.unit.player;

import java.util.List;

import net.ixbeza.dungeonspike.data.image.uint.player.KnightImage;
import net.ixbeza.dungeonspike.data.skill.recover.NormalRecover;
import net.ixbeza.dungeonspike.data.skill.spear.HighSpear;
import net.ixbeza.dungeonspike.data.skill.spear.NormalSpear;
import net.ixbeza.dungeonspike.data.skill.spear.RoundSpear;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;
import net.ixbeza.dungeonspike.model.unit.data.base.AbstractCreatableManualUnitData;

public class WhiteKnight extends AbstractCreatableManualUnitData {

	@Override
	protected void init(Dictionary dictionary) {
		setRequiredAdvance(0);
		setName("骑士");
		setExplain("擅长枪术的战士。防御型成长。拥有良好射程范围，会使用枪术技能和魔法。适合初学者。");
		setImageData(new KnightImage());
		setSightRange(5);
		setSightPenetratable(true);
		setBonusPointFactor(3);

		// Starting values are whole numbers, and MAG is written explicitly as 0 so it still has an
		// entry.
		MutableAbility<Integer> ability = getInitialAbility();
		ability.putAt(AbilityType.HP, 120);
		ability.putAt(AbilityType.SP, 10);
		ability.putAt(AbilityType.STR, 12);
		ability.putAt(AbilityType.VIT, 14);
		ability.putAt(AbilityType.DEX, 10);
		ability.putAt(AbilityType.AGI, 10);
		ability.putAt(AbilityType.MAG, 0);
		ability.putAt(AbilityType.MND, 12);

		// Growth rates are floats so that an ability can rise by a fraction per level, such as
		// 0.25 for AGI.
		MutableAbility<Float> levelUpAbility = getLevelUpAbility();
		levelUpAbility.putAt(AbilityType.HP, 4f);
		levelUpAbility.putAt(AbilityType.SP, 0.5f);
		levelUpAbility.putAt(AbilityType.STR, 0.75f);
		levelUpAbility.putAt(AbilityType.VIT, 1f);
		levelUpAbility.putAt(AbilityType.DEX, 0.5f);
		levelUpAbility.putAt(AbilityType.AGI, 0.25f);
		levelUpAbility.putAt(AbilityType.MAG, 0f);
		levelUpAbility.putAt(AbilityType.MND, 0.5f);

		// Skills are appended in this order to the list the base class exposes.
		List<Skill> skills = getMutableSkills();
		skills.add(new NormalSpear());
		skills.add(new HighSpear());
		skills.add(new RoundSpear());
		skills.add(new NormalRecover());

	}

}
