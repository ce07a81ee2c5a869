/*
 * Builds stage 2 the same way a StageData subclass is filled in: id, unlock requirement, name,
 * text, difficulty, stone images, background and a last-floor line, plus an inner Config. Config
 * fixes six floors and supplies two factories keyed by floor index. The area factory gives the
 * last floor (floorNum - 1) a one-room SimpleArea and every other index a RandomArea. The unit
 * factory checks single floors 1 and 4 before the ranges, so those two floors get their own enemy
 * lists instead of the range defaults.
 */
package net.ixbeza.dungeonspike.data.stage;

import net.ixbeza.dungeonspike.data.image.Backgrounds;
import net.ixbeza.dungeonspike.data.image.maptip.StoneStairImage;
import net.ixbeza.dungeonspike.data.image.maptip.StoneTileImage;
import net.ixbeza.dungeonspike.data.image.maptip.StoneWallImage;
import net.ixbeza.dungeonspike.data.unit.enemy.boss.BossMouse;
import net.ixbeza.dungeonspike.data.unit.enemy.cat.FreesiaCat;
import net.ixbeza.dungeonspike.data.unit.enemy.mouse.FireMouse;
import net.ixbeza.dungeonspike.data.unit.enemy.mouse.KiddyMouse;
import net.ixbeza.dungeonspike.data.unit.enemy.mouse.NormalMouse;
import net.ixbeza.dungeonspike.data.unit.enemy.mouse.RecoverMouse;
import net.ixbeza.dungeonspike.model.field.area.AbstractArea;
import net.ixbeza.dungeonspike.model.field.area.Area;
import net.ixbeza.dungeonspike.model.field.area.AreaUnitGenerator;
import net.ixbeza.dungeonspike.model.field.area.RandomArea;
import net.ixbeza.dungeonspike.model.field.area.SimpleArea;
import net.ixbeza.dungeonspike.model.field.dungeon.MutableDungeonConfig;
import net.ixbeza.dungeonspike.model.field.stage.StageData;

/**
 * ステージ：【2】老鼠洞穴
 */
public class NormalMouseStageData extends StageData {

    public NormalMouseStageData() {
        // Built first so that getFloorNum() already holds 6 when setFloorNum copies it into the
        // stage.
        Config config = new Config();

        setDungeonConfig(config);
        setId("2");
        setRequiredAdvance(1);
        setName("老鼠洞穴");
        setExplain("老鼠盘踞的地牢。\n周边地区频频受害。\n讨伐处在最深处的Boss吧。");
        setFloorNum(config.getFloorNum());
        setDifficulty(6);
        setTileImageData(new StoneTileImage());
        setWallImageData(new StoneWallImage());
        setStairImageData(new StoneStairImage());
        setBackGroundTextureFilename(Backgrounds.DUNGEON_BASE);
        getLastFloorMessages().add("老鼠头子「这家伙在干啥！喂，小子们给我上！」");
    }

    class Config extends MutableDungeonConfig {

        /**
         * The area factory derives the boss floor from this value, but the unit factory tests the
         * literals 1, 4 and 5. Changing the count means updating both factories.
         */
        private final int floorNum = 6;

        public Config() {
            setFloorNum(floorNum);
            setAreaFactory(floor -> {
                Area area;
                // Matches floor 5. Any other index, including one outside 0 to 5, falls to the
                // RandomArea branch, so this factory never throws.
                if (floor == floorNum - 1) {
                    // 5
                    final int boss1Roomsize = 13;
                    area = new SimpleArea(1, 1, 15, 15,
                        (x, y) -> {
                            // Every (x, y) receives the same 13 by 13 room config.
                            return new AbstractArea.RoomConfig(false, boss1Roomsize, boss1Roomsize);
                        }
                    );
                } else {
                    area = new RandomArea(4, 4, 11, 11);
                }
                return area;
            });

            setAreaUnitGeneratorConfigFactory(floor -> {
                AreaUnitGenerator.AreaUnitGeneratorConfig config;
                // Single floors are tested before the ranges. Floor 1 would otherwise fall into
                // the 0 to 2 branch and floor 4 into the 3 to 4 branch, so moving these checks
                // below the ranges would drop them without error.
                if (floor == 1) {
                    // 1
                    AreaUnitGenerator.MutableAreaUnitGeneratorConfig mutableConfig = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(
                        2, false, 1);
                    // Floor 1 uses the three-argument form (2, false, 1), the same shape as the
                    // boss floor. Its list is four separate NormalMouse entries plus one
                    // FreesiaCat.
                    mutableConfig.getUnitDatas().add(new NormalMouse());
                    mutableConfig.getUnitDatas().add(new NormalMouse());
                    mutableConfig.getUnitDatas().add(new NormalMouse());
                    mutableConfig.getUnitDatas().add(new NormalMouse());
                    mutableConfig.getUnitDatas().add(new FreesiaCat());
                    config = mutableConfig;
                } else if (floor == 4) {
                    // 4
                    AreaUnitGenerator.MutableAreaUnitGeneratorConfig mutableConfig = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(floor + 1, false, 1);
                    // Floor 4 passes floor + 1 = 5 and lists the same four mouse types twice,
                    // giving eight entries.
                    mutableConfig.getUnitDatas().add(new NormalMouse());
                    mutableConfig.getUnitDatas().add(new KiddyMouse());
                    mutableConfig.getUnitDatas().add(new RecoverMouse());
                    mutableConfig.getUnitDatas().add(new FireMouse());

                    mutableConfig.getUnitDatas().add(new NormalMouse());
                    mutableConfig.getUnitDatas().add(new KiddyMouse());
                    mutableConfig.getUnitDatas().add(new RecoverMouse());
                    mutableConfig.getUnitDatas().add(new FireMouse());
                    config = mutableConfig;
                } else if (floor >= 0 && floor < 3) {
                    // 0～2
                    AreaUnitGenerator.MutableAreaUnitGeneratorConfig mutableConfig = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(
                        floor + 1, 5);
                    // Only floors 0 and 2 arrive here, because floor 1 is taken above. They pass 1
                    // or 3 with 5, and the list holds NormalMouse alone.
                    mutableConfig.getUnitDatas().add(new NormalMouse());
                    config = mutableConfig;
                } else if (3 <= floor && floor < 5) {
                    // 3～4
                    AreaUnitGenerator.MutableAreaUnitGeneratorConfig mutableConfig = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(
                        floor + 1, 8);
                    // Only floor 3 arrives here, because floor 4 is taken above. It passes 4 and 8
                    // with three mouse types.
                    mutableConfig.getUnitDatas().add(new NormalMouse());
                    mutableConfig.getUnitDatas().add(new KiddyMouse());
                    mutableConfig.getUnitDatas().add(new RecoverMouse());
                    config = mutableConfig;
                } else if (floor <= 5) {
                    // 5
                    // 敵数：1
                    // レベル：6
                    AreaUnitGenerator.MutableAreaUnitGeneratorConfig mutableConfig = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(
                        6, false, 1);
                    // BossMouse is added first, ahead of three ordinary mouse types, with the
                    // literal 6 as first argument.
                    mutableConfig.getUnitDatas().add(new BossMouse());
                    mutableConfig.getUnitDatas().add(new NormalMouse());
                    mutableConfig.getUnitDatas().add(new KiddyMouse());
                    mutableConfig.getUnitDatas().add(new RecoverMouse());
                    config = mutableConfig;
                } else {
                    // Thrown for floors above 5, such as 6, even though the area factory accepts
                    // them.
                    throw new AssertionError();
                }

                return config;
            });
        }
    }
}
