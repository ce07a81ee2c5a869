/*
 * Holds the list of owned artifact ids as one saved item: getOnSaveSerializables writes the list
 * at index 0, onLoad reads index 0 back into the field, and onInitialize supplies an empty list as
 * the default.
 */
package net.ixbeza.dungeonspike.save.impl;

import java.util.LinkedList;
import java.util.List;

import net.ixbeza.dungeonspike.save.AbstractSerializableData;

/**
 * アーティファクトの所持情報を保持するクラス
 */
public class ArtifactSaveData extends AbstractSerializableData {
    private List<Integer> artifactIds;

    /**
     * Returns the artifactIds
     *
     * @return artifactIds
     */
    public List<Integer> getArtifactIds() {
        // Returns the live list, so additions by callers change what the next save writes.
        return artifactIds;
    }

    /**
     * Sets the artifactIds
     *
     * @param artifactIds
     */
    public void setArtifactIds(List<Integer> artifactIds) {
        this.artifactIds = artifactIds;
    }

    @Override
    protected void onInitialize() {
        artifactIds = new LinkedList<>();
    }

    @Override
    protected String getFilename() {
        return "artifact_save_data";
    }

    @Override
    protected long getVersion() {
        return 1;
    }

    @Override
    protected List<? extends Object> getOnSaveSerializables() {
        return asList(artifactIds);
    }

    @Override
    protected void onLoad(long version, LoadItems items) {
        artifactIds = items.cast(0);
    }
}
