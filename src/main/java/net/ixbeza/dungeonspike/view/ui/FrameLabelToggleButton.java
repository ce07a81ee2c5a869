/*
 * A framed label that toggles a checked flag on each tap and tints itself while checked, with the
 * same one-unit press movement as FrameLabelButton. The checked state is kept in a boolean holder
 * that callers can read through getIsCheckedHolder.
 */
package net.ixbeza.dungeonspike.view.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.common.value.BooleanHolder;
import net.ixbeza.dungeonspike.common.value.MutableBooleanHolder;
import net.ixbeza.dungeonspike.common.value.SimpleBooleanHolder;

public class FrameLabelToggleButton extends FrameLabel {
    private MutableBooleanHolder isCheckedHolder = new SimpleBooleanHolder(false);
    private Color checkedColorMask = new Color(0.75f, 0.75f, 0.5f, 0.875f);
    /**
     * These copies are taken after the super constructor has built the frame, and setChecked(true)
     * takes them again.
     */
    private Color baseFrameColor = getFrame().getColor().cpy();
    private Color baseBackColor = getBack().getColor().cpy();

    public FrameLabelToggleButton(final ApplicationContext context, final String text) {
        super(context, text);
        final FrameLabelToggleButton toggle = this;
        addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                setChecked(!isChecked());
            }

            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                toggle.moveBy(0, -1);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                toggle.moveBy(0, 1);
            }
        });
    }

    public boolean isChecked() {
        return isCheckedHolder.getAsBoolean();
    }

    public BooleanHolder getIsCheckedHolder() {
        return isCheckedHolder;
    }

    public void setChecked(final boolean checked) {
        // Base colors are saved only on a real unchecked-to-checked change, so calling
        // setChecked(true) twice never saves the already-tinted color as the base.
        if (checked) {
            if (!isChecked()) {
                baseFrameColor = getFrame().getColor().cpy();
                baseBackColor = getBack().getColor().cpy();
                // The frame keeps its own hue scaled by the mask, while the back is replaced by
                // the mask. For example, a frame color of (0.875, 0.875, 0.875, 0.925) becomes
                // (0.65625, 0.65625, 0.4375, 0.809375).
                getFrame().setColor(baseFrameColor.cpy().mul(checkedColorMask));
                getBack().setColor(checkedColorMask);
            }
        } else {
            if (isChecked()) {
                // Restores the colors saved when the button was last checked, not the colors from
                // construction.
                getFrame().setColor(baseFrameColor);
                getBack().setColor(baseBackColor);
            }
        }
        isCheckedHolder.set(checked);
    }
}
