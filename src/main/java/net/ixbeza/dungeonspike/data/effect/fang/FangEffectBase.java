/*
 * Sets up the fang effect that subclasses reuse; unlike the claw and arrow bases it is not
 * rotatable and sets no rotation angle.
 */
package net.ixbeza.dungeonspike.data.effect.fang;

import net.ixbeza.dungeonspike.gdx.effect.base.AbstractCreatableEffectData;

/**
 * 牙のエフェクトの基底クラスです。
 */
public class FangEffectBase extends AbstractCreatableEffectData {

    @Override
    protected void init() {
        setAnimationFilename("animation/fang.atlas");
        setRotatable(false);
        setAnimationTime(0.25f);
        setAnimationScale(2);
        setAnimationAlpha(0.75f);
        setSoundFilename("sound/slash.ogg");
    }
}
