/*
 * Checks SkillBase's formulas on bare instances with chosen hit, critical and effect bases, then
 * skills used in a seeded TestGame. The calculate methods give the hit rate, the critical rate,
 * the normal and critical effect, and the minimum effect. calculateRandomResult turns rates and
 * effect ranges into a SkillResult. levelUp raises the level, the bases and the point requirement.
 * The game tests check that an accepted skill costs SP and a turn and changes the target's HP, and
 * that a refused one changes nothing.
 */
package net.ixbeza.dungeonspike.model.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

import net.ixbeza.dungeonspike.TestGame;
import net.ixbeza.dungeonspike.logic.DungeonLogic;
import net.ixbeza.dungeonspike.model.field.unit.ManualUnit;
import net.ixbeza.dungeonspike.model.field.unit.Unit;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;

/** Hit, critical, effect and level-up rules of SkillBase, and skills used in a seeded game. */
public class SkillBaseTest {
    /**
     * Tolerance for the float comparisons below.
     */
    private static final float E = 1e-5f;

    private static SkillBase skill(int hitBase, int criticalBase, int effectBase) {
        SkillBase s = new SkillBase();
        s.setHitBase(hitBase);
        s.setCriticalBase(criticalBase);
        s.setEffectBase(effectBase);
        return s;
    }

    @Test
    public void hitFollowsTheOffenceDefenceRatioClampedToZeroToTwo() {
        // 20 against 10 gives 1.5; a tenfold ratio is capped at 2, and a 1-to-100 ratio with base
        // 10 is held at 0.
        assertEquals(1.5f, skill(100, 0, 100).calculateHit(20, 10), E);
        assertEquals(2f, skill(100, 0, 100).calculateHit(100, 10), E);
        assertEquals(0f, skill(10, 0, 100).calculateHit(1, 100), E);
    }

    @Test
    public void hitIsZeroWithoutBaseAndTwoWithoutDefence() {
        // Zero defence causes no failure: a zero base still gives 0, otherwise the result goes to
        // the cap of 2.
        assertEquals(0f, skill(0, 0, 100).calculateHit(10, 0), E);
        assertEquals(2f, skill(100, 0, 100).calculateHit(10, 0), E);
    }

    @Test
    public void criticalFollowsTheRatioClampedToZeroToOne() {
        // With base 10, 20 against 10 gives 0.6; the result is capped at 1 and held at 0, zero
        // defence reaches 1, and a zero base gives 0.
        assertEquals(0.6f, skill(100, 10, 100).calculateCritical(20, 10), E);
        assertEquals(1f, skill(100, 10, 100).calculateCritical(100, 10), E);
        assertEquals(0f, skill(100, 10, 100).calculateCritical(1, 100), E);
        assertEquals(1f, skill(100, 10, 100).calculateCritical(1, 0), E);
        assertEquals(0f, skill(100, 0, 100).calculateCritical(100, 1), E);
    }

    @Test
    public void effectIsTheLargerFormulaHalvedAndAtLeastOne() {
        // For base 150 the two candidates are 30 * 1.5 - 10 = 35 and 1.5 * (30 - 10) = 30; the
        // larger, 35, halves to 17 with the fraction dropped.
        assertEquals(17, skill(100, 0, 150).calculateNormalEffect(30, 10)); // 30*1.5-10 = 35
        // For base 50 the candidates are 15 - 10 = 5 and 10, so the result is 10 halved.
        assertEquals(5, skill(100, 0, 50).calculateNormalEffect(30, 10)); // 0.5*(30-10) = 10
        // Both candidates fall below 1, so the floor of 1 applies; a zero effect base gives 0, so
        // the floor does not lift it.
        assertEquals(1, skill(100, 0, 150).calculateNormalEffect(5, 50));
        assertEquals(0, skill(100, 0, 0).calculateNormalEffect(30, 10));
    }

    @Test
    public void criticalEffectCutsDefenceByTheBetterRateAndMultiplies() {
        SkillBase s = skill(100, 0, 100);
        assertEquals(10, s.calculateCriticalEffect(30, 10, 1f, 0f)); // no critical: normal effect
        assertEquals(20, s.calculateCriticalEffect(30, 10, 1f, 1f)); // doubled
        // (100 - 64) halved gives 18.
        assertEquals(18, s.calculateCriticalEffect(100, 80, 1f, 0.2f)); // defence 80 -> 64
        // The better rate is the hit surplus 0.9 rather than the critical 0.2, so defence 80 keeps
        // a tenth, 8, and (100 - 8) halved gives 46.
        assertEquals(46, s.calculateCriticalEffect(100, 80, 1.9f, 0.2f)); // hit surplus 0.9 -> 8
    }

    @Test
    public void minimumEffectShrinksWithHitBelowOne() {
        // 17 scaled by a hit of 0.5 gives 8.5 and keeps 8; a hit of 1.5 leaves 17 unscaled.
        assertEquals(8, new SkillBase().calcrateMinEffect(17, 0.5f));
        assertEquals(17, new SkillBase().calcrateMinEffect(17, 1.5f));
    }

