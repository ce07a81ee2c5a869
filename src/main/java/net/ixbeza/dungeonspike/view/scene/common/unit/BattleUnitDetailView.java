/*
 * Builds a scene2d panel for one battle unit: its name, its description, a table of each ability's
 * current, base and bonus values, and buttons to list its skills or close the panel. The
 * constructor sizes the back frame first, then places every other part in fractions of the panel,
 * and only then wires the skill button. Tapping an ability name or its help mark opens a
 * cancelable pop-up explaining that ability. Tapping the skill button opens a pop-up listing the
 * unit's skills. Both pop-ups go on the current scene group.
 */
package net.ixbeza.dungeonspike.view.scene.common.unit;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.model.type.ability.Ability;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.unit.battle.BattleUnit;
import net.ixbeza.dungeonspike.model.unit.data.UnitData;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.scene.common.ability.AbilityDetailView;
import net.ixbeza.dungeonspike.view.scene.common.skill.SkillListView;
import net.ixbeza.dungeonspike.view.ui.CancelablePopUp;
import net.ixbeza.dungeonspike.view.ui.FrameParent;
import net.ixbeza.dungeonspike.view.ui.FrameWithWidget;

import rx.Observable;

public class BattleUnitDetailView extends GroupBase {
    // Model
    private BattleUnit battleUnit;

    // Actor
    private FrameParent backFrame;
    private Table headerTable;
    private FrameWithWidget<Table> infoTableFrame;
    private TextButton skillButton;
    private TextButton returnButton;

    public BattleUnit getBattleUnit() {
        return battleUnit;
    }

    /**
     * The return button gets no listener in this class, so the owner of the view attaches whatever
     * closing should do.
     */
    public TextButton getReturnButton() {
        return returnButton;
    }

    /**
     * The back frame is sized before the header because the description width is taken from its
     * width, and the group's own size is copied from it at the end.
     */
    public BattleUnitDetailView(final ApplicationContext applicationContext, final BattleUnit battleUnit) {
        super(applicationContext);
        this.battleUnit = battleUnit;

        final UnitData unitData = battleUnit.getUnitData();

        backFrame = new FrameParent(applicationContext);
        setActorSize(backFrame, 0.9f, 0.85f);
        setActorPositionCenter(backFrame, 0.5f, 0.5f);

        headerTable = new Table();
        // The first header row holds the bracketed unit name, padded below to separate it from the
        // description.
        headerTable.row().padBottom(8f);
        headerTable.add(createDetailLabel("【" + unitData.getName() + "】"));
        headerTable.row();
        final Label explainLabel = createDetailLabel(unitData.getExplain());
        explainLabel.setWrap(true);
        explainLabel.setFontScale(0.984375f);
        explainLabel.setAlignment(Align.left);
        explainLabel.pack();
        // A fixed width of 80% of the frame gives the wrapping label a line length, so long
        // descriptions break into several lines instead of widening the table.
        headerTable.add(explainLabel).width(backFrame.getWidth() * 0.8f);
        headerTable.pack();
        setWidgetSize(headerTable, 0.95f, 0.5f);
        setWidgetPositionCenter(headerTable, 0.5f, 0.7578125f);

        final Table infoTable = new Table();
        // The heading row sets seven columns: ability name, help mark, current value, a separator,
        // base value, a sign and the bonus amount. The fixed widths keep the columns aligned for
        // every ability row below.
        infoTable.row().padBottom(2f);
        infoTable.add().width(45f);
        infoTable.add().width(22.5f);
        infoTable.add(createDetailLabel("现值")).width(87.75f);
        infoTable.add().width(22.5f);
        infoTable.add(createDetailLabel("基础值")).width(83.25f);
        infoTable.add().width(22.5f);
        infoTable.add(createDetailLabel("增益")).width(56.25f);
        final Ability<Integer> baseAbility = battleUnit.getBaseAbility();
        final Ability<Integer> nowAbility = battleUnit.getNowAbility();
        // Adds one row per AbilityType in enum order, and each row fills all seven columns to
        // match the heading row.
        Observable.from(AbilityType.values()).forEach(abilityType -> {
            infoTable.row().pad(1f);
            infoTable.add(createAbilityDetailLabel(abilityType));
            infoTable.add(createHelpLabel(abilityType));
            // HP and SP are shown as current over base, for example "30 / 45", and the sign and
            // bonus columns are left empty.
            if (abilityType == AbilityType.HP || abilityType == AbilityType.SP) {
                infoTable.add(createDetailLabel(nowAbility.getAt(abilityType)));
                infoTable.add(createDetailLabel("/"));
                infoTable.add(createDetailLabel(baseAbility.getAt(abilityType)));
                infoTable.add();
                infoTable.add();
            }
            else {
                // Other abilities read as an equation: now 12 and base 10 give "12 = 10 + 2", and
                // now 8 and base 10 give diff -2, shown as "8 = 10 - 2". A zero difference shows
                // "+ 0".
                int now = nowAbility.getAt(abilityType);
                int base = baseAbility.getAt(abilityType);
                int diff = now - base;
                String s = (diff >= 0) ? "+" : "-";
                infoTable.add(createDetailLabel(now));
                infoTable.add(createDetailLabel("="));
                infoTable.add(createDetailLabel(base));
                infoTable.add(createDetailLabel(s));
                infoTable.add(createDetailLabel(Math.abs(diff)));
            }
        });
        // Packing sizes the table to its cells before it is wrapped in the frame.
        infoTable.pack();
        infoTableFrame = new FrameWithWidget<>(applicationContext, infoTable);
        // Tints the info frame with a copy of gray at half alpha, so the shared Color.GRAY
        // constant is not changed.
        infoTableFrame.mulFrameColor(Color.GRAY.cpy().mul(1f, 1f, 1f, 0.5f));
        setActorSize(infoTableFrame, 0.75f, 0.4f);
        setActorPositionCenter(infoTableFrame, 0.5f, 0.40625f);
        
        skillButton = createTextButton("所持有\n技能");
        skillButton.pack();
        setWidgetPositionCenter(skillButton, 0.5f, 0.15f);

        returnButton = createTextButton("关闭\n详情");
        returnButton.pack();
        setWidgetPositionCenter(returnButton, 0.2f, 0.15f);

        addContents(backFrame, headerTable, infoTableFrame, skillButton, returnButton);
        setSize(backFrame.getWidth(), backFrame.getHeight());

        setUpSkillButton();
    }

