/*
 * Builds the pop-up that lists the player units unlocked by the saved advance value. The list sits
 * in a scroll pane with a header row, and the scene also has an "unlocked / total" count label and
 * a close button. The constructor does all the work: it loads or initializes the advance save,
 * keeps the units whose required advance does not exceed it, and adds one PlayerDataRow per kept
 * unit below the header. StageDetailScene passes the exposed return button to CancelablePopUp as
 * the control that dismisses the list.
 */
package net.ixbeza.dungeonspike.view.scene.title.playerlist;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.List;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.data.unit.player.provider.PlayerUnitDataProvider;
import net.ixbeza.dungeonspike.model.unit.data.ManualUnitData;
import net.ixbeza.dungeonspike.save.impl.AdvanceSaveData;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.ui.FrameLabel;

import rx.Observable;

public class PlayerListScene extends GroupBase {

    private float INNER_WIDTH = toWidth(0.8f);
    private float INNER_HEIGHT = toHeight(0.8f);
    private float ROW_PAD = 16;
    private int ROW_DISPLAY_NUM = 8;

    private AdvanceSaveData advanceSaveData;

    private List<ManualUnitData> unitDatas;

    private Table table;

    private FrameLabel returnButton;

    public FrameLabel getReturnButton() {
        return returnButton;
    }

    public PlayerListScene(ApplicationContext context) {
        super(context);

        advanceSaveData = new AdvanceSaveData();
        advanceSaveData.loadOrInitialize();
        int advance = advanceSaveData.getAdvance();

        List<ManualUnitData> allUnitDatas = PlayerUnitDataProvider.getUnitDatas();

        int displayNum = ROW_DISPLAY_NUM;

        // Splits the inner height into ROW_DISPLAY_NUM slots after reserving one pad per slot; if
        // the inner height were 640, each row would be (640 - 8 * 16) / 8 = 64 tall.
        float rowHeight = (INNER_HEIGHT - displayNum * ROW_PAD) / displayNum;

        // Keeps units in provider order whose required advance is at most the saved advance, so an
        // equal value counts as unlocked; toList emits one list, empty when nothing qualifies,
        // which lets single() succeed.
        unitDatas = Observable.from(allUnitDatas).filter(unitData -> {
            return unitData.getRequiredAdvance() <= advance;
        }).toList().toBlocking().single();

        table = new Table();

        {
            // The header row is half as tall as a data row and gets the same bottom padding.
            table.row().padBottom(ROW_PAD);
            table.add(new PlayerDataRow(context)
                    .initializeToHeader(INNER_WIDTH, rowHeight / 2f));
        }

        // With no unlocked units, the table holds only the header.
        for (ManualUnitData unitData : unitDatas) {
            table.row().padBottom(ROW_PAD);
            PlayerDataRow playerDataRow = new PlayerDataRow(context)
                    .initializeToRow(unitData, INNER_WIDTH, rowHeight);
            table.add(playerDataRow);

        }
        table.pack();

        ScrollPane scrollPane = new ScrollPane(
                table,
                context.getSkin());
        scrollPane.setSize(
                432,
                540);
        setActorPositionCenter(scrollPane, 0.5f, 0.55f);
        // Scroll bars stay visible instead of fading out when idle.
        scrollPane.setFadeScrollBars(false);

        returnButton = createFrameLabelButton("关闭");
        returnButton.setSize(200, 50);
        setActorPositionCenterBottom(returnButton, 0.5f, 0.05f);

        // The denominator counts all provider units, locked or not.
        Label numLabel = createLabel(

                "已解锁角色: " +
                        unitDatas.size() + " / " + allUnitDatas.size());
        numLabel.setFontScale(0.85f);
        numLabel.pack();
        setActorPositionCenterTop(numLabel, 0.5f, 0f);
        // Drops the count label one row pad below its top position.
        numLabel.moveBy(0, - ROW_PAD);

        addContents(scrollPane, returnButton, numLabel);

        getContents().setSize(WIDTH, HEIGHT);
        setSize(WIDTH, HEIGHT);
    }
}
