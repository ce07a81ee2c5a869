/*
 * Sets up the thin slash base: identical to SlashEffectBase except for the slash2 atlas, so the
 * three directional subclasses differ only by rotation.
 */
package net.ixbeza.dungeonspike.data.effect.slash;

import net.ixbeza.dungeonspike.gdx.effect.base.AbstractCreatableEffectData;

/**
 * 細い斬撃のエフェクトの基底クラスです。
 */
public class ThinSlashEffectBase extends AbstractCreatableEffectData {

    @Override
    protected void init() {
        setAnimationFilename("animation/slash2.atlas");
        setRotatable(true);
        setAnimationTime(0.25f);
        setAnimationScale(1.25f);
        setSoundFilename("sound/slash.ogg");
    }
}
