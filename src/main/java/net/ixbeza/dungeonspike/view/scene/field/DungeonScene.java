/*
 * Runs the dungeon screen as a scene2d group: it lays out the map, HUD and controls, then turns
 * pad presses, cell taps and menu buttons into commands on the current DungeonLogic.PlayerTurn.
 * Each command returns a PlayerTurn, and finishPlayerTurn takes it over only when it is a new
 * instance. It then queues the animation holders that block further input, rebuilds the skill
 * masks, checks for stage end, posts tips and enemy warnings, and clears the per-turn save flag.
 * The selected skill, the confirmed target point and the three tile masks are shared state that
 * every command path reads and rewrites. startDungeon or recreateDungeon must run before any input
 * is handled, because the model references stay null until then.
 */
package net.ixbeza.dungeonspike.view.scene.field;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.common.algorism.routesearch.Astar;
import net.ixbeza.dungeonspike.common.algorism.routesearch.RouteSearcher;
import net.ixbeza.dungeonspike.common.array.Array2;
import net.ixbeza.dungeonspike.common.function.Function;
import net.ixbeza.dungeonspike.common.function.IntStream;
import net.ixbeza.dungeonspike.common.util.ListUtil;
import net.ixbeza.dungeonspike.common.value.BooleanHolder;
import net.ixbeza.dungeonspike.common.value.ChainBooleanHolder;
import net.ixbeza.dungeonspike.common.value.SimpleBooleanHolder;
import net.ixbeza.dungeonspike.logic.DungeonLogic;
import net.ixbeza.dungeonspike.logic.WildConvenienceType;
import net.ixbeza.dungeonspike.model.field.area.Area;
import net.ixbeza.dungeonspike.model.field.area.AreaController;
import net.ixbeza.dungeonspike.model.field.cell.Cell;
import net.ixbeza.dungeonspike.model.field.cell.CellEventType;
import net.ixbeza.dungeonspike.model.field.cell.LazyRouteSearchNodeCell;
import net.ixbeza.dungeonspike.model.field.cell.RouteSearchNodeCell;
import net.ixbeza.dungeonspike.model.field.stage.StageData;
import net.ixbeza.dungeonspike.model.field.stage.StageResult;
import net.ixbeza.dungeonspike.model.field.unit.ManualUnit;
import net.ixbeza.dungeonspike.model.field.unit.SimpleActionLogGenerator;
import net.ixbeza.dungeonspike.model.field.unit.Unit;
import net.ixbeza.dungeonspike.model.skill.FirePointType;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.skill.TargetType;
import net.ixbeza.dungeonspike.model.type.tuple.Point;
import net.ixbeza.dungeonspike.model.type.tuple.SimplePoint;
import net.ixbeza.dungeonspike.model.type.vector.DirectionType;
import net.ixbeza.dungeonspike.model.unit.data.ManualUnitData;
import net.ixbeza.dungeonspike.save.impl.AdvanceSaveData;
import net.ixbeza.dungeonspike.save.impl.ArtifactSaveData;
import net.ixbeza.dungeonspike.save.impl.DungeonSaveData;
import net.ixbeza.dungeonspike.save.impl.GameConfigData;
import net.ixbeza.dungeonspike.save.impl.StageResultsSaveData;
import net.ixbeza.dungeonspike.save.impl.TipsSaveData;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.scene.common.tweet.TweetMessageProvider;
import net.ixbeza.dungeonspike.view.scene.common.unit.BattleUnitDetailView;
import net.ixbeza.dungeonspike.view.scene.field.area.AreaView;
import net.ixbeza.dungeonspike.view.scene.field.area.ScrollableAreaView;
import net.ixbeza.dungeonspike.view.scene.field.area.TileLayer;
import net.ixbeza.dungeonspike.view.scene.field.cell.UnitView;
import net.ixbeza.dungeonspike.view.scene.field.result.StageResultScene;
import net.ixbeza.dungeonspike.view.ui.CancelablePopUp;
import net.ixbeza.dungeonspike.view.ui.DirectionPad;
import net.ixbeza.dungeonspike.view.ui.FrameLabelButton;
import net.ixbeza.dungeonspike.view.ui.FrameLabelToggleButton;
import net.ixbeza.dungeonspike.view.ui.FrameWithActor;
import net.ixbeza.dungeonspike.view.ui.SimpleDialog;
import net.ixbeza.dungeonspike.view.ui.action.ActionMenuView;
import net.ixbeza.dungeonspike.view.ui.actionlog.ActionLogArchiveView;
import net.ixbeza.dungeonspike.view.ui.actionlog.ActionLogView;
import net.ixbeza.dungeonspike.view.ui.config.ActionButtonToggleButton;
import net.ixbeza.dungeonspike.view.ui.config.SoundToggleButton;
import net.ixbeza.dungeonspike.view.ui.minimap.MiniMapView;
import net.ixbeza.dungeonspike.view.ui.playerstate.DungeonStateView;
import net.ixbeza.dungeonspike.view.ui.playerstate.PlayerStateView;
import net.ixbeza.dungeonspike.view.ui.playerstate.SupportAbilityView;
import net.ixbeza.dungeonspike.view.ui.skill.SkillSelector;

import rx.Observable;

/**
 * ダンジョンのメインシーン.
 */
public class DungeonScene extends GroupBase {

    private static final Logger LOGGER = LoggerFactory.createLogger(DungeonScene.class);  // NOPMD

    // CSOFF: JavaNCSS
    // CSOFF: MagicNumber

    private static final String UI_DISPLAY_SWITCH = "UI表示\nON/OFF";

    // コントロールサイズ
    private static final float DIRECTION_PAD_SIZE = 210.0f;
    /**
     * Side length of the scrollable map view: the constructor passes it to prefSize, and
     * initializeAreaView passes it to the area view together with CULLING_AREA_CELL_NUM.
     */
    private static final float CULLING_AREA_VIEW_SIZE = 440.0f;
    private static final float SKILL_VIEW_WIDTH = 315.0f;
    private static final float SKILL_VIEW_HEIGHT = 56.875f;
    private static final float ACTION_MENU_VIEW_WIDTH = 70.0f;
    private static final float ACTION_MENU_VIEW_HEIGHT = 210.0f;
    private static final float ACTION_LOG_ARCHIVE_VIEW_WIDTH = 465.6f;
    private static final float ACTION_LOG_ARCHIVE_VIEW_HEIGHT = 208.79999f;
    private static final float AUTO_MOVE_MINI_MAP_VIEW_SIZE = 420.0f;
    private static final float LABEL_BUTTON_WIDTH = 96.0f;
    private static final float LABEL_BUTTON_HEIGHT = 48.0f;

    private static final float DUNGEON_STATE_VIEW_WIDTH = 400.0f;
    private static final float DUNGEON_STATE_VIEW_HEIGHT = 50.0f;
    private static final float ACTION_LOG_VIEW_WIDTH = 456.0f;
    private static final float ACTION_LOG_VIEW_HEIGHT = 200.0f;
    private static final float MINI_MAP_VIEW_SIZE = 200.0f;
    private static final float PLAYER_STATE_VIEW_WIDTH = 160.0f;
    private static final float PLAYER_STATE_VIEW_HEIGHT = 90.0f;
    private static final float SUPPORT_ABILITY_VIEW_WIDTH = 150.0f;
    private static final float SUPPORT_ABILITY_VIEW_HEIGHT = SUPPORT_ABILITY_VIEW_WIDTH;
    private static final float SUPPORT_ABILITY_VIEW_CELL_SIZE = 50.0f;
    private static final float SOUND_TOGGLE_BUTTON_WIDTH = 52.5f;

    /**
     * Base margin for HUD placement; the mini map is offset by 16 / 4 = 4 px left and 16 * 4.125 =
     * 66 px down from the top-right corner.
     */
    private static final float PAD_BASE_LENGTH = 16.0f;

    // マップのスクロール領域面積セル数
    private static final int CULLING_AREA_CELL_NUM = 11;

    // 主要なルールモデル
    DungeonLogic dungeonLogic;
    /**
     * When non-null, stopAutoMove runs it once and then clears it, but only while enemies are in
     * sight.
     */
    Runnable autoMoveMiniMapCloser;

    // オートセーブ
    private boolean isTurnSaved = false;
    /**
     * Makes saveNowAllData write even when the turn is already saved, and makes finishPlayerTurn
     * force a save; a successful forced save clears it.
     */
    private boolean requireSave = false;
    /**
     * Given the live DungeonLogic in recreateDungeon; checkStageEnd deletes it, or marks it
     * expired, when the stage ends.
     */
    private DungeonSaveData dungeonSaveData = new DungeonSaveData();
    private GameConfigData gameConfigData = new GameConfigData();
    private ArtifactSaveData artifactSaveData = new ArtifactSaveData();
    private TipsSaveData tipsSaveData = new TipsSaveData();

    // モデル参照
    private Area nowAreaModel;
    private ManualUnit playerUnit;
    /**
     * Current turn handle; commands call it and finishPlayerTurn replaces it with the turn they
     * return.
     */
    private DungeonLogic.PlayerTurn playerTurnController;

    /** エリアのタイルマスク1。スキルレンジ。 */
    private TileLayer.TileMaskController tileMaskControllerRange;
    /** エリアのタイルマスク2。スキル効果エリア。 */
    private TileLayer.TileMaskController tileMaskControllerEffectArea;
    /** エリアのタイルマスク3。スキルを選択した際に選択中のスキルの対象を表示。 */
    private TileLayer.TileMaskController tileMaskControllerTargets;

