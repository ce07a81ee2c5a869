package net.ixbeza.dungeonspike.model.field.area;

import net.ixbeza.dungeonspike.common.function.Consumer;
import net.ixbeza.dungeonspike.model.field.unit.Unit;

/**
 * Consumer bound to one controller. Each accepted object is cast to Unit and handed to that
 * controller's callback helper, so non-Unit input throws ClassCastException.
 */
final class SimpleAreaControllerCallbackConsumer implements Consumer {
    private final AbstractArea.SimpleAreaController controller;

    private SimpleAreaControllerCallbackConsumer(AbstractArea.SimpleAreaController controller) {
        this.controller = controller;
    }

    private static Consumer get(final AbstractArea.SimpleAreaController controller) {
        return new SimpleAreaControllerCallbackConsumer(controller);
    }
    public static Consumer create(final AbstractArea.SimpleAreaController controller) {
        return new SimpleAreaControllerCallbackConsumer(controller);
    }
    @Override
    public void accept(Object param) {
        controller._lambda$actionAllUnitsWithCallback2$2575d6c0$1((Unit) param);
    }
}
