/*
 * Builds the detail pop-up for one stage. A framed header shows the stage name and its wrapped
 * explanation, a translucent box lists floor count, boss level and a few enemy names, and three
 * buttons sit along the bottom. The whole group takes the back frame's size. The choose-character
 * button opens a PlayerListScene and the ranking button opens a StageResultListScene, each in a
 * new CancelablePopUp over the current scene group. The return button gets no listener here; it is
 * exposed through getReturnButton for whoever shows this scene. The button listeners are attached
 * only after every actor has been built and added.
 */
package net.ixbeza.dungeonspike.view.scene.title.stagedetail;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.model.field.stage.StageData;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.scene.field.result.StageResultListScene;
import net.ixbeza.dungeonspike.view.scene.title.playerlist.PlayerListScene;
import net.ixbeza.dungeonspike.view.ui.CancelablePopUp;
import net.ixbeza.dungeonspike.view.ui.FrameParent;
import net.ixbeza.dungeonspike.view.ui.FrameWithWidget;

import rx.Observable;

public class StageDetailScene extends GroupBase {

    private StageData stageData;
    private FrameParent backFrame;
    private Table headerTable;
    private TextButton returnButton;
    private TextButton okButton;
    private TextButton scoreButton;
    private FrameWithWidget<Table> infoTableFrame;

    public StageData getStageData() {
        return stageData;
    }

    public TextButton getReturnButton() {
        return returnButton;
    }

    public StageDetailScene(ApplicationContext context, StageData stageData) {
        super(context);
        this.stageData = stageData;

        backFrame = new FrameParent(context);
        // The frame is sized first because the explanation's wrap width below is computed from its
        // width.
        setActorSize(backFrame, 0.9f, 0.85f);
        setActorPositionCenter(backFrame, 0.5f, 0.5f);

        headerTable = new Table();
        {
            headerTable.row().padBottom(16);
            // The stage name is shown in corner brackets, padded 16 above the explanation.
            headerTable.add(createDetailLabel("【" + stageData.getName() + "】"));
            headerTable.row();
            Label label = createDetailLabel(stageData.getExplain());
            // A wrapping label needs a fixed cell width, so its cell is set to 80% of the back
            // frame's width.
            label.setWrap(true);
            label.setFontScale(0.9375f);
            label.pack();
            headerTable.add(label).width(backFrame.getWidth() * 0.8f);
        }
        headerTable.pack();
        setWidgetSize(headerTable, 0.95f, 0.5f);
        setWidgetPositionCenter(headerTable, 0.5f, 0.8f);

        Table infoTable = new Table();
        {
            infoTable.row().padBottom(16);
            infoTable.add(createDetailLabel("层数: "));
            infoTable.add(createDetailLabel(stageData.getFloorNum()));
            infoTable.row().padBottom(16);
            infoTable.add(createDetailLabel("BOSS Lv: "));
            infoTable.add(createDetailLabel(stageData.getDifficulty()));
            infoTable.row().padBottom(16);
            infoTable.add(createDetailLabel("主要敌人: "));
            // Enemy names come from the unit generator config produced for index 0, mapped to
            // names, with duplicates dropped in first-seen order.
            Observable.from(
                    stageData.getDungeonConfig().getAreaUnitGeneratorConfigFactory().apply(0).getUnmodifiableUnitDatas())
                    .map(d -> d.getName()).distinct()
                    .forEach(name -> {
                        // The getRows check caps how many enemy names are listed; each accepted
                        // name fills the second cell of the current row, and a new row then starts
                        // with an empty first cell so the next name lines up under the previous
                        // one.
                        if (infoTable.getRows() < 5) {
                            infoTable.add(createDetailLabel(name));
                            infoTable.row().padBottom(16);
                            infoTable.add();
                        }
                    });
        }
        infoTable.pack();
        infoTableFrame = new FrameWithWidget<>(context, infoTable);
        // GRAY is copied so the shared constant is not modified; multiplying alpha by 0.5 makes
        // the frame half transparent.
        infoTableFrame.mulFrameColor(Color.GRAY.cpy().mul(1f, 1f, 1f, 0.5f));
        setActorSize(infoTableFrame, 0.75f, 0.4f);
        setActorPositionCenter(infoTableFrame, 0.5f, 0.45f);

        scoreButton = createTextButton("排行");
        scoreButton.pack();
        setWidgetPositionCenter(scoreButton, 0.45f, 0.15f);

        // The newline puts the button text on two lines.
        okButton = createTextButton("选择\n角色");
        okButton.pack();
        setWidgetPositionCenter(okButton, 0.75f, 0.15f);

        returnButton = createTextButton("回到\n一览");
        returnButton.pack();
        setWidgetPositionCenter(returnButton, 0.2f, 0.15f);

        addContents(
                backFrame,
                headerTable,
                infoTableFrame,
                scoreButton,
                okButton,
                returnButton
        );
        // The group takes the back frame's size, so callers that position this scene work with the
        // frame's bounds.
        setSize(backFrame.getWidth(), backFrame.getHeight());

        // Must run after the buttons are created above, since both methods add listeners to those
        // fields.
        setUpOkButton();
        setUpScoreButton();
    }

    private Label createDetailLabel(Object str) {
        // String concatenation lets floor count and difficulty be shown whatever their type.
        Label label = new Label(str + "", getContext().getSkin());
        label.setAlignment(Align.center);
        return label;
    }

    private void setUpOkButton() {
        okButton.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                CancelablePopUp scene = new CancelablePopUp(getContext());

                // A new list is built on every tap, so it reloads the advance save and shows the
                // current unlock state.
                PlayerListScene body = new PlayerListScene(getContext());
                GroupBase.setActorPositionCenter(body, 0.5f, 0.5f);
                scene.showPopUp(
                        getContext().getNowSceneGroup(),
                        body,
                        body.getReturnButton());
            }
        });
    }
    private void setUpScoreButton() {
        scoreButton.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                CancelablePopUp scene = new CancelablePopUp(getContext());

                StageResultListScene body =
                        new StageResultListScene(getContext(), stageData);
                GroupBase.setActorPositionCenter(body, 0.5f, 0.5f);
                scene.showPopUp(
                        getContext().getNowSceneGroup(),
                        body,
                        null);
            }
        });
    }
}
