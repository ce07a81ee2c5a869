/*
 * A framed Label styled from the context's skin; setText changes the inner label's text in place.
 */
package net.ixbeza.dungeonspike.view.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import net.ixbeza.dungeonspike.ApplicationContext;

public class FrameLabel extends FrameWithWidget<Label> {
    public FrameLabel(final ApplicationContext context, final String text) {
        super(context, new Label(text, context.getSkin()));
    }

    public void setText(final String text) {
        getInner().setText(text);
    }
}
