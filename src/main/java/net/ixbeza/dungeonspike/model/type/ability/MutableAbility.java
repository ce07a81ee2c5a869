package net.ixbeza.dungeonspike.model.type.ability;

import net.ixbeza.dungeonspike.common.array.MutableEnumArray;

/**
 * Mutable Ability.
 */
public interface MutableAbility<V> extends MutableEnumArray<AbilityType, V>, Ability<V> {
}
