/*
 * Shows a unit's support abilities as a grid of framed square cells, each holding the ability's
 * display name, its value and its remaining turns. registerBattleUnit subscribes to the unit's
 * support ability event, replacing any earlier subscription, and redraws the grid on every
 * emission. It also draws the current list at once. The grid's capacity comes from the view's size
 * divided by the cell size given at construction.
 */
package net.ixbeza.dungeonspike.view.ui.playerstate;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.List;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.model.type.ability.Ability;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.unit.battle.BattleUnit;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.ui.FrameLabel;

import rx.Subscription;

/**
 * 常駐アビリティを表示するView。
 */
public class SupportAbilityView extends GroupBase {
    /** 正方形の作成基準値0。 */
    private static final float BASE_WIDTH_0 = 75f;

    /** 正方形の作成基準値00。 */
    private static final float BASE_WIDTH_00 = 87.5f;

    /** 正方形の作成基準値000。 */
    private static final float BASE_WIDTH_000 = 100f;

    /** 余白の大きさ。 */
    private static final float PAD_SIZE = 2f;

    /** 横幅。 */
    private float width;

    /** 縦幅。 */
    private float height;

    /** ラベルの大きさ。 */
    private float labelSize;

    /** Table。 */
    private Table table;

    /** BattleUnit。 */
    private BattleUnit battleUnit;

    /** 購読者Subscription。 */
    private Subscription subscription;

    /** 表示色。 */
    private Color squareColor = Color.WHITE;

    /**
     * 表示色をセット。
     *
     * @param squareColor 表示色
     */
    public void setSquareColor(Color squareColor) {
        // Affects only cells built on later redraws, since the color is multiplied into each frame
        // when its cell is created.
        this.squareColor = squareColor;
    }

    /**
     * コンストラクタ。
     *
     * @param context ApplicationContext
     * @param width 横幅
     * @param height 縦幅
     * @param labelSize ラベルの大きさ
     */
    public SupportAbilityView(ApplicationContext context, float width, float height, float labelSize) {
        super(context);

        this.width = width;
        this.height = height;
        this.labelSize = labelSize;
        table = new Table();

        getContents().setSize(width, height);
        setSize(width, height);

        addContents(table);
    }

    /**
     * 常駐アビリティのUnitデータを登録する。
     *
     * @param battleUnit Unitのバトルデータ
     */
    public void registerBattleUnit(BattleUnit battleUnit) {
        this.battleUnit = battleUnit;
        // Drops the previous unit's subscription so only the latest unit drives the grid.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = battleUnit.getObservableSupportAbilitiesEvent()
                .subscribe((list) -> updateView(list, labelSize));
        // Draws the current list right away rather than waiting for the next event.
        updateView(battleUnit.getSupportAbilities(), labelSize);
    }

    /**
     * 更新する。
     *
     * @param holders 常駐アビリティリスト
     * @param size サイズ
     */
    private void updateView(List<BattleUnit.SupportAbilityHolder> holders, float size) {
        float square = size;
        // Counts whole cells that fit across and down; width 100, height 50 and size 25 give 4
        // columns and 2 rows, with inner cells of 21 after 2 of padding on each side.
        int colNum = (int) (width / square);
        int rowNum = (int) (height / square);
        // 両側の余白を除いた大きさ。
        float innerSize = size - PAD_SIZE * 2;

        // 子を更新。
        table.clearChildren();
        table.row();
        int colCount = 0;
        int rowCount = 0;
        for (BattleUnit.SupportAbilityHolder holder : holders) {
            // A full row starts a new one, and once the row count reaches the limit the loop
            // stops, so in the example above a ninth holder is not shown.
            if (colCount >= colNum) {
                colCount = 0;
                table.row();
                ++rowCount;
                if (rowCount >= rowNum) {
                    break;
                }
            }
            FrameLabel label = createHolderCell(holder, innerSize);
            label.mulFrameColor(squareColor);
            table.add(label).size(innerSize).pad(PAD_SIZE);
            ++colCount;
        }

        // 空いたスペースを空白で埋める。
        for (int i = rowCount + 1; i < rowNum; ++i) {
            table.row();
            table.add().size(innerSize).pad(PAD_SIZE);
        }

        table.pack();
    }

    /**
     * Holderのセルを作成する。
     *
     * @param holder SupportAbilityHolder
     * @param size サイズ
     * @return FrameLabel
     */
    private FrameLabel createHolderCell(BattleUnit.SupportAbilityHolder holder, float size) {
        final Ability<Integer> ability = holder.getAbility();

        // アビリティとそのタイプの決定。
        AbilityType abilityType = null;
        int value = 0;
        // Takes the first ability type with a non-zero value; if all are zero, value stays 0 and
        // the type stays null, giving a cell with an empty name and +0.
        for (AbilityType key : AbilityType.values()) {
            value = ability.getAt(key);
            if (ability.getAt(key) != 0) {
                abilityType = key;
                break;
            }
        }

        float baseSize;
        // Larger values get a larger base, so the font shrinks to fit more digits: an inner size
        // of 21 gives a scale of 0.28 for a one-digit value and 0.24 for two digits.
        if (value < 10) {
            baseSize = BASE_WIDTH_0;
        } else if (value < 100) {
            baseSize = BASE_WIDTH_00;
        } else {
            baseSize = BASE_WIDTH_000;
        }
        float fontScale = size / baseSize;
        String s = "" + (abilityType != null ? abilityType.getDisplayName() : "");
        String valueString = "+" + value;
        String turnString = "" + holder.getRemainingTurn();
        String text = s + valueString + "\n" + turnString;

        FrameLabel label = createFrameLabel(text);
        label.getInner().setFontScale(fontScale);
        return label;
    }
}
