/*
 * Builds the player status panel as a scene2d group: a background frame, a header with the unit's
 * name and explanation, a table of initial ability values and growth rates, and three buttons. The
 * constructor lays out every child with fractional sizes and positions from GroupBase. The ability
 * names and their "[?]" labels open an ability detail pop-up, and the skill button opens a skill
 * list pop-up. Tapping the OK button loads the owned artifact IDs, asks whether to use them when
 * there are any, and warns before overwriting an existing save. Only then does it start the
 * dungeon scene.
 */
package net.ixbeza.dungeonspike.view.scene.title.playerdetail;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;

import java.util.Arrays;
import java.util.List;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.common.function.Consumer;
import net.ixbeza.dungeonspike.model.type.ability.Ability;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.unit.data.ManualUnitData;
import net.ixbeza.dungeonspike.save.impl.ArtifactSaveData;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.scene.common.ability.AbilityDetailView;
import net.ixbeza.dungeonspike.view.scene.common.skill.SkillListView;
import net.ixbeza.dungeonspike.view.scene.title.TitleSceneHelper;
import net.ixbeza.dungeonspike.view.ui.CancelablePopUp;
import net.ixbeza.dungeonspike.view.ui.FrameParent;
import net.ixbeza.dungeonspike.view.ui.FrameWithWidget;
import net.ixbeza.dungeonspike.view.ui.SimpleDialog;

import rx.Observable;

/**
 * プレイヤーのステータス画面。
 */
public class PlayerDetailScene extends GroupBase {
	private static final Logger LOGGER = LoggerFactory.createLogger(PlayerDetailScene.class);
	/** ユニットデータ。 */
	private ManualUnitData unitData;
	/** 背景枠。 */
	private FrameParent backFrame;
	/** ヘッダカラムテーブル。 */
	private Table headerTable;
	/** 情報テーブル枠。 */
	private FrameWithWidget<Table> infoTableFrame;
	/** スキルボタン。 */
	private TextButton skillButton;
	/** 確認ボタン。 */
	private TextButton okButton;
	/** 戻るボタン。 */
	private TextButton returnButton;

	/**
	 * ユニットデータを取得する。
	 * @return ユニットデータ。
	 */
	public ManualUnitData getUnitData() {
		return unitData;
	}

	/**
	 * @return returnButton
	 */
	public TextButton getReturnButton() {
		return returnButton;
	}

