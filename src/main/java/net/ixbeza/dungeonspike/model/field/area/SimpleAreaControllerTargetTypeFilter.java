package net.ixbeza.dungeonspike.model.field.area;

import net.ixbeza.dungeonspike.model.field.unit.Unit;
import net.ixbeza.dungeonspike.model.skill.TargetType;

import rx.functions.Func1;

/**
 * Func1 holding a target type and a value. Each element is cast to Unit and passed with both to
 * the controller's filter helper, and that helper's result is returned.
 */
final class SimpleAreaControllerTargetTypeFilter implements Func1 {
    private final TargetType targetType;
    private final int value;

    private SimpleAreaControllerTargetTypeFilter(TargetType targetType,
            int value) {
        this.targetType = targetType;
        this.value = value;
    }

    private static Func1 get(final TargetType targetType, final int value) {
        return new SimpleAreaControllerTargetTypeFilter(targetType, value);
    }
    public static Func1 create(final TargetType targetType, final int value) {
        return new SimpleAreaControllerTargetTypeFilter(targetType, value);
    }
    @Override
    public Object call(Object param) {
        // Every element must be a Unit, or the cast throws ClassCastException.
        return AbstractArea.SimpleAreaController._lambda$filterUnitsFromTargetType$55(targetType, value, (Unit) param);
    }
}
