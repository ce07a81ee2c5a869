/*
 * Holds a mutable grid coordinate as two public ints, read through the Point getters and written
 * directly or through set.
 */
package net.ixbeza.dungeonspike.model.type.tuple;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * The generated equals and hashCode read x and y, so a point changed while held in a hash set or
 * map key is no longer found.
 */
@EqualsAndHashCode
@ToString
@NoArgsConstructor
public class SimplePoint implements Point {

    public int x;
    public int y;

    public SimplePoint(int x, int y) {
        set(x, y);
    }

    public void set(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }
}