    // 操作状態
    private Skill nowSelectSkill;
    /**
     * Non-null only after updateEffectAreaMask has accepted a valid target for nowSelectSkill; the
     * SKILL command is offered only while it is set.
     */
    private Point nowTargetPoint;

    // 各ビュー
    private List<Actor> uiActors = new ArrayList<>();
    private DirectionPad directionPad;
    private ScrollableAreaView scrollableAreaView;
    private SkillSelector skillSelector;
    private ActionMenuView actionMenuView;
    ActionLogArchiveView actionLogArchiveView;
    private FrameLabelButton menuOpenButton;
    private FrameLabelButton logOpenButton;
    private MiniMapView autoMoveMiniMapView;  // 自動移動用地図
    FrameWithActor<MiniMapView> autoMoveMiniMapViewFrame;  // 上記のフレーム
    private FrameLabelToggleButton uiSwitchButton;
    private DungeonStateView dungeonStateView;
    private ActionLogView actionLogView;
    private MiniMapView miniMapView;
    private PlayerStateView playerStateView;
    private SupportAbilityView supportAbilityView;
    private SoundToggleButton soundToggleButton;
    private ActionButtonToggleButton actionButtonToggleButton;

    /**
     * Invisible touch catcher that is shown only during auto movement; any touchDown on it stops
     * the walk.
     */
    private Actor autoMoveMask;

    /**
     * Animations the player must wait for; checkControlEnable removes the finished ones and allows
     * input only when the list is empty.
     */
    private List<BooleanHolder> animationFinishedHolders = new LinkedList<>();

    private TipsGenerator tipsGenerator = new TipsGenerator();
    /**
     * The same Set instance that tipsSaveData returned; finishPlayerTurn adds the ordinal of each
     * tip it shows.
     */
    private Set<Integer> tipsOrdinals;
    /**
     * Enemies seen on the previous turn; comparing against it limits the warning and pad stop to
     * enemies that have newly appeared.
     */
    private List<Unit> prevSearchEnemies = Collections.emptyList();

    private TweetMessageProvider tweetMessageProvider = new TweetMessageProvider();

    public DungeonLogic getDungeonLogic() {
        return dungeonLogic;
    }

