package net.ixbeza.dungeonspike.model.field.area;

import net.ixbeza.dungeonspike.common.array.Array2;
import net.ixbeza.dungeonspike.common.array.SimpleArray2;

import rx.functions.Action1;

/**
 * Calls an instance method on the captured area, so each call sees the area's state at call time,
 * not at creation.
 */
final class AbstractArea$$Lambda$3 implements Action1 {
    private final AbstractArea area;
    private final Array2 array;
    private final SimpleArray2 array1;
    private final SimpleArray2 array2;

    private AbstractArea$$Lambda$3(final AbstractArea area,
                                   final Array2 array,
                                   final SimpleArray2 array1,
                                   final SimpleArray2 array2) {
        this.area = area;
        this.array = array;
        this.array1 = array1;
        this.array2 = array2;
    }

    private static Action1 get$Lambda(final AbstractArea area,
                                      final Array2 array,
                                      final SimpleArray2 array1,
                                      final SimpleArray2 array2) {
        return new AbstractArea$$Lambda$3(area, array, array1, array2);
    }

    public static Action1 lambdaFactory$(final AbstractArea area,
                                         final Array2 array,
                                         final SimpleArray2 array1,
                                         final SimpleArray2 array2) {
        return new AbstractArea$$Lambda$3(area, array, array1, array2);
    }

    @Override
    public void call(final Object x) {
        // area names the same captured field as this.area. The emitted value must be an Integer,
        // or the cast throws.
        area._lambda$generateImpl$47(this.array, this.array1, this.array2, (Integer) x);
    }
}
