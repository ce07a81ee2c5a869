/*
 * Fills the dictionary at construction so that each DictionaryKey maps to its own name string.
 */
package net.ixbeza.dungeonspike.model.type.common;

import rx.Observable;

/**
 * Default dictionary implements.<br>
 * デフォルト辞書
 */
public class DefaultDictionary extends SimpleDictionary {

    public DefaultDictionary() {
        init();
    }

    private void init() {
        Observable.from(DictionaryKey.values())
                .forEach(key -> putValue(key, key.getName()));
    }
}
