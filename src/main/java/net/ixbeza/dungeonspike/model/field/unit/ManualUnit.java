/*
 * Handles a player-controlled unit that plans an action first and carries it out later. The
 * setPlan methods check a stand, move or skill choice against the area's controller and, if it
 * passes, store it in the planned fields. onAction then carries out whichever plan is stored and
 * refreshes sight. updatePlayerSight shows or hides cells inside a square around the unit and
 * compares this turn's enemy list with the last one to raise a new-enemy flag. applySkillFrom
 * sends a dash-cancel event and records what was applied, so callers can react when this unit is
 * hit.
 */
package net.ixbeza.dungeonspike.model.field.unit;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.common.array.Array2;
import net.ixbeza.dungeonspike.common.function.IntStream;
import net.ixbeza.dungeonspike.common.value.BooleanHolder;
import net.ixbeza.dungeonspike.common.value.MutableBooleanHolder;
import net.ixbeza.dungeonspike.common.value.SerializableLazyPublishSubject;
import net.ixbeza.dungeonspike.common.value.SimpleBooleanHolder;
import net.ixbeza.dungeonspike.model.field.area.AbstractArea;
import net.ixbeza.dungeonspike.model.field.area.Area;
import net.ixbeza.dungeonspike.model.field.area.AreaController;
import net.ixbeza.dungeonspike.model.field.cell.Cell;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.tuple.Point;
import net.ixbeza.dungeonspike.model.type.vector.DirectionType;
import net.ixbeza.dungeonspike.model.unit.battle.BattleUnit;
import net.ixbeza.dungeonspike.model.unit.battle.ManualBattleUnit;
import net.ixbeza.dungeonspike.model.unit.data.UnitData;

import rx.Observable;

public class ManualUnit extends AbstractUnit {

    private static final Logger LOGGER = LoggerFactory.createLogger(ManualUnit.class);

    /**
     * Replaced on every applySkillFrom call and null until the first one.
     */
    private Unit.AppliedSkillDetail lastAppliedSkillDetail;

    /**
     * Set by setPlanStand, setPlanMove or setPlanSkill; onAction dispatches on it, and a null
     * value makes onAction throw.
     */
    private Unit.UnitActionResult.ActionType plannedActionType;

    private DirectionType plannedMoveDirection;

    private Skill plannedSkill;

    /**
     * Filled together with the target point and direction by setPlanSkill from one
     * ValidTargetInfo, so these fields always describe the same validated target.
     */
    private Unit plannedSkillTargetUnit;

    private Point plannedSkillTargetPoint;

    private DirectionType plannedSkillDirection;

    /**
     * Holds the previous turn's enemy list; it starts empty, so every enemy found by the first
     * sight update counts as new.
     */
    private List<Unit> discoveredEnemyUnitsPrev;

    private List<Unit> discoveredEnemyUnitsNow;

    /**
     * True when the latest sight update found at least one enemy that was absent from the previous
     * list.
     */
    private MutableBooleanHolder isDiscoveredNewEnemyHolder;

    /**
     * Emits true each time a skill is applied to this unit; getObservableDashCancelEvent exposes
     * it to subscribers.
     */
    public SerializableLazyPublishSubject<Boolean> observableDashCancelEvent;

    public void setPlannedActionType(Unit.UnitActionResult.ActionType plannedActionType) {
        this.plannedActionType = plannedActionType;
    }

    public void setPlannedMoveDirection(DirectionType plannedMoveDirection) {
        this.plannedMoveDirection = plannedMoveDirection;
    }

    public void setPlannedSkill(Skill plannedSkill) {
        this.plannedSkill = plannedSkill;
    }

    public void setPlannedSkillTargetUnit(Unit plannedSkillTargetUnit) {
        this.plannedSkillTargetUnit = plannedSkillTargetUnit;
    }

    public void setPlannedSkillTargetPoint(Point plannedSkillTargetPoint) {
        this.plannedSkillTargetPoint = plannedSkillTargetPoint;
    }

    public void setPlannedSkillDirection(DirectionType plannedSkillDirection) {
        this.plannedSkillDirection = plannedSkillDirection;
    }

