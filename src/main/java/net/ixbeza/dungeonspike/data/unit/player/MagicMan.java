/*
 * Defines the magic-user player class through the same init sequence as Archer, with advance
 * requirement 2, text, image, sight and bonus factor. It then sets starting abilities weighted to
 * MAG, growth weighted to MAG, SP and MND, and gives it a punch, two magic skills and a recovery
 * skill.
 */
package net.ixbeza.dungeonspike.data.unit.player;

import java.util.List;

import net.ixbeza.dungeonspike.data.image.uint.player.MagicImage;
import net.ixbeza.dungeonspike.data.skill.fight.NormalPunch;
import net.ixbeza.dungeonspike.data.skill.magick.BodenGlaive;
import net.ixbeza.dungeonspike.data.skill.magick.FireExplosion1;
import net.ixbeza.dungeonspike.data.skill.recover.NormalRecover;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;
import net.ixbeza.dungeonspike.model.unit.data.base.AbstractCreatableManualUnitData;

/**
 * 魔法使いのデータ
 * 
 */
public class MagicMan extends AbstractCreatableManualUnitData {
	@Override
	protected void init(final Dictionary dictionary) {
        this.setRequiredAdvance(2);
		this.setName("魔法师");
		this.setExplain("擅长魔法的战士。可使用强力的魔法和回复，一旦SP枯竭战斗力大幅下降。适合熟练者。");
		this.setImageData(new MagicImage());
		this.setSightRange(5);
		this.setSightPenetratable(true);
		this.setBonusPointFactor(3);

        // 初期能力値
        final MutableAbility<Integer> ability = this.getInitialAbility();
		// HP 70 is the lowest starting HP among these player classes, set against MAG 18, the
		// highest starting MAG.
		ability.putAt(AbilityType.HP, 70);
		ability.putAt(AbilityType.SP, 12);
		ability.putAt(AbilityType.STR, 8);
		ability.putAt(AbilityType.VIT, 8);
		ability.putAt(AbilityType.DEX, 8);
		ability.putAt(AbilityType.AGI, 8);
		ability.putAt(AbilityType.MAG, 18);
		ability.putAt(AbilityType.MND, 10);
        // MAG grows by 1.25 and SP by 0.75, the largest SP growth in these player tables, while
        // STR, VIT, DEX and AGI grow by only 0.25.
        final MutableAbility<Float> abilityLevelUp = this.getLevelUpAbility();
        abilityLevelUp.putAt(AbilityType.HP, 2F);
        abilityLevelUp.putAt(AbilityType.SP, 0.75F);
        abilityLevelUp.putAt(AbilityType.STR, 0.25F);
        abilityLevelUp.putAt(AbilityType.VIT, 0.25F);
        abilityLevelUp.putAt(AbilityType.DEX, 0.25F);
        abilityLevelUp.putAt(AbilityType.AGI, 0.25F);
        abilityLevelUp.putAt(AbilityType.MAG, 1.25F);
        abilityLevelUp.putAt(AbilityType.MND, 0.75F);

        // NormalPunch comes first, then FireExplosion1 and BodenGlaive, then NormalRecover;
        // FireExplosion1 and NormalRecover are also given to Player.
        final List<Skill> skillList = this.getMutableSkills();
		skillList.add(new NormalPunch());
		skillList.add(new FireExplosion1());
		skillList.add(new BodenGlaive());
		skillList.add(new NormalRecover());
	}
}
