/*
 * A bow skill that trades accuracy for damage: hit base 70 against NormalShot's 80, and effect
 * base 180 against 85. It keeps the same line range of 4.
 */
package net.ixbeza.dungeonspike.data.skill.shot;

import net.ixbeza.dungeonspike.data.effect.shot.NormalShotEffect;
import net.ixbeza.dungeonspike.model.skill.FirePointType;
import net.ixbeza.dungeonspike.model.skill.RangeType;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

public class PowerShot extends ShotSkillBase {

	@Override
	protected void init(Dictionary dictionaryArg) {
		super.init(dictionaryArg);

		setName("强力射击");
		setExplain("物理攻击。集中力量射击。低命中。");

		// It reuses the magic shot animation, lowered to pitch 0.75.
		setAnimationEffectData(new NormalShotEffect()
				.pitch(0.75f));

		setFirePointType(FirePointType.UNIT);
		setRangeType(RangeType.LINE);
		setRangePenetratable(false);
		setRange(4);
		setEffectArea(0);

		setCost(1);

		setHitBase(70);
		setCriticalBase(5);

		setEffectBase(180);
	}
}
