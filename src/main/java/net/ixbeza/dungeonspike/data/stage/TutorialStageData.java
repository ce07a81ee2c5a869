/*
 * Sets up the first stage, the tutorial: a five-floor wooden dungeon whose enemy lists hold only
 * NormalMouse. The constructor builds the inner Config, registers it and copies its floor count
 * into the stage. Config's constructor registers three index-keyed factories for the floor layout,
 * the enemy pool and the per-floor help text. The help-text factory goes to the enclosing stage,
 * not to the config. Indexes 0 to 4 are each handled on their own, and any index above 4 makes
 * each factory throw AssertionError.
 */
package net.ixbeza.dungeonspike.data.stage;

import java.util.ArrayList;
import java.util.List;

import net.ixbeza.dungeonspike.data.image.Backgrounds;
import net.ixbeza.dungeonspike.data.image.maptip.WoodStairImage;
import net.ixbeza.dungeonspike.data.image.maptip.WoodTileImage;
import net.ixbeza.dungeonspike.data.image.maptip.WoodWallImage;
import net.ixbeza.dungeonspike.data.unit.enemy.mouse.NormalMouse;
import net.ixbeza.dungeonspike.model.field.area.AbstractArea;
import net.ixbeza.dungeonspike.model.field.area.Area;
import net.ixbeza.dungeonspike.model.field.area.AreaUnitGenerator;
import net.ixbeza.dungeonspike.model.field.area.RandomArea;
import net.ixbeza.dungeonspike.model.field.area.SimpleArea;
import net.ixbeza.dungeonspike.model.field.dungeon.MutableDungeonConfig;
import net.ixbeza.dungeonspike.model.field.stage.StageData;

/**
 * 初心者の館
 */
public class TutorialStageData extends StageData {

    /**
     * Config must be built first, because its constructor also installs the floor messages on this
     * stage, and setFloorNum then reads the count Config set.
     */
    public TutorialStageData() {
        // 地下城の作成
        Config config = new Config();
        setDungeonConfig(config);
        // ステージの設定
        setTutorial(true);
        setId("1");
        setRequiredAdvance(0);
        setName("初学者之馆");
        setExplain("自带教程的地下城。\n先熟悉操作吧。");
        setFloorNum(config.getFloorNum());
        setDifficulty(1);
        setTileImageData(new WoodTileImage());
        // The call to color is chained, so the object it returns is what the stage stores as its
        // wall image. Three equal values of 0.875 are passed with a fourth of 1.0, while the tile
        // and stair images are left as constructed.
        setWallImageData(new WoodWallImage().color(0.875f, 0.875f, 0.875f, 1.0f));
        setStairImageData(new WoodStairImage());
        setBackGroundTextureFilename(Backgrounds.DUNGEON_WOOD);
    }

    /**
     * Config is an inner (non-static) class, which is what lets its constructor reach the
     * enclosing stage through TutorialStageData.this.
     */
    class Config extends MutableDungeonConfig {

        /** フロア数 */
        private final int floorNum = 5;

