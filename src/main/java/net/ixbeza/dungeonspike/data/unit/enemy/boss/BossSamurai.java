/*
 * Defines the bodyguard boss, a fast melee fighter. init fills in the inherited name, text, image,
 * starting stats, level-up growth and three weapon skills. Its SamuraiImage is tinted light grey,
 * with no change of scale.
 */
package net.ixbeza.dungeonspike.data.unit.enemy.boss;

import com.badlogic.gdx.graphics.Color;

import java.util.List;

import net.ixbeza.dungeonspike.data.image.uint.enemy.SamuraiImage;
import net.ixbeza.dungeonspike.data.skill.melee.ForceAttack;
import net.ixbeza.dungeonspike.data.skill.melee.HighAttack;
import net.ixbeza.dungeonspike.data.skill.melee.NormalAttack;
import net.ixbeza.dungeonspike.data.unit.enemy.EnemyUnitBase;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

/**
 * 保镖
 */
public class BossSamurai extends EnemyUnitBase {

    @Override
    protected void init(Dictionary dictionary) {
        super.init(dictionary);
        setName("保镖");
        setExplain("迷之佣兵。擅于近身战斗。");
        // Tint only: there is no scale call, so the image keeps its own size, unlike BossMouse and
        // BossTiger.
        setImageData(new SamuraiImage().color(Color.LIGHT_GRAY));
        // 初期能力値
        MutableAbility<Integer> ability = getInitialAbility();
        ability.putAt(AbilityType.HP, 70);
        // SP 4 ties BossTiger for the highest starting SP of any unit here.
        ability.putAt(AbilityType.SP, 4);
        // VIT 4 and MND 4 are the lowest,
        // trading defence for speed and strength.
        ability.putAt(AbilityType.STR, 16);
        ability.putAt(AbilityType.VIT, 4);
        ability.putAt(AbilityType.DEX, 12);
        // AGI 24 is the highest starting AGI of any unit here. Its 2.f AGI growth equals the best,
        // which BossThief and BossThief2 share.
        ability.putAt(AbilityType.AGI, 24);
        ability.putAt(AbilityType.MAG, 0);
        ability.putAt(AbilityType.MND, 4);
        // レベルアップ能力値
        MutableAbility<Float> levelUpAbility = getLevelUpAbility();
        // HP growth of 3.5f is the lowest among the bosses (dragon 6, mouse 5.5, thief 4.5, second
        // thief 6, tiger 6.5). VIT and MND each grow by only 0.25f per level.
        levelUpAbility.putAt(AbilityType.HP, 3.5f);
        levelUpAbility.putAt(AbilityType.SP, 0.1f);
        levelUpAbility.putAt(AbilityType.STR, 1.5f);
        levelUpAbility.putAt(AbilityType.VIT, 0.25f);
        levelUpAbility.putAt(AbilityType.DEX, 2.f);
        levelUpAbility.putAt(AbilityType.AGI, 2.f);
        levelUpAbility.putAt(AbilityType.MAG, 0.f);
        levelUpAbility.putAt(AbilityType.MND, 0.25f);
        // スキル
        List<Skill> skills = getMutableSkills();
        // The three melee skills are the set BossThief2 also carries, minus its PowerShot.
        skills.add(new NormalAttack());
        skills.add(new HighAttack());
        skills.add(new ForceAttack());
    }
}
