/*
 * Defines a melee punch skill that costs 1, animated by a punch effect with pitch 0.5 and time
 * 0.5.
 */
package net.ixbeza.dungeonspike.data.skill.fight;

import net.ixbeza.dungeonspike.data.effect.punch.NormalPunchEffect;
import net.ixbeza.dungeonspike.data.skill.melee.MeleeSkillBase;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

/**
 * 観光客の全力パンチ
 *
 */
public class TouristlPunch extends MeleeSkillBase {

    @Override
    protected void init(Dictionary dictionary) {
        super.init(dictionary);
        setName("全力一拳");
        setExplain("物理攻击。游客的全力一拳。");
        // 攻撃時のアニメーションを設定。
        setAnimationEffectData(new NormalPunchEffect()
            .pitch(0.5f)
            .time(0.5f));

        // Same hit base as the basic punch, but critical 15 and effect 120 in place of 10 and 100.
        setCost(1);
        setHitBase(100);
        setCriticalBase(15);
        setEffectBase(120);
    }
}
