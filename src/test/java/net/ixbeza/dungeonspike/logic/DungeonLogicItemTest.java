/*
 * Drives DungeonLogic through TestGame's seeded tutorial floor to check items and artifacts. It
 * covers using, trashing and picking up bag items and the four-slot bag limit. It also covers
 * artifact pickups, which add to the run's id list or, once all 45 are held, fall back to an
 * ordinary item, and artifacts applied when a run starts. Turn cost is checked with
 * getElapsedTurn, and some tests also assert that a call hands back the same PlayerTurn.
 */
package net.ixbeza.dungeonspike.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import net.ixbeza.dungeonspike.TestGame;
import net.ixbeza.dungeonspike.TestGdx;
import net.ixbeza.dungeonspike.data.unit.player.Player;
import net.ixbeza.dungeonspike.model.field.cell.Cell;
import net.ixbeza.dungeonspike.model.field.cell.CellEventType;
import net.ixbeza.dungeonspike.model.item.Item;
import net.ixbeza.dungeonspike.model.item.ItemFactory;
import net.ixbeza.dungeonspike.model.item.ItemType;
import net.ixbeza.dungeonspike.model.item.artifact.ArtifactItem;
import net.ixbeza.dungeonspike.model.item.artifact.ArtifactProvider;
import net.ixbeza.dungeonspike.model.item.artifact.impl.common.AbilityUpArtifactFactory;
import net.ixbeza.dungeonspike.model.item.artifact.impl.common.SkillUpArtifactFactory;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.vector.DirectionType;
import net.ixbeza.dungeonspike.model.unit.battle.ManualBattleUnit;

/** Using, trashing and picking up items and artifacts, and artifacts applied at the start of a run. */
public class DungeonLogicItemTest {

    /**
     * Reads the current value of the player's ability, not the base value.
     */
    private static int now(TestGame game, AbilityType type) {
        return game.logic.getPlayerBattleUnit().getNowAbility().getAt(type);
    }

    /**
     * Sets both the event type and the item, since TestGame clears both from every cell.
     */
    private static Cell putItem(TestGame game, int x, int y, Item item) {
        Cell cell = game.cell(x, y);
        cell.setCellEventType(CellEventType.ITEM);
        cell.setItem(item);
        return cell;
    }

    @Test
    public void usingABagItemAppliesItsRecoveryUpToTheBaseAndCostsATurn() {
        TestGame game = new TestGame(); // bag: HP potion 60 % + 1, SP potion 30 % + 1
        ManualBattleUnit unit = game.logic.getPlayerBattleUnit();
        unit.addNowAbility(AbilityType.HP, -90, true);
        unit.addNowAbility(AbilityType.SP, -2, true);

        game.logic.getNowPlayerTurn().useItem(0);
        // HP 100 - 90 = 10, plus 60 % of base 100 plus 1 = 61, gives 71; the used potion leaves
        // the bag, so the SP potion moves to slot 0.
        assertEquals(71, now(game, AbilityType.HP));
        // Slot 0 again, now the SP potion: 30 % of base 10 plus 1 is 4.
        game.logic.getNowPlayerTurn().useItem(0);
        assertEquals(10, now(game, AbilityType.SP)); // 8 + 4, capped at 10

        assertTrue(game.logic.getPlayerItems().isEmpty());
        assertEquals(2, game.logic.getElapsedTurn());
        assertEquals(Arrays.asList("use:true", "use:true"), game.events);
    }

    @Test
    public void emptySlotOrBareCellFailsWithoutATurn() {
        TestGame game = new TestGame();
        DungeonLogic.PlayerTurn turn = game.logic.getNowPlayerTurn();

        // Slots 2 and 4 are empty with two items in the bag; each call reports false and hands
        // back the same turn.
        assertSame(turn, turn.useItem(2));
        assertSame(turn, turn.useItem(4));
        assertSame(turn, turn.trashItem(3));

        assertEquals(Arrays.asList("use:false", "use:false", "trash:false"), game.events);
        assertEquals(2, game.logic.getPlayerItems().size());
        assertEquals(8, game.logic.getPlayerUnitData().getBonusPoint()); // factor 5 + 3 at start
        assertEquals(0, game.logic.getElapsedTurn());
    }

    @Test
    public void bagTakesFourItemsAndTrashingGivesAPointAndPicksUpTheCellItem() {
        TestGame game = new TestGame();
        game.logic.getPlayerItems().add(new ItemFactory().createRandomItem());
        Item a = new ItemFactory().createRandomItem();
        Item b = new ItemFactory().createRandomItem();
        putItem(game, 4, 5, a);
        Cell cellB = putItem(game, 5, 5, b);
        // The player starts left of a and b, so two steps right walk onto each in turn.
        game.put(game.logic.getPlayerUnit(), 3, 5);

        game.logic.getNowPlayerTurn().move(DirectionType.RIGHT);
        game.logic.getNowPlayerTurn().move(DirectionType.RIGHT);
        // Three items plus a fill the four slots; with the bag full, b stays on its cell and that
        // pickup reports false.
        assertEquals(4, game.logic.getPlayerItems().size());
        assertSame(a, game.logic.getPlayerItems().get(3));
        assertSame(b, cellB.getItem());

        DungeonLogic.PlayerTurn turn = game.logic.getNowPlayerTurn();
        // Trashing slot 0 frees a slot, and b, the item under the player, is picked up at once and
        // appended at slot 3.
        assertSame(turn, turn.trashItem(0));

        assertEquals(Arrays.asList("pick:true", "pick:false", "trash:true", "pick:true"), game.events);
        assertEquals(9, game.logic.getPlayerUnitData().getBonusPoint());
        assertSame(b, game.logic.getPlayerItems().get(3));
        assertNull(cellB.getItem());
        assertNull(cellB.getCellEventType());
        // Only the two moves counted; trashing handed back the same turn.
        assertEquals(2, game.logic.getElapsedTurn());
    }

