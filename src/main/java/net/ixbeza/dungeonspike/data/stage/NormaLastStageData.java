/*
 * Defines a thirty-floor stage ending in a dragon boss on floor 29. Its difficulty and floor count
 * are literals rather than derived from a factor. The inner Config maps each zero-based floor
 * index to an area and to a unit-generator config, and the constructor builds it before copying
 * its floor count into the stage.
 */
package net.ixbeza.dungeonspike.data.stage;

import net.ixbeza.dungeonspike.data.image.Backgrounds;
import net.ixbeza.dungeonspike.data.image.maptip.StoneStairImage;
import net.ixbeza.dungeonspike.data.image.maptip.StoneTileImage;
import net.ixbeza.dungeonspike.data.image.maptip.StoneWallImage;
import net.ixbeza.dungeonspike.data.unit.enemy.boss.BossDragon;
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
import net.ixbeza.dungeonspike.model.field.area.AreaUnitGenerator;
import net.ixbeza.dungeonspike.model.field.area.RandomArea;
import net.ixbeza.dungeonspike.model.field.area.SimpleArea;
import net.ixbeza.dungeonspike.model.field.dungeon.MutableDungeonConfig;
import net.ixbeza.dungeonspike.model.field.stage.StageData;

public class NormaLastStageData extends StageData {

	public NormaLastStageData() {
		Config config = new Config();
		setDungeonConfig(config);
		setId("5");
		setRequiredAdvance(4);
		setName("黑之巢穴 HARD");
		setExplain("潮湿的洞穴。\n"
				+ "在最深处到底有什么呢？");
		setFloorNum(config.getFloorNum());
		// The boss floor's generator config repeats 30 as a literal instead of reading
		// getDifficulty(), so changing this value does not change that floor.
		setDifficulty(30);
		setTileImageData(new StoneTileImage());
		setWallImageData(new StoneWallImage());
		setStairImageData(new StoneStairImage());
		setBackGroundTextureFilename(Backgrounds.DUNGEON_BASE);
		getLastFloorMessages().add("是龙！");
	}

	class Config extends MutableDungeonConfig {
		/**
		 * This value also sets the stage's floor count, through setFloorNum(config.getFloorNum())
		 * in the outer constructor.
		 */
		private final int floorNum = 30;

		public Config() {
			setFloorNum(floorNum);
			setAreaFactory(floor -> {
				AbstractArea area;
				// floorNum / 2 = 15, so floors 0 to 14 use RandomArea(3, 3, 11, 11), floors 15 to
				// 28 use RandomArea(4, 4, 11, 11), and floor 29 or a negative index gets the
				// SimpleArea. Indices of 30 or more throw.
				if ((0 <= floor) && (floor < floorNum / 2)) {
					area = new RandomArea(3, 3, 11, 11);
				} else if ((floorNum / 2 <= floor) && (floor < floorNum - 1)) {
					area = new RandomArea(4, 4, 11, 11);
				} else if (floor <= floorNum - 1) {
					area = new SimpleArea(1, 1, 15, 15,
							(x, y) -> new AbstractArea.RoomConfig(false, 13, 13));
				} else {
					throw new AssertionError();
				}
				return area;
			});
			setAreaUnitGeneratorConfigFactory(floor -> {
				AreaUnitGenerator.MutableAreaUnitGeneratorConfig config;
				// Integer division makes floorNum / 4 equal 7, so floors 0 to 6 get first
				// arguments 1 through 7.
				if ((0 <= floor) && (floor <  floorNum / 4)) {
					config = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(floor + 1, 5);
					config.getUnitDatas().add(new NormalLizard());
					config.getUnitDatas().add(new NormalSlime());
					config.getUnitDatas().add(new NormalGoblin());
					config.getUnitDatas().add(new NormalZombi());
				} else if ((floorNum / 4 <= floor) &&  (floor < floorNum - 1)) {
					config = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(floor + 1, 8);
					config.getUnitDatas().add(new NormalLizard());
					config.getUnitDatas().add(new NormalSlime());
					config.getUnitDatas().add(new NormalGoblin());
					config.getUnitDatas().add(new NormalZombi());
					config.getUnitDatas().add(new NormalMouse());
					config.getUnitDatas().add(new KiddyMouse());
					config.getUnitDatas().add(new Normal2Thief());
					config.getUnitDatas().add(new ShooterWolf());
					config.getUnitDatas().add(new FireMouse());
					config.getUnitDatas().add(new NormalLizard());
					config.getUnitDatas().add(new NormalSlime());
					config.getUnitDatas().add(new NormalGoblin());
					config.getUnitDatas().add(new NormalZombi());
				} else if (floor <= floorNum - 1) {
					config = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(30, false, 1);
					config.getUnitDatas().add(new BossDragon());
				} else {
					throw new AssertionError();
				}
				return config;
			});
		}

    }

}
