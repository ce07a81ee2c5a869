/*
 * Drives a TestGame's DungeonLogic through PlayerTurn handles and checks the turn count, the
 * recorded action results, the floor number and the clear and game-over checks. A refused action
 * hands back the same PlayerTurn. An accepted one ends the round and installs a new PlayerTurn as
 * the current one, so tests compare turns by identity to tell the two cases apart. game.actions
 * collects the action results of each round in the order the units acted.
 */
package net.ixbeza.dungeonspike.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Random;

import org.junit.Test;

import net.ixbeza.dungeonspike.TestGame;
import net.ixbeza.dungeonspike.model.field.unit.ManualUnit;
import net.ixbeza.dungeonspike.model.field.unit.Unit;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.skill.SkillBase;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;

/** Turn advance, the order units act in, floor change and the clear / game-over checks. */
public class DungeonLogicTurnTest {
    /**
     * JUnit 4 creates a new instance for each test method, so every test starts from a fresh game
     * on floor 0.
     */
    private final TestGame game = new TestGame();
    private final ManualUnit player = game.logic.getPlayerUnit();

    private Skill attack() {
        Skill attack = game.logic.getPlayerUnitData().getSkills().get(0); // melee, never misses a mouse
        ((SkillBase) attack).getRandomHelper().setRandom(new Random(1));
        return attack;
    }

    @Test
    public void standEndsTheTurnAndHandsOverANewOne() {
        DungeonLogic.PlayerTurn turn = game.logic.getNowPlayerTurn();

        DungeonLogic.PlayerTurn next = turn.stand();

        assertNotSame(turn, next);
        assertSame(next, game.logic.getNowPlayerTurn());
        assertEquals(1, game.logic.getElapsedTurn());
        // Index 0 holds the player's result because the player acts first in the round.
        assertEquals(Unit.UnitActionResult.ActionType.STAND, game.actions.get(0).getActionType());
    }

    @Test
    public void enemiesActOnceEachAfterThePlayer() {
        game.put(player, 2, 5);
        Unit first = game.addMouse(8, 8, 18);
        Unit second = game.addMouse(8, 2, 18);

        game.logic.getNowPlayerTurn().stand();

        // Three results: the player, then the two mice in the order they were added.
        assertEquals(3, game.actions.size());
        assertSame(player, game.actions.get(0).getActionedUnit());
        assertSame(first, game.actions.get(1).getActionedUnit());
        assertSame(second, game.actions.get(2).getActionedUnit());
    }

    @Test
    public void actionAllUnitsSkipsAUnitKilledEarlierInTheRound() {
        game.put(player, 3, 5);
        // This mouse is created with 1 in place of the 18 used elsewhere, and the single seeded
        // attack below removes it.
        Unit mouse = game.addMouse(4, 5, 1);
        assertTrue(player.setPlanSkill(game.area(), attack(), 4, 5));

        // The planned attack runs first, so the killed mouse produces no result of its own in this
        // round.
        List<Unit.UnitActionResult> results = game.area().getAreaController().actionAllUnits();

        assertEquals(1, results.size());
        assertSame(player, results.get(0).getActionedUnit());
        assertFalse(game.area().getUnits().contains(mouse));
    }

    @Test
    public void stairTakesThePlayerDownAndHealsAnEighthOnlyFromTheStairCell() {
        game.put(player, 3, 3);
        // Lowering HP by 50 from the player's 100 leaves 50, which sets up the heal check below.
        game.logic.getPlayerBattleUnit().addNowAbility(AbilityType.HP, -50, true);
        DungeonLogic.PlayerTurn turn = game.logic.getNowPlayerTurn();

        // There is no stair under the player yet, so the turn is refused and the floor stays at 0.
        assertSame(turn, turn.descendStair());
        assertEquals(0, game.logic.getNowFloorNum());

        game.cell(3, 3).setStair(true);
        assertNotSame(turn, turn.descendStair());

        assertEquals(1, game.logic.getNowFloorNum());
        assertSame(player, game.cell(player.getAreaX(), player.getAreaY()).getUnit());
        // An eighth of 100 is 12.5, and 50 plus that gives 62, so the fraction is dropped.
        assertEquals(62, (int) player.getBattleUnit().getNowAbility().getAt(AbilityType.HP));
        // The descent leaves the elapsed-turn count at 0.
        assertEquals(0, game.logic.getElapsedTurn());
    }

    @Test
    public void dungeonIsClearedOnlyOnTheLastFloorWithThePlayerAlone() {
        assertFalse(game.logic.getNowPlayerTurn().checkDungeonClear()); // alone, but floor 0
        while (!game.logic.isLastFloor()) {
            // descendDungeonStair moves down a floor without needing a stair cell, so this loop
            // reaches the last floor directly.
            game.logic.descendDungeonStair();
        }
        // The test treats the second unit on the last floor as the boss; while it is alive the
        // clear check fails.
        Unit boss = game.area().getUnits().get(1);
        assertFalse(game.logic.getNowPlayerTurn().checkDungeonClear());

        // Opening two adjacent cells and setting the boss's HP to 1 lets one seeded attack from
        // the neighbouring cell kill it.
        game.cell(1, 1).setWall(false);
        game.cell(2, 1).setWall(false);
        game.put(player, 1, 1);
        game.put(boss, 2, 1);
        boss.getBattleUnit().computeNowAbility(AbilityType.HP, hp -> 1, false);
        DungeonLogic.PlayerTurn next = game.logic.getNowPlayerTurn().applySkill(attack(), 2, 1);

        assertTrue(next.checkDungeonClear());
    }

    @Test
    public void gameIsOverOnceThePlayerHasNoHp() {
        DungeonLogic.PlayerTurn turn = game.logic.getNowPlayerTurn();
        assertFalse(turn.checkGameOver());

        game.logic.getPlayerBattleUnit().addNowAbility(AbilityType.HP, -1000, false);

        // The same turn object now reports game over, so the check reads the player's current HP
        // rather than a copy taken when the turn was made.
        assertTrue(turn.checkGameOver());
    }
}
