package net.ixbeza.dungeonspike.save.impl;

import java.util.List;

import net.ixbeza.dungeonspike.save.AbstractSerializableData;

public class AdvanceSaveData extends AbstractSerializableData {
    private int advance;

    /**
     * Returns the advance
     *
     * @return advance
     */
    public int getAdvance() {
        return advance;
    }

    /**
     * Sets the advance
     *
     * @param advance
     */
    public void setAdvance(int advance) {
        this.advance = advance;
    }

    @Override
    protected void onInitialize() {
        advance = 1;
    }

    @Override
    protected String getFilename() {
        return "advance_data";
    }

    @Override
    protected long getVersion() {
        return 1;
    }

    @Override
    protected List<? extends Object> getOnSaveSerializables() {
        // Saved as the only item at index 0, which onLoad reads back; the int is boxed here, and
        // onLoad unboxes it.
        return asList(advance);
    }

    @Override
    protected void onLoad(long version, LoadItems items) {
        advance = items.cast(0);
    }
}
