/*
 * Declares no override, so it takes the claw settings from ClawEffectBase unchanged.
 */
package net.ixbeza.dungeonspike.data.effect.claw;

public class NormalClawEffect extends ClawEffectBase {

}
