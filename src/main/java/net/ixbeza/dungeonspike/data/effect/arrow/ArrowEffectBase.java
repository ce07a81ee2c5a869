/*
 * Sets up the arrow effect that subclasses reuse: init() gives the inherited settings a rotatable
 * half-second arrow animation, drawn at 0.75 alpha and double scale, with a pitched sound.
 */
package net.ixbeza.dungeonspike.data.effect.arrow;

import net.ixbeza.dungeonspike.gdx.effect.base.AbstractCreatableEffectData;

/**
 * 矢のエフェクトの基底クラスです。
 */
public class ArrowEffectBase extends AbstractCreatableEffectData {

    @Override
    protected void init() {
        setAnimationFilename("animation/arrow.atlas");
        setRotatable(true);
        setAnimationTime(0.5f);
        setAnimationRotation(90);
        setAnimationAlpha(0.75f);
        setAnimationScale(2);
        setSoundFilename("sound/byuaa.ogg");
        setSoundPitch(4);
    }

}
