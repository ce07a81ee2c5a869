/*
 * A recovery skill aimed at a unit within a square range of 1. It has no extra effect area, cost 2
 * and effect base 150, and uses the standard recover animation.
 */
package net.ixbeza.dungeonspike.data.skill.recover;

import net.ixbeza.dungeonspike.data.effect.recover.NormalRecoverEffect;
import net.ixbeza.dungeonspike.model.skill.FirePointType;
import net.ixbeza.dungeonspike.model.skill.RangeType;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

public class NormalRecover extends RecoverSkillBase {

	@Override
	protected void init(Dictionary dictionaryArg) {
		// applyRecoverPolicy runs first, so the values below are applied after it.
		super.init(dictionaryArg);

		setName("回复");
		setExplain("回复魔法。应急回复。");

		setAnimationEffectData(new NormalRecoverEffect());

		setRangeType(RangeType.SQUARE);
		setRangePenetratable(true);
		setRange(1);

		setFirePointType(FirePointType.UNIT);
		setEffectArea(0);

		setCost(2);

		setEffectBase(150);
	}
}
