/*
 * Wraps each field cell as a route-search graph node with eight-way movement. createNodeCells
 * fills a width-by-height grid with one node per coordinate, and every node keeps a reference to
 * that same grid so it can find its neighbors. Neighbor lists are built on the first getNeighbors
 * call, after the grid is complete. Cost is the Chebyshev distance, and whether a node may be
 * entered is decided by a function the caller supplies.
 */
package net.ixbeza.dungeonspike.model.field.cell;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ixbeza.dungeonspike.common.array.Array2;
import net.ixbeza.dungeonspike.common.array.MutableArray2;
import net.ixbeza.dungeonspike.common.array.SimpleArray2;
import net.ixbeza.dungeonspike.common.function.Function;
import net.ixbeza.dungeonspike.common.function.IntStream;
import net.ixbeza.dungeonspike.common.value.Lazy;
import net.ixbeza.dungeonspike.common.value.SerializableLazy;
import net.ixbeza.dungeonspike.model.field.area.Area;
import net.ixbeza.dungeonspike.model.type.tuple.SimplePoint;
import net.ixbeza.dungeonspike.model.type.vector.DirectionType;

public class LazyRouteSearchNodeCell implements RouteSearchNodeCell {

    /**
     * Four straight directions first, then the four diagonals; each neighbor list follows this
     * order.
     */
    private static final List<DirectionType> DIRECTION_TYPES = Arrays.asList(
            DirectionType.LEFT, DirectionType.TOP, DirectionType.RIGHT, DirectionType.BOTTOM,
            DirectionType.TOP_LEFT, DirectionType.TOP_RIGHT, DirectionType.BOTTOM_LEFT, DirectionType.BOTTOM_RIGHT
    );

    private final int x;
    private final int y;

    private final Cell cell;

    // recursive reference to model
    private Lazy<List<RouteSearchNodeCell>> lazyNeighbors;

    private final Function<RouteSearchNodeCell, Boolean> isEntryAllowedImpl;

    public LazyRouteSearchNodeCell(
            Area area,
            int x, int y,
            Array2<? extends RouteSearchNodeCell> nodeCells,
            Function<RouteSearchNodeCell, Boolean> isEntryAllowedImpl
    ) {
        this.x = x;
        this.y = y;
        // The cell is read once here, so if the area later swaps in a different cell object at
        // this spot, this node keeps the old one.
        this.cell = area.getCells().getAt(x, y);
        this.lazyNeighbors = new SerializableLazy<>(() -> {
                    List<RouteSearchNodeCell> neighbors = new ArrayList<>();
                    for (DirectionType directionType : DIRECTION_TYPES) {
                        if (directionType == DirectionType.CENTER) {
                            continue;
                        }
                        int ax = x + directionType.getX();
                        int ay = y + directionType.getY();
                        // Off-grid coordinates yield null and are skipped, so a corner node at
                        // (0,0) gets 3 neighbors and a node on an edge gets 5.
                        RouteSearchNodeCell nodeCell = nodeCells.getAtOrDefault(ax, ay, null);
                        if (nodeCell != null) {
                            neighbors.add(nodeCell);
                        }
                    }
                    return neighbors;
                }
        );
        this.isEntryAllowedImpl = isEntryAllowedImpl;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public Cell getCell() {
        return cell;
    }

    @Override
    public List<RouteSearchNodeCell> getNeighbors() {
        return lazyNeighbors.get();
    }

    /**
     * dx, dy のうち絶対値の大きい方
     * とすることで斜めを maximise もしくは minimise しているとみなす
     */
    @Override
    public long calculateCost(RouteSearchNodeCell to) {
        int ax = Math.abs(x - to.getX());
        int ay = Math.abs(y - to.getY());
        return Math.max(ax, ay);
    }

    @Override
    public boolean isEntryAllowed() {
        // Evaluated again on every call rather than cached.
        return isEntryAllowedImpl.apply(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LazyRouteSearchNodeCell that = (LazyRouteSearchNodeCell) o;

        if (x != that.x) return false;
        return y == that.y;

    }

    @Override
    public int hashCode() {
        int result = x;
        result = 31 * result + y;
        return result;
    }

    @Override
    public String toString() {
        return new SimplePoint(x, y).toString();
    }


    /**
     * Nodes are inserted row by row; that order does not matter, since neighbor lookup waits until
     * getNeighbors is called.
     */
    public static Array2<RouteSearchNodeCell> createNodeCells(Area area, Function<RouteSearchNodeCell, Boolean> isEntryAllowedImpl) {
        int areaWidth = area.getAreaWidth();
        int areaHeight = area.getAreaHeight();
        MutableArray2<RouteSearchNodeCell> nodeCells = new SimpleArray2<>(areaWidth, areaHeight);
        IntStream.range(0, areaHeight)
                .forEach(y -> IntStream.range(0, areaWidth)
                        .forEach(x -> nodeCells.putAt(x, y, new LazyRouteSearchNodeCell(area, x, y, nodeCells, isEntryAllowedImpl)))
                );
        return nodeCells;
    }
}
