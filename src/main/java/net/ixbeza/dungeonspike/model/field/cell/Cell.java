/*
 * Describes one square of the dungeon field: wall and stair flags, the unit and item on it, an
 * event type, and two visibility flags. The unit and the event type are also offered as rx
 * Observables, and the visibility flags as BooleanHolder objects, so callers can follow changes
 * without polling.
 */
package net.ixbeza.dungeonspike.model.field.cell;

import java.io.Serializable;

import net.ixbeza.dungeonspike.common.value.BooleanHolder;
import net.ixbeza.dungeonspike.model.field.unit.Unit;
import net.ixbeza.dungeonspike.model.item.Item;

import rx.Observable;

public interface Cell extends Serializable {

    boolean isWall();

    void setWall(boolean isWall);

    Unit getUnit();

    Item getItem();

    Observable<Unit> getObservableUnit();

    void setUnit(Unit unit);

    void setItem(Item item);

    boolean isUnitEmpty();

    boolean isPenetratable();

    boolean isVisible();

    void setVisible(boolean condition);

    BooleanHolder getIsVisibleHolder();

    boolean isStair();

    void setStair(boolean isStair);

    void setCellEventType(CellEventType cellEventType);

    CellEventType getCellEventType();

    Observable<CellEventType> getObservableCellEventType();

    boolean hasEvent();

    boolean wasInsightEvenOnce();

    void setInsightEvenOnce(boolean flag);

    BooleanHolder getWasInsightEvenOnce();
}
