/*
 * Wraps a single value, or one made by a Supplier, in an Observable that emits it to each
 * subscriber and never calls onCompleted.
 */
package net.ixbeza.dungeonspike.common.util;

import net.ixbeza.dungeonspike.common.function.Supplier;

import rx.Observable;

public class ObservableUtil {

    public static <T> Observable<T> create(Supplier<T> function) {
        return Observable.create(subscriber -> {
            // The supplier runs again for each subscription.
            subscriber.onNext(function.get());
        });
    }

    public static <T> Observable<T> create(T value) {
        return Observable.create(subscriber -> {
            subscriber.onNext(value);
        });
    }
}
