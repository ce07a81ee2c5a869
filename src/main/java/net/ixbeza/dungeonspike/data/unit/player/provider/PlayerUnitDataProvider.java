/*
 * Lists the player unit definitions in a fixed order and builds fresh instances on every call.
 */
package net.ixbeza.dungeonspike.data.unit.player.provider;

import java.util.Arrays;
import java.util.List;

import net.ixbeza.dungeonspike.data.unit.player.Archer;
import net.ixbeza.dungeonspike.data.unit.player.MagicMan;
import net.ixbeza.dungeonspike.data.unit.player.Player;
import net.ixbeza.dungeonspike.data.unit.player.SwordMan;
import net.ixbeza.dungeonspike.data.unit.player.Tourist;
import net.ixbeza.dungeonspike.data.unit.player.WhiteKnight;
import net.ixbeza.dungeonspike.model.unit.data.ManualUnitData;

public class PlayerUnitDataProvider {


	public static List<ManualUnitData> getUnitDatas() {
		// Arrays.asList returns a fixed-size list, so callers can replace entries, but adding or
		// removing throws UnsupportedOperationException.
		return Arrays.asList(new Player(), new WhiteKnight(), new SwordMan(), new Archer(), new MagicMan(),
				new Tourist());
	}
}
