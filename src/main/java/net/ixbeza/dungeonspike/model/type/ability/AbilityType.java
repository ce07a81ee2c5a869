package net.ixbeza.dungeonspike.model.type.ability;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * 8 basic ability values.<br>
 * 8つのステータス用基本能力値
 */
public enum AbilityType {
    /** ヒットポイント*/
    HP,
    /** スピリットポイント*/
    SP,
    /** 攻撃関連物理能力*/
    STR,
    /** 防御関連物理能力*/
    VIT,
    /** 命中、会心回避関連物理能力*/
    DEX,
    /** 回避、会心関連物理能力*/
    AGI,
    /** 攻撃関連魔法能力*/
    MAG,
    /** 防御関連魔法能力*/
    MND;

    /** Enum values list.<br>値リスト*/
    private static final List<AbilityType> VALUES =
            Collections.unmodifiableList(Arrays.asList(values()));

    /** Resource values list */
    public static final List<AbilityType> RESOURCE_ABILITIES =
            Observable.from(VALUES)
                    .filter(AbilityType::isResourceAbility)
                    .toList()
                    .toBlocking()
                    .single();

    /** Not Resource values list*/
    public static final List<AbilityType> NOT_RESOURCE_ABILITIES =
            Observable.from(VALUES)
                    .filter(abilityType -> !abilityType.isResourceAbility())
                    .toList()
                    .toBlocking()
                    .single();


    /**
     * Returns the constant identifier, e.g. "STR", not the dictionary label.
     */
    public String getDisplayName() {
        return this.name();
    }


    /**
     * Enum values list<br>
     *     Enum値リスト.
     * @return Immutable value list
     */
    public static List<AbilityType> getValues() {
        // Returns the same unmodifiable list on every call, in declaration order from HP to MND.
        return VALUES;
    }

    /**
     * Resource ability or not.<br>
     *     ステータス用基本能力か否か
     * @return "true" if <i>HP</i> or <i>SP</i>, "false" else.
     */
    public boolean isResourceAbility() {
        // RESOURCE_ABILITIES and NOT_RESOURCE_ABILITIES are filtered by this test at class load:
        // [HP, SP] and the other six, in declaration order.
        return this == HP || this == SP;
    }
}
