/*
 * Defines what a unit on a field area must provide: an area position that can be read, set and
 * observed, moves by vector, actions taken within an area, skills cast on or received from other
 * units, and its BattleUnit. Nested value classes record outcomes. UnitActionResult tags an action
 * as STAND, MOVE or SKILL. UnitSkillDetail describes one skill use with its optional target point
 * or direction. AppliedSkillDetail holds the result and experience for each affected unit.
 */
package net.ixbeza.dungeonspike.model.field.unit;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import net.ixbeza.dungeonspike.common.function.Consumer;
import net.ixbeza.dungeonspike.model.field.area.Area;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.tuple.Point;
import net.ixbeza.dungeonspike.model.type.tuple.SimplePoint;
import net.ixbeza.dungeonspike.model.type.vector.DirectionType;
import net.ixbeza.dungeonspike.model.type.vector.Vector;
import net.ixbeza.dungeonspike.model.unit.battle.BattleUnit;

import rx.Observable;

public interface Unit extends Serializable {

    /**
     * Exposes an rx Observable of SimplePoint values tied to this unit's area position.
     */
    Observable<SimplePoint> getObservableAreaPointEvent();

    int getAreaX();

    int getAreaY();

    Point getAreaPoint();

    void setAreaPoint(Point point);

    /**
     * Coordinate form of the Point overload above.
     */
    void setAreaPoint(int areaX, int areaY);

    void move(Vector vector);

    /**
     * Performs this unit's action within the given area and returns the outcome as a
     * UnitActionResult.
     */
    UnitActionResult action(Area area);

    /**
     * Same as action, but also takes a Consumer that accepts a UnitActionResult.
     */
    UnitActionResult actionWithCallback(Area area, Consumer<UnitActionResult> callback);

    /**
     * This unit is the receiver here: the argument is the caster, and one detail comes back.
     */
    AppliedSkillDetail applySkillFrom(Unit unit, Skill skill);

    /**
     * This unit is the caster, and the result is a list of AppliedSkillDetail entries.
     */
    List<AppliedSkillDetail> applySkillTo(List<? extends Unit> units, Skill skill);

    void processApplyResult(Skill skill, List<AppliedSkillDetail> results);

    BattleUnit getBattleUnit();

    @Data
    class UnitActionResult {
        private final Unit actionedUnit;
        private final ActionType actionType;
        private final Vector movedVector;
        private final UnitSkillDetail skillDetail;

        public UnitActionResult(Unit actionedUnit, ActionType actionType, Vector movedVector, UnitSkillDetail skillDetail) {
            this.actionedUnit = actionedUnit;
            this.actionType = actionType;
            this.movedVector = movedVector;
            this.skillDetail = skillDetail;
        }

        /**
         * A stand result has neither a moved vector nor a skill detail.
         */
        public static UnitActionResult stand(Unit u) {
            return new UnitActionResult(u, ActionType.STAND, null, null);
        }

        /**
         * Only the MOVE factory fills movedVector.
         */
        public static UnitActionResult move(Unit u, Vector moveVector) {
            return new UnitActionResult(u, ActionType.MOVE, moveVector, null);
        }

        public static UnitActionResult skill(Unit u, UnitSkillDetail skillDetail) {
            return new UnitActionResult(u, ActionType.SKILL, null, skillDetail);
        }

        /**
         * Unlike the other skill factories, this one can set both the applied point and the
         * direction.
         */
        public static UnitActionResult skill(Unit u, Skill skill, Point p, DirectionType d, List<? extends AppliedSkillDetail> appliedSkillDetailList) {
            return new UnitActionResult(u, ActionType.SKILL, null,
                    new UnitSkillDetail(u, skill, p, d, appliedSkillDetailList));

        }

        /**
         * The point passed to toCell is null, so the detail has neither an applied point nor a
         * direction, the same fields as UnitSkillDetail.toUnit would give.
         */
        public static UnitActionResult skillToUnit(Unit u, Skill skill, List<? extends AppliedSkillDetail> appliedSkillDetailList) {
            return new UnitActionResult(u, ActionType.SKILL, null,
                    UnitSkillDetail.toCell(u, skill, null, appliedSkillDetailList));

        }

        public static UnitActionResult skillToCell(Unit u, Skill skill, Point p, List<? extends AppliedSkillDetail> appliedSkillDetailList) {
            return new UnitActionResult(u, ActionType.SKILL, null,
                    UnitSkillDetail.toCell(u, skill, p, appliedSkillDetailList));

        }

        public static UnitActionResult skillToDirection(Unit u, Skill skill, DirectionType d, List<? extends AppliedSkillDetail> appliedSkillDetailList) {
            return new UnitActionResult(u, ActionType.SKILL, null,
                    UnitSkillDetail.toDirection(u, skill, d, appliedSkillDetailList));

        }

        /**
         * In the static factories, MOVE results carry only movedVector, SKILL results only
         * skillDetail, and STAND neither.
         */
        public enum ActionType {
            MOVE, SKILL, STAND,
        }
    }

    /**
     * The toUnit, toCell and toDirection factories each set at most one of appliedPoint and
     * appliedDirection. The public constructor accepts both.
     */
    @Data
    class UnitSkillDetail {
        private final Unit owner;
        private final Skill skill;
        private final Point appliedPoint;
        private final DirectionType appliedDirection;
        /**
         * Because of the wildcard, the list accepts any subtype of AppliedSkillDetail, and nothing
         * but null can be added through this field's type.
         */
        private final List<? extends AppliedSkillDetail> appliedSkillDetails;

        public UnitSkillDetail(Unit owner, Skill skill, Point appliedPoint, DirectionType appliedDirection, List<? extends AppliedSkillDetail> appliedSkillDetails) {
            this.owner = owner;
            this.skill = skill;
            this.appliedPoint = appliedPoint;
            this.appliedDirection = appliedDirection;
            this.appliedSkillDetails = appliedSkillDetails;
        }

        public static UnitSkillDetail toUnit(Unit u, Skill skill, List<? extends AppliedSkillDetail> appliedSkillDetailList) {
            return new UnitSkillDetail(u, skill, null, null, appliedSkillDetailList);

        }

        public static UnitSkillDetail toCell(Unit u, Skill skill, Point p, List<? extends AppliedSkillDetail> appliedSkillDetailList) {
            return new UnitSkillDetail(u, skill, p, null, appliedSkillDetailList);

        }

        public static UnitSkillDetail toDirection(Unit u, Skill skill, DirectionType d, List<? extends AppliedSkillDetail> appliedSkillDetailList) {
            return new UnitSkillDetail(u, skill, null, d, appliedSkillDetailList);
        }
    }

    /**
     * Per-target record of one skill use, linking the caster, the skill, the unit hit, its
     * SkillResult and the experience earned.
     */
    @Data
    class AppliedSkillDetail implements Serializable {
        private final Unit owner;
        private final Skill skill;
        private final Unit target;
        private final Skill.SkillResult skillResult;
        private final long exp;
        /**
         * This is the only mutable field. It stays 0 until setLevelUp is called, so equals and
         * hashCode change once it is set.
         */
        private int levelUp;

        public AppliedSkillDetail(Unit owner, Skill skill, Unit target, Skill.SkillResult skillResult, long exp) {
            this.owner = owner;
            this.skill = skill;
            this.target = target;
            this.skillResult = skillResult;
            this.exp = exp;
        }

        public void setLevelUp(int levelUp) {
            this.levelUp = levelUp;
        }
    }
}
