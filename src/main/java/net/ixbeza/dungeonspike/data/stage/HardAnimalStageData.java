/*
 * Sets up a 20-floor hard stage. The constructor fills in the stage's id, unlock requirement,
 * texts, difficulty and stone images, then attaches a Config. Config holds two lambdas that turn a
 * zero-based floor index into an area layout and into an enemy pool. The layout changes at index
 * 10 and the pool changes at index 5. Both lambdas reject indices above 19 and give index 19 its
 * own boss-floor setup. The boss pool reads the stage difficulty each time its lambda runs.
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
import net.ixbeza.dungeonspike.model.field.area.Area;
import net.ixbeza.dungeonspike.model.field.area.AreaUnitGenerator;
import net.ixbeza.dungeonspike.model.field.area.RandomArea;
import net.ixbeza.dungeonspike.model.field.area.SimpleArea;
import net.ixbeza.dungeonspike.model.field.dungeon.MutableDungeonConfig;
import net.ixbeza.dungeonspike.model.field.stage.StageData;

public class HardAnimalStageData extends StageData {

    private final int factor = 2;

    public HardAnimalStageData() {
        // Config is built first so that its floor count can be copied into the stage below. The
        // lambdas it registers run only when invoked, so reads inside them can see settings made
        // later in this constructor.
        final Config config = new Config();
        setDungeonConfig(config);
        setId("14");
        setRequiredAdvance(7);
        setName("野兽之园 HARD");
        setExplain("好像是动物们的乐园。\n去看看吧。");
        // The floor count is copied from Config (20), so changing floorNum there changes the
        // stage's count as well.
        setFloorNum(config.getFloorNum());
        // The boss-floor unit lambda reads this value back as its first generator argument, so 40
        // also shapes the last floor.
        setDifficulty(40);
        setTileImageData(new StoneTileImage());
        setWallImageData(new StoneWallImage());
        setStairImageData(new StoneStairImage());
        setBackGroundTextureFilename(Backgrounds.DUNGEON_BASE);
        getLastFloorMessages().add(
            "虎王「欢迎来到动物园！」"
        );
    }

    @SuppressWarnings("synthetic-access")
    class Config extends MutableDungeonConfig {
        private final int floorNum = 20;

        public Config(){
            setFloorNum(this.floorNum);
            // Indices 0 to 9 get RandomArea(3, 3, 11, 11) and indices 10 to 18 get RandomArea(4,
            // 4, 11, 11). Indices above 19 throw. The remaining case, index 19 for the last of 20
            // floors, falls to the else branch.
            setAreaFactory(i -> {
                Area area;

                if(0 <= i && i < 10) {
                    area = new RandomArea(3, 3, 11, 11);
                } else if(10 <= i && i < 19) {
                    area = new RandomArea(4, 4, 11, 11);
                } else if(i > 19) {
                    throw new AssertionError();
                } else {
                    // finalFloor
                    area = new SimpleArea(1, 1, 15, 15,
                        (x, y) -> new AbstractArea.RoomConfig(false, 13, 13));
                }

                return area;
            });
            // The first generator argument is 2 * (i + 1), so it climbs by 2 per floor. For
            // example, i = 0 gives 2, i = 4 gives 10 and i = 18 gives 38.
            setAreaUnitGeneratorConfigFactory(i -> {
                AreaUnitGenerator.MutableAreaUnitGeneratorConfig unitConfig;

                if(0 <= i && i < 5) {
                    unitConfig = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(2 * (i + 1),5);
                    unitConfig.getUnitDatas().add(new NormalWolf());
                    unitConfig.getUnitDatas().add(new MiniTiger());
                    unitConfig.getUnitDatas().add(new NormalCat());
                    unitConfig.getUnitDatas().add(new NormalMouse());
                } else if(5 <= i && i < 19) {
                    // From index 5 the second argument rises from 5 to 8 and the pool widens to
                    // ten entries. NormalWolf, MiniTiger and NormalCat are each added twice, so
                    // each appears twice in the list.
                    unitConfig = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(2 * (i + 1),8);
                    unitConfig.getUnitDatas().add(new NormalWolf());
                    unitConfig.getUnitDatas().add(new MiniTiger());
                    unitConfig.getUnitDatas().add(new NormalCat());
                    unitConfig.getUnitDatas().add(new NormalMouse());
                    unitConfig.getUnitDatas().add(new NormalTiger());
                    unitConfig.getUnitDatas().add(new ShooterWolf());
                    unitConfig.getUnitDatas().add(new FireMouse());
                    unitConfig.getUnitDatas().add(new NormalWolf());
                    unitConfig.getUnitDatas().add(new MiniTiger());
                    unitConfig.getUnitDatas().add(new NormalCat());
                } else if(i > 19) {
                    throw new AssertionError();
                } else {
                    // finalFloor
                    unitConfig = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(HardAnimalStageData.this.getDifficulty(),false, 1);
                    unitConfig.getUnitDatas().add(new BossTiger());
                    unitConfig.getUnitDatas().add(new ShooterWolf());
                    unitConfig.getUnitDatas().add(new FireMouse());
                    unitConfig.getUnitDatas().add(new MiniTiger());
                    unitConfig.getUnitDatas().add(new NormalCat());
                }

                return unitConfig;
            });
        }
    }
}
