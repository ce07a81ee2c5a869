/*
 * Drives the launched game through the title screen and the frames around it, and checks which
 * scenes, labels and pop-ups appear afterwards. Each test opens its own GameDriver in
 * try-with-resources, so the game is closed even when an assertion fails. The continue test
 * launches twice on one storage directory, so the second launch starts from what the first one
 * left. The helper openListAndDetail sets up the two-pop-up state that the BACK and mask tests
 * close again, and logic reads the dungeon's private state for comparison.
 */
package net.ixbeza.dungeonspike.view.scene.title;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.nio.file.Files;
import java.nio.file.Path;

import net.ixbeza.dungeonspike.GameDriver;
import net.ixbeza.dungeonspike.TestGdx;
import net.ixbeza.dungeonspike.logic.DungeonLogic;
import net.ixbeza.dungeonspike.view.scene.field.DungeonScene;
import net.ixbeza.dungeonspike.view.scene.title.license.ApacheLicenseScene;
import net.ixbeza.dungeonspike.view.scene.title.playerlist.PlayerDataRow;
import net.ixbeza.dungeonspike.view.scene.title.stagedetail.StageDetailScene;
import net.ixbeza.dungeonspike.view.scene.title.stagelist.StageDataRow;
import net.ixbeza.dungeonspike.view.scene.title.stagelist.StageListScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The title screen's own jobs and the frame jobs seen from it (BACK, closing pop-ups, leaving the app). */
@RunWith(RobolectricTestRunner.class)
public class TitleJobsTest {

    /** Opens the dungeon list and the first dungeon's detail: two pop-ups. */
    private static void openListAndDetail(GameDriver game) {
        game.tapText("选择地下城");
        game.tap(game.findAll(StageDataRow.class).get(1));
        // The result is not used: the call is only there to check that the detail pop-up is up
        // before a caller starts closing things.
        game.find(StageDetailScene.class);
    }

    @Test
    public void chooseDungeonOpensTheDungeonList() { // T1
        try (GameDriver game = GameDriver.launch()) {
            game.tapText("选择地下城");
            game.find(StageListScene.class);
            assertTrue(game.shows("地下城名称"));
            assertTrue(game.shows("初学者之馆"));
            // Comparing against the boxed Boolean.FALSE means a null from isSaveDataEnable fails
            // as well, not only true.
            assertEquals("no saved run: the start needs no overwrite warning",
                    Boolean.FALSE, new TitleSceneHelper(game.context()).isSaveDataEnable());
        }
    }

    @Test
    public void continueResumesTheSavedRun() throws Exception { // T2
        // Both launches get this directory, so the run that the first launch started is what the
        // second launch can continue.
        Path storage = Files.createTempDirectory("storage");
        String stageId;
        int floor;
        try (GameDriver game = GameDriver.launch(storage)) {
            game.tapText("继续");
            game.device.frames(80); // a move would replace the title within 1.5 s
            assertTrue("without a save, continue does nothing", game.scene() instanceof TitleScene);
            // The stage id and floor are taken while the first game is still open, so that the
            // relaunched game can be compared with them.
            DungeonLogic logic = logic(game.startDungeon());
            stageId = logic.getStageData().getId();
            floor = logic.getNowFloorNum();
        }
        try (GameDriver game = GameDriver.launch(storage)) {
            game.tapText("继续");
            game.waitFor(() -> game.scene() instanceof DungeonScene, 200);
            DungeonLogic logic = logic(game.dungeon());
            assertEquals(stageId, logic.getStageData().getId());
            assertEquals(floor, logic.getNowFloorNum());
            assertEquals("冒险家", logic.getPlayerUnit().getBattleUnit().getUnitData().getName());
        }
    }