	/**
	 * コンストラクタ。
	 * @param context アプリケーションコンテキスト。
	 * @param unitData 設定するユニットデータ。
	 */
	public PlayerDetailScene(ApplicationContext context, ManualUnitData unitData) {
		super(context);
		this.unitData = unitData;

		backFrame = new FrameParent(context);
		// The frame is sized at 0.9 by 0.85 before anything else is built, because the explanation
		// cell reads its width and the group copies its final size from it.
		setActorSize(backFrame, 0.9f, 0.85f);
		setActorPositionCenter(backFrame, 0.5f, 0.5f);

		// ヘッダカラムテーブル作成
		{
			// テーブル作成
			headerTable = new Table();

			// 名前と説明文
			headerTable.row().padBottom(8f);
			headerTable.add(createDetailLabel("【" + unitData.getName() + "】"));
			headerTable.row();
			final Label explainLabel = createDetailLabel(unitData.getExplain());
			explainLabel.setWrap(true);
			// This is evaluated left to right in float: 1.5 × 5 = 7.5, and 7.5 / 8 = 0.9375.
			explainLabel.setFontScale(1.5f * 5 / 8);
			explainLabel.setAlignment(Align.left);
			explainLabel.pack();
			// A wrapping label needs a fixed cell width to break lines, so the explanation wraps
			// at 80% of the frame's width.
			headerTable.add(explainLabel).width(backFrame.getWidth() * 0.8f);

			headerTable.pack();
			setWidgetSize(headerTable, 0.95f, 0.5f);
			// The vertical center 97/128 is about 0.758, so the header sits in the upper part of
			// the frame.
			setWidgetPositionCenter(headerTable, 0.5f, 97f / 128f);
		}

		// 情報テーブルを作る
		{
			Table infoTable = new Table();

			// ヘッダー
			infoTable.row().padBottom(2f);
			// The two header cells are left empty so they line up with the ability-name and "[?]"
			// columns. The widths set in this row also set the minimum width of each column for
			// the rows below.
			infoTable.add().width(45f);
			infoTable.add().width(22.5f);
			infoTable.add(createDetailLabel("初期能力")).width(135f);
			infoTable.add(createDetailLabel("成长率")).width(112.5f);

			// 情報
			Ability<Integer> initial = unitData.getInitialAbility();
			Ability<Float> growth = unitData.getLevelUpAbility();

			// Adds one row per AbilityType, in the order values() returns them. Each row holds the
			// clickable name, the help mark, the initial value and the growth rate.
			Observable.from(AbilityType.values()).forEach(abilityType -> {
				infoTable.row().pad(1f);
				infoTable.add(createAbilityDetailLabel(abilityType));
				infoTable.add(createHelpLabel(abilityType));
				infoTable.add(createDetailLabel(initial.getAt(abilityType)));
				infoTable.add(createDetailLabel(growth.getAt(abilityType)));
			});

			infoTable.pack();
			infoTableFrame = new FrameWithWidget<>(context, infoTable);
			// cpy() is needed because mul changes its receiver, and without it the shared
			// Color.GRAY constant would be changed. The result is gray with its alpha multiplied
			// by 0.5.
			infoTableFrame.mulFrameColor(Color.GRAY.cpy().mul(1f, 1f, 1f, 0.5f));
			setActorSize(infoTableFrame, 0.75f, 0.4f);
			// 13/32 = 0.40625 places the table just below the middle, between the header and the
			// buttons.
			setActorPositionCenter(infoTableFrame, 0.5f, 13f / 32f);
		}

		// ボタンを作る
		{
			// The "\n" splits each caption over two lines. All three buttons are centered at y
			// 0.15, at x 0.2 (return), 0.45 (skill) and 0.75 (OK).
			skillButton = createTextButton("所持\n技能");
			skillButton.pack();
			setWidgetPositionCenter(skillButton, 0.45f, 0.15f);

			okButton = createTextButton("挑战\n地下城！");
			okButton.pack();
			setWidgetPositionCenter(okButton, 0.75f, 0.15f);

			returnButton = createTextButton("回到\n一览");
			returnButton.pack();
			setWidgetPositionCenter(returnButton, 0.2f, 0.15f);
		}

		// グループに追加
		addContents(
				backFrame,
				headerTable,
				infoTableFrame,
				skillButton,
				okButton,
				returnButton);

		// サイズ設定
		setSize(backFrame.getWidth(), backFrame.getHeight());

		// イベントの追加
		setUpOkButton();
		// Only the OK and skill buttons get listeners here. The return button's tap handling is
		// not set in this class and is reached only through getReturnButton.
		setUpSkillButton();
	}

	/**
	 * 詳細用ラベルを作成する。
	 * @param o 表示する値。
	 * @return ラベル。
	 */
	private Label createDetailLabel(Object o) {
		// String concatenation accepts any value, such as Integer or Float from Ability.getAt; a
		// null value shows as "null".
		Label label = new Label("" + o, getContext().getSkin());
		label.setAlignment(Align.center);
		return label;
	}

	/**
	 * 能力種別名ラベルを作成する。
	 * @param abilityType 能力種別。
	 * @return ラベル。
	 */
	private Actor createAbilityDetailLabel(AbilityType abilityType) {
		Label label = createDetailLabel(abilityType.getDisplayName());
		label.addListener(new AbilityTypeListener(abilityType));
		return label;
	}

	/**
	 * ヘルプ用ラベルを作成する。
	 * @param abilityType 能力種別。
	 * @return ラベル。
	 */
	private Actor createHelpLabel(AbilityType abilityType) {
		Label label = createDetailLabel("[?]");
		label.setFontScale(0.875f); // 14/16
		label.setColor(Color.LIGHT_GRAY);
		label.addListener(new AbilityTypeListener(abilityType));
		return label;
	}

