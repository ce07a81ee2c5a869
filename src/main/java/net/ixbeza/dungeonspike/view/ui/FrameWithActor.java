package net.ixbeza.dungeonspike.view.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

import net.ixbeza.dungeonspike.ApplicationContext;

/**
 * Frame with one actor stacked over its back and outline.
 */
public class FrameWithActor<T extends Actor> extends FrameParent {
    private final T inner;

    public FrameWithActor(final ApplicationContext context, final T inner) {
        super(context);
        this.inner = inner;
        add(inner);
    }

    public T getInner() {
        return inner;
    }
}
