/*
 * Defines the swordsman player class through the common player init sequence, with advance
 * requirement 0. Its starting abilities are led by STR, DEX and AGI at 14 with MAG at 0, its
 * growth is led by STR, and its four skills are all melee. It shares NormalAttack with Player and
 * lists no recovery skill.
 */
package net.ixbeza.dungeonspike.data.unit.player;

import java.util.List;

import net.ixbeza.dungeonspike.data.image.uint.player.SwordManImage;
import net.ixbeza.dungeonspike.data.skill.melee.HighAttack;
import net.ixbeza.dungeonspike.data.skill.melee.NormalAttack;
import net.ixbeza.dungeonspike.data.skill.melee.QuickAttack;
import net.ixbeza.dungeonspike.data.skill.melee.RoundAttack;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;
import net.ixbeza.dungeonspike.model.unit.data.base.AbstractCreatableManualUnitData;

/**
 * 剑士
 * 
 */
public class SwordMan extends AbstractCreatableManualUnitData {
	@Override
	protected void init(final Dictionary dictionary) {
        this.setRequiredAdvance(0);
		this.setName("剑士");
		this.setExplain("擅长剑术的战士。攻击型成长。技能均为短射程，消耗SP量少，可多次使用技能。不会回复魔法，适合中级者。");
		this.setImageData(new SwordManImage());
		this.setSightRange(5);
		this.setSightPenetratable(true);
		this.setBonusPointFactor(3);
		
		// 初期能力値
        final MutableAbility<Integer> ability = this.getInitialAbility();
        ability.putAt(AbilityType.HP, 100);
        ability.putAt(AbilityType.SP, 10);
		// STR 14 is the highest starting STR among these player classes.
		ability.putAt(AbilityType.STR, 14);
        ability.putAt(AbilityType.VIT, 10);
        ability.putAt(AbilityType.DEX, 14);
        ability.putAt(AbilityType.AGI, 14);
        ability.putAt(AbilityType.MAG, 0);
        ability.putAt(AbilityType.MND, 8);
        final MutableAbility<Float> abilityLevelUp = this.getLevelUpAbility();
        abilityLevelUp.putAt(AbilityType.HP, 3F);
        abilityLevelUp.putAt(AbilityType.SP, 0.5F);
        // STR growth of 1 is the largest STR growth in these player tables, and MAG growth is 0,
        // as for Archer.
        abilityLevelUp.putAt(AbilityType.STR, 1F);
        abilityLevelUp.putAt(AbilityType.VIT, 0.25F);
        abilityLevelUp.putAt(AbilityType.DEX, 0.75F);
        abilityLevelUp.putAt(AbilityType.AGI, 0.75F);
        abilityLevelUp.putAt(AbilityType.MAG, 0F);
        abilityLevelUp.putAt(AbilityType.MND, 0.25F);

		// Melee skills are appended in the order NormalAttack, HighAttack, QuickAttack,
		// RoundAttack.
		final List<Skill> skillList = this.getMutableSkills();
		skillList.add(new NormalAttack());
		skillList.add(new HighAttack());
		skillList.add(new QuickAttack());
		skillList.add(new RoundAttack());
	}
}