	/**
	 * 確認ボタンの処理設定。
	 */
	private void setUpOkButton() {
		okButton.addListener(new ActorGestureListener() {
			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {
				// Every branch below ends in this step, and it carries the artifact choice through
				// to startDungeonScene.
				Consumer<Boolean> startProcess = (useArtifacts) -> {
					TitleSceneHelper titleSceneHelper = new TitleSceneHelper(getContext());
					Boolean isSaveDataEnable = titleSceneHelper.isSaveDataEnable();
					// A null result is treated like false: no warning is shown and the dungeon
					// starts at once.
					if (isSaveDataEnable != null
							&& isSaveDataEnable) {
						SimpleDialog dialog = new SimpleDialog(getContext());
						dialog.showDialog(getContext().getNowSceneGroup(),
								"警告",
								"遗留上次探索途中的存档。开始新探索后存档将被覆盖，可以吗？",
								() -> titleSceneHelper.startDungeonScene(useArtifacts));
					} else {
						titleSceneHelper.startDungeonScene(useArtifacts);
					}
				};

				List<Integer> artifactIds = loadArtifactSaveData();

				// With no artifacts, the question is skipped and the dungeon starts without them.
				if (!artifactIds.isEmpty()) {
					SimpleDialog artifactDialog = new SimpleDialog(getContext());
					artifactDialog.showDialog(getContext().getNowSceneGroup(),
							"神器",
							"使用所持的神器之力吗？\n（使用后神器仍在）",
							Arrays.asList("使用", "不使用", "返回"),
							(int choice) -> {
								// Choice 0 means use and choice 1 means don't use. Choice 2
								// ("return") or any other index starts nothing.
								if (choice == 0) {
									startProcess.accept(true);
								} else if (choice == 1) {
									startProcess.accept(false);
								}
							});
				} else {
					startProcess.accept(false);
				}

			}
		});
	}

	/**
	 * 所持技能ボタン処理の設定。
	 */
	private void setUpSkillButton() {
		skillButton.addListener(new ActorGestureListener() {
			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {
				CancelablePopUp controller = new CancelablePopUp(getContext());
				SkillListView next = new SkillListView(getContext(), unitData.getSkills());
				// Centers the list at (0.5, 0.5) through the static GroupBase helper before it is
				// shown on the current scene group.
				GroupBase.setActorPositionCenter(next, 0.5f, 0.5f);
				controller.showPopUp(getContext()
						.getNowSceneGroup(), next, null);
			}
		});
	}

	/**
	 * 神器セーブデータのロード。
	 * @return 所持神器のIDリスト。
	 */
	final List<Integer> loadArtifactSaveData() {
		// The helper's artifact list is used first. Only when it is null is ArtifactSaveData
		// loaded or initialized, and its list is then stored back through setArtifactIds.
		TitleSceneHelper titleSceneHelper = new TitleSceneHelper(getContext());
		List<Integer> artifactIds = titleSceneHelper.getArtifactIds();
		if (artifactIds == null) {
			ArtifactSaveData artifactSaveData = new ArtifactSaveData();
			artifactSaveData.loadOrInitialize();
			artifactIds = artifactSaveData.getArtifactIds();
			titleSceneHelper.setArtifactIds(artifactIds);
		}
		return artifactIds;
	}

	/**
	 * 能力タイプを選択したときのリスナ。
	 */
	private class AbilityTypeListener extends ActorGestureListener {
		/** 対象の能力種別。 */
		private final AbilityType abilityType;

		/**
		 * コンストラクタ。
		 * @param abilityType 対象の能力種別。
		 */
		private AbilityTypeListener(AbilityType abilityType) {
			this.abilityType = abilityType;
		}

		@Override
		public void tap(InputEvent event, float x, float y, int count, int button) {
			CancelablePopUp controller = new CancelablePopUp(getContext());
			// Each listener keeps its own ability type, so the name label and the "[?]" label in a
			// row open the same detail view.
			AbilityDetailView next = new AbilityDetailView(getContext(), abilityType);
			GroupBase.setActorPositionCenter(next, 0.5f, 0.5f);
			controller.showPopUp(getContext()
					.getNowSceneGroup(), next, null);
		}

	}

}
