package net.ixbeza.dungeonspike.model.item;

import java.io.Serializable;

import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.unit.battle.BattleUnit;

/**
 * Item.
 * かばんに入るアイテム類の親.
 */
public interface Item extends Serializable {

    String getName();

    String getExplain();

    /**
     * applyTo picks instant or turn-limited from whether the ability is a resource ability, not
     * from this type.
     */
    ItemType getItemType();

    /**
     * 効果を与える能力の種類.
     */
    AbilityType getEffectAbilityType();

    /**
     * {@link ItemType#SUPPORT} について、効果残り時間（ターン）を取得する.
     * それ以外の場合は意味がない.
     */
    int getSupportRemainingTurn();

    /**
     * 基本パラメータに対し、この値％分、効果が発動する.
     */
    int getRateEffect();

    /**
     * 数字固定値分も増える.
     */
    int getFixEffect();

    /**
     * 渡された {@link BattleUnit} の基本パラメータから、
     * アイテム効果分を計算し、返す.
     */
    int calculateValue(BattleUnit battleUnit);

    /**
     * アイテムを使用した際の効果を設定する.
     * コンスタントに増えるのか、ターン制限つきで増えるのか
     *
     * <p>{@link AbilityType#NOT_RESOURCE_ABILITIES} の場合、ターン制限つきとなる.
     */
    void applyTo(BattleUnit battleUnit);

}
