package net.ixbeza.dungeonspike.common.math;

/**
 * Small numeric helpers; minMax takes its arguments in (min, value, max) order.
 */
public class MathUtil {

    public static int getSign(int value) {
        return Integer.signum(value);
    }

    public static int getSign(long value) {
        return Long.signum(value);
    }

    public static int minMax(int min, int value, int max) {
        return Math.max(min, Math.min(value, max));
    }

    public static float minMax(float min, float value, float max) {
        return Math.max(min, Math.min(value, max));
    }
}
