/*
 * Builds stage 4 by filling StageData with its id, unlock requirement, name, explanation,
 * difficulty, stone map images, background and a last-floor message. It also attaches an inner
 * Config that sets the floor count and two per-floor factories. Both factories take a floor index
 * and branch on hard-coded ranges. The area factory picks a RandomArea (3, 3 on floors 0 to 9, 4,
 * 4 on floors 10 to 18) or a one-room SimpleArea on floor 19. The unit factory picks the
 * constructor arguments and enemy list for that floor's AreaUnitGenerator.
 */
package net.ixbeza.dungeonspike.data.stage;

import net.ixbeza.dungeonspike.data.image.Backgrounds;
import net.ixbeza.dungeonspike.data.image.maptip.StoneStairImage;
import net.ixbeza.dungeonspike.data.image.maptip.StoneTileImage;
import net.ixbeza.dungeonspike.data.image.maptip.StoneWallImage;
import net.ixbeza.dungeonspike.data.unit.enemy.boss.BossTiger;
import net.ixbeza.dungeonspike.data.unit.enemy.cat.NormalCat;
import net.ixbeza.dungeonspike.data.unit.enemy.mouse.FireMouse;
import net.ixbeza.dungeonspike.data.unit.enemy.mouse.NormalMouse;
import net.ixbeza.dungeonspike.data.unit.enemy.tiger.MiniTiger;
import net.ixbeza.dungeonspike.data.unit.enemy.tiger.NormalTiger;
import net.ixbeza.dungeonspike.data.unit.enemy.wolf.NormalWolf;
import net.ixbeza.dungeonspike.data.unit.enemy.wolf.ShooterWolf;
import net.ixbeza.dungeonspike.model.field.area.AbstractArea;
import net.ixbeza.dungeonspike.model.field.area.AreaUnitGenerator;
import net.ixbeza.dungeonspike.model.field.area.RandomArea;
import net.ixbeza.dungeonspike.model.field.area.SimpleArea;
import net.ixbeza.dungeonspike.model.field.dungeon.MutableDungeonConfig;
import net.ixbeza.dungeonspike.model.field.stage.StageData;

/**
 * ステージ：【4】野兽之园
 */
public class NormalAnimalStageData extends StageData {

    public NormalAnimalStageData() {
        // Config must exist before the setters because its constructor sets the floor count, which
        // setFloorNum below reads back through getFloorNum().
        Config config = new Config();

        setDungeonConfig(config);
        setId("4");
        setRequiredAdvance(3);
        setName("野兽之园");
        setExplain("好像是动物们的乐园。\n去看看吧。");
        setFloorNum(config.getFloorNum());
        setDifficulty(20);
        setTileImageData(new StoneTileImage());
        setWallImageData(new StoneWallImage());
        setStairImageData(new StoneStairImage());
        setBackGroundTextureFilename(Backgrounds.DUNGEON_BASE);
        getLastFloorMessages().add("虎王「这里并不是动物园……」");
    }

    /**
     * Its branch bounds are literals (5, 10, 19), not values derived from floorNum, so the floor
     * count and these ranges must be kept in step by hand.
     */
    class Config extends MutableDungeonConfig {

        /**
         * Twenty floors means indices 0 to 19. Both factories throw AssertionError above 19, so
         * raising this without widening their branches breaks the new deeper floors.
         */
        private final int floorNum = 20;

        public Config() {
            setFloorNum(floorNum);
            setAreaFactory(floor -> {
                AbstractArea area;
                // Floor 9 is the last to get RandomArea(3, 3, 11, 11). Floor 10 switches to the 4,
                // 4 form below.
                if (floor >= 0 && floor < 10) {
                    // 0～9
                    area = new RandomArea(3, 3, 11, 11);
                } else if (10 <= floor && floor < 19) {
                    // 10～18
                    area = new RandomArea(4, 4, 11, 11);
                } else if (floor <= 19) {
                    // 19
                    final int boss1Roomsize = 13;
                    // Floor 19 gets a fixed SimpleArea whose room lambda ignores x and y and
                    // returns the same 13 by 13 RoomConfig for every position.
                    area = new SimpleArea(1, 1, 15, 15,
                        (x, y) -> {
                            return new AbstractArea.RoomConfig(false, boss1Roomsize, boss1Roomsize);
                        }
                    );
                } else {
                    // Reached for any floor above 19, such as 20.
                    throw new AssertionError();
                }
                return area;
            });

            setAreaUnitGeneratorConfigFactory(floor -> {
                AreaUnitGenerator.AreaUnitGeneratorConfig config;

                // The first constructor argument is floor + 1. Floors 0 to 4 pass 1 to 5, and
                // floor 18 in the next branch passes 19, one below the literal 20 used on floor
                // 19.
                if (floor >= 0 && floor < 5) {
                    // 0～4
                    AreaUnitGenerator.MutableAreaUnitGeneratorConfig mutableConfig = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(
                        floor + 1, 5);
                    mutableConfig.getUnitDatas().add(new NormalWolf());
                    mutableConfig.getUnitDatas().add(new MiniTiger());
                    mutableConfig.getUnitDatas().add(new NormalCat());
                    mutableConfig.getUnitDatas().add(new NormalMouse());
                    config = mutableConfig;
                } else if (5 <= floor && floor < 19) {
                    // 5～18
                    AreaUnitGenerator.MutableAreaUnitGeneratorConfig mutableConfig = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(
                        floor + 1, 8);
                    // Ten entries in all: NormalWolf, MiniTiger and NormalCat are each added
                    // twice, as separate instances, alongside four other types.
                    mutableConfig.getUnitDatas().add(new NormalWolf());
                    mutableConfig.getUnitDatas().add(new MiniTiger());
                    mutableConfig.getUnitDatas().add(new NormalCat());
                    mutableConfig.getUnitDatas().add(new NormalMouse());
                    mutableConfig.getUnitDatas().add(new NormalTiger());
                    mutableConfig.getUnitDatas().add(new ShooterWolf());
                    mutableConfig.getUnitDatas().add(new FireMouse());
                    mutableConfig.getUnitDatas().add(new NormalWolf());
                    mutableConfig.getUnitDatas().add(new MiniTiger());
                    mutableConfig.getUnitDatas().add(new NormalCat());
                    config = mutableConfig;
                } else if (floor <= 19) {
                    // 19
                    // 敵数：1
                    // レベル：20
                    AreaUnitGenerator.MutableAreaUnitGeneratorConfig mutableConfig = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(
                        20, false, 1);
                    // BossTiger is added first, ahead of NormalCat and ShooterWolf. The first
                    // argument is the literal 20, which equals floor + 1 on floor 19.
                    mutableConfig.getUnitDatas().add(new BossTiger());
                    mutableConfig.getUnitDatas().add(new NormalCat());
                    mutableConfig.getUnitDatas().add(new ShooterWolf());
                    config = mutableConfig;
                } else {
                    // Thrown for floors above 19, matching the area factory.
                    throw new AssertionError();
                }

                return config;
            });
        }
    }
}
