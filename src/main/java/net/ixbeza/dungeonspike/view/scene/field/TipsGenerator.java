/*
 * Rotates through the fixed list of tip texts at a throttled rate. nextTips and nextTheme share
 * one call counter and one cursor, so every call of either one counts toward the same threshold.
 * Only the call that reaches the threshold returns an entry and advances the cursor, wrapping to
 * the first theme after the last; all other calls return null. nextThemeForce makes the next call
 * reach the threshold at once. The default constructor starts the cursor at a random theme,
 * stepping back so that a run of linked tips is not entered partway through.
 */
package net.ixbeza.dungeonspike.view.scene.field;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Random;

/**
 * TIPS表示
 */
public class TipsGenerator {

    /**
     * Built once when the class loads, from each Theme's text, and wrapped so it cannot be
     * modified.
     */
    private static final Map<Theme, String> tips = createTipsMap();
    private static final Theme[] VALUES = Theme.values();

    /**
     * The number of calls per returned entry: 0x32 is 50, so the 50th call returns a tip.
     */
    private int frequency = 0x32;
    private int countFrequency = 0;
    /**
     * The index into VALUES. A value passed to the constructor must lie between 0 and
     * VALUES.length - 1, or the first tip lookup fails.
     */
    private int nowIndex = 0;

    public TipsGenerator(int nowIndex) {
        this.nowIndex = nowIndex;
    }

    public TipsGenerator() {
        this(randomIndex());
    }

    /**
     * Returns null on 49 of every 50 calls. On the 50th it resets the counter, returns the text at
     * the cursor and moves the cursor forward.
     */
    public String nextTips() {
        String result = null;
        countFrequency++;
        if (countFrequency >= frequency) {
            countFrequency = 0;
            result = getTips(nowIndex);
            // next
            nowIndex++;
            if (nowIndex >= VALUES.length) {
                nowIndex = 0;
            }
        }
        return result;
    }

    /**
     * Works the same way as nextTips but returns the Theme itself.
     */
    public Theme nextTheme() {
        Theme result = null;
        countFrequency++;
        if (countFrequency >= frequency) {
            countFrequency = 0;
            result = VALUES[nowIndex];
            // next
            nowIndex++;
            if (nowIndex >= VALUES.length) {
                nowIndex = 0;
            }
        }
        return result;
    }

    public Theme nextThemeForce() {
        // With frequency added, the increment in nextTheme always reaches the threshold, so the
        // call returns a theme and resets the counter to 0.
        countFrequency += frequency;
        return nextTheme();
    }

    public String getTips(Theme theme) {
        return tips.get(theme);
    }

    public String getTips(int index) {
        return tips.get(VALUES[index]);
    }

    private static Map<Theme, String> createTipsMap() {
        Map<Theme, String> map = new EnumMap<>(Theme.class);
        for (Theme theme : Theme.values()) {
            map.put(theme, theme.getTips());
        }
        return Collections.unmodifiableMap(map);
    }

    /**
     * Picks a random index, then steps back while the previous theme is marked as continuing into
     * the next one. If CRI_4 is picked, CRI_3 is marked, so the start moves back to CRI_3; CRI_2
     * is not marked, so it stops there. The loop never goes below index 0.
     */
    private static int randomIndex() {
        Random random = new Random();
        int index = random.nextInt(VALUES.length);
        while (index > 0 && VALUES[index - 1].needsNextRow()) {
            // 区切りの開始まで戻す
            --index;
        }
        return index;
    }

    /**
     * TIPS一覧。<br>
     * needsNextRowは次の行と続けて表示する目印とする
     */
    public enum Theme {

        // field
        DUNGEON_1("在战斗没结束前敌人不会增加。"),
        DUNGEON_2("战斗结束后HP和SP不会自动回复。"),
        DUNGEON_3("抵达下一层时，HP会恢复一点点。"),
        DUNGEON_4("探索楼层无时间限制。"),
        DUNGEON_5("地下城内不会出现陷阱。"),
        // logic
        LOGIC_1("转化道具会消耗1回合。"),
        LOGIC_2("分配奖励属性不会消耗回合数。"),
        LOGIC_3("升级技能不会消耗回合数。"),
        // controller
        CTRL_1("点击选取的技能栏可以打开关闭技能一览。"),
        CTRL_2("长按技能名可以查看详情。"),
        CTRL_3("长按地图上的角色可以查看属性。"),
        // view
        UI_1("发现敌人后停止移动。"),
        UI_2("没有敌人的时候，可以点击地板移动。"),
        /**
         * The true flag marks that UI_3 continues into UI_4, so a random start never lands on
         * UI_4.
         */
        UI_3("有敌人的时候，只能点击方向键或角色指定技能对象。", true),
        UI_4("视线内有敌人的时候请用方向键移动。"),
        UI_5("没有敌人的时候，可以自己使用回复技能恢复HP。"),
        UI_6("打开地图，点击地图，可以长距离自动移动。"),
        // damage, critical
        CRI_1("会心一击给予的大量伤害。"),
        CRI_2("会心率也会影响会心伤害。"),
        CRI_3("会心一击有可能无视对方防御。", true),
        CRI_4("会心率越高越可能无视对方防御。"),
        CRI_5("会心一击可能给予额外伤害。", true),
        CRI_6("会心率越高增额伤害越大。"),
        // hit, avoid
        HIT_1("命中率不足敌人会容易躲避。"),
        HIT_2("命中率过高可增加会心伤害。"),
        HIT_3("命中与回避相差2倍时命中率会±50％。"),
        // magic
        MAGIC_1("魔法技能没有会心一击。"),
        MAGIC_2("魔法技能一定会命中。"),
        // result
        SKILL_1_1("伤害结算有以下两种，采用量最高的数值。", true),
        SKILL_1_2("・攻击力乘以效果量再除以防御力", true),
        SKILL_1_3("・攻击力除以防御力再乘以效果量"),
        // artifact
        ARTIFACT_1("神器在地下城中随机获得。"),
        ARTIFACT_2("神器的效果不会消失。"),
        ARTIFACT_3("神器的掉落和抽选都为随机。"),
        // others
        TIPS_1("TIPS按照一定顺序显示。"),
        TIPS_2("TIPS显示到最后时，从头开始显示。")
                ;

        private final String tips;
        /**
         * The flag is true when this tip continues into the following one; randomIndex reads it.
         */
        private final boolean needsNextRow;

        Theme(String tips, boolean needsNextRow) {
            this.tips = tips;
            this.needsNextRow = needsNextRow;
        }

        Theme(String tips) {
            this(tips, false);
        }

        public String getTips() {
            return tips;
        }

        public boolean needsNextRow() {
            return needsNextRow;
        }
    }

}
