/*
 * Checks the dungeon screen's HUD and settings and how a run ends, through a launched game and the
 * DungeonPlay helper. Settings tests launch twice on one temporary folder: the first launch
 * changes a toggle and takes a turn, the saved config is read straight from disk, then a resumed
 * run must show the saved value. End-of-run tests wait for StageResultScene and check which save
 * files exist afterwards.
 */
package net.ixbeza.dungeonspike.view.scene.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.lang.reflect.Field;
import java.nio.file.Path;

import net.ixbeza.dungeonspike.GameDriver;
import net.ixbeza.dungeonspike.TestGdx;
import net.ixbeza.dungeonspike.logic.DungeonLogic;
import net.ixbeza.dungeonspike.model.field.unit.Unit;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.vector.DirectionType;
import net.ixbeza.dungeonspike.save.impl.AdvanceSaveData;
import net.ixbeza.dungeonspike.view.scene.field.result.StageResultScene;
import net.ixbeza.dungeonspike.view.ui.config.SoundToggleButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs D14-D19 and D22: what the dungeon screen shows, its settings and the end of a run. */
@RunWith(RobolectricTestRunner.class)
public class DungeonHudJobsTest {
    /**
     * Each newFolder call gives a separate directory, removed after the test, so the two settings
     * tests do not see each other's saves.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void uiToggleHidesAndShowsTheHud() {
        try (GameDriver game = GameDriver.launch()) {
            DungeonPlay play = new DungeonPlay(game);
            Actor sound = (Actor) play.field("soundToggleButton");
            // The toggle's text has a line break; turning it off hides the floor label, HP and the
            // sound toggle but leaves the pad.
            game.tapText("UI\nON/OFF");
            assertFalse(game.shows("1/5层"));
            assertFalse(game.shows("HP:"));
            assertFalse(sound.isVisible());
            assertTrue("the pad stays", play.pad(DirectionType.CENTER).isVisible());
            game.tapText("UI\nON/OFF");
            assertTrue(game.shows("1/5层"));
            assertTrue(sound.isVisible());
        }
    }

    @Test
    public void soundToggleMutesAndTheSavedVolumeComesBack() throws Exception {
        Path storage = folder.newFolder().toPath();
        try (GameDriver game = GameDriver.launch(storage)) {
            DungeonPlay play = new DungeonPlay(game);
            game.tap((Actor) play.field("soundToggleButton"));
            assertEquals(0f, game.context().getSoundVolume(), 0f);
            play.tap(play.actionMenu().getStandButton()); // a new turn: the app's pause saves again
        }
        // readSave returns the first two values stored in the config file: index 1 is the volume
        // here, and index 0 is the action-side flag in the next test.
        assertEquals(0f, DungeonPlay.readSave(storage, "game_config_data_", 2)[1]);
        try (GameDriver game = GameDriver.launch(storage)) {
            DungeonPlay play = DungeonPlay.resume(game);
            SoundToggleButton sound = (SoundToggleButton) play.field("soundToggleButton");
            assertEquals(0f, game.context().getSoundVolume(), 0f);
            // The resumed scene reads the saved volume 0 and shows the toggle muted.
            assertEquals("shown muted", true, TestGdx.field(sound, "isMute"));
            game.tap(sound);
            // Unmuting after a restart gives volume 1, the config default, rather than the saved
            // 0.
            assertEquals(1f, game.context().getSoundVolume(), 0f);
        }
    }

    @Test
    public void actionButtonsSwitchSidesAndStaySwitched() throws Exception {
        Path storage = folder.newFolder().toPath();
        try (GameDriver game = GameDriver.launch(storage)) {
            DungeonPlay play = new DungeonPlay(game);
            // x below 240 counts as the left side and above 240 as the right.
            assertTrue(play.actionMenu().getX() < 240);
            game.tap((Actor) play.field("actionButtonToggleButton"));
            assertTrue("the action icons move right", play.actionMenu().getX() > 240);
            assertTrue("the label buttons move left", ((Actor) play.field("logOpenButton")).getX() < 240);
            play.tap(play.actionMenu().getStandButton());
        }
        assertEquals(false, DungeonPlay.readSave(storage, "game_config_data_", 2)[0]);
        try (GameDriver game = GameDriver.launch(storage)) {
            DungeonPlay play = DungeonPlay.resume(game);
            assertTrue(play.actionMenu().getX() > 240);
        }
    }

    @Test
    public void statusShowsFloorHpAndSp() {
        try (GameDriver game = GameDriver.launch()) {
            DungeonPlay play = new DungeonPlay(game);
            assertTrue(game.shows("初学者之馆"));
            assertTrue(game.shows("1/5层"));
            assertTrue(game.shows("100 / 100"));
            assertTrue(game.shows("10 / 10"));
            assertTrue(game.shows("Lv 1"));

            // 100 − 30 and 10 − 4 must show as 70 / 100 and 6 / 10 within ten frames, so the
            // labels follow the model without any action.
            play.player().getBattleUnit().addNowAbility(AbilityType.HP, -30, true);
            play.player().getBattleUnit().addNowAbility(AbilityType.SP, -4, true);
            game.device.frames(10);
            assertTrue(game.shows("70 / 100"));
            assertTrue(game.shows("6 / 10"));
        }
    }

    @Test
    public void logShowsFloorMessagesAndWarnsOfEnemies() {
        try (GameDriver game = GameDriver.launch()) {
            DungeonPlay play = new DungeonPlay(game);
            assertTrue(game.shows("【基本操作】"));
            DirectionType d = play.freeDirection(false);
            // An enemy on a free neighbouring cell; standing passes a turn, after which the log
            // warns of it.
            play.addEnemy(play.x() + d.getX(), play.y() + d.getY());

            play.tap(play.actionMenu().getStandButton());

            assertTrue(game.shows("【警告】发现敌人！"));
        }
    }

    @Test
    public void aTipComesEveryFiftiethTurn() {
        try (GameDriver game = GameDriver.launch()) {
            DungeonPlay play = new DungeonPlay(game);
            Vector2 stand = game.screenCenter(play.actionMenu().getStandButton());
            // Forty-nine stand taps reach turn 49 with no tip yet; the fiftieth shows one and
            // records its ordinal in the scene.
            for (int i = 0; i < 49; i++) {
                game.device.tap(stand.x, stand.y);
                play.idle();
            }
            assertEquals(49, play.turn());
            assertFalse(game.shows("【TIPS】"));
            assertTrue(play.scene.getTipsOrdinals().isEmpty());

            game.device.tap(stand.x, stand.y);
            play.idle();
            assertTrue(game.shows("【TIPS】"));
            assertFalse(play.scene.getTipsOrdinals().isEmpty());
        }
    }

    /**
     * Waits up to 240 for the result scene, then 100 frames more before checking its title and
     * that the run's save is gone.
     */
    private static void waitForResult(GameDriver game) {
        game.waitFor(() -> !game.findAll(StageResultScene.class).isEmpty(), 240);
        game.device.frames(100);
        assertTrue(game.shows("【探索结果】"));
        assertFalse("the run's save is gone", DungeonPlay.saved("dungeon_data_"));
    }

