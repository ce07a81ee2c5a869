/*
 * Shows the player's HP and SP, and optionally experience, each as a caption and a text value
 * above a gauge. The constructor only sets sizes. initializePlayerStateView must run before
 * setNonUpdate or updateManualy, because it creates the gauges and labels those methods use. After
 * it, subscriptions to the gauges' observables keep the text values current unless the non-update
 * flag is set. updateManualy then refreshes text and gauges together once updates were held back.
 */
package net.ixbeza.dungeonspike.view.ui.playerstate;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.logic.DungeonLogic;
import net.ixbeza.dungeonspike.model.field.unit.ManualUnit;
import net.ixbeza.dungeonspike.model.unit.data.ExpTable;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.actor.SimpleGauge;
import net.ixbeza.dungeonspike.view.scene.field.cell.HpGauge;
import net.ixbeza.dungeonspike.view.scene.field.cell.SpGauge;

/**
 * プレイヤー状態を表示するView。
 */
public class PlayerStateView extends GroupBase {
    /** Logger。 */
    private static final Logger LOGGER = LoggerFactory.createLogger(PlayerStateView.class);

    /** DungeonLogic。 */
    private DungeonLogic dungeonLogic;

    /** HPゲージ。 */
    private HpGauge hpGauge;

    /** SPゲージ。 */
    private SpGauge spGauge;

    /** 経験ゲージ。 */
    private SimpleGauge expGauge;

    /** HPLabel。 */
    private Label hpLabel;

    /** HP数値Label。 */
    private Label hpValueLabel;

    /** SPLabel。 */
    private Label spLabel;

    /** SP数値Label。 */
    private Label spValueLabel;

    /** 経験Label。 */
    private Label expLabel;

    /** 経験値Label。 */
    private Label expValueLabel;

    /** 経験テーブル。 */
    private ExpTable expTable;

    /** 更新をしないフラグ。 */
    private boolean isNonUpdate = false;

    /** 横幅。 */
    private float width;

    /** 縦幅。 */
    private float height;

    /** 経験ゲージの表示フラグ。 */
    private boolean isShowExp;

    /**
     * コンストラクタ。
     *
     * @param context ApplicationContext
     * @param width 横幅
     * @param height 縦幅
     * @param isShowExp 経験ゲージを表示するか、のフラグ
     */
    public PlayerStateView(ApplicationContext context, float width, float height, boolean isShowExp) {
        super(context);

        this.width = width;
        this.height = height;

        getContents().setSize(width, height);
        setSize(width, height);

        this.isShowExp = isShowExp;
    }

    /**
     * コンストラクタ。
     *
     * @param context ApplicationContext
     * @param width 横幅
     * @param height 縦幅
     */
    public PlayerStateView(ApplicationContext context, float width, float height) {
        // Defaults to showing the experience rows.
        this(context, width, height, true);
    }

