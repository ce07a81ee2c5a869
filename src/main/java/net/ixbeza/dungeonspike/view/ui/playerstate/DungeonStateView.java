/*
 * Shows a framed strip with the stage name on the left and the current floor out of the total on
 * the right. The constructor lays out an empty name label and floor label in one row.
 * updateDungeonStateView fills them from the dungeon logic each time it is called.
 */
package net.ixbeza.dungeonspike.view.ui.playerstate;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.logic.DungeonLogic;
import net.ixbeza.dungeonspike.model.field.stage.StageData;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.ui.FrameParent;

/**
 * ダンジョン状態を表示するView。
 */
public class DungeonStateView extends GroupBase {
    /** 横幅。 */
    private float width;

    /** 縦幅。 */
    private float height;

    /** FrameParent。 */
    private FrameParent frameParent;

    /** ダンジョン名Label。 */
    private Label dungeonNameLabel;

    /** 階層Label。 */
    private Label dungeonFloorLabel;

    /** Table。 */
    private Table table;

    /**
     * FrameParent。
     *
     * @return FrameParent
     */
    public FrameParent getFrameParent() {
        return frameParent;
    }

    /**
     * コンストラクタ。
     *
     * @param context ApplicationContext
     * @param width 横幅
     * @param height 縦幅
     */
    public DungeonStateView(ApplicationContext context, float width, float height) {
        super(context);

        this.width = width;
        this.height = height;

        getContents().setSize(width, height);
        setSize(width, height);

        frameParent = new FrameParent(context);
        frameParent.setSize(width, height);
        // The frame is tinted gray and sized to the whole view, so it sits behind both labels.
        frameParent.mulFrameColor(Color.LIGHT_GRAY);
        dungeonNameLabel = createLabel("");
        dungeonFloorLabel = createLabel("");

        table = new Table();
        // One row as tall as the view; the name takes 11/16 of the width and the floor 5/16, so a
        // 320-wide view gives 220 and 100.
        table.row().height(height);
        table.add(dungeonNameLabel).width(width * 1f * 11f / 16f);
        table.add(dungeonFloorLabel).width(width * 1f * 5f / 16f);

        addContents(frameParent, table);
    }

    /**
     * 表示内容を更新する。
     *
     * @param dungeonLogic ダンジョン進行ロジック
     */
    public void updateDungeonStateView(DungeonLogic dungeonLogic) {
        StageData stageData = dungeonLogic.getStageData();
        dungeonNameLabel.setText(stageData.getName());
        // Adds one to the current floor number, so a value of 0 with 10 floors shows as 1/10
        // followed by the floor suffix.
        dungeonFloorLabel.setText((dungeonLogic.getNowFloorNum() + 1)
                + "/" + stageData.getFloorNum() + "层");
        // Repacks so the cells fit the new text.
        table.pack();
    }

}
