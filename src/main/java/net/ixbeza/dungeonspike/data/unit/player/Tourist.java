/*
 * Defines the tourist player class, with advance requirement 0 and the flattest numbers of the
 * set. It starts with HP 80 and every other ability at 8, grows HP by 3, SP by 0.5 and every other
 * ability by 0.25, and mixes two punches, a thrown ball and a self-recovery.
 */
package net.ixbeza.dungeonspike.data.unit.player;

import java.util.List;

import net.ixbeza.dungeonspike.data.image.uint.player.TouristImage;
import net.ixbeza.dungeonspike.data.skill.fight.NormalPunch;
import net.ixbeza.dungeonspike.data.skill.fight.TouristlPunch;
import net.ixbeza.dungeonspike.data.skill.recover.SelfRecover;
import net.ixbeza.dungeonspike.data.skill.throwball.NormalThrowBall;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;
import net.ixbeza.dungeonspike.model.unit.data.base.AbstractCreatableManualUnitData;

/**
 * 游客
 * 
 */
public class Tourist extends AbstractCreatableManualUnitData {
	@Override
	protected void init(final Dictionary dictionary) {
        this.setRequiredAdvance(0);
		this.setName("游客");
		this.setExplain("最弱的职业。一无所长。自然是适合熟练者。");
		this.setImageData(new TouristImage());
		this.setSightRange(5);
		this.setSightPenetratable(true);
		this.setBonusPointFactor(3);

        // 初期能力値
        final MutableAbility<Integer> ability = this.getInitialAbility();
        // Apart from HP, all seven starting values equal 8, below Player's 10, and only MagicMan
        // starts with less HP.
        ability.putAt(AbilityType.HP, 80);
        ability.putAt(AbilityType.SP, 8);
        ability.putAt(AbilityType.STR, 8);
        ability.putAt(AbilityType.VIT, 8);
        ability.putAt(AbilityType.DEX, 8);
        ability.putAt(AbilityType.AGI, 8);
        ability.putAt(AbilityType.MAG, 8);
        ability.putAt(AbilityType.MND, 8);

        // This growth table is identical to Player's, so the two classes differ only in starting
        // values, bonus factor, text, image and skills.
        final MutableAbility<Float> abilityLevelUp = this.getLevelUpAbility();
        abilityLevelUp.putAt(AbilityType.HP, 3F);
        abilityLevelUp.putAt(AbilityType.SP, 0.5F);
        abilityLevelUp.putAt(AbilityType.STR, 0.25F);
        abilityLevelUp.putAt(AbilityType.VIT, 0.25F);
        abilityLevelUp.putAt(AbilityType.DEX, 0.25F);
        abilityLevelUp.putAt(AbilityType.AGI, 0.25F);
        abilityLevelUp.putAt(AbilityType.MAG, 0.25F);
        abilityLevelUp.putAt(AbilityType.MND, 0.25F);

        // NormalPunch is shared with MagicMan, while the other three skills appear only in this
        // class among these files.
        final List<Skill> skillList = this.getMutableSkills();
		skillList.add(new NormalPunch());
		skillList.add(new NormalThrowBall());
		skillList.add(new TouristlPunch());
		skillList.add(new SelfRecover());
	}
}
