/*
 * Keeps the current dungeon state and an expiry flag as two saved items, the logic object at index
 * 0 and the flag at index 1; onLoad must read them back in that same order and with the same
 * types.
 */
package net.ixbeza.dungeonspike.save.impl;

import java.util.List;

import net.ixbeza.dungeonspike.logic.DungeonLogic;
import net.ixbeza.dungeonspike.save.AbstractSerializableData;

public class DungeonSaveData extends AbstractSerializableData {
    private DungeonLogic dungeonLogic;
    private boolean isExpired;

    /**
     * Returns the dungeonLogic
     *
     * @return dungeonLogic
     */
    public DungeonLogic getDungeonLogic() {
        return dungeonLogic;
    }

    /**
     * Sets the dungeonLogic
     *
     * @param dungeonLogic
     */
    public void setDungeonLogic(DungeonLogic dungeonLogic) {
        this.dungeonLogic = dungeonLogic;
    }

    /**
     * Returns the isExpired
     *
     * @return isExpired
     */
    public boolean isExpired() {
        return isExpired;
    }

    /**
     * Sets the isExpired
     *
     * @param isExpired
     */
    public void setExpired(boolean isExpired) {
        this.isExpired = isExpired;
    }

    @Override
    protected void onInitialize() {
        // The default has no dungeon, so the item saved at index 0 stays null until
        // setDungeonLogic is called.
        dungeonLogic = null;
        isExpired = false;
    }

    @Override
    protected String getFilename() {
        return "dungeon_data";
    }

    @Override
    protected long getVersion() {
        return 1;
    }

    @Override
    protected List<? extends Object> getOnSaveSerializables() {
        return asList(dungeonLogic, isExpired);
    }

    @Override
    protected void onLoad(long version, LoadItems items) {
        dungeonLogic = items.cast(0);
        // The flag was saved boxed as a Boolean, which this cast unboxes.
        isExpired = items.cast(1);
    }
}
