/*
 * Holds a set of tip ordinals saved as one item at index 0; the default is an empty LinkedHashSet.
 */
package net.ixbeza.dungeonspike.save.impl;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.ixbeza.dungeonspike.save.AbstractSerializableData;

/**
 * Tips情報の所持情報を保持するクラス
 */
public class TipsSaveData extends AbstractSerializableData {
    private Set<Integer> tipsOrdinals;

    /**
     * Returns the tipsOrdinals
     *
     * @return tipsOrdinals
     */
    public Set<Integer> getTipsOrdinals() {
        // Callers add to this live set directly, since there is no setter.
        return tipsOrdinals;
    }

    @Override
    protected void onInitialize() {
        // A LinkedHashSet ignores duplicate ordinals and iterates in the order they were first
        // added.
        tipsOrdinals = new LinkedHashSet<>();
    }

    @Override
    protected String getFilename() {
        return "tips_save_data";
    }

    @Override
    protected long getVersion() {
        return 1;
    }

    @Override
    protected List<? extends Object> getOnSaveSerializables() {
        return asList(tipsOrdinals);
    }

    @Override
    protected void onLoad(long version, LoadItems items) {
        tipsOrdinals = items.cast(0);
    }
}
