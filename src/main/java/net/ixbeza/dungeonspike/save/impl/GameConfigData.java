package net.ixbeza.dungeonspike.save.impl;

import java.util.List;

import net.ixbeza.dungeonspike.save.AbstractSerializableData;

public class GameConfigData extends AbstractSerializableData {
    private boolean isActionButtonLeft;
    private float soundVolume;

    /**
     * Returns the isActionButtonLeft
     *
     * @return isActionButtonLeft
     */
    public boolean isActionButtonLeft() {
        return isActionButtonLeft;
    }

    /**
     * Sets the isActionButtonLeft
     *
     * @param isActionButtonLeft
     */
    public void setActionButtonLeft(final boolean isActionButtonLeft) {
        this.isActionButtonLeft = isActionButtonLeft;
    }

    /**
     * Returns the soundVolume
     *
     * @return soundVolume
     */
    public float getSoundVolume() {
        return soundVolume;
    }

    /**
     * Sets the soundVolume
     *
     * @param soundVolume
     */
    public void setSoundVolume(final float soundVolume) {
        this.soundVolume = soundVolume;
    }

    @Override
    protected void onInitialize() {
        // Defaults: action button on the left, volume at 1.0.
        isActionButtonLeft = true;
        soundVolume = 1.0F;
    }

    @Override
    protected String getFilename() {
        return "game_config_data";
    }

    @Override
    protected long getVersion() {
        return 1;
    }

    @Override
    protected List<? extends Object> getOnSaveSerializables() {
        // Index 0 is the button side, 1 the volume. The float is boxed to Float, so onLoad must
        // unbox a Float and read the same indices.
        return asList(isActionButtonLeft, soundVolume);
    }

    @Override
    protected void onLoad(long version, LoadItems items) {
        isActionButtonLeft = items.cast(0);
        soundVolume = items.cast(1);
    }
}
