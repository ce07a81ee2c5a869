/*
 * Thin slash that adds a 90 rotation to the ThinSlashEffectBase setup.
 */
package net.ixbeza.dungeonspike.data.effect.slash;

public class TopToBottomSlashEffect extends ThinSlashEffectBase {

    @Override
    protected void init() {
        super.init();
        setAnimationRotation(90);
    }
}
