/*
 * Sets up the claw effect that subclasses reuse: a rotatable quarter-second claw animation tilted
 * by -30, at double scale and 0.75 alpha, with the slash sound.
 */
package net.ixbeza.dungeonspike.data.effect.claw;

import net.ixbeza.dungeonspike.gdx.effect.base.AbstractCreatableEffectData;

/**
 * 爪のエフェクトの基底クラスです。
 */
public class ClawEffectBase extends AbstractCreatableEffectData {

    @Override
    protected void init() {
        setAnimationFilename("animation/claw.atlas");
        setRotatable(true);
        setAnimationRotation(-30);
        setAnimationTime(0.25f);
        setAnimationScale(2);
        setAnimationAlpha(0.75f);
        setSoundFilename("sound/slash.ogg");
    }
}
