/*
 * Defines a 999-floor challenge stage whose floors come from two factories keyed by floor index,
 * both held by the inner Config. The constructor installs Config, copies its floor count into the
 * stage, sets text and image data and only then creates the random helper that both factories read
 * when they run. The area factory draws one value that sets both the room size and the first area
 * arguments, and uses a fixed square layout on the last floor. The unit factory picks between the
 * last boss floor, a boss floor every 20 indices with two alternating formulas, and ordinary
 * floors.
 */
package net.ixbeza.dungeonspike.data.stage;

import net.ixbeza.dungeonspike.common.math.RandomHelper;
import net.ixbeza.dungeonspike.common.math.RandomHelperFactory;
import net.ixbeza.dungeonspike.data.image.Backgrounds;
import net.ixbeza.dungeonspike.data.image.maptip.StoneStairImage;
import net.ixbeza.dungeonspike.data.image.maptip.StoneTileImage;
import net.ixbeza.dungeonspike.data.image.maptip.StoneWallImage;
import net.ixbeza.dungeonspike.data.unit.enemy.boss.BossDragon;
import net.ixbeza.dungeonspike.data.unit.enemy.boss.BossMouse;
import net.ixbeza.dungeonspike.data.unit.enemy.boss.BossSamurai;
import net.ixbeza.dungeonspike.data.unit.enemy.boss.BossThief;
import net.ixbeza.dungeonspike.data.unit.enemy.boss.BossTiger;
import net.ixbeza.dungeonspike.data.unit.enemy.cat.NormalCat;
import net.ixbeza.dungeonspike.data.unit.enemy.goblin.NormalGoblin;
import net.ixbeza.dungeonspike.data.unit.enemy.lizard.NormalLizard;
import net.ixbeza.dungeonspike.data.unit.enemy.mouse.FireMouse;
import net.ixbeza.dungeonspike.data.unit.enemy.mouse.KiddyMouse;
import net.ixbeza.dungeonspike.data.unit.enemy.mouse.NormalMouse;
import net.ixbeza.dungeonspike.data.unit.enemy.mouse.RecoverMouse;
import net.ixbeza.dungeonspike.data.unit.enemy.slime.NormalSlime;
import net.ixbeza.dungeonspike.data.unit.enemy.thief.HighThief;
import net.ixbeza.dungeonspike.data.unit.enemy.thief.Normal2Thief;
import net.ixbeza.dungeonspike.data.unit.enemy.thief.NormalThief;
import net.ixbeza.dungeonspike.data.unit.enemy.tiger.MiniTiger;
import net.ixbeza.dungeonspike.data.unit.enemy.tiger.NormalTiger;
import net.ixbeza.dungeonspike.data.unit.enemy.wolf.NormalWolf;
import net.ixbeza.dungeonspike.data.unit.enemy.wolf.ShooterWolf;
import net.ixbeza.dungeonspike.data.unit.zombi.NormalZombi;
import net.ixbeza.dungeonspike.model.field.area.AbstractArea;
import net.ixbeza.dungeonspike.model.field.area.AreaUnitGenerator;
import net.ixbeza.dungeonspike.model.field.area.RandomArea;
import net.ixbeza.dungeonspike.model.field.area.SimpleArea;
import net.ixbeza.dungeonspike.model.field.dungeon.MutableDungeonConfig;
import net.ixbeza.dungeonspike.model.field.stage.StageData;

public class ChallengeStageData extends StageData {

    /**
     * Both factory lambdas read this field only when they are called, so it must be set at the end
     * of the constructor before any floor is generated, even though Config is built first.
     */
    private RandomHelper randomHelper;

    public ChallengeStageData() {
        Config config = new Config();
        setDungeonConfig(config);

        setId("99");
        setRequiredAdvance(0);
        setName("挑战模式");
        setExplain("非常深的地下城。\n" +
                "敌人的等级上升中。");
        // The count is read back from Config so that the stage and its dungeon config both report
        // 999 floors.
        setFloorNum(config.getFloorNum());
        setDifficulty(500);
        setTileImageData(new StoneTileImage());
        setWallImageData(new StoneWallImage());
        setStairImageData(new StoneStairImage());
        setBackGroundTextureFilename(Backgrounds.DUNGEON_BASE);

        randomHelper = RandomHelperFactory.create();
    }

    /**
     * Config is an inner class so that its lambdas can reach the outer randomHelper; each factory
     * receives the floor index i, and 998 is handled as the last floor.
     */
    class Config extends MutableDungeonConfig {

        /**
         * The last index is floorNum - 1 = 998, and integer division gives floorNum / 2 = 499.
         */
        private final int floorNum = 999;

