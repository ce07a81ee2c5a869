/*
 * Builds the dungeon list screen. It loads the saved advance value, keeps only the stages that
 * value unlocks, and lists them as rows under a header inside a scroll pane. A close button at the
 * bottom and an unlocked/total counter at the top complete the scene, and the close button is
 * exposed so a caller can attach its own handling.
 */
package net.ixbeza.dungeonspike.view.scene.title.stagelist;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.List;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.data.stage.provider.StageDataProvider;
import net.ixbeza.dungeonspike.model.field.stage.StageData;
import net.ixbeza.dungeonspike.save.impl.AdvanceSaveData;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.ui.FrameLabel;

import rx.Observable;

/**
 * 地下城一覧
 */
public class StageListScene extends GroupBase {
  private static final Logger LOGGER = LoggerFactory.createLogger(StageListScene.class);
  private float INNER_WIDTH = toWidth(0.80f);
  private float INNER_HEIGHT = toHeight(0.80f);
  private float ROW_PAD = 16;
  private int ROW_DISPLAY_NUM = 8;
  private AdvanceSaveData advanceSaveData = new AdvanceSaveData();
  private List<StageData> stageDatas;
  private Table table;

  public FrameLabel getReturnButton() {
    return returnButton;
  }

  private FrameLabel returnButton;

  public StageListScene(final ApplicationContext context) {
    super(context);

    advanceSaveData.loadOrInitialize();
    int advance = advanceSaveData.getAdvance();
    List<StageData> allStageDatas = StageDataProvider.getStages();

    int stageNum = ROW_DISPLAY_NUM;
    // 整数で割り、行の高さを切り捨てる
    float rowHeight = (int) (INNER_HEIGHT - stageNum * ROW_PAD) / stageNum;

    // Keeps every stage whose required advance is at most the saved advance, in provider order. If
    // the advance is below every requirement, the list is empty and only the header row appears.
    stageDatas = Observable.from(allStageDatas)
        .filter(stageData -> stageData.getRequiredAdvance() <= advance)
        .toList().toBlocking().single();

    table = new Table();

    table.row().padBottom(ROW_PAD);
    // The header row gets half the height of a data row.
    table.add(new StageDataRow(context).initializeToHeader(INNER_WIDTH, rowHeight / 2));

    for (StageData stageData : stageDatas) {
      table.row().padBottom(ROW_PAD);
      StageDataRow row = new StageDataRow(context).initializeToRow(stageData, INNER_WIDTH, rowHeight);
      table.add(row);
    }
    table.pack();
    ScrollPane scrollPane = new ScrollPane(table, context.getSkin());
    scrollPane.setSize(432, 540);
    setActorPositionCenter(scrollPane, 0.5f, 0.55f);
    scrollPane.setFadeScrollBars(false);

    returnButton = createFrameLabelButton("关闭");
    returnButton.setSize(200, 50);
    setActorPositionCenterBottom(returnButton, 0.5f, 0.05f);

    // The counter compares the unlocked stages with every stage the provider returned.
    Label numLabel = createLabel("已解锁地下城: " + stageDatas.size() + " / " + allStageDatas.size());
    numLabel.setFontScale(0.85f);
    numLabel.pack();
    setActorPositionCenterTop(numLabel, 0.5f, 0);
    numLabel.moveBy(0, -ROW_PAD);

    addContents(scrollPane, returnButton, numLabel);

    getContents().setSize(WIDTH, HEIGHT);
    setSize(WIDTH, HEIGHT);
  }

}
