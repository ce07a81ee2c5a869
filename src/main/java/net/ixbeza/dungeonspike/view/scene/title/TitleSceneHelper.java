/*
 * Typed accessors over the application context's flash data map, with one fixed key per value, let
 * screens pass the player, stage, save flag and artifact ids between each other without direct
 * references. startDungeonScene reads the player and stage back and switches to a new dungeon
 * scene. Instances keep no state of their own, so any number created from the same context see the
 * same values.
 */
package net.ixbeza.dungeonspike.view.scene.title;

import java.util.List;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.model.field.stage.StageData;
import net.ixbeza.dungeonspike.model.unit.data.ManualUnitData;
import net.ixbeza.dungeonspike.view.scene.field.DungeonScene;

/**
 * 选择地下城画面的辅助类。
 *
 */
public class TitleSceneHelper {

	private static final String PLAYER_DATA = "player_data";
	private static final String STAGE_DATA = "stage_data";
	private static final String HAS_SAVE_DATA = "has_save_data";
	private static final String ARTIFACT_IDS = "artifact_ids";

	private final ApplicationContext context;

	public TitleSceneHelper(ApplicationContext context) {
		this.context = context;
	}

	public ManualUnitData getPlayerData () {
		return (ManualUnitData) context.getFlashData().get(PLAYER_DATA);
	}

	public void setPlayerData (ManualUnitData playerData) {
		context.getFlashData().put(PLAYER_DATA, playerData);
	}

	public StageData getStageData () {
		return (StageData) context.getFlashData().get(STAGE_DATA);
	}

	public void setStageData (StageData stageData) {
		context.getFlashData().put(STAGE_DATA, stageData);
	}

	/**
	 * Returns the boxed value, which is null if it was never set, so unboxing it to boolean would
	 * throw.
	 */
	public Boolean isSaveDataEnable () {
		return (Boolean) context.getFlashData().get(HAS_SAVE_DATA);
	}

	public void setSaveDataEnable (Boolean enable) {
		context.getFlashData().put(HAS_SAVE_DATA, enable);
	}

	/**
	 * The cast is unchecked; a list of another element type stored under this key only fails when
	 * its elements are read as integers.
	 */
	public List<Integer> getArtifactIds () {
		return (List<Integer>) context.getFlashData().get(ARTIFACT_IDS);
	}

	public void setArtifactIds (List<Integer> artifactIds) {
		context.getFlashData().put(ARTIFACT_IDS, artifactIds);
	}

	/**
	 * 开始地下城画面。
	 *
	 */
	public void startDungeonScene(boolean useArtifacts) {
		// Both values must have been stored beforehand through setPlayerData and setStageData;
		// otherwise IllegalStateException is thrown before any scene is created.
		ManualUnitData unitData = getPlayerData();
		StageData stageData = getStageData();

		if (unitData == null || stageData == null) {
			// 未设置角色或地下城数据
			throw new IllegalStateException();
		}

		// 画面的切换
        DungeonScene dungeonScene = new DungeonScene(context);
        // The dungeon is started before sceneMove so the scene is already filled when it becomes
        // current.
        dungeonScene.startDungeon(unitData, stageData, useArtifacts);
        context.sceneMove(dungeonScene);
	}

}
