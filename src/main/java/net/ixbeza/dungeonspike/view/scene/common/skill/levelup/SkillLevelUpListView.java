/*
 * Lays out the skill level-up list as a centred table: a header row followed by one
 * SkillLevelUpListRow per skill. It also exposes the DungeonLogic that the rows use. updateView
 * rebuilds the table from the current skills list, both at construction and when a row finishes a
 * level-up.
 */
package net.ixbeza.dungeonspike.view.scene.common.skill.levelup;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.List;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.logic.DungeonLogic;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.view.actor.GroupBase;

/**
 * スキル一覧の表示。
 */
public class SkillLevelUpListView extends GroupBase {

    /**
     * 内部幅。
     */
    private float INNER_WIDTH = toWidth(0.875f);

    /**
     * 内部高さ。
     */
    private float INNER_HEIGHT = toHeight(0.875f);

    /**
     * 行間の間隔。
     */
    private float ROW_PAD = 16f;

    /**
     * 行の表示数。
     */
    private int ROW_DISPLAY_NUM = 8;

    private List<? extends Skill> skills;

    private DungeonLogic dungeonLogic;

    private Table table;

    /**
     * updateView must run before centring and setSize, because the table's preferred size comes
     * from the rows it adds.
     */
    public SkillLevelUpListView(ApplicationContext context, List<? extends Skill> skills, DungeonLogic dungeonLogic) {
        super(context);

        this.skills = skills;
        this.dungeonLogic = dungeonLogic;

        table = new Table();
        updateView();
        setWidgetPositionCenter(table, 0.5f, 0.5f);

        addContents(table);

        setSize(table.getPrefWidth(), table.getPrefHeight());
    }

    public void updateView() {
        ApplicationContext context = getContext();
        int displayNum = ROW_DISPLAY_NUM;

        // Splits the inner height into ROW_DISPLAY_NUM rows after taking one pad per row; an inner
        // height of 640 gives (640 - 8*16) / 8 = 64, and the header gets half, 32. Every skill
        // gets a row, even beyond eight.
        float rowHeight = (INNER_HEIGHT - (displayNum * ROW_PAD)) / displayNum;

        // Clearing first keeps repeated calls from stacking duplicate rows.
        table.clear();

        table.row().padBottom(ROW_PAD);
        table.add(new SkillLevelUpListRow(context, this)
                .initializeToHeader(INNER_WIDTH, rowHeight / 2));

        for (Skill skill : skills) {

            table.row().padBottom(ROW_PAD);
            SkillLevelUpListRow skillListRow = new SkillLevelUpListRow(context, this)
                    .initializeToRow(skill, INNER_WIDTH, rowHeight);
            table.add(skillListRow);
        }

        table.pack();
    }


    public DungeonLogic getDungeonLogic() {
        return dungeonLogic;
    }
}
