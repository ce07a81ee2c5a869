/*
 * Adds nothing, so it keeps every setting from PunchEffectBase.
 */
package net.ixbeza.dungeonspike.data.effect.punch;

public class NormalPunchEffect extends PunchEffectBase {

}