    @Test
    public void sceneChangeFadesTheTitleOutAndTheNextSceneIn() { // G2
        try (GameDriver game = GameDriver.launch()) {
            Actor title = game.scene();
            game.tapText("选择地下城");
            game.tap(game.findAll(StageDataRow.class).get(1));
            game.tapText("选择\n角色");
            game.tap(game.findAll(PlayerDataRow.class).get(1));
            Vector2 start = game.screenCenter(game.findText("挑战\n地下城！"));
            // Device.tap is used instead of tapText: it runs exactly two frames (down, frame, up,
            // frame), so the asserts below see the fade half done.
            game.device.tap(start.x, start.y); // the tap's frame begins the 1 s fade-out
            Group scenes = game.context().getNowSceneGroup();
            // The old title is still a child of the scene group while the fade-out runs, so it is
            // only removed once the switch completes.
            assertTrue(scenes.getChildren().contains(title, true));
            assertTrue(scenes.getColor().a > 0f && scenes.getColor().a < 1f);
            assertTrue("flash data last one scene", game.context().getFlashData().isEmpty());

            game.waitFor(() -> game.scene() instanceof DungeonScene, 120);
            // By now the switch has happened and the title actor has left the group, even though
            // the fade-in may still be running.
            assertFalse(scenes.getChildren().contains(title, true));
            game.device.frames(40);
            // The 40 extra frames let the fade-in end, so alpha must be exactly 1 (tolerance 0) on
            // both the group and the new scene.
            assertEquals(1f, scenes.getColor().a, 0f);
            assertEquals(1f, game.scene().getColor().a, 0f);
        }
    }

    static DungeonLogic logic(DungeonScene scene) {
        // The dungeon logic is a private field of the scene, so it is read reflectively by name;
        // renaming that field breaks this helper.
        return (DungeonLogic) TestGdx.field(scene, "dungeonLogic");
    }

    @Test
    public void quitFinishesTheActivity() { // T3
        try (GameDriver game = GameDriver.launch()) {
            assertFalse(game.device.isFinished());
            game.tapText("结束");
            // The app finishes through the Activity, so the test polls the device for a bounded
            // number of frames instead of checking once.
            game.waitFor(game.device::isFinished, 30);
        }
    }

    @Test
    public void licenceOpensAndCloses() { // T4
        try (GameDriver game = GameDriver.launch()) {
            game.tapText("示例翻译组");
            game.find(ApacheLicenseScene.class);
            assertTrue(game.shows("Apache License, Version 2.0"));
            game.tapText("关闭");
            // Closing must remove the license scene from the actor tree entirely, not just hide
            // it, or findAll would still return it.
            assertTrue(game.findAll(ApacheLicenseScene.class).isEmpty());
            assertTrue(game.shows("选择地下城"));
        }
    }

    @Test
    public void versionLabelShowsTheManifestVersion() { // T5
        try (GameDriver game = GameDriver.launch()) {
            game.findText("version 1.0");
        }
    }

    @Test
    public void backClosesOnlyTheTopPopUp() { // G3
        try (GameDriver game = GameDriver.launch()) {
            openListAndDetail(game);
            game.device.back();
            assertTrue(game.findAll(StageDetailScene.class).isEmpty());
            game.find(StageListScene.class);
            game.device.back();
            assertTrue(game.findAll(StageListScene.class).isEmpty());
            // A third BACK with no pop-up left must not finish the Activity; the five frames give
            // a pending exit time to show.
            game.device.back(); // nothing left to close: the title stays and the app goes on
            game.device.frames(5);
            assertTrue(game.scene() instanceof TitleScene);
            assertFalse(game.device.isFinished());
        }
    }

    @Test
    public void maskTapAndReturnButtonClosePopUps() { // G4
        try (GameDriver game = GameDriver.launch()) {
            openListAndDetail(game);
            // The point is in game-view pixels with the origin at the top left, near the top edge,
            // where the dark mask shows above the detail.
            game.device.tap(240, 20); // the dark mask above the detail
            game.device.frames(10);
            assertTrue(game.findAll(StageDetailScene.class).isEmpty());
            game.find(StageListScene.class);
            game.device.back(); // the mask tap took the detail's BACK listener along: BACK closes the list
            assertTrue(game.findAll(StageListScene.class).isEmpty());

            game.tapText("选择地下城");
            game.tapText("关闭"); // the list's return actor
            assertTrue(game.findAll(StageListScene.class).isEmpty());
            assertTrue(game.shows("选择地下城"));
        }
    }

    @Test
    public void leavingTheAppReleasesItsAssets() { // G7
        AssetManager assets;
        try (GameDriver game = GameDriver.launch()) {
            assets = game.context().getAssetManager();
            // The manager is kept outside the try so it can still be checked after close, which
            // the end of the try block triggers.
            assertTrue(assets.isLoaded("background/dungeon.png"));
        }
        // Zero loaded assets shows that leaving the app unloaded everything, including the
        // background checked above.
        assertEquals(0, assets.getLoadedAssets());
    }
}
