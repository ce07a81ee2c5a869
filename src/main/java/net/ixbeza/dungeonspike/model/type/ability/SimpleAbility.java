/*
 * Binds AbilityType as the key set of the generic enum array, so each instance holds one value per
 * ability. The constructors fill the values from a per-key function, a supplier, a single shared
 * value, or leave them to the base default. All instances share one key list built from
 * AbilityType.values() in declaration order, HP through MND.
 */
package net.ixbeza.dungeonspike.model.type.ability;

import java.util.List;

import net.ixbeza.dungeonspike.common.array.AbstractEnumArray;
import net.ixbeza.dungeonspike.common.function.Function;
import net.ixbeza.dungeonspike.common.function.Supplier;

/**
 * Simple and standard Ability.
 */
public class SimpleAbility<V> extends AbstractEnumArray<AbilityType, V> implements MutableAbility<V> {


    private static final List<AbilityType> KEYS =
            toUnmodifiableList(AbilityType.values());

    /**
     * Constructor.
     * @param function Binder function
     */
    public SimpleAbility(Function<? super AbilityType, ? extends V> function) {
        super(AbilityType.class, function);
    }

    /**
     * Constructor.
     * @param supplier Binder supplier
     */
    public SimpleAbility(Supplier<? extends V> supplier) {
        super(AbilityType.class, supplier);

    }

    /**
     * Constructor.
     * @param value Binder value
     */
    public SimpleAbility(V value) {
        super(AbilityType.class, value);
    }

    /**
     * Constructor.
     */
    public SimpleAbility() {
        super(AbilityType.class);
    }

    @Override
    public List<AbilityType> getKeys() {
        return KEYS;
    }
}
