/*
 * Defines a serializable boolean condition that can be read now and watched for changes through an
 * Observable.
 */
package net.ixbeza.dungeonspike.common.value;

import java.io.Serializable;

import net.ixbeza.dungeonspike.common.function.BooleanSupplier;

import rx.Observable;

public interface BooleanHolder extends Serializable, BooleanSupplier {
    Observable<Boolean> getObservable();
}
