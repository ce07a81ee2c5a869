/*
 * Shot effect that runs the base setup, then sets its rotation to 0.
 */
package net.ixbeza.dungeonspike.data.effect.shot;

public class NormalShotEffect extends ShotEffectBase {
    @Override
    protected void init() {
        super.init();
        setAnimationRotation(0);
    }
}