    @Test
    public void randomResultMissesAtZeroHitAndDrawsFromTheChosenRange() {
        SkillBase s = new SkillBase();
        // Seed 5 makes the draws repeatable; a zero hit fails even with a critical rate of 1.
        s.getRandomHelper().setRandom(new Random(5));
        assertSame(Skill.SkillResult.FAILED, s.calculateRandomResult(0f, 1f, 3, 6, 9, 12));
        // Fifty rounds sample many draws: hit 2 always hits, and the critical rate picks the 3 to
        // 6 or the 9 to 12 range.
        for (int i = 0; i < 50; i++) {
            Skill.SkillResult normal = s.calculateRandomResult(2f, 0f, 3, 6, 9, 12);
            Skill.SkillResult critical = s.calculateRandomResult(2f, 1f, 3, 6, 9, 12);
            assertTrue(normal.isHit() && !normal.isCritical());
            assertTrue(normal.getEffect() >= 3 && normal.getEffect() <= 6);
            assertTrue(critical.isHit() && critical.isCritical());
            assertTrue(critical.getEffect() >= 9 && critical.getEffect() <= 12);
        }
    }

    @Test
    public void levelUpRaisesCostAndBasesAndKeepsZeroBasesAtZero() {
        SkillBase s = skill(100, 0, 100);
        s.levelUp();
        assertEquals(2, s.getLevel());
        // 7.5 and 2.5 both lose their fractions, giving 107 and 102, while a zero critical base
        // stays 0.
        assertEquals(107, s.getEffectBase()); // free skill: +10 % * 0.75
        assertEquals(102, s.getHitBase()); // free skill: +5 % * 0.5
        assertEquals(0, s.getCriticalBase());
        // The requirement starts at 3 and is 5 after the first level-up.
        assertEquals(5, s.getRequirePoint());
        s.levelUp();
        s.levelUp();
        s.levelUp();
        assertEquals(12, s.getRequirePoint()); // 3, 5, 7, 9, 12
    }

    @Test
    public void levelUpEffectGrowsWithCostUpToCostTwo() {
        SkillBase s = skill(100, 0, 100);
        s.setCost(1);
        // At cost 1 the effect and hit values are 10 and 7, against the 7 and 2 the free skill
        // gained above; cost 9 gives the same 11 as cost 2, so cost counts only up to 2.
        assertEquals(10, s.levelUpEffect());
        assertEquals(7, s.levelUpHit());
        s.setCost(2);
        assertEquals(11, s.levelUpEffect());
        s.setCost(9);
        assertEquals(11, s.levelUpEffect());
    }

    @Test
    public void skillOnAnEnemyInRangePaysSpTakesATurnAndDealsItsEffect() {
        TestGame game = new TestGame();
        ManualUnit player = game.logic.getPlayerUnit();
        Skill fire = game.logic.getPlayerUnitData().getSkills().get(2); // magic, range 2, cost 1
        ((SkillBase) fire).getRandomHelper().setRandom(new Random(1));
        game.put(player, 3, 5);
        Unit mouse = game.addMouse(5, 5, 18);
        DungeonLogic.PlayerTurn turn = game.logic.getNowPlayerTurn();

        // The skill is accepted, so a new turn comes back.
        assertNotSame(turn, turn.applySkill(fire, 5, 5));

        assertEquals(1, game.logic.getElapsedTurn());
        // The player's 10 SP minus the cost of 1.
        assertEquals(9, (int) player.getBattleUnit().getNowAbility().getAt(AbilityType.SP));
        Skill.SkillResult result = game.actions.get(0).getSkillDetail()
                .getAppliedSkillDetails().get(0).getSkillResult();
        assertEquals(5, result.getEffect()); // MAG 10 * 1.5 - MND-based defence 4 = 11, halved
        // The mouse started with 18 HP and lost the 5.
        assertEquals(13, (int) mouse.getBattleUnit().getNowAbility().getAt(AbilityType.HP));
    }

    @Test
    public void skillWithoutSpOutOfRangeOrBehindAUnitIsRefusedWithoutATurn() {
        TestGame game = new TestGame();
        ManualUnit player = game.logic.getPlayerUnit();
        Skill shot = game.logic.getPlayerUnitData().getSkills().get(1); // line, range 4, blocked by units
        Skill fire = game.logic.getPlayerUnitData().getSkills().get(2);
        game.put(player, 2, 5);
        game.addMouse(3, 5, 18);
        game.addMouse(4, 5, 18);
        game.addMouse(5, 5, 18);
        DungeonLogic.PlayerTurn turn = game.logic.getNowPlayerTurn();

        // The mouse at (3, 5) stands in the line to (4, 5), so the shot is refused.
        assertSame(turn, turn.applySkill(shot, 4, 5));
        // (5, 5) is three cells away, beyond the range of 2.
        assertSame(turn, turn.applySkill(fire, 5, 5));
        player.getBattleUnit().getNowAbility().putAt(AbilityType.SP, 0);
        // The target is now in range, but with no SP the skill is still refused.
        assertSame(turn, turn.applySkill(fire, 4, 5));

        assertEquals(0, game.logic.getElapsedTurn());
        assertTrue(game.actions.isEmpty());
    }

    @Test
    public void killedEnemyLeavesTheFloorWithoutActingAndGivesExp() {
        TestGame game = new TestGame();
        ManualUnit player = game.logic.getPlayerUnit();
        Skill attack = game.logic.getPlayerUnitData().getSkills().get(0); // hit 110 %: never misses here
        ((SkillBase) attack).getRandomHelper().setRandom(new Random(1));
        game.put(player, 3, 5);
        Unit mouse = game.addMouse(4, 5, 2, 1);

        game.logic.getNowPlayerTurn().applySkill(attack, 4, 5);

        // The mouse is inactive, gone from the unit list and from its cell, and recorded no action
        // after the player's.
        assertFalse(mouse.getBattleUnit().isActive());
        assertEquals(1, game.area().getUnits().size());
        assertNull(game.cell(4, 5).getUnit());
        assertEquals(1, game.actions.size());
        assertEquals(5, game.logic.getPlayerUnitData().getExpTable().getTotalExp()); // 4 * 1.2^2
    }
}
