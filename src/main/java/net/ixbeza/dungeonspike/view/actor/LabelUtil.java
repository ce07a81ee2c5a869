/*
 * Centers a label and sets its font scale from the ratio of its actual size to its preferred size,
 * times a factor.
 */
package net.ixbeza.dungeonspike.view.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class LabelUtil {
    public static Label clump(final Label label, final float scaling) {
        label.setAlignment(Align.center);
        final float lw = label.getPrefWidth();
        final float lh = label.getPrefHeight();
        final float aw = label.getWidth();
        final float ah = label.getHeight();
        // Example: preferred width 200, width 100, scaling 0.9 gives an X scale of 0.45.
        label.setFontScale(aw / lw * scaling, ah / lh * scaling);
        return label;
    }

    public static Label clumpX(final Label label, final float scaling) {
        label.setAlignment(Align.center);
        final float lw = label.getPrefWidth();
        final float aw = label.getWidth();
        label.setFontScaleX(aw / lw * scaling);
        return label;
    }

    public static Label clumpXIfOver(final Label label, final float scaling) {
        label.setAlignment(Align.center);
        final float lw = label.getPrefWidth();
        final float aw = label.getWidth();
        // Only shrinks text that is wider than the label; narrower text keeps its current scale.
        if (lw > aw) {
            label.setFontScaleX(aw / lw * scaling);
        }
        return label;
    }

    public static Label clump(final Label label) {
        // A factor of 1 makes the text fill the label's size.
        return clump(label, 1.0f);
    }
}
