/*
 * A recovery skill with range 0 and the standard recover animation. It has cost 1 and effect base
 * 50, a third of NormalRecover's 150.
 */
package net.ixbeza.dungeonspike.data.skill.recover;

import net.ixbeza.dungeonspike.data.effect.recover.NormalRecoverEffect;
import net.ixbeza.dungeonspike.model.skill.FirePointType;
import net.ixbeza.dungeonspike.model.skill.RangeType;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

public class SelfRecover extends RecoverSkillBase {

	@Override
	protected void init(Dictionary dictionaryArg) {
		super.init(dictionaryArg);

		setName("休息");
		setExplain("休息一会回复HP。。");

		setAnimationEffectData(new NormalRecoverEffect());

		setRangeType(RangeType.SQUARE);
		setRangePenetratable(true);
		// Range 0 is the only targeting setting that differs from NormalRecover, which uses range
		// 1.
		setRange(0);

		setFirePointType(FirePointType.UNIT);
		setEffectArea(0);

		setCost(1);

		setEffectBase(50);
	}
}
