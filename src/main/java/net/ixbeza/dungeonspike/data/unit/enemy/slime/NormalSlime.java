/*
 * Defines the slime enemy by overriding init to fill in its name, description, sprite, starting
 * ability values, float growth table and skill list. All of it is written through EnemyUnitBase's
 * setters and the mutable table and list objects that its getters return, so the class keeps no
 * state of its own.
 */
package net.ixbeza.dungeonspike.data.unit.enemy.slime;

import java.util.List;

import net.ixbeza.dungeonspike.data.image.uint.enemy.SlimeImage;
import net.ixbeza.dungeonspike.data.skill.fight.NormalPunch;
import net.ixbeza.dungeonspike.data.unit.enemy.EnemyUnitBase;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

public class NormalSlime extends EnemyUnitBase {
    
    /** {@inheritDoc} */
    @Override
    protected void init(Dictionary dict) {
        // Base init runs first, so every value written below is set after it and wins over
        // anything the base assigns to the same entries.
        super.init(dict);
        
        this.setName("史莱姆");
        this.setExplain("粘糊糊的东西。移动迟缓，高耐久。");
        
        setImageData(new SlimeImage());
        
        MutableAbility<Integer> abi = this.getInitialAbility();
        // Each of the eight AbilityType entries gets a value; MND 18 is the slime's highest start,
        // above STR 10 and HP 27's tier-mates.
        abi.putAt(AbilityType.HP, 27);
        abi.putAt(AbilityType.SP, 0);
        abi.putAt(AbilityType.STR, 10);
        abi.putAt(AbilityType.VIT,  8);
        abi.putAt(AbilityType.DEX,  4);
        abi.putAt(AbilityType.AGI,  4);
        abi.putAt(AbilityType.MAG,  4);
        abi.putAt(AbilityType.MND, 18);
        
        // Growth entries are floats, so a stat can rise by fractions such as 0.25f; MAG and SP
        // here are 0.0f, leaving them flat in this table.
        MutableAbility<Float> lv = this.getLevelUpAbility();
        lv.putAt(AbilityType.HP,  4.0f);
        lv.putAt(AbilityType.SP,  0.0f);
        lv.putAt(AbilityType.STR, 1.00f);
        lv.putAt(AbilityType.VIT, 2.50f);
        lv.putAt(AbilityType.DEX, 0.25f);
        lv.putAt(AbilityType.AGI, 0.25f);
        lv.putAt(AbilityType.MAG, 0.00f);
        lv.putAt(AbilityType.MND, 2.00f);
        
        List<Skill> sk = this.getMutableSkills();
        sk.add(new NormalPunch());
    }
}
