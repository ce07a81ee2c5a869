/*
 * Defines the standard tiger enemy with an untinted, unscaled sprite, the highest starting STR
 * among these enemies (18) and two natural-weapon skills. init calls the base init first, then
 * fills name, description, image, eight starting abilities, eight float growth values and the
 * skill list through EnemyUnitBase's accessors.
 */
package net.ixbeza.dungeonspike.data.unit.enemy.tiger;

import java.util.List;

import net.ixbeza.dungeonspike.data.image.uint.enemy.TigerImage;
import net.ixbeza.dungeonspike.data.skill.fight.NormalClaw;
import net.ixbeza.dungeonspike.data.skill.fight.NormalFang;
import net.ixbeza.dungeonspike.data.unit.enemy.EnemyUnitBase;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

public class NormalTiger extends EnemyUnitBase {
    
    /** {@inheritDoc} */
    @Override
    protected void init(Dictionary dict) {
        super.init(dict);
        
        this.setName("老虎");
        this.setExplain("强力魔物。兼具敏捷。");
        
        // Plain TigerImage with no color or scale call, unlike MiniTiger's tinted 0.75 scale
        // version.
        setImageData(new TigerImage());
        
        MutableAbility<Integer> abi = this.getInitialAbility();
        abi.putAt(AbilityType.HP, 18);
        abi.putAt(AbilityType.SP,  0);
        abi.putAt(AbilityType.STR, 18);
        abi.putAt(AbilityType.VIT,  4);
        abi.putAt(AbilityType.DEX,  8);
        abi.putAt(AbilityType.AGI, 14);
        abi.putAt(AbilityType.MAG,  2);
        abi.putAt(AbilityType.MND,  8);
        
        // STR growth of 2.0f is the largest STR step in these enemy tables, matching its top
        // starting STR.
        MutableAbility<Float> lv = this.getLevelUpAbility();
        lv.putAt(AbilityType.HP,  3.5f);
        lv.putAt(AbilityType.SP,  0.0f);
        lv.putAt(AbilityType.STR, 2.0f);
        lv.putAt(AbilityType.VIT, 1.0f);
        lv.putAt(AbilityType.DEX, 0.75f);
        lv.putAt(AbilityType.AGI, 1.75f);
        lv.putAt(AbilityType.MAG, 0.25f);
        lv.putAt(AbilityType.MND, 0.50f);
        
        // Two skills are added, NormalClaw before NormalFang, each a new instance for this unit.
        List<Skill> sk = this.getMutableSkills();
        sk.add(new NormalClaw());
        sk.add(new NormalFang());
    }
}
