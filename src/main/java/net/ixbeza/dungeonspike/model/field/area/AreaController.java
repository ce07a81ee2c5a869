package net.ixbeza.dungeonspike.model.field.area;

import java.io.Serializable;
import java.util.List;

import net.ixbeza.dungeonspike.common.array.Array2;
import net.ixbeza.dungeonspike.common.function.Function;
import net.ixbeza.dungeonspike.common.value.BooleanHolder;
import net.ixbeza.dungeonspike.model.field.unit.Unit;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.tuple.Point;
import net.ixbeza.dungeonspike.model.type.vector.DirectionType;
import net.ixbeza.dungeonspike.model.type.vector.Vector;

import rx.Observable;

/**
 * Areaからユニットの操作を委譲
 * <p>
 * Extends Serializable, so implementations and their fields must be serializable or transient.
 **/
public interface AreaController extends Serializable {
	void addUnits(Iterable<? extends Unit> units);
	/** 画面上のユニットを移動 */
	boolean moveUnit(Unit unit, Vector vector);
	/** ユニットの移動可能判定 */
	boolean isMovable(Unit unit, Vector vector);
	/** ユニットがフィールドから取り除かれる時の通知を受け取る為のSignal */
	Observable<Unit> getObservableRemoveUnitEvent();
	boolean addUnit(Unit unit);
	boolean addUnit(Unit unit, Point areaPoint);
	/** 貫通可能なポイント取得 **/
	List<Point> getPenetratablePoints();
	/** 対象座標にスキルを発動した時に返る{@link ValidTargetInfo}を取得
	 * @param skill	スキル
	 * @param unit	対象ユニット
	 * @return	対象座標にスキルを発動した結果**/
	ValidTargetInfo isValidTarget(Unit unit, Skill skill, int x, int y);
	/** 対象座標にスキルを発動した時に返る{@link ValidTargetInfo}を取得
	 * @param skill	スキル
	 * @param unit	対象ユニット
	 * @return	対象座標にスキルを発動した結果**/
	ValidTargetInfo isValidTarget(Unit unit, Skill skill, Point areaPoint);
	/** 範囲取得
	 * @param skill スキル
	 * @param unit 発動者ユニット
	 */
	List<Unit> searchUnitsFromSkill(Unit unit, Skill skill);
	/** 範囲取得。
	 * @param areaPoint 範囲起点座標
	 * @param skill スキル
	 */
	Array2<Integer> searchSightFromSkill(Point areaPoint, Skill skill);
	/** 範囲取得。
	 * @param x 範囲起点X座標
	 * @param y 範囲起点Y座標
	 * @param skill スキル
	 */
	Array2<Integer> searchSightFromSkill(int x, int y, Skill skill);
	/**
	 * Takes the unit position, a sight grid and a direction, and returns a list of points.
	 */
	List<Point> sightWithDirectionToPoints(
			int unitX, int unitY, Array2<Integer> sights, DirectionType direction);
	/** 範囲取得。
	 * @param areaPoint 範囲起点座標
	 * @param sight 範囲
	 */
	List<Unit> searchUnitsFromSight(Point areaPoint, Array2<Integer> sight);
	/** 範囲取得。
	 * @param x 範囲起点X座標
	 * @param y 範囲起点Y座標
	 * @param sight 範囲
	 */
	List<Unit> searchUnitsFromSight(int x, int y, Array2<Integer> sight);
	/** 範囲取得。
	 * @param areaPoint 範囲起点座標
	 * @param range 射程
	 * @param isPenetrate 貫通の有無 (falseの場合、障害物で途切れる)
	 */
	List<Unit> searchUnitsLine(Point areaPoint, int range, boolean isPenetrate);
	/** 範囲取得。
	 * @param x 範囲起点X座標
	 * @param y 範囲起点Y座標
	 * @param range 射程
	 * @param isPenetrate 貫通の有無 (falseの場合、障害物で途切れる)
	 */
	List<Unit> searchUnitsLine(int x, int y, int range, boolean isPenetrate);
	/** 範囲取得。
	 * @param areaPoint 範囲起点座標
	 * @param range 範囲
	 * @param isPenetrate 貫通の有無 (falseの場合、障害物で途切れる)
	 */
	List<Unit> searchUnitsSquare(Point areaPoint, int range, boolean isPenetrate);
	/** 範囲取得。
	 * @param x 範囲起点X座標
	 * @param y 範囲起点Y座標
	 * @param range 範囲
	 * @param isPenetrate 貫通の有無 (falseの場合、障害物で途切れる)
	 */
	List<Unit> searchUnitsSquare(int x, int y, int range, boolean isPenetrate);
	/** 範囲取得。
	 * @param areaPoint 範囲起点座標
	 * @param range 射程
	 * @param isPenetrate 貫通の有無 (falseの場合、障害物で途切れる)
	 */
	Array2<Integer> searchSightLine(Point areaPoint, int range, boolean isPenetrate);
	/** 範囲取得。
	 * @param x 範囲起点X座標
	 * @param y 範囲起点Y座標
	 * @param range 射程
	 * @param isPenetrate 貫通の有無 (falseの場合、障害物で途切れる)
	 */
	Array2<Integer> searchSightLine(int x, int y, int range, boolean isPenetrate);
	/** 範囲取得。
	 * @param areaPoint 範囲起点座標
	 * @param range 射程
	 * @param isPenetrate 貫通の有無 (falseの場合、障害物で途切れる)
	 */
	Array2<Integer> searchSightSquare(Point areaPoint, int range, boolean isPenetrate);
	/** 範囲取得。
	 * @param x 範囲起点X座標
	 * @param y 範囲起点Y座標
	 * @param range 射程
	 * @param isPenetrate 貫通の有無 (falseの場合、障害物で途切れる)
	 */
	Array2<Integer> searchSightSquare(int x, int y, int range, boolean isPenetrate);
	/** スキルの効果範囲を全ユニットに適用 */
	List<Unit.AppliedSkillDetail> applySkillToDirection(
			Unit unit, Skill skill, DirectionType direction);
	/** スキルの効果範囲を全ユニットに適用 */
	List<Unit.AppliedSkillDetail> applySkillToUnit(
			Unit unit, Skill skill, Unit targetUnit);
	/** スキルの効果範囲を全ユニットに適用 */
	List<Unit.AppliedSkillDetail> applySkillToCell(
			Unit unit, Skill skill, Point targetPoint);
	/** スキルの効果範囲を全ユニットに適用 */
	List<Unit.AppliedSkillDetail> applySkillToCell(
			Unit unit, Skill skill, int targetX, int targetY);
	/** スキルの効果範囲を全ユニットに適用 */
	List<Unit.AppliedSkillDetail> applySkillToUnitOrCellOrDirection(
			Unit unit, Skill skill, Unit targetUnit, Point targetPoint, DirectionType direction);
	/**
	 * Two ways to address the same cell: one area point, or a room point plus a cell point inside
	 * that room.
	 */
	Unit getUnit(Point areaPoint);
	Unit getUnit(Point roomPoint, Point cellPoint);
	/** エリア座標から、移動可能かどうかを取得 */
	boolean isAreaPointMovable(Point areaPoint);
	/** ルーム座標とセル座標から、移動可能かどうかを取得 */
	boolean isRoomPointMovable(Point roomPoint, Point cellPoint);
	void startActionAllUnitsWithCallback();
	BooleanHolder actionAllUnitsWithCallback2(Function<Unit.UnitActionResult, BooleanHolder> callback);
	boolean isEndStartActionAllUnitsWithCallback();
	List<Unit.UnitActionResult> actionAllUnits();

