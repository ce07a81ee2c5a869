/*
 * Sets up a 30-floor hard stage, built the same way as the other hard stage data. The constructor
 * sets the id, unlock requirement, texts, difficulty 60 and stone images, then attaches a Config.
 * Config's two lambdas map a zero-based floor index to a layout and to an enemy pool. The layout
 * changes at index 15 and the pool changes at index 7. Both lambdas reject indices above 29, and
 * index 29 gets a single-room boss floor whose pool holds only BossThief2.
 */
package net.ixbeza.dungeonspike.data.stage;

import net.ixbeza.dungeonspike.data.image.Backgrounds;
import net.ixbeza.dungeonspike.data.image.maptip.StoneStairImage;
import net.ixbeza.dungeonspike.data.image.maptip.StoneTileImage;
import net.ixbeza.dungeonspike.data.image.maptip.StoneWallImage;
import net.ixbeza.dungeonspike.data.unit.enemy.boss.BossThief2;
import net.ixbeza.dungeonspike.data.unit.enemy.goblin.NormalGoblin;
import net.ixbeza.dungeonspike.data.unit.enemy.lizard.NormalLizard;
import net.ixbeza.dungeonspike.data.unit.enemy.mouse.FireMouse;
import net.ixbeza.dungeonspike.data.unit.enemy.mouse.KiddyMouse;
import net.ixbeza.dungeonspike.data.unit.enemy.mouse.NormalMouse;
import net.ixbeza.dungeonspike.data.unit.enemy.slime.NormalSlime;
import net.ixbeza.dungeonspike.data.unit.enemy.thief.Normal2Thief;
import net.ixbeza.dungeonspike.data.unit.enemy.wolf.ShooterWolf;
import net.ixbeza.dungeonspike.data.unit.zombi.NormalZombi;
import net.ixbeza.dungeonspike.model.field.area.AbstractArea;
import net.ixbeza.dungeonspike.model.field.area.Area;
import net.ixbeza.dungeonspike.model.field.area.AreaUnitGenerator;
import net.ixbeza.dungeonspike.model.field.area.RandomArea;
import net.ixbeza.dungeonspike.model.field.area.SimpleArea;
import net.ixbeza.dungeonspike.model.field.dungeon.MutableDungeonConfig;
import net.ixbeza.dungeonspike.model.field.stage.StageData;

public class HardLastStageData extends StageData {

    private final int factor = 2;

    public HardLastStageData() {
        // Config is created before the stage fields are set. Its lambdas read the outer difficulty
        // only when they are invoked, not here.
        final Config config = new Config();
        setDungeonConfig(config);
        setId("15");
        setRequiredAdvance(8);
        setName("黑之巢穴 HARD");
        setExplain("潮湿的洞穴。\n在最深处到底有什么呢？");
        // The floor count is copied from Config (30), so the stage and its dungeon config always
        // report the same count.
        setFloorNum(config.getFloorNum());
        // The boss-floor unit lambda reads this 60 back through getDifficulty. Raising it changes
        // the final floor's generator, not the earlier floors.
        setDifficulty(60);
        setTileImageData(new StoneTileImage());
        setWallImageData(new StoneWallImage());
        setStairImageData(new StoneStairImage());
        setBackGroundTextureFilename(Backgrounds.DUNGEON_BASE);
        getLastFloorMessages().add(
            "头目「等你很久了……」"
        );
    }

    @SuppressWarnings("synthetic-access")
    class Config extends MutableDungeonConfig {
        private final int floorNum = 30;

        public Config(){
            setFloorNum(this.floorNum);
            // Indices 0 to 14 get RandomArea(3, 3, 11, 11) and indices 15 to 28 get RandomArea(4,
            // 4, 11, 11). Indices above 29 throw an AssertionError, and anything else falls to the
            // single-room layout.
            setAreaFactory(i -> {
                Area area;

                if(0 <= i && i < 15) {
                    area = new RandomArea(3, 3, 11, 11);
                } else if(15 <= i && i < 29) {
                    area = new RandomArea(4, 4, 11, 11);
                } else if(i > 29) {
                    throw new AssertionError();
                } else {
                    // finalFloor
                    area = new SimpleArea(1, 1, 15, 15,
                        (x, y) -> new AbstractArea.RoomConfig(false, 13, 13));
                }


                return area;
            });
            // The first argument follows 2 * (i + 1). For example, i = 0 gives 2, i = 6 gives 14
            // and i = 28 gives 58, so later floors get larger values.
            setAreaUnitGeneratorConfigFactory(i -> {
                AreaUnitGenerator.MutableAreaUnitGeneratorConfig unitConfig;

                if(0 <= i && i < 7) {
                    unitConfig = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(2 * (i + 1),5);
                    unitConfig.getUnitDatas().add(new NormalLizard());
                    unitConfig.getUnitDatas().add(new NormalSlime());
                    unitConfig.getUnitDatas().add(new NormalGoblin());
                    unitConfig.getUnitDatas().add(new NormalZombi());
                } else if(7 <= i && i < 29) {
                    // From index 7 the second argument moves from 5 to 8 and the pool grows to
                    // thirteen entries. NormalLizard, NormalSlime, NormalGoblin and NormalZombi
                    // are each added twice.
                    unitConfig = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(2 * (i + 1),8);
                    unitConfig.getUnitDatas().add(new NormalLizard());
                    unitConfig.getUnitDatas().add(new NormalSlime());
                    unitConfig.getUnitDatas().add(new NormalGoblin());
                    unitConfig.getUnitDatas().add(new NormalZombi());
                    unitConfig.getUnitDatas().add(new NormalMouse());
                    unitConfig.getUnitDatas().add(new KiddyMouse());
                    unitConfig.getUnitDatas().add(new Normal2Thief());
                    unitConfig.getUnitDatas().add(new ShooterWolf());
                    unitConfig.getUnitDatas().add(new FireMouse());
                    unitConfig.getUnitDatas().add(new NormalLizard());
                    unitConfig.getUnitDatas().add(new NormalSlime());
                    unitConfig.getUnitDatas().add(new NormalGoblin());
                    unitConfig.getUnitDatas().add(new NormalZombi());
                } else if(i > 29) {
                    throw new AssertionError();
                } else {
                    // finalFloor
                    unitConfig = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(HardLastStageData.this.getDifficulty(),false, 1);
                    // Unlike the other hard stage's boss floor, which also lists regular enemies,
                    // this pool holds a single entry.
                    unitConfig.getUnitDatas().add(new BossThief2());
                }

                return unitConfig;
            });
        }
    }
}
