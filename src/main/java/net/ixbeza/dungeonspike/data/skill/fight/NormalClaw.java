/*
 * Defines a melee claw skill that costs nothing and uses the default claw effect for its
 * animation.
 */
package net.ixbeza.dungeonspike.data.skill.fight;

import net.ixbeza.dungeonspike.data.effect.claw.NormalClawEffect;
import net.ixbeza.dungeonspike.data.skill.melee.MeleeSkillBase;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

/**
 * 引っかき攻撃
 *
 */
public class NormalClaw extends MeleeSkillBase {

    @Override
    protected void init(Dictionary dictionary) {
        super.init(dictionary);
        setName("划痕攻击");
        setExplain("物理攻击。使用指甲进行攻击。");
        // 攻撃時のアニメーションを設定。
        setAnimationEffectData(new NormalClawEffect());

        // Hit 100, critical 10 and effect 100 are the same bases as the basic punch.
        setCost(0);
        setHitBase(100);
        setCriticalBase(10);
        setEffectBase(100);
    }
}
