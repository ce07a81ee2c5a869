/*
 * Holds a mutable value and republishes each set value through a lazily created PublishSubject,
 * while the constructor's value is stored but never emitted.
 */
package net.ixbeza.dungeonspike.common.value;

import rx.Observable;

public class SimpleValue<T> implements Value<T> {
    private SerializableLazyPublishSubject<T> subject
            = new SerializableLazyPublishSubject<>();

    private T value;

    public SimpleValue(T value) {
        this.value = value;
    }

    public SimpleValue() {
        this(null);
    }

    @Override
    public T get() {
        return value;
    }

    @Override
    public void set(T value) {
        this.value = value;
        // Emits after storing, including null and unchanged values.
        subject.onNext(value);
    }

    @Override
    public Observable<T> observable() {
        return subject.get();
    }
}
