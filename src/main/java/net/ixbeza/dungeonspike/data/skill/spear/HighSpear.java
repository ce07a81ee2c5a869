/*
 * Defines a spear skill that runs the shared spear policies first, then sets a penetrating line of
 * range 4 with the DIRECTION fire point, cost 2 and effect base 180. Its slash animation is larger
 * and lower-pitched than NormalSpear's.
 */
package net.ixbeza.dungeonspike.data.skill.spear;

import net.ixbeza.dungeonspike.data.effect.slash.BottomToTopSlashEffect;
import net.ixbeza.dungeonspike.model.skill.FirePointType;
import net.ixbeza.dungeonspike.model.skill.RangeType;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

public class HighSpear extends SpeerSkillBase {

    @Override
    protected void init(Dictionary dictionary) {
        // Base policies go first, so the skill-specific setters below run after them.
        super.init(dictionary);

        setName("烈火穿刺");
        setExplain("物理攻击。" +
                "使用枪附上烈火进行贯穿攻击。");
        setAnimationEffectData(new BottomToTopSlashEffect()
                .scale(3f)
                .pitch(0.75f)
                .color(1, 0.5f, 0.5f));
        setRangeType(RangeType.LINE);
        setRangePenetratable(true);
        setRange(4);
        setFirePointType(FirePointType.DIRECTION);
        setEffectArea(0);

        setCost(2);
        setHitBase(100);
        setCriticalBase(10);
        setEffectBase(180);
    }
}
