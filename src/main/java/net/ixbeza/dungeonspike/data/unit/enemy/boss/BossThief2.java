/*
 * Defines the stronger thief-leader boss. It shares BossThief's name, tint and image, but has a
 * longer description, higher HP and SP, faster growth in HP, VIT, MAG and MND, and four skills.
 * init fills in the inherited fields in the same order as the other enemies.
 */
package net.ixbeza.dungeonspike.data.unit.enemy.boss;

import java.util.List;

import net.ixbeza.dungeonspike.data.image.uint.enemy.ThiefImage;
import net.ixbeza.dungeonspike.data.skill.melee.ForceAttack;
import net.ixbeza.dungeonspike.data.skill.melee.HighAttack;
import net.ixbeza.dungeonspike.data.skill.melee.NormalAttack;
import net.ixbeza.dungeonspike.data.skill.shot.PowerShot;
import net.ixbeza.dungeonspike.data.unit.enemy.EnemyUnitBase;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

/**
 * 盗贼头子
 */
public class BossThief2 extends EnemyUnitBase {

    @Override
    protected void init(Dictionary dictionary) {
        super.init(dictionary);
        setName("头目");
        setExplain("盗贼头子。剑术高超令人生畏，战与非战判若两人。现在的他不需要保镖。");
        setImageData(new ThiefImage().color(0.75f, 0.75f, 0.75f, 1f));
        // 初期能力値
        MutableAbility<Integer> ability = getInitialAbility();
        // Starting values match BossThief except HP, which is 80 instead of 70, and SP, which is 3
        // instead of 1.
        ability.putAt(AbilityType.HP, 80);
        ability.putAt(AbilityType.SP, 3);
        ability.putAt(AbilityType.STR, 12);
        ability.putAt(AbilityType.VIT, 8);
        ability.putAt(AbilityType.DEX, 14);
        ability.putAt(AbilityType.AGI, 18);
        ability.putAt(AbilityType.MAG, 0);
        ability.putAt(AbilityType.MND, 8);
        // レベルアップ能力値
        MutableAbility<Float> levelUpAbility = getLevelUpAbility();
        // Growth differs from BossThief in HP (6f vs 4.5f), VIT (1.5f vs 1.25f), MAG (0.5f vs
        // 0.25f) and MND (1f vs 0.75f); the other values match.
        levelUpAbility.putAt(AbilityType.HP, 6f);
        levelUpAbility.putAt(AbilityType.SP, 0.1f);
        levelUpAbility.putAt(AbilityType.STR, 1.25f);
        levelUpAbility.putAt(AbilityType.VIT, 1.5f);
        levelUpAbility.putAt(AbilityType.DEX, 1.75f);
        levelUpAbility.putAt(AbilityType.AGI, 2f);
        levelUpAbility.putAt(AbilityType.MAG, 0.5f);
        levelUpAbility.putAt(AbilityType.MND, 1f);
        // スキル
        List<Skill> skills = getMutableSkills();
        // PowerShot, second of its four skills, makes this the only unit here with a skill from
        // the shot package.
        skills.add(new NormalAttack());
        skills.add(new PowerShot());
        skills.add(new HighAttack());
        skills.add(new ForceAttack());
    }
}
