/*
 * Defines a whole-body melee punch skill that costs 1, animated by a punch effect with pitch
 * 0.375, color 1, 1, 0.75 and rotatable turned off.
 */
package net.ixbeza.dungeonspike.data.skill.fight;

import net.ixbeza.dungeonspike.data.effect.punch.NormalPunchEffect;
import net.ixbeza.dungeonspike.data.skill.melee.MeleeSkillBase;
import net.ixbeza.dungeonspike.gdx.effect.base.AbstractCreatableEffectData;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

/**
 * 全身を使った攻撃
 *
 */
public class HighPunch extends MeleeSkillBase {

    @Override
    protected void init(Dictionary dictionary) {
        super.init(dictionary);
        setName("跳压");
        setExplain("物理攻击。使用全身进行攻击。高会心，低命中。");
        // 攻撃時のアニメーションを設定。
        AbstractCreatableEffectData effect = new NormalPunchEffect()
            .pitch(0.375f)
            .color(1,1,0.75f)
            .rotatable(false);
        // The 180-degree rotation is set on the built effect after the chained settings.
        effect.setAnimationRotation(180);
        setAnimationEffectData(effect);

        // Hit base 60 is lower, and critical 30 and effect 150 are higher, than the basic punch's
        // 100, 10 and 100.
        setCost(1);
        setHitBase(60);
        setCriticalBase(30);
        setEffectBase(150);
    }
}
