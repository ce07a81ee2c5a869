package net.ixbeza.dungeonspike.view.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;

import net.ixbeza.dungeonspike.ApplicationContext;

/**
 * Frame around a widget whose scale follows the frame's size.
 */
public class FrameWithWidget<T extends Actor & Layout> extends FrameWithActor<T> {
    public FrameWithWidget(final ApplicationContext context, final T actor) {
        super(context, actor);
    }

    public void fitOuterToInner() {
        final T inner = getInner();
        inner.setScale(1f);
        // This setSize reruns fitInnerToOuter. With the size equal to the preferred size, the
        // scale comes out as 1 on both axes.
        setSize(inner.getPrefWidth(), inner.getPrefHeight());
    }

    public void fitInnerToOuter() {
        final T inner = getInner();
        final float width = getWidth();
        final float height = getHeight();
        // Scale per axis is preferred size divided by frame size. For example, a preferred width
        // of 100 in a frame of width 200 gives 0.5.
        inner.setScale(inner.getPrefWidth() / width, inner.getPrefHeight() / height);
    }

    @Override
    public void setSize(final float width, final float height) {
        super.setSize(width, height);
        fitInnerToOuter();
    }
}
