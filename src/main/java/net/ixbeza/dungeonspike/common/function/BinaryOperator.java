package net.ixbeza.dungeonspike.common.function;

/**
 * Serializable {@link java.util.function.BinaryOperator}
 */
public interface BinaryOperator<T>
        extends BiFunction<T, T, T> {

}
