/*
 * Computes its value on first get and caches it in a plain field that is never serialized.
 */
package net.ixbeza.dungeonspike.common.value;

import net.ixbeza.dungeonspike.common.function.Supplier;

/**
 * 特に保存させないLazy
 *
 * @param <T>
 */
public class SimpleLazy<T> implements Lazy<T> {

    private T lazyValue;

    private final Supplier<T> supplier;

    public SimpleLazy(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    @Override
    public T get() {
        if (!isEvaluated()) {
            evaluate();
        }
        return lazyValue;
    }

    @Override
    public boolean isEvaluated() {
        // A null result is not cached, so a supplier returning null is called again on every get.
        return lazyValue != null;
    }

    /**
     * Re-checks under the lock so two threads that both missed the first check do not both run the
     * supplier.
     */
    private synchronized void evaluate() {
        if (!isEvaluated()) {
            evaluateImpl();
        }
    }

    private void evaluateImpl() {
        lazyValue = supplier.get();
    }
}
