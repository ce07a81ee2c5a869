/*
 * Defines the thief leader enemy: it runs the base init, then writes its text, a tinted thief
 * sprite, starting abilities, a float growth table and two skills. Compared with NormalThief it
 * starts with more HP (18 against 14) and AGI (18 against 14) and one SP, but lower DEX (10
 * against 14).
 */
package net.ixbeza.dungeonspike.data.unit.enemy.thief;

import java.util.List;

import net.ixbeza.dungeonspike.data.image.uint.enemy.ThiefImage;
import net.ixbeza.dungeonspike.data.skill.melee.NormalAttack;
import net.ixbeza.dungeonspike.data.skill.shot.PowerShot;
import net.ixbeza.dungeonspike.data.unit.enemy.EnemyUnitBase;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

public class HighThief extends EnemyUnitBase {

    /** {@inheritDoc} */
    @Override
    protected void init(Dictionary dict) {
        super.init(dict);
        
        this.setName("大哥");
        this.setExplain("队长。会射击攻击，但命中较低。");
        
        // color(...) is chained onto a fresh ThiefImage and its result goes straight to
        // setImageData; the four factors make this sprite look different from NormalThief, which
        // passes an unmodified ThiefImage.
        setImageData(new ThiefImage().color(0.75f, 0.5f, 0.5f, 1.0f));
        
        MutableAbility<Integer> abi = this.getInitialAbility();
        abi.putAt(AbilityType.HP, 18);
        abi.putAt(AbilityType.SP,  1);
        abi.putAt(AbilityType.STR, 10);
        abi.putAt(AbilityType.VIT,  3);
        abi.putAt(AbilityType.DEX, 10);
        abi.putAt(AbilityType.AGI, 18);
        abi.putAt(AbilityType.MAG,  4);
        abi.putAt(AbilityType.MND,  8);
        
        MutableAbility<Float> lv = this.getLevelUpAbility();
        lv.putAt(AbilityType.HP,  4.0f);
        // 0.0625f equals 1/16, the smallest nonzero growth value in these enemy tables.
        lv.putAt(AbilityType.SP,  0.0625f);
        lv.putAt(AbilityType.STR, 1.25f);
        lv.putAt(AbilityType.VIT, 1.00f);
        lv.putAt(AbilityType.DEX, 1.25f);
        lv.putAt(AbilityType.AGI, 2.00f);
        lv.putAt(AbilityType.MAG, 0.00f);
        lv.putAt(AbilityType.MND, 0.50f);
        
        // Skills are appended in order, NormalAttack first and then PowerShot, each unit getting
        // new skill instances of its own.
        List<Skill> sk = this.getMutableSkills();
        sk.add(new NormalAttack());
        sk.add(new PowerShot());
    }
    
    
}
