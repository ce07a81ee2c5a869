package net.ixbeza.dungeonspike.view.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;

import net.ixbeza.dungeonspike.ApplicationContext;

/**
 * Frame around a widget whose size follows the frame's size.
 */
public class FrameWithWidget<T extends Actor & Layout> extends FrameWithActor<T> {
    public FrameWithWidget(final ApplicationContext context, final T actor) {
        super(context, actor);
    }

    public void fitOuterToInner() {
        final T inner = getInner();
        // This setSize reruns fitInnerToOuter, which sets the scale to 1.
        setSize(inner.getPrefWidth(), inner.getPrefHeight());
    }

    public void fitInnerToOuter() {
        // The Stack's layout already sizes the inner to the frame. Any other scale would move
        // where taps land, but not what a Table or Label draws.
        getInner().setScale(1f);
    }

    @Override
    public void setSize(final float width, final float height) {
        super.setSize(width, height);
        fitInnerToOuter();
    }
}
