/*
 * A melee skill that trades a low hit base of 50 for a critical base of 90 and an effect base of
 * 250, at cost 3.
 */
package net.ixbeza.dungeonspike.data.skill.melee;

import net.ixbeza.dungeonspike.data.effect.slash.TopToBottomSlashEffect;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

public class ForceAttack extends MeleeSkillBase {

	@Override
	protected void init(Dictionary dictionaryArg) {
		super.init(dictionaryArg);

		setName("雷神攻击");
		setExplain("物理攻击。听天由命的强烈攻击。伤害值不固定。");

		// The slash is tinted by (1, 1, 0.75), drawn at scale 3 with time 2 and pitch 0.5, and
		// does not rotate.
		setAnimationEffectData(new TopToBottomSlashEffect()
				.color(1, 1, 0.75f)
				.scale(3)
				.time(2)
				.pitch(0.5f)
				.rotatable(false)
				);

		setCost(3);

		setHitBase(50);
		setCriticalBase(90);

		setEffectBase(250);
	}
}
