package net.ixbeza.dungeonspike.model.field.area;

import java.util.List;

import net.ixbeza.dungeonspike.common.array.Array2;

import rx.functions.Action1;

/**
 * Captures the controller, an Array2, a boxed index, two primitive coordinates and a shared List.
 * Each factory call builds a new instance, so every use has its own captured values.
 */
final class AbstractArea$SimpleAreaController$$Lambda$10 implements Action1 {
    private final AbstractArea.SimpleAreaController controller;
    private final Array2 array;
    private final Integer index;
    private final int x;
    private final int y;
    private final List list;

    private AbstractArea$SimpleAreaController$$Lambda$10(final AbstractArea.SimpleAreaController controller,
                                                         final Array2 array,
                                                         final Integer index,
                                                         final int x,
                                                         final int y,
                                                         final List list) {
        this.controller = controller;
        this.array = array;
        this.index = index;
        this.x = x;
        this.y = y;
        this.list = list;
    }

    private static Action1 get$Lambda(final AbstractArea.SimpleAreaController controller,
                                      final Array2 array,
                                      final Integer index,
                                      final int x,
                                      final int y,
                                      final List list) {
        return new AbstractArea$SimpleAreaController$$Lambda$10(controller, array, index, x, y, list);
    }

    public static Action1 lambdaFactory$(final AbstractArea.SimpleAreaController controller,
                                         final Array2 array,
                                         final Integer index,
                                         final int x,
                                         final int y,
                                         final List list) {
        return new AbstractArea$SimpleAreaController$$Lambda$10(controller, array, index, x, y, list);
    }

    /**
     * The parameter x shadows the field x.
     */
    @Override
    public void call(final Object x) {
        // this.x is the captured int and the bare x is the emitted Integer. Removing the this.
        // prefix would pass the element twice and drop the coordinate.
        this.controller._lambda$null$53(this.array, this.index, this.x, this.y, this.list, (Integer) x);
    }
}
