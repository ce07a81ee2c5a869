/*
 * Logger backed by the libGDX application log, writing every message under one fixed tag. Each
 * method compares Gdx.app's current log level with the level it needs and only then calls the
 * supplier, so message text is never built for suppressed levels. For example, with the level at
 * LOG_INFO, info and error messages print, while debug skips the supplier entirely.
 */
package net.ixbeza.dungeonspike;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import net.ixbeza.dungeonspike.common.function.Supplier;

public class GdxLogger implements Logger {

    private final String tag;

    public GdxLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void debug(Supplier<String> lazyMessage) {
        if (Gdx.app.getLogLevel() >= Application.LOG_DEBUG) {
            Gdx.app.debug(tag, lazyMessage.get());
        }
    }

    @Override
    public void debug(Supplier<String> lazyMessage, Throwable t) {
        if (Gdx.app.getLogLevel() >= Application.LOG_DEBUG) {
            Gdx.app.debug(tag, lazyMessage.get(), t);
        }
    }

    @Override
    public void info(Supplier<String> lazyMessage) {
        if (Gdx.app.getLogLevel() >= Application.LOG_INFO) {
            // Info messages are written with Gdx.app.log, since libGDX has no separate info call.
            Gdx.app.log(tag, lazyMessage.get());
        }
    }

    @Override
    public void info(Supplier<String> lazyMessage, Throwable t) {
        if (Gdx.app.getLogLevel() >= Application.LOG_INFO) {
            Gdx.app.log(tag, lazyMessage.get(), t);
        }
    }

    @Override
    public void error(Supplier<String> lazyMessage) {
        if (Gdx.app.getLogLevel() >= Application.LOG_ERROR) {
            Gdx.app.error(tag, lazyMessage.get());
        }
    }

    @Override
    public void error(Supplier<String> lazyMessage, Throwable t) {
        if (Gdx.app.getLogLevel() >= Application.LOG_ERROR) {
            Gdx.app.error(tag, lazyMessage.get(), t);
        }
    }
}
