/*
 * Builds the tile grid of one room or aisle block. The constructor forces outer and inner sizes to
 * odd values with minimums, then generateCells marks walls from those sizes and from which
 * directions have a neighbouring room. A room gets a wall ring around a floor interior, while an
 * aisle is wall apart from its center cross. In both, cross arms stay open only toward
 * neighbouring rooms. The Size and Point views read the live fields on each call.
 */
package net.ixbeza.dungeonspike.model.field.room;

import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.common.array.Array2;
import net.ixbeza.dungeonspike.common.array.MutableArray2;
import net.ixbeza.dungeonspike.common.array.SimpleArray2;
import net.ixbeza.dungeonspike.common.util.ListUtil;
import net.ixbeza.dungeonspike.model.field.cell.SimpleCell;
import net.ixbeza.dungeonspike.model.type.tuple.Point;
import net.ixbeza.dungeonspike.model.type.tuple.Size;
import net.ixbeza.dungeonspike.model.type.vector.Direction4;
import net.ixbeza.dungeonspike.model.type.vector.DirectionType;

public class SimpleRoom implements Room {

    private static final Logger LOGGER = LoggerFactory.createLogger(SimpleRoom.class);

    // -------- Constants -------------------
    public static final int OUTER_SIZE_MIN = 5;
    public static final int INNER_SIZE_MIN = 3;

    // -------- Cached Values -------------------
    private final Size outerSize = new Size() {
        @Override
        public int getWidth() {
            return SimpleRoom.this.outerWidth;
        }

        @Override
        public int getHeight() {
            return SimpleRoom.this.outerHeight;
        }
    };
    private final Size innerSize = new Size() {
        @Override
        public int getWidth() {
            return SimpleRoom.this.innerWidth;
        }

        @Override
        public int getHeight() {
            return SimpleRoom.this.innerHeight;
        }
    };
    private final Point centerPoint = new Point() {
        @Override
        public int getX() {
            return SimpleRoom.this.getCenterX();
        }

        @Override
        public int getY() {
            return SimpleRoom.this.getCenterY();
        }
    };

    // -------- Primary Values -------------------
    private final Direction4<Boolean> aroundIsRoom;
    private final boolean isAisle;
    private final int outerWidth;
    private final int outerHeight;
    private final int innerWidth;
    private final int innerHeight;
    private Array2<SimpleCell> cells;

    public Direction4<Boolean> getAroundIsRoom() {
        return aroundIsRoom;
    }

    public boolean isAisle() {
        return isAisle;
    }

    public int getOuterWidth() {
        return outerWidth;
    }

    public int getOuterHeight() {
        return outerHeight;
    }

    public int getInnerWidth() {
        return innerWidth;
    }

    public int getInnerHeight() {
        return innerHeight;
    }

    public Array2<SimpleCell> getCells() {
        return cells;
    }

    public SimpleRoom(Direction4<Boolean> aroundIsRoom, boolean isAisle, int outerWidth, int outerHeight, int innerWidth, int innerHeight) {
        this.aroundIsRoom = new Direction4<>(aroundIsRoom);
        this.isAisle = isAisle;

        // Order matters here: each inner size is clamped against the already normalized outer
        // size, and generateCells reads all four fields, so it must come last.
        this.outerWidth = optimizeOuterSize(outerWidth);
        this.outerHeight = optimizeOuterSize(outerHeight);
        this.innerWidth = optimizeInnerSize(innerWidth, this.outerWidth);
        this.innerHeight = optimizeInnerSize(innerHeight, this.outerHeight);

        this.cells = generateCells();
    }

    public Size getOuterSize() {
        return outerSize;
    }

    public Size getInnerSize() {
        return innerSize;
    }

    public Point getCenterPoint() {
        return centerPoint;
    }

    /**
     * An aisle with the minimum 3x3 interior, so its wall band is (outer - 3) / 2 thick, e.g. 4
     * for outer width 11.
     */
    public SimpleRoom(Direction4<Boolean> aroundIsRoom, int outerWidth, int outerHeight) {
        this(
                aroundIsRoom,
                true,
                outerWidth, outerHeight,
                INNER_SIZE_MIN, INNER_SIZE_MIN);
    }

    public int getWallWidth() {
        // Both sizes are odd and inner is at least two smaller, so the division is exact and at
        // least 1; outer 11 with inner 9 gives 1.
        return (outerWidth - innerWidth) / 2;
    }

    public int getWallHeight() {
        return (outerHeight - innerHeight) / 2;
    }

    public int getInnerMinX() {
        return getWallWidth();
    }

    public int getInnerMinY() {
        return getWallHeight();
    }

