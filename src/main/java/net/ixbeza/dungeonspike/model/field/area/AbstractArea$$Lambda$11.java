package net.ixbeza.dungeonspike.model.field.area;

import net.ixbeza.dungeonspike.common.array.Array2;
import net.ixbeza.dungeonspike.common.array.SimpleArray2;

import rx.functions.Action1;

/**
 * Action bound to one area, one Array2 and two SimpleArray2 instances, all held by reference.
 * Changes made through them during one call are seen by every later call on the same action.
 */
final class AbstractArea$$Lambda$11 implements Action1 {
    private final AbstractArea area;
    private final Array2 array;
    private final Integer index;
    private final SimpleArray2 array1;
    private final SimpleArray2 array2;

    private AbstractArea$$Lambda$11(final AbstractArea area,
                                    final Array2 array,
                                    final Integer index,
                                    final SimpleArray2 array1,
                                    final SimpleArray2 array2) {
        this.area = area;
        this.array = array;
        this.index = index;
        this.array1 = array1;
        this.array2 = array2;
    }

    private static Action1 get$Lambda(final AbstractArea area,
                                      final Array2 array,
                                      final Integer index,
                                      final SimpleArray2 array1,
                                      final SimpleArray2 array2) {
        return new AbstractArea$$Lambda$11(area, array, index, array1, array2);
    }

    public static Action1 lambdaFactory$(final AbstractArea area,
                                         final Array2 array,
                                         final Integer index,
                                         final SimpleArray2 array1,
                                         final SimpleArray2 array2) {
        return new AbstractArea$$Lambda$11(area, array, index, array1, array2);
    }

    @Override
    public void call(final Object x) {
        // Captured values go first and the emitted Integer last, matching the parameter order of
        // the area method.
        this.area._lambda$null$46(this.array, this.index, this.array1, this.array2, (Integer) x);
    }
}
