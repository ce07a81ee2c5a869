/*
 * Holds a single actor inside a Container whose background is the frame texture. The texture is
 * loaded synchronously in the constructor if it isn't already loaded, and passing true to
 * setBackground also applies the drawable's padding to the container.
 */
package net.ixbeza.dungeonspike.view.ui;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import net.ixbeza.dungeonspike.ApplicationContext;

public class FrameContainer<T extends Actor> extends Container<T> {
    private static final String FRAME_FILE_NAME = "ui/frame.png";
    private final ApplicationContext context;

    public ApplicationContext getContext() {
        return context;
    }

    public FrameContainer(final ApplicationContext context) {
        this.context = context;
        loadAssets();
        final Texture texture = context.getAssetManager().get(FRAME_FILE_NAME, Texture.class);
        final Image image = new Image(texture);
        setBackground(image.getDrawable(), true);
    }

    private void loadAssets() {
        final AssetManager assetManager = context.getAssetManager();
        if (!assetManager.isLoaded(FRAME_FILE_NAME, Texture.class)) {
            assetManager.load(FRAME_FILE_NAME, Texture.class);
            // Runs only when this frame was queued here, but it still waits for any other assets
            // already queued on the same manager.
            assetManager.finishLoading();
        }
    }
}