	/**
	 * Result of a target check: whether it is valid and, if so, the point, unit or direction it
	 * resolved to. All fields are final.
	 */
	static class ValidTargetInfo {
		/**
		 * Shared invalid result with every target null. equals compares all fields, so any other
		 * instance built with false and three nulls equals this one.
		 */
		public static final ValidTargetInfo INVALID = new ValidTargetInfo(false, null, null, null);
		private final boolean isValid;
		private final Point targetPoint;
		private final Unit targetUnit;
		private final DirectionType targetDirection;

		/**
		 * The public constructor accepts any combination, including false with non-null targets.
		 * Such an instance is not equal to INVALID.
		 */
		public ValidTargetInfo(boolean isValid, Point targetPoint, Unit targetUnit,
				DirectionType targetDirection) {
			super();
			this.isValid = isValid;
			this.targetPoint = targetPoint;
			this.targetUnit = targetUnit;
			this.targetDirection = targetDirection;
		}
		public boolean isValid() {
			return isValid;
		}

		public Point getTargetPoint() {
			return targetPoint;
		}

		public Unit getTargetUnit() {
			return targetUnit;
		}

		public DirectionType getTargetDirection() {
			return targetDirection;
		}

		/**
		 * Always valid. Any of the three targets may be null.
		 */
		public static ValidTargetInfo valid(Point targetPoint, Unit targetUnit, DirectionType targetDirection) {
			return new ValidTargetInfo(true, targetPoint, targetUnit, targetDirection);
		}

