/*
 * Builds a framed panel that summarizes a dungeon run. The panel holds a header with a generated
 * result message, a table of unit name, reached floor over total floors, elapsed turns and final
 * level, and a button that opens the unit's details in a cancelable pop-up. The constructor's
 * isResult flag picks the button set: as an end-of-run screen it adds return-to-title and tweet
 * buttons and briefly locks the detail button; otherwise it adds only a return-to-list button,
 * which gets no listener here and is exposed through getReturnListButton. Layout is computed once
 * in the constructor from backFrame's size.
 */
package net.ixbeza.dungeonspike.view.scene.field.result;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.model.field.stage.StageData;
import net.ixbeza.dungeonspike.model.field.stage.StageResult;
import net.ixbeza.dungeonspike.model.unit.battle.ManualBattleUnit;
import net.ixbeza.dungeonspike.model.unit.data.ManualUnitData;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.scene.common.tweet.TweetMessageProvider;
import net.ixbeza.dungeonspike.view.scene.common.unit.BattleUnitDetailView;
import net.ixbeza.dungeonspike.view.scene.title.TitleScene;
import net.ixbeza.dungeonspike.view.ui.CancelablePopUp;
import net.ixbeza.dungeonspike.view.ui.FrameParent;
import net.ixbeza.dungeonspike.view.ui.FrameWithWidget;

public class StageResultScene extends GroupBase {

	/**
	 * Used both for the header text and for the tweet handler, so both messages are built from the
	 * same stageResult.
	 */
	private TweetMessageProvider tweetMessageProvider =
			new TweetMessageProvider();

	/**
	 * Set once in the constructor, so returnTitleButton and tweetButton stay null when it is false
	 * and returnListButton stays null when it is true.
	 */
	private boolean isResult;
	private StageResult stageResult;

	private FrameParent backFrame;
	private Table headerTable;
	private FrameWithWidget<Table> infoTableFrame;
	private TextButton unitDetailButton;

	private TextButton returnTitleButton;
	private TextButton tweetButton;

	/**
	 * Created only in list mode and given no listener in this class, so getReturnListButton
	 * returns null in result mode.
	 */
	private TextButton returnListButton;

	public StageResult getStageResult() {
		return stageResult;
	}

	public FrameParent getBackFrame() {
		return backFrame;
	}

	public FrameWithWidget<Table> getInfoTableFrame() {
		return infoTableFrame;
	}

	public TextButton getReturnListButton() {
		return returnListButton;
	}

