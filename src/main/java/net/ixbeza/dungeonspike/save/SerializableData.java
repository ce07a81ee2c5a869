package net.ixbeza.dungeonspike.save;

import java.io.Serializable;

/**
 * Serializable data interface.
 */
public interface SerializableData extends Serializable {

    /**
     * Initialize this object.
     */
    void initialize();

    /**
     * Whether this object is initialized.
     * @return True if it has been initialized, otherwise false.
     */
    boolean isInitialized();

    /**
     * Save data.
     * @param id ID of target data.
     * @return True if successful Save, otherwise false.
     */
    boolean save(final String id);

    /**
     * Save data.
     * @return True if successful Save, otherwise false.
     */
    boolean save();

    /**
     * Load data.
     * @param id ID of target data.
     * @return True if successful load, otherwise false.
     */
    boolean load(final String id);

    /**
     * Load data.
     * @return True if successful load, otherwise false.
     */
    boolean load();

    /**
     * Load data. If failed to load, do initialize.
     * @param id ID of target data.
     * @return True if successful load, otherwise false.
     */
    boolean loadOrInitialize(final String id);

    /**
     * Load data. If failed to load, do initialize.
     * @return True if successful load, otherwise false.
     */
    boolean loadOrInitialize();

    /**
     * Whether the target saving exists.
     * @param id ID of target data.
     * @return True if exists, otherwise false.
     */
    boolean exists(final String id);

    /**
     * Whether the target saving exists.
     * @return True if exists, otherwise false.
     */
    boolean exists();

    /**
     * Delete saving of this data.
     * @param id ID of target data.
     * @return Result.
     */
    boolean delete(final String id);

    /**
     * Delete saving of this data.
     * @return Result.
     */
    boolean delete();
}