		/**
		 * Point-only target: the unit and direction stay null.
		 */
		public static ValidTargetInfo toPoint(Point targetPoint) {
			return new ValidTargetInfo(true, targetPoint, null, null);
		}

		/**
		 * The point is read from the unit when this is called. A null unit throws
		 * NullPointerException.
		 */
		public static ValidTargetInfo toUnit(Unit targetUnit) {
			return new ValidTargetInfo(true, targetUnit.getAreaPoint(), targetUnit, null);
		}

		/**
		 * Direction-only target: getTargetPoint() returns null here, unlike toUnit.
		 */
		public static ValidTargetInfo toDirection(DirectionType targetDirection) {
			return new ValidTargetInfo(true, null, null, targetDirection);
		}
		/**
		 * Lets a subclass refuse equality with this class. equals asks the other object, which
		 * keeps the relation symmetric.
		 */
		protected boolean canEqual(Object other) {
			return other instanceof ValidTargetInfo;
		}
		@Override
		public boolean equals(Object o) {
			if (o == this) {
				return true;
			}
			if (!(o instanceof ValidTargetInfo)) {
				return false;
			}
			ValidTargetInfo other = (ValidTargetInfo) o;
			if (!other.canEqual(this)) {
				return false;
			}
			if (this.isValid() != other.isValid()) {
				return false;
			}
			Point thisTargetPoint = this.getTargetPoint();
			Point otherTargetPoint = other.getTargetPoint();
			// Null-safe field comparison: two nulls are equal, and null against non-null is not.
			if (thisTargetPoint == null ? otherTargetPoint != null : !thisTargetPoint.equals(otherTargetPoint)) {
				return false;
			}
			Unit thisTargetUnit = this.getTargetUnit();
			Unit otherTargetUnit = other.getTargetUnit();
			if (thisTargetUnit == null ? otherTargetUnit != null : !thisTargetUnit.equals(otherTargetUnit)) {
				return false;
			}
			DirectionType thisTargetDirection = this.getTargetDirection();
			DirectionType otherTargetDirection = other.getTargetDirection();
			if (thisTargetDirection == null ? otherTargetDirection != null
					: !thisTargetDirection.equals(otherTargetDirection)) {
				return false;
			}
			return true;
		}
		@Override
		public int hashCode() {
			// Must stay consistent with equals: equal field values give equal hashes. The boolean
			// adds 79 for true and 97 for false, and null fields add 0. For INVALID:
			// (1*59+97)*59*59*59 = 156*205379 = 32039124.
			int PRIME = 59;
			int result = 1;
			result = result * PRIME + (this.isValid() ? 79 : 97);
			Point targetPoint = this.getTargetPoint();
			result = result * PRIME + (targetPoint == null ? 0 : targetPoint.hashCode());
			Unit targetUnit = this.getTargetUnit();
			result = result * PRIME + (targetUnit == null ? 0 : targetUnit.hashCode());
			DirectionType targetDirection = this.getTargetDirection();
			result = result * PRIME + (targetDirection == null ? 0 : targetDirection.hashCode());
			return result;
		}
		@Override
		public String toString() {
			return "AreaController.ValidTargetInfo(isValid=" + this.isValid() + ", targetPoint=" + this.getTargetPoint() + ", targetUnit=" + this.getTargetUnit() + ", targetDirection=" + this.getTargetDirection() + ")";
		}
	}

}
