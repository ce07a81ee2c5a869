/*
 * Read-only view of one room or aisle block of tiles. It exposes an outer size, an inner region
 * with its min and max bounds, the wall thickness between them, and a center. It also gives a flag
 * per direction for whether a room lies there, whether the block is an aisle, and its cell grid.
 */
package net.ixbeza.dungeonspike.model.field.room;

import java.io.Serializable;

import net.ixbeza.dungeonspike.common.array.Array2;
import net.ixbeza.dungeonspike.model.field.cell.SimpleCell;
import net.ixbeza.dungeonspike.model.type.tuple.Point;
import net.ixbeza.dungeonspike.model.type.tuple.Size;
import net.ixbeza.dungeonspike.model.type.vector.Direction4;

public interface Room extends Serializable {

    Direction4<Boolean> getAroundIsRoom();

    boolean isAisle();

    int getOuterWidth();

    int getOuterHeight();

    Size getOuterSize();

    int getInnerWidth();

    int getInnerHeight();

    Size getInnerSize();

    int getWallWidth();

    int getWallHeight();

    int getInnerMinX();

    int getInnerMinY();

    int getInnerMaxX();

    int getInnerMaxY();

    int getCenterX();

    int getCenterY();

    Point getCenterPoint();

    Array2<SimpleCell> getCells();

}