    public int getInnerMaxX() {
        // Outer 11 with wall 1 gives 9, so the interior spans columns 1 to 9.
        return outerWidth - getWallWidth() - 1;
    }

    public int getInnerMaxY() {
        return outerHeight - getWallHeight() - 1;
    }

    public int getCenterX() {
        // With an odd width this is the middle index: 11 / 2 = 5.
        return outerWidth / 2;
    }

    public int getCenterY() {
        return outerHeight / 2;
    }

    private MutableArray2<SimpleCell> generateCells() {
        MutableArray2<SimpleCell> result;

        if (isAisle && ListUtil.allMatch(aroundIsRoom.getKeys(), key -> !aroundIsRoom.getAt(key))) {
            // 通路で周囲に部屋が無い場合は全部壁にする
            result = new SimpleArray2<>(outerWidth, outerHeight, () -> new SimpleCell(true));
        } else {
            // 空のセルを生成
            result = new SimpleArray2<>(outerWidth, outerHeight);

            int minX = getInnerMinX();
            int maxX = getInnerMaxX();
            int minY = getInnerMinY();
            int maxY = getInnerMaxY();
            int centerX = getCenterX();
            int centerY = getCenterY();
            int wallWidth = getWallWidth();
            int wallHeight = getWallHeight();

            for (int y = 0; y < outerHeight; y++) {
                for (int x = 0; x < outerWidth; x++) {
                    boolean isWall = false;

                    // Cells on the center row or column form a cross that reaches the outer edge;
                    // only directions without a neighbouring room can wall off part of it.
                    if (x == centerX || y == centerY) {
                        int vx = x - centerX;
                        int vy = y - centerY;

                        for (DirectionType d : aroundIsRoom.getKeys()) {
                            if (!aroundIsRoom.getAt(d)) {
                                int dx = d.getX();
                                int dy = d.getY();
                                if (isAisle) {
                                    // In an aisle, the whole arm whose sign of (vx, vy) equals the
                                    // direction is walled, e.g. every cell right of center for
                                    // direction (1, 0). The center, with sign (0, 0), is never
                                    // matched by such a direction.
                                    if (normalize(vx) == dx && normalize(vy) == dy) {
                                        isWall = true;
                                        break;
                                    }
                                } else {
                                    // In a room only the part of the arm inside the wall band
                                    // closes. For direction (1, 0), outer 11 and wall 2: dvx = vx,
                                    // cx = 5, wx = 1 and dvy = cy = 0. So x = 9 and 10 on the
                                    // center row turn to wall, while center-column cells (vx = 0)
                                    // stay open.
                                    int dvx = vx * dx;
                                    int dvy = vy * dy;
                                    int cx = centerX * dx * dx;
                                    int cy = centerY * dy * dy;
                                    int wx = wallWidth - 1;
                                    int wy = wallHeight - 1;
                                    if (dvx >= cx - wx && dvy >= cy - wy) {
                                        isWall = true;
                                        break;
                                    }
                                }
                            }
                        }

                    } else if (x < minX || maxX < x || y < minY || maxY < y) {
                        isWall = true;

                    } else {
                        // Interior cells are floor in a room; an aisle keeps only its cross open.
                        if (isAisle) {
                            isWall = true;
                        }

                    }

                    result.putAt(x, y,
                            new SimpleCell(isWall));

                }
            }
        }

        return result;

    }

    /**
     * E.g. 10 becomes 11, and 2 becomes 3 and is then raised to 5.
     */
    public static int optimizeOuterSize(int outerSize) {
        // 奇数に揃え、最小値を下回らないようにする
        int temp = toOdd(outerSize);
        if (temp < OUTER_SIZE_MIN) {
            temp = OUTER_SIZE_MIN;
        }
        return temp;
    }

    /**
     * E.g. inner 12 with outer 11 becomes 13 and is pulled back to 9, which stays odd and leaves a
     * one-cell wall band. The floor of 3 fits because normalized outer sizes are at least 5.
     */
    public static int optimizeInnerSize(int innerSize, int outerSize) {
        // 奇数に揃え、外周より小さく、最小値を下回らないようにする
        int temp = toOdd(innerSize);
        if (temp >= outerSize) {
            temp = outerSize - 2;
        }
        if (temp < INNER_SIZE_MIN) {
            temp = INNER_SIZE_MIN;
        }
        return temp;
    }

    /**
     * Even values move up by one, negative ones too (-2 gives -1); odd values pass unchanged.
     */
    private static int toOdd(int value) {
        int temp = value;
        if (temp % 2 == 0) {
            temp += 1;
        }
        return temp;
    }

    private static int normalize(int n) {
        return (n == 0) ? 0 : (n > 0 ? 1 : -1);
    }

}
