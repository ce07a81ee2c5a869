/*
 * Mapped array with one value per straight direction. Values can come from a function of the
 * direction, a supplier, one shared value or an existing mapped array, or be left to the
 * superclass default.
 */
package net.ixbeza.dungeonspike.model.type.vector;

import java.util.List;

import net.ixbeza.dungeonspike.common.array.MappedArray;
import net.ixbeza.dungeonspike.common.array.SimpleMappedArray;
import net.ixbeza.dungeonspike.common.function.Function;
import net.ixbeza.dungeonspike.common.function.Supplier;

public class Direction4<V> extends SimpleMappedArray<DirectionType, V> {

    private static final List<DirectionType> KEYS;

    static {
        // Key order is fixed as TOP, LEFT, RIGHT, BOTTOM; every constructor except the copy one
        // passes this list.
        KEYS = toUnmodifiableList(
                DirectionType.TOP, DirectionType.LEFT, DirectionType.RIGHT, DirectionType.BOTTOM
        );
    }

    /**
     * Passes no KEYS, so the key set is whatever the superclass takes from the given array.
     */
    public Direction4(MappedArray<DirectionType, ? extends V> mappedArray) {
        super(mappedArray);
    }

    public Direction4(Function<DirectionType, V> function) {
        super(function, KEYS);
    }

    public Direction4(Supplier<V> function) {
        super(function, KEYS);
    }

    public Direction4(V value) {
        super(value, KEYS);
    }

    public Direction4() {
        super(KEYS);
    }
}
