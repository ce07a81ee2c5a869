/*
 * A magic skill fired in a direction along a penetrating line of range 4. It reuses the plain shot
 * animation, with cost 2 and effect base 200.
 */
package net.ixbeza.dungeonspike.data.skill.magick;

import net.ixbeza.dungeonspike.data.effect.shot.NormalShotEffect;
import net.ixbeza.dungeonspike.model.skill.FirePointType;
import net.ixbeza.dungeonspike.model.skill.RangeType;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

public class PenetrateMagic extends MagicalSkillBase {

	@Override
	protected void init(Dictionary dictionaryArg) {
		super.init(dictionaryArg);

		setName("空气刃");
		setExplain("魔法攻击。空气刃的贯通攻击。");

		setAnimationEffectData(new NormalShotEffect());

		setRangeType(RangeType.LINE);
		setRangePenetratable(true);
		setRange(4);

		// No effect area is set here, so it keeps whatever super.init and the base class leave.
		setFirePointType(FirePointType.DIRECTION);

		setCost(2);

		setEffectBase(200);
	}
}
