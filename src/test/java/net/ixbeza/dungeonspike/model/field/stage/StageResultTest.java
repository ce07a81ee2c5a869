/*
 * Builds finished tutorial runs and checks how StageResult ranks them, when a run counts as a
 * success and which results StageResultsSaveData keeps. run plays a TestGame with a chosen number
 * of artifacts, standing turns, reached floor and extra experience. result wraps that game's logic
 * in a StageResult.
 */
package net.ixbeza.dungeonspike.model.field.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import net.ixbeza.dungeonspike.TestGame;
import net.ixbeza.dungeonspike.data.unit.player.Player;
import net.ixbeza.dungeonspike.model.item.artifact.ArtifactProvider;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.save.impl.StageResultsSaveData;

/** Result of a tutorial run (5 floors): success, ranking order and the kept best five. */
public class StageResultTest {

    private static TestGame run(int floor, int artifacts, int turns, long exp) {
        // Takes the first given number of artifact ids in the key order of the artifact map.
        List<Integer> ids = new ArrayList<>(ArtifactProvider.getAllArtifactMap().keySet()).subList(0, artifacts);
        TestGame game = new TestGame(new Player(), new ArrayList<>(ids), true);
        for (int i = 0; i < turns; i++) {
            game.logic.getNowPlayerTurn().stand();
        }
        // The floor argument counts from 1, so floor 3 means descending until the floor index is
        // 2.
        while (game.logic.getNowFloorNum() + 1 < floor) {
            game.logic.descendDungeonStair();
        }
        game.logic.getPlayerBattleUnit().addExp(exp);
        return game;
    }

    private static StageResult result(int floor, int artifacts, int turns, long exp) {
        return new StageResult(run(floor, artifacts, turns, exp).logic);
    }

    @Test
    public void ranksByFloorThenFewerArtifactsThenFewerTurnsThenMoreExp() {
        // Listed best first; reversing the list and sorting it must restore this order, which
        // tests compareTo key by key.
        List<StageResult> expected = Arrays.asList(
                result(3, 2, 2, 0),
                result(2, 0, 3, 0),
                result(2, 1, 0, 0),
                result(2, 1, 1, 50),
                result(2, 1, 1, 10));
        List<StageResult> sorted = new ArrayList<>(expected);
        Collections.reverse(sorted);
        Collections.sort(sorted);

        assertEquals(expected, sorted);
        // A run matching on floor, artifacts, turns and experience compares as equal.
        assertEquals(0, expected.get(4).compareTo(result(2, 1, 1, 10)));
    }

    @Test
    public void runSucceedsOnlyOnTheLastFloorWithThePlayerAlive() {
        // The tutorial has 5 floors, so reaching floor 5 with the player alive is a success and
        // floor 4 is not.
        assertTrue(result(5, 0, 0, 0).isSucceed());
        assertFalse(result(4, 0, 0, 0).isSucceed());

        TestGame dead = run(5, 0, 0, 0);
        dead.logic.getPlayerBattleUnit().addNowAbility(AbilityType.HP, -1000, false);
        assertFalse(new StageResult(dead.logic).isSucceed());
    }

    @Test
    public void saveDataKeepsTheBestFiveInRankOrder() {
        StageResultsSaveData data = new StageResultsSaveData();
        data.initialize();
        // Seven runs differ only in turns, and fewer turns rank higher, so the runs with 5 and 6
        // turns must drop out.
        for (int turns : new int[] {3, 0, 5, 1, 4, 2, 6}) {
            data.addStageResult(result(1, 0, turns, 0));
        }

        List<Integer> turns = new ArrayList<>();
        for (StageResult r : data.getUnmodifiableStageResults()) {
            turns.add(r.getElapsedTurn());
        }
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), turns);
    }
}
