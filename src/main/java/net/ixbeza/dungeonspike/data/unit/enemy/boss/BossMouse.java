/*
 * Defines the mouse boss as a stronger, restyled ArmyAnt. It uses the same MouseImage, tinted
 * light grey and enlarged, and the same claw and fang skills, but has higher stats. init fills in
 * the inherited name, text, image, starting stats, growth and skills.
 */
package net.ixbeza.dungeonspike.data.unit.enemy.boss;

import com.badlogic.gdx.graphics.Color;

import java.util.List;

import net.ixbeza.dungeonspike.data.image.uint.enemy.MouseImage;
import net.ixbeza.dungeonspike.data.skill.fight.NormalClaw;
import net.ixbeza.dungeonspike.data.skill.fight.NormalFang;
import net.ixbeza.dungeonspike.data.unit.enemy.EnemyUnitBase;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

/**
 * 老鼠头子
 */
public class BossMouse extends EnemyUnitBase {

    @Override
    protected void init(Dictionary dictionary) {
        super.init(dictionary);
        setName("老鼠头子");
        setExplain("老鼠们的头头。比普通老鼠更顽固。");
        // color and scale are chained on the new image before it is set. This gives the boss a
        // light-grey tint and 1.25 times the size on both axes, while ArmyAnt keeps the plain
        // image.
        setImageData(new MouseImage().color(Color.LIGHT_GRAY).scale(1.25f, 1.25f));
        // 初期能力値
        MutableAbility<Integer> ability = getInitialAbility();
        // Compared with ArmyAnt, HP rises from 20 to 70; STR, VIT, DEX and AGI each rise by 2 (12
        // to 14, 8 to 10, 12 to 14, 10 to 12); MND rises from 6 to 10; and SP drops from 2 to 1.
        ability.putAt(AbilityType.HP, 70);
        ability.putAt(AbilityType.SP, 1);
        ability.putAt(AbilityType.STR, 14);
        ability.putAt(AbilityType.VIT, 10);
        ability.putAt(AbilityType.DEX, 14);
        ability.putAt(AbilityType.AGI, 12);
        ability.putAt(AbilityType.MAG, 0);
        ability.putAt(AbilityType.MND, 10);
        // レベルアップ能力値
        MutableAbility<Float> levelUpAbility = getLevelUpAbility();
        levelUpAbility.putAt(AbilityType.HP, 5.5f);
        levelUpAbility.putAt(AbilityType.SP, 0.1f);
        levelUpAbility.putAt(AbilityType.STR, 1.5f);
        levelUpAbility.putAt(AbilityType.VIT, 1.25f);
        levelUpAbility.putAt(AbilityType.DEX, 1.75f);
        levelUpAbility.putAt(AbilityType.AGI, 1.75f);
        // MAG growth is 0.25f although starting MAG is 0, whereas ArmyAnt has 0.f here.
        levelUpAbility.putAt(AbilityType.MAG, 0.25f);
        levelUpAbility.putAt(AbilityType.MND, 0.75f);
        // スキル
        List<Skill> skills = getMutableSkills();
        // The skills are the same as ArmyAnt's, so this boss differs only in stats and look.
        skills.add(new NormalClaw());
        skills.add(new NormalFang());
    }
}
