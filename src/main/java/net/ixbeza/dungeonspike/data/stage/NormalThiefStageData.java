/*
 * Sets up the third stage, a twelve-floor stone dungeon. The constructor builds an inner Config,
 * hands it to the stage and copies its floor count, so the stage and its dungeon report the same
 * number of floors. Config registers two factories keyed by zero-based floor index: one picks each
 * floor's layout, the other its enemy pool. The layout changes at index 6 and the enemy pool at
 * index 4, while index 11 is the boss floor in both. Any index above 11 makes either factory throw
 * AssertionError.
 */
package net.ixbeza.dungeonspike.data.stage;

import net.ixbeza.dungeonspike.data.image.Backgrounds;
import net.ixbeza.dungeonspike.data.image.maptip.StoneStairImage;
import net.ixbeza.dungeonspike.data.image.maptip.StoneTileImage;
import net.ixbeza.dungeonspike.data.image.maptip.StoneWallImage;
import net.ixbeza.dungeonspike.data.unit.enemy.boss.BossSamurai;
import net.ixbeza.dungeonspike.data.unit.enemy.boss.BossThief;
import net.ixbeza.dungeonspike.data.unit.enemy.mouse.FireMouse;
import net.ixbeza.dungeonspike.data.unit.enemy.mouse.NormalMouse;
import net.ixbeza.dungeonspike.data.unit.enemy.thief.HighThief;
import net.ixbeza.dungeonspike.data.unit.enemy.thief.Normal2Thief;
import net.ixbeza.dungeonspike.data.unit.enemy.thief.NormalThief;
import net.ixbeza.dungeonspike.model.field.area.AbstractArea;
import net.ixbeza.dungeonspike.model.field.area.Area;
import net.ixbeza.dungeonspike.model.field.area.AreaUnitGenerator;
import net.ixbeza.dungeonspike.model.field.area.RandomArea;
import net.ixbeza.dungeonspike.model.field.area.SimpleArea;
import net.ixbeza.dungeonspike.model.field.dungeon.MutableDungeonConfig;
import net.ixbeza.dungeonspike.model.field.stage.StageData;

public class NormalThiefStageData extends StageData {

    public NormalThiefStageData() {
        // 地下城の作成
        Config config = new Config();
        // The config is registered before setFloorNum reads from it, so the floor count is defined
        // once, inside Config.
        setDungeonConfig(config);
        // ステージの設定
        setId("3");
        setRequiredAdvance(2);
        setName("盗贼巢穴");
        setExplain("彻查盗贼巢穴。\n讨伐最深处的头子。");
        setFloorNum(config.getFloorNum());
        setDifficulty(12);
        setTileImageData(new StoneTileImage());
        setWallImageData(new StoneWallImage());
        setStairImageData(new StoneStairImage());
        setBackGroundTextureFilename(Backgrounds.DUNGEON_BASE);
        // ラストフロアのメッセージ
        getLastFloorMessages().add("头子「又有冤大头上门了……」");
        getLastFloorMessages().add("头子「老师！拜托了！」");
    }

    /**
     * Config is an inner (non-static) class, so each instance belongs to one NormalThiefStageData,
     * and its factory lambdas capture floorNum for the boss floor.
     */
    class Config extends MutableDungeonConfig {

        /** フロア数 */
        private final int floorNum = 12;

        public Config() {

            // フロア数の設定
            setFloorNum(floorNum);

            // フロアの生成
            setAreaFactory(index -> {
                Area area;
                // 1-6 ダンジョン
                if (0 <= index && index < 6) {
                    // Indexes 0 to 5 pass 3, 3 as the first two RandomArea arguments, and indexes
                    // 6 to 10 raise them to 4, 4, keeping 11, 11 for the other two.
                    area = new RandomArea(3, 3, 11, 11);
                }
                // 7-11 ダンジョン
                else if (6 <= index && index < 11) {
                    area = new RandomArea(4, 4, 11, 11);
                }
                // ボスフロア
                else if (index <= 11) {
                    // Index 11 gets a fixed SimpleArea with 15 by 15 bounds, and its (x, y)
                    // callback returns the same 13 by 13 RoomConfig for every position.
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
                // 1-4
                if (0 <= index && index < 4) {
                    // The first argument is index + 1, so index 2 passes 3. The boss branch passes
                    // floorNum, which is 12 and equals 11 + 1, so this value rises by one on each
                    // floor through the whole stage.
                    AreaUnitGenerator.MutableAreaUnitGeneratorConfig mutableConfig = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(index + 1, 5);
                    mutableConfig.getUnitDatas().add(new NormalThief());
                    mutableConfig.getUnitDatas().add(new Normal2Thief());
                    config = mutableConfig;
                }
                // 5-11
                else if (4 <= index && index < 11) {
                    AreaUnitGenerator.MutableAreaUnitGeneratorConfig mutableConfig = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(index + 1, 8);
                    mutableConfig.getUnitDatas().add(new NormalThief());
                    mutableConfig.getUnitDatas().add(new Normal2Thief());
                    mutableConfig.getUnitDatas().add(new HighThief());
                    mutableConfig.getUnitDatas().add(new NormalMouse());
                    mutableConfig.getUnitDatas().add(new FireMouse());
                    // NormalThief and Normal2Thief are added a second time, so this seven-entry
                    // list holds each of them twice.
                    mutableConfig.getUnitDatas().add(new NormalThief());
                    mutableConfig.getUnitDatas().add(new Normal2Thief());
                    config = mutableConfig;
                }
                // ボスフロア
                else if (index <= 11) {
                    // The boss floor uses the three-argument constructor and lists both BossThief
                    // and BossSamurai.
                    AreaUnitGenerator.MutableAreaUnitGeneratorConfig mutableConfig = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(floorNum, false, 1);
                    mutableConfig.getUnitDatas().add(new BossThief());
                    mutableConfig.getUnitDatas().add(new BossSamurai());
                    config = mutableConfig;
                }
                // それ以外
                else {
                    throw new AssertionError();
                }
                return config;
            });
        }
    }
}
