package net.ixbeza.dungeonspike.common.function;

/**
 * Serializable {@link java.util.function.UnaryOperator}
 */
public interface UnaryOperator<T>
        extends Function<T, T> {

}
