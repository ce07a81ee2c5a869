/*
 * Fire effect configured directly in init(): a non-rotatable half-second fire animation with its
 * own sound, and no scale, alpha or pitch set here.
 */
package net.ixbeza.dungeonspike.data.effect.fire;

import net.ixbeza.dungeonspike.gdx.effect.base.AbstractCreatableEffectData;

/**
 * 火のエフェクトです。
 */
public class FireEffect extends AbstractCreatableEffectData {

    @Override
    protected void init() {
        setAnimationFilename("animation/fire.atlas");
        setRotatable(false);
        setAnimationTime(0.5f);
        setSoundFilename("sound/fire.ogg");
    }
}
