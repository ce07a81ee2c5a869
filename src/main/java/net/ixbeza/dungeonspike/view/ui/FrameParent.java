/*
 * Stacks a nine-patch inner background under a nine-patch outline. Both fill the stack and are
 * tinted light gray at 0.925 alpha, with the outline slightly lighter. Subclasses reach the two
 * images through getBack and getFrame to change their tint.
 */
package net.ixbeza.dungeonspike.view.ui;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.gdx.AssetManagerUtil;
import net.ixbeza.dungeonspike.gdx.TextureUtil;

public class FrameParent extends Stack {
    private static final String BACK_FILE_NAME = "ui/frame_inner.png";
    private static final String FRAME_FILE_NAME = "ui/frame_outline.png";

    private final ApplicationContext context;
    private Image back;
    private Image frame;

    public ApplicationContext getContext() {
        return context;
    }

    public Image getBack() {
        return back;
    }

    public Image getFrame() {
        return frame;
    }

    public FrameParent(final ApplicationContext context) {
        this.context = context;
        final AssetManager assetManager = context.getAssetManager();

        final Texture backTexture = AssetManagerUtil.loadTexture(assetManager, BACK_FILE_NAME);
        back = new Image(TextureUtil.createNinePatch(backTexture));
        back.setFillParent(true);
        back.setColor(0.625f, 0.625f, 0.625f, 0.925f);

        final Texture frameTexture = AssetManagerUtil.loadTexture(assetManager, FRAME_FILE_NAME);
        frame = new Image(TextureUtil.createNinePatch(frameTexture));
        frame.setFillParent(true);
        frame.setColor(0.875f, 0.875f, 0.875f, 0.925f);

        // Stack draws children in the order they were added, so the outline is drawn over the
        // background.
        add(back);
        add(frame);
    }

    /**
     * Multiplies both tints in place, so repeated calls compound. For example, multiplying by 0.5
     * gray twice takes the back's 0.625 down to 0.15625.
     */
    public void mulFrameColor(final Color color) {
        back.getColor().mul(color);
        frame.getColor().mul(color);
    }
}
