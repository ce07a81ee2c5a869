/*
 * Sets up the slash effect that subclasses reuse: a rotatable quarter-second slash animation at
 * 1.25 scale with the slash sound, and no angle.
 */
package net.ixbeza.dungeonspike.data.effect.slash;

import net.ixbeza.dungeonspike.gdx.effect.base.AbstractCreatableEffectData;

/**
 * 斬撃のエフェクトの基底クラスです。
 */
public class SlashEffectBase extends AbstractCreatableEffectData {

    @Override
    protected void init() {
        setAnimationFilename("animation/slash.atlas");
        setRotatable(true);
        setAnimationTime(0.25f);
        setAnimationScale(1.25f);
        setSoundFilename("sound/slash.ogg");
    }
}