    /**
     * 表示内容を初期化する。
     *
     * @param dungeonLogic ダンジョン進行ロジック
     */
    public void initializePlayerStateView(DungeonLogic dungeonLogic) {
        // サイズ。
        float rowHeight;
        // Each stat takes a caption row and a gauge row, each with 4 of padding; with experience
        // that is 6 rows and 24 of padding, so a height of 180 gives rows of 26, and without it 4
        // rows and 16.
        if (isShowExp) {
            rowHeight = (height - 24f) / 6f;
        } else {
            rowHeight = (height - 16f) / 4f;
        }
        // Captions take a quarter of the width and values the rest, so a width of 320 gives 80 and
        // 240.
        float labelWidth = width * 1f * 4f / 16f;
        float valueWidth = width * 1f * 12f / 16f;

        // フィールド。
        this.dungeonLogic = dungeonLogic;
        ManualUnit playerUnit = dungeonLogic.getPlayerUnit();
        // The experience table is kept so updateExp can read the current level's percentage later.
        expTable = playerUnit.getBattleUnit().getUnitData().getExpTable();

        // Labelの構築。
        hpLabel = createLabel("HP:");
        hpValueLabel = createLabel("hp");
        hpGauge = new HpGauge(getContext(), playerUnit);

        spLabel = createLabel("SP:");
        spValueLabel = createLabel("sp");
        spGauge = new SpGauge(getContext(), playerUnit);

        expLabel = createLabel("EXP:");
        expValueLabel = createLabel("exp");
        // SimpleGaugeで代用。
        expGauge = new SimpleGauge(getContext(), 100,
                expTable.getNowLevelTotalExpPercent(), null, expTable.getNowLevelTotalExpPercentEvent());

        hpGauge.setSize(width, rowHeight);
        spGauge.setSize(width, rowHeight);
        expGauge.setGaugeColor(Color.LIGHT_GRAY);
        expGauge.getFrame().setVisible(false);
        // Copies GRAY before multiplying, because libGDX Color.mul changes the instance it is
        // called on and would otherwise alter the shared constant.
        expGauge.getBack().setColor(Color.GRAY.cpy().mul(1f, 1f, 1f, 0.875f));
        expGauge.setSize(width, rowHeight);

        // Fills the value labels before the subscriptions are attached, so they show numbers
        // instead of the placeholder text.
        updateHp();
        updateSp();
        updateExp();

        // 値をアップデートするハンドラ。
        hpGauge.getObservableMax().subscribe((m) -> {
            if (!isNonUpdate) {
                updateHp();
            }
        });
        hpGauge.getObservableNow().subscribe((n) -> {
            if (!isNonUpdate) {
                updateHp();
            }
        });
        spGauge.getObservableMax().subscribe((m) -> {
            if (!isNonUpdate) {
                updateSp();
            }
        });
        spGauge.getObservableNow().subscribe((n) -> {
            if (!isNonUpdate) {
                updateSp();
            }
        });
        expGauge.getObservableNow().subscribe((n) -> {
            if (!isNonUpdate) {
                updateExp();
            }
        });

        // 追加。
        Table table = new Table();
        // Rows come in pairs: a caption row with top padding, then a gauge row spanning both
        // columns with bottom padding.
        table.row().height(rowHeight).padTop(4f);
        table.add(hpLabel).width(labelWidth);
        table.add(hpValueLabel).width(valueWidth);
        table.row().height(rowHeight).padBottom(4f);
        table.add(hpGauge).colspan(2).width(width);

        table.row().height(rowHeight).padTop(4f);
        table.add(spLabel).width(labelWidth);
        table.add(spValueLabel).width(valueWidth);
        table.row().height(rowHeight).padBottom(4f);
        table.add(spGauge).colspan(2).width(width);

        // Only the experience rows depend on the flag; the experience gauge and labels are built
        // and updated either way.
        if (isShowExp) {
            table.row().height(rowHeight).padTop(4f);
            table.add(expLabel).width(labelWidth);
            table.add(expValueLabel).width(valueWidth);
            table.row().height(rowHeight).padBottom(4f);
            table.add(expGauge).colspan(2).width(width);
        }

        table.pack();
        addContents(table);
    }

    /**
     * 現在/基礎にする文字列を作る。
     *
     * @param now 現在値
     * @param base 基礎値
     * @return 文字列
     */
    private String createNowPerBase(int now, int base) {
        // For example 35 and 50 give 35 / 50.
        return now + " / " + base;
    }

    /**
     * 数値の文字列を作る。
     *
     * @param percent 数値
     * @return 文字列
     */
    private String createPercent(int percent) {
        return percent + "%";
    }

    /**
     * HPを更新。
     */
    private void updateHp() {
        hpValueLabel.setText(createNowPerBase(hpGauge.getNow(), hpGauge.getMax()));
    }

    /**
     * SPを更新。
     */
    private void updateSp() {
        spValueLabel.setText(createNowPerBase(spGauge.getNow(), spGauge.getMax()));
    }

    /**
     * 経験値を更新。
     */
    private void updateExp() {
        expValueLabel.setText(createPercent(expTable.getNowLevelTotalExpPercent()));
    }

    /**
     * Every label built in this view goes through here, so captions and values all use a 0.75 font
     * scale.
     */
    @Override
    public Label createLabel(String text) {
        Label label = super.createLabel(text);
        label.setFontScale(0.75f);
        return label;
    }

    /**
     * 更新しないフラグを設定する。
     *
     * @param flag フラグ
     */
    public void setNonUpdate(boolean flag) {
        // The same flag goes to all three gauges as well as to the text handlers.
        isNonUpdate = flag;
        hpGauge.setNonUpdate(flag);
        spGauge.setNonUpdate(flag);
        expGauge.setNonUpdate(flag);
    }

    /**
     * ゲージを即座に反映。
     */
    public void updateManualy() {
        // Refreshes the texts, then applies each gauge's current ratio at once, catching up on
        // changes held back by the non-update flag.
        updateHp();
        updateSp();
        updateExp();
        hpGauge.applyNowRatio();
        spGauge.applyNowRatio();
        expGauge.applyNowRatio();
    }
}
