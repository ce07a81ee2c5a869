/*
 * Builds a panel for spending a manual unit's bonus points. It has a header, one row for each
 * ability type except HP and SP, and a footer with the points left. Each row shows the total, the
 * natural value for the unit's current level and the allocated value, plus a "+" button. The
 * constructor keeps every row's labels in MutableAbility maps keyed by ability type, so
 * updateBonusView can rewrite their text in place instead of rebuilding the table. Tapping the
 * ability name or "[?]" opens that ability's detail in a cancelable popup.
 */
package net.ixbeza.dungeonspike.view.scene.field.menu.bonus;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.model.type.ability.Ability;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.ability.SimpleAbility;
import net.ixbeza.dungeonspike.model.unit.battle.ManualBattleUnit;
import net.ixbeza.dungeonspike.model.unit.data.ManualUnitData;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.scene.common.ability.AbilityDetailView;
import net.ixbeza.dungeonspike.view.ui.CancelablePopUp;
import net.ixbeza.dungeonspike.view.ui.FrameParent;

// 奖励属性视图
public class BonusPointView extends GroupBase
{
    /**
     * The seven column ratios add up to exactly 1, so the columns together span the full width;
     * for width 512 they give 64, 48, 88, 88, 32, 136 and 56 pixels.
     */
    private static final float NAME_RATIO = 0.125f;
    private static final float HELP_RATIO = 0.09375f;

    private static final float SUM_RATIO = 0.171875f;
    private static final float NATURAL_RATIO = 0.171875f;
    private static final float PLUS_RATIO = 0.0625f;
    private static final float BONUS_RATIO = 0.265625f;
    private static final float BUTTON_RATIO = 0.109375f;

    /** 宽 */
    private float width;

    /** 高 */
    private float height;

    /** 各行的高度 */
    private float rowHeight;

    /**
     * Both references are kept so updateBonusView and the "+" handler can recompute values after
     * the constructor returns.
     */
    private ManualBattleUnit battleUnit;
    private ManualUnitData unitData;

    /**
     * Label maps keyed by ability type, filled in the constructor and read back by
     * updateBonusView; a type skipped there has no entry here.
     */
    private MutableAbility<Label> sumAbilityLabels;
    private MutableAbility<Label> naturalAbilityLabels;
    private MutableAbility<Label> allocatedAbilityLabels;

    private MutableAbility<AllocateButton> allocateButtons;

    private Table table;

    private Label bonusPointLabel;

    private FrameParent frameParent;

    public BonusPointView(ApplicationContext applicationContext, ManualBattleUnit battleUnit, float width,
                          float height)
    {
        super(applicationContext);
        getContents().setSize(width, height);

        this.width = width;
        this.height = height;

        // Reserves the 2 pixels of bottom padding each of eight rows gets, then splits the rest
        // evenly; for height 400 this gives (400 - 16) / 8 = 48.
        this.rowHeight = (height - 8 * 2) / 8;

        this.battleUnit = battleUnit;
        this.unitData = battleUnit.getUnitData();

        sumAbilityLabels = new SimpleAbility<>();
        naturalAbilityLabels = new SimpleAbility<>();
        allocatedAbilityLabels = new SimpleAbility<>();

        allocateButtons = new SimpleAbility<>();

        Ability<Integer> naturalAbility = unitData.calculateNaturalAbility(battleUnit.getLevel());
        Ability<Integer> allocatedAbility = unitData.getAllocatedAbility();

        table = new Table();

        // Only the header row sets column widths; later rows add cells without widths, so their
        // columns follow these widths.
        table.row().padBottom(2).height(rowHeight);
        table.add().width(NAME_RATIO * width);
        table.add().width(HELP_RATIO * width);
        table.add(createLabel("合计")).width(SUM_RATIO * width);
        table.add(createLabel("基础")).width(NATURAL_RATIO * width);
        table.add().width(PLUS_RATIO * width);
        table.add(createLabel("提升")).width(BONUS_RATIO * width);
        table.add().width(BUTTON_RATIO * width);

        for (AbilityType abilityType : AbilityType.getValues())
        {
            // HP and SP get no row. updateBonusView repeats this same filter and must keep
            // matching it, because it reads labels stored only for the types that pass here.
            if (abilityType == AbilityType.HP || abilityType == AbilityType.SP)
                continue;

            table.row().padBottom(2).height(rowHeight);

            table.add(createAbilityDetailLabel(abilityType));

            table.add(createHelpLabel(abilityType));

            int naturalValue = naturalAbility.getAt(abilityType);
            // The total is computed the same way in updateBonusView: allocated plus natural, so
            // natural 10 with 3 allocated shows 13.
            Label sumAbilityLabel = createLabel("" + (allocatedAbility.getAt(abilityType) + naturalValue));
            sumAbilityLabels.putAt(abilityType, sumAbilityLabel);
            table.add(sumAbilityLabel);

            Label naturalAbilityLabel = createLabel("" + naturalAbility.getAt(abilityType));
            naturalAbilityLabels.putAt(abilityType, naturalAbilityLabel);
            table.add(naturalAbilityLabel);

            table.add(createLabel("+"));

            Label allocatedAbilityLabel = createLabel("" + allocatedAbility.getAt(abilityType));
            allocatedAbilityLabels.putAt(abilityType, allocatedAbilityLabel);
            table.add(allocatedAbilityLabel);

            AllocateButton allocateButton = createPlusButton(abilityType);
            allocateButtons.putAt(abilityType, allocateButton);
            // The button is three quarters of a row high and wide, e.g. 36 pixels when rowHeight
            // is 48.
            table.add(allocateButton).size(1 * rowHeight * 3f / 4);
        }

        table.row().padBottom(2).height(rowHeight);
        // Spanning the first six columns puts the count label in the seventh, under the "+"
        // buttons.
        table.add(createLabel("奖励属性　剩余: ")).colspan(6);
        bonusPointLabel = createLabel("" + unitData.getBonusPoint());
        // Keeps the remaining-points label in step with every value the holder publishes, even
        // when points change outside this view.
        unitData.getBonusPointHolder().observable().subscribe(p ->
        {
            bonusPointLabel.setText("" + p);
        });
        table.add(bonusPointLabel);

        table.pack();

        frameParent = new FrameParent(applicationContext);
        frameParent.setSize(width, height);
        // Multiplies the frame's colour by 0.75 alpha, so the frame is drawn partly see-through.
        frameParent.mulFrameColor(new Color(1f, 1f, 1f, 0.75f));

        setSize(width, height);
        addContents(frameParent, table);
    }

