// Stands in for the Android device around the game under Robolectric: its screen and GPU (a GLFW
// window whose GL context libGDX draws with, through libGDX's own desktop GL20), the GL thread
// that GLSurfaceView would run (surface created/changed, a frame each 1/60 s), the touch screen
// and BACK key (mouse and Escape/Backspace in the window), and the app's local storage.
package net.ixbeza.dungeonspike.device;

import static org.lwjgl.glfw.GLFW.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import net.ixbeza.dungeonspike.android.AndroidLauncher;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GLCapabilities;
import org.lwjgl.system.Configuration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public final class Device {
    private static final long FRAME_NANOS = 1_000_000_000L / 60;

    private final ActivityController<AndroidLauncher> controller;
    private final AndroidLauncher activity;
    private final AndroidGraphics graphics;
    private final View view;
    private final int width, height;
    private final Path storage;
    private final GL10 gl10;
    private final long window;
    private final GLCapabilities caps;
    private long lastFrame = System.nanoTime();
    private long downTime;
    private boolean pressed, closed;

    // Each Robolectric sandbox (class loader) loads LWJGL anew, and a JVM binds a native library to
    // one class loader only: give each sandbox its own copy of LWJGL's natives.
    static {
        synchronized (System.class) {
            int sandbox = Integer.getInteger("device.lwjgl.sandboxes", 0);
            System.setProperty("device.lwjgl.sandboxes", String.valueOf(sandbox + 1));
            Configuration.SHARED_LIBRARY_EXTRACT_PATH.set(
                    Paths.get(System.getProperty("java.io.tmpdir"), "lwjgl-device-" + System.getProperty("user.name"), String.valueOf(sandbox)).toString());
        }
    }

    /** Starts the launcher Activity with empty storage, opens the window and draws the first frame. */
    public static Device launch() {
        return new Device(null);
    }

    /** As {@link #launch()}, but the app's local files start as a copy of {@code storage} and are copied back by {@link #close()}. */
    public static Device launch(Path storage) {
        return new Device(storage.toAbsolutePath());
    }

    private Device(Path storage) {
        this.storage = storage;
        if (storage != null && Files.isDirectory(storage)) {
            copyTree(storage, RuntimeEnvironment.getApplication().getFilesDir().toPath());
        }
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        view = graphics.getView();
        width = view.getWidth();
        height = view.getHeight();
        if (width <= 0 || height <= 0) throw new IllegalStateException("game view not laid out: " + width + "x" + height);

        glfwSetErrorCallback((code, description) -> System.err.println("GLFW error " + code + ": " + org.lwjgl.glfw.GLFWErrorCallback.getDescription(description)));
        if (!glfwInit()) throw new IllegalStateException("no display for the device's window (run under xvfb-run -a)");
        glfwDefaultWindowHints();
        glfwWindowHint(GLFW_RESIZABLE, GLFW_FALSE);
        glfwWindowHint(GLFW_DEPTH_BITS, 16);
        window = glfwCreateWindow(width, height, String.valueOf(activity.getTitle()), 0, 0);
        if (window == 0) throw new IllegalStateException("GLFW could not open a " + width + "x" + height + " GL window");
        glfwMakeContextCurrent(window);
        caps = GL.createCapabilities();
        glfwSwapInterval(0);
        glfwSetMouseButtonCallback(window, (w, button, action, mods) -> {
            if (button != GLFW_MOUSE_BUTTON_LEFT) return;
            float[] p = cursor();
            if (action == GLFW_PRESS) touchDown(p[0], p[1]); else if (action == GLFW_RELEASE && pressed) touchUp(p[0], p[1]);
        });
        glfwSetCursorPosCallback(window, (w, x, y) -> {
            if (pressed) { float[] p = cursor(); touchDragged(p[0], p[1]); }
        });
        glfwSetKeyCallback(window, (w, key, scancode, action, mods) -> {
            if (action == GLFW_PRESS && (key == GLFW_KEY_ESCAPE || key == GLFW_KEY_BACKSPACE)) sendBack();
        });

        // The GL thread's start: surface created (libGDX picks its GL20, then gets the desktop one), then changed.
        gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (p, m, args) -> {
            switch (m.getName()) {
                case "glGetString":
                    int name = (Integer) args[0];
                    return name == GL10.GL_VERSION ? "OpenGL ES 2.0 (" + GL11.glGetString(name) + ")" : GL11.glGetString(name);
                case "glViewport":
                    GL11.glViewport((Integer) args[0], (Integer) args[1], (Integer) args[2], (Integer) args[3]);
                    return null;
                case "hashCode": return System.identityHashCode(p);
                case "equals": return p == args[0];
                case "toString": return "GL10 of the device";
                default:
                    Class<?> r = m.getReturnType();
                    return r == boolean.class ? Boolean.FALSE : r == int.class ? Integer.valueOf(0) : null;
            }
        });
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLConfig[] configs = new EGLConfig[1];
        egl.eglChooseConfig(egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY), new int[] {EGL10.EGL_NONE}, configs, 1, new int[1]);
        graphics.onSurfaceCreated(gl10, configs[0]);
        graphics.setGL20(desktopGL20());
        graphics.onSurfaceChanged(gl10, width, height);
        frame();
    }

    private static GL20 desktopGL20() {
        try {
            var constructor = Class.forName("com.badlogic.gdx.backends.lwjgl3.Lwjgl3GL20").getDeclaredConstructor();
            constructor.setAccessible(true);
            return (GL20) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public AndroidLauncher activity() {
        return activity;
    }

    /** Size of the game view (and of the window) in pixels. */
    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    /** One frame: window input becomes touch/key events, the main looper runs what is due, the game draws, buffers swap. */
    public void frame() {
        frame(null);
    }

    private void frame(Runnable beforeSwap) {
        if (closed) throw new IllegalStateException("device closed");
        glfwPollEvents();
        long now = System.nanoTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - lastFrame));
        graphics.onDrawFrame(gl10);
        if (beforeSwap != null) beforeSwap.run();
        glfwSwapBuffers(window);
        long wait = lastFrame + FRAME_NANOS - System.nanoTime();
        if (wait > 0) sleep(wait);
        lastFrame = System.nanoTime();
    }

    public void frames(int n) {
        for (int i = 0; i < n; i++) frame();
    }

    /** Touch events at a point of the game view, in its pixels (origin top left); the next frame delivers them. */
    public void touchDown(float x, float y) {
        pressed = true;
        touch(MotionEvent.ACTION_DOWN, x, y);
    }

    public void touchDragged(float x, float y) {
        touch(MotionEvent.ACTION_MOVE, x, y);
    }

    public void touchUp(float x, float y) {
        pressed = false;
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Down, a frame, up, a frame. */
    public void tap(float x, float y) {
        touchDown(x, y);
        frame();
        touchUp(x, y);
        frame();
    }

    /** The BACK key pressed and released, then a frame. */
    public void back() {
        sendBack();
        frame();
    }

    /** True once the Activity finishes (e.g. after Gdx.app.exit()). */
    public boolean isFinished() {
        return activity.isFinishing() || closed;
    }

    /** True once the user asked to close the window. */
    public boolean isWindowClosed() {
        return closed || glfwWindowShouldClose(window);
    }

    /** Draws a frame and gives the colour of one of its pixels as RGBA8888 (libGDX's Color.rgba8888), origin top left. */
    public int readPixel(int x, int y) {
        return readFrame(x, height - 1 - y, 1, 1).getInt(0);
    }

    /** Draws a frame and writes it as a PNG. */
    public void screenshot(Path png) {
        ByteBuffer b = readFrame(0, 0, width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) image.setRGB(x, height - 1 - y, b.getInt((y * width + x) * 4) >>> 8);
        }
        try {
            Files.createDirectories(png.toAbsolutePath().getParent());
            ImageIO.write(image, "png", png.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // The back buffer is read before it is shown (the front buffer of a window cannot be read back everywhere).
    private ByteBuffer readFrame(int x, int y, int w, int h) {
        ByteBuffer b = BufferUtils.createByteBuffer(w * h * 4);
        frame(() -> {
            GL11.glPixelStorei(GL11.GL_PACK_ALIGNMENT, 1);
            GL11.glReadPixels(x, y, w, h, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, b);
        });
        return b.order(ByteOrder.BIG_ENDIAN);
    }

    /** Leaves the app as a device would: finish, then pause, stop and destroy while the GL thread draws; closes the window. */
    public void close() {
        if (closed) return;
        if (!activity.isFinishing()) activity.finish();
        whileGlThreadDraws(() -> controller.pause().stop().destroy());
        closed = true;
        org.lwjgl.glfw.Callbacks.glfwFreeCallbacks(window);
        glfwDestroyWindow(window);
        glfwTerminate();
        if (storage != null) {
            deleteTree(storage);
            copyTree(activity.getFilesDir().toPath(), storage);
        }
    }

    // libGDX blocks the UI thread in pause/destroy until the GL thread draws a frame: draw on a helper thread.
    private void whileGlThreadDraws(Runnable lifecycle) {
        AtomicBoolean done = new AtomicBoolean();
        glfwMakeContextCurrent(0);
        Thread glThread = new Thread(() -> {
            glfwMakeContextCurrent(window);
            GL.setCapabilities(caps);
            try {
                while (!done.get()) {
                    graphics.onDrawFrame(gl10);
                    glfwSwapBuffers(window);
                    sleep(FRAME_NANOS);
                }
            } finally {
                GL.setCapabilities(null);
                glfwMakeContextCurrent(0);
            }
        }, "GLThread");
        glThread.start();
        try {
            lifecycle.run();
        } finally {
            done.set(true);
            try {
                glThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            glfwMakeContextCurrent(window);
            GL.setCapabilities(caps);
        }
    }

    private void touch(int action, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) downTime = now;
        MotionEvent event = MotionEvent.obtain(downTime, now, action, at[0] + x, at[1] + y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    private void sendBack() {
        long now = SystemClock.uptimeMillis();
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    }

    // The cursor in game-view pixels.
    private float[] cursor() {
        double[] x = new double[1], y = new double[1];
        int[] w = new int[1], h = new int[1];
        glfwGetCursorPos(window, x, y);
        glfwGetWindowSize(window, w, h);
        return new float[] {(float) (x[0] * width / w[0]), (float) (y[0] * height / h[0])};
    }

    private static void sleep(long nanos) {
        try {
            Thread.sleep(nanos / 1_000_000, (int) (nanos % 1_000_000));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void copyTree(Path from, Path to) {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(target);
                else Files.copy(p, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void deleteTree(Path dir) {
        if (!Files.exists(dir)) return;
        try (Stream<Path> paths = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
