/*
 * Loads the saved results for one stage and stacks them in a single-column table. A half-height
 * header row comes first, then one row per result ranked from 1 in list order, or a single
 * placeholder row when there are none. The table is then centred, and the group takes the table's
 * preferred size.
 */
package net.ixbeza.dungeonspike.view.scene.field.result;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.List;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.model.field.stage.StageData;
import net.ixbeza.dungeonspike.model.field.stage.StageResult;
import net.ixbeza.dungeonspike.save.impl.StageResultsSaveData;
import net.ixbeza.dungeonspike.view.actor.GroupBase;

/**
 * 战斗记录列表视图
 */
public class StageResultListScene extends GroupBase
{

    /**
     * These initializers run after the GroupBase constructor returns, so toWidth and toHeight can
     * already use what it set up.
     */
    private float INNER_WIDTH= toWidth(0.875f);
    private float INNER_HEIGHT = toHeight(0.875f);

    private float ROW_PAD = 16f;

    private int ROW_DISPLAY_NUM = 8;

    private StageResultsSaveData stageResultsSaveData = new StageResultsSaveData();

    private List<StageResult> stageResults;

    private Table table;

    public StageResultListScene(final ApplicationContext applicationContext, final StageData stageData)
    {
        super(applicationContext);

        // Loads the stage's saved results by id, or starts an empty set, before the rows are built
        // from the read-only list.
        stageResultsSaveData.loadOrInitialize(stageData.getId());
        stageResults = stageResultsSaveData.getUnmodifiableStageResults();

        // Sizes rows so eight of them, each with 16 pixels of padding, fill the inner height; for
        // an inner height of 640 this gives (640 - 128) / 8 = 64. With more than eight results the
        // table just grows taller.
        float rowHeight = (INNER_HEIGHT - ROW_DISPLAY_NUM * ROW_PAD) / ROW_DISPLAY_NUM;

        table = new Table();

        // The rank shown in each row; post-increment gives the first result 1, the second 2, and
        // so on.
        int count = 1;

        table.row().padBottom(ROW_PAD);
        table.add(new StageResultRow(applicationContext).initializeToHeader(INNER_WIDTH, rowHeight / 2));

        for (StageResult stageResult : stageResults)
        {
            table.row().padBottom(ROW_PAD);

            StageResultRow stageResultRow =
                    new StageResultRow(applicationContext).initializeToRow(stageResult, INNER_WIDTH, rowHeight, count++);

            table.add(stageResultRow);
        }

        // Only when there are no results at all does a single "无" row appear below the header.
        if (stageResults.isEmpty())
        {
            table.row().padBottom(ROW_PAD);
            StageResultRow stageResultRow =
                    new StageResultRow(applicationContext).initializeToEmpty(INNER_WIDTH, rowHeight);
            table.add(stageResultRow);
        }

        table.pack();

        setWidgetPositionCenter(table, 0.5f, 0.5f);
        addContents(table);
        // The size comes from the packed table's preferred size, so it grows with the number of
        // result rows.
        setSize(table.getPrefWidth(), table.getPrefHeight());
    }
}
