/*
 * Defines a ranged wolf enemy. It uses the same init sequence and the same starting abilities as
 * NormalWolf, but has a tinted WolfImage, a level-up table that trades STR for DEX, and NormalShot
 * as its only skill.
 */
package net.ixbeza.dungeonspike.data.unit.enemy.wolf;

import java.util.List;

import net.ixbeza.dungeonspike.data.image.uint.enemy.WolfImage;
import net.ixbeza.dungeonspike.data.skill.shot.NormalShot;
import net.ixbeza.dungeonspike.data.unit.enemy.EnemyUnitBase;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

/**
 * 狼射手のデータ
 * 
 */
public class ShooterWolf extends EnemyUnitBase {
    @Override
    protected void init(final Dictionary dictionary) {
        super.init(dictionary);
        this.setName("狼射手");
        this.setExplain("魔物狼。使用弓，高命中请注意。");
        // color is chained on the new WolfImage and its result is passed to setImageData. The
        // first and third of its four factors are 7/8 = 0.875 while the other two stay 1, which
        // sets this image apart from the plain WolfImage used by NormalWolf.
        this.setImageData(new WolfImage()
            .color(7F / 8F, 1F, 7F / 8F, 1F));

        final MutableAbility<Integer> ability = this.getInitialAbility();
        ability.putAt(AbilityType.HP, 15);
        ability.putAt(AbilityType.SP, 0);
        ability.putAt(AbilityType.STR, 12);
        ability.putAt(AbilityType.VIT, 4);
        ability.putAt(AbilityType.DEX, 14);
        ability.putAt(AbilityType.AGI, 14);
        ability.putAt(AbilityType.MAG, 2);
        ability.putAt(AbilityType.MND, 8);
        // Compared with NormalWolf, STR growth drops from 1 to 0.75 and DEX growth rises from 1.75
        // to 2; every other entry matches.
        final MutableAbility<Float> abilityLevelUp = this.getLevelUpAbility();
        abilityLevelUp.putAt(AbilityType.HP, 2.5F);
        abilityLevelUp.putAt(AbilityType.SP, 0F);
        abilityLevelUp.putAt(AbilityType.STR, 0.75F);
        abilityLevelUp.putAt(AbilityType.VIT, 0.75F);
        abilityLevelUp.putAt(AbilityType.DEX, 2F);
        abilityLevelUp.putAt(AbilityType.AGI, 1.75F);
        abilityLevelUp.putAt(AbilityType.MAG, 0.25F);
        abilityLevelUp.putAt(AbilityType.MND, 0.5F);
        final List<Skill> skillList = this.getMutableSkills();
        // A single skill, where NormalWolf has two.
        skillList.add(new NormalShot());
    }
}
