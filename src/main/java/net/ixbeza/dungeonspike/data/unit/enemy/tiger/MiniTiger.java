/*
 * Defines a smaller tiger enemy that shares NormalTiger's skills and sprite class but is tinted,
 * drawn at reduced scale and given different stats. init runs the base init, then writes text,
 * image, both ability tables and two skills via the base class's accessors. Against NormalTiger it
 * starts weaker in STR (14 against 18) but higher in DEX (10 against 8) and AGI (16 against 14).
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

public class MiniTiger extends EnemyUnitBase {
    
    /** {@inheritDoc} */
    @Override
    protected void init(Dictionary dict) {
        super.init(dict);
        
        this.setName("小老虎");
        this.setExplain("老虎宝宝。就算是宝宝力气也很大。");
        
        // color(...) and then scale(0.75f, 0.75f) are chained on one TigerImage, and the final
        // result of the chain is what setImageData receives.
        setImageData(new TigerImage()
                .color(1.0f, 0.875f, 0.875f, 1.0f)
                .scale(0.75f, 0.75f));
        
        MutableAbility<Integer> abi = this.getInitialAbility();
        abi.putAt(AbilityType.HP, 18);
        abi.putAt(AbilityType.SP,  0);
        abi.putAt(AbilityType.STR, 14);
        abi.putAt(AbilityType.VIT,  4);
        abi.putAt(AbilityType.DEX, 10);
        abi.putAt(AbilityType.AGI, 16);
        abi.putAt(AbilityType.MAG,  2);
        abi.putAt(AbilityType.MND, 8);
        
        // Growth trails NormalTiger in HP (2.5f against 3.5f) and STR (1.50f against 2.0f) but is
        // higher in DEX (1.25f against 0.75f) and AGI (2.00f against 1.75f).
        MutableAbility<Float> lv = this.getLevelUpAbility();
        lv.putAt(AbilityType.HP,  2.5f);
        lv.putAt(AbilityType.SP,  0.0f);
        lv.putAt(AbilityType.STR, 1.50f);
        lv.putAt(AbilityType.VIT, 0.75f);
        lv.putAt(AbilityType.DEX, 1.25f);
        lv.putAt(AbilityType.AGI, 2.00f);
        lv.putAt(AbilityType.MAG, 0.25f);
        lv.putAt(AbilityType.MND, 0.50f);
        
        // NormalClaw then NormalFang are appended, the same pair and order as NormalTiger.
        List<Skill> sk = this.getMutableSkills();
        sk.add(new NormalClaw());
        sk.add(new NormalFang());
    }
}
