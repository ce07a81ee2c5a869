/*
 * Nine unit offsets, each component in -1..1, where TOP is y -1 and BOTTOM is y +1. Each constant
 * wraps a SimpleVector and delegates getX/getY to it. The static toDirection overloads reduce a
 * vector or a point-to-point difference to per-component signs and look up the matching constant,
 * optionally rejecting vectors that are neither straight nor exactly diagonal. Instance methods
 * give angle, diagonal test and step-length factor; getSideDirection and to3WayDirection give
 * neighbouring directions.
 */
package net.ixbeza.dungeonspike.model.type.vector;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import net.ixbeza.dungeonspike.model.type.tuple.Point;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings("MagicNumber")
public enum DirectionType implements Vector {
    TOP_LEFT(-1, -1),
    TOP(0, -1),
    TOP_RIGHT(+1, -1),

    LEFT(-1, 0),
    CENTER(0, 0),
    RIGHT(+1, 0),

    BOTTOM_LEFT(-1, +1),
    BOTTOM(0, +1),
    BOTTOM_RIGHT(+1, +1),

    ;

    /**
     * Built once, so getValues returns the same list each call, unlike values(), which returns a
     * new array every time.
     */
    private static final List<DirectionType> VALUES = Collections.unmodifiableList(Arrays.asList(values()));

    private Vector wrapped;

    DirectionType(int x, int y) {
        this.wrapped = new SimpleVector(x, y);
    }

    @Override
    public int getX() {
        return wrapped.getX();
    }

    @Override
    public int getY() {
        return wrapped.getY();
    }

    /**
     * Reduces each component to its sign, then scans the constants for that pair; e.g. (5,-5)
     * becomes (1,-1), which is TOP_RIGHT, and (0,0) gives CENTER; (3,1) gives null when strict and
     * TOP_RIGHT when not.
     */
    public static DirectionType toDirection(int x, int y, boolean strictCheck) {
        int ax = Math.abs(x);
        int ay = Math.abs(y);

        // with strict checking only straight or exactly diagonal vectors have a direction
        if (strictCheck && !(ax == ay || ax == 0 || ay == 0)) {
            return null;
        }

        x = normalize(x);
        y = normalize(y);

        for (DirectionType type : values()) {
            if (x == type.getX() && y == type.getY()) {
                return type;
            }
        }
        return null;
    }

    @Nullable
    public static DirectionType toDirection(int x, int y) {
        return toDirection(x, y, true);
    }

    /**
     * The casts truncate toward zero, so (0.9f, -2.5f) becomes (0, -2), which is TOP.
     */
    public static DirectionType toDirection(float x, float y) {
        return toDirection((int) x, (int) y);
    }

    /**
     * vector's size is ignored.
     *
     * @param vector the vector.
     * @return the direction.
     */
    public static DirectionType toDirection(Vector vector) {
        // Strict checking applies, so (2,1) gives null.
        return toDirection(vector.getX(), vector.getY());
    }

    @Nullable
    public static DirectionType toDirection(int x1, int y1, int x2, int y2, boolean strictCheck) {
        // Direction of the step from the first point to the second, taken as (x2 - x1, y2 - y1).
        return toDirection(x2 - x1, y2 - y1, strictCheck);
    }

    @Nullable
    public static DirectionType toDirection(int x1, int y1, int x2, int y2) {
        return toDirection(x2 - x1, y2 - y1);
    }

    @Nullable
    public static DirectionType toDirection(Point fromPoint, int x2, int y2) {
        return toDirection(fromPoint.getX(), fromPoint.getY(), x2, y2);
    }

    public static DirectionType toDirection(Point fromPoint, Point toPoint, boolean strictCheck) {
        return toDirection(fromPoint.getX(), fromPoint.getY(), toPoint.getX(), toPoint.getY(), strictCheck);
    }

    @Nullable
    public static DirectionType toDirection(Point fromPoint, Point toPoint) {
        return toDirection(fromPoint.getX(), fromPoint.getY(), toPoint.getX(), toPoint.getY());
    }

    /**
     * Pair of directions flanking another; Lombok gives value equality and getters.
     */
    @Getter
    @EqualsAndHashCode
    @ToString
    public static final class SideDirection {
        private final DirectionType side1;
        private final DirectionType side2;

        public SideDirection(DirectionType side1, DirectionType side2) {
            this.side1 = side1;
            this.side2 = side2;
        }

        public List<DirectionType> toList() {
            return Arrays.asList(side1, side2);
        }
    }


    /**
     * A diagonal splits into its two straight parts, e.g. TOP_RIGHT (1,-1) gives TOP then RIGHT. A
     * vertical gives the two diagonals beside it, e.g. TOP gives TOP_LEFT and TOP_RIGHT, and a
     * horizontal gives e.g. LEFT to TOP_LEFT and BOTTOM_LEFT. CENTER takes the dx == 0 branch and
     * yields LEFT and RIGHT. Every constant has both components non-zero or one zero, so the
     * AssertionError branch is never reached.
     */
    public static SideDirection getSideDirection(DirectionType directionType) {
        int dx = directionType.getX();
        int dy = directionType.getY();
        SideDirection dv;
        if (Math.abs(dx * dy) > 0) {
            DirectionType d1 = DirectionType.toDirection(0, dy);
            DirectionType d2 = DirectionType.toDirection(dx, 0);
            dv = new SideDirection(d1, d2);
        } else if (dx == 0) {
            DirectionType d1 = DirectionType.toDirection(-1, dy);
            DirectionType d2 = DirectionType.toDirection(1, dy);
            dv = new SideDirection(d1, d2);
        } else if (dy == 0) {
            DirectionType d1 = DirectionType.toDirection(dx, -1);
            DirectionType d2 = DirectionType.toDirection(dx, 1);
            dv = new SideDirection(d1, d2);
        } else {
            throw new AssertionError();
        }

        return dv;
    }

    private static Vector normalize(Vector vector) {
        int nx = normalize(vector.getX());
        int ny = normalize(vector.getY());
        return new SimpleVector(nx, ny);
    }

    /**
     * Sign of the value: -1, 0 or 1.
     */
    private static int normalize(int value) {
        return value == 0 ? 0 : (value > 0 ? 1 : -1);
    }


    public static final List<DirectionType> getValues() {
        return VALUES;
    }

    /**
     * The direction itself first, then its two sides; e.g. TOP gives [TOP, TOP_LEFT, TOP_RIGHT].
     */
    public static List<DirectionType> to3WayDirection(DirectionType d) {
        SideDirection side = getSideDirection(d);
        return Arrays.asList(
                d,
                side.getSide1(),
                side.getSide2()
        );
    }

    /**
     * True only for the four diagonals, where both components are non-zero.
     */
    public boolean isSlanting() {
        return Math.abs(getX() * getY()) > 0;
    }

    public double toRadian() {
        // y is negated because TOP is y -1, so TOP gives atan2(1, 0) = π/2; the result is narrowed
        // to float before widening back to double.
        return (float) Math.atan2(-getY(), getX());
    }

    public float toDegree() {
        // Shifted by -90 so TOP is 0°; LEFT gives 180 - 90 = 90 and BOTTOM gives -90 - 90 = -180.
        return (float) Math.toDegrees(toRadian()) - 90;
    }

    public float getLengthFactor() {
        // About √2 for diagonal steps, 1 for straight steps and CENTER.
        return isSlanting() ? 1.4142f : 1;
    }
}
