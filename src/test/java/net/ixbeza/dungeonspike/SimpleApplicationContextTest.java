/*
 * Checks the return-listener stack on a bare context: a return request runs and removes only the
 * most recent listener, and it does nothing while returns are locked. It then checks sceneMove on
 * a launched game. A move clears flash data and return listeners, and a second move requested
 * while a transition is still running is dropped.
 */
package net.ixbeza.dungeonspike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.ixbeza.dungeonspike.view.actor.GroupBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The scene move and the stack of return (BACK) listeners. */
@RunWith(RobolectricTestRunner.class)
public class SimpleApplicationContextTest {

    @Test
    public void requestReturnRunsTheLatestListenerOnce() {
        SimpleApplicationContext context = new SimpleApplicationContext();
        List<String> ran = new ArrayList<>();
        context.pushReturnListener(() -> ran.add("first"));
        context.pushReturnListener(() -> ran.add("second"));
        // Only the latest pushed listener runs, and it is popped, so the next request reaches the
        // earlier one.
        context.requestReturn();
        assertEquals(List.of("second"), ran);
        context.requestReturn();
        // An empty stack makes the request a no-op rather than an error.
        context.requestReturn(); // none left: nothing happens
        assertEquals(List.of("second", "first"), ran);
    }

    @Test
    public void requestReturnIsIgnoredWhileLockedAndKeepsTheListener() {
        SimpleApplicationContext context = new SimpleApplicationContext();
        List<String> ran = new ArrayList<>();
        context.pushReturnListener(() -> ran.add("pop-up"));
        context.setReturnLocked(true);
        context.requestReturn();
        assertTrue(ran.isEmpty());
        context.setReturnLocked(false);
        // The locked request left the listener on the stack, so it runs now.
        context.requestReturn();
        assertEquals(List.of("pop-up"), ran);
    }

    @Test
    public void sceneMoveDropsACallDuringTheMoveAndClearsFlashDataAndReturnListeners() {
        // Scene moves fade over frames, so this part needs the running game's context rather than
        // a bare one.
        try (GameDriver game = GameDriver.launch()) {
            ApplicationContext context = game.context();
            List<String> ran = new ArrayList<>();
            context.getFlashData().put("key", "value");
            context.pushReturnListener(() -> ran.add("back"));
            GroupBase first = new GroupBase(context);
            GroupBase second = new GroupBase(context);

            context.sceneMove(first);
            assertTrue(context.getFlashData().isEmpty());
            context.requestReturn();
            assertTrue("the listener was dropped by the move", ran.isEmpty());

            context.sceneMove(second); // the title is still fading out: dropped
            game.waitFor(() -> game.scene() == first, 120);
            // The extra frames let the fade-in finish, so the alpha checked below is fully opaque.
            game.device.frames(40);
            assertEquals(1f, first.getColor().a, 0f);
            assertFalse(context.getNowSceneGroup().getChildren().contains(second, true));

            context.sceneMove(second); // the move is over: this one goes through
            game.waitFor(() -> game.scene() == second, 120);
            assertFalse(context.getNowSceneGroup().getChildren().contains(first, true));
        }
    }
}
