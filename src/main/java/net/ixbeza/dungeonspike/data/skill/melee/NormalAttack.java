/*
 * The basic melee sword attack, free at cost 0, with hit base 110, critical base 15 and effect
 * base 120.
 */
package net.ixbeza.dungeonspike.data.skill.melee;

import net.ixbeza.dungeonspike.data.effect.slash.NormalSlashEffect;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

public class NormalAttack extends MeleeSkillBase {

	@Override
	protected void init(Dictionary dictionaryArg) {
		// Range and fire point are not set here, so they come from what super.init and the base
		// class leave.
		super.init(dictionaryArg);

		setName("剑攻击");
		setExplain("物理攻击。使用剑进行攻击。");

		setAnimationEffectData(new NormalSlashEffect());

		setCost(0);

		setHitBase(110);
		setCriticalBase(15);

		setEffectBase(120);
	}
}
