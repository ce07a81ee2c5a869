/*
 * Thin slash whose rotation is set to 0 after the base setup.
 */
package net.ixbeza.dungeonspike.data.effect.slash;

public class RightToLeftSlashEffect extends ThinSlashEffectBase {

    @Override
    protected void init() {
        super.init();
        setAnimationRotation(0);
    }
}
