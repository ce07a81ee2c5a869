/*
 * Defines the first thief-leader boss: init fills in the inherited name, text, image, starting
 * stats, level-up growth and a single skill. BossThief2 shares its name and image but has more HP,
 * more SP, faster growth and more skills.
 */
package net.ixbeza.dungeonspike.data.unit.enemy.boss;

import java.util.List;

import net.ixbeza.dungeonspike.data.image.uint.enemy.ThiefImage;
import net.ixbeza.dungeonspike.data.skill.melee.NormalAttack;
import net.ixbeza.dungeonspike.data.unit.enemy.EnemyUnitBase;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

/**
 * 盗贼头子
 */
public class BossThief extends EnemyUnitBase {

    @Override
    protected void init(Dictionary dictionary) {
        super.init(dictionary);
        setName("头目");
        setExplain("盗贼头子。比普通盗贼顽固。");
        // The four floats 0.75, 0.75, 0.75 and 1 are the same values BossThief2 passes, so both
        // leaders look alike.
        setImageData(new ThiefImage().color(0.75f, 0.75f, 0.75f, 1f));
        // 初期能力値
        MutableAbility<Integer> ability = getInitialAbility();
        // HP 70, with 4.5f growth, and SP 1 make it less durable than BossThief2, which starts at
        // HP 80 and SP 3 with the same STR, DEX and AGI.
        ability.putAt(AbilityType.HP, 70);
        ability.putAt(AbilityType.SP, 1);
        ability.putAt(AbilityType.STR, 12);
        ability.putAt(AbilityType.VIT, 8);
        ability.putAt(AbilityType.DEX, 14);
        ability.putAt(AbilityType.AGI, 18);
        ability.putAt(AbilityType.MAG, 0);
        ability.putAt(AbilityType.MND, 8);
        // レベルアップ能力値
        MutableAbility<Float> levelUpAbility = getLevelUpAbility();
        levelUpAbility.putAt(AbilityType.HP, 4.5f);
        levelUpAbility.putAt(AbilityType.SP, 0.1f);
        levelUpAbility.putAt(AbilityType.STR, 1.25f);
        levelUpAbility.putAt(AbilityType.VIT, 1.25f);
        levelUpAbility.putAt(AbilityType.DEX, 1.75f);
        levelUpAbility.putAt(AbilityType.AGI, 2f);
        levelUpAbility.putAt(AbilityType.MAG, 0.25f);
        levelUpAbility.putAt(AbilityType.MND, 0.75f);
        // スキル
        List<Skill> skills = getMutableSkills();
        // Only NormalAttack, so this boss has one skill against BossThief2's four.
        skills.add(new NormalAttack());
    }
}
