/*
 * Exposes a readable value together with an Observable of its later changes.
 */
package net.ixbeza.dungeonspike.common.value;

import net.ixbeza.dungeonspike.common.function.Supplier;

import rx.Observable;

public interface ConstValue<T> extends Supplier<T> {
    Observable<T> observable();
}
