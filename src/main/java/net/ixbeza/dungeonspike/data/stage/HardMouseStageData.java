/*
 * Defines a six-floor mouse dungeon stage. The constructor sets the stage's id, text, difficulty
 * and stone images, and an inner Config maps each zero-based floor index to an area and to a
 * unit-generator config, with index floorNum - 1 as the boss floor. State flows both ways: the
 * stage copies its floor count from Config, and the boss floor's generator reads the stage
 * difficulty back through the outer instance.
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

public class HardMouseStageData extends StageData {
	/**
	 * Scales both the difficulty (2 * 6 = 12) and Config's floor count (2 * 3 = 6). As a constant
	 * initializer it already holds 2 when Config is built inside the constructor.
	 */
	private final int factor = 2;

	public HardMouseStageData() {
		Config config = new Config();
		setDungeonConfig(config);
		setId("12");
		setRequiredAdvance(5);
		setName("老鼠洞穴 HARD");
		setExplain("老鼠盘踞的地牢。\n"
				+ "周边地区频频受害。\n"
				+ "讨伐处在最深处的Boss吧。");
		setFloorNum(config.getFloorNum());
		setDifficulty(factor * 6);
		setTileImageData(new StoneTileImage());
		setWallImageData(new StoneWallImage());
		setStairImageData(new StoneStairImage());
		setBackGroundTextureFilename(Backgrounds.DUNGEON_BASE);
		getLastFloorMessages().add("老鼠头子「不能原谅了吧？」");
	}

	class Config extends MutableDungeonConfig {
		private final int floorNum = factor * 3;

		public Config() {
			setFloorNum(floorNum);
			// Floors 0 to 4 get RandomArea(4, 4, 11, 11). Floor 5 gets a 15 by 15 SimpleArea whose
			// callback yields a 13 by 13 room config for every (x, y).
			setAreaFactory(floor -> {
				Area area;
				if (floor != (floorNum - 1)) {
					area = new RandomArea(4, 4, 11, 11);
				} else {
					area = new SimpleArea(1, 1, 15, 15,
							(x, y) -> new AbstractArea.RoomConfig(false, 13, 13));
				}
				return area;
			});
			setAreaUnitGeneratorConfigFactory(floor -> {
				AreaUnitGenerator.MutableAreaUnitGeneratorConfig config;
				// Branch order matters here. Floor 1 would otherwise fall into the early-floor
				// branch, and floor 4 into the final-floor one. The first argument is 6 * 2 / 3 = 4.
				if (floor == 1) {
					config = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(floorNum * 2 / 3, false, 1);
					config.getUnitDatas().add(new NormalMouse());
					config.getUnitDatas().add(new NormalMouse());
					config.getUnitDatas().add(new NormalMouse());
					config.getUnitDatas().add(new NormalMouse());
					config.getUnitDatas().add(new FreesiaCat());
				} else if (floor == floorNum - 2) {
					config = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig((floorNum - 1) * 2, false, 1);
					config.getUnitDatas().add(new NormalMouse());
					config.getUnitDatas().add(new KiddyMouse());
					config.getUnitDatas().add(new RecoverMouse());
					config.getUnitDatas().add(new FireMouse());
					config.getUnitDatas().add(new NormalMouse());
					config.getUnitDatas().add(new KiddyMouse());
					config.getUnitDatas().add(new RecoverMouse());
					config.getUnitDatas().add(new FireMouse());
				} else if ((0 <= floor) && (floor <  floorNum / 2)) {
					config = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig((floor + 1) * 2, 5);
					config.getUnitDatas().add(new NormalMouse());
				} else if ((floorNum / 2 <= floor) &&  (floor < floorNum - 2)) {

					config = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig((floor + 1) * 2, 8);
					config.getUnitDatas().add(new NormalMouse());
					config.getUnitDatas().add(new KiddyMouse());
					config.getUnitDatas().add(new RecoverMouse());
				} else if (floor <= floorNum - 1) {
					config = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(HardMouseStageData.this.getDifficulty(), false, 1);
					config.getUnitDatas().add(new BossMouse());
					config.getUnitDatas().add(new NormalMouse());
					config.getUnitDatas().add(new KiddyMouse());
					config.getUnitDatas().add(new RecoverMouse());
				} else {
					// Reached only by indices of 6 or more.
					throw new AssertionError();
				}
				return config;
			});
		}

    }

}
