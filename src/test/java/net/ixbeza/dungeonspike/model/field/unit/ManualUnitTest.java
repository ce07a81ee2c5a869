/*
 * Checks the player unit's moves and its sight on the model through PlayerTurn and AreaController.
 * A move is refused without a turn when the target is a wall or another unit. A diagonal move goes
 * through even when both side cells are walls. Sight is refreshed when a turn ends: cells behind a
 * wall stay unseen, and cells seen before stay marked after they leave view. A fresh game is made
 * before each test.
 */
package net.ixbeza.dungeonspike.model.field.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import net.ixbeza.dungeonspike.TestGame;
import net.ixbeza.dungeonspike.logic.DungeonLogic;
import net.ixbeza.dungeonspike.model.type.vector.DirectionType;

/** The player's moves on the model (no view-side diagonal rule) and its sight. */
public class ManualUnitTest {
    private TestGame game;
    private ManualUnit player;

    @Before
    public void setUp() {
        game = new TestGame();
        player = game.logic.getPlayerUnit();
    }

    @Test
    public void moveIntoAWallOrATakenCellIsRefusedAndCostsNoTurn() {
        game.put(player, 1, 5);
        game.addMouse(2, 5, 18);
        DungeonLogic.PlayerTurn turn = game.logic.getNowPlayerTurn();

        // (0, 5) is a border wall and (2, 5) holds a mouse, so both moves return the same turn.
        assertSame(turn, turn.move(DirectionType.LEFT));
        assertSame(turn, turn.move(DirectionType.RIGHT));

        assertEquals(1, player.getAreaX());
        assertEquals(0, game.logic.getElapsedTurn());
        assertTrue(game.actions.isEmpty());
    }

    @Test
    public void diagonalMovePassesBetweenTwoWallsAndCostsATurn() {
        game.put(player, 3, 3);
        // Both side cells of the diagonal are walls, yet the model lets the player step from (3,
        // 3) to (4, 4).
        game.cell(4, 3).setWall(true);
        game.cell(3, 4).setWall(true);
        DungeonLogic.PlayerTurn turn = game.logic.getNowPlayerTurn();

        assertNotSame(turn, turn.move(DirectionType.BOTTOM_RIGHT));

        assertEquals(4, player.getAreaX());
        assertEquals(4, player.getAreaY());
        assertNull(game.cell(3, 3).getUnit());
        assertSame(player, game.cell(4, 4).getUnit());
        assertEquals(1, game.logic.getElapsedTurn());
    }

    @Test
    public void moveOfAUnitWhoseCellDoesNotHoldItFailsWithoutChange() {
        game.put(player, 3, 3);
        // Clearing the cell makes the player's position disagree with its cell; moveUnit then
        // throws, and the player and the target cell stay unchanged.
        game.cell(3, 3).setUnit(null);
        assertThrows(IllegalStateException.class,
                () -> game.area().getAreaController().moveUnit(player, DirectionType.RIGHT));
        assertEquals(3, player.getAreaX());
        assertNull(game.cell(4, 3).getUnit());
    }

    @Test
    public void wallBlocksSightAndCellsLeftBehindStaySeenButInvisible() {
        // A wall column over the whole interior height cuts the room into two halves.
        for (int y = 1; y <= 9; y++) {
            game.cell(5, y).setWall(true);
        }
        game.put(player, 2, 5);
        game.logic.getNowPlayerTurn().stand();

        assertTrue(game.cell(4, 5).isVisible());
        // The wall cell itself is visible, but the cell behind it is neither visible nor ever
        // seen.
        assertTrue(game.cell(5, 5).isVisible());
        assertFalse(game.cell(6, 5).isVisible());
        assertFalse(game.cell(6, 5).wasInsightEvenOnce());

        game.put(player, 8, 5);
        game.logic.getNowPlayerTurn().stand();

        assertTrue(game.cell(6, 5).isVisible());
        // After crossing over, the old half is out of sight, yet the cells seen earlier keep their
        // seen mark.
        assertFalse(game.cell(2, 5).isVisible());
        assertFalse(game.cell(4, 5).isVisible());
        assertTrue(game.cell(4, 5).wasInsightEvenOnce());
    }

    @Test
    public void enemyInSightCountsAsNewOnlyOnTheFirstLook() {
        game.put(player, 2, 5);
        Unit mouse = game.addMouse(5, 5, 18);

        // Calling updatePlayerSight directly: the first call finds the mouse and sets the flag,
        // and a second call with the same mouse in view clears it.
        player.updatePlayerSight(game.area());
        assertTrue(player.getIsDiscoveredNewEnemyHolder().getAsBoolean());
        assertTrue(player.getDiscoveredEnemyUnitsNow().contains(mouse));

        player.updatePlayerSight(game.area());
        assertFalse(player.getIsDiscoveredNewEnemyHolder().getAsBoolean());
    }
}
