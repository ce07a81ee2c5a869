/*
 * Defines a regular enemy unit. It fills in the name, description, image, starting stats,
 * per-level growth and skills that the base class exposes. All of this happens in init, which
 * writes into the ability maps and the skill list returned by getInitialAbility, getLevelUpAbility
 * and getMutableSkills.
 */
package net.ixbeza.dungeonspike.data.unit.enemy;

import java.util.List;

import net.ixbeza.dungeonspike.data.image.uint.enemy.MouseImage;
import net.ixbeza.dungeonspike.data.skill.fight.NormalClaw;
import net.ixbeza.dungeonspike.data.skill.fight.NormalFang;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

public class ArmyAnt extends EnemyUnitBase {

    @Override
    protected void init(Dictionary dictionary) {
        super.init(dictionary);
        // Name
        setName("老鼠军人");
        // 説明
        setExplain("小动物大小的大老鼠。擅于集体行动。");
        // Uses the plain MouseImage with no tint or scale; BossMouse uses the same image, tinted
        // light grey and enlarged 1.25 times.
        setImageData(new MouseImage());
        // 初期能力値
        MutableAbility<Integer> ability = getInitialAbility();
        // Starting HP 20 is far below the 70 to 90 of the boss units; MAG starts at 0 and its
        // growth is also 0.f.
        ability.putAt(AbilityType.HP, 20);
        ability.putAt(AbilityType.SP, 2);
        ability.putAt(AbilityType.STR, 12);
        ability.putAt(AbilityType.VIT, 8);
        ability.putAt(AbilityType.DEX, 12);
        ability.putAt(AbilityType.AGI, 10);
        ability.putAt(AbilityType.MAG, 0);
        ability.putAt(AbilityType.MND, 6);
        // レベルアップ能力値
        MutableAbility<Float> levelUpAbility = getLevelUpAbility();
        levelUpAbility.putAt(AbilityType.HP, 2.5f);
        levelUpAbility.putAt(AbilityType.SP, 0.5f);
        levelUpAbility.putAt(AbilityType.STR, 1.5f);
        levelUpAbility.putAt(AbilityType.VIT, 1.f);
        levelUpAbility.putAt(AbilityType.DEX, 1.5f);
        levelUpAbility.putAt(AbilityType.AGI, 1.5f);
        levelUpAbility.putAt(AbilityType.MAG, 0.f);
        levelUpAbility.putAt(AbilityType.MND, 0.5f);
        // スキル
        List<Skill> skills = getMutableSkills();
        // Only the claw and fang skills, the same pair that BossMouse gets.
        skills.add(new NormalClaw());
        skills.add(new NormalFang());
    }
}
