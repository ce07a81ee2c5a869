/*
 * Defines the basic thief enemy, the untinted reference that HighThief and Normal2Thief vary. init
 * runs the base init first, then writes name, description, sprite, eight starting ability values,
 * eight float growth values and a single melee skill through the base class's accessors.
 */
package net.ixbeza.dungeonspike.data.unit.enemy.thief;

import java.util.List;

import net.ixbeza.dungeonspike.data.image.uint.enemy.ThiefImage;
import net.ixbeza.dungeonspike.data.skill.melee.NormalAttack;
import net.ixbeza.dungeonspike.data.unit.enemy.EnemyUnitBase;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

public class NormalThief extends EnemyUnitBase {
    
    @Override
    protected void init(Dictionary dict) {
        super.init(dict);
        
        this.setName("小喽啰");
        this.setExplain("低端盗贼。擅长集体行动。");
        
        // No color call here, so this is the plain ThiefImage that the other thief variants tint.
        setImageData(new ThiefImage());
        
        MutableAbility<Integer> abi = this.getInitialAbility();
        abi.putAt(AbilityType.HP, 14);
        abi.putAt(AbilityType.SP,  0);
        abi.putAt(AbilityType.STR, 10);
        abi.putAt(AbilityType.VIT,  3);
        abi.putAt(AbilityType.DEX, 14);
        abi.putAt(AbilityType.AGI, 14);
        abi.putAt(AbilityType.MAG,  4);
        abi.putAt(AbilityType.MND,  8);
        
        // SP growth is 0.0f and starting SP is 0, the one pairing that separates this table from
        // Normal2Thief's besides the DEX and AGI swap.
        MutableAbility<Float> lv = this.getLevelUpAbility();
        lv.putAt(AbilityType.HP,  2.5f);
        lv.putAt(AbilityType.SP,  0.0f);
        lv.putAt(AbilityType.STR, 1.00f);
        lv.putAt(AbilityType.VIT, 0.75f);
        lv.putAt(AbilityType.DEX, 1.75f);
        lv.putAt(AbilityType.AGI, 2.00f);
        lv.putAt(AbilityType.MAG, 0.00f);
        lv.putAt(AbilityType.MND, 0.50f);
        
        List<Skill> sk = this.getMutableSkills();
        // NormalAttack is the only skill added, so this unit's list holds a single entry after
        // init.
        sk.add(new NormalAttack());
    }
}
