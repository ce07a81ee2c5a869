/*
 * Round effect configured directly in init(): a non-rotatable half-second round animation with the
 * slash sound, and no scale or alpha set.
 */
package net.ixbeza.dungeonspike.data.effect.round;

import net.ixbeza.dungeonspike.gdx.effect.base.AbstractCreatableEffectData;

/**
 * 丸のエフェクトです。
 */
public class RoundEffect extends AbstractCreatableEffectData {

    @Override
    protected void init() {
        setAnimationFilename("animation/round.atlas");
        setRotatable(false);
        setAnimationTime(0.5f);
        setSoundFilename("sound/slash.ogg");
    }
}