    /**
     * Re-reads natural values for the unit's current level and the current allocations, then
     * rewrites each row's three numbers and the remaining-points label. It assumes the constructor
     * has already filled the label maps for the same ability types.
     */
    public void updateBonusView()
    {
        Ability<Integer> naturalAbility = unitData.calculateNaturalAbility(battleUnit.getLevel());
        Ability<Integer> allocatedAbility = unitData.getAllocatedAbility();

        for (AbilityType abilityType : AbilityType.getValues())
        {
            if (abilityType == AbilityType.HP || abilityType == AbilityType.SP)
                continue;
            Label sumAbilityLabel = sumAbilityLabels.getAt(abilityType);
            int naturalValue = naturalAbility.getAt(abilityType);
            sumAbilityLabel.setText("" + (allocatedAbility.getAt(abilityType) + naturalValue));

            Label naturalAbilityLabel = naturalAbilityLabels.getAt(abilityType);
            naturalAbilityLabel.setText("" + naturalAbility.getAt(abilityType));

            Label allocatedAbilityLabel = allocatedAbilityLabels.getAt(abilityType);
            allocatedAbilityLabel.setText("" + allocatedAbility.getAt(abilityType));
            allocatedAbilityLabels.putAt(abilityType, allocatedAbilityLabel);
        }

        bonusPointLabel.setText("" + unitData.getBonusPoint());
    }

    /**
     * Appending "" turns any object into its string form, including "null" for a null reference.
     */
    private Label createDetailLabel(Object text)
    {
        Label label = new Label(text + "", getContext().getSkin());
        label.setAlignment(Align.center);
        return label;
    }

    private Actor createAbilityDetailLabel(AbilityType type)
    {
        Label label = createDetailLabel(type.getDisplayName());
        label.addListener(new AbilityTypeListener(type));
        return label;
    }

    private Actor createHelpLabel(AbilityType type)
    {
        Label label = createDetailLabel("[?]");
        label.setFontScale(0.875f);
        label.setColor(Color.LIGHT_GRAY);
        label.addListener(new AbilityTypeListener(type));
        return label;
    }

    /**
     * Shared by the name label and the "[?]" label of one row, so a tap on either opens the same
     * ability's detail.
     */
    private class AbilityTypeListener extends ActorGestureListener
    {
        private final AbilityType type;

        private AbilityTypeListener(AbilityType type)
        {
            this.type = type;
        }

        @Override
        public void tap(InputEvent event, float x, float y, int count, int button)
        {
            CancelablePopUp cancelablePopUp = new CancelablePopUp(getContext());
            AbilityDetailView abilityDetailView = new AbilityDetailView(getContext(), type);
            // Places the detail view at the centre of its parent before the popup shows it.
            setActorPositionCenter(abilityDetailView, 0.5f, 0.5f);
            cancelablePopUp.showPopUp(getContext().getNowSceneGroup(), abilityDetailView, null);
        }
    }

    /**
     * Tapping runs three steps in order. First the allocation changes the unit data's points, then
     * the battle unit updates its base ability from that data, and last the labels are refreshed.
     * Refreshing earlier would show the old numbers.
     */
    private AllocateButton createPlusButton(AbilityType type)
    {
        AllocateButton allocateButton = new AllocateButton(getSkin(), type);
        allocateButton.addListener(new ActorGestureListener()
        {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button)
            {
                unitData.allocateAbility(type);

                battleUnit.updateBaseAbility();

                updateBonusView();

            }
        });
        return allocateButton;
    }

    /**
     * A "+" button that remembers which ability type it raises. It is drawn slightly transparent,
     * with an enlarged label.
     */
    public static class AllocateButton extends TextButton
    {
        /** 该按钮对应的能力类型 */
        private AbilityType abilityType;

        public AbilityType getAbilityType()
        {
            return abilityType;
        }

        public AllocateButton(Skin skin, AbilityType abilityType)
        {
            super("+", skin);
            this.abilityType = abilityType;
            this.setColor(1f, 1f, 1f, 0.875f);
            getLabel().setFontScale(1.25f);
        }
    }

    /**
     * Exposes the background frame so callers can adjust it after construction.
     */
    public FrameParent getFrameParent()
    {
        return frameParent;
    }
}
