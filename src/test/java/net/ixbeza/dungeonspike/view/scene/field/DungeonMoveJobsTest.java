/*
 * Drives the dungeon screen through GameDriver and a DungeonPlay helper to check stepping with the
 * direction pad, holding and dragging the pad, standing and examining, tap-to-walk on the floor
 * and on the mini-map, the log archive's width and the save written for a run. Each test launches
 * a fresh game in try-with-resources and builds a DungeonPlay, which clears stairs, items and
 * events from the floor. It then feeds taps, drags or frames and asserts on the player's area
 * point, the elapsed turn count and scene fields read by name. The helpers longestStraightRun,
 * target and walkedTo pick cells and wait for walks using the model, so no walk meets an obstacle
 * the test did not place.
 */
package net.ixbeza.dungeonspike.view.scene.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.nio.file.Path;
import java.util.Collections;

import net.ixbeza.dungeonspike.GameDriver;
import net.ixbeza.dungeonspike.TestGdx;
import net.ixbeza.dungeonspike.logic.DungeonLogic;
import net.ixbeza.dungeonspike.model.field.cell.CellEventType;
import net.ixbeza.dungeonspike.model.type.tuple.SimplePoint;
import net.ixbeza.dungeonspike.model.type.vector.DirectionType;
import net.ixbeza.dungeonspike.view.ui.actionlog.ActionLogArchiveView;
import net.ixbeza.dungeonspike.view.ui.minimap.MiniMapView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs D1, D2, D3, D5, D10, D12 and G5: walking and waiting on the dungeon screen. */
@RunWith(RobolectricTestRunner.class)
public class DungeonMoveJobsTest {
    /**
     * JUnit creates this folder before each test and deletes it after, so pausingTheAppSavesTheRun
     * reads back only the save written by its own launch.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void padButtonMovesOneStep() {
        // try-with-resources closes the driver even when an assertion fails, so a failing test
        // leaves no game running for the next one.
        try (GameDriver game = GameDriver.launch()) {
            DungeonPlay play = new DungeonPlay(game);
            int x = play.x(), y = play.y(), turn = play.turn();
            // freeDirection(false) returns the first straight direction whose neighbour is floor
            // without a unit or event, so the step below cannot be blocked.
            DirectionType d = play.freeDirection(false);

            play.tap(play.pad(d));

            // The expected cell adds the direction's unit offsets to the start; for example, from
            // (4, 4) with getX() 1 and getY() 0 it is (5, 4), one turn later.
            assertEquals(new SimplePoint(x + d.getX(), y + d.getY()), play.player().getAreaPoint());
            assertEquals(turn + 1, play.turn());
            Actor figure = play.areaView().getUnitVew(play.player());
            // This compares the figure's position with the tile layer's coordinate for the
            // player's cell, which checks that the view followed the model and not only that the
            // model moved.
            assertEquals("the player's figure stands on its new cell",
                    play.areaView().getTileLayer().getCellCoordinate(play.player().getAreaPoint()),
                    new Vector2(figure.getX(), figure.getY()));
        }
    }

    @Test
    public void dragFromPadCentreKeepsWalkingUntilAnEventCell() {
        try (GameDriver game = GameDriver.launch()) {
            DungeonPlay play = new DungeonPlay(game);
            // longestStraightRun guarantees at least four free cells in a line, so the event
            // placed three cells out sits inside an open run with a free cell beyond it.
            DirectionType d = longestStraightRun(play);
            int x = play.x(), y = play.y();
            // The RECOVER_SPRING event is the point where the held walk must stop. Without it, the
            // walk would go on to the end of the run.
            play.cell(x + d.getX() * 3, y + d.getY() * 3).setCellEventType(CellEventType.RECOVER_SPRING);
            Vector2 c = game.screenCenter(play.pad(DirectionType.CENTER));

            // The touch starts on the pad's centre button. The loop then drags 12, 24, 36, 48 and
            // 60 pixels along d, rendering a frame after each so the pad sees every move.
            game.device.touchDown(c.x, c.y);
            game.device.frame();
            for (int i = 1; i <= 5; i++) {
                game.device.touchDragged(c.x + d.getX() * 12 * i, c.y + d.getY() * 12 * i);
                game.device.frame();
            }
            // 120 frames with the finger still down give the repeated walk time to reach the event
            // cell. The position is asserted before the release.
            game.device.frames(120);
            assertEquals("walked on while held, up to the event cell",
                    new SimplePoint(x + d.getX() * 3, y + d.getY() * 3), play.player().getAreaPoint());
            // The release is at the last drag offset (5 × 12 = 60), so lifting adds no new move.
            game.device.touchUp(c.x + d.getX() * 60, c.y + d.getY() * 60);
            game.device.frames(10);
            play.idle();
            // The turn count is asserted as an absolute 3, not relative to a stored turn. It
            // equals three only if the run starts at turn 0 and each of the three steps costs one
            // turn.
            assertEquals(3, play.turn());
        }
    }

    /**
     * For each of the four straight directions, this counts the free cells in a row beyond the
     * player and returns the direction with the longest run. The comparison is strict, so a tie
     * keeps the earlier direction; for example, runs of 2, 4, 4 and 1 give RIGHT. It fails the
     * test when no run reaches 4.
     */
    private static DirectionType longestStraightRun(DungeonPlay play) {
        DirectionType best = null;
        int bestRun = 0;
        for (DirectionType d : new DirectionType[] {DirectionType.LEFT, DirectionType.RIGHT, DirectionType.TOP, DirectionType.BOTTOM}) {
            int run = 0;
            while (play.free(play.x() + d.getX() * (run + 1), play.y() + d.getY() * (run + 1))) run++;
            if (run > bestRun) {
                bestRun = run;
                best = d;
            }
        }
        assertTrue("room to walk", bestRun >= 4);
        return best;
    }

