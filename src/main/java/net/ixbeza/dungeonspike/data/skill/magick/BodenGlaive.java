/*
 * A magic skill that attacks with a ground-spike animation over a square, penetrating range of 3.
 * It is aimed at a cell with an effect area of 2 and has cost 4 and effect base 200.
 */
package net.ixbeza.dungeonspike.data.skill.magick;

import net.ixbeza.dungeonspike.data.effect.ground.GroundSpikeEffect;
import net.ixbeza.dungeonspike.model.skill.FirePointType;
import net.ixbeza.dungeonspike.model.skill.RangeType;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

public class BodenGlaive extends MagicalSkillBase {

	@Override
	protected void init(Dictionary dictionaryArg) {
		// super.init applies the magical policy first, so any value it sets that the setters below
		// also set is overwritten here.
		super.init(dictionaryArg);

		setName("崩裂术");
		setExplain("魔法攻击。利用大地进行大范围攻击。");

		setAnimationEffectData(new GroundSpikeEffect()
				.scale(2.5f)
				.alpha(0.75f)
				.pitch(0.125f)
				);

		setRangeType(RangeType.SQUARE);
		setRangePenetratable(true);
		setRange(3);

		setFirePointType(FirePointType.CELL);
		setEffectArea(2);

		setCost(4);

		setEffectBase(200);
	}
}
