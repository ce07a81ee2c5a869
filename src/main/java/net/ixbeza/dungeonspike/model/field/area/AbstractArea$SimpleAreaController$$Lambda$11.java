package net.ixbeza.dungeonspike.model.field.area;

import java.util.List;

import net.ixbeza.dungeonspike.common.array.Array2;

import rx.functions.Action1;

/**
 * Holds no controller and calls a static method. The array, index and list are fixed at creation,
 * and the list is shared by reference with the creator.
 */
final class AbstractArea$SimpleAreaController$$Lambda$11 implements Action1 {
    private final Array2 array;
    private final Integer index;
    private final List list;

    private AbstractArea$SimpleAreaController$$Lambda$11(final Array2 array,
                                                         final Integer index,
                                                         final List list) {
        this.array = array;
        this.index = index;
        this.list = list;
    }

    private static Action1 get$Lambda(final Array2 array,
                                      final Integer index,
                                      final List list) {
        return new AbstractArea$SimpleAreaController$$Lambda$11(array, index, list);
    }

    public static Action1 lambdaFactory$(final Array2 array,
                                         final Integer index,
                                         final List list) {
        return new AbstractArea$SimpleAreaController$$Lambda$11(array, index, list);
    }

    @Override
    public void call(final Object x) {
        // Captured values go first and the element last. A non-Integer element throws
        // ClassCastException.
        AbstractArea.SimpleAreaController._lambda$null$51(this.array, this.index, this.list, (Integer) x);
    }
}
