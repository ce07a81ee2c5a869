/*
 * Builds the title screen from a background, a translucent white mask, a logo, a three-button
 * menu, a license button that opens a pop-up, and a version label when an extra context exists.
 * The constructor checks the dungeon save once. Whether dungeonSaveData ends up null then decides
 * whether the continue button resumes that save or is restyled to look pressed with no listener.
 * That same null test is also recorded through TitleSceneHelper when start opens the stage list.
 * The end button exits the application.
 */
package net.ixbeza.dungeonspike.view.scene.title;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.ExtraContext;
import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.save.impl.DungeonSaveData;
import net.ixbeza.dungeonspike.save.impl.PreferenceData;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.scene.field.DungeonScene;
import net.ixbeza.dungeonspike.view.scene.title.license.ApacheLicenseScene;
import net.ixbeza.dungeonspike.view.scene.title.stagelist.StageListScene;
import net.ixbeza.dungeonspike.view.ui.CancelablePopUp;
import net.ixbeza.dungeonspike.view.ui.FrameLabel;
import net.ixbeza.dungeonspike.view.ui.FrameLabelButton;

/**
 * 游戏标题的 GUI 类。
 *
 */
public class TitleScene extends GroupBase {

	private static final String ASSET_BACKGROUND =
			"background/dungeon.png";

	private static final String ASSET_LOGO = "picture/ds_logo.png";

	private static final Logger LOGGER = LoggerFactory.createLogger(
			TitleScene.class);

	private PreferenceData preferenceData;

	private Image backMask;
	private FrameLabel titleLabel;
	private Table menu;

	/**
	 * Loaded once in the constructor; null stands for a missing, unreadable or expired save, and
	 * the continue and start handlers both branch on that.
	 */
	private DungeonSaveData dungeonSaveData;

	private Image titleImage;

	private TextButton startButton;
	private TextButton continueButton;
	private TextButton endButton;

	private FrameLabelButton licenseButton;

	public TitleScene(ApplicationContext context) {
		super(context);
		// A white texture at 25% alpha that fills the parent and lightens the background behind
		// the menu.
		backMask = new Image(loadTexture("background/white.png"));
		backMask.setFillParent(true);
		backMask.setColor(1.0f, 1.0f, 1.0f, 0.25f);

		titleLabel = new FrameLabel(context, "Dungeon Spike");
		menu = new Table();

		dungeonSaveData = getDungeonSaveData();

		setBackgroundTexture(loadTexture(ASSET_BACKGROUND));

        setActorAlpha(titleLabel.getBack(), 0.70f);
        setActorSize(titleLabel, 0.85f, 0.175f);
        setActorPositionCenter(titleLabel, 0.5f, 0.8f);
        clumpLabel(titleLabel.getInner(), 0.75f);
        titleLabel.mulFrameColor(Color.GRAY);

        titleImage = new Image(loadTexture(ASSET_LOGO));
        // The logo is tinted slightly toward yellow and drawn at 62.5% opacity.
        titleImage.setColor(1.0f, 1.0f, 0.84375f, 0.625f);
        setActorSize(titleImage, 1.05f, 0.425f);
        setActorPositionCenter(titleImage, 0.5f, 0.78f);

        startButton = createTextButton("选择地下城");
        continueButton = createTextButton("继续");
        endButton = createTextButton("结束");
		// Padding, height and width come from the scene size, and every menu row uses the same
		// values so the three buttons line up at equal size.
		float pad = toHeight(0.025f);
		float height = toHeight(0.10f);
		float width = toWidth(0.5f);
        menu.setSkin(getSkin());
        menu.row().pad(pad).height(height);
        menu.add(startButton).width(width);
        menu.row().pad(pad).height(height);
        menu.add(continueButton).width(width);
        menu.row().pad(pad).height(height);
        menu.add(endButton).width(width);
        menu.pack();

        setWidgetPositionCenter(menu, 0.5f, 0.325f);

        licenseButton = createFrameLabelButton("示例翻译组");
        licenseButton.mulFrameColor(Color.GRAY.cpy());
        licenseButton.getInner().setFontScale(0.75f);
        // Unlike the other actors, the license button uses fixed pixel size and position; after
        // moveBy it ends at (232, 8).
        licenseButton.setSize(240.0f, 40.0f);
        licenseButton.setPosition(240.0f, 0.0f);
        licenseButton.moveBy(-8.0f, 8.0f);
        licenseButton.addListener(new ActorGestureListener() {
			@Override
			public void tap(InputEvent event, float x, float y, int count,
					int button) {
				CancelablePopUp nextScene = new CancelablePopUp(getContext());
				ApacheLicenseScene next = new ApacheLicenseScene(getContext());
		        setActorPositionCenter(next, 0.5f, 0.5f);
				nextScene.showPopUp(getContext().getNowSceneGroup(), next,
						next.getReturnButton());
			}
        });
        licenseButton.setColor(1.0f, 1.0f, 1.0f, 0.875f);

		addContents(backMask, titleImage, menu, licenseButton);

		// The version label is only added when an extra context is present, after the main
		// contents.
		final ExtraContext extraContext = context.getExtraContext();
		if (extraContext != null) {
			Label versionLabel = createLabel("version " + extraContext
					.getVersionName());
			versionLabel.setPosition(8.0f, 8.0f);
			versionLabel.setColor(Color.LIGHT_GRAY.cpy().mul(1.0f, 1.0f, 1.0f,
					0.9f));
			addContents(versionLabel);
		}

        // Listener setup comes after dungeonSaveData is loaded because setUpContinueButton
        // branches on it.
        setUpStartButton();
        setUpContinueButton();
        setUpEndButton();
	}

