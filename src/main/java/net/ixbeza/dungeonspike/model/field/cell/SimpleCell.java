/*
 * Stores the state of one field square in plain fields and holder objects. Unit changes are pushed
 * through a lazily created publish subject, and event-type changes through a SimpleValue
 * observable. The two visibility flags live in BooleanHolder objects that are handed out directly
 * to callers. Checks such as passability and event presence are computed from these fields on each
 * call.
 */
package net.ixbeza.dungeonspike.model.field.cell;

import net.ixbeza.dungeonspike.common.value.BooleanHolder;
import net.ixbeza.dungeonspike.common.value.MutableBooleanHolder;
import net.ixbeza.dungeonspike.common.value.SerializableLazyPublishSubject;
import net.ixbeza.dungeonspike.common.value.SimpleBooleanHolder;
import net.ixbeza.dungeonspike.common.value.SimpleValue;
import net.ixbeza.dungeonspike.model.field.unit.Unit;
import net.ixbeza.dungeonspike.model.item.Item;

import rx.Observable;

public class SimpleCell implements Cell {

    /**
     * One shared instance; a setter called through this reference changes it for every user.
     */
    public static final Cell WALL = new SimpleCell(true);

    private Item item;
    private Unit unit;
    /**
     * Emits the new unit on each setUnit, including null when the unit leaves.
     */
    private SerializableLazyPublishSubject<Unit> observableUnit = new SerializableLazyPublishSubject<>();
    private MutableBooleanHolder isVisibleHolder = new SimpleBooleanHolder(false);
    private boolean isStair = false;

    private MutableBooleanHolder wasInsightEvenOnceHolder = new SimpleBooleanHolder(false);
    /**
     * Null means the cell has no event.
     */
    private SimpleValue<CellEventType> cellEventTypeHolder = new SimpleValue<>(null);

    private boolean isWall;

    @Override
    public String toString() {
        return "SimpleCell(" +
                "isWall=" + isWall() +
                ", unit=" + getUnit() +
                ", observableUnit=" + getObservableUnit() +
                ", isVisibleHolder=" + getIsVisibleHolder() +
                ", isStair=" + isStair() +
                ", wasInsightEvenOnceHolder=" + wasInsightEvenOnceHolder +
                ", cellEventTypeHolder=" + cellEventTypeHolder +
                ", item=" + getItem() +
                ")";
    }

    @Override
    public boolean isWall() {
        return isWall;
    }

    @Override
    public void setWall(boolean isWall) {
        this.isWall = isWall;
    }

    @Override
    public Unit getUnit() {
        return unit;
    }

    /**
     * Every other flag starts false, and the unit, item and event type start null.
     */
    public SimpleCell(boolean isWall) {
        this.isWall = isWall;
    }

    @Override
    public boolean isStair() {
        return isStair;
    }

    @Override
    public void setStair(boolean isStair) {
        this.isStair = isStair;
    }

    @Override
    public Item getItem() {
        return item;
    }

    @Override
    public void setItem(Item item) {
        this.item = item;
    }

    @Override
    public Observable<Unit> getObservableUnit() {
        return observableUnit.get();
    }

    @Override
    public void setUnit(Unit unit) {
        // The field is set before emitting, so a subscriber that calls getUnit sees the new value.
        this.unit = unit;
        observableUnit.onNext(unit);
    }

    @Override
    public boolean isUnitEmpty() {
        return unit == null;
    }

    @Override
    public boolean isPenetratable() {
        // Items, stairs and events do not block passage; only walls and units do.
        return !isWall && unit == null;
    }

    /**
     * Returns the mutable holder, so callers can change visibility through it as well as through
     * setVisible.
     */
    @Override
    public MutableBooleanHolder getIsVisibleHolder() {
        return isVisibleHolder;
    }

    @Override
    public boolean isVisible() {
        return isVisibleHolder.getAsBoolean();
    }

    @Override
    public void setVisible(boolean condition) {
        isVisibleHolder.set(condition);
    }

    @Override
    public boolean hasEvent() {
        // A stair counts as an event even when no event type is set.
        return isStair || getCellEventType() != null;
    }

    @Override
    public BooleanHolder getWasInsightEvenOnce() {
        // The same holder object that backs wasInsightEvenOnce, typed read-only here.
        return wasInsightEvenOnceHolder;
    }

    @Override
    public boolean wasInsightEvenOnce() {
        return wasInsightEvenOnceHolder.getAsBoolean();
    }

    @Override
    public void setInsightEvenOnce(boolean flag) {
        wasInsightEvenOnceHolder.set(flag);
    }

    @Override
    public CellEventType getCellEventType() {
        return cellEventTypeHolder.get();
    }

    @Override
    public void setCellEventType(CellEventType cellEventType) {
        cellEventTypeHolder.set(cellEventType);
    }

    @Override
    public Observable<CellEventType> getObservableCellEventType() {
        return cellEventTypeHolder.observable();
    }
}
