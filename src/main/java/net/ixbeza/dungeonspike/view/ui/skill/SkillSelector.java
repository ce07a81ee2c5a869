/*
 * Lets the player pick which of a unit's skills to use. A centre panel shows the selected skill,
 * with left and right arrows that cycle through the list and a strip above it marking the selected
 * position; tapping the centre slides in a list of every skill above the selector. The constructor
 * only sizes the group, so initializeSkillSelector must run before getSkill, updateSkillIndex or
 * any touch, because it builds every child and the list views that updateSkillIndex reads. The
 * choice lives in skillHolder, and every change goes through updateSkillIndex. Long-pressing the
 * centre or a list entry opens a detail popup for that skill.
 */
package net.ixbeza.dungeonspike.view.ui.skill;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import java.util.ArrayList;
import java.util.List;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.common.value.SimpleValue;
import net.ixbeza.dungeonspike.model.field.unit.Unit;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.unit.battle.BattleUnit;
import net.ixbeza.dungeonspike.model.unit.data.UnitData;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.scene.common.skill.SkillDetailView;
import net.ixbeza.dungeonspike.view.ui.CancelablePopUp;
import net.ixbeza.dungeonspike.view.ui.FrameLabelButton;
import net.ixbeza.dungeonspike.view.ui.FrameParent;

import rx.Observable;

/**
 * 使用スキルの選択欄
 */
public class SkillSelector extends GroupBase {
    private static final float BUTTON_PAD = 2.0f;
    /**
     * Across a row, BUTTON_RATIO + LABEL_RATIO + BUTTON_RATIO = 0.1875 + 0.625 + 0.1875 = 1, so
     * the two arrows and the centre column fill the width. Inside the centre, INDEX_RATIO +
     * SELECT_RATIO = 1 splits the height between the index strip and the skill panel.
     */
    private static final float SELECT_RATIO = 0.875f;
    private static final float BUTTON_RATIO = 0.1875f;
    private static final float LABEL_RATIO = 0.625f;
    private static final float INDEX_RATIO = 0.125f;

    private float width, height;
    private Unit unit;
    private BattleUnit battleUnit;
    private UnitData unitData;
    private List<Skill> skills;
    /**
     * Position of the selected skill in skills; updateSkillIndex keeps it in 0..skillNum-1, and
     * createSelectAllTable reads it to pick which entry starts highlighted.
     */
    private int skillIndex = 0;

    private int skillNum;
    private SimpleValue<Skill> skillHolder = new SimpleValue<>();

    public SkillSelector(ApplicationContext context, float width, float height) {
        super(context);
        this.width = width;
        this.height = height;
        getContents().setSize(width, height);
        setSize(width, height);
    }

    private Actor skillLabel;

    private FrameLabelButton leftButton;
    private FrameLabelButton rightButton;

    private List<Actor> indexLabels;

    private SelectSkillView selectSkillView;

    public Actor getSkillLabel() {
        return skillLabel;
    }

