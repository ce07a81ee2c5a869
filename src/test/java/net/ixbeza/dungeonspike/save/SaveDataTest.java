/*
 * Exercises the save classes against the app's local storage under a launched GameDriver: each
 * test writes or plants a file, then reads it back through a fresh instance, so nothing is
 * answered from the writer's memory. openHandles counts this process's descriptors that resolve to
 * a save file, so a test can assert that save, load and a failed load all close their streams. The
 * last test relaunches the game several times on one temporary storage directory, so what one
 * launch or step leaves on disk is what the next launch's title screen finds.
 */
package net.ixbeza.dungeonspike.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ixbeza.dungeonspike.GameDriver;
import net.ixbeza.dungeonspike.data.stage.NormalMouseStageData;
import net.ixbeza.dungeonspike.data.unit.player.SwordMan;
import net.ixbeza.dungeonspike.logic.DungeonLogic;
import net.ixbeza.dungeonspike.model.field.stage.StageResult;
import net.ixbeza.dungeonspike.save.impl.AdvanceSaveData;
import net.ixbeza.dungeonspike.save.impl.ArtifactSaveData;
import net.ixbeza.dungeonspike.save.impl.DungeonSaveData;
import net.ixbeza.dungeonspike.save.impl.GameConfigData;
import net.ixbeza.dungeonspike.save.impl.StageResultsSaveData;
import net.ixbeza.dungeonspike.save.impl.TipsSaveData;
import net.ixbeza.dungeonspike.view.scene.title.TitleScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The save files under save/ in the app's local storage: written, read back, missing, broken. */
@RunWith(RobolectricTestRunner.class)
public class SaveDataTest {

    /**
     * Builds a run that has really started (sword character, normal mouse stage, no artifacts,
     * last flag false), so DungeonSaveData has a full logic object to serialize; the round-trip
     * later expects stage id "2" and that character's name back from it.
     */
    private static DungeonLogic startedLogic() {
        DungeonLogic logic = new DungeonLogic();
        logic.start(new SwordMan(), new NormalMouseStageData(), new ArrayList<>(), false);
        return logic;
    }

