/*
 * Checks generated floors of every stage and the route search over their cells. forEachStageFloor
 * builds floors through each stage's area factory and runs a check on each one. The generated
 * floors must be walled at the border, carry events only on free cells, and have every free cell
 * reachable from the stair. A hand-made 9 by 9 room from room9 is used to test unit placement,
 * random wall placement and Astar searches over LazyRouteSearchNodeCell nodes in which only
 * non-wall cells admit entry.
 */
package net.ixbeza.dungeonspike.model.field.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;

import net.ixbeza.dungeonspike.TestGame;
import net.ixbeza.dungeonspike.TestGdx;
import net.ixbeza.dungeonspike.common.algorism.routesearch.Astar;
import net.ixbeza.dungeonspike.common.array.Array2;
import net.ixbeza.dungeonspike.data.stage.provider.StageDataProvider;
import net.ixbeza.dungeonspike.data.unit.enemy.mouse.NormalMouse;
import net.ixbeza.dungeonspike.model.field.cell.Cell;
import net.ixbeza.dungeonspike.model.field.cell.CellEventType;
import net.ixbeza.dungeonspike.model.field.cell.LazyRouteSearchNodeCell;
import net.ixbeza.dungeonspike.model.field.cell.RouteSearchNodeCell;
import net.ixbeza.dungeonspike.model.field.dungeon.DungeonConfig;
import net.ixbeza.dungeonspike.model.field.stage.StageData;
import net.ixbeza.dungeonspike.model.field.unit.AutoUnit;
import net.ixbeza.dungeonspike.model.type.tuple.Point;
import net.ixbeza.dungeonspike.model.type.tuple.SimplePoint;
import net.ixbeza.dungeonspike.model.type.vector.Direction4;
import net.ixbeza.dungeonspike.model.type.vector.DirectionType;
import net.ixbeza.dungeonspike.model.unit.battle.AutoBattleUnit;

/** Floor generation (rooms, walls, stair, events) and route search over the generated cells. */
public class AbstractAreaTest {

    @Before
    public void setUp() {
        TestGdx.install();
    }

    /** Every floor of every stage (the 999-floor challenge: its first 5 and last floor). */
    private static void forEachStageFloor(Consumer<Area> check) {
        for (StageData stage : StageDataProvider.getStages()) {
            DungeonConfig config = stage.getDungeonConfig();
            int floors = config.getFloorNum();
            for (int f = 0; f < floors; f++) {
                // Stages of up to 30 floors are checked in full; longer ones only on floors 0 to 4
                // and the last, so a 999-floor stage costs 6 floors.
                if (floors <= 30 || f < 5 || f == floors - 1) {
                    check.accept(config.getAreaFactory().apply(f));
                }
            }
        }
    }

    /** The tutorial's first-floor layout: one 9x9 room with walls around it. */
    private static SimpleArea room9() {
        // The 11 by 11 size leaves a one-cell wall ring around a 9 by 9 interior at coordinates 1
        // to 9, which every test using room9 relies on.
        return new SimpleArea(1, 1, 11, 11, (x, y) -> new AbstractArea.RoomConfig(false, 9, 9));
    }

