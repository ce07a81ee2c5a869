/*
 * Regular slash that adds a -45 rotation to the SlashEffectBase setup.
 */
package net.ixbeza.dungeonspike.data.effect.slash;

public class NormalSlashEffect extends SlashEffectBase {

    @Override
    protected void init() {
        super.init();
        setAnimationRotation(-45);
    }
}