    public List<Unit> getDiscoveredEnemyUnitsPrev() {
        return discoveredEnemyUnitsPrev;
    }

    private ManualBattleUnit manualBattleUnit;

    /**
     * Keeps its own typed reference so getBattleUnit can return ManualBattleUnit without a cast.
     */
    public ManualUnit(ManualBattleUnit battleUnit) {
        super(battleUnit);
        this.discoveredEnemyUnitsPrev = Collections.emptyList();
        this.discoveredEnemyUnitsNow = Collections.emptyList();
        this.isDiscoveredNewEnemyHolder = new SimpleBooleanHolder();
        this.observableDashCancelEvent = new SerializableLazyPublishSubject<>();
        manualBattleUnit = battleUnit;
    }

    @Override
    public ManualBattleUnit getBattleUnit() {
        return manualBattleUnit;
    }

    public List<Unit> getDiscoveredEnemyUnitsNow() {
        return discoveredEnemyUnitsNow;
    }

    public Unit.AppliedSkillDetail getLastAppliedSkillDetail() {
        return lastAppliedSkillDetail;
    }

    public BooleanHolder getIsDiscoveredNewEnemyHolder() {
        return isDiscoveredNewEnemyHolder;
    }

    @Override
    public Unit.AppliedSkillDetail applySkillFrom(Unit owner, Skill skill) {
        // The event goes out before the parent applies the skill, so subscribers hear of it before
        // the effect is resolved.
        observableDashCancelEvent.onNext(true);
        Unit.AppliedSkillDetail result = super.applySkillFrom(owner, skill);
        lastAppliedSkillDetail = result;
        return result;
    }

    public Observable<Boolean> getObservableDashCancelEvent() {
        return observableDashCancelEvent.get();
    }

    /**
     * Cells are refreshed before the enemy search, and the lists are rotated so that prev always
     * holds the list from the call before.
     */
    public void updatePlayerSight(Area area) {
        // update cell insight
        updateVisibleCells(area);

        // update discovered enemies
        discoveredEnemyUnitsPrev = discoveredEnemyUnitsNow;
        discoveredEnemyUnitsNow = searchEnemy(area);
        // Set difference now minus prev. With prev [A, B] and now [B, C] the pool is {C}, so the
        // flag is true; with now [A] the pool is empty and the flag is false.
        Set<Unit> enemyPool = new LinkedHashSet<>(discoveredEnemyUnitsNow);
        enemyPool.removeAll(discoveredEnemyUnitsPrev);
        isDiscoveredNewEnemyHolder.set(!enemyPool.isEmpty());
    }

    /**
     * Builds a list of cells that are visible now. Cells that stay in sight are taken off that
     * list and newly seen cells are switched on. Whatever remains in the list at the end has left
     * sight and is hidden.
     */
    private void updateVisibleCells(Area area) {
        AreaController areaController = area.getAreaController();
        BattleUnit battleUnit = getBattleUnit();
        UnitData unitData = battleUnit.getUnitData();

        int range = unitData.getSightRange(); // 索敵範囲
        boolean isSightPenetratable = unitData.isSightPenetratable();

        // The returned grid is indexed by offset inside the square, from 0 to size-1, not by area
        // coordinates.
        Array2<Integer> sight = areaController.searchSightSquare(
                getAreaPoint(), range, isSightPenetratable);

        // visibleCellsの初期化
        Array2<Cell> cells = area.getCells();
        List<Cell> visibleCells = new LinkedList<>();
        cells.forEach(cell -> {
            if (cell.isVisible()) {
                visibleCells.add(cell);
            }
        });

        // visibleの更新
        Point areaPoint = getAreaPoint();
        final int baseX = areaPoint.getX();
        final int baseY = areaPoint.getY();
        // For a unit at (5, 5) with range 2: sx = 3, sy = 3 and size = 5, so the loops cover area
        // columns and rows 3 to 7.
        final int sx = baseX - range;
        final int sy = baseY - range;
        final int size = range * 2 + 1;

        // カーソルの列ごとのループ
        IntStream.range(0, size).forEach(y -> {
            // カーソルの要素ごとのループ
            IntStream.range(0, size).forEach(x -> {
                // Returns null for positions off the map, for example when the unit stands near an
                // edge, so those offsets are skipped.
                Cell cell = cells.getAtOrDefault(x + sx, y + sy, null);
                if (cell != null) {
                    Integer sightDistance = sight.getAt(x, y);
                    // Only values above the initial factor count as seen.
                    if (sightDistance > AbstractArea.INITIAL_SIGHT_FACTOR) {
                        if (!cell.isVisible()) {
                            cell.setVisible(true);
                            // Marks the cell as seen at least once; this mark is never cleared
                            // here.
                            if (!cell.wasInsightEvenOnce()) {
                                cell.setInsightEvenOnce(true);
                            }
                        } else {
                            // Taking it off the list keeps the final pass from hiding a cell that
                            // is still in sight.
                            visibleCells.remove(cell);
                        }
                    } else {
                        // Cells inside the square that are not seen are hidden right away. If they
                        // were visible before, the final pass hides them again, which changes
                        // nothing.
                        cell.setVisible(false);
                    }
                }
            });
        });

        // 視界外になったセルを不可視にする
        Observable.from(visibleCells).forEach(cell -> cell.setVisible(false));
    }