    @Test
    public void everyFloorIsWalledInAndHasOneStairAndEventsOnFreeCells() {
        forEachStageFloor(area -> {
            int w = area.getAreaWidth();
            int h = area.getAreaHeight();
            int stairs = 0;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    Cell c = area.getCells().getAt(x, y);
                    // Every border cell must be a wall.
                    if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                        assertTrue("edge " + x + "," + y, c.isWall());
                    }
                    if (c.isStair()) {
                        stairs++;
                        assertFalse(c.isWall());
                        assertNull("event on the stair", c.getCellEventType());
                    }
                    if (c.getCellEventType() != null) {
                        assertFalse(c.isWall());
                        // A cell has an item exactly when its event type is ITEM.
                        assertEquals(c.getCellEventType() == CellEventType.ITEM, c.getItem() != null);
                    }
                }
            }
            assertEquals(1, stairs);
        });
    }

    @Test
    public void everyFreeCellOfEveryFloorIsReachableFromTheStair() {
        forEachStageFloor(area -> {
            // A node admits entry only when its cell is not a wall.
            Array2<RouteSearchNodeCell> nodes =
                    LazyRouteSearchNodeCell.createNodeCells(area, n -> !n.getCell().isWall());
            RouteSearchNodeCell stair = null;
            for (Point p : area.getAreaController().getPenetratablePoints()) {
                if (area.getCells().getAt(p.getX(), p.getY()).isStair()) {
                    stair = nodes.getAt(p.getX(), p.getY());
                }
            }
            // Breadth-first flood from the stair; seen.add returns false for a node already
            // reached, so each node is queued at most once.
            Set<RouteSearchNodeCell> seen = new HashSet<>();
            ArrayDeque<RouteSearchNodeCell> todo = new ArrayDeque<>();
            seen.add(stair);
            todo.add(stair);
            while (!todo.isEmpty()) {
                for (RouteSearchNodeCell n : todo.poll().getNeighbors()) {
                    if (n.isEntryAllowed() && seen.add(n)) {
                        todo.add(n);
                    }
                }
            }
            // The stair is itself a penetrable point, so equal sizes mean the flood reached as
            // many nodes as there are penetrable points.
            assertEquals(area.getAreaController().getPenetratablePoints().size(), seen.size());
        });
    }

    @Test
    public void roomSidesKeepTheGivenDirectionOrder() {
        // With the identity function each side maps to itself, so keys and values must both come
        // out in the order TOP, LEFT, RIGHT, BOTTOM.
        Direction4<DirectionType> sides = new Direction4<>(d -> d);
        List<DirectionType> order = Arrays.asList(DirectionType.TOP, DirectionType.LEFT, DirectionType.RIGHT, DirectionType.BOTTOM);
        assertEquals(order, sides.getKeys());
        assertEquals(order, sides.toList());
    }

    @Test
    public void tutorialFloorIsOneOpenRoomListedRowByRow() {
        // Row by row, y outer and x inner, 81 points in all, matching the order
        // getPenetratablePoints returns.
        List<Point> expected = new ArrayList<>();
        for (int y = 1; y <= 9; y++) {
            for (int x = 1; x <= 9; x++) {
                expected.add(new SimplePoint(x, y));
            }
        }
        assertEquals(expected, room9().getAreaController().getPenetratablePoints());
    }

    @Test
    public void unitIsRefusedOnWallOrTakenCellAndTakesItsCellOutOfPenetrablePoints() {
        SimpleArea area = room9();
        AreaController controller = area.getAreaController();
        AutoUnit a = new AutoUnit(new AutoBattleUnit(new NormalMouse(), 1));
        AutoUnit b = new AutoUnit(new AutoBattleUnit(new NormalMouse(), 1));

        // The first unit takes (3, 3); the second is refused there because the cell is taken, and
        // at (0, 3) because that is a border wall.
        assertTrue(controller.addUnit(a, new SimplePoint(3, 3)));
        assertFalse(controller.addUnit(b, new SimplePoint(3, 3)));
        assertFalse(controller.addUnit(b, new SimplePoint(0, 3)));

        assertEquals(1, area.getUnits().size());
        // 81 interior cells minus the one now holding a unit leaves 80.
        assertEquals(80, controller.getPenetratablePoints().size());
        assertFalse(controller.getPenetratablePoints().contains(new SimplePoint(3, 3)));
    }

    @Test
    public void randomWallsGoOnlyOnOddCellsAndNeverUnderAUnit() {
        // Seeding with 11 makes the random wall placement repeatable.
        SimpleArea area = TestGdx.seed(room9(), 11);
        area.getAreaController().addUnit(new AutoUnit(new AutoBattleUnit(new NormalMouse(), 1)),
                new SimplePoint(4, 5));
        area.putRandomWall();
        int walls = 0;
        for (int y = 1; y <= 9; y++) {
            for (int x = 1; x <= 9; x++) {
                if (area.getCells().getAt(x, y).isWall()) {
                    walls++;
                    // Walls may only land on cells whose coordinate sum is odd; (4, 5) sums to 9,
                    // so it qualifies and stays open only because a unit stands on it.
                    assertEquals("wall at " + x + "," + y, 1, (x + y) % 2);
                }
            }
        }
        assertTrue(walls > 0);
        assertFalse(area.getCells().getAt(4, 5).isWall());
    }

    @Test
    public void lastFloorHasNoStairAndNoEvents() {
        TestGame game = new TestGame();
        while (!game.logic.isLastFloor()) {
            game.logic.descendDungeonStair();
        }
        int[] marks = new int[1];
        // A one-element array serves as a counter because a lambda cannot assign a local variable.
        game.area().getCells().forEach(c -> marks[0] += c.hasEvent() ? 1 : 0); // a stair counts too
        assertEquals(0, marks[0]);
    }

    @Test
    public void routeGoesAroundAWallTheShortestWay() {
        SimpleArea area = room9();
        // Walls fill column 5 from row 1 to 8, leaving (5, 9) as the only gap between the two
        // halves.
        for (int y = 1; y <= 8; y++) {
            area.getCells().getAt(5, y).setWall(true);
        }
        Array2<RouteSearchNodeCell> nodes =
                LazyRouteSearchNodeCell.createNodeCells(area, n -> !n.getCell().isWall());

        List<RouteSearchNodeCell> path = new Astar().search(nodes.getAt(2, 2), nodes.getAt(8, 2));

        // Through the gap at (5, 9): 7 diagonal-or-straight steps down, 7 back up.
        assertEquals(15, path.size());
        assertEquals(nodes.getAt(2, 2), path.get(0));
        assertEquals(nodes.getAt(8, 2), path.get(14));
        // Each step changes x, y or both by at most one, so diagonal steps are allowed and no step
        // skips a cell.
        for (int i = 1; i < path.size(); i++) {
            RouteSearchNodeCell from = path.get(i - 1);
            RouteSearchNodeCell to = path.get(i);
            assertEquals(1, Math.max(Math.abs(from.getX() - to.getX()), Math.abs(from.getY() - to.getY())));
            assertFalse(to.getCell().isWall());
        }
    }

    @Test
    public void noRouteToAWalledOffCell() {
        SimpleArea area = room9();
        for (int y = 6; y <= 8; y++) {
            for (int x = 6; x <= 8; x++) {
                // The 3 by 3 block from (6, 6) to (8, 8) is walled except its centre, which leaves
                // (7, 7) enclosed.
                area.getCells().getAt(x, y).setWall(x != 7 || y != 7);
            }
        }
        Array2<RouteSearchNodeCell> nodes =
                LazyRouteSearchNodeCell.createNodeCells(area, n -> !n.getCell().isWall());

        // Astar returns null when no route exists.
        assertNull(new Astar().search(nodes.getAt(2, 2), nodes.getAt(7, 7)));
    }
}
