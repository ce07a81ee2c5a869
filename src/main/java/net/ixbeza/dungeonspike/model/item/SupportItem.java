package net.ixbeza.dungeonspike.model.item;

import net.ixbeza.dungeonspike.model.type.ability.AbilityType;

/**
 * Item of {@link ItemType#SUPPORT}.
 */
public class SupportItem extends SimpleItem {

    /**
     * Constructor.
     * @param itemName 名前
     * @param explain 説明
     * @param abilityType HP, SP 以外のみ
     * @param turnCountSpan 何ターン間効果
     * @param supportRate 何%の支援か
     * @param supportFix 固定の支援値量
     */
    public SupportItem(final String itemName,
                       final String explain,
                       final AbilityType abilityType,
                       final int turnCountSpan,
                       final int supportRate,
                       final int supportFix) {
        // This is the mirror of RecoverItem's check: resource abilities are rejected even when JVM
        // assertions are off.
        if (abilityType.isResourceAbility()) {
            throw new AssertionError();
        }
        setName(itemName);
        setExplain(explain);
        setItemType(ItemType.SUPPORT);
        setEffectAbilityType(abilityType);
        setSupportRemainingTurn(turnCountSpan);
        setRateEffect(supportRate);
        setFixEffect(supportFix);
    }
}
