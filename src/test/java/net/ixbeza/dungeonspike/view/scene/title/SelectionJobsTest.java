/*
 * Walks the title screens from choosing a dungeon to starting a run, and checks what each list and
 * detail shows and how saved data changes it. The openDungeon and openCharacter helpers tap
 * through the lists by their button texts and row indexes. These lists hold one more row than
 * entries (1 + 5 for five dungeons, 1 + 1 for one result), so index 1 is the first entry. Saved
 * data is written with the save classes' own initialize and save calls while the game runs, and
 * the screen opened next must reflect it.
 */
package net.ixbeza.dungeonspike.view.scene.title;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;

import net.ixbeza.dungeonspike.GameDriver;
import net.ixbeza.dungeonspike.data.stage.TutorialStageData;
import net.ixbeza.dungeonspike.data.unit.player.Player;
import net.ixbeza.dungeonspike.logic.DungeonLogic;
import net.ixbeza.dungeonspike.model.field.stage.StageData;
import net.ixbeza.dungeonspike.model.field.stage.StageResult;
import net.ixbeza.dungeonspike.model.item.artifact.ArtifactProvider;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.save.impl.AdvanceSaveData;
import net.ixbeza.dungeonspike.save.impl.ArtifactSaveData;
import net.ixbeza.dungeonspike.save.impl.DungeonSaveData;
import net.ixbeza.dungeonspike.save.impl.StageResultsSaveData;
import net.ixbeza.dungeonspike.view.scene.common.ability.AbilityDetailView;
import net.ixbeza.dungeonspike.view.scene.common.skill.SkillDetailView;
import net.ixbeza.dungeonspike.view.scene.common.skill.SkillListRow;
import net.ixbeza.dungeonspike.view.scene.common.skill.SkillListView;
import net.ixbeza.dungeonspike.view.scene.field.DungeonScene;
import net.ixbeza.dungeonspike.view.scene.field.result.StageResultListScene;
import net.ixbeza.dungeonspike.view.scene.field.result.StageResultRow;
import net.ixbeza.dungeonspike.view.scene.field.result.StageResultScene;
import net.ixbeza.dungeonspike.view.scene.title.playerdetail.PlayerDetailScene;
import net.ixbeza.dungeonspike.view.scene.title.playerlist.PlayerDataRow;
import net.ixbeza.dungeonspike.view.scene.title.playerlist.PlayerListScene;
import net.ixbeza.dungeonspike.view.scene.title.stagedetail.StageDetailScene;
import net.ixbeza.dungeonspike.view.scene.title.stagelist.StageDataRow;
import net.ixbeza.dungeonspike.view.scene.title.stagelist.StageListScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the title to a started run: dungeon list and detail, ranking, character list and detail, start. */
@RunWith(RobolectricTestRunner.class)
public class SelectionJobsTest {

    /** Opens the dungeon list and the detail of its row (1 = first dungeon). */
    private static StageData openDungeon(GameDriver game, int row) {
        game.tapText("选择地下城");
        StageDataRow stageRow = game.findAll(StageDataRow.class).get(row);
        game.tap(stageRow);
        // The detail scene is looked up only to check that the tap opened it; the returned scene
        // is not used.
        game.find(StageDetailScene.class);
        // The row's own StageData is returned so callers can compare the screen with the data
        // object it was built from.
        return stageRow.getStageData();
    }

    /** Opens the dungeon of the row, its character list and the detail of the first character. */
    private static void openCharacter(GameDriver game, int dungeonRow) {
        openDungeon(game, dungeonRow);
        game.tapText("选择\n角色");
        // Index 1 is the first character row, following the extra leading row these lists hold.
        game.tap(game.findAll(PlayerDataRow.class).get(1));
        game.find(PlayerDetailScene.class);
    }

    private static boolean none(GameDriver game, Class<? extends com.badlogic.gdx.scenes.scene2d.Actor> type) {
        // This is true when no actor of the given type is on screen; the tests use it to confirm
        // that a scene was closed.
        return game.findAll(type).isEmpty();
    }

