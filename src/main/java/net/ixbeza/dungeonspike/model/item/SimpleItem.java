/*
 * Holds an item's fields and turns them into an effect on a BattleUnit. Lombok's @Data generates
 * the getters and setters that satisfy Item and that the subclass constructors call.
 */
package net.ixbeza.dungeonspike.model.item;

import lombok.Data;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.unit.battle.BattleUnit;

@Data
public class SimpleItem implements Item {

    /** アイテム名 */
    private String name = "";

    /** 説明文 */
    private String explain = "";

    private ItemType itemType = ItemType.RECOVER;

    private AbilityType effectAbilityType = AbilityType.HP;

    /** @see Item#getSupportRemainingTurn() */
    private int supportRemainingTurn = 0;

    /** @see Item#getRateEffect() */
    private int rateEffect = 0;

    /** @see Item#getFixEffect() */
    private int fixEffect = 0;

    /**
     * Truncates base * rateEffect / 100 + fixEffect toward zero, using the unit's base ability
     * rather than its current value. For example, base 200, rate 30, fix 1 gives 200*0.3+1 = 61.
     */
    @Override
    public int calculateValue(final BattleUnit battleUnit) {
        int base = battleUnit.getBaseAbility().getAt(getEffectAbilityType());
        float rate = rateEffect / 100.0f;
        return (int) (base * rate + fixEffect);
    }

    /**
     * Resource abilities are added straight to the current value. Other abilities are registered
     * as a support buff with the item's remaining turn count, computed once at use time.
     */
    @Override
    public void applyTo(final BattleUnit battleUnit) {
        if (getEffectAbilityType().isResourceAbility()) {
            battleUnit.addNowAbility(
                    getEffectAbilityType(),
                    calculateValue(battleUnit),
                    true);
        } else {
            battleUnit.addSupportAbility(
                    getSupportRemainingTurn(),
                    getEffectAbilityType(),
                    calculateValue(battleUnit));
        }
    }
}
