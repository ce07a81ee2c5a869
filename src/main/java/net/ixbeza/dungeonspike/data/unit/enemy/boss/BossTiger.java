/*
 * Defines the tiger boss, the bulkiest unit here. init fills in the inherited name, text, image,
 * starting stats, level-up growth and three skills: claw, fang and punch. Its TigerImage is
 * enlarged 1.25 times, with no tint.
 */
package net.ixbeza.dungeonspike.data.unit.enemy.boss;

import java.util.List;

import net.ixbeza.dungeonspike.data.image.uint.enemy.TigerImage;
import net.ixbeza.dungeonspike.data.skill.fight.HighPunch;
import net.ixbeza.dungeonspike.data.skill.fight.NormalClaw;
import net.ixbeza.dungeonspike.data.skill.fight.NormalFang;
import net.ixbeza.dungeonspike.data.unit.enemy.EnemyUnitBase;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

/**
 * 虎头子
 */
public class BossTiger extends EnemyUnitBase {

    @Override
    protected void init(Dictionary dictionary) {
        super.init(dictionary);
        setName("虎王");
        setExplain("虎群之王。野兽之园的所有者。");
        setImageData(new TigerImage().scale(1.25f, 1.25f));
        // 初期能力値
        MutableAbility<Integer> ability = getInitialAbility();
        // HP 90 and STR 20 are the highest starting values of any unit here, and HP growth of 6.5f
        // is the highest HP growth. MND 4 with 0.25f growth matches BossSamurai's values.
        ability.putAt(AbilityType.HP, 90);
        ability.putAt(AbilityType.SP, 4);
        ability.putAt(AbilityType.STR, 20);
        ability.putAt(AbilityType.VIT, 16);
        ability.putAt(AbilityType.DEX, 8);
        ability.putAt(AbilityType.AGI, 12);
        ability.putAt(AbilityType.MAG, 0);
        ability.putAt(AbilityType.MND, 4);
        // レベルアップ能力値
        MutableAbility<Float> levelUpAbility = getLevelUpAbility();
        levelUpAbility.putAt(AbilityType.HP, 6.5f);
        levelUpAbility.putAt(AbilityType.SP, 0.1f);
        levelUpAbility.putAt(AbilityType.STR, 1.5f);
        levelUpAbility.putAt(AbilityType.VIT, 2.f);
        levelUpAbility.putAt(AbilityType.DEX, 0.75f);
        levelUpAbility.putAt(AbilityType.AGI, 1.5f);
        levelUpAbility.putAt(AbilityType.MAG, 0.f);
        levelUpAbility.putAt(AbilityType.MND, 0.25f);
        // スキル
        List<Skill> skills = getMutableSkills();
        // The same three physical skills that BossDragon has, without its fire skill.
        skills.add(new NormalClaw());
        skills.add(new NormalFang());
        skills.add(new HighPunch());
    }
}
