/*
 * Thin slash that adds a 270 rotation to the ThinSlashEffectBase setup.
 */
package net.ixbeza.dungeonspike.data.effect.slash;

public class BottomToTopSlashEffect extends ThinSlashEffectBase {

    @Override
    protected void init() {
        super.init();
        setAnimationRotation(270);
    }
}
