/*
 * Logging contract that takes message suppliers, so text is built only when it is needed; it is
 * Serializable, so objects holding a logger can be serialized.
 */
package net.ixbeza.dungeonspike;

import java.io.Serializable;

import net.ixbeza.dungeonspike.common.function.Supplier;

public interface Logger extends Serializable {

    void debug(Supplier<String> lazyMessage);

    void debug(Supplier<String> lazyMessage, Throwable t);

    void info(Supplier<String> lazyMessage);

    void info(Supplier<String> lazyMessage, Throwable t);

    void error(Supplier<String> lazyMessage);

    void error(Supplier<String> lazyMessage, Throwable t);
}
