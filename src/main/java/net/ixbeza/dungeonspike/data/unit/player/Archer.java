/*
 * Defines the archer player class. Its init sets an advance requirement of 2, name, explanation,
 * image, sight settings and a bonus point factor, then fills the integer starting abilities, the
 * float level-up abilities and four shot skills. Unlike the enemy units, it extends
 * AbstractCreatableManualUnitData and does not call super.init, so the Dictionary argument is not
 * read in this method.
 */
package net.ixbeza.dungeonspike.data.unit.player;

import java.util.List;

import net.ixbeza.dungeonspike.data.image.uint.player.ArcherImage;
import net.ixbeza.dungeonspike.data.skill.shot.NormalShot;
import net.ixbeza.dungeonspike.data.skill.shot.PowerShot;
import net.ixbeza.dungeonspike.data.skill.shot.PrecisionShot;
import net.ixbeza.dungeonspike.data.skill.shot.RainShot;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;
import net.ixbeza.dungeonspike.model.unit.data.base.AbstractCreatableManualUnitData;

/**
 * 猎人のデータ
 * 
 */
public class Archer extends AbstractCreatableManualUnitData {
	@Override
	protected void init(final Dictionary dictionary) {
	    // The requirement is 2 here, as for MagicMan, while Player, SwordMan and Tourist use 0.
	    this.setRequiredAdvance(2);
		this.setName("猎人");
		this.setExplain("使用弓的战士。弓攻击不需要消耗SP即可进行远距离攻击，低命中。适合中级者。");
		this.setImageData(new ArcherImage());
		// Sight range 5 and penetratable sight are set identically by every player class in these
		// files.
		this.setSightRange(5);
		this.setSightPenetratable(true);
		// Factor 3 matches every player class here except Player, which uses 5.
		this.setBonusPointFactor(3);

		// 初期能力値
        final MutableAbility<Integer> ability = this.getInitialAbility();
        // DEX 20 is the highest starting DEX among these player classes, and MAG starts at 0.
        ability.putAt(AbilityType.HP, 80);
        ability.putAt(AbilityType.SP, 10);
        ability.putAt(AbilityType.STR, 12);
        ability.putAt(AbilityType.VIT, 8);
        ability.putAt(AbilityType.DEX, 20);
        ability.putAt(AbilityType.AGI, 14);
        ability.putAt(AbilityType.MAG, 0);
        ability.putAt(AbilityType.MND, 8);
        final MutableAbility<Float> abilityLevelUp = this.getLevelUpAbility();
        abilityLevelUp.putAt(AbilityType.HP, 3F);
        abilityLevelUp.putAt(AbilityType.SP, 0.5F);
        abilityLevelUp.putAt(AbilityType.STR, 0.75F);
        abilityLevelUp.putAt(AbilityType.VIT, 0.25F);
        abilityLevelUp.putAt(AbilityType.DEX, 1F);
        abilityLevelUp.putAt(AbilityType.AGI, 0.75F);
        abilityLevelUp.putAt(AbilityType.MAG, 0F);
        abilityLevelUp.putAt(AbilityType.MND, 0.25F);
        
		// Four shot skills are appended in the order NormalShot, PowerShot, PrecisionShot,
		// RainShot, and a List keeps that order.
		final List<Skill> skillList = this.getMutableSkills();
		skillList.add(new NormalShot());
		skillList.add(new PowerShot());
		skillList.add(new PrecisionShot());
		skillList.add(new RainShot());
	}
}