    @Test
    public void artifactPickupAddsANewIdToTheRunsListWithoutATurn() {
        List<Integer> ids = new ArrayList<>();
        // ids is passed in, so the pickup's new id shows up in this same list.
        TestGame game = new TestGame(new Player(), ids, false);
        Cell cell = putItem(game, 3, 3, new ArtifactItem());
        game.put(game.logic.getPlayerUnit(), 3, 3);
        DungeonLogic.PlayerTurn turn = game.logic.getNowPlayerTurn();

        assertSame(turn, turn.pickUpItem());

        assertEquals(1, ids.size());
        assertTrue(ArtifactProvider.getAllArtifactMap().containsKey(ids.get(0)));
        assertEquals(Arrays.asList("artifact:" + ids.get(0)), game.events);
        assertNull(cell.getItem());
        // The artifact goes to the id list, not the bag, which keeps its two starting items.
        assertEquals(2, game.logic.getPlayerItems().size());
    }

    @Test
    public void artifactPickupWithEveryArtifactHeldBecomesAnOrdinaryItem() {
        List<Integer> ids = new ArrayList<>(ArtifactProvider.getAllArtifactMap().keySet());
        TestGame game = new TestGame(new Player(), ids, false);
        putItem(game, 3, 3, new ArtifactItem());
        game.put(game.logic.getPlayerUnit(), 3, 3);

        game.logic.getNowPlayerTurn().pickUpItem();

        // With no new id left, the list stays at 45 and the pickup becomes a third bag item of a
        // non-artifact type.
        assertEquals(45, ids.size());
        assertEquals(Arrays.asList("pick:true"), game.events);
        assertEquals(3, game.logic.getPlayerItems().size());
        assertNotEquals(ItemType.ARTIFACT, game.logic.getPlayerItems().get(2).getItemType());
    }

    @Test
    public void thereAre45ArtifactsWithDistinctIds() {
        int made = AbilityUpArtifactFactory.createAbilityUpArtifacts().size()
                + SkillUpArtifactFactory.createSkillUpArtifacts().size();
        assertEquals(45, made);
        // The map holds as many keys as the factories make, so no two artifacts share an id.
        assertEquals(45, ArtifactProvider.getAllArtifactMap().size());
    }

    @Test
    public void runStartedWithArtifactsAppliesEachKnownIdOnlyWhenUsed() {
        // HP +6, STR +2, first skill +1 level, every skill +1 level, and an unknown id.
        List<Integer> ids = Arrays.asList(10001, 10201, 20001, 21001, 99999);
        // Each game gets its own copy of ids, since a run may add to its list.
        TestGame used = new TestGame(new Player(), new ArrayList<>(ids), true);
        TestGame unused = new TestGame(new Player(), new ArrayList<>(ids), false);

        // Four known ids apply; 99999 matches no artifact and is skipped.
        assertEquals(4, used.logic.getAppliedArtifacts().size());
        // Base and current HP are both 100 + 6 = 106.
        assertEquals(106, (int) used.logic.getPlayerBattleUnit().getBaseAbility().getAt(AbilityType.HP));
        assertEquals(106, now(used, AbilityType.HP));
        assertEquals(12, now(used, AbilityType.STR));
        // Skill 0 gets both the first-skill and the every-skill level: 1 + 1 + 1 = 3; skill 3 gets
        // only the latter, 1 + 1 = 2.
        assertEquals(3, used.logic.getPlayerUnitData().getSkills().get(0).getLevel());
        assertEquals(2, used.logic.getPlayerUnitData().getSkills().get(3).getLevel());

        assertTrue(unused.logic.getAppliedArtifacts().isEmpty());
        assertEquals(100, now(unused, AbilityType.HP));
        assertEquals(1, unused.logic.getPlayerUnitData().getSkills().get(0).getLevel());
    }

    @Test
    public void shortAttackSupportItemRaisesTheAbilityForOneMoreTurnThenExpires() {
        TestGame game = new TestGame();
        // Seed 1 fixes the sequence of random items, and so the loop's length, on every run.
        ItemFactory factory = TestGdx.seed(new ItemFactory(), 1);
        Item item;
        do {
            item = factory.createRandomItem();
        } while (item.getSupportRemainingTurn() != 1); // STR or MAG: 25 % + 25 for 1 turn
        AbilityType type = item.getEffectAbilityType();
        game.logic.getPlayerItems().add(0, item);

        game.logic.getNowPlayerTurn().useItem(0);
        assertEquals(37, now(game, type)); // 10 + (int) (10 * 0.25 + 25)
        // After standing one turn the raise expires, and STR or MAG falls back to 10.
        game.logic.getNowPlayerTurn().stand();
        assertEquals(10, now(game, type));
    }
}
