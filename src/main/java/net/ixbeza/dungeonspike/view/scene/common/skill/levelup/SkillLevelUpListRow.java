/*
 * Builds one row of the skill level-up list, and handles touches on skill rows. The row is a
 * three-column table showing name, level change and point cost, or, through initializeToHeader,
 * the column titles. The owning SkillLevelUpListView creates each row and calls one initializer on
 * it. The row keeps that view so it can reach the DungeonLogic and ask the view to rebuild after a
 * level-up. A tap opens a confirmation dialog that compares current and next-level stats against
 * the player's bonus points, a long press shows the skill's detail view in a popup, and touch down
 * and up nudge the row by one unit as press feedback.
 */
package net.ixbeza.dungeonspike.view.scene.common.skill.levelup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.logic.DungeonLogic;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.unit.data.ManualUnitData;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.actor.LabelUtil;
import net.ixbeza.dungeonspike.view.scene.common.skill.SkillDetailView;
import net.ixbeza.dungeonspike.view.ui.CancelablePopUp;
import net.ixbeza.dungeonspike.view.ui.FrameWithWidget;
import net.ixbeza.dungeonspike.view.ui.SimpleDialog;

/**
 * スキル一覧画面のスキル表示行。
 */
public class SkillLevelUpListRow extends FrameWithWidget<Table> {

    /**
     * Returns null for a header row, since only initializeToRow sets the skill.
     */
    public Skill getSkill() {
        return skill;
    }

    /**
     * Column width fractions; the three add up to 1.0 (0.375 + 0.3125 + 0.3125), so the columns
     * together fill the full row width.
     */
    private static final float NAME_RATIO = 0.375f;

    private static final float LEVEL_RATIO = 0.3125f;

    private static final float COST_RATIO = 0.3125f;

    private static final Logger LOGGER = LoggerFactory
            .createLogger(SkillLevelUpListRow.class);

    /**
     * Row size, stored before any label is made because createLabel sizes each label from these
     * fields.
     */
    private float width;

    private float height;

    private Skill skill;

    /**
     * The list view that owns this row; used to reach the DungeonLogic and to rebuild the list
     * after a level-up.
     */
    private SkillLevelUpListView parent;

    public SkillLevelUpListRow(ApplicationContext context, SkillLevelUpListView parent) {
        super(context, new Table());
        this.parent = parent;
    }

    /**
     * Fills the table as a skill row, attaches the touch listener and returns this for chaining;
     * for a skill at level 3 costing 2 points the cells read the name, "3 → 4" and "2".
     */
    public SkillLevelUpListRow initializeToRow(Skill skill, float width, float height) {
        this.skill = skill;
        this.width = width;
        this.height = height;
        Table table = getInner();

        String name = skill.getSimpleName();
        String level = skill.getLevel() + " → " + (skill.getLevel() + 1);
        String costPoint = skill.getRequirePoint() + "";

        // One table row of the given height; each cell width is the row width times its ratio, so
        // a width of 800 gives columns of 300, 250 and 250.
        table.row().height(height);
        table.add(createLabel(name, NAME_RATIO)).width(width * NAME_RATIO);
        table.add(createLabel(level, LEVEL_RATIO)).width(width * LEVEL_RATIO);
        table.add(createLabel(costPoint, COST_RATIO)).width(width * COST_RATIO);
        table.pack();

        table.addListener(new MyListener());

        return this;
    }

    /**
     * Fills the table with fixed column titles and adds no listener, so the header ignores touches
     * and its skill stays null.
     */
    public SkillLevelUpListRow initializeToHeader(float width, float height) {
        this.width = width;
        this.height = height;
        Table table = getInner();

        String name = "技能名";
        String level = "Lv";
        String costPoint = "需要属性点";

        table.row().height(height);
        table.add(createLabel(name, NAME_RATIO)).width(NAME_RATIO * width);
        table.add(createLabel(level, LEVEL_RATIO)).width(width * LEVEL_RATIO);
        table.add(createLabel(costPoint, COST_RATIO)).width(width * COST_RATIO);
        table.pack();
        return this;
    }

