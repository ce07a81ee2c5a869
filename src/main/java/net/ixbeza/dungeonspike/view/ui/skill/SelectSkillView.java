/*
 * Shows one skill as a framed row: its simple name on the left, a small gap, and its cost on the
 * right. The constructor builds the row table and a grey-tinted frame and stacks both as contents.
 * updateSkillView can later swap in another skill and refit both labels. Callers may take the bare
 * row via getInner and the frame via getFrameParent to place them elsewhere.
 */
package net.ixbeza.dungeonspike.view.ui.skill;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.ui.FrameParent;

public class SelectSkillView extends GroupBase {
    private float width, height;
    private Skill skill;

    private static final float NAME_RATIO = 25.0f / 32.0f;
    private static final float PAD_RATIO = 2.0f / 32.0f;
    /**
     * The three columns split the width as 25/32, 2/32 and 5/32, so a 320-wide view gives 250 for
     * the name, 20 for the gap and 50 for the cost.
     */
    private static final float COST_RATIO = 1.0f - NAME_RATIO - PAD_RATIO;

    private Label skillNameLabel, skillCostLabel;
    private Table inner;

    private FrameParent frameParent;

    public Skill getSkill() {
        return skill;
    }

    public FrameParent getFrameParent() {
        return frameParent;
    }

    public Table getInner() {
        return inner;
    }

    public SelectSkillView(ApplicationContext context, Skill skill, float width, float height) {
        super(context);
        this.width = width;
        this.height = height;
        this.skill = skill;

        Table table = new Table();
        table.row().height(height);
        skillNameLabel = createLabel("");
        skillCostLabel = createLabel("");
        // Runs after both labels exist and after the width field is set, since fitting each label
        // reads width.
        updateSkillView(skill);

        table.add(skillNameLabel).width(width * NAME_RATIO);
        table.add().width(width * PAD_RATIO);
        table.add(skillCostLabel).width(width * COST_RATIO);
        table.pack();

        inner = table;
        frameParent = new FrameParent(context);
        frameParent.setSize(width, height);
        frameParent.mulFrameColor(new Color(0.5f,0.5f,0.5f,1.0f));

        getContents().setSize(width, height);
        setSize(width, height);
        addContents(frameParent, inner);
    }

    public void updateSkillView(Skill skill){
        this.skill = skill;
        updateLabelText(skillNameLabel, "" + skill.getSimpleName(), NAME_RATIO);
        updateLabelText(skillCostLabel, "" + skill.getCost(), COST_RATIO);
    }

    /**
     * Fits a label into width * ratio by shrinking only its X font scale, and resets the scale to
     * 1 when the text fits. Example: a 250-wide column and a preferred width of 500 give rx 0.5
     * and a scale of 0.5 * 29/32 ≈ 0.453, which leaves a small margin.
     */
    private void updateLabelText(Label label, String text, float ratio) {
        label.setText(text);
        label.pack();
        float prefWidth = label.getPrefWidth();
        float rx = width * ratio / prefWidth;
        if (rx < 1.0f) {
            label.setFontScaleX(rx * 1.0f * 29.0f / 32.0f);
        } else {
            label.setFontScaleX(1.0f);
        }
    }
}
