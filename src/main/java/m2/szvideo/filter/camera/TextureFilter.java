package m2.szvideo.filter.camera;

import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import m2.szvideo.filter.NoFilter;

/**
 * Camera input. create makes an external (OES) texture with a SurfaceTexture for the camera to fill;
 * draw latches the newest camera frame and copies it, through the SurfaceTexture's transform and
 * the vertex matrix, into a 2D texture of the set size (getOutputTexture).
 */
public class TextureFilter extends NoFilter {

    private static final String OES_FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform samplerExternalOES vTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(vTexture, textureCoordinate);\n" +
            "}\n";

    private SurfaceTexture mSurfaceTexture;
    private final int[] mCameraTexture = new int[1];

    public TextureFilter(Resources res) {
        super(res);
    }

    @Override
    protected String fragmentShader() {
        return OES_FRAGMENT_SHADER;
    }

    @Override
    protected int textureTarget() {
        return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }

    /**
     * Builds the program and a new camera texture. A SurfaceTexture from an earlier call is
     * released, so callers fetch getTexture again after each create.
     */
    @Override
    public void create() {
        super.create();
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
        }
        GLES20.glGenTextures(1, mCameraTexture, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mCameraTexture[0]);
        setTextureParams(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        setTextureId(mCameraTexture[0]);
        mSurfaceTexture = new SurfaceTexture(mCameraTexture[0]);
    }

    /** The SurfaceTexture the camera previews into; null before create. */
    public SurfaceTexture getTexture() {
        return mSurfaceTexture;
    }

    @Override
    public void draw() {
        if (mSurfaceTexture == null || mWidth <= 0 || mHeight <= 0) {
            return;
        }
        mSurfaceTexture.updateTexImage();
        mSurfaceTexture.getTransformMatrix(mCoordMatrix);
        bindFrameBuffer();
        super.draw();
        unbindFrameBuffer();
    }
}
