/*
 * Sets up the shot effect that subclasses reuse: a rotatable half-second shot animation with the
 * arrow sound at pitch 4, and no rotation angle.
 */
package net.ixbeza.dungeonspike.data.effect.shot;

import net.ixbeza.dungeonspike.gdx.effect.base.AbstractCreatableEffectData;

/**
 * 射撃のエフェクトの基底クラスです。
 */
public class ShotEffectBase extends AbstractCreatableEffectData {

    @Override
    protected void init() {
        setAnimationFilename("animation/shot.atlas");
        setRotatable(true);
        setAnimationTime(0.5f);
        setSoundFilename("sound/byuaa.ogg");
        setSoundPitch(4);
    }
}
