/*
 * Builds a pop-up panel that describes one skill. A header shows the skill's name and its wrapped
 * explanation. Below it, a half-transparent framed table has eleven caption and value rows
 * covering type, cost, effect, hit, critical, targeting and range. Enum fields become display
 * strings through the public converter methods. Each converter throws AssertionError for a value
 * it does not handle, null included, so an unhandled skill setting stops construction. At the end
 * the group takes the background frame's size.
 */
package net.ixbeza.dungeonspike.view.scene.common.skill;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.model.skill.EffectType;
import net.ixbeza.dungeonspike.model.skill.FirePointType;
import net.ixbeza.dungeonspike.model.skill.RangeType;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.skill.TargetType;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.ui.FrameParent;
import net.ixbeza.dungeonspike.view.ui.FrameWithWidget;

public class SkillDetailView extends GroupBase {
    private static final float INNER_WIDTH_RATIO = 0.85f;
    private static final float INNER_HEIGHT_RATIO = 0.6f;

    private Skill skill;
    private FrameParent backFrame;
    private Table headerTable;
    private FrameWithWidget<Table> infoTableFrame;

    public SkillDetailView(ApplicationContext context, Skill skill) {
        super(context);

        this.skill = skill;

        this.backFrame = new FrameParent(context);
        // Sized before the header is built, since the explanation cell's width is 80% of this
        // frame's width.
        setActorSize(backFrame, 0.9f, 0.775f);
        setActorPositionCenter(backFrame, 0.5f, 0.5f);

        // headerTable
        this.headerTable = new Table();
        headerTable.row().padBottom(8);
        headerTable.add(createDetailLabel("【" + skill.getName() + "】"));
        headerTable.row();
        // The explanation wraps, which is why the cell below gets an explicit width. Its font is
        // scaled to just under 1.
        Label explainLabel = createDetailLabel(skill.getExplain());
        explainLabel.setWrap(true);
        explainLabel.setFontScale(0.984375f);
        explainLabel.setAlignment(Align.left);
        explainLabel.pack();
        headerTable.add(explainLabel)
                .width(backFrame.getWidth() * 0.8f);
        headerTable.pack();
        setWidgetSize(headerTable, 0.85f, 0.5f);
        setWidgetPositionCenter(headerTable, 0.5f, 0.77f);

        // infoTableFrame
        final Table infoTable = new Table();
        // Each row has a caption cell followed by a value cell. createDetailLabel right-aligns
        // both, so captions line up against their values.
        infoTable.row().padBottom(2);
        infoTable.add(createDetailLabel("类型: "));
        infoTable.add(createDetailLabel(effectTypeToString(skill.getEffectType()))).padRight(16);
        infoTable.row().padBottom(2);
        infoTable.add(createDetailLabel("消耗SP: "));
        // Numbers pass through createDetailLabel's string concatenation, so a cost of 12 shows as
        // 12.
        infoTable.add(createDetailLabel(skill.getCost()));
        infoTable.row().padBottom(2);
        infoTable.add(createDetailLabel("\u52b9\u679c\u91cf: "));
        infoTable.add(createDetailLabel(skill.getEffectBase()));
        infoTable.row().padBottom(2);
        infoTable.add(createDetailLabel("命中: "));
        infoTable.add(createDetailLabel(skill.getHitBase()));
        infoTable.row().padBottom(2);
        infoTable.add(createDetailLabel("会心: "));
        infoTable.add(createDetailLabel(skill.getCriticalBase()));
        infoTable.row().padBottom(2);
        infoTable.add(createDetailLabel("\u9009\u62e9\u5bfe\u8c61: "));
        infoTable.add(createDetailLabel(firePointTypeToString(skill.getFirePointType())));
        infoTable.row().padBottom(2);
        infoTable.add(createDetailLabel("\u6548\u679c\u5bf9\u8c61: "));
        infoTable.add(createDetailLabel(targetTypeToString(skill.getTargetType())));
        infoTable.row().padBottom(2);
        infoTable.add(createDetailLabel("射击类型: "));
        infoTable.add(createDetailLabel(rangeTypeToString(skill.getRangeType())));
        infoTable.row().padBottom(2);
        infoTable.add(createDetailLabel("射程距离: "));
        infoTable.add(createDetailLabel(skill.getRange()));
        infoTable.row().padBottom(2);
        infoTable.add(createDetailLabel("贯穿射击: "));
        infoTable.add(createDetailLabel(penetratableToString(skill.isRangePenetratable())));
        infoTable.row().padBottom(2);
        infoTable.add(createDetailLabel("影响范围: "));
        infoTable.add(createDetailLabel(skill.getEffectArea()));
        infoTable.pack();
        this.infoTableFrame = new FrameWithWidget<>(context, infoTable);
        infoTableFrame.mulFrameColor(Color.GRAY.cpy().mul(1, 1, 1, 0.5f));
        setActorSize(infoTableFrame, 0.75f, 0.5f);
        setActorPositionCenter(infoTableFrame, 0.5f, 0.42f);

        // add
        addContents(backFrame, headerTable, infoTableFrame);
        setSize(backFrame.getWidth(), backFrame.getHeight());
    }

    /**
     * Labels here are right-aligned, unlike the other detail views, which center theirs.
     */
    private Label createDetailLabel(Object text) {
        final Label label = new Label("" + text, getContext().getSkin());
        label.setAlignment(Align.right);
        return label;
    }

    /**
     * Maps the three FirePointType values to display text. Any other value, null included, throws
     * AssertionError.
     */
    public String firePointTypeToString(FirePointType from) {
        String result;
        if (from == FirePointType.UNIT) {
            result = "角色";
        } else if (from == FirePointType.CELL) {
            result = "地面";
        } else if (from == FirePointType.DIRECTION) {
            result = "8方向";
        } else {
            throw new AssertionError();
        }
        return result;
    }

    /**
     * Handles only ENEMY and FRIEND. Anything else, null included, throws AssertionError.
     */
    public String targetTypeToString(TargetType from) {
        String result;
        if (from == TargetType.ENEMY) {
            result = "敌方";
        } else if (from == TargetType.FRIEND) {
            result = "己方";
        } else {
            throw new AssertionError();
        }
        return result;
    }

    public String effectTypeToString(EffectType from) {
        String result;
        if (from == EffectType.DAMAGE) {
            result = "攻击";
        } else if (from == EffectType.RECOVER) {
            result = "回复";
        } else {
            throw new AssertionError();
        }
        return result;
    }

    public String rangeTypeToString(RangeType from) {
        String result;
        if (from == RangeType.SQUARE) {
            result = "四角";
        } else if (from == RangeType.LINE) {
            result = "直线";
        } else {
            throw new AssertionError();
        }
        return result;
    }

    /**
     * Picks one of two fixed labels from the flag.
     */
    public String penetratableToString(boolean from) {
        String result;
        if (from) {
            result = "是";
        } else if (from) {
            throw new AssertionError();
        } else {
            result = "不";
        }
        return result;
    }
}
