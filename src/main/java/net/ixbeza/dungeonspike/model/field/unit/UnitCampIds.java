/*
 * Integer IDs of the player and enemy camps that units belong to.
 */
package net.ixbeza.dungeonspike.model.field.unit;

/**
 * ユニットの陣営ID
 */
public class UnitCampIds {

    public static final int PLAYER = 10;
    public static final int ENEMY = 20;

}
