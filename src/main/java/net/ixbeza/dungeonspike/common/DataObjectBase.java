package net.ixbeza.dungeonspike.common;

/**
 * Data Class Object
 */
public class DataObjectBase {

    /**
     * Protected so that only subclasses can be created.
     */
    protected DataObjectBase() {
    }
}
