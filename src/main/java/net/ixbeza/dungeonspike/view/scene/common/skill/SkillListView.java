/*
 * Lays out a table of skill rows under a half-height header. Rows are sized so that eight full
 * rows and their padding fill the inner height.
 */
package net.ixbeza.dungeonspike.view.scene.common.skill;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.List;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.view.actor.GroupBase;

public class SkillListView extends GroupBase {

    private float INNER_WIDTH = toWidth(0.875f);
    private float INNER_HEIGHT =  toHeight(0.875f);

    private float ROW_PAD = 16;
    private int ROW_DISPLAY_NUM = 8;

    private Table table;

    public SkillListView(ApplicationContext context, List<? extends Skill> skills) {
        super(context);

        // With an inner height of 630, each row is (630 − 8 × 16) / 8 = 62.75 high. More than
        // eight skills make the table taller than the inner height.
        final float rowHeight = (INNER_HEIGHT - ROW_DISPLAY_NUM * ROW_PAD) / ROW_DISPLAY_NUM;

        this.table = new Table();

        // header row at half height
        table.row().padBottom(ROW_PAD);
        table.add(new SkillListRow(context).initializeToHeader(INNER_WIDTH, rowHeight / 2));

        for (Skill skill : skills) {
            table.row().padBottom(ROW_PAD);
            final SkillListRow skillListRow = new SkillListRow(context).initializeToRow(skill, INNER_WIDTH, rowHeight);
            table.add(skillListRow);
        }
        table.pack();

        setWidgetPositionCenter(table, 0.5f, 0.5f);
        addContents(table);
        // The group takes the table's preferred size, so an empty skill list leaves only the
        // header.
        setSize(table.getPrefWidth(), table.getPrefHeight());
    }
}
