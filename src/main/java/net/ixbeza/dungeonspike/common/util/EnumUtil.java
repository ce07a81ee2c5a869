/*
 * Reflectively calls an enum class's static values method to get its constants as an array,
 * turning every reflective failure into an unchecked exception.
 */
package net.ixbeza.dungeonspike.common.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EnumUtil {
    public static <T extends Enum<T>> T[] invokeValues(Class<T> enumType) {
        Method method;
        try {
            // Every enum type has a public static values method, so a failed lookup becomes an
            // AssertionError.
            method = enumType.getMethod("values");
        } catch (NoSuchMethodException e1) {
            // Enumなのにvaluesの呼び出しはできるだろう
            throw new AssertionError(e1);
        } catch (SecurityException e) {
            throw new RuntimeException(e);
        }

        try {
            @SuppressWarnings("unchecked")
            T[] values = (T[])method.invoke(null);
            return values;
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            // 出来れば2行でやれんのかな
            throw new RuntimeException(e);
        }
    }
}
