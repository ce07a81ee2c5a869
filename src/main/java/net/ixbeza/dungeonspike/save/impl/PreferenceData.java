/*
 * Stores key/value preferences in five maps, one each for Boolean, Integer, Float, String and any
 * other Serializable, saved as five items in that order. putValue and the typed getters go through
 * preferenceMap, which maps a value class to its map; because onLoad replaces all five maps, it
 * rebuilds preferenceMap afterwards so lookups hit the loaded maps.
 */
package net.ixbeza.dungeonspike.save.impl;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixbeza.dungeonspike.save.AbstractSerializableData;

public class PreferenceData extends AbstractSerializableData {
    private Map<String, Boolean> booleanPreference;
    private Map<String, Integer> intPreference;
    private Map<String, Float> floatPreference;
    private Map<String, String> stringPreference;
    private Map<String, Serializable> serializablePreference;
    /**
     * Keyed by exact class; the Serializable.class entry is the fallback for every other type.
     */
    private Map<Class<?>, Map<String, ?>> preferenceMap;

    public Map<String, Boolean> getBooleanPreference() {
        return booleanPreference;
    }

    public Map<String, Integer> getIntPreference() {
        return intPreference;
    }

    public Map<String, Float> getFloatPreference() {
        return floatPreference;
    }

    public Map<String, String> getStringPreference() {
        return stringPreference;
    }

    public Map<String, Serializable> getSerializablePreference() {
        return serializablePreference;
    }

    @Override
    protected String getFilename() {
        return "preference_data";
    }

    @Override
    protected long getVersion() {
        return 1;
    }

    @Override
    protected List<? extends Object> getOnSaveSerializables() {
        return asList(booleanPreference, intPreference, floatPreference, stringPreference, serializablePreference);
    }

    @Override
    protected void onInitialize() {
        booleanPreference = new HashMap<>();
        intPreference = new HashMap<>();
        floatPreference = new HashMap<>();
        stringPreference = new HashMap<>();
        serializablePreference = new HashMap<>();
        initPreferenceMap();
    }

    @Override
    protected void onLoad(long version, LoadItems items) {
        booleanPreference = items.cast(0);
        intPreference = items.cast(1);
        floatPreference = items.cast(2);
        stringPreference = items.cast(3);
        serializablePreference = items.cast(4);
        // Without this rebuild, preferenceMap would still point at the maps from onInitialize and
        // reads would miss the loaded values.
        initPreferenceMap();
    }

    public <T extends Serializable> void putValue(String key, T value) {
        // Looks up the value's runtime class, so value must not be null; a Long, for example, has
        // no entry of its own and falls through to the Serializable map.
        Map<String, T> preference = (Map<String, T>) preferenceMap.get(value.getClass());
        if (preference == null) {
            preference = (Map<String, T>) preferenceMap.get(Serializable.class);
        }
        // The same key may exist in several maps at once, since each type's map is separate.
        preference.put(key, value);
    }

    public Boolean getBoolean(String key) {
        return getValue(key, Boolean.class);
    }

    public Integer getInt(String key) {
        return getValue(key, Integer.class);
    }

    public Float getFloat(String key) {
        return getValue(key, Float.class);
    }

    public String getString(String key) {
        return getValue(key, String.class);
    }

    /**
     * Reads only the Serializable map, so it finds values whose class has no map of its own, not
     * those stored as Boolean, Integer, Float or String.
     */
    public <T extends Serializable> T getSerializable(String key) {
        return (T) getValue(key, Serializable.class);
    }

    private <T> T getValue(String key, Class<T> clazz) {
        Map<String, T> preference = (Map<String, T>) preferenceMap.get(clazz);
        return preference.get(key);
    }

    private void initPreferenceMap() {
        preferenceMap = new HashMap<>();
        preferenceMap.put(Boolean.class, booleanPreference);
        preferenceMap.put(Integer.class, intPreference);
        preferenceMap.put(Float.class, floatPreference);
        preferenceMap.put(String.class, stringPreference);
        preferenceMap.put(Serializable.class, serializablePreference);
    }
}
