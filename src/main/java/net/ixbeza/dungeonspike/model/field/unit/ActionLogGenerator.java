/*
 * Turns one unit's action result into a list of log lines.
 */
package net.ixbeza.dungeonspike.model.field.unit;

import java.util.List;

public interface ActionLogGenerator {
  List<String> generateLog(Unit.UnitActionResult unitActionResult);
}
