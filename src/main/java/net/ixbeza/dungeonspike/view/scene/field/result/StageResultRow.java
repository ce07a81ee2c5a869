/*
 * A framed one-row table used in three ways, picked by calling exactly one initializer after
 * construction: a ranked result row, the column header, or an empty placeholder. Each initializer
 * stores width and height before building labels, because createLabel reads those fields. Only
 * result rows get a listener. A tap opens that result's StageResultScene in a cancelable popup,
 * and press and release nudge the row down one pixel and back.
 */
package net.ixbeza.dungeonspike.view.scene.field.result;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.model.field.stage.StageData;
import net.ixbeza.dungeonspike.model.field.stage.StageResult;
import net.ixbeza.dungeonspike.model.unit.battle.ManualBattleUnit;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.ui.CancelablePopUp;
import net.ixbeza.dungeonspike.view.ui.FrameWithWidget;

/* 战斗记录的一行 */
public class StageResultRow extends FrameWithWidget<Table>
{

    private static final Logger LOGGER = LoggerFactory.createLogger(StageResultRow.class);

    /**
     * The four column ratios add up to 1; for width 560 the columns are 70, 210, 105 and 175
     * pixels.
     */
    private static final float COUNT_RATIO = 0.125f;
    private static final float NAME_RATIO = 0.375f;
    private static final float FLOOR_NUM_RATIO = 0.1875f;
    private static final float LEVEL_RATIO = 0.3125f;

    /**
     * Set by each initializer before any label is made, because createLabel sizes labels from
     * these values.
     */
    private float width;
    private float height;

    private StageResult stageResult;

    public StageResult getStageResult()
    {
        return stageResult;
    }

    private StageData stageData;
    private ManualBattleUnit battleUnit;

    public StageResultRow(ApplicationContext applicationContext)
    {
        super(applicationContext, new Table());
    }

    /**
     * 转化为表格的某一行
     */
    public StageResultRow initializeToRow(StageResult stageResult, float width, float height, int count)
    {
        this.stageResult = stageResult;
        this.width = width;
        this.height = height;

        stageData = stageResult.getStageData();
        battleUnit = stageResult.getBattleUnit();

        Table table = getInner();
        // The trailing space is part of the rank text, e.g. count 3 shows as "3 ".
        String textCount = count + " ";
        String nameText = battleUnit.getUnitData().getName();
        Integer floorNumText = stageResult.getReachingFloorNum();
        Integer levelText = battleUnit.getLevel();

        table.row().height(height);
        table.add(createLabel(textCount, COUNT_RATIO)).width(COUNT_RATIO * width);
        table.add(createLabel(nameText, NAME_RATIO)).width(NAME_RATIO * width);
        table.add(createLabel(floorNumText, FLOOR_NUM_RATIO)).width(FLOOR_NUM_RATIO * width);
        table.add(createLabel(levelText, LEVEL_RATIO)).width(LEVEL_RATIO * width);

        table.pack();
        // Only result rows get this listener, so header and empty rows do not react to taps or
        // presses.
        table.addListener(new MyListener());

        return this;
    }

    public StageResultRow initializeToHeader(float width, float height)
    {
        this.width = width;
        this.height = height;

        Table table = getInner();
        String textCount = " 排名";
        String nameText = "角色";
        String floorNumText = "到达层";
        String levelText = "最终等级";

        table.row().height(height);
        table.add(createLabel(textCount, COUNT_RATIO)).width(COUNT_RATIO * width);
        table.add(createLabel(nameText, NAME_RATIO)).width(NAME_RATIO * width);
        table.add(createLabel(floorNumText, FLOOR_NUM_RATIO)).width(FLOOR_NUM_RATIO * width);
        table.add(createLabel(levelText, LEVEL_RATIO)).width(LEVEL_RATIO * width);

        table.pack();

        return this;
    }

    public StageResultRow initializeToEmpty(float width, float height)
    {
        this.width = width;
        this.height = height;

        Table table = getInner();
        String emptyText = "无";

        table.row().height(height);
        // A single cell takes the whole width, so the placeholder spans all four columns.
        table.add(createLabel(emptyText, NAME_RATIO)).width(1f * width);

        table.pack();
        return this;
    }

    /**
     * Appending "" lets Integer values such as floor number and level be shown directly. The
     * label's own size uses the stored width and height, so those fields must already be set.
     */
    private Label createLabel(Object label, float ratio)
    {
        Label labelActor = new Label(label + "", getContext().getSkin());
        labelActor.setSize(width * ratio, height);
        labelActor.setAlignment(Align.center);
        return labelActor;
    }

    private class MyListener extends ActorGestureListener
    {

        @Override
        public void tap(InputEvent event, float x, float y, int count, int button)
        {
            CancelablePopUp cancelablePopUp = new CancelablePopUp(getContext());

            // Builds the full result view for this row's result and centres it before the popup
            // shows it. The view's return-list button is passed to the popup together with the
            // view.
            StageResultScene stageResultScene = new StageResultScene(getContext(), stageResult, false);
            GroupBase.setActorPositionCenter(stageResultScene, 0.5f, 0.5f);
            cancelablePopUp.showPopUp(getContext().getNowSceneGroup(), stageResultScene,
                    stageResultScene.getReturnListButton());
        }

        @Override
        public void touchDown(InputEvent event, float x, float y, int pointer, int button)
        {
            // moveBy acts on the enclosing row, shifting it down one pixel while pressed. touchUp
            // moves it back, so the two offsets cancel once both have fired.
            moveBy(0, -1);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button)
        {
            moveBy(0, 1);
        }
    }

}
