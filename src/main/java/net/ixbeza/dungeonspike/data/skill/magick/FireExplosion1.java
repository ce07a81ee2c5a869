/*
 * A magic fire skill aimed at a unit within a square, penetrating range of 2. It has no extra
 * effect area, cost 1 and effect base 150.
 */
package net.ixbeza.dungeonspike.data.skill.magick;

import net.ixbeza.dungeonspike.data.effect.fire.FireEffect;
import net.ixbeza.dungeonspike.model.skill.FirePointType;
import net.ixbeza.dungeonspike.model.skill.RangeType;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

public class FireExplosion1 extends MagicalSkillBase {

	@Override
	protected void init(Dictionary dictionaryArg) {
		// The magical policy is applied here, before the specific values below.
		super.init(dictionaryArg);

		setName("炎");
		setExplain("魔法攻击。火焰攻击。");

		setAnimationEffectData(new FireEffect()
				.scale(2f)
				.alpha(0.5f));

		setRangeType(RangeType.SQUARE);
		setRangePenetratable(true);
		setRange(2);

		setFirePointType(FirePointType.UNIT);
		setEffectArea(0);

		setCost(1);

		setEffectBase(150);
	}
}
