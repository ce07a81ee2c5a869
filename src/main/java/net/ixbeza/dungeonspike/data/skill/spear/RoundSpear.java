/*
 * Defines an area spear skill on top of the shared spear policies. It targets a CELL within a
 * square range of 1, with an effect area of 1 and penetration on, for cost 2 and effect base 160,
 * shown with a tinted round animation.
 */
package net.ixbeza.dungeonspike.data.skill.spear;

import net.ixbeza.dungeonspike.data.effect.round.RoundEffect;
import net.ixbeza.dungeonspike.model.skill.FirePointType;
import net.ixbeza.dungeonspike.model.skill.RangeType;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

public class RoundSpear extends SpeerSkillBase {

    @Override
    protected void init(Dictionary dictionary) {
        super.init(dictionary);

        setName("风薙");
        setExplain("物理攻击。" +
                "使用枪进行范围攻击。");
        setAnimationEffectData(new RoundEffect()
                .time(0.625f * 0.6f)
                .scale(2.5f)
                .alpha(0.75f)
                .pitch(0.75f)
                .color(0.5f, 1, 0.75f));
        setRangeType(RangeType.SQUARE);
        setRangePenetratable(true);
        setRange(1);
        setFirePointType(FirePointType.CELL);
        setEffectArea(1);

        setCost(2);
        setHitBase(100);
        setCriticalBase(10);
        setEffectBase(160);
    }
}
