/*
 * Builds a pop-up panel from a plain title and explanation text. The title sits on one row and the
 * explanation, wrapped and left aligned, on a second row, inside a 432-wide background frame whose
 * height follows the text.
 */
package net.ixbeza.dungeonspike.view.scene.common.detail;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.ui.FrameParent;

public class SimpleDetailView extends GroupBase {
    private static final Logger LOGGER = LoggerFactory.createLogger(SimpleDetailView.class);
    private static final float INNER_WIDTH_RATIO = 0.85f;
    private static final float INNER_HEIGHT_RATIO = 0.6f;

    private Table headerTable;
    private FrameParent backFrame;

    public SimpleDetailView(ApplicationContext context, String title, String explain) {
        super(context);

        final Label explainLabel = createDetailLabel(explain);
        explainLabel.setWrap(true);
        explainLabel.setFontScale(0.984375f);
        explainLabel.setAlignment(Align.left);
        explainLabel.pack();

        this.headerTable = new Table();
        headerTable.row().padBottom(8);
        headerTable.add(createDetailLabel("\u3010" + title + "\u3011"));
        headerTable.row();
        // A wrapping label does not report a usable preferred width, so the cell needs an explicit
        // width. 345.6 is 80% of the 432-wide frame below.
        headerTable.add(explainLabel).width(345.6f);
        headerTable.pack();
        setWidgetPositionCenter(headerTable, 0.5f, 0.5f);

        this.backFrame = new FrameParent(context);
        // This runs after the header is packed because the frame's height is the header's
        // preferred height plus 64, so a 72-high header gives 136.
        backFrame.setSize(
                432.0f,
                headerTable.getPrefHeight() + 64
        );
        setActorPositionCenter(backFrame, 0.5f, 0.5f);

        addContents(backFrame, headerTable);
        // The group takes the frame's size, so callers that center this view center the frame.
        setSize(backFrame.getWidth(), backFrame.getHeight());
    }

    private Label createDetailLabel(Object text) {
        final Label label = new Label("" + text, getContext().getSkin());
        label.setAlignment(Align.center);
        return label;
    }
}
