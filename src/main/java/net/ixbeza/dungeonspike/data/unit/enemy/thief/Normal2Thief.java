/*
 * Defines a second low-level thief variant that copies NormalThief's starting abilities exactly
 * and changes only the sprite tint and the growth table. init calls the base init first, then
 * writes text, image, both ability tables and one melee skill through the base class's accessors.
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

public class Normal2Thief extends EnemyUnitBase {
    
    /** {@inheritDoc} */
    @Override
    protected void init(Dictionary dict) {
        super.init(dict);
        
        this.setName("拦路强盗");
        this.setExplain("低端盗贼２。擅长集体行动。");
        
        // The tint passed to color(...) is the only visual difference from NormalThief, which uses
        // ThiefImage with no color call.
        setImageData(new ThiefImage().color(1.0f, 1.0f, 0.875f, 1.0f));
        
        MutableAbility<Integer> abi = this.getInitialAbility();
        abi.putAt(AbilityType.HP, 14);
        abi.putAt(AbilityType.SP,  0);
        abi.putAt(AbilityType.STR, 10);
        abi.putAt(AbilityType.VIT,  3);
        abi.putAt(AbilityType.DEX, 14);
        abi.putAt(AbilityType.AGI, 14);
        abi.putAt(AbilityType.MAG,  4);
        abi.putAt(AbilityType.MND,  8);
        
        // Against NormalThief this table gives SP 0.5f instead of 0.0f and swaps DEX and AGI
        // growth (2.00f/1.75f here, 1.75f/2.00f there); the other entries match.
        MutableAbility<Float> lv = this.getLevelUpAbility();
        lv.putAt(AbilityType.HP,  2.5f);
        lv.putAt(AbilityType.SP,  0.5f);
        lv.putAt(AbilityType.STR, 1.00f);
        lv.putAt(AbilityType.VIT, 0.75f);
        lv.putAt(AbilityType.DEX, 2.00f);
        lv.putAt(AbilityType.AGI, 1.75f);
        lv.putAt(AbilityType.MAG, 0.00f);
        lv.putAt(AbilityType.MND, 0.50f);
        
        List<Skill> sk = this.getMutableSkills();
        sk.add(new NormalAttack());
    }
    
    
}
