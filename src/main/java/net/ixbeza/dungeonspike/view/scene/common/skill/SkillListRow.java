/*
 * Draws one row of a skill list as a framed table of four label cells: name, effect type, effect
 * amount and range. The row is either the header or a single skill. It is built in two steps: the
 * constructor, then exactly one initializer, which stores the width and height that createLabel
 * reads and appends the cells. Column widths are fixed fractions of the row width that add up to
 * 1. Only skill rows get a touch listener, which nudges the row down while it is pressed and opens
 * a pop-up with that skill's details on tap.
 */
package net.ixbeza.dungeonspike.view.scene.common.skill;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.model.skill.EffectType;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.actor.LabelUtil;
import net.ixbeza.dungeonspike.view.ui.CancelablePopUp;
import net.ixbeza.dungeonspike.view.ui.FrameWithWidget;

public class SkillListRow extends FrameWithWidget<Table> {
    private static final Logger LOGGER = LoggerFactory.createLogger(SkillListRow.class);

    /**
     * Each value is the column's share of the row width, and 0.4375 + 3 × 0.1875 = 1. For a
     * 420-wide row the name column gets 183.75 and each other column gets 78.75.
     */
    private static final float EFFECT_TYPE_RATIO = 0.1875f;
    private static final float EFFECT_BASE_RATIO = 0.1875f;
    private static final float RANGE_RATIO = 0.1875f;
    private static final float NAME_RATIO = 0.4375f;

    private float width;
    private float height;
    private Skill skill;

    public Skill getSkill() {
        return skill;
    }

    public SkillListRow(ApplicationContext context) {
        super(context, new Table());
    }

    public SkillListRow initializeToRow(Skill skill, float width, float height) {
        // These fields must be set before any createLabel call, since every label is sized from
        // them.
        this.skill = skill;
        this.width = width;
        this.height = height;

        final Table table = getInner();

        final String name = skill.getName();
        final EffectType effectType = skill.getEffectType();
        final int effectBase = skill.getEffectBase();
        final int range = skill.getRange();

        // Each initializer call appends a new row to the inner table, so calling an initializer
        // twice gives two rows.
        table.row().height(height);
        table.add(createLabel(name,  NAME_RATIO)).width(width * NAME_RATIO);
        table.add(createLabel(effectTypeToString(effectType), EFFECT_TYPE_RATIO)).width(width * EFFECT_TYPE_RATIO);
        table.add(createLabel(effectBase, EFFECT_BASE_RATIO)).width(width * EFFECT_BASE_RATIO);
        table.add(createLabel(range, RANGE_RATIO)).width(width * RANGE_RATIO);
        table.pack();

        // The listener is attached to the inner table, but it moves this row through the enclosing
        // instance.
        table.addListener(new MyListener());

        return this;
    }

    /**
     * Uses the same layout as a skill row but with fixed captions and no listener. The header
     * cannot be tapped, and getSkill returns null for it.
     */
    public SkillListRow initializeToHeader(float width, float height) {
        this.width = width;
        this.height = height;

        final Table table = getInner();
        final String name = "技能名";
        final String effectType = "类型";
        final String effectBase = "\u6548\u679c\u91cf";
        final String range = "射程";

        table.row().height(height);
        table.add(createLabel(name,  NAME_RATIO)).width(width * NAME_RATIO);
        table.add(createLabel(effectType, EFFECT_TYPE_RATIO)).width(width * EFFECT_TYPE_RATIO);
        table.add(createLabel(effectBase, EFFECT_BASE_RATIO)).width(width * EFFECT_BASE_RATIO);
        table.add(createLabel(range, RANGE_RATIO)).width(width * RANGE_RATIO);
        table.pack();
        return this;
    }

    private Label createLabel(Object text, float ratio) {
        final Label result = new Label("" + text, getContext().getSkin());
        // The label gets its cell size before the LabelUtil call and the alignment are applied.
        result.setSize(width * ratio, height);
        LabelUtil.clumpXIfOver(result, 0.9f);
        result.setAlignment(Align.center);
        return result;
    }

    /**
     * Throws AssertionError for any effect type other than DAMAGE and RECOVER, null included.
     */
    private String effectTypeToString(EffectType from) {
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

    private class MyListener extends ActorGestureListener {

        @Override
        public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Moves the row down one unit while it is pressed. touchUp moves it back, so a full
            // press leaves the position unchanged.
            moveBy(0, -1);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            moveBy(0, 1);
        }


        @Override
        public void tap(InputEvent event, float x, float y, int count, int button) {
            // Each tap builds a new detail view and pop-up, centers the view, and shows it over
            // the current scene group.
            final CancelablePopUp cancelablePopUp = new CancelablePopUp(getContext());
            final SkillDetailView skillDetailView = new SkillDetailView(getContext(), getSkill());
            GroupBase.setActorPositionCenter(skillDetailView, 0.5f, 0.5f);
            cancelablePopUp.showPopUp(getContext().getNowSceneGroup(), skillDetailView, null);
        }
    }

}
