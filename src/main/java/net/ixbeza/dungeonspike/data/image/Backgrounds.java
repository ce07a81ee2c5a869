/*
 * Holds background texture paths as constants; both name the same image file.
 */
package net.ixbeza.dungeonspike.data.image;

public class Backgrounds {

    public static final String DUNGEON_BASE = "background/dungeon.png";
    public static final String DUNGEON_WOOD = "background/dungeon.png";
}
