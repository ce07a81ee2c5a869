/*
 * Plain arrow effect whose init() only delegates, keeping every base arrow setting unchanged.
 */
package net.ixbeza.dungeonspike.data.effect.arrow;

public class NormalArrowEffect extends ArrowEffectBase {

    @Override
    protected void init() {
        super.init();
    }
}
