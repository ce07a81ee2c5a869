// Stands in for Android's EGL context handle (com.google.android.gles_jni.EGLContextImpl), whose
// getGL() would build the native GLImpl. This one holds only its handle; the device's GPU is
// reached through libGDX's GL20 instead (see net.ixbeza.dungeonspike.device.Device).
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EGLContextImpl && ((EGLContextImpl) o).mEGLContext == mEGLContext;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mEGLContext);
    }
}
