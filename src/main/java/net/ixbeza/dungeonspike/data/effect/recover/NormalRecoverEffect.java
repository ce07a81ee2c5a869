/*
 * Adds nothing, so it keeps every setting from RecoverEffectBase.
 */
package net.ixbeza.dungeonspike.data.effect.recover;

public class NormalRecoverEffect extends RecoverEffectBase {

}
