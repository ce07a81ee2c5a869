/*
 * Builds a pop-up panel that explains one ability type. The panel has a background frame, a header
 * with the type's display name and a fixed caption, and a half-transparent framed table that lists
 * the effect strings for that type. The strings come from a static lookup that maps each of eight
 * AbilityType constants to its own list. The constructor reads that list once and adds one
 * centered label per string. Sizes and positions are passed as ratios to the GroupBase helpers,
 * and at the end the group takes the background frame's size.
 */
package net.ixbeza.dungeonspike.view.scene.common.ability;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import java.util.Arrays;
import java.util.List;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.model.type.ability.Ability;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.SimpleAbility;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.ui.FrameParent;
import net.ixbeza.dungeonspike.view.ui.FrameWithWidget;

import rx.Observable;

public class AbilityDetailView extends GroupBase {
    private static final float INNER_WIDTH_RATIO = 0.85f;
    private static final float INNER_HEIGHT_RATIO = 0.6f;

    private static final List<String> hpExplain = Arrays.asList("HP\u4e3a0\u65f6GAME OVER");
    private static final List<String> spExplain = Arrays.asList("\u9b54\u6cd5\u91cf\uff0c\u4f7f\u7528\u6280\u80fd\u662f\u5fc5\u987b\u7684");
    private static final List<String> strExplain = Arrays.asList("\u7269\u7406\u653b\u51fb\u529b(100%)");
    private static final List<String> vitExplain = Arrays.asList("\u7269\u7406\u9632\u5fa1\u529b(100%)",
            "\u9b54\u6cd5\u9632\u5fa1\u529b(25%)", "\u4f1a\u5fc3\u56de\u907f\u7387(25%)", "\u6700\u5927HP+1.0");
    private static final List<String> dexExplain = Arrays.asList("\u7269\u7406\u547d\u4e2d\u7387(100%)",
            "\u4f1a\u5fc3\u56de\u907f\u7387(50%)", "\u4f1a\u5fc3\u53d1\u751f\u7387(25%)");
    private static final List<String> agiExplain = Arrays.asList("\u7269\u7406\u56de\u907f\u7387(100%)",
            "\u4f1a\u5fc3\u53d1\u751f\u7387(75%)");
    private static final List<String> magExplain = Arrays.asList("\u9b54\u6cd5\u653b\u51fb\u529b(100%)",
            "\u9b54\u6cd5\u56de\u590d\u529b(50%)", "\u6700\u5927SP+0.25");
    private static final List<String> mndExplain = Arrays.asList("\u9b54\u6cd5\u56de\u590d\u529b(150%)",
            "\u9b54\u6cd5\u9632\u5fa1\u529b(100%)", "\u4f1a\u5fc3\u56de\u907f\u7387(25%)", "\u6700\u5927SP+0.25");

    /**
     * Any type outside the eight handled here, null included, ends in an AssertionError instead of
     * showing an empty panel.
     */
    private static final Ability<List<String>> ABILITY_EXPLAIN = new SimpleAbility<>((AbilityType from) -> {
        List<String> explain;
        if (from == AbilityType.HP) {
            explain = hpExplain;
        } else if (from == AbilityType.SP) {
            explain = spExplain;
        } else if (from == AbilityType.STR) {
            explain = strExplain;
        } else if (from == AbilityType.VIT) {
            explain = vitExplain;
        } else if (from == AbilityType.DEX) {
            explain = dexExplain;
        } else if (from == AbilityType.AGI) {
            explain = agiExplain;
        } else if (from == AbilityType.MAG) {
            explain = magExplain;
        } else if (from == AbilityType.MND) {
            explain = mndExplain;
        } else {
            throw new AssertionError();
        }
        return explain;
    });

    private AbilityType abilityType;

    private FrameParent backFrame;
    private Table headerTable;
    private FrameWithWidget<Table> infoTableFrame;

    public AbilityDetailView(ApplicationContext context, AbilityType abilityType) {
        super(context);

        this.abilityType = abilityType;

        this.backFrame = new FrameParent(context);
        // The frame has to be sized before the header is built, because the caption cell's width
        // is taken from the frame's width.
        setActorSize(backFrame, 0.9f, INNER_HEIGHT_RATIO);
        setActorPositionCenter(backFrame, 0.5f, 0.5f);

        // headerTable
        this.headerTable = new Table();
        headerTable.row().padBottom(8);
        headerTable.add(createDetailLabel("\u3010" + abilityType.getDisplayName() + "\u3011"));
        headerTable.row();
        // The caption cell is fixed at 80% of the frame width, so a 400-wide frame gives a
        // 320-wide cell.
        headerTable.add(createDetailLabel("\u5bf9\u4ee5\u4e0b\u5c5e\u6027\u6709\u5f71\u54cd\u3002")).width(backFrame.getWidth() * 0.8f);
        // Packing gives the table its preferred size from its two rows before it is resized and
        // centered.
        headerTable.pack();
        setWidgetSize(headerTable, 0.85f, 0.5f);
        setWidgetPositionCenter(headerTable, 0.5f, 0.725f);

        // infoTableFrame
        final Table infoTable = new Table();
        final List<String> list = ABILITY_EXPLAIN.getAt(abilityType);
        // Walks the list in order and adds one row per string with 2 units of space below it, so
        // VIT yields four rows.
        Observable.from(list).forEach(s -> {
            infoTable.row().padBottom(2);
            infoTable.add(createDetailLabel(s));
        });
        infoTable.pack();
        this.infoTableFrame = new FrameWithWidget<>(context, infoTable);
        // GRAY is copied first because Color.mul changes the instance in place and Color.GRAY is
        // shared. The result keeps gray's RGB with an alpha of 0.5.
        infoTableFrame.mulFrameColor(Color.GRAY.cpy().mul(1, 1, 1, 0.5f));
        setActorSize(infoTableFrame, 0.75f, 0.4f);
        setActorPositionCenter(infoTableFrame, 0.5f, 0.45f);

        // add
        addContents(backFrame, headerTable, infoTableFrame);
        // Makes the group's own size match the background frame, so code that positions this view
        // by its size places the frame.
        setSize(backFrame.getWidth(), backFrame.getHeight());
    }

    /**
     * Concatenating with an empty string accepts any value, numbers included, and turns null into
     * the text "null".
     */
    private Label createDetailLabel(Object text) {
        final Label label = new Label("" + text, getContext().getSkin());
        label.setAlignment(Align.center);
        return label;
    }
}
