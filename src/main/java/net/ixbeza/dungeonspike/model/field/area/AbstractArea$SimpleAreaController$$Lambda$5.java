package net.ixbeza.dungeonspike.model.field.area;

import java.util.List;

import net.ixbeza.dungeonspike.common.array.Array2;

import rx.functions.Action1;

/**
 * The List is held by reference. The code that created the action holds the same List, so changes
 * the controller makes during calls are visible to it.
 */
final class AbstractArea$SimpleAreaController$$Lambda$5 implements Action1 {
    private final AbstractArea.SimpleAreaController controller;
    private final Array2 array;
    private final List list;

    private AbstractArea$SimpleAreaController$$Lambda$5(final AbstractArea.SimpleAreaController controller,
                                                        final Array2 array,
                                                        final List list) {
        this.controller = controller;
        this.array = array;
        this.list = list;
    }

    private static Action1 get$Lambda(final AbstractArea.SimpleAreaController controller,
                                      final Array2 array,
                                      final List list) {
        return new AbstractArea$SimpleAreaController$$Lambda$5(controller, array, list);
    }

    public static Action1 lambdaFactory$(final AbstractArea.SimpleAreaController controller,
                                         final Array2 array,
                                         final List list) {
        return new AbstractArea$SimpleAreaController$$Lambda$5(controller, array, list);
    }

    @Override
    public void call(final Object x) {
        // Array and list go first, the emitted Integer last. Any other element type fails the
        // cast.
        this.controller._lambda$getPenetratablePoints$52(this.array, this.list, (Integer) x);
    }
}