    /**
     * Appending an empty string turns any value into its text, so int ability values print as
     * digits and null prints as "null".
     */
    private Label createDetailLabel(final Object text) {
        final Label label = new Label(text + "", this.getContext().getSkin());
        label.setAlignment(Align.center);
        return label;
    }

    private Actor createAbilityDetailLabel(final AbilityType abilityType) {
        final Label label = createDetailLabel(abilityType.getDisplayName());
        label.addListener(new AbilityTypeListener(abilityType));
        return label;
    }

    private Actor createHelpLabel(final AbilityType abilityType) {
        final Label label = createDetailLabel("[?]");
        label.setFontScale(0.875f);
        label.setColor(Color.LIGHT_GRAY);
        // The help mark uses the same listener type as the ability name, so tapping either one
        // opens the same explanation.
        label.addListener(new AbilityTypeListener(abilityType));
        return label;
    }

    private void setUpSkillButton() {
        skillButton.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                // Each tap builds a new pop-up and skill list from the unit's current skills.
                // Because the list is read at tap time, skills changed after construction are
                // still shown.
                final CancelablePopUp controller = new CancelablePopUp(getContext());
                final SkillListView skillListView = new SkillListView(getContext(), 
                        getBattleUnit().getUnitData().getSkills());
                GroupBase.setActorPositionCenter(skillListView, 0.5f, 0.5f);
                controller.showPopUp(getContext().getNowSceneGroup(), skillListView, null);
            }
        });
    }

    /**
     * Keeps the ability type of the row it was attached to, so each listener opens the detail view
     * for its own ability.
     */
    private class AbilityTypeListener extends ActorGestureListener {
        private final AbilityType abilityType;

        private AbilityTypeListener(final AbilityType abilityType) {
            this.abilityType = abilityType;
        }

        @Override
        public void tap(InputEvent event, float x, float y, int count, int button) {
            final CancelablePopUp controller = new CancelablePopUp(getContext());
            final AbilityDetailView explainView = new AbilityDetailView(getContext(), abilityType);
            GroupBase.setActorPositionCenter(explainView, 0.5f, 0.5f);
            controller.showPopUp(getContext().getNowSceneGroup(), explainView, null);
        }
    }
}
