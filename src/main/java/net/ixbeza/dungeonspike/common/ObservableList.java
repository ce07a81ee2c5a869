/*
 * Wraps a caller-supplied list so that reads pass straight through, while each set, insert and
 * remove by index first changes the backing list and then pushes an unmodifiable view of it to
 * subscribers. The inherited add and clear go through these index methods, so they emit too, once
 * per element touched.
 */
package net.ixbeza.dungeonspike.common;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;

import net.ixbeza.dungeonspike.common.value.SerializableLazyPublishSubject;

import rx.Observable;

/**
 * List over a backing list that emits the whole list, read-only, after every change.
 */
public class ObservableList<T> extends AbstractList<T> implements Serializable {

    private final List<T> list;
    private final SerializableLazyPublishSubject<List<T>> subject = new SerializableLazyPublishSubject<>();

    public ObservableList(List<T> list) {
        this.list = list;
    }

    public List<T> getUnmodifiableView() {
        return Collections.unmodifiableList(list);
    }

    public Observable<List<T>> getObservable() {
        return subject.get();
    }

    @Override
    public T get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public T set(int index, T element) {
        T old = list.set(index, element);
        // Emits only after the backing call returns, so an index error leaves subscribers
        // unnotified.
        subject.onNext(getUnmodifiableView());
        return old;
    }

    @Override
    public void add(int index, T element) {
        list.add(index, element);
        subject.onNext(getUnmodifiableView());
    }

    @Override
    public T remove(int index) {
        T old = list.remove(index);
        subject.onNext(getUnmodifiableView());
        return old;
    }
}
