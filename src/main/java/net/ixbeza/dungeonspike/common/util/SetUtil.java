/*
 * Tests whether a set contains any of the given elements, stopping at the first hit, so an empty
 * Iterable gives false.
 */
package net.ixbeza.dungeonspike.common.util;

import java.util.Set;

public class SetUtil {
    /**
     * Iterableを指定することで、どのCollectionでもcontainsAnyを行えるようにする
     *
     * @param set
     * @param elements
     * @return
     */
    public static <E> boolean anyMatch(Set<? super E> set, Iterable<? extends E> elements) {
        for (E element : elements) {
            if (set.contains(element)) {
                return true;
            }
        }
        return false;
    }
}
