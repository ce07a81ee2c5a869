/*
 * Computes a value on first get with a locked re-check on a volatile field. Only the supplier is
 * serialized, so after deserialization the transient value is recomputed.
 */
package net.ixbeza.dungeonspike.common.value;

import java.io.Serializable;

import net.ixbeza.dungeonspike.common.function.SerializableSupplier;
import net.ixbeza.dungeonspike.common.function.Supplier;

/**
 * Serializableな対象
 *
 * @param <T>
 */
public class SerializableLazy<T> implements Serializable, Lazy<T> {

    private transient volatile T lazyValue;

    private final Supplier<T> supplier;

    /**
     * Requires a SerializableSupplier so the stored supplier can be written along with this
     * object.
     */
    public SerializableLazy(SerializableSupplier<T> supplier) {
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
        // A supplier returning null leaves this false, so get calls it again.
        return lazyValue != null;
    }

    private synchronized void evaluate() {
        if (!isEvaluated()) {
            evaluateImpl();
        }
    }

    private void evaluateImpl() {
        lazyValue = supplier.get();
    }
}
