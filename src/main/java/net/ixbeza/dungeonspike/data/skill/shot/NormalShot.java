/*
 * The basic bow attack, free at cost 0. It targets a unit along a non-penetrating line of range 4,
 * with hit base 80, critical base 5 and effect base 85.
 */
package net.ixbeza.dungeonspike.data.skill.shot;

import net.ixbeza.dungeonspike.data.effect.arrow.NormalArrowEffect;
import net.ixbeza.dungeonspike.model.skill.FirePointType;
import net.ixbeza.dungeonspike.model.skill.RangeType;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

public class NormalShot extends ShotSkillBase {

	@Override
	protected void init(Dictionary dictionaryArg) {
		super.init(dictionaryArg);

		setName("弓攻击");
		setExplain("物理攻击。使用弓进行射击攻击。");

		// The arrow is tinted by (1, 0.875, 1) and scaled to 0.875, which sets it apart from
		// PrecisionShot's arrow.
		setAnimationEffectData(new NormalArrowEffect()
				.color(1, 0.875f, 1)
				.scale(0.875f));

		setFirePointType(FirePointType.UNIT);
		setRangeType(RangeType.LINE);
		setRangePenetratable(false);
		setRange(4);
		setEffectArea(0);

		setCost(0);

		setHitBase(80);
		setCriticalBase(5);

		setEffectBase(85);
	}
}
