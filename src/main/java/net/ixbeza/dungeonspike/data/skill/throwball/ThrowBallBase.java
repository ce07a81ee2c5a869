/*
 * Parent of the throwing skills; its init applies the physical policy but, unlike the spear base,
 * no melee policy.
 */
package net.ixbeza.dungeonspike.data.skill.throwball;

import net.ixbeza.dungeonspike.model.skill.base.AbstractCreatableSkill;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

public class ThrowBallBase extends AbstractCreatableSkill {

    @Override
    protected void init(Dictionary dictionary) {
        applyPhysicalPolicy();
    }
}