    public void initializeSkillSelector(Unit unit) {
        ApplicationContext context = getContext();
        this.unit = unit;
        battleUnit = unit.getBattleUnit();
        unitData = battleUnit.getUnitData();
        // Copies the unit's skills so that list positions captured by the entry listeners stay
        // fixed.
        skills = new ArrayList<Skill>(unitData.getSkills());
        skillNum = skills.size();

        // At least one skill is required: with an empty list, this get throws before any child is
        // built.
        skillHolder.set(skills.get(skillIndex));

        // Only this view's inner row goes on screen, stacked over the darker frame below, which is
        // why its own frame is hidden; the view is kept so updateSkillView can refit its labels.
        selectSkillView = new SelectSkillView(context, getSkill(), width * LABEL_RATIO, height * SELECT_RATIO);

        selectSkillView.getFrameParent().setVisible(false);

        Stack stack = new Stack();
        FrameParent frameParent = new FrameParent(context);
        frameParent.getBack().setColor(0f, 0f, 0f, 0.875f);
        frameParent.getFrame().setColor(1f, 1f, 1f, 0.875f);
        stack.addActor(frameParent);
        stack.addActor(selectSkillView.getInner());

        // Must be built before the final updateSkillIndex call, which indexes
        // sellectAllTableViews. The x offset equals one arrow column, so the list sits over the
        // centre column: a width of 320 gives x = 60.
        selectAllTable = createSelectAllTable();
        selectAllTable.setVisible(false);
        selectAllTable.setPosition((width - width * LABEL_RATIO) / 2f, -height);

        //左右ボタン
        leftButton = createFrameLabelButton("<");
        leftButton.getBack().setColor(0f, 0f, 0f, 0.875f);
        leftButton.getFrame().setColor(1f, 1f, 1f, 0.875f);
        leftButton.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                updateSkillIndex(-1);
            }
        });
        rightButton = createFrameLabelButton(">");
        rightButton.getBack().setColor(0f, 0f, 0f, 0.875f);
        rightButton.getFrame().setColor(1f, 1f, 1f, 0.875f);
        rightButton.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                updateSkillIndex(1);
            }
        });

        //スキル番号
        indexLabels = new ArrayList<>(skillNum);
        float indexWidthRatio = 1.0f / skillNum;
        Table indexTable = new Table();
        indexTable.row().height(height * INDEX_RATIO);
        for (int i = 0; i < skillNum; i++) {
            FrameParent label = new FrameParent(getContext());
            label.setSize(width * indexWidthRatio, height * INDEX_RATIO);
            // Filling the back with the frame colour makes each marker a solid block. All markers
            // start hidden, and updateSkillIndex shows only the current one.
            label.getBack().setColor(label.getFrame().getColor());
            label.setVisible(false);
            indexLabels.add(label);
            if (i != skillNum - 1) {
                indexTable.add(label).width(width * LABEL_RATIO * indexWidthRatio);
            } else {
                // 最後のラベルは残りの幅を使う
                float oneSize = (width * LABEL_RATIO * indexWidthRatio);
                indexTable.add(label).width(width * LABEL_RATIO - oneSize * (skillNum - 1));
            }
        }

        indexTable.pack();

        Stack indexStack = new Stack();
        FrameParent indexBack = new FrameParent(context);
        indexBack.mulFrameColor(new Color(0.75f, 0.75f, 0.75f, 0.75f));
        indexBack.getBack().setColor(indexBack.getFrame().getColor());
        indexStack.add(indexBack);
        indexStack.add(indexTable);

        Table table = new Table();
        float rowHeight = height * SELECT_RATIO;
        table.row().height(rowHeight);
        // Each arrow cell is width * BUTTON_RATIO - 4 plus BUTTON_PAD on both sides, so it takes
        // exactly width * BUTTON_RATIO: a width of 320 gives 56 + 4 = 60.
        table.add(leftButton).width(width * BUTTON_RATIO - 4).pad(BUTTON_PAD);
        Table centerTable = new Table();
        centerTable.row().height(INDEX_RATIO * rowHeight);
        centerTable.add(indexStack).width(width * LABEL_RATIO);
        centerTable.row().height(SELECT_RATIO * rowHeight);
        centerTable.add(stack).width(width * LABEL_RATIO);
        centerTable.pack();
        // Tapping the centre column toggles the list, and holding it opens the detail popup for
        // the selected skill.
        centerTable.addListener(new MyListener(centerTable));
        skillLabel = centerTable;
        table.add(centerTable).width(width * LABEL_RATIO);

        table.add(rightButton).width(width * BUTTON_RATIO - 4).pad(BUTTON_PAD);
        table.pack();


        setSize(width, height);
        addContents(selectAllTable, table);

        // Clipping is switched off so the list, which is moved above the selector's own bounds to
        // y = height, is still drawn.
        getContentsHolder().setClip(false);

        // Applies the starting selection: it highlights the list entry, shows the index marker and
        // refreshes the centre panel for skillIndex.
        updateSkillIndex(0);
    }


    public Skill getSkill() {
        return skillHolder.get();
    }

    public Observable<Skill> getObservableSkill() {
        return skillHolder.observable();
    }

    /**
     * スキルのインデックスを変更
     * 範囲外になった場合は循環させる
     *
     * @param diff 変更量
     */
    public void updateSkillIndex(int diff) {
        // The old marker and list highlight are cleared first, while skillIndex still names the
        // old entry. For wrapping, with 3 skills, index 0 and diff -1 give -1 + 3 = 2, and index 2
        // and diff +1 give 3 % 3 = 0. The arrows pass ±1 and list taps pass target - skillIndex,
        // so the sum stays within one wrap of the range.
        indexLabels.get(skillIndex).setVisible(false);
        SelectSkillView prev = sellectAllTableViews.get(skillIndex);
        prev.getFrameParent().getBack().setColor(0f, 0f, 0f, 0.625f);
        skillIndex += diff;
        if (skillIndex < 0) {
            skillIndex += skillNum;
        } else {
            skillIndex %= skillNum;
        }
        SelectSkillView now = sellectAllTableViews.get(skillIndex);
        now.getFrameParent().getBack().setColor(0.5f, 0.5f, 0.5f, 0.875f);
        // skillHolder is set before the panel refresh, because updateSkillView is fed from
        // getSkill.
        skillHolder.set(skills.get(skillIndex));
        selectSkillView.updateSkillView(getSkill());
        indexLabels.get(skillIndex).setVisible(true);
    }


    /**
     * Gestures for the centre column, also subclassed for each list entry. touchDown shifts the
     * actor one pixel down and touchUp shifts it back as press feedback; a tap toggles the list,
     * and a press held 0.75 seconds opens a detail popup.
     */
    private class MyListener extends ActorGestureListener {

        private final Actor actor;

        private MyListener(Actor actor) {
            this.actor = actor;
            getGestureDetector().setLongPressSeconds(0.75f);
        }

        @Override
        public void tap(InputEvent event, float x, float y, int count, int button) {
            toggleSelectAllTable();
        }

        @Override
        public boolean longPress(Actor actor, float x, float y) {
            CancelablePopUp cancelablePopUp = new CancelablePopUp(getContext());
            // The detail view is centred and shown in a CancelablePopUp on the current scene
            // group.
            SkillDetailView next = new SkillDetailView(getContext(), getSkill());
            setActorPositionCenter(next, 0.5f, 0.5f);
            cancelablePopUp.showPopUp(getContext().getNowSceneGroup(), next, null);
            return true;
        }

        @Override
        public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
            actor.moveBy(0, -1);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            actor.moveBy(0, 1);
        }
    }

    private Table selectAllTable;

    private List<SelectSkillView> sellectAllTableViews = new ArrayList<>();

    private Table createSelectAllTable() {
        Table table = new Table();
        float selectWidth = width * LABEL_RATIO;
        // List rows are 80% of the centre panel's height, so the list is more compact than the
        // panel.
        float selectRow = height * SELECT_RATIO * 0.8f;

        List<SelectSkillView> selectSkillViews = sellectAllTableViews;

        int indexCount = 0;
        for (Skill skill : skills) {
            SelectSkillView selectSkillView = new SelectSkillView(getContext(), skill, selectWidth, selectRow);
            final int finalIndexCount = indexCount;
            selectSkillView.addListener(new MyListener(selectSkillView) {
                @Override
                public void tap(InputEvent event, float x, float y, int count, int button) {
                    // Passing the difference makes updateSkillIndex land exactly on this entry's
                    // index, so no wrap is needed.
                    updateSkillIndex(finalIndexCount - skillIndex);
                }

                @Override
                public boolean longPress(Actor actor, float x, float y) {
                    CancelablePopUp cancelablePopUp = new CancelablePopUp(getContext());
                    // Uses this entry's own skill rather than getSkill, so holding an entry shows
                    // its details without changing the selection.
                    Skill detailSkill = skills.get(finalIndexCount);
                    SkillDetailView next = new SkillDetailView(getContext(), detailSkill);
                    setActorPositionCenter(next, 0.5f, 0.5f);
                    cancelablePopUp.showPopUp(getContext().getNowSceneGroup(), next, null);
                    return true;
                }
            });

            // Only the starting highlight is set here; after that, updateSkillIndex recolours the
            // old and new entries.
            if (indexCount == skillIndex) {
                selectSkillView.getFrameParent().getBack().setColor(0.5f, 0.5f, 0.5f, 0.875f);
            } else {
                selectSkillView.getFrameParent().getBack().setColor(0f, 0f, 0f, 0.625f);
            }
            selectSkillView.getFrameParent().getFrame().setColor(1f, 1f, 1f, 0.625f);

            table.row().height(selectRow).pad(1);
            table.add(selectSkillView).width(selectWidth);

            selectSkillViews.add(selectSkillView);

            indexCount++;
        }
        table.pack();
        return table;
    }

    /**
     * Target state of the list, flipped as soon as an animation starts rather than when it ends.
     */
    private boolean isVisibleSelectAllTable = false;

    /**
     * True from the start of a show or hide until the delayed run action at its end.
     */
    private boolean isVisibleSelectAllTableMoving = false;

    private void toggleSelectAllTable() {
        setShowSelectAllTable(!isVisibleSelectAllTable);
    }

    private void setShowSelectAllTable(boolean visible) {
        // Requests made during an animation, or for the state already requested, are dropped, so a
        // second tap within 0.125 seconds does nothing.
        if (isVisibleSelectAllTableMoving || isVisibleSelectAllTable == visible) return;
        isVisibleSelectAllTable = visible;
        isVisibleSelectAllTableMoving = true;

        float time = 0.125f;

        if (visible) {
            // On show, the list starts one table height below, fully transparent, then fades in
            // and glides up to y = height with circleOut; a run action after the same 0.125
            // seconds clears the moving flag.
            selectAllTable.setY(-selectAllTable.getHeight());
            selectAllTable.setColor(1f, 1f, 1f, 0f);
            selectAllTable.setVisible(true);
            selectAllTable.addAction(Actions.fadeIn(time));
            selectAllTable.addAction(Actions.moveTo(selectAllTable.getX(), height, time, Interpolation.circleOut));
            selectAllTable.addAction(Actions.sequence(Actions.delay(time),
                    Actions.run(() -> {
                        isVisibleSelectAllTableMoving = false;
                    })));
        } else {
            // On hide, the list slides toward minus half its height and fades out in half the
            // time. It is set invisible, and the flag cleared, only after the full 0.125 seconds,
            // when the slide has finished.
            selectAllTable.addAction(Actions.moveTo(selectAllTable.getX(), -selectAllTable.getHeight() / 2f, time));
            selectAllTable.addAction(Actions.fadeOut(time / 2f));
            selectAllTable.addAction(Actions.sequence(Actions.delay(time),
                    Actions.run(() -> {
                        selectAllTable.setVisible(false);
                        isVisibleSelectAllTableMoving = false;
                    })));
        }

    }
}
