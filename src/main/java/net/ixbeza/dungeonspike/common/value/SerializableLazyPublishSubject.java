/*
 * Lazily creates a PublishSubject on first use, including after deserialization, and forwards
 * onNext to it.
 */
package net.ixbeza.dungeonspike.common.value;

import rx.subjects.PublishSubject;

public class SerializableLazyPublishSubject<T> extends SerializableLazy<PublishSubject<T>> {


    public SerializableLazyPublishSubject() {
        super(() -> PublishSubject.create());
    }

    public void onNext(T v) {
        get().onNext(v);
    }

}
