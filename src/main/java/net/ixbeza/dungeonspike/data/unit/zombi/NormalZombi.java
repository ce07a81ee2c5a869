/*
 * Defines a basic enemy unit. It runs the enemy base initialization first, then sets its own name,
 * description, image, a low starting HP of 17, growth rates and a single punch skill. Because
 * super.init runs first, any of these values that the base also sets are replaced by the ones
 * written here.
 */
package net.ixbeza.dungeonspike.data.unit.zombi;

import java.util.List;

import net.ixbeza.dungeonspike.data.image.uint.enemy.ZombiImage;
import net.ixbeza.dungeonspike.data.skill.fight.NormalPunch;
import net.ixbeza.dungeonspike.data.unit.enemy.EnemyUnitBase;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

public class NormalZombi extends EnemyUnitBase {

	@Override
	protected void init(Dictionary dictionary) {
		super.init(dictionary);
		setName("僵尸");
		setExplain("徘徊在地下城的尸体。并没有什么特别行为。");
		setImageData(new ZombiImage());
		
		MutableAbility<Integer> ability = getInitialAbility();
		ability.putAt(AbilityType.HP, 17);
		ability.putAt(AbilityType.SP, 0);
		ability.putAt(AbilityType.STR, 12);
		ability.putAt(AbilityType.VIT, 14);
		ability.putAt(AbilityType.DEX, 10);
		ability.putAt(AbilityType.AGI, 8);
		ability.putAt(AbilityType.MAG, 4);
		ability.putAt(AbilityType.MND, 8);

		// Growth leans on HP and VIT, at 3.5 and 1.75 per level, while SP and MAG stay at zero.
		MutableAbility<Float> levelUpAbility = getLevelUpAbility();
		levelUpAbility.putAt(AbilityType.HP, 3.5f);
		levelUpAbility.putAt(AbilityType.SP, 0f);
		levelUpAbility.putAt(AbilityType.STR, 1f);
		levelUpAbility.putAt(AbilityType.VIT, 1.75f);
		levelUpAbility.putAt(AbilityType.DEX, 0.75f);
		levelUpAbility.putAt(AbilityType.AGI, 0.25f);
		levelUpAbility.putAt(AbilityType.MAG, 0f);
		levelUpAbility.putAt(AbilityType.MND, 0.25f);
		
		
		List<Skill> skills = getMutableSkills();
		skills.add(new NormalPunch());



	}

}
