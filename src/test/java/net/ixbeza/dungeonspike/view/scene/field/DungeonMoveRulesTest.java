package net.ixbeza.dungeonspike.view.scene.field;

import static org.junit.Assert.assertEquals;

import net.ixbeza.dungeonspike.GameDriver;
import net.ixbeza.dungeonspike.model.field.cell.Cell;
import net.ixbeza.dungeonspike.model.type.tuple.SimplePoint;
import net.ixbeza.dungeonspike.model.type.vector.DirectionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DungeonScene.commandExecuteMove: a slanting step blocked by a wall tries the two side directions. */
@RunWith(RobolectricTestRunner.class)
public class DungeonMoveRulesTest {

    /**
     * Presses a slanting direction whose cell is walled for the press (its upright and level side cells
     * too, as asked), and gives the step taken in units of that direction: (0, 1) upright, (1, 0) level.
     */
    private static SimplePoint pressAgainstWalls(DungeonPlay play, boolean upright, boolean level) {
        int x = play.x(), y = play.y();
        for (DirectionType d : DirectionType.values()) {
            Cell[] cells = {play.cell(x + d.getX(), y + d.getY()), play.cell(x, y + d.getY()), play.cell(x + d.getX(), y)};
            if (d.isSlanting() && play.free(x + d.getX(), y + d.getY()) && play.free(x, y + d.getY()) && play.free(x + d.getX(), y)) {
                cells[0].setWall(true);
                cells[1].setWall(upright);
                cells[2].setWall(level);
                play.tap(play.pad(d));
                for (Cell cell : cells) cell.setWall(false);
                return new SimplePoint((play.x() - x) * d.getX(), (play.y() - y) * d.getY());
            }
        }
        throw new AssertionError("no open corner");
    }

    @Test
    public void blockedSlantingStepTriesUprightThenLevelSide() {
        try (GameDriver game = GameDriver.launch()) {
            DungeonPlay play = new DungeonPlay(game);
            int turn = play.turn();

            assertEquals("the upright side first", new SimplePoint(0, 1), pressAgainstWalls(play, false, false));
            assertEquals("then the level side", new SimplePoint(1, 0), pressAgainstWalls(play, true, false));
            assertEquals(turn + 2, play.turn());
            assertEquals("all blocked: no step", new SimplePoint(0, 0), pressAgainstWalls(play, true, true));
            assertEquals("and no turn", turn + 2, play.turn());
        }
    }
}
