/*
 * Image button that mutes or unmutes sound: each tap flips the mute flag, swaps between the
 * sound-on and sound-off icons and sets the context's sound volume to 0 or 1. It starts unmuted
 * with the sound-on icon, and the constructor does not touch the volume, so the volume already in
 * effect stays until the first tap or setMute call.
 */
package net.ixbeza.dungeonspike.view.ui.config;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.gdx.AssetManagerUtil;

public class SoundToggleButton extends ImageButton {

    ApplicationContext context;
    private boolean isMute = false;
    private Drawable imageUp;
    private Drawable imageChecked;

    public SoundToggleButton(ApplicationContext context) {
        super(new SpriteDrawable(new Sprite(AssetManagerUtil.loadTexture(context.getAssetManager(), "ui/icon_sound_on.png"))));
        this.context = context;
        AssetManager assetManager = context.getAssetManager();
        // The sound-on icon given to super, kept as the unmuted image.
        this.imageUp = getImage().getDrawable();
        this.imageChecked = new SpriteDrawable(new Sprite(AssetManagerUtil.loadTexture(assetManager, "ui/icon_sound_off.png")));
        changeDrawable(isMute);

        addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                setMute(!isMute);
            }
        });
    }

    public void setMute(boolean isMute) {
        changeDrawable(isMute);
        // Unmuting always sets full volume 1, so any earlier volume other than 1 is not restored.
        context.setSoundVolume(isMute ? 0f: 1f);
        this.isMute = isMute;
    }

    private void changeDrawable(boolean isMute) {
        Drawable drawable = isMute ? imageChecked : imageUp;

        // A copy of the current style with the up and down images both set to the chosen icon and
        // a pressed offset of -1 on Y.
        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle(getStyle());
        style.imageUp = drawable;
        style.imageDown = drawable;
        style.pressedOffsetY = -1;
        setStyle(style);
    }
}
