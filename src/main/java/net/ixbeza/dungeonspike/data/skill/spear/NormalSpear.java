/*
 * Defines the basic spear attack on top of the shared spear policies: a non-penetrating line of
 * range 2 with the UNIT fire point, no area and effect base 100, drawn with a smaller,
 * higher-pitched slash.
 */
package net.ixbeza.dungeonspike.data.skill.spear;

import net.ixbeza.dungeonspike.data.effect.slash.BottomToTopSlashEffect;
import net.ixbeza.dungeonspike.model.skill.FirePointType;
import net.ixbeza.dungeonspike.model.skill.RangeType;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

public class NormalSpear extends SpeerSkillBase {

    @Override
    protected void init(Dictionary dictionary) {
        super.init(dictionary);

        setName("枪攻击");
        setExplain("物理攻击。" +
                "使用枪进行攻击。");
        setAnimationEffectData(new BottomToTopSlashEffect()
                .scale(2f)
                .pitch(1.25f));
        setRangeType(RangeType.LINE);
        setRangePenetratable(false);
        setRange(2);
        setFirePointType(FirePointType.UNIT);
        setEffectArea(0);

        // Zero cost, where HighSpear and RoundSpear each cost 2.
        setCost(0);
        setHitBase(100);
        setCriticalBase(10);
        setEffectBase(100);
    }
}
