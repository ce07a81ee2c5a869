/*
 * Shows a unit's skills as a one-column table with one row per skill. Each row holds the skill's
 * name, effect value and cost, inside a frame whose background is shown and whose border is
 * hidden. initializeTable computes the row height from the view height and the skill count. The
 * inner SelectableSkillTable then builds each row through createRow, which reads the cellWidth and
 * cellHeight fields, so cellHeight has to be set before the rows are built.
 */
package net.ixbeza.dungeonspike.view.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import java.util.List;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.common.function.Function;
import net.ixbeza.dungeonspike.model.field.unit.Unit;
import net.ixbeza.dungeonspike.model.skill.Skill;

/**
 * ユニット・スキル表示制御を行うクラス
 */
public class UnitSkillView extends FrameParent {
    private static final int PAD_SIZE = 0;

    private static final Logger LOGGER = LoggerFactory.createLogger(UnitSkillView.class);

    private float cellHeight;
    private final SelectableSkillTable table;
    private final float width;
    private final float height;
    private final float cellWidth;

    public SelectableSkillTable getTable() {
        return table;
    }

    public UnitSkillView(ApplicationContext context, float width, float height) {
        super(context);
        // The table is created before the size fields are set. Its constructor hides this view's
        // back and frame, and the lines below show the back again.
        table = new SelectableSkillTable();

        this.width = width;
        this.height = height;
        // With PAD_SIZE 0, a cell takes the full view width.
        cellWidth = width - PAD_SIZE;

        setSize(width, height);
        getBack().setVisible(true);
        getFrame().setVisible(false);
        add(table);
    }

    /**
     * テーブルに要素を設定する
     *
     * @param skills スキルリスト
     */
    public void initializeTable(List<? extends Skill> skills) {
        int skillSize = skills.size();
        // The height is split evenly across rows: 300 high with 4 skills gives 75 each, and the
        // PAD_SIZE term adds 0.
        cellHeight = (height / skillSize) - (PAD_SIZE * skillSize * 2);
        table.initTable(skills);
    }

    /**
     * テーブルに要素を設定する
     *
     * @param unit ユニット
     */
    public void initializeTable(Unit unit) {
        List<Skill> skills = unit.getBattleUnit().getUnitData().getSkills();
        initializeTable(skills);
    }

    /**
     * 内部アクター 行を生成
     *
     * @param skill スキル
     * @return 行
     */
    private Actor createRow(Skill skill) {
        Skin skin = getContext().getSkin();
        Table table = new Table();
        table.setSkin(skin);
        table.row().height(cellHeight);
        float nameWidth = cellWidth * 9F / 16F;
        float effectWidth = cellWidth * 3F / 16F;
        float costWidth = cellWidth * 2F / 16F;
        // The four fractions sum to 16/16. For cellWidth 320, the name gets 180, the effect 60 and
        // the cost 40, and 40 is left as space right of the cost, so a row fills cellWidth.
        float rightWidth = cellWidth - (nameWidth + effectWidth + costWidth);

        table.add(createLabel(skill.getName(), Align.center, nameWidth)).width(nameWidth);
        // The int overload right-aligns the effect and cost values.
        table.add(createLabel(skill.getEffectBase(), effectWidth)).width(effectWidth);
        // The cost label is shrunk to rightWidth, which equals costWidth because both are 2/16 of
        // cellWidth.
        table.add(createLabel(skill.getCost(), rightWidth)).width(costWidth).spaceRight(rightWidth);
        table.pack();
        return new Row(getContext(), table);
    }

    /**
     * ラベルを生成する。生成時点で横幅を満たすように横に縮小する。
     *
     * @param value         値
     * @param alignPattern  アライメントパターン
     * @param desiredLength 横幅
     * @return ラベル
     */
    private Label createLabel(String value, int alignPattern, float desiredLength) {
        Label label = new Label(value, getContext().getSkin());
        // The style is copied before its background is cleared, so the skin's shared label style
        // keeps its background.
        Label.LabelStyle style = new Label.LabelStyle(label.getStyle());
        style.background = null;
        label.setStyle(style);
        label.setAlignment(alignPattern);
        float pref = label.getPrefWidth();
        // Only overwide text is squeezed horizontally: a preferred width of 200 into 180 gives an
        // X scale of 0.9, and narrower text keeps scale 1.
        if (pref > desiredLength) {
            label.setFontScaleX(desiredLength / pref);
        }
        return label;
    }

    private Label createLabel(int value, float desiredLength) {
        return createLabel(value + "", Align.right, desiredLength);
    }

    /**
     * 内部テーブル
     */
    public class SelectableSkillTable extends DefaultSelectableTable<Skill> {
        public SelectableSkillTable() {
            super(UnitSkillView.this.getContext());

            UnitSkillView.this.getBack().setVisible(false);
            UnitSkillView.this.getFrame().setVisible(false);
        }

        @Override
        public void initTable(float cellWidth, float cellHeight, float cellPad, int columnNum,
                              List<? extends Skill> items,
                              Function<? super Skill, ? extends Actor> factory) {
            super.initTable(cellWidth, cellHeight, cellPad, columnNum, items, factory);
        }

        public void initTable(List<? extends Skill> items) {
            // One column, PAD_SIZE cell padding, the outer view's cell size, and createRow as the
            // factory for each row.
            super.initTable(UnitSkillView.this.cellWidth, UnitSkillView.this.cellHeight, PAD_SIZE, 1, items,
                    skill -> UnitSkillView.this.createRow(skill))
            ;
        }
    }

    /**
     * 行のアクター
     */
    private class Row extends FrameParent {
        public Row(ApplicationContext context, Actor actor) {
            super(context);
            add(actor);
            // Each row spans the full view width and uses the cellHeight value current when the
            // row is built.
            setSize(UnitSkillView.this.width, UnitSkillView.this.cellHeight);
            getBack().setVisible(false);
        }
    }
}
