/*
 * Defines a twelve-floor thief dungeon stage whose inner Config maps each zero-based floor index
 * to an area and to an enemy set, with floor 11 as the boss floor. The constructor builds Config
 * first so the stage's floor count can be copied from it. The boss floor's generator reads the
 * stage difficulty back through the outer instance.
 */
package net.ixbeza.dungeonspike.data.stage;

import net.ixbeza.dungeonspike.data.image.Backgrounds;
import net.ixbeza.dungeonspike.data.image.maptip.StoneStairImage;
import net.ixbeza.dungeonspike.data.image.maptip.StoneTileImage;
import net.ixbeza.dungeonspike.data.image.maptip.StoneWallImage;
import net.ixbeza.dungeonspike.data.unit.enemy.boss.BossSamurai;
import net.ixbeza.dungeonspike.data.unit.enemy.mouse.FireMouse;
import net.ixbeza.dungeonspike.data.unit.enemy.mouse.NormalMouse;
import net.ixbeza.dungeonspike.data.unit.enemy.thief.HighThief;
import net.ixbeza.dungeonspike.data.unit.enemy.thief.Normal2Thief;
import net.ixbeza.dungeonspike.data.unit.enemy.thief.NormalThief;
import net.ixbeza.dungeonspike.model.field.area.AbstractArea;
import net.ixbeza.dungeonspike.model.field.area.AreaUnitGenerator;
import net.ixbeza.dungeonspike.model.field.area.RandomArea;
import net.ixbeza.dungeonspike.model.field.area.SimpleArea;
import net.ixbeza.dungeonspike.model.field.dungeon.MutableDungeonConfig;
import net.ixbeza.dungeonspike.model.field.stage.StageData;

public class HardThiefStageData extends StageData {
	private final int factor = 2;

	public HardThiefStageData() {
		Config config = new Config();
		setDungeonConfig(config);
		setId("13");
		setRequiredAdvance(6);
		setName("盗贼巢穴 HARD");
		setExplain("彻查盗贼巢穴。\n"
				+ "讨伐处在最深处的头子。");
		setFloorNum(config.getFloorNum());
		// 2 * 12 = 24, which becomes the first argument of the boss floor's generator config.
		setDifficulty(factor * 12);
		setTileImageData(new StoneTileImage());
		setWallImageData(new StoneWallImage());
		setStairImageData(new StoneStairImage());
		setBackGroundTextureFilename(Backgrounds.DUNGEON_BASE);
		getLastFloorMessages().add("保镖「……」");
	}

	class Config extends MutableDungeonConfig {
		private final int floorNum = factor * 6;

		public Config() {
			setFloorNum(floorNum);
			setAreaFactory(floor -> {
				AbstractArea area;
				// floorNum / 2 = 6, so floors 0 to 5 use RandomArea(3, 3, 11, 11), floors 6 to 10
				// use RandomArea(4, 4, 11, 11), and floor 11 uses the 15 by 15 SimpleArea.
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
				// floorNum / 3 = 4, so floors 0 to 3 get first arguments 2, 4, 6 and 8.
				if ((0 <= floor) && (floor <  floorNum / 3)) {
					config = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig((floor + 1) * 2, 5);
					config.getUnitDatas().add(new NormalThief());
					config.getUnitDatas().add(new Normal2Thief());
				} else if ((floorNum / 3 <= floor) &&  (floor < floorNum - 1)) {
					config = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig((floor + 1) * 2, 8);
					config.getUnitDatas().add(new NormalThief());
					config.getUnitDatas().add(new Normal2Thief());
					config.getUnitDatas().add(new HighThief());
					config.getUnitDatas().add(new NormalMouse());
					config.getUnitDatas().add(new FireMouse());
					config.getUnitDatas().add(new NormalThief());
					config.getUnitDatas().add(new Normal2Thief());
				} else if (floor <= floorNum - 1) {
					config = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(HardThiefStageData.this.getDifficulty(), false, 1);
					config.getUnitDatas().add(new BossSamurai());
				} else {
					throw new AssertionError();
				}
				return config;
			});
		}

    }

}
