/*
 * Defines the basic melee punch skill, animated by a punch effect with pitch 0.5 and time 0.75.
 */
package net.ixbeza.dungeonspike.data.skill.fight;

import net.ixbeza.dungeonspike.data.effect.punch.NormalPunchEffect;
import net.ixbeza.dungeonspike.data.skill.melee.MeleeSkillBase;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

/**
 * 殴打攻撃
 *
 */
public class NormalPunch extends MeleeSkillBase {

    @Override
    protected void init(Dictionary dictionary) {
        super.init(dictionary);
        setName("打击攻击");
        setExplain("物理攻击。进行殴打。");
        // 攻撃時のアニメーションを設定。
        setAnimationEffectData(new NormalPunchEffect()
            .pitch(0.5f)
            .time(0.75f));

        // Costs nothing, with hit 100, critical 10 and effect 100, the same bases as the claw
        // skill.
        setCost(0);
        setHitBase(100);
        setCriticalBase(10);
        setEffectBase(100);
    }
}
