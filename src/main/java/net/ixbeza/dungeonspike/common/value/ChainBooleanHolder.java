/*
 * Builds a condition that turns true once a first condition is true and then a lazily made second
 * condition is also satisfied. If the first is already true at construction, this delegates to the
 * second condition, or to TRUE when the supplier returns null. Otherwise a private
 * SimpleBooleanHolder starts false. It is set true through subscriptions, first to the first
 * condition and then to the second condition's observable, after which unsubscribe releases both.
 * Reads and observers always go to the holder chosen in the constructor.
 */
package net.ixbeza.dungeonspike.common.value;

import net.ixbeza.dungeonspike.common.function.Supplier;

import rx.Observable;
import rx.Subscription;

public class ChainBooleanHolder implements BooleanHolder {

    /**
     * This is the second condition, TRUE, or the private holder driven by the subscriptions, and
     * it never changes after construction.
     */
    private BooleanHolder booleanHolder;
    private transient Subscription firstSubscription;
    private transient Subscription secondSubscription;

    public ChainBooleanHolder(BooleanHolder firstCondition, Supplier<BooleanHolder> lazySecondCondition) {
        // Wrapping the supplier keeps a non-null second condition, so repeated true emissions from
        // the first condition reuse it.
        Lazy<BooleanHolder> lazySecondConditionWrapper = new SimpleLazy<>(lazySecondCondition);
        if (firstCondition.getAsBoolean()) {
            // すでに完了しているのだったら、secondのlazy評価をここで行う
            BooleanHolder secondCondition = lazySecondConditionWrapper.get();
            // A null result means there is no second condition, so the chain is already satisfied.
            this.booleanHolder = (secondCondition != null) ? secondCondition : SimpleBooleanHolder.TRUE;
        } else {
            // まだ最初の条件が満たされていないので
            SimpleBooleanHolder booleanHolder = new SimpleBooleanHolder(false);
            firstSubscription = firstCondition.getObservable()
                    .subscribe(
                            firstFinished -> {
                                // SecondConditionが完了するまで待たないといけない
                                if (firstFinished) {
                                    // Only a true emission from the first condition moves the
                                    // chain forward, and false emissions are ignored.
                                    BooleanHolder secondCondition = lazySecondConditionWrapper.get();
                                    // With no second condition, or one already true, the chain
                                    // finishes here and never subscribes a second time.
                                    if (secondCondition == null || secondCondition.getAsBoolean()) {
                                        booleanHolder.set(true);
                                        // Stops listening to the first condition, while
                                        // secondSubscription is still null.
                                        unsubscribe();
                                    } else {
                                        // 条件が終わったらtrue
                                        secondSubscription = secondCondition.getObservable()
                                                .subscribe(
                                                        s ->
                                                        {
                                                            // The next emission of the second condition finishes
                                                            // the chain.
                                                            booleanHolder.set(true);
                                                            unsubscribe();
                                                        }
                                                );
                                    }
                                }
                            }
                    );
            // The lambdas capture the local holder, so emissions arriving before this assignment
            // still update it.
            this.booleanHolder = booleanHolder;
        }
    }

    @Override
    public Observable<Boolean> getObservable() {
        // On the delegating path, observers get the second condition's own emissions directly.
        return booleanHolder.getObservable();
    }

    @Override
    public boolean getAsBoolean() {
        return booleanHolder.getAsBoolean();
    }

    /**
     * Safe to call repeatedly; the subscriptions may be absent after deserialization or on the
     * delegating path.
     */
    public void unsubscribe() {
        // nullは許容したいので
        if (firstSubscription != null) firstSubscription.unsubscribe();
        if (secondSubscription != null) secondSubscription.unsubscribe();
    }
}
