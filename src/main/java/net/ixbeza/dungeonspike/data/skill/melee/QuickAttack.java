/*
 * A melee skill that reaches along a penetrating line of range 2 in a chosen direction. It has a
 * high hit base of 200, critical base 15, effect base 120 and cost 1.
 */
package net.ixbeza.dungeonspike.data.skill.melee;

import net.ixbeza.dungeonspike.data.effect.slash.BottomToTopSlashEffect;
import net.ixbeza.dungeonspike.model.skill.FirePointType;
import net.ixbeza.dungeonspike.model.skill.RangeType;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

public class QuickAttack extends MeleeSkillBase {

	@Override
	protected void init(Dictionary dictionaryArg) {
		super.init(dictionaryArg);

		setName("疾风剑");
		setExplain("物理攻击。重视命中的贯通攻击。");

		setAnimationEffectData(new BottomToTopSlashEffect()
				.scale(2).pitch(1.25f));

		// These range settings run after super.init, so they replace any range the melee policy
		// set.
		setRangeType(RangeType.LINE);
		setRangePenetratable(true);
		setRange(2);

		setFirePointType(FirePointType.DIRECTION);
		setEffectArea(0);

		setCost(1);

		setHitBase(200);
		setCriticalBase(15);

		setEffectBase(120);
	}
}
