/*
 * Sets up the arrow rain effect that subclasses reuse: it shares the arrow sound and pitch but
 * uses its own atlas, no rotation and 2.5 scale.
 */
package net.ixbeza.dungeonspike.data.effect.rain;

import net.ixbeza.dungeonspike.gdx.effect.base.AbstractCreatableEffectData;

/**
 * 矢の雨エフェクトの基底クラスです。
 */
public class ArrowRainEffectBase extends AbstractCreatableEffectData {

    @Override
    protected void init() {
        setAnimationFilename("animation/arrow_rain.atlas");
        setRotatable(false);
        setAnimationTime(0.5f);
        setAnimationAlpha(0.75f);
        setAnimationScale(2.5f);
        setSoundFilename("sound/byuaa.ogg");
        setSoundPitch(4);
    }

}