    @Test
    public void padCentreStandsOrExaminesTheCell() {
        try (GameDriver game = GameDriver.launch()) {
            DungeonPlay play = new DungeonPlay(game);
            SimplePoint at = new SimplePoint(play.x(), play.y());
            int turn = play.turn();

            // With no event under the player, the centre button acts as stand: one turn passes and
            // the position stays.
            play.tap(play.pad(DirectionType.CENTER));
            assertEquals("nothing to do: the centre stands", turn + 1, play.turn());
            assertEquals(at, play.player().getAreaPoint());

            DirectionType d = play.freeDirection(false);
            // Putting a BONUS_POINT event on the neighbour before stepping onto it makes the step
            // end on an event cell, which switches the centre button's role.
            play.cell(play.x() + d.getX(), play.y() + d.getY()).setCellEventType(CellEventType.BONUS_POINT);
            play.tap(play.pad(d));
            Image centre = ((ImageButton) play.pad(DirectionType.CENTER)).getImage();
            // assertSame needs the very drawable instance used by the action menu's examine
            // button, not just an equal-looking image.
            assertSame("on an event cell the centre shows the examine icon",
                    play.actionMenu().getExamineButton().getImage().getDrawable(), centre.getDrawable());
            play.tap(play.pad(DirectionType.CENTER));
            // On the event cell the same centre tap opens the "【魔导书】" dialog instead of standing,
            // and "再说" closes it.
            assertTrue("and examines", game.shows("【魔导书】"));
            game.tapText("再说");
            assertFalse(game.shows("【魔导书】"));
            // Only the stand and the step count, so examining and closing the dialog take no turn.
            assertEquals(turn + 2, play.turn());
        }
    }

    @Test
    public void standIconWaitsOneTurn() {
        try (GameDriver game = GameDriver.launch()) {
            DungeonPlay play = new DungeonPlay(game);
            SimplePoint at = new SimplePoint(play.x(), play.y());
            int turn = play.turn();

            // The action menu's stand button must give the same result as the pad centre on a
            // plain cell: one turn, no move.
            play.tap(play.actionMenu().getStandButton());

            assertEquals(turn + 1, play.turn());
            assertEquals(at, play.player().getAreaPoint());
        }
    }

