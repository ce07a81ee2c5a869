package net.ixbeza.dungeonspike;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Random;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import net.ixbeza.dungeonspike.common.math.RandomHelper;

/** Test support: a silent Gdx.app for the game's logger, and seeding of private RandomHelpers. */
public final class TestGdx {
    private TestGdx() {
    }

    /** Sets Gdx.app to a proxy whose getLogLevel is LOG_NONE; every other call does nothing. */
    public static void install() {
        Gdx.app = (Application) Proxy.newProxyInstance(TestGdx.class.getClassLoader(),
                new Class<?>[] {Application.class},
                (proxy, method, args) -> "getLogLevel".equals(method.getName()) ? Application.LOG_NONE : null);
    }

    /** Gives every RandomHelper field of target (its class and superclasses) a Random with this seed. */
    public static <T> T seed(T target, long seed) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (RandomHelper.class.isAssignableFrom(f.getType())) {
                    ((RandomHelper) read(target, f)).setRandom(new Random(seed));
                }
            }
        }
        return target;
    }

    /** Reads a private field by name from target's class or a superclass. */
    @SuppressWarnings("unchecked")
    public static <V> V field(Object target, String name) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                return (V) read(target, c.getDeclaredField(name));
            } catch (NoSuchFieldException e) {
                // try the superclass
            }
        }
        throw new IllegalArgumentException(name);
    }

    private static Object read(Object target, Field f) {
        try {
            f.setAccessible(true);
            return f.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
