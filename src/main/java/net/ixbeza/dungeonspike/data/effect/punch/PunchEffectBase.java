/*
 * Sets up the punch effect that subclasses reuse, borrowing the shot atlas and the slash sound.
 */
package net.ixbeza.dungeonspike.data.effect.punch;

import com.badlogic.gdx.graphics.Color;

import net.ixbeza.dungeonspike.gdx.effect.base.AbstractCreatableEffectData;

/**
 * 打撃のエフェクトの基底クラスです。
 */
public class PunchEffectBase extends AbstractCreatableEffectData {

    @Override
    protected void init() {
        setAnimationFilename("animation/shot.atlas");
        setRotatable(true);
        setAnimationTime(0.25f);
        setAnimationScale(2);
        // Tint in RGBA order: red and blue at 0.875 with full green give a pale green cast, at
        // 0.75 alpha.
        setAnimationColorMask(new Color(0.875f, 1.00f, 0.875f, 0.75f));
        setSoundFilename("sound/slash.ogg");
    }
}
