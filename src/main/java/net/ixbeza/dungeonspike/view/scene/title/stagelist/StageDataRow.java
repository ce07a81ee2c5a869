/*
 * Builds one row of the dungeon list as a three-column table of name, floor count and boss level,
 * or the header row with fixed column titles. One of the two init methods must be called after
 * construction; it stores the row size that label creation reads, then fills and packs the inner
 * table. Only data rows get a gesture listener. Touching a data row nudges it down by one unit,
 * and releasing or a cancelled touch moves it back. A tap opens the stage detail scene in a
 * cancelable pop-up over the current scene group.
 */
package net.ixbeza.dungeonspike.view.scene.title.stagelist;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.model.field.stage.StageData;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.actor.LabelUtil;
import net.ixbeza.dungeonspike.view.scene.title.TitleSceneHelper;
import net.ixbeza.dungeonspike.view.scene.title.stagedetail.StageDetailScene;
import net.ixbeza.dungeonspike.view.ui.CancelablePopUp;
import net.ixbeza.dungeonspike.view.ui.FrameWithWidget;

/**
 * 地下城一覧の1行
 */
public class StageDataRow extends FrameWithWidget<Table> {
  /**
   * Column shares of the row width: 18 + 7 + 7 = 32, so the three columns fill the full width. For
   * example, a 320-wide row gives columns of 180, 70 and 70.
   */
  private static final float NAME_RATIO = 18f / 32f;
  private static final float FLOOR_NUM_RATIO = 7f / 32f;
  private static final float DIFFICULTY_RATIO = 7f / 32f;



  private static final Logger LOGGER = LoggerFactory.createLogger(StageDataRow.class);
  /**
   * Stays null for a header row, which is never given a stage and gets no tap listener.
   */
  private StageData stageData;

  public StageData getStageData() {
    return stageData;
  }

  private float width;
  private float height;
  public StageDataRow(ApplicationContext context) {
    super(context, new Table());
  }

  /**
   * Width and height are stored before any label is made, because createLabel sizes each label
   * from these fields; returns this so construction and setup chain in one expression.
   */
  public StageDataRow initializeToRow(final StageData stageData, float width, float height) {
    this.stageData = stageData;
    this.width = width;
    this.height = height;
    Table table = getInner();

    String name = stageData.getName();
    int floorNum = stageData.getFloorNum();
    int difficulty = stageData.getDifficulty();

    table.row().height(height);
    table.add(createLabel(name, NAME_RATIO)).width(width * NAME_RATIO);
    table.add(createLabel(floorNum, FLOOR_NUM_RATIO)).width(width * FLOOR_NUM_RATIO);
    table.add(createLabel(difficulty, DIFFICULTY_RATIO)).width(width * DIFFICULTY_RATIO);
    table.pack();

    table.addListener(new MyListener());

    return this;
  }

  public StageDataRow initializeToHeader(float width, float height) {
    this.width = width;
    this.height = height;
    Table table = getInner();

    String name = "地下城名称";
    String floorNum = "层数";
    String difficulty = "BOSS等级";


    table.row().height(height);
    table.add(createLabel(name, NAME_RATIO)).width(width * NAME_RATIO);
    table.add(createLabel(floorNum, FLOOR_NUM_RATIO)).width(width * FLOOR_NUM_RATIO);
    table.add(createLabel(difficulty, DIFFICULTY_RATIO)).width(width * DIFFICULTY_RATIO);

    table.pack();

    return this;
  }

  private Label createLabel(Object obj, float widthRatio) {
    // Concatenating with an empty string turns the int floor count and difficulty into label text.
    Label label = new Label("" + obj, getContext().getSkin());
    label.setSize(width * widthRatio, height);
    LabelUtil.clumpXIfOver(label, 0.90f);
    label.setAlignment(Align.center);
    return label;
  }
  private class MyListener extends ActorGestureListener {

    @Override
    public void tap(InputEvent event, float x, float y, int count, int button) {
      // The helper and the detail scene are both handed the stage held by this row.
      TitleSceneHelper helper = new TitleSceneHelper(getContext());
      helper.setStageData(getStageData());
      CancelablePopUp popUp = new CancelablePopUp(getContext());
      StageDetailScene scene = new StageDetailScene(getContext(), getStageData());
      // The detail scene is centred before being shown because the pop-up expects its view to be
      // sized and positioned already; the scene's return button is passed as an extra way to close
      // the pop-up.
      GroupBase.setActorPositionCenter(scene, 0.5f, 0.5f);
      popUp.showPopUp(getContext().getNowSceneGroup(),
          scene,
          scene.getReturnButton());
    }

    @Override
    public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
      StageDataRow.this.moveBy(0, -1);

    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      StageDataRow.this.moveBy(0, 1);
    }

    @Override
    public boolean handle(Event e) {
      // A scroll pane that takes the drag over cancels the touch without a touchUp call.
      if (e instanceof InputEvent && ((InputEvent) e).isTouchFocusCancel()) {
        StageDataRow.this.moveBy(0, 1);
      }
      return super.handle(e);
    }
  }

}
