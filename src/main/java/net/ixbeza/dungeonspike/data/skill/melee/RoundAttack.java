/*
 * A melee skill that hits an area around a cell. It uses range 0 with effect area 1, a spinning
 * animation, cost 1 and effect base 150.
 */
package net.ixbeza.dungeonspike.data.skill.melee;

import net.ixbeza.dungeonspike.data.effect.round.RoundEffect;
import net.ixbeza.dungeonspike.model.skill.FirePointType;
import net.ixbeza.dungeonspike.model.skill.RangeType;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

public class RoundAttack extends MeleeSkillBase {

	@Override
	protected void init(Dictionary dictionaryArg) {
		super.init(dictionaryArg);

		setName("旋转斩");
		setExplain("物理攻击。攻击周围。");

		setAnimationEffectData(new RoundEffect()
				.time(0.5f)
				.scale(2.0f)
				.alpha(0.75f)
				.pitch(0.75f)
				);

		setFirePointType(FirePointType.CELL);
		setRangeType(RangeType.SQUARE);
		// Penetration is off here, unlike the square-range magic and rain skills, which set it on.
		setRangePenetratable(false);
		setRange(0);
		setEffectArea(1);

		setCost(1);

		setHitBase(110);
		setCriticalBase(15);

		setEffectBase(150);
	}
}