    /** How many of this process's open files are the local file. */
    private static int openHandles(String localPath) throws IOException {
        // Canonicalized because the entries under /proc/self/fd link to resolved absolute paths;
        // comparing them with a relative or symlinked path would count zero even while the file is
        // open, and the handle assertions would then prove nothing.
        Path file = Gdx.files.local(localPath).file().getCanonicalFile().toPath();
        int open = 0;
        // Each entry of /proc/self/fd is a symbolic link from one open descriptor to what it has
        // open, so counting the links that resolve to the file counts its open handles; this needs
        // a Linux-style /proc.
        try (DirectoryStream<Path> fds = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path fd : fds) {
                try {
                    // The descriptor held by this directory stream points at the fd directory
                    // itself, not at the save file, so listing does not add to the count.
                    if (Files.readSymbolicLink(fd).equals(file)) open++;
                } catch (IOException e) {
                    // closed while listed
                }
            }
        }
        return open;
    }

    /**
     * Every save type is written by one instance and read by another, checking both the returned
     * flags and the values.
     */
    @Test
    public void eachSaveIsReadBackAsWritten() throws Exception {
        try (GameDriver game = GameDriver.launch()) {
            AdvanceSaveData advance = new AdvanceSaveData();
            advance.setAdvance(5);
            // save reports success and the file appears under the fixed name save/advance_data_;
            // its handle count is checked right after saving and again after loading.
            assertTrue(advance.save());
            assertTrue(Gdx.files.local("save/advance_data_").exists());
            assertEquals("saving leaves no file open", 0, openHandles("save/advance_data_"));
            AdvanceSaveData advanceRead = new AdvanceSaveData();
            assertTrue(advanceRead.load());
            assertEquals(5, advanceRead.getAdvance());
            assertEquals("loading leaves no file open", 0, openHandles("save/advance_data_"));

            ArtifactSaveData artifacts = new ArtifactSaveData();
            // The read-back must give 3 then 1, so the list keeps insertion order rather than
            // sorting.
            artifacts.setArtifactIds(new ArrayList<>(Arrays.asList(3, 1)));
            artifacts.save();
            ArtifactSaveData artifactsRead = new ArtifactSaveData();
            assertTrue(artifactsRead.load());
            assertEquals(Arrays.asList(3, 1), artifactsRead.getArtifactIds());

            GameConfigData config = new GameConfigData();
            config.setActionButtonLeft(false);
            config.setSoundVolume(0.25f);
            config.save();
            GameConfigData configRead = new GameConfigData();
            assertTrue(configRead.load());
            assertFalse(configRead.isActionButtonLeft());
            // A delta of zero works because 0.25 is exactly representable as a float, so the
            // stored value must come back bit for bit.
            assertEquals(0.25f, configRead.getSoundVolume(), 0f);

            TipsSaveData tips = new TipsSaveData();
            tips.initialize();
            // Adds 4, 2, 4 after initialize; the expected read-back [4, 2] means the stored
            // collection drops the repeated 4 and keeps first-insertion order, compared through an
            // ArrayList copy whatever collection getTipsOrdinals returns.
            tips.getTipsOrdinals().addAll(Arrays.asList(4, 2, 4));
            tips.save();
            TipsSaveData tipsRead = new TipsSaveData();
            assertTrue(tipsRead.load());
            assertEquals(Arrays.asList(4, 2), new ArrayList<>(tipsRead.getTipsOrdinals()));

            DungeonSaveData dungeon = new DungeonSaveData();
            dungeon.setDungeonLogic(startedLogic());
            // The expired flag is persisted with the logic; the last test relies on a saved
            // expired run leaving continue off.
            dungeon.setExpired(true);
            assertTrue(dungeon.save());
            DungeonSaveData dungeonRead = new DungeonSaveData();
            assertTrue(dungeonRead.load());
            assertTrue(dungeonRead.isExpired());
            // Reaching the stage id and the character's name through the read logic shows the
            // object graph came back, not just the flags.
            assertEquals("2", dungeonRead.getDungeonLogic().getStageData().getId());
            assertEquals("剑士", dungeonRead.getDungeonLogic().getPlayerUnit().getBattleUnit().getUnitData().getName());
        }
    }

    /**
     * Six results with set turn counts go into one stage's save; only the best five come back,
     * ordered by fewest turns.
     */
    @Test
    public void stageResultsKeepTheBestFivePerStage() throws Exception {
        try (GameDriver game = GameDriver.launch()) {
            DungeonLogic logic = startedLogic();
            StageResultsSaveData results = new StageResultsSaveData();
            results.initialize();
            // Reflection writes elapsedTurn after construction, so the six results differ only in
            // their turn count.
            Field turns = StageResult.class.getDeclaredField("elapsedTurn");
            turns.setAccessible(true);
            // Six values, one more than are kept: 60, the most turns, must be dropped, and the
            // rest return as 10, 20, 30, 40, 50 whatever the insertion order 40, 10, 60, 30, 50,
            // 20.
            for (int elapsed : new int[] {40, 10, 60, 30, 50, 20}) { // fewer turns rank higher
                StageResult result = new StageResult(logic);
                turns.setInt(result, elapsed);
                results.addStageResult(result);
            }
            // The stage id is the file suffix: saving with "2" writes save/stage_results_2.
            assertTrue(results.save("2"));
            assertTrue(Gdx.files.local("save/stage_results_2").exists());

            StageResultsSaveData read = new StageResultsSaveData();
            assertTrue(read.loadOrInitialize("2"));
            List<Integer> kept = new ArrayList<>();
            for (StageResult result : read.getUnmodifiableStageResults()) kept.add(result.getElapsedTurn());
            assertEquals(Arrays.asList(10, 20, 30, 40, 50), kept);
            // No file was written for stage "1", so its load is false: each stage id has its own
            // file.
            assertFalse("another stage's results are apart", new StageResultsSaveData().load("1"));
        }
    }

    @Test
    public void missingOrBrokenFilesFallBackToTheDefaults() throws Exception {
        try (GameDriver game = GameDriver.launch()) {
            AdvanceSaveData advance = new AdvanceSaveData();
            // With no advance file, exists and load are false; loadOrInitialize still returns
            // false to report that nothing was loaded, yet leaves the object initialized with
            // advance 1.
            assertFalse(advance.exists());
            assertFalse(advance.load());
            assertFalse(advance.loadOrInitialize());
            assertTrue(advance.isInitialized());
            assertEquals(1, advance.getAdvance());

            GameConfigData config = new GameConfigData();
            assertFalse(config.loadOrInitialize());
            assertTrue(config.isActionButtonLeft());
            // The config defaults are action buttons on the left and volume 1.
            assertEquals(1f, config.getSoundVolume(), 0f);

            // Seven arbitrary bytes replace the advance file; load must return false rather than
            // throw, close the file, and loadOrInitialize must fall back to advance 1.
            Gdx.files.local("save/advance_data_").writeBytes(new byte[] {1, 2, 3, 4, 5, 6, 7}, false);
            advance = new AdvanceSaveData();
            assertFalse("garbage bytes do not load", advance.load());
            assertEquals("a failed load leaves no file open", 0, openHandles("save/advance_data_"));
            assertFalse(advance.loadOrInitialize());
            assertEquals(1, advance.getAdvance());

            // A well-formed Java serialization stream holding a Long and a String: it parses, but
            // its content does not match, and the load still falls back to advance 1.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(1L);
                out.writeObject("not an Integer");
            }
            Gdx.files.local("save/advance_data_").writeBytes(bytes.toByteArray(), false);
            advance = new AdvanceSaveData();
            assertFalse("a stream of the wrong content falls back too", advance.loadOrInitialize());
            assertEquals(1, advance.getAdvance());

            // delete returns true once it has removed the file, after which exists is false.
            assertTrue(advance.delete());
            assertFalse(advance.exists());
        }
    }

    /**
     * Three launches share one storage directory: the first writes an expired run save, the second
     * must find continue off, and the third does after the file is replaced by bytes that do not
     * load.
     */
    @Test
    public void anExpiredOrBrokenRunSaveLeavesContinueOff() throws Exception {
        // One directory for all three launches, so the second and third read what the earlier
        // steps left in it.
        Path storage = Files.createTempDirectory("storage");
        try (GameDriver game = GameDriver.launch(storage)) {
            DungeonSaveData dungeon = new DungeonSaveData();
            dungeon.setDungeonLogic(startedLogic());
            dungeon.setExpired(true);
            assertTrue(dungeon.save());
        }
        try (GameDriver game = GameDriver.launch(storage)) {
            assertContinueOff(game);
        }
        // The path under the storage root matches the local path save/dungeon_data_ used by
        // DungeonSaveData, so this overwrites the run save the first launch wrote.
        Files.write(storage.resolve("save/dungeon_data_"), new byte[] {(byte) 0xAC, (byte) 0xED, 0, 5, 42});
        try (GameDriver game = GameDriver.launch(storage)) {
            assertContinueOff(game);
        }
    }

    /**
     * Continue counts as off when its button shows no pressed look and tapping it leaves the title
     * scene in place.
     */
    private static void assertContinueOff(GameDriver game) {
        TextButton continueButton = (TextButton) game.findText("继续").getParent();
        // The down drawable is the same object as the up drawable, so a press shows no change.
        assertSame("shown as pressed: off", continueButton.getStyle().down, continueButton.getStyle().up);
        game.tap(continueButton);
        game.device.frames(80); // a move would replace the title within 1.5 s
        // Still on the title scene after those frames means the tap started no move to another
        // scene.
        assertTrue(game.scene() instanceof TitleScene);
    }
}
