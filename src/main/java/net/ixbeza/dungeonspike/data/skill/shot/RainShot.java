/*
 * An area bow attack aimed at a cell within a square, penetrating range of 4, hitting effect area
 * 1 around it. It has hit base 70, effect base 150 and cost 2.
 */
package net.ixbeza.dungeonspike.data.skill.shot;

import net.ixbeza.dungeonspike.data.effect.rain.ArrowRainEffect;
import net.ixbeza.dungeonspike.model.skill.FirePointType;
import net.ixbeza.dungeonspike.model.skill.RangeType;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

public class RainShot extends ShotSkillBase {

	@Override
	protected void init(Dictionary dictionaryArg) {
		super.init(dictionaryArg);

		setName("箭雨");
		setExplain("物理攻击。使用弓进行范围攻击。低命中。");

		setAnimationEffectData(new ArrowRainEffect()
				.pitch(0.5f));

		// This is the only shot skill here aimed at a cell rather than a unit.
		setFirePointType(FirePointType.CELL);
		setRangeType(RangeType.SQUARE);
		setRangePenetratable(true);
		setRange(4);
		setEffectArea(1);

		setCost(2);

		setHitBase(70);
		setCriticalBase(5);

		setEffectBase(150);
	}
}
