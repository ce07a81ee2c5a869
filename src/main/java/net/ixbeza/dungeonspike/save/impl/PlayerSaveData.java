/*
 * Saves the player characters' unit data as one list item; onInitialize takes the default list
 * from PlayerUnitDataProvider and onLoad replaces it with the list stored at index 0.
 */
package net.ixbeza.dungeonspike.save.impl;

import java.util.List;

import net.ixbeza.dungeonspike.data.unit.player.provider.PlayerUnitDataProvider;
import net.ixbeza.dungeonspike.model.unit.data.ManualUnitData;
import net.ixbeza.dungeonspike.save.AbstractSerializableData;

/**
 * プレイヤーキャラクタの状態を保存するクラス。
 */
public class PlayerSaveData extends AbstractSerializableData {
    private List<ManualUnitData> players;

    /**
     * Returns the players
     *
     * @return players
     */
    public List<ManualUnitData> getPlayers() {
        // With no setter, changes made through the returned list are the only way edits reach the
        // next save.
        return players;
    }

    @Override
    protected void onInitialize() {
        players = PlayerUnitDataProvider.getUnitDatas();
    }

    @Override
    protected String getFilename() {
        return "player_save_data";
    }

    @Override
    protected long getVersion() {
        return 1;
    }

    @Override
    protected List<? extends Object> getOnSaveSerializables() {
        return asList(players);
    }

    @Override
    protected void onLoad(long version, LoadItems items) {
        players = items.cast(0);
    }
}
