/*
 * Provides stream-style helpers without streams: predicate-driven removal through the list's own
 * iterator, linear search, match and count over any Iterable, and a run of consecutive integers
 * built with RxJava. The removal methods change the given list in place, so it must support
 * Iterator.remove.
 */
package net.ixbeza.dungeonspike.common.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.ixbeza.dungeonspike.common.function.Consumer;
import net.ixbeza.dungeonspike.common.function.Predicate;

import rx.Observable;

public class ListUtil {

    /**
     * Returns whether anything was removed, so an empty list gives false.
     */
    public static <E> boolean removeIf(List<E> list, Predicate<? super E> filter) {
        boolean removed = false;
        Iterator<E> each = list.iterator();
        while (each.hasNext()) {
            if (filter.test(each.next())) {
                // Removing through the iterator avoids the ConcurrentModificationException that
                // list.remove would raise during iteration.
                each.remove();
                removed = true;
            }
        }
        return removed;
    }

    public static <E> List<E> removeIfAndCollect(List<E> list, Predicate<? super E> filter) {
        // Removed elements keep their original order, and the result is empty when nothing
        // matched.
        List<E> results = new ArrayList<>();

        Iterator<E> each = list.iterator();
        while (each.hasNext()) {
            E element = each.next();
            if (filter.test(element)) {
                each.remove();
                results.add(element);
            }
        }

        return results;
    }

    public static <E> boolean removeIf(List<E> list, Predicate<? super E> filter, Consumer<? super E> onRemoveAction) {
        boolean removed = false;
        Iterator<E> each = list.iterator();
        while (each.hasNext()) {
            E element = each.next();
            if (filter.test(element)) {
                each.remove();
                removed = true;
                // The callback runs only after the element has left the list.
                onRemoveAction.accept(element);
            }
        }
        return removed;
    }

    /**
     * Streamのfindanyの代わり
     *
     * @param iterable
     * @param filter
     * @return
     */
    public static <E> E findAny(Iterable<? extends E> iterable, Predicate<? super E> filter) {
        for (E element : iterable) {
            if (filter.test(element))
                return element;
        }
        // A matching null element also returns null, so it looks the same as no match.
        return null;
    }

    /**
     * Streamのanymatchの代わり
     *
     * @param iterable
     * @param filter
     * @return 一つでも一致したら
     */
    public static <E> boolean anyMatch(Iterable<? extends E> iterable, Predicate<? super E> filter) {
        // Because it relies on findAny, a matching null element counts as no match.
        return findAny(iterable, filter) != null;
    }

    /**
     * Streamのallmatchの代わり
     *
     * @param iterable
     * @param filter
     * @return 全てが一致したら
     */
    public static <E> boolean allMatch(Iterable<? extends E> iterable, Predicate<? super E> filter) {
        // Stops at the first failing element, so an empty Iterable gives true.
        for (E element : iterable) {
            if (!filter.test(element))
                return false;
        }
        return true;
    }

    /**
     * minから順番に数値が入ったList<Integer>を生成する
     * min ~ (over-1)
     * 例: createIndexList(1, 6) = [1, 2, 3, 4, 5]
     *
     * @param min
     * @param over
     * @return minから数字の並んだリスト
     */
    public static List<Integer> createIndexList(int min, int over) {
        // The count is clamped at zero, so over <= min gives an empty list and Observable.range
        // never gets a negative count. toBlocking().single() collects synchronously, and the
        // result is copied into a new LinkedList. For example, (1, 6) gives count 5: 1 through 5.
        return new LinkedList<>(Observable.range(min, Math.max(0, over - min)).toList().toBlocking().single());
    }

    /**
     * 条件を満たす要素の個数を返す
     *
     * @param iterable
     * @param filter
     * @return 条件を満たす要素の個数
     */
    public static <E> int count(Iterable<? extends E> iterable, Predicate<? super E> filter) {
        // Tests every element, with no early exit.
        int count = 0;
        for (E e : iterable) {
            if (filter.test(e)) {
                count++;
            }
        }
        return count;
    }
}
