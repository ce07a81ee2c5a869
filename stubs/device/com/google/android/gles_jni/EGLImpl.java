// Stands in for Android's EGL driver (com.google.android.gles_jni.EGLImpl), whose static init needs
// native code that Robolectric does not have. Same name, so it comes before android-all's class on
// the test class path (javax.microedition.khronos.egl.EGLContext.getEGL() builds it). It answers
// like a device with one display, one current context and one ES2 config: RGBA8888, depth 16.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10 {
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private final EGLDisplayImpl display = new EGLDisplayImpl(1);
    private final EGLConfigImpl config = new EGLConfigImpl(1);
    private final EGLContextImpl context = new EGLContextImpl(1);
    private final EGLSurfaceImpl surface = new EGLSurfaceImpl(1);

    private static int attrib(int attribute) {
        switch (attribute) {
            case EGL_RED_SIZE: case EGL_GREEN_SIZE: case EGL_BLUE_SIZE: case EGL_ALPHA_SIZE: return 8;
            case EGL_BUFFER_SIZE: return 32;
            case EGL_DEPTH_SIZE: return 16;
            case EGL_RENDERABLE_TYPE: return EGL_OPENGL_ES2_BIT;
            case EGL_SURFACE_TYPE: return EGL_WINDOW_BIT;
            case EGL_CONFIG_ID: return 1;
            case EGL_CONFIG_CAVEAT: case EGL_NATIVE_RENDERABLE: case EGL_TRANSPARENT_TYPE: return EGL_NONE;
            default: return 0; // stencil, samples, coverage samples, ...
        }
    }

    @Override public boolean eglChooseConfig(EGLDisplay d, int[] attribs, EGLConfig[] configs, int size, int[] num) {
        // The requested attributes are checked against one fixed config and either match it or
        // yield 0 configs, where Android's EGLImpl asks the driver for its real list of configs.
        for (int i = 0; attribs != null && i + 1 < attribs.length && attribs[i] != EGL_NONE; i += 2) {
            int want = attribs[i + 1], have = attrib(attribs[i]);
            boolean ok = attribs[i] == EGL_RENDERABLE_TYPE || attribs[i] == EGL_SURFACE_TYPE
                    ? (have & want) == want : want == EGL_DONT_CARE || have >= want;
            if (!ok) {
                if (num != null) num[0] = 0;
                return true;
            }
        }
        return eglGetConfigs(d, configs, size, num);
    }

    @Override public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] configs, int size, int[] num) {
        if (configs != null && size > 0) configs[0] = config;
        if (num != null) num[0] = 1;
        return true;
    }

    @Override public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig c, int attribute, int[] value) {
        value[0] = attrib(attribute);
        return true;
    }

    @Override public boolean eglInitialize(EGLDisplay d, int[] version) {
        if (version != null && version.length >= 2) { version[0] = 1; version[1] = 4; }
        return true;
    }

    @Override public EGLDisplay eglGetDisplay(Object nativeDisplay) { return display; }
    @Override public EGLContext eglGetCurrentContext() { return context; }
    @Override public EGLDisplay eglGetCurrentDisplay() { return display; }
    @Override public EGLSurface eglGetCurrentSurface(int readdraw) { return surface; }
    /**
     * Every call returns the same context object, where Android's EGLImpl creates a new native
     * context each time.
     */
    @Override public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext share, int[] attribs) { return context; }
    @Override public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object win, int[] attribs) { return surface; }
    @Override public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] attribs) { return surface; }
    @Override public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object pixmap, int[] attribs) { return surface; }
    @Override public boolean eglQueryContext(EGLDisplay d, EGLContext c, int attribute, int[] value) { value[0] = 0; return true; }
    @Override public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int attribute, int[] value) { value[0] = 0; return true; }
    @Override public String eglQueryString(EGLDisplay d, int name) { return name == EGL_VERSION ? "1.4" : ""; }
    /**
     * Always EGL_SUCCESS, where Android's EGLImpl reports the last error of the calling thread.
     */
    @Override public int eglGetError() { return EGL_SUCCESS; }
    @Override public boolean eglMakeCurrent(EGLDisplay d, EGLSurface draw, EGLSurface read, EGLContext c) { return true; }
    @Override public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return true; }
    @Override public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return true; }
    @Override public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return true; }
    @Override public boolean eglTerminate(EGLDisplay d) { return true; }
    @Override public boolean eglReleaseThread() { return true; }
    @Override public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object pixmap) { return false; }
    @Override public boolean eglWaitGL() { return true; }
    @Override public boolean eglWaitNative(int engine, Object bindTarget) { return true; }
}
