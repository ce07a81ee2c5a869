/*
 * Maps keys to strings in a LinkedHashMap and resolves lookups, returning fallback text for
 * unknown keys.
 */
package net.ixbeza.dungeonspike.model.type.common;

import java.util.LinkedHashMap;

import rx.Observable;

/**
 * Simple dictionary implements.<br>
 * シンプルディクショナリ
 */
public class SimpleDictionary implements Dictionary {


    private LinkedHashMap<Object, String> map = new LinkedHashMap<>();

    /**
     * Constructor.
     */
    public SimpleDictionary() {
    }


    protected void putValue(Object key, String value) {
        map.put(key, value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getString(Object key) {
        return map.containsKey(key) ? map.get(key) : "UnKnown";
    }

    @Override
    public String createCombinedString(Object... keyOrStrings) {

        StringBuilder sb = new StringBuilder();

        // Each argument that is a key is replaced by its mapped string, and any other object is
        // appended in its string form.
        Observable.from(keyOrStrings)
                .forEach(o -> sb.append(map.containsKey(o) ? map.get(o) : o));

        return sb.toString();
    }
}
