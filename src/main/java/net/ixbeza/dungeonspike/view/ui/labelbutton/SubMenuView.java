/*
 * Table for a sub-menu that keeps the application context and a list of actors, and creates a
 * "MENU" button with a black background and a white frame, both at 75% alpha. The two factory
 * methods build label buttons from the same context with their text centered.
 */
package net.ixbeza.dungeonspike.view.ui.labelbutton;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import java.util.List;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.view.ui.FrameLabelButton;
import net.ixbeza.dungeonspike.view.ui.FrameLabelToggleButton;

/**
 * サブメニューを表すView
 */
public class SubMenuView extends Table {

    private ApplicationContext context;

    /**
     * The caller's list reference is stored as is, so later changes made through that list are
     * visible here.
     */
    private List<? extends Actor> switchableUis;

    private FrameLabelButton menuOpenButton;
    private FrameLabelToggleButton uiSwitchButton;

    /**
     * switchableUis is kept as given; width and height are not used, and no children are laid
     * out here.
     */
    public SubMenuView(ApplicationContext context, List<? extends Actor> switchableUis, float width, float height) {
        this.context = context;
        this.switchableUis = switchableUis;

        this.menuOpenButton = createFrameLabelButton("MENU");
        menuOpenButton.getBack().setColor(0f, 0f, 0f, 0.75f);
        menuOpenButton.getFrame().setColor(1f, 1f, 1f, 0.75f);
    }

    /**
     * Returns a new button on each call; the view does not add it as a child.
     */
    public FrameLabelButton createFrameLabelButton(String text) {
        FrameLabelButton label = new FrameLabelButton(context, text);
        label.getInner().setAlignment(Align.center);
        return label;
    }

    public FrameLabelToggleButton createFrameLabelToggleButton(String text) {
        FrameLabelToggleButton label = new FrameLabelToggleButton(context, text);
        label.getInner().setAlignment(Align.center);
        return label;
    }
}
