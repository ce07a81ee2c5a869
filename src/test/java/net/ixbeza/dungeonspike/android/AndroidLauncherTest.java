/*
 * Launches the app on a simulated device and lets it run for 90 frames, a second and a half at 60
 * a second. It then checks that the current scene group holds a title scene, that the screen
 * centre was drawn to, and that the activity is still running.
 */
package net.ixbeza.dungeonspike.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.device.Device;
import net.ixbeza.dungeonspike.TestGdx;
import net.ixbeza.dungeonspike.view.scene.title.TitleScene;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    private Device device;

    @After
    public void tearDown() {
        // Closes the device even when an assertion fails; the null check covers a launch that
        // threw.
        if (device != null) device.close();
    }

    @Test
    public void launcherStartsAndReachesTheTitle() throws Exception {
        device = Device.launch();
        device.frames(90); // the scene fades in over about a second

        ApplicationContext context = TestGdx.field(Gdx.app.getApplicationListener(), "context");
        Group scenes = context.getNowSceneGroup();
        boolean title = false;
        for (Actor actor : scenes.getChildren()) title |= actor instanceof TitleScene;
        assertTrue("the current scene group holds a TitleScene", title);

        // The unsigned shift drops the low 8 bits and keeps the value non-negative, so only the
        // upper three bytes are compared with zero.
        int rgb = device.readPixel(device.width() / 2, device.height() / 2) >>> 8;
        assertNotEquals("the title is drawn: the middle of the screen is not the black it is cleared to", 0, rgb);
        assertFalse(device.isFinished());
    }
}
