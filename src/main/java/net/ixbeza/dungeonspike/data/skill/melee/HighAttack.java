/*
 * A melee skill with a steady profile: hit base 120 is above NormalAttack's 110, and effect base
 * is 180, at cost 1.
 */
package net.ixbeza.dungeonspike.data.skill.melee;

import net.ixbeza.dungeonspike.data.effect.slash.TopToBottomSlashEffect;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

public class HighAttack extends MeleeSkillBase {

	@Override
	protected void init(Dictionary dictionaryArg) {
		super.init(dictionaryArg);

		setName("一刀两断");
		setExplain("物理攻击。稳定的强力攻击。");

		setAnimationEffectData(new TopToBottomSlashEffect()
				.scale(2.5f).pitch(0.75f).rotatable(false));

		setCost(1);

		// Critical base 35 sits between NormalAttack's 15 and ForceAttack's 90.
		setHitBase(120);
		setCriticalBase(35);

		setEffectBase(180);
	}
}
