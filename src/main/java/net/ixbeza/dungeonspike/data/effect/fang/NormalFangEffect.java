/*
 * Adds nothing, so it uses the FangEffectBase settings as they stand.
 */
package net.ixbeza.dungeonspike.data.effect.fang;

public class NormalFangEffect extends FangEffectBase {

}
