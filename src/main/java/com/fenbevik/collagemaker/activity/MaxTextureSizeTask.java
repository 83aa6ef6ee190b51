/*
 * Measures the device's maximum GL texture size and stores it in the collage preferences under
 * "MaxTextureSize". Below API 21 it reads the value from whatever GL context is current on the
 * calling thread. From 21 on it creates and tears down its own EGL display, pbuffer surface and
 * context around the query. Only positive results are saved, so a failed query leaves any earlier
 * stored value in place.
 */
package com.fenbevik.collagemaker.activity;

import android.opengl.GLES10;
import android.opengl.GLES20;
import android.os.Build;

import com.fenbevik.collagemaker.appdata.AppPreferences;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

final class MaxTextureSizeTask implements Runnable {

    MaxTextureSizeTask(CollageMakerApplication collagemakerapplication) {
        application = collagemakerapplication;
    }

    // Queries GL_MAX_TEXTURE_SIZE (3379); from API 21 on through a temporary pbuffer context.
    @Override
    public final void run() {
        int maxSize;
        if (Build.VERSION.SDK_INT < 21) {
            // values starts at 0, so if no context is current and nothing is written, the result
            // is 0 and is not saved.
            int values[] = new int[1];
            GLES20.glGetIntegerv(3379, values, 0);
            maxSize = values[0];
        } else {
            EGL10 egl10 = (EGL10)EGLContext.getEGL();
            EGLDisplay egldisplay = egl10.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            egl10.eglInitialize(egldisplay, new int[2]);
            // Attribute arrays are key/value pairs ending in a terminator entry, as
            // eglChooseConfig expects; only one matching config is requested.
            int configAttribs[] = new int[7];
            configAttribs[0] = 12351;
            configAttribs[1] = 12430;
            configAttribs[2] = 12329;
            configAttribs[3] = 0;
            configAttribs[4] = 12339;
            configAttribs[5] = 1;
            configAttribs[6] = 12344;
            EGLConfig configs[] = new EGLConfig[1];
            int configCount[] = new int[1];
            egl10.eglChooseConfig(egldisplay, configAttribs, configs, 1, configCount);
            // No matching config yields -1, which the positive check at the end keeps out of
            // preferences.
            if (configCount[0] == 0) {
                maxSize = -1;
            } else {
                EGLConfig eglconfig = configs[0];
                int surfaceAttribs[] = new int[5];
                surfaceAttribs[0] = 12375;
                surfaceAttribs[1] = 64;
                surfaceAttribs[2] = 12374;
                surfaceAttribs[3] = 64;
                surfaceAttribs[4] = 12344;
                EGLSurface eglsurface = egl10.eglCreatePbufferSurface(egldisplay, eglconfig, surfaceAttribs);
                int contextAttribs[] = new int[3];
                contextAttribs[0] = 12440;
                contextAttribs[1] = 1;
                contextAttribs[2] = 12344;
                EGLContext eglcontext = egl10.eglCreateContext(egldisplay, eglconfig, EGL10.EGL_NO_CONTEXT, contextAttribs);
                // The context must be current on this thread before glGetIntegerv can read from
                // it.
                egl10.eglMakeCurrent(egldisplay, eglsurface, eglsurface, eglcontext);
                int values[] = new int[1];
                GLES10.glGetIntegerv(3379, values, 0);
                // Unbinding comes before destroying the surface and context, and the display is
                // terminated last, releasing everything this branch created.
                egl10.eglMakeCurrent(egldisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                egl10.eglDestroySurface(egldisplay, eglsurface);
                egl10.eglDestroyContext(egldisplay, eglcontext);
                egl10.eglTerminate(egldisplay);
                maxSize = values[0];
            }
        }
        // Zero or negative sizes are never written; apply() stores the value asynchronously.
        if (maxSize > 0) {
            AppPreferences.getCollagePrefs(application).edit().putInt("MaxTextureSize", maxSize).apply();
        }
    }

    final CollageMakerApplication application;
}