	private void setUpStartButton() {
		startButton.addListener(new ActorGestureListener() {
			@Override
			public void tap(InputEvent event, float x, float y, int count,
					int button) {
				// Stores in flash data whether a usable save exists at the moment of the tap, so
				// later isSaveDataEnable reads see that state.
				new TitleSceneHelper(getContext()).setSaveDataEnable(
						dungeonSaveData != null);
				CancelablePopUp nextScene = new CancelablePopUp(getContext());
				StageListScene stageListScene = new StageListScene(getContext());
		        setActorPositionCenter(stageListScene, 0.5f, 0.5f);
				nextScene.showPopUp(getContext().getNowSceneGroup(),
						stageListScene, stageListScene.getReturnButton());
			}
		});
	}

	private void setUpEndButton() {
		endButton.addListener(new ActorGestureListener() {
			@Override
			public void tap(InputEvent event, float x, float y, int count,
					int button) {
				// 游戏正常结束
				Gdx.app.exit();
			}
		});
	}

	private void setUpContinueButton() {
		if (dungeonSaveData != null) {
			continueButton.addListener(new ActorGestureListener() {
				@Override
				public void tap(InputEvent event, float x, float y, int count,
						int button) {
					// Resuming builds a new dungeon scene from the saved logic before switching to
					// it.
					DungeonScene dungeonScene = new DungeonScene(getContext());
					dungeonScene.recreateDungeon(dungeonSaveData
							.getDungeonLogic());
					getContext().sceneMove(dungeonScene);
				}
			});
		} else {
			// With no save, the button's style is copied so other buttons sharing the original are
			// untouched. The up look is replaced by the down look, the font uses the down color,
			// and the pressed offset is zero, so the button looks permanently pressed and does not
			// shift on touch. No listener is added, so taps do nothing.
			TextButton.TextButtonStyle originalStyle = continueButton.getStyle();
			TextButton.TextButtonStyle newStyle =
					new TextButton.TextButtonStyle(originalStyle);
			newStyle.pressedOffsetY = 0;
			newStyle.fontColor = originalStyle.downFontColor;
			newStyle.up = originalStyle.down;
			continueButton.setStyle(newStyle);
		}
	}

	/**
	 * Returns null on each failure path: no save file, load returning false, or a RuntimeException
	 * during load, which is only logged at debug level and swallowed.
	 */
	private DungeonSaveData getDungeonSaveData() {
		DungeonSaveData dungeonSaveData = new DungeonSaveData();

		if (!dungeonSaveData.exists()) {
			// 不存在存档数据的时候
			LOGGER.debug(() -> "没有存档。");
			return null;
		}

		// 读取存档
		try {
			if (!dungeonSaveData.load()) {
				// 不能读取的时候
				LOGGER.debug(() -> "读取中发生未知错误。");
				return null;
			}
		} catch (RuntimeException e) {
			// 读取中发生意外的时候
			LOGGER.debug(() -> "读取中发生未知错误。");
			return null;
		}

		// A save that loaded but is expired is treated like a missing one, so continue is disabled
		// for it too.
		if (dungeonSaveData.isExpired()) {
			// 已完成的存档时
			LOGGER.debug(() -> "已完成的存档。");
			dungeonSaveData = null;
		}

		return dungeonSaveData;
	}

}