	/**
	 * stageResult is dereferenced at once for its stage data, battle unit and unit data, so a null
	 * result or a missing battle unit fails here.
	 */
	public StageResultScene(ApplicationContext context, StageResult stageResult,
			boolean isResult) {
		super(context);

		this.isResult = isResult;

		this.stageResult = stageResult;
		StageData stageData = stageResult.getStageData();
		ManualBattleUnit battleUnit = stageResult.getBattleUnit();
		ManualUnitData unitData = battleUnit.getUnitData();

		// The back frame is sized and centered first because the header label's width and the
		// group's final size are both read from it.
		backFrame = new FrameParent(context);
		setActorSize(backFrame, 0.9f, 0.85f);
		setActorPositionCenter(backFrame, 0.5f, 0.5f);

        headerTable = new Table();
        headerTable.row().padBottom(4.0f);
        headerTable.add(createDetailLabel("【探索结果】"));
        headerTable.row();
        String explain = tweetMessageProvider.createResultMessage(stageResult);
        Label explainLabel = createDetailLabel(explain);
        explainLabel.setFontScale(0.96875f);
        // The message cell is 80% of the frame width, so a frame 400 units wide gives a 320-unit
        // cell.
        headerTable.add(explainLabel).width(backFrame.getWidth() * 0.80f);
        headerTable.pack();
        setWidgetSize(headerTable, 0.95f, 0.5f);
        setWidgetPositionCenter(headerTable, 0.5f, 0.775f);

        Table infoTable = new Table();
        infoTable.row().padBottom(16.0f);
        infoTable.add(createDetailLabel("角色: "));
        infoTable.add(createDetailLabel(unitData.getName()));
        infoTable.row().padBottom(16.0f);
        infoTable.add(createDetailLabel("到达层: "));
        // Shows the reached floor over the stage's total, so reaching floor 3 of a 10-floor stage
        // reads "3/10".
        String reachingFloor = stageResult.getReachingFloorNum() + "/" +
                stageData.getFloorNum();
        infoTable.add(createDetailLabel(reachingFloor));
        infoTable.row().padBottom(16.0f);
        infoTable.add(createDetailLabel("经过回合: "));
        infoTable.add(createDetailLabel(stageResult.getElapsedTurn()));
        infoTable.row().padBottom(16.0f);
        infoTable.add(createDetailLabel("最终等级: "));
        infoTable.add(createDetailLabel(unitData.getExpTable().getNowLevel()));
        infoTable.pack();
        // The table is packed before it is wrapped so its cells are already laid out when the
        // frame takes it.
        infoTableFrame = new FrameWithWidget<Table>(context, infoTable);
        // cpy() keeps the shared Color.GRAY constant unchanged while the copy's alpha is halved to
        // 0.5.
        infoTableFrame.mulFrameColor(Color.GRAY.cpy().mul(1.0f, 1.0f, 1.0f,
                0.5f));
        setActorSize(infoTableFrame, 0.75f, 0.4f);
        setActorPositionCenter(infoTableFrame, 0.5f, 0.45f);

        unitDetailButton = createTextButton("最终\n状态");
        unitDetailButton.pack();
        // In result mode the detail button sits between the tweet button at 0.20 and the title
        // button at 0.7875; in list mode it is centered at 0.5 beside the return-list button at
        // 0.20.
        setWidgetPositionCenter(unitDetailButton, isResult ? 0.4875f : 0.5f,
                0.15f);
        setUpUnitDetailButton();

        if (isResult) {
            returnTitleButton = createTextButton("回到\n主界面");
            returnTitleButton.pack();
            setWidgetPositionCenter(returnTitleButton, 0.7875f, 0.15f);

            tweetButton = createTextButton("在Twitter\n评论");
            tweetButton.pack();
            setWidgetPositionCenter(tweetButton, 0.20f, 0.15f);

            // 避免连续点击到的机制
            unitDetailButton.setTouchable(Touchable.disabled);
            // The re-enable step is an action on the button itself, so the 2-second delay only
            // counts down while the button is being acted on a stage.
            unitDetailButton.addAction(Actions.sequence(
            		Actions.delay(2.0f),
            		Actions.run(() -> unitDetailButton.setTouchable(Touchable
            				.enabled))));

            addContents(
                    backFrame, headerTable, infoTableFrame,
                    unitDetailButton,
                    returnTitleButton, tweetButton
            );

            // These listeners are attached only in this branch because only here do the two
            // buttons exist; calling them in list mode would hit null fields.
            setUpReturnTitleButton();
            setUpTweetButton();
        } else {
           returnListButton = createTextButton("回到\n一览");
           returnListButton.pack();
           setWidgetPositionCenter(returnListButton, 0.20f, 0.15f);

            addContents(
                    backFrame, headerTable, infoTableFrame,
                    unitDetailButton,
                    returnListButton
            );
        }

        // The group takes the back frame's size so the scene's bounds match the visible panel.
        setSize(backFrame.getWidth(), backFrame.getHeight());
	}

	/**
	 * Concatenating with "" turns any value into text, so integer turn counts and levels work
	 * directly and a null value shows as "null".
	 */
	private Label createDetailLabel(Object obj) {
		Label label = new Label(obj + "", getContext().getSkin());
		label.setAlignment(Align.center);
		return label;
	}

	private void setUpReturnTitleButton() {
		returnTitleButton.addListener(new ActorGestureListener() {
			@Override
			public void tap(InputEvent event, float x, float y, int count,
					int button) {
				// Replaces the current scene with a new title scene, whose constructor checks the
				// save data again.
				getContext().sceneMove(new TitleScene(getContext()));
			}
		});
	}

	private void setUpTweetButton() {
		tweetButton.addListener(new ActorGestureListener() {
			@Override
			public void tap(InputEvent event, float x, float y, int count,
					int button) {
				// The tweet text is built at tap time by a different method than the header's
				// createResultMessage, so the two texts can differ.
				String message = tweetMessageProvider
						.createResultMessageTweet(stageResult);
				tweetMessageProvider.tweetWithDialog(getContext(), message);
			}
		});
	}

	private void setUpUnitDetailButton() {
		unitDetailButton.addListener(new ActorGestureListener() {
			@Override
			public void tap(InputEvent event, float x, float y, int count,
					int button) {
				CancelablePopUp cancelablePopUp =
				        new CancelablePopUp(getContext());

				// A new detail view of the same battle unit is built on each tap and shown over
				// the current scene group; its return button is handed to the pop-up as the close
				// control.
				BattleUnitDetailView nextScene = new BattleUnitDetailView(
						getContext(), stageResult.getBattleUnit());
		        setActorPositionCenter(nextScene, 0.5f, 0.5f);
				cancelablePopUp.showPopUp(getContext().getNowSceneGroup(),
						nextScene, nextScene.getReturnButton());
			}
		});
	}
}
