/*
 * Defines a thrown-stone skill on the physical policy from ThrowBallBase. It uses a
 * non-penetrating line of range 3 with the UNIT fire point and no cost, and its hit (70), critical
 * (5) and effect (75) bases are all lower than the spear skills'.
 */
package net.ixbeza.dungeonspike.data.skill.throwball;

import net.ixbeza.dungeonspike.data.effect.shot.NormalShotEffect;
import net.ixbeza.dungeonspike.model.skill.FirePointType;
import net.ixbeza.dungeonspike.model.skill.RangeType;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

public class NormalThrowBall extends ThrowBallBase {

    @Override
    protected void init(Dictionary dictionary) {
        super.init(dictionary);

        setName("投石");
        setExplain("物理攻击。" +
                "投掷石头进行远距离攻击。");
        setAnimationEffectData(new NormalShotEffect()
                .scale(0.5f));
        setFirePointType(FirePointType.UNIT);
        setRangeType(RangeType.LINE);
        setRangePenetratable(false);
        setRange(3);
        setEffectArea(0);

        setCost(0);
        setHitBase(70);
        setCriticalBase(5);
        setEffectBase(75);
    }
}
