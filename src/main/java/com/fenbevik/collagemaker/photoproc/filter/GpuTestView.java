/*
 * Finds out which GPU the device has by opening an OpenGL ES 2.0 context and reading the renderer
 * string on the GL thread. startTest stores the handler and requests a render; the callback comes
 * from onSurfaceCreated, so the view needs a surface, which it gets once attached to a window.
 */
package com.fenbevik.collagemaker.photoproc.filter;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A 1x1 GL view that reads the GPU renderer name once its surface exists and posts it to the
 * handler as message 8 with this view as obj.
 */
public class GpuTestView extends GLSurfaceView {

    private Handler handler;
    /**
     * Volatile because it is written on the GL render thread and read on whatever thread handles
     * the message.
     */
    private volatile String gpuModel = "";

    public GpuTestView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                String renderer = GLES20.glGetString(GLES20.GL_RENDERER);
                // A null renderer string is stored as empty, so getGpuModel never returns null.
                gpuModel = renderer != null ? renderer : "";
                // The handler is read on the GL thread; if the surface is created before startTest
                // sets it, no message is sent.
                if (handler != null) {
                    Message msg = Message.obtain(handler, 8, GpuTestView.this);
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            @Override
            public void onDrawFrame(GL10 gl) {
            }
        });
        // The renderer draws nothing per frame, so it renders only when asked.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void startTest(Handler handler) {
        this.handler = handler;
        requestRender();
    }

    public String getGpuModel() {
        return gpuModel;
    }
}