    /** A free cell two or three cells away (the first floor fits the screen whole). */
    private static SimplePoint target(DungeonPlay play) {
        // The search runs over square rings around the player: cells whose larger of |dx| and |dy|
        // equals r, ring 3 before ring 2, row by row from the top-left offset. It returns the
        // first free one. Ring 3 has 7×7 − 5×5 = 24 cells, so a cell three away is chosen over any
        // cell two away.
        for (int r = 3; r >= 2; r--) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dx = -r; dx <= r; dx++) {
                    if (Math.max(Math.abs(dx), Math.abs(dy)) == r && play.free(play.x() + dx, play.y() + dy)) {
                        return new SimplePoint(play.x() + dx, play.y() + dy);
                    }
                }
            }
        }
        // This is reached only when all 40 cells of rings 3 and 2 are walls, units, events or off
        // the area.
        throw new AssertionError("no free cell near the player");
    }

    private static void walkedTo(DungeonPlay play, SimplePoint target) {
        // Both conditions are needed: reaching the target while autoMoveNodeCells is still set
        // would mean the walk has not yet ended. idle() then waits for the last turn's animations
        // before the position is checked.
        play.game.waitFor(() -> target.equals(play.player().getAreaPoint()) && play.field("autoMoveNodeCells") == null, 300);
        play.idle();
        assertEquals(target, play.player().getAreaPoint());
    }

    @Test
    public void tappingAFloorCellWalksThere() {
        try (GameDriver game = GameDriver.launch()) {
            DungeonPlay play = new DungeonPlay(game);
            SimplePoint target = target(play);

            // The tap goes to the touch-event layer's actor for the cell, which is where the area
            // view takes tap-to-walk input.
            game.tap(play.cellActor(target.x, target.y));

            walkedTo(play, target);
            // autoMoveMask is read from the scene by name and must be hidden once the walk has
            // finished.
            assertFalse("the stop-mask is gone", ((Actor) play.field("autoMoveMask")).isVisible());
        }
    }

    @Test
    public void logAndMapPopUpShowsTheLogAndWalksToATappedCell() {
        try (GameDriver game = GameDriver.launch()) {
            DungeonPlay play = new DungeonPlay(game);
            SimplePoint target = target(play);
            game.device.frames(480); // the floor's messages leave the transient log

            // The archive must still list the floor's messages that the transient log dropped
            // during the 480 frames above.
            game.tapText("打开\n日志&地图");
            assertTrue("the archive keeps the floor's messages", game.shows("【基本操作】"));
            // The mini-map is read from a scene field. It must be visible and attached to a stage
            // for the tap below to reach it.
            MiniMapView map = (MiniMapView) play.field("autoMoveMiniMapView");
            assertTrue(map.isVisible() && map.getStage() != null);
            // Tapping the mini-map's image for the cell must start the same walk as tapping the
            // floor.
            game.tap(map.getCellImages().getAt(target.x, target.y));

            walkedTo(play, target);
            game.tapText("关闭");
            assertFalse(game.shows("【基本操作】"));
            // Closing must detach the mini-map from its stage, not just hide it.
            assertNull(map.getStage());
        }
    }

    @Test
    public void logArchiveStaysAsWideAsItsWidestRemainingRow() {
        try (GameDriver game = GameDriver.launch()) {
            DungeonPlay play = new DungeonPlay(game);
            ActionLogArchiveView log = (ActionLogArchiveView) play.field("actionLogArchiveView");
            // rows is the archive's private group, read through TestGdx.field, whose width the
            // assertions check.
            Group rows = TestGdx.field(log, "group");
            // The 100 short rows come first. The while loops below depend on later adds dropping
            // the oldest rows, or they would never end.
            log.addActionLog(Collections.nCopies(100, "等待。"));
            // The widest row holds 16 copies of the phrase and the second one 8, so the two widths
            // differ clearly.
            log.addActionLog(String.join("", Collections.nCopies(16, "发现敌人！")));
            Label widest = log.getExistsLabels().getLast();
            log.addActionLog(String.join("", Collections.nCopies(8, "发现敌人！")));
            Label wide = log.getExistsLabels().getLast();
            assertEquals(widest.getPrefWidth(), rows.getWidth(), 0.5f);

            while (log.getExistsLabels().contains(widest)) log.addActionLog("等待。");
            assertEquals("the other wide row can still be scrolled to", wide.getPrefWidth(), rows.getWidth(), 0.5f);
            while (log.getExistsLabels().contains(wide)) log.addActionLog("等待。");
            log.addActionLog("等待。");
            // The tolerance is zero here: with no wide row left, the group's width is exactly 1
            // rather than a short row's preferred width.
            assertEquals("short rows do not widen the log", 1f, rows.getWidth(), 0f);
        }
    }

    @Test
    public void pausingTheAppSavesTheRun() throws Exception {
        // Each launch in this test gets the same fresh directory, so the save read below can come
        // only from this run.
        Path storage = folder.newFolder().toPath();
        SimplePoint moved;
        try (GameDriver game = GameDriver.launch(storage)) {
            DungeonPlay play = new DungeonPlay(game);
            SimplePoint start = new SimplePoint(play.x(), play.y());
            play.tap(play.pad(play.freeDirection(false)));
            moved = new SimplePoint(play.x(), play.y());
            // This guards that the step really moved, so the saved position cannot match merely
            // because nothing changed.
            assertNotEquals(start, moved);
        }
        // readSave skips the file's first object and reads one more. It runs only after the try
        // block has closed the driver, so it checks what had been written to storage by then.
        DungeonLogic saved = (DungeonLogic) DungeonPlay.readSave(storage, "dungeon_data_", 1)[0];
        assertEquals(moved, saved.getPlayerUnit().getAreaPoint());
    }
}
