/*
 * Presents the negation of another BooleanHolder. Reads invert the wrapped value directly, and
 * each emission of the wrapped observable is republished inverted through a lazily created
 * subject.
 */
package net.ixbeza.dungeonspike.common.value;

import rx.Observable;

public class ReverseBooleanHolder implements BooleanHolder {
    private SerializableLazyPublishSubject<Boolean> reverseObservable
            = new SerializableLazyPublishSubject<>();

    private final BooleanHolder booleanHolder;

    public ReverseBooleanHolder(final BooleanHolder booleanHolder) {
        this.booleanHolder = booleanHolder;
        // Subscribes once at construction, so only later emissions are republished.
        booleanHolder.getObservable().subscribe(
                flag -> {
                    reverseObservable.onNext(!flag);
                }
        );
    }

    @Override
    public Observable<Boolean> getObservable() {
        return reverseObservable.get();
    }

    @Override
    public boolean getAsBoolean() {
        // Reads the wrapped holder each time rather than caching the last emission.
        return !booleanHolder.getAsBoolean();
    }
}