    /**
     * コンストラクタ.
     * @param context　コンテキスト
     */
    // CSOFF: MethodLength
    public DungeonScene(ApplicationContext context) {
        // Tips and config are loaded before the views are built, so the sound volume is already
        // applied to the context when the mute check runs further down.
        super(context);

        // チュートリアルセーブデータ読み込み
        tipsSaveData.loadOrInitialize();
        tipsOrdinals = tipsSaveData.getTipsOrdinals();

        gameConfigData.loadOrInitialize();
        final float soundVolume = gameConfigData.getSoundVolume();
        context.setSoundVolume(soundVolume);

        // Background tint is white at 75% alpha.
        getBackground().setColor(1.0f, 1.0f, 1.0f, 0.75f);

        // 方向パッド
        directionPad = new DirectionPad(context, DIRECTION_PAD_SIZE);
        // The pad is centred at the bottom edge; several other widgets are stacked on its 210 px
        // height.
        this.setWidgetPositionCenterBottom(directionPad, 0.5f, 0.0f);
        directionPad.setColor(1.0f, 1.0f, 1.0f, 0.75f);

        // エリアビュー: タイルレイヤー
        scrollableAreaView = new ScrollableAreaView(context);
        scrollableAreaView.prefSize(CULLING_AREA_VIEW_SIZE);
        this.setWidgetPositionCenterBottom(scrollableAreaView, 0.5f, 0.0f);
        // Raises the map above the pad: 210 + 52.875 = 262.875 px from the bottom, the same offset
        // the action log uses.
        scrollableAreaView.moveBy(0.0f, DIRECTION_PAD_SIZE);
        // HACK: 細かい調整をpxレベルでいったん
        scrollableAreaView.moveBy(0.0f, 52.875f);

        // スキル選択ウィジェット
        skillSelector = new SkillSelector(context, SKILL_VIEW_WIDTH, SKILL_VIEW_HEIGHT);
        this.setWidgetPositionCenterBottom(skillSelector, 0.5f, 0.0f);
        // The skill selector sits directly on top of the direction pad.
        skillSelector.moveBy(0.0f, DIRECTION_PAD_SIZE);

        // アクションメニュービュー
        actionMenuView = new ActionMenuView(context, ACTION_MENU_VIEW_WIDTH,
            ACTION_MENU_VIEW_HEIGHT);
        actionMenuView.setColor(1.0f, 1.0f, 1.0f, 0.75f);
        // An x of 32.5 matches the left-hand layout in setActionButtonPosition.
        actionMenuView.moveBy(32.5f, 0);

        actionLogArchiveView = new ActionLogArchiveView(context, ACTION_LOG_ARCHIVE_VIEW_WIDTH,
            ACTION_LOG_ARCHIVE_VIEW_HEIGHT);

        // メニューオープンボタン
        menuOpenButton = this.createFrameLabelButton("菜单");
        menuOpenButton.getBack().setColor(0, 0, 0, 0.75f);
        menuOpenButton.getFrame().setColor(1.0f, 1.0f, 1.0f, 0.75f);
        menuOpenButton.setSize(LABEL_BUTTON_WIDTH, LABEL_BUTTON_HEIGHT);
        clumpLabel(menuOpenButton.getInner(), 0.875f);
        menuOpenButton.addListener(new MenuTapListener(this));
        // The three label buttons share x = 364.5 with rows at y = 11, 81 and 151 (70 px apart);
        // setActionButtonPosition repeats these values for the left layout.
        menuOpenButton.setPosition(364.5f, 11.0f);

        // ログオープンボタン
        logOpenButton = this.createFrameLabelButton("打开\n日志&地图");
        logOpenButton.getBack().setColor(0, 0, 0, 0.75f);
        logOpenButton.getFrame().setColor(1.0f, 1.0f, 1.0f, 0.75f);
        logOpenButton.setSize(LABEL_BUTTON_WIDTH, LABEL_BUTTON_HEIGHT);
        clumpLabel(logOpenButton.getInner(), 0.875f);
        logOpenButton.addListener(new MiniMapTapListener(this));
        logOpenButton.setPosition(364.5f, 81.0f);

        autoMoveMiniMapView = new MiniMapView(context);
        autoMoveMiniMapView.setColor(1.0f, 1.0f, 1.0f, 0.75f);
        autoMoveMiniMapViewFrame = new FrameWithActor<>(context, autoMoveMiniMapView);
        autoMoveMiniMapViewFrame
            .setSize(AUTO_MOVE_MINI_MAP_VIEW_SIZE, AUTO_MOVE_MINI_MAP_VIEW_SIZE);
        this.setActorPositionCenter(autoMoveMiniMapViewFrame, 0.5f, 0.5f);

        // 背景だけ色を変えるため、フレームの色は元に戻す
        final Color frameColor = autoMoveMiniMapViewFrame.getFrame().getColor().cpy();
        autoMoveMiniMapViewFrame.mulFrameColor(new Color(1.0f, 1.0f, 1.0f, 0.5f));
        autoMoveMiniMapViewFrame.getFrame().setColor(frameColor);
        // The frame ignores touches so that taps reach the background and the mini-map cells
        // beneath it.
        autoMoveMiniMapViewFrame.getFrame().setTouchable(Touchable.disabled);

        // 背景タップで自動移動を停止
        autoMoveMiniMapViewFrame.getBack().addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                stopAutoMove();
            }
        });

        // 表示切り替えのトグルボタン
        uiSwitchButton = createFrameLabelToggleButton("UI\nON/OFF");
        // A checked state means the HUD is hidden; every actor in uiActors receives the inverted
        // flag each time the state emits.
        uiSwitchButton.getIsCheckedHolder().getObservable().subscribe(isChecked -> {
            final boolean displayVisible = !isChecked;
            Observable.from(uiActors).forEach(uiActor -> {
                uiActor.setVisible(displayVisible);
            });
        });
        uiSwitchButton.getBack().setColor(0, 0, 0, 0.75f);
        uiSwitchButton.getFrame().setColor(1.0f, 1.0f, 1.0f, 0.75f);
        uiSwitchButton.setChecked(false);
        uiSwitchButton.setSize(LABEL_BUTTON_WIDTH, LABEL_BUTTON_HEIGHT);
        clumpLabel(uiSwitchButton.getInner(), 0.875f);
        uiSwitchButton.setPosition(364.5f, 151.0f);

        dungeonStateView = new DungeonStateView(context, DUNGEON_STATE_VIEW_WIDTH,
            DUNGEON_STATE_VIEW_HEIGHT
        );
        dungeonStateView.getFrameParent().getBack().setColor(0.0f, 0.0f, 0.0f, 0.50f);
        dungeonStateView.getFrameParent().getFrame().setColor(1.0f, 1.0f, 1.0f, 0.50f);
        this.setActorPositionCenterTop(dungeonStateView, 0.5f, 0.0f);
        // Placed 16 px below the top centre edge.
        dungeonStateView.moveBy(0.0f, -PAD_BASE_LENGTH);
        dungeonStateView.setTouchable(Touchable.disabled);

        actionLogView = new ActionLogView(context, ACTION_LOG_VIEW_WIDTH, ACTION_LOG_VIEW_HEIGHT);
        actionLogView.setColor(1.0f, 1.0f, 1.0f, 0.875f);
        this.setActorPositionCenterBottom(actionLogView, 0.5f, 0.0f);
        // 262.875 is the map view's bottom offset, so the log overlays the lower part of the map.
        actionLogView.moveBy(0.0f, 262.875f);
        actionLogView.setTouchable(Touchable.disabled);

        miniMapView = new MiniMapView(context);
        miniMapView.setSize(MINI_MAP_VIEW_SIZE, MINI_MAP_VIEW_SIZE);
        this.setActorPositionRightTop(miniMapView, 0.0f, 0.0f);
        // Works out to 4 px left and 66 px down from the top-right corner.
        miniMapView.moveBy(-PAD_BASE_LENGTH / 4.0f, -PAD_BASE_LENGTH * 4.125f);
        // Display-only panels are made untouchable so taps fall through to the map under them.
        miniMapView.setTouchable(Touchable.disabled);
        miniMapView.setColor(1.0f, 1.0f, 1.0f, 0.375f);

        playerStateView = new PlayerStateView(context, PLAYER_STATE_VIEW_WIDTH,
            PLAYER_STATE_VIEW_HEIGHT
        );
        this.setActorPositionLeftTop(playerStateView, 0.0f, 0.0f);
        // Total offset is 16 px right and 16 + 58 = 74 px down from the top-left corner.
        playerStateView.moveBy(PAD_BASE_LENGTH, -PAD_BASE_LENGTH);
        playerStateView.moveBy(0.0f, -58.0f);
        playerStateView.setColor(1.0f, 1.0f, 1.0f, 0.875f);
        playerStateView.setTouchable(Touchable.disabled);

        supportAbilityView = new SupportAbilityView(context, SUPPORT_ABILITY_VIEW_WIDTH,
            SUPPORT_ABILITY_VIEW_HEIGHT, SUPPORT_ABILITY_VIEW_CELL_SIZE);
        // The top edge sits flush against playerStateView's bottom edge, because the y position is
        // its bottom minus this view's 150 px height.
        supportAbilityView.setPosition(PAD_BASE_LENGTH,
            playerStateView.getY() - SUPPORT_ABILITY_VIEW_HEIGHT);
        final Color defaultPositive = new Color(0.25f, 1.0f, 0.75f, 0.75f);
        supportAbilityView.setSquareColor(defaultPositive);
        supportAbilityView.setColor(1.0f, 1.0f, 1.0f, 0.75f);
        supportAbilityView.setTouchable(Touchable.disabled);

        // 音量コントロール
        soundToggleButton = new SoundToggleButton(context);
        soundToggleButton.setSize(SOUND_TOGGLE_BUTTON_WIDTH, SOUND_TOGGLE_BUTTON_WIDTH);
        soundToggleButton.getImageCell().size(SOUND_TOGGLE_BUTTON_WIDTH, SOUND_TOGGLE_BUTTON_WIDTH);
        // Placed 16 px to the right of the skill selector and 4 px above its bottom.
        soundToggleButton.setPosition(skillSelector.getX() + skillSelector.getWidth()
            + PAD_BASE_LENGTH, skillSelector.getY() + 4.0f);
        soundToggleButton.setColor(1.0f, 1.0f, 1.0f, 0.75f);
        // A stored volume of 0.125 or less starts the button in its muted state.
        if (context.getSoundVolume() <= 0.125f) {
            soundToggleButton.setMute(true);
        }

        // The toggle calls setActionButtonPosition with the chosen side, and saveForceNowAllData
        // later reads that side back into the config.
        actionButtonToggleButton = new ActionButtonToggleButton(context, this::setActionButtonPosition);
        actionButtonToggleButton.setSize(SOUND_TOGGLE_BUTTON_WIDTH, SOUND_TOGGLE_BUTTON_WIDTH);
        actionButtonToggleButton.getImageCell()
            .size(SOUND_TOGGLE_BUTTON_WIDTH, SOUND_TOGGLE_BUTTON_WIDTH);
        // Mirrors the sound button: 16 px gap plus the 52.5 px button width to the left of the
        // selector.
        actionButtonToggleButton.setPosition(
            skillSelector.getX() - PAD_BASE_LENGTH - SOUND_TOGGLE_BUTTON_WIDTH,
            skillSelector.getY() + 4.0f);
        actionButtonToggleButton.setColor(1.0f, 1.0f, 1.0f, 0.75f);
        // The constructor already placed the controls in the left layout, so the toggle is
        // switched only when the saved config asks for the right side.
        if (!gameConfigData.isActionButtonLeft()) {
            actionButtonToggleButton.setActionButtonLeft(false);
        }

        uiActors.add(dungeonStateView);
        uiActors.add(actionLogView);
        uiActors.add(miniMapView);
        uiActors.add(playerStateView);
        uiActors.add(supportAbilityView);
        uiActors.add(soundToggleButton);
        uiActors.add(actionButtonToggleButton);

        // Sized to WIDTH and HEIGHT so that it can intercept a touch anywhere while auto movement
        // runs.
        autoMoveMask = new Actor();
        autoMoveMask.setSize(WIDTH, HEIGHT);
        autoMoveMask.setVisible(false);
        autoMoveMask.addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                stopAutoMove();
            }
        });

        // The autoMoveMask goes in the final call, after all other content.
        addContents(scrollableAreaView, directionPad, actionMenuView, menuOpenButton,
            logOpenButton, uiSwitchButton
        );
        addContents(dungeonStateView, miniMapView, playerStateView, supportAbilityView,
            soundToggleButton, actionButtonToggleButton, actionLogView
        );
        addContents(skillSelector);
        addContents(autoMoveMask);
    }

    public Set<Integer> getTipsOrdinals() {
        return tipsOrdinals;
    }

    // CSON: MethodLength

    /**
     * ダンジョンの開始.
     * @param stageData ステージの情報
     */
    public void startDungeon(
        ManualUnitData playerUnitData, StageData stageData, boolean useArtifact
    ) {
        // A local instance; the field is assigned only later, inside recreateDungeon.
        final DungeonLogic dungeonLogic = new DungeonLogic();

        // Loading saved artifacts here is what lets recreateDungeon skip seeding them from the
        // logic on the normal start path.
        artifactSaveData.loadOrInitialize();
        final List<Integer> artifactIds = artifactSaveData.getArtifactIds();
        dungeonLogic.start(playerUnitData, stageData, artifactIds, useArtifact);

        // ダンジョン構築は分離
        recreateDungeon(dungeonLogic);
    }

    /**
     * 再構築版ダンジョンの構築.
     * @param dungeonLogic 再構築したダンジョンの内部
     */
    public void recreateDungeon(DungeonLogic dungeonLogic) {
        // モデル参照の取得
        this.dungeonLogic = dungeonLogic;
        // These references must be refreshed before any view setup below, because every view
        // helper reads playerUnit and playerTurnController.
        playerUnit = dungeonLogic.getPlayerUnit();
        playerTurnController = dungeonLogic.getNowPlayerTurn();

        // Becomes true only when artifact data has to be seeded from the dungeon itself; in that
        // case the initial save at the end is skipped.
        boolean isLoaded = false;

        // 未初期化ならダンジョンのアーティファクトで初期化する
        if (!artifactSaveData.isInitialized()) {
            artifactSaveData.initialize();
            artifactSaveData.setArtifactIds(dungeonLogic.getArtifactIds());

            isLoaded = true;
        }

        // The dungeon save is reset and bound to the new logic, so every later save writes the
        // current run.
        dungeonSaveData.initialize();
        dungeonSaveData.setDungeonLogic(dungeonLogic);

        // On an application pause the run is saved through saveNowAllData, so the once-per-turn
        // rule still applies; checkStageEnd removes this listener.
        getContext().setPauseListener(() -> {
            saveNowAllData();
        });

        // 背景設定
        setBackgroundTexture(loadTexture(
            dungeonLogic.getStageData().getBackGroundTextureFilename()));

        // エリアビューの更新
        initializeAreaView(dungeonLogic);

        // スキル受け取り
        initializeSkillView(playerUnit);

        // コントロール更新
        setUpDirectionPad();
        setUpActionMenuView();

        // ステータス表示初期化
        dungeonStateView.updateDungeonStateView(dungeonLogic);
        playerStateView.initializePlayerStateView(dungeonLogic);
        supportAbilityView.registerBattleUnit(playerUnit.getBattleUnit());

        // Registered before the resumed turn is advanced below, so those actions are already
        // animated and logged.
        setUpDungeonLogicCallback();

        // A load in the middle of a turn, before every unit has finished its start action, is
        // resumed here; its animation holder is queued so that input stays blocked until it ends.
        if (!nowAreaModel.getAreaController().isEndStartActionAllUnitsWithCallback()) {
            addActionLogSystemOk("回合中途重新进行。");

            // ユニットを進める
            playerTurnController.advanceTurn2();
            final BooleanHolder booleanHolder = playerTurnController.getIsPrevCallbackFinished();
            if (booleanHolder != null) {
                animationFinishedHolders.add(booleanHolder);
            }
        }

        if (!isLoaded) {
            saveNowAllData();
        }

        addActionLogNowFloor();
    }

    /**
     * Also called when a stair is descended, so it rebuilds every view that depends on the floor
     * from the current area.
     */
    private void initializeAreaView(DungeonLogic dungeonLogic) {
        final Area areaModel = dungeonLogic.getArea();
        nowAreaModel = areaModel;
        // Sight is updated before the mini maps are built so that they reflect what the player can
        // currently see.
        playerUnit.updatePlayerSight(nowAreaModel);

        scrollableAreaView.initializeAreaView(dungeonLogic.getStageData(), areaModel,
            CULLING_AREA_VIEW_SIZE, CULLING_AREA_CELL_NUM
        );

        final AreaView areaView = scrollableAreaView.getAreaView();
        areaView.addUnitViews(areaModel.getUnits());

        // カメラのスクロールを設定
        scrollableAreaView.setAreaViewScrollFromAreaPoint(playerUnit.getAreaPoint());

        setUpAreaViewController();

        // 各種マップビューの更新
        miniMapView.initializeMiniMapViewFromSquareSize(areaModel, playerUnit, MINI_MAP_VIEW_SIZE);
        autoMoveMiniMapView.initializeMiniMapViewFromSquareSize(
            areaModel, playerUnit, AUTO_MOVE_MINI_MAP_VIEW_SIZE
        );

        // Each visible cell of the large mini map becomes a tap target; width and height loops
        // cover the whole area, and cells without an image are skipped.
        final Array2<MiniMapView.MyImage> images = autoMoveMiniMapView.getCellImages();
        IntStream.range(0, areaModel.getAreaHeight()).forEach(ay -> {
            IntStream.range(0, areaModel.getAreaWidth()).forEach(ax -> {
                final MiniMapView.MyImage cellView = images.getAtOrDefault(ax, ay, null);

                if (cellView != null) {
                    cellView.addListener(new ActorGestureListener() {
                        @Override
                        public void tap(final InputEvent event, final float x, final float y,
                            final int count, final int button
                        ) {
                            // A tap while no route is active starts a walk to that cell; a tap
                            // during a walk cancels it.
                            if (autoMoveNodeCells == null) {
                                startAutoMove(ax, ay);
                            } else {
                                stopAutoMove();
                            }
                        }
                    });
                }
            });
        });
    }

    /**
     * Binds the pad in two ways: a cancelled dash stops panning, and a tap is routed to the
     * primary action or to a move.
     */
    private void setUpDirectionPad() {
        // ダッシュ中断時の処理
        playerUnit.getObservableDashCancelEvent().subscribe(dashCancelEvent -> {
            if (dashCancelEvent) {
                // Panning is stopped only if the pad is actually being held in a direction.
                if (directionPad.getPanDirection() != DirectionType.CENTER) {
                    stopPanMove();
                }
            }
        });

        // 方向パッドのタップを処理
        directionPad.getObservableTouchEvent().subscribe(touchEvent -> {
            if (touchEvent == DirectionType.CENTER) {
                commandExecuteAnyAction();
            } else {
                commandExecuteMove(touchEvent);
            }
        });
    }

    private enum ActionCommandType {
        SKILL, STAND, EXAMINE
    }

    /**
     * Each skill selection resets the target and rebuilds the masks; selecting index 0 at the end
     * makes the first skill current.
     */
    public void initializeSkillView(Unit playerUnit) {
        skillSelector.initializeSkillSelector(playerUnit);
        skillSelector.getObservableSkill().subscribe(skill -> {
            nowSelectSkill = skill;

            // スキル選択時に警告する。
            if (!playerUnit.getBattleUnit().isSkillAvailable(nowSelectSkill)) {
                // This is only a warning: the selection stays, and commandExecuteSkill refuses to
                // cast while SP is short.
                addActionLogWarn("SP不足！");
            }

            // スキル変更時はリセット
            nowTargetPoint = null;

            updateSkillRangeMask();
        });

        skillSelector.updateSkillIndex(0);
    }

    /**
     * スキルの範囲・効果範囲マスクの更新.
     */
    private void updateSkillRangeMask() {
        // Builds three layers: a faint white layer for the skill's range, a red layer for units it
        // can hit, and a yellow layer for the effect area of an automatically picked target. It
        // then refreshes the centre button.
        removeSkillRangeMask();

        final Skill skill = nowSelectSkill;
        final AreaController areaController = nowAreaModel.getAreaController();

        // スキル射程範囲取得
        final Point areaPoint = playerUnit.getAreaPoint();
        final int areaX = areaPoint.getX();
        final int areaY = areaPoint.getY();

        final TileLayer tileLayer = scrollableAreaView.getAreaView().getTileLayer();
        // 各スキルの有効範囲を描画
        final Array2<Integer> rangeSight = areaController.searchSightFromSkill(areaPoint, skill);
        tileMaskControllerRange = tileLayer
            .applyTileMask(areaX, areaY, rangeSight, Color.WHITE.cpy().mul(1f, 1f, 1f, 0.25f));

        // 対象のユニットを描画
        final List<Unit> targets = areaController.searchUnitsFromSkill(playerUnit, skill);
        final List<Point> targetPoints = Observable.from(targets)
            .map(unit -> unit.getAreaPoint())
            .toList()
            .toBlocking().single();
        tileMaskControllerTargets = tileLayer
            .applyTileMaskFromPoints(targetPoints, Color.RED.cpy().mul(1f, 1f, 1f, 0.25f));

        // The target point is non-null here only when it carries over from the previous turn,
        // because a skill change clears it first; this avoids a second SP warning on selection.
        if (nowTargetPoint != null) {
            if (!playerUnit.getBattleUnit().isSkillAvailable(nowSelectSkill)) {
                addActionLogWarn("SP不足！");
            }
        }

        // 自動で効果範囲を出す
        // セルエリアの範囲スキルは特殊なのでユニット不要で出す
        final FirePointType firePointType = skill.getFirePointType();
        // A cell-type skill with range 0 fires on the player's own cell, so its effect area is
        // drawn there with no unit needed.
        if (firePointType == FirePointType.CELL && skill.getRange() == 0) {
            nowTargetPoint = null;
            updateEffectAreaMask(areaPoint);
        } else {
            // 視界内の対象ユニットがあれば連動して表示
            final TargetType targetType = skill.getTargetType();
            final List<Unit> units = playerUnit.searchInsightUnits(nowAreaModel, targetType);
            if (!units.isEmpty()) {
                if (nowTargetPoint != null) {
                    // 前回値を優先して再計算
                    final Point prevTargetPoint = nowTargetPoint;
                    nowTargetPoint = null;
                    updateEffectAreaMask(prevTargetPoint);
                }

                if (nowTargetPoint == null) {
                    // 前回値が無効なら、有効な対象を順に探す
                    for (Unit unit : units) {
                        final Point point = unit.getAreaPoint();

                        updateEffectAreaMask(point);

                        // 確定攻撃先が決まったので、検索終了
                        if (nowTargetPoint != null) {
                            break;
                        }
                    }
                }
            } else {
                nowTargetPoint = null;
            }
        }

        updateCenterButtonDrawable();
    }

    /**
     * 効果範囲マスクの更新.
     * @param targetPoint ヒット判定ポイント
     * @return 既に同じ対象を選択済みならtrue
     */
    private boolean updateEffectAreaMask(final Point targetPoint) {
        if (tileMaskControllerEffectArea != null) {
            tileMaskControllerEffectArea.removeAll();
            tileMaskControllerEffectArea = null;
        }

        final AreaController areaController = nowAreaModel.getAreaController();
        final AreaController.ValidTargetInfo validTargetInfo =
            areaController.isValidTarget(playerUnit, nowSelectSkill, targetPoint);
        if (!validTargetInfo.isValid()) {
            nowTargetPoint = null;
            return false;
        }

        final FirePointType firePointType = nowSelectSkill.getFirePointType();
        final Point playerPoint = playerUnit.getAreaPoint();

        // 前回値
        if (nowTargetPoint != null) {
            // For direction skills, any point in the same direction from the player counts as the
            // same target. For example, with the player at (5,5) and the target at (8,5), a tap on
            // (6,5) is also east and confirms the cast.
            if (firePointType == FirePointType.UNIT && nowTargetPoint.equals(targetPoint)) {
                return true;
            } else if (firePointType == FirePointType.CELL && nowTargetPoint.equals(targetPoint)) {
                return true;
            } else if (firePointType == FirePointType.DIRECTION) {
                final DirectionType nowDirection =
                    DirectionType.toDirection(playerPoint, nowTargetPoint);
                // A null direction or CENTER from the player to the old target cannot match, so
                // the mask is redrawn.
                if (nowDirection != null && nowDirection != DirectionType.CENTER) {
                    final DirectionType direction =
                        DirectionType.toDirection(playerPoint, targetPoint);
                    if (nowDirection == direction) {
                        return true;
                    }
                }
            }
        }

        final TileLayer tileLayer = scrollableAreaView.getAreaView().getTileLayer();

        // 各スキルの有効範囲を描画
        if (firePointType == FirePointType.UNIT) {
            // A unit target marks only its own cell, at 50% alpha.
            tileMaskControllerEffectArea = tileLayer.applyTileMaskFromPoints(
                Arrays.asList(targetPoint), Color.YELLOW.cpy().mul(1.0f, 1.0f, 1.0f, 0.5f));
        } else if (firePointType == FirePointType.CELL) {
            final int effectArea = nowSelectSkill.getEffectArea();
            final Array2<Integer> effectAreaSight =
                areaController.searchSightSquare(targetPoint, effectArea, true);

            // The square effect area is drawn at 50% alpha on cells whose distance equals
            // effectArea, the outer ring, and at 25% alpha on cells further in.
            tileMaskControllerEffectArea = tileLayer.applyTileMask(
                targetPoint.getX(), targetPoint.getY(), effectAreaSight,
                distance -> Color.YELLOW.cpy().mul(1.0f, 1.0f, 1.0f,
                    (distance == effectArea) ? 0.5f : 0.25f),
                0
            );
        } else if (firePointType == FirePointType.DIRECTION) {
            // 直線の当たり判定を計算
            final Array2<Integer> effectAreaSight =
                areaController.searchSightFromSkill(playerPoint, nowSelectSkill);
            final List<Point> points = areaController.sightWithDirectionToPoints(
                playerPoint.getX(), playerPoint.getY(), effectAreaSight,
                validTargetInfo.getTargetDirection()
            );
            tileMaskControllerEffectArea = tileLayer
                .applyTileMaskFromPoints(points, Color.YELLOW.cpy().mul(1.0f, 1.0f, 1.0f, 0.25f));
        } else {
            // Reached only for a fire point type that none of the three branches handle.
            throw new AssertionError();
        }

        // Reached only after a mask has been drawn, so a non-null target always has a visible
        // effect area.
        nowTargetPoint = targetPoint;
        return false;
    }

    /**
     * スキルの範囲・効果範囲・対象マスクの削除.
     */
    private void removeSkillRangeMask() {
        if (tileMaskControllerRange != null) {
            tileMaskControllerRange.removeAll();
            tileMaskControllerRange = null;
        }

        if (tileMaskControllerEffectArea != null) {
            tileMaskControllerEffectArea.removeAll();
            tileMaskControllerEffectArea = null;
        }

        if (tileMaskControllerTargets != null) {
            tileMaskControllerTargets.removeAll();
            tileMaskControllerTargets = null;
        }
    }

    /**
     * Each cell actor gets its own listener instance, and the controller field holds only that
     * cell's temporary touch highlight.
     */
    private void setUpAreaViewController() {
        scrollableAreaView.getAreaView().getTouchEventLayer()
            .addListnerToAllCellActors(touchEvent -> new ActorGestureListener() {
                private TileLayer.TileMaskController controller;

                {
                    // A press held for 0.75 s opens the unit detail popup instead of being handled
                    // as a tap.
                    this.getGestureDetector().setLongPressSeconds(0.75f);
                }

                @Override
                public void tap(InputEvent event, float x, float y, int count, int button) {
                    if (!checkControlEnable()) {
                        return;
                    }
                    // ユニットがクリックされた場合
                    final Unit unit = touchEvent.getCellView()
                        .getCellModel().getUnit();
                    // Tapping a unit selects or confirms it as a skill target, using the same
                    // two-tap rule as updateEffectAreaMask.
                    if (unit != null) {
                        commandExecuteSkill(touchEvent.getCellPoint());
                        updateCenterButtonDrawable();
                    } else {
                        // ユニットがいない場合
                        // 自動移動ができない場合、スキル撃ち
                        if (!isAutoMoveEnable()) {
                            commandExecuteSkill(touchEvent.getCellPoint());
                            updateCenterButtonDrawable();
                        } else {
                            startAutoMove(touchEvent.getCellX(), touchEvent.getCellY());
                        }
                    }
                }

                @Override
                public boolean longPress(Actor actor, float x, float y) {
                    // Returning true while input is blocked still consumes the long press.
                    if (!checkControlEnable()) {
                        return true;
                    }

                    // タップ範囲のマスクを解除してから
                    if (controller != null) {
                        controller.removeAll();
                    }

                    final Unit unit = touchEvent.getCellView()
                        .getCellModel().getUnit();
                    if (unit != null) {
                        // ユニットがクリックされた場合、ステータス表示
                        final CancelablePopUp controller = new CancelablePopUp(getContext());
                        final BattleUnitDetailView detailView = new BattleUnitDetailView(
                            getContext(), unit.getBattleUnit());

                        GroupBase.setActorPositionCenter(detailView, 0.5f, 0.5f);
                        controller.showPopUp(
                            getContext().getNowSceneGroup(), detailView, detailView.getReturnButton()
                        );
                    }

                    return true;
                }

                @Override
                public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // タップ時にともかくマスク
                    if (controller != null) {
                        controller.removeAll();
                    }

                    // The pressed cell gets a faint white highlight until touchUp or a pan removes
                    // it.
                    final Color maskColor = new Color(1.0f, 1.0f, 1.0f, 0.25f);
                    controller = scrollableAreaView.getAreaView().getTileLayer()
                        .applyTileMaskFromPoints(Arrays.asList(new SimplePoint(
                            touchEvent.getCellX(), touchEvent.getCellY()
                        )), maskColor)
                    ;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // マスク解除
                    if (controller != null) {
                        controller.removeAll();
                    }
                }

                @Override
                public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                    //  マスク解除
                    if (controller != null) {
                        controller.removeAll();
                    }
                }
            })
        ;
    }

    // CSOFF: MethodLength

    /**
     * アクションメニューセルにリスナー登録.
     * アクションのUI個別処理はここ.<br/>
     * それ以外はcommandExecuteXXXX()等にまとめる.
     */
    public void setUpActionMenuView() {
        // The skill button reuses the current target, so with a target shown, one press passes the
        // same-target check and casts at once.
        actionMenuView.getSkillButton().addListener(
            new ActionMenuView.SkillListener(getContext()) {
                @Override
                public void tap(InputEvent event, float x, float y, int count, int button) {
                    commandExecuteSkill(nowTargetPoint);
                }
            });

        actionMenuView.getStandButton().addListener(
            new ActionMenuView.StandListener(getContext()) {
                @Override
                public void tap(InputEvent event, float x, float y, int count, int button) {
                    commandExecuteStand();
                }
            });

        actionMenuView.getExamineButton().addListener(
            new ActionMenuView.ExamineListener(getContext()) {
                @Override
                public void tap(final InputEvent event, final float x, final float y,
                    final int count, final int button) {
                    commandExecuteExamine();
                }
            });
    }

    /**
     * プレイヤーの操作が処理中のアニメーションに影響されないか確認.
     * @return 操作無効ならfalse
     */
    final boolean checkControlEnable() {
        // Finished holders are pruned on every check, so the list never keeps completed animations
        // past the next input.
        ListUtil.removeIf(animationFinishedHolders, obj -> obj.getAsBoolean());
        return animationFinishedHolders.isEmpty();
    }

    private boolean isNewPlayerTurnEnable(final DungeonLogic.PlayerTurn newPlayerTurn) {
        // A rejected command is detected by getting back the same PlayerTurn instance from the
        // logic.
        return newPlayerTurn != playerTurnController;
    }


    /**
     * プレイヤーの操作移譲.
     *
     * アニメーションが終わるまでは次の操作を受け付けないよう、
     * 終了待ちのアニメーションを登録する。
     * @param newPlayerTurn 行動後に渡される次のターン
     * @return 移譲されたらtrue
     */
    final boolean finishPlayerTurn(final DungeonLogic.PlayerTurn newPlayerTurn) {
        // Returns false and changes nothing when the command did not advance the turn; the callers
        // rely on this for blocked moves.
        if (!isNewPlayerTurnEnable(newPlayerTurn)) {
            return false;
        }

        playerTurnController = newPlayerTurn;

        // 移動があったらTurn待ちアニメーションを渡す
        BooleanHolder animationFinishedHolder = playerTurnController.getIsPrevCallbackFinished();
        if (animationFinishedHolder == null) {
            animationFinishedHolder = lastMoveAnimationFinishedHolder;
        } else if (lastMoveAnimationFinishedHolder != null) {
            // 次Turnがアニメーションをもっているが、前Turnに移動アニメーションがあったらそちらも連結
            animationFinishedHolder = new ChainBooleanHolder(animationFinishedHolder,
                () -> {
                    return lastMoveAnimationFinishedHolder;
                });
        }
        // Consumed here, so each turn starts collecting move animations from empty.
        lastMoveAnimationFinishedHolder = null;

        if (animationFinishedHolder != null) {
            animationFinishedHolders.add(animationFinishedHolder);

            // The camera scrolls to the player's new cell over 0.125 s.
            scrollableAreaView
                .addAreaViewScrollToAnimationFromAreaPoint(playerUnit.getAreaPoint(), 0.125f);

            // アニメーション終了後にマスクを更新
            removeSkillRangeMask();
            if (nowSelectSkill != null) {
                if (animationFinishedHolder.getAsBoolean()) {
                    updateSkillRangeMask();
                } else {
                    animationFinishedHolder.getObservable().subscribe(animationFinished -> {
                        updateSkillRangeMask();
                    });
                }
            }
        }

        // End of stage is checked only after the animations end, so the result screen does not
        // cover the last hit.
        if (animationFinishedHolder == null || animationFinishedHolder.getAsBoolean()) {
            checkStageEnd();
        } else {
            animationFinishedHolder.getObservable().subscribe(animationFinished -> {
                if (animationFinished) {
                    checkStageEnd();
                }
            });
        }

        // イベントのあるセルに乗ったら止まる
        final Point point = playerUnit.getAreaPoint();
        final Cell cell = nowAreaModel.getCells().getAt(point.getX(), point.getY());
        // Stepping onto an event cell stops continuous pad movement, so the player can examine it.
        if (cell.hasEvent()) {
            stopPanMove();
        }

        // Tipsログ
        TipsGenerator.Theme theme = tipsGenerator.nextTheme();
        // One tip is shown per turn unless the theme asks for a follow-up row, in which case
        // nextThemeForce supplies the next tip at once.
        while (theme != null) {
            addActionLogTips(theme.getTips());
            tipsOrdinals.add(theme.ordinal());

            if (theme.needsNextRow()) {
                theme = tipsGenerator.nextThemeForce();
            } else {
                theme = null;
            }
        }

        // 警告ログ
        final List<Unit> aroundEnemies = playerUnit.searchEnemy(nowAreaModel);
        // Any visible enemy cancels auto movement. Only enemies not seen last turn also stop
        // panning and log a warning: previous {A} and now {A,B} warns because of B, while now {A}
        // alone does not.
        if (!aroundEnemies.isEmpty()) {
            stopAutoMove();

            final Set<Unit> nowEnemies = new HashSet<>(aroundEnemies);
            nowEnemies.removeAll(prevSearchEnemies);

            if (!nowEnemies.isEmpty()) {
                stopPanMove();

                addActionLogWarn("发现敌人！");
            }
        }
        prevSearchEnemies = aroundEnemies;

        // Re-enables one non-forced save for the new turn.
        isTurnSaved = false;

        if (requireSave) {
            saveForceNowAllData();
        }

        return true;
    }

    private void checkStageEnd() {
        // Runs on clear and on game over alike; only a success updates the advance value.
        if (playerTurnController.checkDungeonClear() || playerTurnController.checkGameOver()) {
            final StageResult stageResult = new StageResult(dungeonLogic);
            final boolean isClear = stageResult.isSucceed();

            if (isClear) {
                // 進行度更新
                final int newAdvance = stageResult.getStageData().getRequiredAdvance() + 1;

                final AdvanceSaveData advanceSaveData = new AdvanceSaveData();
                advanceSaveData.loadOrInitialize();

                final int nowAdvance = advanceSaveData.getAdvance();
                if (nowAdvance < newAdvance) {
                    advanceSaveData.setAdvance(newAdvance);
                    advanceSaveData.save();
                }
            }

            // ステージの挑戦結果を保存
            final String stageId = stageResult.getStageData().getId();

            // Results are stored per stage id: the existing results are loaded, the new one is
            // appended, and the list is written back.
            final StageResultsSaveData stageResultsSaveData = new StageResultsSaveData();
            stageResultsSaveData.loadOrInitialize(stageId);
            stageResultsSaveData.addStageResult(stageResult);
            stageResultsSaveData.save(stageId);

            // 最新版のダンジョンを消す
            getContext().setPauseListener(null);
            if (!dungeonSaveData.delete()) {
                dungeonSaveData.setExpired(true);
                dungeonSaveData.save();
            }

            // The result scene fades in over 1.5 s on a fully black mask.
            final CancelablePopUp controller = new CancelablePopUp(getContext());
            controller.setFadeInTime(1.5f);
            controller.setMaskColor(new Color(0, 0, 0, 1.0f));

            final StageResultScene nextScene = new StageResultScene(getContext(), stageResult, true);
            setActorPositionCenter(nextScene, 0.5f, 0.5f);

            controller.showPopUp(getContext().getNowSceneGroup(), nextScene, null, true);
        }
    }

    /**
     * ダンジョンロジック関係.
     * 内部イベントをログなどに変換して利用する
     */
    private transient BooleanHolder lastMoveAnimationFinishedHolder = null;

    public void setUpDungeonLogicCallback() {
        final SimpleActionLogGenerator logGenerator = new SimpleActionLogGenerator();

        // Every unit action is animated and logged. For MOVE actions, the holder is chained onto
        // lastMoveAnimationFinishedHolder and null is returned to the logic, so moves are waited
        // on only through finishPlayerTurn.
        final Function<Unit.UnitActionResult, BooleanHolder> callback = actionResult -> {
            BooleanHolder booleanHolder =
                scrollableAreaView.getAreaView().applyActionResultAnimation(actionResult);

            // 逐一のログを生成
            final List<String> logs = logGenerator.generateLog(actionResult);
            if (logs != null) {
                addActionLog(logs);
            }

            final Unit.UnitActionResult.ActionType actionType = actionResult.getActionType();
            if (actionType == Unit.UnitActionResult.ActionType.MOVE) {
                if (lastMoveAnimationFinishedHolder == null) {
                    lastMoveAnimationFinishedHolder = booleanHolder;
                } else {
                    final BooleanHolder movingHolder = booleanHolder;
                    // For two moves, A and then B, in one turn, the chain becomes A followed by B.
                    lastMoveAnimationFinishedHolder = new ChainBooleanHolder(lastMoveAnimationFinishedHolder,
                        () -> {
                            return movingHolder;
                        });
                }
                booleanHolder = null;
            }

            return booleanHolder;
        };
        dungeonLogic.setActionCallback(callback);

        // The flag is true when the item was picked up and false when the bag was full.
        dungeonLogic.setPickUpItemCallback((item, flag) -> {
            if (flag) {
                addActionLogInfo(item.getName() + "拾起。");
            } else {
                addActionLogInvalid("包裹已满" + item.getName() + "没拾。");
            }
        });

        dungeonLogic.setPickUpArtifactCallback(artifact -> {
            // Movement is stopped before the dialog opens, so neither panning nor auto walking
            // continues behind it.
            stopAllMove();

            final String explain =
                "" + "\n" +
                "『" + artifact.getName() + "』\n" + "\n" +
                "" + artifact.getExplain() + "\n" + "\n" +
                "发现的神器可以在下次探索地下城中使用。"
                ;

            final SimpleDialog dialog = new SimpleDialog(getContext());
            dialog.setMaskColor(Color.DARK_GRAY.cpy().mul(1.0f, 1.0f, 1.0f, 0.875f));
            dialog.setButtonMaskColor(new Color(1.0f, 1.0f, 0.75f, 1.0f));
            dialog.getFrameParent().mulFrameColor(new Color(1.0f, 1.0f, 0.75f, 1.0f));

            dialog.showDialog(getContext().getNowSceneGroup(),
                "发现神器", explain,
                Arrays.asList("评论", "关闭"),
                index -> {
                    // Button 0 posts the discovery message, and an error dialog appears if tweet
                    // returns false; any other button just closes.
                    if (index == 0) {
                        // ツイート失敗時はエラーを表示
                        if (!tweetMessageProvider.tweet(getContext(),
                            tweetMessageProvider.createDiscoverArtifactMessage(artifact))) {
                            tweetMessageProvider.showTweetErrorDialog(getContext());
                        }
                    }
                }, true
            );

            addActionLogInfo(artifact.getName() + "发现了。");
        });

        dungeonLogic.setUseItemCallback((item, flag) -> {
            if (flag) {
                // The logged gain is computed from the player's current battle unit.
                final String effect = item.getEffectAbilityType().getDisplayName()
                    + "+" + item.calculateValue(playerUnit.getBattleUnit());
                addActionLogInfo(item.getName() + "使用了。（" + effect + "）");
            }
        });
        dungeonLogic.setTrashItemCallback((item, flag) -> {
            if (flag) {
                addActionLogInfo(item.getName() + "转化。（奖励属性+1）");
            }
        });
    }
    // CSON: MethodLength

    private UnitView getUnitView(Unit unit) {
        return scrollableAreaView.getAreaView().getUnitVew(unit);
    }

    //----------

    public void stopPanMove() {
        // Panning stays stopped until the finger is lifted, even if the pad is still being held.
        directionPad.stopPanUntilTouchUp();
    }

    /**
     * 決定ボタンの押下アクションを示す画像を更新する。
     * 現在の状況から、スキル/調べる/待機をコントローラーの中央に表示する。
     */
    public void updateCenterButtonDrawable() {
        // The centre button shows the icon of the current primary action, taken from the matching
        // action-menu button, and keeps both panels in sync.
        final ImageButton button = directionPad.getCenterButton();
        final Image image = button.getImage();
        final Drawable drawable = image.getDrawable();

        // 有効アクションを判別
        final ActionCommandType actionCommandType = checkNowPrimaryActionCommandType();
        // actionMenuViewから画像出力元を取得
        final Drawable newDrawable;
        if (actionCommandType == ActionCommandType.SKILL) {
            newDrawable = actionMenuView.getSkillButton().getImage().getDrawable();
        } else if (actionCommandType == ActionCommandType.EXAMINE) {
            newDrawable = actionMenuView.getExamineButton().getImage().getDrawable();
        } else {
            newDrawable = actionMenuView.getStandButton().getImage().getDrawable();
        }

        // The icon is swapped and animated only when it actually changes, so repeated refreshes do
        // not restart the animation.
        if (newDrawable != null && drawable != newDrawable) {
            // 画像置き換え
            final ImageButton.ImageButtonStyle style = button.getStyle();
            style.imageUp = newDrawable;
            style.imageDown = newDrawable;

            // 切り替えアニメーション
            final float factor = 1.0f / 16.0f;
            final float time = factor;
            image.addAction(Actions.sequence(
                    Actions.scaleBy(factor, factor, time, Interpolation.swingOut),
                    Actions.scaleBy(-factor * 2, -factor * 2, time * 2, Interpolation.swingOut),
                    Actions.scaleBy(factor, factor, time, Interpolation.swingOut)
                )
            );
        }

        // アクションメニューのボタン表示を更新
        updateCommandButtonEnables();
    }

    // CSOFF: MethodLength

    /** アクションメニューのボタンを有効アクションを判別して更新する。 */
    public void updateCommandButtonEnables() {
        // The map always holds all three keys, so unboxing the result of get cannot hit null.
        final Map<ActionCommandType, Boolean> enables = checkNowEnableActionCommandTypes();

        final Color disableColor = Color.DARK_GRAY;
        actionMenuView.getSkillButton().getImage()
            .setColor(enables.get(ActionCommandType.SKILL) ? Color.WHITE : disableColor);
        actionMenuView.getExamineButton().getImage()
            .setColor(enables.get(ActionCommandType.EXAMINE) ? Color.WHITE : disableColor);
        // 待機は常に有効なので更新しない
    }

    // CSON: MethodLength

    //----------

    // CSOFF: MethodLength

    public void addActionLog(List<String> messages, Color color) {
        // Each entry goes to both the on-screen log and the archive opened by the log button.
        actionLogView.addActionLog(messages, color);
        actionLogArchiveView.addActionLog(messages, color);
    }

    public void addActionLog(List<String> messages) {
        addActionLog(messages, Color.WHITE);
    }

    public void addActionLog(String message, Color color) {
        actionLogView.addActionLog(message, color);
        actionLogArchiveView.addActionLog(message, color);
    }

    public void addActionLogSystemOk(String message) {
        // The helpers below add a fixed category tag and colour; SystemOk and Guide share the same
        // light blue.
        addActionLog("【系统】" + message, new Color(0.75f, 0.875f, 1.0f, 1.0f));
    }

    public void addActionLogSystemError(String message) {
        addActionLog("【系统】" + message, new Color(1.0f, 0.5f, 0.5f, 1.0f));
    }

    public void addActionLogInfo(String message) {
        addActionLog("【情报】" + message, new Color(0.75f, 1.0f, 0.75f, 1.0f));
    }

    public void addActionLogTips(String message) {
        addActionLog("【TIPS】" + message, new Color(1.0f, 1.0f, 0.75f, 1.0f));
    }

    public void addActionLogWarn(String message) {
        addActionLog("【警告】" + message, new Color(1.0f, 0.75f, 0.5f, 1.0f));
    }

    public void addActionLogInvalid(String message) {
        addActionLog("【无效】" + message, new Color(0.875f, 0.875f, 0.875f, 1.0f));
    }

    public void addActionLogGuide(String message) {
        addActionLog("【指南】" + message, new Color(0.75f, 0.875f, 1.0f, 1.0f));
    }

    public void addActionLogFree(String message) {
        addActionLog(message + "", new Color(0.875f, 1.0f, 0.875f, 1.0f));
    }

    public void addActionLogNowFloor() {
        // Floor messages are looked up by the current floor number, and a null result means the
        // floor has none.
        final List<String> messages =
            dungeonLogic.getStageData().getFloorMessages().apply(dungeonLogic.getNowFloorNum());
        if (messages != null) {
            for (String m : messages) {
                this.addActionLogFree(m);
            }
        }
    }

    //----------

    private boolean commandExecuteSkill(Point targetPoint) {
        // The checks run in a fixed order: a missing target, then pending animations, then SP.
        // None of them changes the turn; a cast happens only on the confirming second pick.
        if (targetPoint == null) {
            return false;
        }
        if (!checkControlEnable()) {
            return false;
        }

        if (!playerUnit.getBattleUnit().isSkillAvailable(nowSelectSkill)) {
            addActionLogInvalid("SP不足！");
            return false;
        }

        if (this.updateEffectAreaMask(targetPoint)) {
            // 選択済みの対象を再度指定した場合に実行
            final DungeonLogic.PlayerTurn newPlayerTurn = playerTurnController
                .applySkill(nowSelectSkill, targetPoint.getX(), targetPoint.getY());
            finishPlayerTurn(newPlayerTurn);

            return true;
        }

        return false;
    }

    // 待機コマンド
    private void commandExecuteStand() {
        if (!checkControlEnable()) {
            return;
        }

        // Standing always spends the turn when input is allowed.
        final DungeonLogic.PlayerTurn newPlayerTurn = playerTurnController.stand();
        finishPlayerTurn(newPlayerTurn);
    }

    private void commandExecuteExamine() {
        if (!checkControlEnable()) {
            return;
        }

        // A stair takes priority over any other cell event on the same cell.
        final Cell cell = nowAreaModel.getCells().getAt(playerUnit.getAreaX(), playerUnit.getAreaY());
        if (cell.isStair()) {
            // セーブしてから下に進む
            saveNowAllData();

            final SimpleDialog dialog = new SimpleDialog(getContext());
            dialog.showDialog(getContext().getNowSceneGroup(), "楼梯", "去下一层吗？",
                () -> {
                    final DungeonLogic.PlayerTurn newPlayerTurn = playerTurnController.descendStair();
                    // The floor change is applied only if the logic returned a new turn.
                    if (isNewPlayerTurnEnable(newPlayerTurn)) {
                        // マップ再構築
                        initializeAreaView(dungeonLogic);
                        // マスクも再構築
                        updateSkillRangeMask();
                        finishPlayerTurn(newPlayerTurn);

                        // 各種ステータス表示の更新
                        dungeonStateView.updateDungeonStateView(dungeonLogic);

                        // セーブ
                        saveForceNowAllData();

                        // The floor index is shown one-based; an index of 2 is logged as floor 3.
                        final int floorNum = (dungeonLogic.getNowFloorNum() + 1);
                        final int elapsed = dungeonLogic.getElapsedTurn();
                        addActionLogInfo(floorNum + "层到达了。（经过了" + elapsed + "个回合）");

                        addActionLogNowFloor();

                        if (dungeonLogic.isLastFloor()) {
                            addActionLogInfo("到达最深处！歼灭敌人吧！");

                            for (String m : dungeonLogic.getStageData().getLastFloorMessages()) {
                                this.addActionLogFree(m);
                            }
                        }
                    }
                });
        } else {
            // 何かイベントがある
            final CellEventType cellEventType = cell.getCellEventType();
            // Each confirmed event spends a turn through finishPlayerTurn; declining leaves the
            // turn as it is.
            if (cellEventType == CellEventType.RECOVER_SPRING) {
                final SimpleDialog dialog = new SimpleDialog(getContext());
                dialog.showDialog(
                    getContext().getNowSceneGroup(),
                    "魔方阵",
                    "魔力残存的魔方阵。使用可恢复少量HP和SP，消耗一回合。",
                    "使用", "再说",
                    () -> {
                        addActionLogInfo("使用了魔方阵。（HP、SP回复）");
                        final DungeonLogic.PlayerTurn newPlayerTurn = playerTurnController.examineRecoverSpring();
                        finishPlayerTurn(newPlayerTurn);
                    }
                );
            } else if (cellEventType == CellEventType.BONUS_POINT) {
                final SimpleDialog dialog = new SimpleDialog(getContext());
                dialog.showDialog(
                    getContext().getNowSceneGroup(),
                    "魔导书",
                    "蕴含先人知识与魔力的魔导书。使用后可获得1点奖励属性，消耗一回合。",
                    "使用", "再说",
                    () -> {
                        addActionLogInfo("使用了魔导书。（奖励属性+1）");
                        final DungeonLogic.PlayerTurn newPlayerTurn = playerTurnController.examineBook();
                        finishPlayerTurn(newPlayerTurn);
                    }
                );
            } else if (cellEventType == CellEventType.FLASH_MAP) {
                final SimpleDialog dialog = new SimpleDialog(getContext());
                dialog.showDialog(
                    getContext().getNowSceneGroup(),
                    "魔法火炬",
                    "大范围光照的魔法火炬。使用它补完这层的小地图，消耗一回合。",
                    "使用", "再说",
                    () -> {
                        addActionLogInfo("使用了魔法火炬。（补完小地图）");
                        final DungeonLogic.PlayerTurn newPlayerTurn = playerTurnController.examineTorch();
                        finishPlayerTurn(newPlayerTurn);
                    }
                );
            } else if (cellEventType == CellEventType.WILD_CONVENIENCE) {
                final SimpleDialog dialog = new SimpleDialog(getContext());
                dialog.showDialog(
                    getContext().getNowSceneGroup(),
                    "水晶",
                    "蕴含强力魔法的水晶。使用用途自由。只能使用一次。",
                    Arrays.asList("HP全回复", "SP全回复", "照亮这层（补完小地图）", "奖励属性+1", "再说"),
                    index -> {
                        // Indexes 0–3 map to the four crystal effects; any other choice does
                        // nothing.
                        if (index == 0) {
                            addActionLogInfo("使用了水晶。（HP全回复）");
                            final DungeonLogic.PlayerTurn newPlayerTurn = playerTurnController.
                                examineWildConvenience(WildConvenienceType.RECOVER_HP);
                            finishPlayerTurn(newPlayerTurn);
                        } else if (index == 1) {
                            addActionLogInfo("使用了水晶。（SP全回复）");
                            final DungeonLogic.PlayerTurn newPlayerTurn = playerTurnController.
                                examineWildConvenience(WildConvenienceType.RECOVER_SP);
                            finishPlayerTurn(newPlayerTurn);

                        } else if (index == 2) {
                            addActionLogInfo("使用了水晶。（补完小地图）");
                            final DungeonLogic.PlayerTurn newPlayerTurn = playerTurnController.
                                examineWildConvenience(WildConvenienceType.FLASH_MAP);
                            finishPlayerTurn(newPlayerTurn);

                        } else if (index == 3) {
                            addActionLogInfo("使用了水晶。（奖励属性+1）");
                            final DungeonLogic.PlayerTurn newPlayerTurn = playerTurnController.
                                examineWildConvenience(WildConvenienceType.BONUS_POINT);
                            finishPlayerTurn(newPlayerTurn);
                        }
                    }
                );
            } else if (cellEventType == CellEventType.ITEM) {
                // Picking up an item does not go through finishPlayerTurn; only the centre icon is
                // refreshed.
                playerTurnController.pickUpItem();
                updateCenterButtonDrawable();
            }
        }
    }

    // 移動コマンド
    private boolean commandExecuteMove(final DirectionType directionType) {
        // Returns true whenever input was allowed, even if the move was refused; finishPlayerTurn
        // then ignores the unchanged turn.
        if (!checkControlEnable()) {
            return false;
        }
        if (directionType == DirectionType.CENTER) {
            return false;
        }

        DungeonLogic.PlayerTurn newPlayerTurn = playerTurnController.move(directionType);

        // 斜めに移動できない場合は隣接する方向を試す
        if (!isNewPlayerTurnEnable(newPlayerTurn) && directionType.isSlanting()) {
            for (DirectionType subDirection : DirectionType.getSideDirection(directionType).toList()) {
                newPlayerTurn = playerTurnController.move(subDirection);

                if (isNewPlayerTurnEnable(newPlayerTurn)) {
                    break;
                }
            }
        }
        finishPlayerTurn(newPlayerTurn);

        return true;
    }

    // 決定コマンド
    private void commandExecuteAnyAction() {
        // Handles a tap on the pad centre, running the same primary action that the centre icon
        // shows.
        if (!checkControlEnable()) {
            return;
        }

        // 現在の有効なアクションタイプに応じて実行
        final ActionCommandType actionCommandType = checkNowPrimaryActionCommandType();
        if (actionCommandType == ActionCommandType.SKILL) {
            commandExecuteSkill(nowTargetPoint);
        } else if (actionCommandType == ActionCommandType.EXAMINE) {
            commandExecuteExamine();
        } else if (actionCommandType == ActionCommandType.STAND) {
            commandExecuteStand();
        } else {
            // Unreachable, because the primary action is always one of the three types.
            throw new AssertionError();
        }
    }

    //----------
    // 以下アクションの可否を表す

    /**
     * 各種操作の可能な状態を取得.
     * @return Key = 各種操作、Value = 可能であればtrue
     */
    // CSOFF: MethodLength
    private Map<ActionCommandType, Boolean> checkNowEnableActionCommandTypes() {
        final Map<ActionCommandType, Boolean> map = new EnumMap<>(ActionCommandType.class);

        // SKILL is enabled exactly when a confirmed target exists.
        map.put(ActionCommandType.SKILL, nowTargetPoint != null);

        final Cell cell = nowAreaModel.getCells().getAt(playerUnit.getAreaX(), playerUnit.getAreaY());
        map.put(ActionCommandType.EXAMINE, cell.hasEvent());

        map.put(ActionCommandType.STAND, true);

        return map;
    }

    /**
     * 現在の優先順位の高い行動を返します.
     * @return　現在の優先順位の高い行動
     */
    private ActionCommandType checkNowPrimaryActionCommandType() {
        // The priority is examine, then skill, then stand. For example, standing on a stair with a
        // target selected gives EXAMINE.
        final Cell cell = nowAreaModel.getCells().getAt(playerUnit.getAreaX(), playerUnit.getAreaY());
        if (cell.hasEvent()) {
            return ActionCommandType.EXAMINE;
        } else if (nowTargetPoint != null) {
            return ActionCommandType.SKILL;
        } else {
            return ActionCommandType.STAND;
        }
    }

    /**
     * Mirrors the bottom controls: the action menu moves between x = 32.5 and x = 377.5, and the
     * label buttons move the other way between 364.5 and 19.5.
     */
    final void setActionButtonPosition(final boolean isActionButtonLeft) {
        if (isActionButtonLeft) {
            actionMenuView.setPosition(32.5f, 0.0f);

            menuOpenButton.setPosition(364.5f, 11.0f);
            logOpenButton.setPosition(364.5f, 81.0f);
            uiSwitchButton.setPosition(364.5f, 151.0f);
        } else {
            actionMenuView.setPosition(377.5f, 0.0f);

            menuOpenButton.setPosition(19.5f, 11.0f);
            logOpenButton.setPosition(19.5f, 81.0f);
            uiSwitchButton.setPosition(19.5f, 151.0f);
        }
    }

    //----------

    /**
     * 現在のダンジョンを保存します.
     * @return 保存が完了していればtrue
     */
    private boolean saveNowAllData() {
        // Writes only on the first call of a turn, or when requireSave is set; otherwise it
        // reports success without writing.
        boolean result = true;

        // ターン中は一度だけでよし
        if (!isTurnSaved || requireSave) {
            isTurnSaved = true;

            result = saveForceNowAllData();
        }

        return result;
    }

    /**
     * 現在のダンジョンを強制的に保存します.
     * @return 完了すればtrue
     */
    final boolean saveForceNowAllData() {
        boolean result = true;
        // Config, artifacts and tips are saved only after the dungeon save succeeds, and
        // requireSave stays set if it fails.
        if (!dungeonSaveData.save()) {
            result = false;
        } else {
            requireSave = false;

            // The config records the current button side and volume at save time.
            gameConfigData.setActionButtonLeft(actionButtonToggleButton.isActionButtonLeft());
            gameConfigData.setSoundVolume(getContext().getSoundVolume());
            gameConfigData.save();
            artifactSaveData.save();
            tipsSaveData.save();
        }

        return result;
    }

    //----------
    // 自動移動

    // 移動先RouteSearchNode.
    private LinkedList<RouteSearchNodeCell> autoMoveNodeCells;

    // CSOFF: AnonInnerLengthCheck
    private void startAutoMove(final int x, final int y) {
        // A walk starts only when no enemy is in sight.
        if (!isAutoMoveEnable()) {
            return;
        }

        // Only cells that have been seen at least once and are not walls can be used for the
        // route.
        final Array2<RouteSearchNodeCell> nodeCells = LazyRouteSearchNodeCell
            .createNodeCells(nowAreaModel,
                node -> node.getCell().wasInsightEvenOnce() && !node.getCell().isWall()
            );

        // 一度でも見えた壁以外のセルを通る経路をA*で探索
        final RouteSearcher routeSearcher = new Astar();
        final List<RouteSearchNodeCell> path = routeSearcher.search(
            nodeCells.getAt(playerUnit.getAreaX(), playerUnit.getAreaY()),
            nodeCells.getAt(x, y)
        );

        if (path != null && !path.isEmpty()) {
            autoMoveNodeCells = new LinkedList<>(path);
            // The route starts at the player's own cell, which is dropped so that the first
            // remaining node is the first step.
            autoMoveNodeCells.removeFirst();

            // A null or empty route leaves the state unchanged; a found route shows the mask and
            // takes the first step at once.
            autoMoveMask.setVisible(true);

            processAutoMove();
        }
    }
    // CSON: AnonInnerLengthCheck

    private void processAutoMove() {
        if (autoMoveNodeCells != null) {
            // An empty route means the target was reached, so the walk ends.
            if (autoMoveNodeCells.isEmpty()) {
                stopAutoMove();

            } else if (checkControlEnable()) {
                final RouteSearchNodeCell nodeCell = autoMoveNodeCells.removeFirst();
                final DirectionType directionType =
                    DirectionType.toDirection(playerUnit.getAreaPoint(), nodeCell.getX(), nodeCell.getY());

                // A step the area controller reports as blocked ends the walk instead of trying
                // another route.
                if (!nowAreaModel.getAreaController().isMovable(playerUnit, directionType)) {
                    stopAutoMove();
                } else {
                    // コマンド実行
                    commandExecuteMove(directionType);

                    // After a step there is normally a pending animation, so this recursive call
                    // takes the deferred branch instead of stepping again at once.
                    processAutoMove();
                }
            } else {
                // The continuation is built on the oldest pending holder; its supplier re-enters
                // processAutoMove and returns SimpleBooleanHolder.TRUE as the chained holder.
                final BooleanHolder booleanHolder = animationFinishedHolders.get(0);
                new ChainBooleanHolder(booleanHolder,
                    () -> {
                        processAutoMove();
                        return SimpleBooleanHolder.TRUE;
                    });
            }
        }
    }

    private void stopAutoMove() {
        // The mini-map closer runs only when enemies are visible; the mask and route are cleared
        // in every case.
        if (autoMoveMiniMapCloser != null && !isAutoMoveEnable()) {
            autoMoveMiniMapCloser.run();
            autoMoveMiniMapCloser = null;
        }

        autoMoveMask.setVisible(false);
        autoMoveNodeCells = null;
    }

    private boolean isAutoMoveEnable() {
        // Auto movement is allowed only when searchEnemy finds no enemy for the player in the
        // current area.
        return playerUnit.searchEnemy(nowAreaModel).isEmpty();
    }

    /** 各種移動を停止します. */
    public void stopAllMove() {
        // Stops both kinds of continuous movement, panning and auto walking.
        stopPanMove();
        stopAutoMove();
    }

    // CSON: MagicNumber
    // CSON: JavaNCSS
}
