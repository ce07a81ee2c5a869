/*
 * Parent of the three spear skills; each calls this init through super.init to apply the physical
 * and melee attack policies.
 */
package net.ixbeza.dungeonspike.data.skill.spear;

import net.ixbeza.dungeonspike.model.skill.base.AbstractCreatableSkill;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

public class SpeerSkillBase extends AbstractCreatableSkill {

    @Override
    protected void init(Dictionary dictionary) {
        applyPhysicalPolicy();
        applyMeleeAttackPolicy();
    }
}
