// Stands in for a person's device running the app: the start command
// `xvfb-run -a mvn -q test -Dtest=PlayOnDevice` (or without xvfb-run on a desktop) launches the
// launcher Activity in a window and plays until the app finishes or the window is closed. The
// app's local files (saves) are kept in target/device-storage between runs. Its name is not one
// that surefire runs by default, so `mvn test` leaves it out.
package net.ixbeza.dungeonspike.device;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayOnDevice {

    @Test
    public void play() {
        Device device = Device.launch(Paths.get("target", "device-storage"));
        while (!device.isFinished() && !device.isWindowClosed()) {
            device.frame();
        }
        device.close();
    }
}
