/*
 * Places auto-controlled units at random, distinct, penetratable cells of an area. The config sets
 * the level and either one unit per listed UnitData in list order, or a count of units whose data
 * is drawn at random with repeats. Units beyond the number of free cells are not created, so the
 * returned list can be shorter than asked.
 */
package net.ixbeza.dungeonspike.model.field.area;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import lombok.AccessLevel;
import lombok.Getter;
import net.ixbeza.dungeonspike.common.array.Array2;
import net.ixbeza.dungeonspike.common.function.IntStream;
import net.ixbeza.dungeonspike.common.math.RandomHelper;
import net.ixbeza.dungeonspike.common.math.RandomHelperFactory;
import net.ixbeza.dungeonspike.model.field.cell.Cell;
import net.ixbeza.dungeonspike.model.field.unit.AutoUnit;
import net.ixbeza.dungeonspike.model.field.unit.Unit;
import net.ixbeza.dungeonspike.model.type.tuple.Point;
import net.ixbeza.dungeonspike.model.type.tuple.SimplePoint;
import net.ixbeza.dungeonspike.model.unit.battle.AutoBattleUnit;
import net.ixbeza.dungeonspike.model.unit.data.UnitData;

/** エリアユニット生成クラス **/
public class AreaUnitGenerator implements Serializable {
	/**
	 * Camp id given to every generated unit when the caller passes none.
	 */
	public final static int DEFAULT_AUTO_UNIT_CAMP_ID = 20;
	private final RandomHelper randomHelper;
	public AreaUnitGenerator() {
		randomHelper = RandomHelperFactory.create();
	}
	/** エリア座標にユニットを生成 **/
	public List<Unit> generateAutoUnits(
			final Area area, final AreaUnitGeneratorConfig config, final int campId) {
		final Array2<Cell> cells = area.getCells();
		// Every cell with isPenetratable is a spawn candidate; a LinkedList suits the removal by
		// index done once per unit below.
		final List<Point> penetratablePoints = new LinkedList<>();
		IntStream.range(0, area.getAreaHeight())
				.forEach(y ->
						IntStream.range(0, area.getAreaWidth())
								.forEach(x -> {
									Cell cell = cells.getAt(x, y);
									if (cell.isPenetratable()) {
										penetratablePoints.add(new SimplePoint(x, y));
									}
								}));
		final int level = config.getUnitLevel();
		final List<Unit> result = new ArrayList<>();
		// Index of the last remaining candidate, lowered after each removal so the random pick
		// stays in range; once it drops below zero the method returns what it has. For example,
		// with 3 candidates and 5 requested units, 3 units come back.
		int pointsLastIndex = penetratablePoints.size() - 1;
		final List<UnitData> unitDatas = config.getUnmodifiableUnitDatas();
		// In list mode unitNum plays no part; each UnitData gives exactly one unit.
		if (!config.isRandomSelect) {
			for (UnitData unitData : unitDatas) {
				if (pointsLastIndex < 0) return result;
				final AutoBattleUnit battleUnit = new AutoBattleUnit(unitData, level);
				final AutoUnit unit = new AutoUnit(battleUnit);
				// Removing the chosen point keeps two units from ever sharing a cell.
				final Point point = penetratablePoints.remove(randomHelper.rangeClosed(0, pointsLastIndex));
				pointsLastIndex--;
				unit.setAreaPoint(point);
				battleUnit.setCampId(campId);
				result.add(unit);
			}
			return result;
		} else {
			final int unitNum = config.getUnitNum();
			final int unitDataNum = unitDatas.size();
			for (int i = 0; i < unitNum; i++) {
				if (pointsLastIndex < 0) return result;
				// Random mode picks data with replacement, so one UnitData can yield several
				// units.
				final UnitData unitData =
						unitDatas.get(randomHelper.rangeClosed(0, unitDataNum - 1));
				final AutoBattleUnit battleUnit = new AutoBattleUnit(unitData, level);
				final AutoUnit unit = new AutoUnit(battleUnit);
				final Point point = penetratablePoints.remove(randomHelper.rangeClosed(0, pointsLastIndex));
				pointsLastIndex--;
				unit.setAreaPoint(point);
				battleUnit.setCampId(campId);
				result.add(unit);
			}
			return result;
		}
	}
	public List<Unit> generateAutoUnits(Area area, AreaUnitGeneratorConfig config) {
		return generateAutoUnits(area, config, DEFAULT_AUTO_UNIT_CAMP_ID);
	}
	@Getter
	public static class AreaUnitGeneratorConfig {
		/**
		 * The mutable list is only reachable through a protected getter; callers otherwise see the
		 * read-only view over the same list, which reflects later additions.
		 */
		@Getter(AccessLevel.PROTECTED)
		private final List<UnitData> unitDatas = new ArrayList<>();
		private final List<UnitData> unmodifiableUnitDatas = Collections.unmodifiableList(unitDatas);
		/** 敵の強さ **/
		private final int unitLevel;
		/** ユニットデータをランダムに選択するかどうか **/
		private final boolean isRandomSelect;
		/** ユニットデータを選択しinstance化する数 **/
		private final int unitNum;
		public AreaUnitGeneratorConfig(int unitLevel, boolean isRandomSelect, int unitNum) {
			this.unitLevel = unitLevel;
			this.isRandomSelect = isRandomSelect;
			this.unitNum = unitNum;
		}
	}
	public static class MutableAreaUnitGeneratorConfig extends AreaUnitGeneratorConfig {
		public MutableAreaUnitGeneratorConfig(int unitLevel, boolean isRandomSelect, int unitNum) {
			super(unitLevel, isRandomSelect, unitNum);
		}

		/**
		 * Builds a list-mode config; the unit count of 1 is unused in that mode.
		 */
		public MutableAreaUnitGeneratorConfig(int unitLevel, List<UnitData> unitDatas) {
			super(unitLevel, false, 1);
			getUnitDatas().addAll(unitDatas);
		}

		/**
		 * Builds a random-selection config; the unit data list starts empty and is filled through
		 * getUnitDatas.
		 */
		public MutableAreaUnitGeneratorConfig(int unitLevel, int unitNum) {
			this(unitLevel, true, unitNum);
		}

		/**
		 * Widens the protected getter to public so the list can be filled from outside.
		 */
		@Override
		public List<UnitData> getUnitDatas() {
			return super.getUnitDatas();
		}
	}
}
