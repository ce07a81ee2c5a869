package net.ixbeza.dungeonspike.model.skill;

/**
 * 技能を発射する基準位置のタイプ。
 */
public enum FirePointType {
    // 基準は対象
    UNIT,
    // 基準は発射点
    CELL,
    // 基準は方向
    DIRECTION
}