        public Config() {

            // フロア数の設定
            setFloorNum(floorNum);

            // フロアの生成
            setAreaFactory(index -> {
                Area area;
                // 0
                if (index == 0) {
                    // Indexes 0, 1 and 2 build identical fixed areas with 11 by 11 bounds, and
                    // their callback returns a 9 by 9 RoomConfig for any (x, y).
                    area = new SimpleArea(1, 1, 11, 11, (x, y) -> new AbstractArea.RoomConfig(false, 9, 9));
                }
                // 1
                else if (index == 1) {
                    area = new SimpleArea(1, 1, 11, 11, (x, y) -> new AbstractArea.RoomConfig(false, 9, 9));
                }
                // 2
                else if (index == 2) {
                    area = new SimpleArea(1, 1, 11, 11, (x, y) -> new AbstractArea.RoomConfig(false, 9, 9));
                }
                // 3
                else if (index == 3) {
                    // Index 3 has the only random layout in this stage, which matches the
                    // free-exploration message set for that floor.
                    area = new RandomArea(3, 3, 11, 11);
                }
                // 4
                else if (index == 4) {
                    // The last floor repeats the thief stage's boss layout, with 15 by 15 bounds
                    // and a 13 by 13 room.
                    area = new SimpleArea(1, 1, 15, 15, (x, y) -> new AbstractArea.RoomConfig(false, 13, 13));
                }
                // それ以外
                else {
                    throw new AssertionError();
                }
                return area;
            });

            // フロアのユニット生成の設定
            setAreaUnitGeneratorConfigFactory(index -> {
                AreaUnitGenerator.AreaUnitGeneratorConfig config;
                // 0
                if (index == 0) {
                    // Every floor passes 1 as the first argument, unlike the thief stage's index +
                    // 1. The second argument runs 0, 0, 1, 3 over indexes 0 to 3.
                    AreaUnitGenerator.MutableAreaUnitGeneratorConfig mutableConfig = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(1, 0);
                    mutableConfig.getUnitDatas().add(new NormalMouse());
                    config = mutableConfig;
                }
                // 1
                else if (index == 1) {
                    AreaUnitGenerator.MutableAreaUnitGeneratorConfig mutableConfig = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(1, 0);
                    mutableConfig.getUnitDatas().add(new NormalMouse());
                    config = mutableConfig;
                }
                // 2
                else if (index == 2) {
                    AreaUnitGenerator.MutableAreaUnitGeneratorConfig mutableConfig = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(1, 1);
                    mutableConfig.getUnitDatas().add(new NormalMouse());
                    config = mutableConfig;
                }
                // 3
                else if (index == 3) {
                    AreaUnitGenerator.MutableAreaUnitGeneratorConfig mutableConfig = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(1, 3);
                    mutableConfig.getUnitDatas().add(new NormalMouse());
                    config = mutableConfig;
                }
                // 4
                else if (index <= 4) {
                    // The final floor uses the three-argument form, as the thief boss floor does,
                    // but it lists a NormalMouse instead of bosses.
                    AreaUnitGenerator.MutableAreaUnitGeneratorConfig mutableConfig = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(1, false, 1);
                    mutableConfig.getUnitDatas().add(new NormalMouse());
                    config = mutableConfig;
                }
                // それ以外
                else {
                    throw new AssertionError();
                }
                return config;
            });

            // フロアのメッセージの設定
            TutorialStageData.this.setFloorMessages(index -> {
                List<String> messages;
                // 0
                if (index == 0) {
                    // Each call builds a new ArrayList, so lists returned by separate calls are
                    // never the same object.
                    messages = new ArrayList<>();
                    messages.add("(本消息可以在[打开日志&地图]中再次确认)");
                    messages.add("");
                    messages.add("【基本操作】");
                    messages.add("　移动：点击方向键");
                    messages.add("　连续移动：点击方向键从中心移动到外侧");
                    messages.add("　移动到目标地：点击地板");
                    messages.add("　调查地板：点击[？]");
                    messages.add("");
                    messages.add("等你准备好，可随时深入下一层。");
                }
                // 1
                else if (index == 1) {
                    messages = new ArrayList<>();
                    messages.add("【详情说明】");
                    messages.add("　角色、技能名和一部分的按钮");
                    messages.add("　长按可以了解详情。");
                }
                // 2
                else if (index == 2) {
                    messages = new ArrayList<>();
                    messages.add("【战斗方法、技能的使用方法】");
                    messages.add("点击[剑]，或者点击对象");
                    messages.add("");
                    messages.add("射程范围内的技能对象可以自动选择。");
                    messages.add("直接点击对象可以任意变换。");
                    messages.add("选择的对象显示为黄色。");
                }
                // 3
                else if (index == 3) {
                    messages = new ArrayList<>();
                    messages.add("【地下城探索】");
                    messages.add("请试着自由探索。");
                    messages.add("");
                    messages.add("打开地图，");
                    messages.add("点击探索过的地方可以自动移动到该处。");
                }
                // 4
                else if (index <= 4) {
                    // This is the last message block, for index 4. The else branch follows it, so
                    // any index above 4 throws AssertionError, as in the other two factories.
                    messages = new ArrayList<>();
                    messages.add("【最深处】");
                    messages.add("在最深入的地方可以进行BOSS战。");
                    messages.add("消灭该层内敌人可以过关。");
                }
                // それ以外
                else {
                    throw new AssertionError();
                }
                return messages;
            });
        }
    }
}
