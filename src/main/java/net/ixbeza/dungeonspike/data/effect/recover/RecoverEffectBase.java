/*
 * Sets up the recovery effect that subclasses reuse: a non-rotatable half-second animation at
 * triple scale and 0.875 alpha, with the healing sound at pitch 1.
 */
package net.ixbeza.dungeonspike.data.effect.recover;

import net.ixbeza.dungeonspike.gdx.effect.base.AbstractCreatableEffectData;

/**
 * 回復のエフェクトの基底クラスです。
 */
public class RecoverEffectBase extends AbstractCreatableEffectData {

    @Override
    protected void init() {
        setAnimationFilename("animation/recover.atlas");
        setRotatable(false);
        setAnimationTime(0.5f);
        setAnimationAlpha(0.875f);
        setAnimationScale(3);
        setSoundFilename("sound/healing.ogg");
        setSoundPitch(1);
    }
}
