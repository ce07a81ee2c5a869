/*
 * Stores a mutable boolean and pushes each set value through a lazily created PublishSubject.
 * Observers see only changes made after they subscribe.
 */
package net.ixbeza.dungeonspike.common.value;

import rx.Observable;

public class SimpleBooleanHolder implements MutableBooleanHolder {

    public static final BooleanHolder FALSE = new SimpleBooleanHolder(false);
    public static final BooleanHolder TRUE = new SimpleBooleanHolder(true);

    private final SerializableLazyPublishSubject<Boolean> observable = new SerializableLazyPublishSubject<Boolean>();

    private boolean condition;

    public SimpleBooleanHolder(boolean condition) {
        this.condition = condition;
    }

    public SimpleBooleanHolder() {
        this(false);
    }

    @Override
    public boolean getAsBoolean() {
        return condition;
    }

    @Override
    public void set(boolean condition) {
        this.condition = condition;
        // Emits even when the value is unchanged, and the field is updated first so observers that
        // call getAsBoolean read the new value.
        observable.onNext(condition);
    }

    @Override
    public Observable<Boolean> getObservable() {
        return observable.get();
    }
}
