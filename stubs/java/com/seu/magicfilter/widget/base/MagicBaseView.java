/*
 * Stand-in for the MagicFilter library (com.seu.magicfilter), which is not served: the base of a
 * filtered camera view, a GLSurfaceView that is its own OpenGL ES 2.0 renderer and draws only
 * when asked (requestRender). This base clears the view black and keeps the viewport at the view
 * size; subclasses draw on top from onDrawFrame.
 */
package com.seu.magicfilter.widget.base;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.seu.magicfilter.helper.SavePictureTask;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class MagicBaseView extends GLSurfaceView implements GLSurfaceView.Renderer {

    protected int surfaceWidth;
    protected int surfaceHeight;

    public MagicBaseView(Context context) {
        this(context, null);
    }

    public MagicBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setRenderer(this);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glDisable(GLES20.GL_DITHER);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    /** Saves the current picture through the task; how is up to the subclass. */
    public abstract void savePicture(SavePictureTask savePictureTask);
}
