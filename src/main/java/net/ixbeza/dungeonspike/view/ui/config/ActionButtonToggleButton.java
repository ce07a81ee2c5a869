/*
 * Image button that flips which side the action button sits on: each tap swaps between the left
 * and right icons and passes the new side to the supplied callback. The constructor starts on the
 * left side and shows the left icon, but it does not call the callback for that starting state.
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
import net.ixbeza.dungeonspike.common.function.Consumer;
import net.ixbeza.dungeonspike.gdx.AssetManagerUtil;

/**
 * アクションボタンがどちらにあるのかを切り替えるボタン
 */
public class ActionButtonToggleButton extends ImageButton {

    ApplicationContext context;

    /**
     * 切り替え時に実行する関数。引数はアクションボタンが左側にあるかどうか
     */
    private Consumer<Boolean> toggleFunction;
    private Drawable imageUp;
    private Drawable imageChecked;
    /**
     * Starts true, so the first tap reports false (right side).
     */
    private boolean isActionButtonLeft = true;

    public ActionButtonToggleButton(ApplicationContext context, Consumer<Boolean> toggleFunction) {
        // The right icon passed to super becomes the style's up image and is captured below
        // as imageUp.
        super(new SpriteDrawable(new Sprite(AssetManagerUtil.loadTexture(context.getAssetManager(), "ui/icon_ui_right.png"))));
        this.context = context;
        this.toggleFunction = toggleFunction;
        AssetManager assetManager = context.getAssetManager();
        // Read before changeDrawable replaces the style, because afterwards getImage would return
        // whichever icon was set last.
        this.imageUp = getImage().getDrawable();
        this.imageChecked = new SpriteDrawable(new Sprite(AssetManagerUtil.loadTexture(assetManager, "ui/icon_ui_left.png")));
        changeDrawable(isActionButtonLeft);
        addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                setActionButtonLeft(!isActionButtonLeft);
            }
        });
    }

    public void setActionButtonLeft(boolean isActionButtonLeft) {
        changeDrawable(isActionButtonLeft);
        // The callback runs before the field is updated, so a callback that calls
        // isActionButtonLeft() still sees the previous side.
        toggleFunction.accept(isActionButtonLeft);
        this.isActionButtonLeft = isActionButtonLeft;
    }

    private void changeDrawable(boolean isActionButtonLeft) {
        Drawable drawable = isActionButtonLeft ? imageChecked : imageUp;

        // The current style is copied, so the style given at construction is left unchanged; up
        // and down get the same icon, so pressing only shifts it by pressedOffsetY.
        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle(getStyle());
        style.imageUp = drawable;
        style.imageDown = drawable;
        style.pressedOffsetY = -1;
        setStyle(style);
    }

    public boolean isActionButtonLeft() {
        return isActionButtonLeft;
    }
}
