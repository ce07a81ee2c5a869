/*
 * Turns the result of a unit's action into log text, and only for skill actions; any other action
 * returns null. The first line names the skill's user and the skill. Each applied skill detail
 * then adds one indented line, worded by hit, critical and the skill's effect type. When a target
 * is no longer active, further lines report the defeat, the experience gained and any level-up.
 * Each of these lines is indented one step deeper than the one before.
 */
package net.ixbeza.dungeonspike.model.field.unit;

import java.util.ArrayList;
import java.util.List;

import net.ixbeza.dungeonspike.model.skill.EffectType;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.tuple.Point;
import net.ixbeza.dungeonspike.model.unit.battle.BattleUnit;
import net.ixbeza.dungeonspike.model.unit.data.UnitData;

public class SimpleActionLogGenerator implements ActionLogGenerator {

    @Override
    public List<String> generateLog(Unit.UnitActionResult actionResult) {
        // Stays null for actions other than skills, so callers get null and not an empty list.
        List<String> logs = null;
        Unit.UnitActionResult.ActionType actionType = actionResult.getActionType();
        // スキル以外の行動はログを出さない
        if (actionType == Unit.UnitActionResult.ActionType.SKILL) {
            logs = new ArrayList<>();
            Unit ownerUnit = actionResult.getActionedUnit();
            BattleUnit ownerBattleUnit = ownerUnit.getBattleUnit();
            UnitData ownerUnitData = ownerBattleUnit.getUnitData();
            String ownerName = ownerUnitData.getName();
            // For now the display name is just the unit data name.
            String ownerDisplayName = ownerName;

            Unit.UnitSkillDetail unitSkillDetail = actionResult.getSkillDetail();
            Skill skill = unitSkillDetail.getSkill();
            String skillName = skill.getName();

            String ownerActionMessage = ownerDisplayName + "使用" + skillName + "！" ;

            logs.add(ownerActionMessage);

            EffectType effectType = skill.getEffectType();
            // Effect type and ability are read once from the skill, so every target of one action
            // gets the same kind of wording.
            AbilityType effectAbilityType = skill.getEffectAbilityType();

            List<? extends Unit.AppliedSkillDetail> appliedSkillDetails = unitSkillDetail.getAppliedSkillDetails();
            for (Unit.AppliedSkillDetail detail : appliedSkillDetails) {
                Unit target = detail.getTarget();
                BattleUnit targetBattleUnit = target.getBattleUnit();

                Skill.SkillResult skillResult = detail.getSkillResult();

                String targetDisplayName = targetBattleUnit.getUnitData().getName();

                // The absolute value is used only in the non-damage wording; the damage line
                // prints the raw effect.
                int effect = Math.abs(skillResult.getEffect());
                // The leading space indents each target line under the announcement line.
                String message = " ";
                if (skillResult.isHit()) {
                    if (skillResult.isCritical()) {
                        message += "会心一击！";
                    }
                    if (effectType == EffectType.DAMAGE) {
                        message += targetDisplayName + "受到" + skillResult.getEffect() + "点伤害。";
                    } else {
                        message += targetDisplayName + "使用技能 " + effectAbilityType + "恢复了" + effect;
                        if (effectType == EffectType.RECOVER) {
                            message += "点。";
                        } else if (effectType == EffectType.SUPPORT) {
                            message += "上升。";
                        } else if (effectType == EffectType.DISTURB) {
                            message += "减少。";
                        } else {
                            // Any effect type other than the four handled here throws an
                            // AssertionError.
                            throw new AssertionError();
                        }
                    }
                } else {
                    message += targetDisplayName + "躲开了。";
                }
                logs.add(message);

                // Activity is checked after the effect is applied, so a target taken out by this
                // skill gets defeat, experience and level lines indented by two, three and four
                // spaces.
                if (!targetBattleUnit.isActive()) {
                    logs.add("  " + targetDisplayName + "倒下了。");
                    long exp = detail.getExp();
                    logs.add("   " + ownerDisplayName + "获得" + exp + "点经验值。");
                    int levelUp = detail.getLevelUp();
                    if (levelUp > 0) {
                        // This prints the owner's current level from its battle unit, not the
                        // number of levels gained.
                        logs.add("    " + ownerDisplayName + "等级提升到" + ownerBattleUnit.getLevel() + "。");
                    }
                }

            }
        }
        return logs;
    }

    /**
     * Formats a point as "(x, y)"; for example the point (3, 4) becomes "(3, 4)".
     */
    private static String pointToString(Point p) {
        return "(" + p.getX() + ", " + p.getY() + ")";
    }

}
