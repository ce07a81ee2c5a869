/*
 * A bow skill with the longest line range of the shots here, 5. It has hit base 150, critical base
 * 15, effect base 120 and cost 1.
 */
package net.ixbeza.dungeonspike.data.skill.shot;

import net.ixbeza.dungeonspike.data.effect.arrow.NormalArrowEffect;
import net.ixbeza.dungeonspike.model.skill.FirePointType;
import net.ixbeza.dungeonspike.model.skill.RangeType;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

public class PrecisionShot extends ShotSkillBase {

	@Override
	protected void init(Dictionary dictionaryArg) {
		super.init(dictionaryArg);

		setName("精密射击");
		setExplain("物理攻击。重视命中的射击攻击。");

		// Pitch 1.25 and scale 1.5 set this arrow apart from NormalShot's tinted, smaller one.
		setAnimationEffectData(new NormalArrowEffect()
				.pitch(1.25f)
				.scale(1.5f));

		setFirePointType(FirePointType.UNIT);
		setRangeType(RangeType.LINE);
		setRangePenetratable(false);
		setRange(5);
		setEffectArea(0);

		setCost(1);

		setHitBase(150);
		setCriticalBase(15);

		setEffectBase(120);
	}
}
