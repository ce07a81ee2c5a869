/*
 * Defines the dragon boss: init fills in the inherited name, text, image, starting stats, level-up
 * growth and skill list, in that order. Unlike BossMouse, BossSamurai, BossThief, BossThief2 and
 * BossTiger, it starts with MAG 10 and has a magic skill.
 */
package net.ixbeza.dungeonspike.data.unit.enemy.boss;

import java.util.List;

import net.ixbeza.dungeonspike.data.image.uint.enemy.DragonImage;
import net.ixbeza.dungeonspike.data.skill.fight.HighPunch;
import net.ixbeza.dungeonspike.data.skill.fight.NormalClaw;
import net.ixbeza.dungeonspike.data.skill.fight.NormalFang;
import net.ixbeza.dungeonspike.data.skill.magick.FireExplosion1;
import net.ixbeza.dungeonspike.data.unit.enemy.EnemyUnitBase;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

/**
 * 竜族
 */
public class BossDragon extends EnemyUnitBase {

    @Override
    protected void init(Dictionary dictionary) {
        super.init(dictionary);
        setName("龙");
        setExplain("非常珍奇的强大魔物。拥有锐利的爪牙，可以操纵火焰。");
        // DragonImage is used without a tint or scale, unlike BossMouse and BossTiger, which
        // enlarge their images 1.25 times.
        setImageData(new DragonImage());
        // 初期能力値
        MutableAbility<Integer> ability = getInitialAbility();
        // HP 80 with 6.f growth ties BossThief2 for second place after BossTiger's 90 and 6.5f.
        // VIT growth of 2.25f is the highest of any unit here.
        ability.putAt(AbilityType.HP, 80);
        ability.putAt(AbilityType.SP, 2);
        ability.putAt(AbilityType.STR, 15);
        ability.putAt(AbilityType.VIT, 15);
        // DEX 5 and AGI 5 are the lowest starting values of any unit here, and their growth is
        // only 0.5f and 0.25f.
        ability.putAt(AbilityType.DEX, 5);
        ability.putAt(AbilityType.AGI, 5);
        ability.putAt(AbilityType.MAG, 10);
        ability.putAt(AbilityType.MND, 10);
        // レベルアップ能力値
        MutableAbility<Float> levelUpAbility = getLevelUpAbility();
        levelUpAbility.putAt(AbilityType.HP, 6.f);
        levelUpAbility.putAt(AbilityType.SP, 0.1f);
        levelUpAbility.putAt(AbilityType.STR, 1.5f);
        levelUpAbility.putAt(AbilityType.VIT, 2.25f);
        levelUpAbility.putAt(AbilityType.DEX, 0.5f);
        levelUpAbility.putAt(AbilityType.AGI, 0.25f);
        levelUpAbility.putAt(AbilityType.MAG, 1.f);
        levelUpAbility.putAt(AbilityType.MND, 1.25f);
        // スキル
        List<Skill> skills = getMutableSkills();
        // The three physical skills come before the magic one in the list.
        skills.add(new NormalClaw());
        skills.add(new NormalFang());
        skills.add(new HighPunch());
        // MAG growth of 1.0 keeps it scaling with level.
        skills.add(new FireExplosion1());
    }

}
