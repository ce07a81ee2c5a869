package net.ixbeza.dungeonspike.model.item;

import net.ixbeza.dungeonspike.model.type.ability.AbilityType;

/**
 * Item of {@link ItemType#RECOVER}.
 * Only HP or SP is occur recover.
 */
public class RecoverItem extends SimpleItem {

    /**
     * Constructor.
     * @param itemName 名前
     * @param explain 説明
     * @param abilityType {@link AbilityType#HP} or {@link AbilityType#SP}
     * @param recoverRate 何%の回復か
     * @param recoverFix 固定の回復値量
     */
    public RecoverItem(final String itemName,
                       final String explain,
                       final AbilityType abilityType,
                       final int recoverRate,
                       final int recoverFix) {
        // The error is thrown explicitly, so the check runs even with JVM assertions disabled.
        // Only resource abilities are accepted.
        if (!abilityType.isResourceAbility()) {
            throw new AssertionError();
        }
        setName(itemName);
        setExplain(explain);
        setItemType(ItemType.RECOVER);
        setEffectAbilityType(abilityType);
        setRateEffect(recoverRate);
        setFixEffect(recoverFix);
    }

}
