/*
 * Defines the adventurer player class, the only one here with a bonus point factor of 5. Its init
 * follows the same sequence as the other player classes and starts every ability except HP at 10.
 * Its skills mix one melee attack, one shot, one magic skill and one recovery, all also found in
 * the SwordMan, Archer and MagicMan lists.
 */
package net.ixbeza.dungeonspike.data.unit.player;

import java.util.List;

import net.ixbeza.dungeonspike.data.image.uint.player.AdventurerImage;
import net.ixbeza.dungeonspike.data.skill.magick.FireExplosion1;
import net.ixbeza.dungeonspike.data.skill.melee.NormalAttack;
import net.ixbeza.dungeonspike.data.skill.recover.NormalRecover;
import net.ixbeza.dungeonspike.data.skill.shot.PowerShot;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;
import net.ixbeza.dungeonspike.model.unit.data.base.AbstractCreatableManualUnitData;

/**
 * プレイヤーのデータ
 * 
 */
public class Player extends AbstractCreatableManualUnitData {
	@Override
	protected void init(final Dictionary dictionary) {
        // Advance requirement 0, shared with SwordMan and Tourist.
        this.setRequiredAdvance(0);
		this.setName("冒险家");
		this.setExplain("云游四海的冒险家。会使用射击、魔法、回复。虽然成长率低，但是获得较多奖励属性提供手动分配。"
		        + "适合初学者到熟练者的任何阶段。");
		this.setImageData(new AdventurerImage());
		this.setSightRange(5);
		this.setSightPenetratable(true);
		// 5 is the largest bonus point factor in these files, where the others use 3, and it is
		// paired with the flat 0.25 growth set below.
		this.setBonusPointFactor(5);
		
		// 初期能力値
        final MutableAbility<Integer> ability = this.getInitialAbility();
        // HP 100 ties with SwordMan for the highest starting HP among these player classes.
        ability.putAt(AbilityType.HP, 100);
        ability.putAt(AbilityType.SP, 10);
		ability.putAt(AbilityType.STR, 10);
        ability.putAt(AbilityType.VIT, 10);
        ability.putAt(AbilityType.DEX, 10);
        ability.putAt(AbilityType.AGI, 10);
        ability.putAt(AbilityType.MAG, 10);
        ability.putAt(AbilityType.MND, 10);
        // Growth of 0.25 from STR through MND matches the text's "low growth".
        final MutableAbility<Float> abilityLevelUp = this.getLevelUpAbility();
        abilityLevelUp.putAt(AbilityType.HP, 3F);
        abilityLevelUp.putAt(AbilityType.SP, 0.5F);
        abilityLevelUp.putAt(AbilityType.STR, 0.25F);
        abilityLevelUp.putAt(AbilityType.VIT, 0.25F);
        abilityLevelUp.putAt(AbilityType.DEX, 0.25F);
        abilityLevelUp.putAt(AbilityType.AGI, 0.25F);
        abilityLevelUp.putAt(AbilityType.MAG, 0.25F);
        abilityLevelUp.putAt(AbilityType.MND, 0.25F);

		// Each skill here also appears in another class: NormalAttack in SwordMan, PowerShot in
		// Archer, and FireExplosion1 and NormalRecover in MagicMan.
		final List<Skill> skillList = this.getMutableSkills();
		skillList.add(new NormalAttack());
		skillList.add(new PowerShot());
		skillList.add(new FireExplosion1());
		skillList.add(new NormalRecover());
	}
}