    @Test
    public void dungeonListShowsTheStagesUnlockedBySavedAdvance() { // S1
        try (GameDriver game = GameDriver.launch()) {
            game.tapText("选择地下城");
            assertTrue(game.shows("已解锁地下城: 3 / 10")); // advance 1 by default
            assertTrue(game.shows("老鼠洞穴"));
            assertFalse(game.shows("盗贼巢穴"));
            game.tapText("关闭");

            // A new advance save of 3 replaces the default. Both cases shown fit unlocked =
            // advance + 2: advance 1 shows 3 dungeons and advance 3 shows 5.
            AdvanceSaveData advance = new AdvanceSaveData();
            advance.initialize();
            advance.setAdvance(3);
            assertTrue(advance.save());
            game.tapText("选择地下城");
            assertTrue(game.shows("已解锁地下城: 5 / 10"));
            assertTrue(game.shows("盗贼巢穴"));
            // Five dungeon rows plus the one extra row that the lists hold.
            assertEquals(1 + 5, game.findAll(StageDataRow.class).size());
        }
    }

    @Test
    public void dungeonDetailShowsTheTappedStage() { // S2
        try (GameDriver game = GameDriver.launch()) {
            StageData stage = openDungeon(game, 2);
            assertEquals("老鼠洞穴", stage.getName());
            assertTrue(game.shows("【老鼠洞穴】"));
            assertTrue(game.shows(stage.getExplain()));
            game.findText("BOSS Lv: ");
            game.findText(String.valueOf(stage.getDifficulty()));
            // The detail must name the first unit of the generator config built for floor index 0.
            game.findText(stage.getDungeonConfig().getAreaUnitGeneratorConfigFactory().apply(0)
                    .getUnmodifiableUnitDatas().get(0).getName());
            // A new TitleSceneHelper on the same context returns the identical StageData, so the
            // choice carries over to the screens that follow.
            assertSame(stage, new TitleSceneHelper(game.context()).getStageData());
        }
    }

    @Test
    public void backToListClosesOnlyTheDetail() { // S3
        try (GameDriver game = GameDriver.launch()) {
            openDungeon(game, 1);
            game.tapText("回到\n一览");
            assertTrue(none(game, StageDetailScene.class));
            game.find(StageListScene.class);
            game.device.back(); // the detail's BACK listener went with it: BACK closes the list
            assertTrue(none(game, StageListScene.class));
        }
    }

    @Test
    public void characterListShowsTheUnlockedCharacters() { // C1
        try (GameDriver game = GameDriver.launch()) {
            openDungeon(game, 1);
            game.tapText("选择\n角色");
            game.find(PlayerListScene.class);
            // Four of six characters are unlocked: all four listed names must be found and the two
            // others must be absent.
            assertTrue(game.shows("已解锁角色: 4 / 6"));
            for (String name : new String[] {"冒险家", "骑士", "剑士", "游客"}) game.findText(name);
            assertFalse(game.shows("猎人"));
            assertFalse(game.shows("魔法师"));
        }
    }

    @Test
    public void characterDetailShowsTheTappedCharacter() { // C2
        try (GameDriver game = GameDriver.launch()) {
            openCharacter(game, 1);
            game.findText("【冒险家】");
            game.findText("初期能力");
            game.findText("成长率");
            Player player = new Player();
            // Every ability's display name must appear, and so must the adventurer's initial HP
            // taken from a new Player.
            for (AbilityType type : AbilityType.values()) game.findText(type.getDisplayName());
            game.findText(String.valueOf(player.getInitialAbility().getAt(AbilityType.HP)));
            // Opening the detail also stores the character as the chosen player data.
            assertEquals("冒险家", new TitleSceneHelper(game.context()).getPlayerData().getName());
        }
    }

