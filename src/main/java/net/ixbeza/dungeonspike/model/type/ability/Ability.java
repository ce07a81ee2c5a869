package net.ixbeza.dungeonspike.model.type.ability;

import net.ixbeza.dungeonspike.common.array.EnumArray;

/**
 * Ability.<br>
 * 能力値構成用インターフェース
 */
public interface Ability<V> extends EnumArray<AbilityType, V> {


}