    /**
     * Expects a plan to have been set already. Sight is updated after the action because a move
     * changes the unit's position.
     */
    @Override
    public Unit.UnitActionResult onAction(Area area) {
        // ここでは行動予定が確定されており、行動回数も満たしている状態である前提

        Unit.UnitActionResult result = null;
        if (plannedActionType == Unit.UnitActionResult.ActionType.STAND) {
            result = Unit.UnitActionResult.stand(this);
        } else if (plannedActionType == Unit.UnitActionResult.ActionType.MOVE) {
            area.getAreaController().moveUnit(this, plannedMoveDirection);
            result = Unit.UnitActionResult.move(this, plannedMoveDirection);
        } else if (plannedActionType == Unit.UnitActionResult.ActionType.SKILL) {
            List<Unit.AppliedSkillDetail> skillResults = area.getAreaController()
                    .applySkillToUnitOrCellOrDirection(
                            this, plannedSkill, plannedSkillTargetUnit,
                            plannedSkillTargetPoint, plannedSkillDirection);
            result = Unit.UnitActionResult.skill(
                    this, plannedSkill, plannedSkillTargetPoint,
                    plannedSkillDirection, skillResults);
        }
        // Reached when no plan type has been set.
        if (result == null) {
            throw new AssertionError();
        }

        updatePlayerSight(area);
        return result;
    }

    /**
     * Standing needs no check, so it always succeeds.
     */
    public boolean setPlanStand() {
        setPlannedActionType(Unit.UnitActionResult.ActionType.STAND);
        return true;
    }

    public boolean setPlanMove(Area area, DirectionType directionType) {
        AreaController areaController = area.getAreaController();
        boolean isMovable = areaController.isMovable(this, directionType);
        // On failure the earlier plan stays untouched.
        if (!isMovable) {
            return false; // キャンセル
        } else {
            setPlannedActionType(Unit.UnitActionResult.ActionType.MOVE);
            setPlannedMoveDirection(directionType);
            return true;
        }
    }

    public boolean setPlanSkill(Area area, Skill skill, int areaX, int areaY) {
        AreaController areaController = area.getAreaController();
        // The controller turns the chosen cell into a concrete target point, unit and direction.
        // The plan is overwritten only if that target is valid.
        AreaController.ValidTargetInfo validTargetInfo = areaController.isValidTarget(this, skill, areaX, areaY);
        if (!validTargetInfo.isValid()) {
            return false; // キャンセル
        } else {
            setPlannedActionType(Unit.UnitActionResult.ActionType.SKILL);
            setPlannedSkillTargetPoint(validTargetInfo.getTargetPoint());
            setPlannedSkillTargetUnit(validTargetInfo.getTargetUnit());
            setPlannedSkillDirection(validTargetInfo.getTargetDirection());
            setPlannedSkill(skill);
            return true;
        }
    }

}
