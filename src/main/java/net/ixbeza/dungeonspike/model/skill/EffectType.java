/*
 * Enumerates skill effect kinds, each carrying a sign of -1 for the harmful kinds (DAMAGE,
 * DISTURB) or +1 for the rest. Each kind maps to the color used to show it, alongside fixed colors
 * and text for critical hits and misses.
 */
package net.ixbeza.dungeonspike.model.skill;

import com.badlogic.gdx.graphics.Color;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import net.ixbeza.dungeonspike.gdx.ColorProvider;

/**
 * 各種技能效果。
 */
public enum EffectType {

    /**
     * ダメージ
     */
    DAMAGE(-1),

    /**
     * 回復
     */
    RECOVER(1),

    /**
     * 補助（強化・弱体化）
     * ※ 強化・弱体化のどちらがを決定するのは追加効果のほう
     */
    SUPPORT(1),

    /**
     * 妨害（毒・混乱・麻痺など）
     */
    DISTURB(-1),

    /**
     * 特殊効果（補助攻撃※・ヒール※など）
     * ※ 使用者および対象の能力値UPなど
     */
    SPECIAL(1);

    /**
     * Filled only after all constants exist, because enum constants are initialized before the
     * enum's other static fields; the resulting map is read-only.
     */
    private static final Map<EffectType, Color> COLOR_MAP = createColorMap();

    private final int effectSign;

    EffectType(int effectSign) {
        this.effectSign = effectSign;
    }

    public static Color getColor(EffectType effectType) {
        // Returns a copy so callers can change the color without altering the shared map entry.
        return COLOR_MAP.get(effectType).cpy();
    }

    public static Color getCriticalColor() {
        return ColorProvider.getDefault(Color.YELLOW);
    }

    public static String getMissString() {
        return "Miss";
    }

    public static Color getMissColor() {
        return ColorProvider.getDefault(Color.LIGHT_GRAY);
    }

    public int getEffectSign() {
        return effectSign;
    }

    private static Map<EffectType, Color> createColorMap() {
        Map<EffectType, Color> result = new EnumMap<>(EffectType.class);
        result.put(DAMAGE, ColorProvider.getDefault(Color.WHITE));
        result.put(RECOVER, ColorProvider.getDefault(Color.GREEN));
        result.put(SUPPORT, ColorProvider.getDefault(Color.ORANGE));
        result.put(DISTURB, ColorProvider.getDefault(Color.BLUE));
        result.put(SPECIAL, ColorProvider.getDefault(Color.GRAY));
        return Collections.unmodifiableMap(result);
    }

}
