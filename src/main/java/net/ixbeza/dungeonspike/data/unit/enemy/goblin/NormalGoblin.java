/*
 * Configures the NormalGoblin enemy through an init override. The override calls the base init
 * first, then sets a name, a description and an untinted GoblinImage. It writes starting integers
 * and per-level float gains for eight ability types into the base's ability objects. Its only
 * skill is NormalPunch, where the cat and mouse units use NormalClaw.
 */
package net.ixbeza.dungeonspike.data.unit.enemy.goblin;

import java.util.List;

import net.ixbeza.dungeonspike.data.image.uint.enemy.GoblinImage;
import net.ixbeza.dungeonspike.data.skill.fight.NormalPunch;
import net.ixbeza.dungeonspike.data.unit.enemy.EnemyUnitBase;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;

/**
 * 哥布林(ゴブリン)
 */
public class NormalGoblin extends EnemyUnitBase {
	@Override
	protected void init(Dictionary resource) {
		// The base init must run first so its setup exists before these values are written.
		super.init(resource);
		setName("哥布林");
		setExplain("低端魔物。擅长集体行动。");
		setImageData(new GoblinImage());
		MutableAbility<Integer> initialAbility = getInitialAbility();
		initialAbility.putAt(AbilityType.HP, 20);
		initialAbility.putAt(AbilityType.SP, 0);
		initialAbility.putAt(AbilityType.STR, 14);
		initialAbility.putAt(AbilityType.VIT, 7);
		initialAbility.putAt(AbilityType.DEX, 8);
		initialAbility.putAt(AbilityType.AGI, 8);
		initialAbility.putAt(AbilityType.MAG, 4);
		initialAbility.putAt(AbilityType.MND, 8);
		MutableAbility<Float> levelUpAbility = getLevelUpAbility();
		levelUpAbility.putAt(AbilityType.HP, 2.5f);
		levelUpAbility.putAt(AbilityType.SP, 0.f);
		// STR and VIT share a gain of 1.75, the largest after the 2.5 for HP.
		levelUpAbility.putAt(AbilityType.STR, 1.75f);
		levelUpAbility.putAt(AbilityType.VIT, 1.75f);
		levelUpAbility.putAt(AbilityType.DEX, 1.f);
		levelUpAbility.putAt(AbilityType.AGI, 1.f);
		// MAG and SP are the two abilities with zero per-level gain.
		levelUpAbility.putAt(AbilityType.MAG, 0.f);
		levelUpAbility.putAt(AbilityType.MND, 0.5f);
		List<Skill> skills = getMutableSkills();
		skills.add(new NormalPunch());
	}
}
