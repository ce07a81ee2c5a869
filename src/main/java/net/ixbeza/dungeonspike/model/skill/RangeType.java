package net.ixbeza.dungeonspike.model.skill;

/**
 * 技能の効果範囲タイプ。
 */
public enum RangeType {

    // 四角範囲
    SQUARE,
    // 線形範囲
    LINE
}
