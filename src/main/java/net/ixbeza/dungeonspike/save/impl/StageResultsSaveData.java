/*
 * Keeps a ranked list of stage results, at most five, sorted by StageResult's natural order and
 * saved as a single item.
 */
package net.ixbeza.dungeonspike.save.impl;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import net.ixbeza.dungeonspike.model.field.stage.StageResult;
import net.ixbeza.dungeonspike.save.AbstractSerializableData;

/**
 * ステージの戦績を保持する
 */
public class StageResultsSaveData extends AbstractSerializableData {
    private static final int MAX_NUM = 5;
    private LinkedList<StageResult> stageResults;

    @Override
    protected void onInitialize() {
        stageResults = new LinkedList<>();
    }

    @Override
    protected String getFilename() {
        return "stage_results";
    }

    @Override
    protected long getVersion() {
        return 1;
    }

    @Override
    protected List<? extends Object> getOnSaveSerializables() {
        return asList(stageResults);
    }

    @Override
    protected void onLoad(long version, LoadItems items) {
        stageResults = items.cast(0);
    }

    public void addStageResult(StageResult stageResult) {
        stageResults.add(stageResult);
        // Sorting before trimming puts the entry to drop at the end.
        Collections.sort(stageResults);
        // With five held, adding one makes six, so the last entry after sorting is removed and
        // five remain.
        if (stageResults.size() >= MAX_NUM + 1) {
            stageResults.removeLast();
        }
    }

    public List<StageResult> getUnmodifiableStageResults() {
        // A read-only view of the live list, so it reflects later additions.
        return Collections.unmodifiableList(stageResults);
    }
}