    @Test
    public void gameOverShowsTheResultAndRecordsIt() {
        try (GameDriver game = GameDriver.launch()) {
            DungeonPlay play = new DungeonPlay(game);
            // The run save exists while playing; after the death it is removed and the results of
            // stage 1 are written.
            assertTrue(DungeonPlay.saved("dungeon_data_"));
            play.player().getBattleUnit().addNowAbility(AbilityType.HP, -1000, true);

            game.tap(play.actionMenu().getStandButton());

            waitForResult(game);
            assertTrue(DungeonPlay.saved("stage_results_1"));
            game.device.back();
            assertTrue("BACK does not close it", game.shows("【探索结果】"));
        }
    }

    @Test
    public void clearingTheLastFloorRaisesTheAdvance() throws Exception {
        try (GameDriver game = GameDriver.launch()) {
            DungeonPlay play = DungeonPlay.start(game, 2); // the second dungeon needs advance 1
            Field floor = DungeonLogic.class.getDeclaredField("nowFloorNum");
            floor.setAccessible(true);
            // Floors count from zero, so the floor count minus 2 is the next-to-last floor and the
            // stairs lead to the last one.
            floor.setInt(play.logic, play.logic.getDungeonConfig().getFloorNum() - 2);
            play.logic.getPlayerCell().setStair(true);
            play.tap(play.actionMenu().getExamineButton());
            game.tapText("是");
            play.idle();
            assertTrue(play.logic.isLastFloor());
            assertTrue(game.shows("到达最深处！歼灭敌人吧！"));
            // Every unit but the player loses far more HP than it has, so the last floor's enemies
            // are all down before the next turn.
            for (Unit unit : play.logic.getArea().getUnits()) {
                if (unit != play.player()) unit.getBattleUnit().addNowAbility(AbilityType.HP, -100000, true);
            }

            game.tapText("<"); // 回复, on the player itself
            // Firing 回复 on the player spends a turn; with no enemies left, the run clears and the
            // result scene follows.
            game.tap(play.actionMenu().getSkillButton());

            waitForResult(game);
            assertTrue(DungeonPlay.saved("stage_results_2"));
            AdvanceSaveData advance = new AdvanceSaveData();
            assertTrue(advance.load());
            // Clearing the second dungeon raises the saved advance from 1 to 2.
            assertEquals(2, advance.getAdvance());
        }
    }
}
