/*
 * Category of an item, set by each item constructor.
 */
package net.ixbeza.dungeonspike.model.item;

public enum ItemType {
    RECOVER,
    SUPPORT,
    ARTIFACT
}
