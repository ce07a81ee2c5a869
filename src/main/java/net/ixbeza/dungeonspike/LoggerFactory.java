/*
 * Builds loggers, each a new GdxLogger; the class overload tags it with the class's simple name.
 */
package net.ixbeza.dungeonspike;

public class LoggerFactory {

    public static Logger createLogger(String tag) {
        return new GdxLogger(tag);
    }

    public static Logger createLogger(Class<?> clazz) {
        return createLogger(clazz.getSimpleName());
    }
}
