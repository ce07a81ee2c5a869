/*
 * A framed label that drops by one unit on touch-down and rises by one on touch-up, as press
 * feedback. It emits no click of its own, so callers attach their own listeners.
 */
package net.ixbeza.dungeonspike.view.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import net.ixbeza.dungeonspike.ApplicationContext;

public class FrameLabelButton extends FrameLabel {
    public FrameLabelButton(final ApplicationContext context, final String text) {
        super(context, text);
        addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The two moves cancel out only when every touch-down is followed by a touch-up.
                moveBy(0, -1);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                moveBy(0, 1);
            }
        });
    }
}