    @Test
    public void abilityHelpOpensFromTheDetail() { // C3
        try (GameDriver game = GameDriver.launch()) {
            openCharacter(game, 1);
            // This taps the first "[?]" label and expects help for the first AbilityType, so the
            // help icons follow the enum's order.
            game.tap(game.findAll(a -> a instanceof Label && "[?]".equals(((Label) a).getText().toString())).get(0));
            game.find(AbilityDetailView.class);
            game.findText("【" + AbilityType.values()[0].getDisplayName() + "】");
            // BACK closes only the help view; the character detail stays open.
            game.device.back();
            assertTrue(none(game, AbilityDetailView.class));
            game.find(PlayerDetailScene.class);
            // HP's "[?]" where the window shows it, tapped as a finger does.
            game.device.tap(143, 322);
            // A raw device tap needs frames to be processed before the help text can be found.
            game.device.frames(20);
            game.findText("【" + AbilityType.HP.getDisplayName() + "】");
        }
    }

    @Test
    public void skillsOfTheCharacterAndOneSkillsDetail() { // C4
        try (GameDriver game = GameDriver.launch()) {
            openCharacter(game, 1);
            game.tapText("所持\n技能");
            game.find(SkillListView.class);
            // The expected name is the first skill of a new Player, and row index 1 opens it,
            // again past the extra leading row.
            String skill = new Player().getSkills().get(0).getName();
            game.findText(skill);
            game.tap(game.findAll(SkillListRow.class).get(1));
            game.find(SkillDetailView.class);
            game.findText("【" + skill + "】");
            // This label is only checked to be present, as part of the skill detail's layout.
            game.findText("命中: ");
        }
    }

    @Test
    public void startRunsTheChosenDungeonAndSavesIt() { // C5
        try (GameDriver game = GameDriver.launch()) {
            // The started run must be the first dungeon with the adventurer and no artifacts, and
            // it must already be saved to local storage.
            DungeonLogic logic = TitleJobsTest.logic(game.startDungeon());
            assertEquals("1", logic.getStageData().getId());
            assertEquals("冒险家", logic.getPlayerUnit().getBattleUnit().getUnitData().getName());
            assertTrue(logic.getAppliedArtifacts().isEmpty());
            assertTrue(Gdx.files.local("save/dungeon_data_").exists());
        }
    }

    @Test
    public void savedArtifactsAskWhetherToUseThem() { // C5 artifact dialog
        try (GameDriver game = GameDriver.launch()) {
            // The first id of the artifact map's key set is saved as the only artifact, which
            // makes starting a run ask about artifacts.
            int id = ArtifactProvider.getAllArtifactMap().keySet().iterator().next();
            ArtifactSaveData artifacts = new ArtifactSaveData();
            artifacts.initialize();
            artifacts.setArtifactIds(new ArrayList<>(Collections.singletonList(id)));
            assertTrue(artifacts.save());

            openCharacter(game, 1);
            game.tapText("挑战\n地下城！");
            game.findText("【神器】");
            game.device.tap(240, 20); // the mask closes the dialog without a choice
            game.device.frames(10);
            assertFalse(game.shows("【神器】"));
            game.device.back(); // the dialog's BACK listener went with it: BACK closes the detail
            assertTrue(none(game, PlayerDetailScene.class));

            // This reopens the character detail that BACK closed above, to try the dialog's other
            // answers.
            game.tap(game.findAll(PlayerDataRow.class).get(1));
            game.tapText("挑战\n地下城！");
            game.tapText("返回");
            assertFalse(game.shows("【神器】"));
            // Declining with "返回" starts no run: the scene is still the title scene.
            assertTrue(game.scene() instanceof TitleScene);

            game.tapText("挑战\n地下城！");
            // Choosing "使用" starts the run with the saved artifact applied, and the checks below
            // require exactly that one id.
            game.tapText("使用");
            game.waitFor(() -> game.scene() instanceof DungeonScene, 200);
            DungeonLogic logic = TitleJobsTest.logic(game.dungeon());
            assertEquals(1, logic.getAppliedArtifacts().size());
            assertEquals(id, logic.getAppliedArtifacts().get(0).getId());
        }
    }