    /**
     * Makes a centred label from the value's string form, sized to its share of the row; width and
     * height must already be set.
     */
    private Label createLabel(Object obj, float widthRatio) {
        Label label = new Label("" + obj, getContext().getSkin());
        label.setSize(width * widthRatio, height);
        LabelUtil.clumpXIfOver(label, 0.9f);
        label.setAlignment(Align.center);
        return label;
    }

    /**
     * 行用のリスナー。
     */
    class MyListener extends ActorGestureListener {

        /**
         * Sets the hold time after which longPress fires and opens the detail popup.
         */
        public MyListener() {
            getGestureDetector().setLongPressSeconds(0.75f);
        }

        @Override
        public void tap(InputEvent event, float x, float y, int count, int button) {
            SimpleDialog dialog = new SimpleDialog(getContext());

            dialog.setMaskColor(new Color(0, 0, 0, 0.75f));

            // This local parent is the current scene group the dialog attaches to; it shadows the
            // row's field, which is why the list view is reached as
            // SkillLevelUpListRow.this.parent.
            Group parent = getContext().getNowSceneGroup();
            int nowLevel = skill.getLevel();
            int nextLevel = nowLevel + 1;
            String title = skill.getSimpleName() + " Lv" + nowLevel + " → " + nextLevel;
            String returnMessage = "返回";

            DungeonLogic dungeonLogic = SkillLevelUpListRow.this.parent.getDungeonLogic();
            ManualUnitData data
                    = dungeonLogic.getPlayerUnitData();

            int nowPoint = data.getBonusPoint();

            int requirePoint = skill.getRequirePoint();

            int nowEffect = skill.getEffectBase();
            int nowHit = skill.getHitBase();
            int nowCritical = skill.getCriticalBase();

            // Next-level values are each current base value plus the skill's per-level increase.
            int nextEffect = nowEffect + skill.levelUpEffect();
            int nextHit = nowHit + skill.levelUpHit();
            int nextCritical = nowCritical + skill.levelUpCritical();

            // Shown as the points left after the level-up; 5 points and a cost of 3 give "5 → 2".
            int remainingPoint = nowPoint - requirePoint;

            String explain =
                    "\n" +
                            "效果量： " + nowEffect + " → " + nextEffect + "\n" +
                            "命中： " + nowHit + " → " + nextHit + "\n" +
                            "会心率： " + nowCritical + " → " + nextCritical + "\n\n" +
                            "剩余奖励： " + nowPoint + " → " + remainingPoint + "\n\n";

            // Not enough points: the dialog gets only the return button and no action runs; 2
            // points against a cost of 3 takes this branch.
            if (nowPoint < requirePoint) {

                String text = explain + "积分不足。";
                dialog.showDialog(parent, title, text, returnMessage);

            } else {
                String text = explain + "要提升技能吗？";
                // Runs on confirming: levels the skill up through the current player turn, then
                // rebuilds the whole list so every row shows the new level and cost.
                Runnable runnable = () -> {
                    dungeonLogic.getNowPlayerTurn().levelUpSkill(skill);
                    SkillLevelUpListRow.this.parent.updateView();
                };

                dialog.showDialog(parent, title, text,
                        "是", returnMessage, runnable);

            }

        }


        /**
         * Shows the skill's detail view centred in a popup over the current scene; returning true
         * marks the gesture as handled.
         */
        @Override
        public boolean longPress(Actor actor, float x, float y) {
            CancelablePopUp popUp
                    = new CancelablePopUp(getContext());
            SkillDetailView view =
                    new SkillDetailView(getContext(), getSkill());
            GroupBase.setActorPositionCenter(view,
                    0.5f, 0.5f);

            popUp.showPopUp(getContext().getNowSceneGroup(), view, null);
            return true;
        }

        @Override
        public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Moves the whole row down one unit while pressed; touchUp moves it back, so a down
            // paired with an up leaves the row where it started.
            moveBy(0, -1);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            moveBy(0, 1);
        }

    }
}
