package net.ixbeza.dungeonspike.model.skill;

import net.ixbeza.dungeonspike.common.function.BiIntFunction;

/**
 * 技能対象タイプを定義する列挙型。
 * 対象となる対象に対する有効無効を定義する。
 */
public enum TargetType {

    // 敵
    ENEMY((a, b) -> a != b),
    // 味方
    FRIEND((a, b) -> a == b),
    // 自分自身
    SELF((a, b) -> a == b),
    // 制限なし
    ANY((a, b) -> true);

    // イベント用陣営ID
    public static int EVENT_CAMP_ID = 10000;
    // 有効対象となるか判定
    private final BiIntFunction<Boolean> campIdProcessor;

    /**
     * FRIEND and SELF use the same camp test (a == b), so this method cannot tell a unit from its
     * allies. ENEMY accepts any other camp.
     */
    TargetType(BiIntFunction<Boolean> campIdProcessor) {
        this.campIdProcessor = campIdProcessor;
    }

    /**
     * 指定した陣営IDが有効対象かを判定する。
     * 一部、イベント用の陣営ID（see {@link #EVENT_CAMP_ID}）については自動的に無効となる。
     *
     * @param campId       自陣営ID
     * @param targetCampId 対象陣営ID
     * @return true：有効
     */
    public boolean isEffectiveness(int campId, int targetCampId) {
        // A target in EVENT_CAMP_ID is always rejected, even for ANY. Only the target's camp is
        // checked against it, not the user's.
        return targetCampId == EVENT_CAMP_ID ? false : campIdProcessor.apply(campId, targetCampId);
    }

}