    @Test
    public void startOverASavedRunWarnsBeforeOverwriting() throws Exception { // C5 overwrite warning
        // Both launches share this directory, so the second game sees the run saved by the first.
        Path storage = Files.createTempDirectory("storage");
        try (GameDriver game = GameDriver.launch(storage)) {
            game.startDungeon(); // saves a run of the first dungeon
        }
        try (GameDriver game = GameDriver.launch(storage)) {
            // Choosing dungeon 2 while a run of dungeon 1 is saved must bring up the warning
            // before anything is overwritten.
            openCharacter(game, 2);
            game.tapText("挑战\n地下城！");
            game.findText("【警告】");
            game.tapText("否");
            assertFalse(game.shows("【警告】"));
            // "否" closes the warning and leaves the saved run's stage id at "1".
            assertEquals("1", savedStageId());

            game.tapText("挑战\n地下城！");
            // "是" starts dungeon 2, and the save then holds the new run's stage id "2".
            game.tapText("是");
            game.waitFor(() -> game.scene() instanceof DungeonScene, 200);
            assertEquals("2", TitleJobsTest.logic(game.dungeon()).getStageData().getId());
            assertEquals("the new run replaced the save", "2", savedStageId());
        }
    }

    private static String savedStageId() {
        // A fresh DungeonSaveData loads the stored run. The test fails if nothing loads, and
        // otherwise the saved run's stage id is returned.
        DungeonSaveData save = new DungeonSaveData();
        assertTrue(save.load());
        return save.getDungeonLogic().getStageData().getId();
    }

    /** Saves one result of the first dungeon, reached floor 1 with a fresh adventurer. */
    private static StageResult saveResult() {
        DungeonLogic logic = new DungeonLogic();
        // The run is started directly in the model with a new Player, the tutorial stage and an
        // empty list, without touching the screens.
        logic.start(new Player(), new TutorialStageData(), new ArrayList<>(), false);
        StageResult result = new StageResult(logic);
        StageResultsSaveData results = new StageResultsSaveData();
        results.initialize();
        results.addStageResult(result);
        // The result is saved under "1", the id of the first dungeon whose ranking the tests open.
        assertTrue(results.save("1"));
        return result;
    }

    @Test
    public void rankingShowsNoneThenTheSavedResults() { // R1
        try (GameDriver game = GameDriver.launch()) {
            openDungeon(game, 1);
            game.tapText("排行");
            game.find(StageResultListScene.class);
            // With no results saved, the ranking shows "无".
            game.findText("无");
            game.device.back();
            assertTrue(none(game, StageResultListScene.class));

            // The result is saved after the first ranking has closed, so reopening it must read
            // the new save.
            saveResult();
            game.tapText("排行");
            assertFalse(game.shows("无"));
            // One result row plus the extra leading row.
            assertEquals(1 + 1, game.findAll(StageResultRow.class).size());
            // The row must show rank "1 " and the character name taken from the saved result.
            game.findText("1 ");
            game.findText("冒险家");
        }
    }

    @Test
    public void onePastResultOpensFromTheRanking() { // R2
        try (GameDriver game = GameDriver.launch()) {
            StageResult result = saveResult();
            StageData stage = openDungeon(game, 1);
            game.tapText("排行");
            game.tap(game.findAll(StageResultRow.class).get(1));
            game.find(StageResultScene.class);
            game.findText("【探索结果】");
            // The summary shows the floor reached, from the saved result, over the stage's floor
            // count.
            game.findText(result.getReachingFloorNum() + "/" + stage.getFloorNum());
            game.tapText("回到\n一览");
            // "回到\n一览" closes only the result; the ranking list stays open below it.
            assertTrue(none(game, StageResultScene.class));
            game.find(StageResultListScene.class);
        }
    }
}
