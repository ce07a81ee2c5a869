/*
 * Ground spike effect configured directly in init(): a non-rotatable half-second ground animation
 * with its own sound, and no scale or alpha set here.
 */
package net.ixbeza.dungeonspike.data.effect.ground;

import net.ixbeza.dungeonspike.gdx.effect.base.AbstractCreatableEffectData;

public class GroundSpikeEffect extends AbstractCreatableEffectData {

    @Override
    protected void init() {
        setAnimationFilename("animation/ground.atlas");
        setRotatable(false);
        setAnimationTime(0.5f);
        setSoundFilename("sound/bonn.ogg");
    }
}
