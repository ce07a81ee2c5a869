/*
 * Arrow rain effect whose init() just runs the base setup unchanged.
 */
package net.ixbeza.dungeonspike.data.effect.rain;

public class ArrowRainEffect extends ArrowRainEffectBase {

    @Override
    protected void init() {
        super.init();
    }
}
