/*
 * Lists the event kinds a cell can hold; no event is null.
 */
package net.ixbeza.dungeonspike.model.field.cell;

public enum CellEventType {
    RECOVER_SPRING,
    FLASH_MAP,
    WILD_CONVENIENCE,
    BONUS_POINT,
    ITEM,
}