        public Config() {
            setFloorNum(floorNum);
            setAreaFactory(i -> {
                // A first draw of 1 is replaced by a second draw, so the final x is 1 only when
                // both draws give 1; in both branches lv ends equal to x.
                int x = randomHelper.rangeClosed(1, 5);
                int lv;
                if (x == 1) {
                    x = randomHelper.rangeClosed(1, 5);
                    lv = x;
                } else {
                    lv = x;
                }

                // 広さ
                int roomSize;
                // A lower x gives larger rooms: x = 1 draws from 21..41 and x = 5 from 7..11, so a
                // small lv is paired with a big room.
                if (x == 1) {
                    roomSize = randomHelper.rangeClosed(21, 41);
                } else if (x <= 2) {
                    roomSize = randomHelper.rangeClosed(15, 31);
                } else if (x <= 3) {
                    roomSize = randomHelper.rangeClosed(11, 15);
                } else if (x <= 4) {
                    roomSize = randomHelper.rangeClosed(9, 13);
                } else {
                    roomSize = randomHelper.rangeClosed(7, 11);
                }

                AbstractArea area;
                // Floors 0..498 and 499..997 build the same RandomArea, so only the last floor
                // differs.
                if (0 <= i && i < floorNum / 2) {
                    area = new RandomArea(lv, lv, roomSize, roomSize);
                } else if (floorNum / 2 <= i && i < floorNum - 1) {
                    area = new RandomArea(lv, lv, roomSize, roomSize);
                } else if (i <= floorNum - 1) {
                    area = new SimpleArea(1, 1, 15, 15
                            , (x1, y1) -> new AbstractArea.RoomConfig(false, 13, 13));
                } else {
                    throw new AssertionError();
                }

                return area;
            });
            // Builds a new config and new unit data instances on each call.
            setAreaUnitGeneratorConfigFactory(i -> {
                AreaUnitGenerator.MutableAreaUnitGeneratorConfig config;

                // The last floor passes the fixed values 500, false and 1 and offers only the five
                // boss types.
                if (i == floorNum - 1) {
                    // ラスボスフロア用
                    config = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(
                            500
                            , false
                            , 1);

                    config.getUnitDatas().add(new BossMouse());
                    config.getUnitDatas().add(new BossThief());
                    config.getUnitDatas().add(new BossSamurai());
                    config.getUnitDatas().add(new BossTiger());
                    config.getUnitDatas().add(new BossDragon());
                } else {
                    // 20フロア毎にボスを出現させる
                    int f = i / 20;
                    // The i > 1 check keeps floor 0 on the ordinary branch, so the boss floors are
                    // 20, 40, ..., 980.
                    if (i > 1 && i % 20 == 0) {
                        int second = i % 40;
                        // Multiples of 40 use (i / 2, f / 10 + 2): i = 40 gives (20, 2) and i =
                        // 200 gives (100, 3).
                        if (second == 0) {
                            config = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(
                                    i / 2
                                    , f / 10 + 2);
                        } else {
                            // The other boss floors use (i / 2 + 2f + 5, 1): i = 20 gives (17, 1),
                            // and i = 60 gives (30 + 6 + 5, 1) = (41, 1).
                            config = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(
                                    i / 2 + f * 2 + 5
                                    , 1);
                        }

                        config.getUnitDatas().add(new BossMouse());
                        config.getUnitDatas().add(new BossThief());
                        config.getUnitDatas().add(new BossSamurai());
                        config.getUnitDatas().add(new BossTiger());
                        config.getUnitDatas().add(new BossDragon());
                    } else {
                        // Ordinary floors, for example i = 110: f = 5, so the arguments are 56 and
                        // range(1, 5) + 7.
                        config = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(
                                i / 2 + 1
                                , randomHelper.range(1, 5) + 6 + f / 5);

                        // Every ordinary floor offers the same sixteen enemy types.
                        config.getUnitDatas().add(new NormalMouse());
                        config.getUnitDatas().add(new KiddyMouse());
                        config.getUnitDatas().add(new RecoverMouse());
                        config.getUnitDatas().add(new FireMouse());
                        config.getUnitDatas().add(new NormalThief());
                        config.getUnitDatas().add(new Normal2Thief());
                        config.getUnitDatas().add(new HighThief());
                        config.getUnitDatas().add(new NormalWolf());
                        config.getUnitDatas().add(new MiniTiger());
                        config.getUnitDatas().add(new NormalCat());
                        config.getUnitDatas().add(new NormalTiger());
                        config.getUnitDatas().add(new ShooterWolf());
                        config.getUnitDatas().add(new NormalLizard());
                        config.getUnitDatas().add(new NormalSlime());
                        config.getUnitDatas().add(new NormalGoblin());
                        config.getUnitDatas().add(new NormalZombi());
                    }
                }

                return config;
            });
        }
    }
}
