/*
 * Defines a melee bite skill that costs nothing, animated by the fang effect at pitch 0.5.
 */
package net.ixbeza.dungeonspike.data.skill.fight;

import net.ixbeza.dungeonspike.data.effect.fang.NormalFangEffect;
import net.ixbeza.dungeonspike.data.skill.melee.MeleeSkillBase;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

/**
 * 噛みつき攻撃
 *
 */
public class NormalFang extends MeleeSkillBase {

    @Override
    protected void init(Dictionary dictionary) {
        super.init(dictionary);
        setName("噬咬攻击");
        setExplain("物理攻击。使用牙齿进行攻击。高会心，低命中。");
        // 攻撃時のアニメーションを設定。
        setAnimationEffectData(new NormalFangEffect()
            .pitch(0.5f));

        // Hit base 80 is lower than the claw's 100, and critical 30 is higher than its 10, as the
        // explain text states.
        setCost(0);
        setHitBase(80);
        setCriticalBase(30);
        setEffectBase(100);
    }
}
