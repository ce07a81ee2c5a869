/*
 * Checks the player's experience table, the bonus points earned on level-up, how those points are
 * allocated to abilities and spent on skill levels. Some tests drive a ManualBattleUnit built on
 * the same Player data, so allocations and level-ups show up in its base and current abilities.
 * Refused allocations or skill level-ups must leave the points untouched.
 */
package net.ixbeza.dungeonspike.model.unit.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import net.ixbeza.dungeonspike.TestGdx;
import net.ixbeza.dungeonspike.data.unit.player.Player;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.unit.battle.ManualBattleUnit;

/** Experience table, level-up bonus points, their allocation and skill level-up cost. */
public class ManualUnitDataTest {
    /** Player ("adventurer"): HP 100, SP 10, 10 in the rest; 5 bonus points per level. */
    private ManualUnitData player;

    @Before
    public void setUp() {
        // TestGdx is installed before the Player is built.
        TestGdx.install();
        player = new Player();
    }

    private int allocated(AbilityType type) {
        return player.getAllocatedAbility().getAt(type);
    }

    @Test
    public void expTableLevelsUpAtThresholdsGrowingByTwentyPercent() {
        ExpTable table = new SimpleExpTable();
        // 27 is one short of the first threshold of 28, so no level is gained.
        assertEquals(0, table.addExp(27));
        assertEquals(1, table.getNowLevel());
        // addExp returns the number of levels gained.
        assertEquals(1, table.addExp(1)); // 28
        assertEquals(62, table.getNextExp()); // 28 + ceil(28 * 1.2)
        // The gap from 28 to 62 is 34, and ceil(34 * 1.2) = 41 puts the next threshold at 103; 128
        // passes both, giving level 4.
        assertEquals(2, table.addExp(100)); // 128 passes 62 and 103
        assertEquals(4, table.getNowLevel());
        assertEquals(153, table.getNextExp()); // 103 + ceil(41 * 1.2)
        // Level 4 spans 103 to 153; 128 is 25 into that span of 50.
        assertEquals(50, table.getNowLevelTotalExpPercent()); // 25 of 50
    }

    @Test
    public void levelUpGivesBonusPointsPerLevelAndRaisesBaseKeepingTheGap() {
        ManualBattleUnit unit = new ManualBattleUnit(player);
        unit.addNowAbility(AbilityType.HP, -50, true);

        // 62 exp reaches level 3, two levels at 5 bonus points each.
        assertEquals(2, unit.addExp(62));

        assertEquals(10, player.getBonusPoint());
        assertEquals(106, (int) unit.getBaseAbility().getAt(AbilityType.HP)); // 100 + 3 * (3 - 1)
        // The current HP keeps its gap of 50 below the new base of 106.
        assertEquals(56, (int) unit.getNowAbility().getAt(AbilityType.HP));
    }

    @Test
    public void allocationIsRefusedWithoutBonusPoints() {
        // The player starts with no bonus points, so nothing is allocated.
        assertFalse(player.allocateAbility(AbilityType.STR));
        assertEquals(0, allocated(AbilityType.STR));
        assertEquals(0, player.getBonusPoint());
    }

    @Test
    public void vitAddsOneHpAndEveryFourthMagOrMndPointAddsOneSp() {
        ManualBattleUnit unit = new ManualBattleUnit(player);
        // Six points, five of them spent below, leave 1.
        player.addBonusPoint(6);

        assertTrue(player.allocateAbility(AbilityType.VIT));
        assertEquals(1, allocated(AbilityType.HP));
        player.allocateAbility(AbilityType.MAG);
        player.allocateAbility(AbilityType.MND);
        player.allocateAbility(AbilityType.MAG);
        assertEquals(0, allocated(AbilityType.SP));
        player.allocateAbility(AbilityType.MND);
        // SP rises only on the fourth combined MAG or MND point.
        assertEquals(1, allocated(AbilityType.SP));
        assertEquals(2, allocated(AbilityType.MAG));
        assertEquals(1, player.getBonusPoint());

        unit.updateBaseAbility();
        // updateBaseAbility carries the allocation into the unit: base HP 101, current SP 11.
        assertEquals(101, (int) unit.getBaseAbility().getAt(AbilityType.HP));
        assertEquals(11, (int) unit.getNowAbility().getAt(AbilityType.SP));
    }

    @Test
    public void skillLevelUpCostsItsRequirementAndIsRefusedWhenShort() {
        Skill first = player.getSkills().get(0);
        player.addBonusPoint(4);

        // The first skill's level-up costs 3 of the 4 points.
        assertTrue(player.levelUpSkill(0)); // costs 3
        assertEquals(2, first.getLevel());
        assertEquals(1, player.getBonusPoint());

        // The next level costs 5, more than the 1 point left, and refused calls leave level and
        // points unchanged.
        assertFalse(player.levelUpSkill(0)); // now costs 5
        assertFalse(player.levelUpSkill(4)); // no fifth skill
        assertEquals(2, first.getLevel());
        assertEquals(1, player.getBonusPoint());
    }
}
