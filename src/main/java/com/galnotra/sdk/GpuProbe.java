/*
 * Reads the GPU renderer name by setting up a throwaway EGL display, a default GLES context and a
 * 1x1 pbuffer surface, making them current and calling glGetString. Callers run initialize, read
 * getRenderer, then call terminate; the EGL handles live in fields so terminate can release
 * whatever initialize got as far as creating. getRenderer returns "" when any step failed, and
 * finalize only logs if terminate was never called.
 */
package com.galnotra.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLES10;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class GpuProbe {
    public static final String TAG = "GPUProbe";
    public Context context         = null;
    public EGLContext eglContext   = EGL10.EGL_NO_CONTEXT;
    public EGLDisplay eglDisplay   = EGL10.EGL_NO_DISPLAY;
    public EGL10 egl               = null;
    public String renderer         = "";
    public EGLSurface eglSurface   = EGL10.EGL_NO_SURFACE;

    public GpuProbe(Context ctx) {
        this.context = ctx;
    }

    /**
     * Each step needs the one before it and stops at the first failure. In that case renderer
     * stays "" and whatever was created is left for terminate to release. Exceptions are printed,
     * not thrown.
     */
    public void initialize() {
        Log.i(TAG, "initialize()");
        if (this.context == null) {
            Log.w(TAG, "Instantiated with null Context. Unable to probe GPU info");
            return;
        }

        try {
            //要求设备支持 GLES 1.0 及以上。
            ActivityManager am = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
            ConfigurationInfo info = am.getDeviceConfigurationInfo();
            // reqGlEsVersion keeps the major version in the high 16 bits and the minor in the low
            // 16, so 0x00010000 is 1.0 and a 3.2 device reports 0x00030002.
            if(info.reqGlEsVersion < 0x00010000){
                Log.w(TAG, "GLES is not supported on this device. Unable to probe GPU details");
                return;
            }

            this.egl = (EGL10) EGLContext.getEGL();
            if (this.egl == null) {
                Log.w(TAG, "EGLContext returned a null EGL instance");
                return;
            }

            this.eglDisplay = this.egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            if (this.eglDisplay == EGL10.EGL_NO_DISPLAY) {
                Log.w(TAG, "No display found");
                return;
            }
            // This array first receives the EGL major and minor version, then is reused below for
            // the config-id query.
            int[] version = new int[2];
            if (!this.egl.eglInitialize(this.eglDisplay, version)) {
                Log.w(TAG, "EGL initialization failed");
                return;
            }
            EGLConfig[] configs = new EGLConfig[1];
            // An attribute list holding only EGL_NONE sets no constraints, so any config
            // qualifies; only the first match is kept.
            if (!this.egl.eglChooseConfig(this.eglDisplay, new int[]{EGL10.EGL_NONE}, configs, 1, null)) {
                Log.w(TAG, "Failed to choose an EGLConfig");
                return;
            }
            // No client-version attribute is given, so EGL creates its default GLES 1.x context,
            // which fits the GLES10 call below.
            this.eglContext = this.egl.eglCreateContext(this.eglDisplay, configs[0], EGL10.EGL_NO_CONTEXT, new int[]{EGL10.EGL_NONE});
            if (this.eglContext == EGL10.EGL_NO_CONTEXT) {
                Log.w(TAG, "Failed to create an EGLContext");
                return;
            }
            if (!this.egl.eglQueryContext(this.eglDisplay, this.eglContext, EGL10.EGL_CONFIG_ID, version)) {
                Log.w(TAG, "Test query of the EGL context failed" + version[0]);
                return;
            }
            // glGetString needs a current context and eglMakeCurrent needs a surface, so a 1x1
            // offscreen pbuffer is enough.
            this.eglSurface = this.egl.eglCreatePbufferSurface(this.eglDisplay, configs[0], new int[] {
                    EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE});

            if (this.eglSurface == EGL10.EGL_NO_SURFACE) {
                Log.w(TAG, "Failed to create EGL surface");
                return;
            }
            if (!this.egl.eglMakeCurrent(this.eglDisplay, this.eglSurface, this.eglSurface, this.eglContext)) {
                Log.w(TAG, "Failed to make the EGL surface current");
                return;
            }
            this.renderer = GLES10.glGetString(GLES10.GL_RENDERER);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public String getRenderer() {
        return this.renderer;
    }

    public void terminate() {
        Log.i(TAG, "terminate()");
        // Skipped entirely when initialize never obtained a display, for example with a null
        // Context or a failed GLES check.
        if (this.eglDisplay != EGL10.EGL_NO_DISPLAY) {
            // The context is unbound only if it is the one current on this thread, and this
            // happens before the surface and context are destroyed.
            if (this.eglContext != EGL10.EGL_NO_CONTEXT && this.eglContext.equals(this.egl.eglGetCurrentContext())
                    && !this.egl.eglMakeCurrent(this.eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT)) {
                Log.w(TAG, "eglMakeCurrent failed to release the context");
            }
            if (this.eglSurface != EGL10.EGL_NO_SURFACE && !this.egl.eglDestroySurface(this.eglDisplay, this.eglSurface)) {
                Log.w(TAG, "eglDestroySurface failed");
            }

            // Handles are reset even when a destroy call fails, so a second terminate call does
            // nothing and finalize logs no error.
            this.eglSurface = EGL10.EGL_NO_SURFACE;
            if (this.eglContext != EGL10.EGL_NO_CONTEXT && !this.egl.eglDestroyContext(this.eglDisplay, this.eglContext)) {
                Log.w(TAG, "eglDestroyContext failed");
            }

            this.eglContext = EGL10.EGL_NO_CONTEXT;
            if (!this.egl.eglTerminate(this.eglDisplay)) {
                Log.w(TAG, "eglTerminate failed");
            }

            this.eglDisplay = EGL10.EGL_NO_DISPLAY;
        }

    }

    @Override
    public void finalize() {
        if (this.eglDisplay != EGL10.EGL_NO_DISPLAY || this.eglSurface != EGL10.EGL_NO_SURFACE || this.eglContext != EGL10.EGL_NO_CONTEXT) {
            Log.e(TAG, "Instance is being destroyed but terminate was never called");
        }

    }
}
