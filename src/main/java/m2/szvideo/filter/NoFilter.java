package m2.szvideo.filter;

import android.content.res.Resources;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a 2D texture unchanged on a full-screen quad, through a vertex matrix (see MatrixUtils).
 * It is also the base of the other filters: they change the fragment shader or the texture kind,
 * and may draw into their own frame buffer, whose texture getOutputTexture returns.
 * create and draw must run on the GL thread; setSize, setMatrix and setTextureId only store values.
 */
public class NoFilter {
    private static final String TAG = "NoFilter";

    protected static final String VERTEX_SHADER =
            "attribute vec4 vPosition;\n" +
            "attribute vec2 vCoord;\n" +
            "uniform mat4 vMatrix;\n" +
            "uniform mat4 vCoordMatrix;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = vMatrix * vPosition;\n" +
            "    textureCoordinate = (vCoordMatrix * vec4(vCoord, 0.0, 1.0)).xy;\n" +
            "}\n";

    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D vTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(vTexture, textureCoordinate);\n" +
            "}\n";

    private static final float[] POSITION = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] COORD = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    /** Kept for filters whose shaders come from resources; the built-in ones need none. */
    protected final Resources mRes;

    protected int mProgram;
    protected int mTextureId;
    protected int mWidth;
    protected int mHeight;
    protected final float[] mMatrix = new float[16];
    protected final float[] mCoordMatrix = new float[16];

    private int mHPosition, mHCoord, mHMatrix, mHCoordMatrix, mHTexture;
    private final FloatBuffer mPositionBuffer = floatBuffer(POSITION);
    private final FloatBuffer mCoordBuffer = floatBuffer(COORD);

    private final int[] mFrameBuffer = new int[1];
    private final int[] mFrameTexture = new int[1];
    private int mFrameWidth, mFrameHeight;

    public NoFilter(Resources res) {
        mRes = res;
        Matrix.setIdentityM(mMatrix, 0);
        Matrix.setIdentityM(mCoordMatrix, 0);
    }

    /** The fragment shader; its sampler is named vTexture and its input textureCoordinate. */
    protected String fragmentShader() {
        return FRAGMENT_SHADER;
    }

    /** GL_TEXTURE_2D, or the external texture kind for camera frames. */
    protected int textureTarget() {
        return GLES20.GL_TEXTURE_2D;
    }

    /**
     * Builds the shader program. The frame buffer of an earlier GL context is forgotten, since a
     * new context does not know its names.
     */
    public void create() {
        mProgram = createProgram(VERTEX_SHADER, fragmentShader());
        mHPosition = GLES20.glGetAttribLocation(mProgram, "vPosition");
        mHCoord = GLES20.glGetAttribLocation(mProgram, "vCoord");
        mHMatrix = GLES20.glGetUniformLocation(mProgram, "vMatrix");
        mHCoordMatrix = GLES20.glGetUniformLocation(mProgram, "vCoordMatrix");
        mHTexture = GLES20.glGetUniformLocation(mProgram, "vTexture");
        mFrameBuffer[0] = 0;
        mFrameTexture[0] = 0;
        mFrameWidth = mFrameHeight = 0;
    }

    public boolean isCreated() {
        return mProgram != 0;
    }

    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void setMatrix(float[] matrix) {
        System.arraycopy(matrix, 0, mMatrix, 0, 16);
    }

    public void setTextureId(int textureId) {
        mTextureId = textureId;
    }

    /**
     * Draws the input texture into whatever frame buffer and viewport are current.
     */
    public void draw() {
        if (mProgram == 0) {
            return;
        }
        GLES20.glUseProgram(mProgram);
        GLES20.glUniformMatrix4fv(mHMatrix, 1, false, mMatrix, 0);
        GLES20.glUniformMatrix4fv(mHCoordMatrix, 1, false, mCoordMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget(), mTextureId);
        GLES20.glUniform1i(mHTexture, 0);
        onSetUniforms(mProgram);
        GLES20.glEnableVertexAttribArray(mHPosition);
        GLES20.glVertexAttribPointer(mHPosition, 2, GLES20.GL_FLOAT, false, 0, mPositionBuffer);
        GLES20.glEnableVertexAttribArray(mHCoord);
        GLES20.glVertexAttribPointer(mHCoord, 2, GLES20.GL_FLOAT, false, 0, mCoordBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mHPosition);
        GLES20.glDisableVertexAttribArray(mHCoord);
        GLES20.glBindTexture(textureTarget(), 0);
    }

    /** Extra uniforms of a subclass's shader, set while its program is in use. */
    protected void onSetUniforms(int program) {
    }

    /** The texture this filter last drew into with bindFrameBuffer, 0 before that. */
    public int getOutputTexture() {
        return mFrameTexture[0];
    }

    /**
     * Makes this filter's frame buffer current at its size, creating or resizing it when the size
     * has changed, and clears it.
     */
    protected void bindFrameBuffer() {
        if (mFrameBuffer[0] == 0 || mFrameWidth != mWidth || mFrameHeight != mHeight) {
            deleteFrameBuffer();
            GLES20.glGenFramebuffers(1, mFrameBuffer, 0);
            GLES20.glGenTextures(1, mFrameTexture, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mFrameTexture[0]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, mWidth, mHeight, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            setTextureParams(GLES20.GL_TEXTURE_2D);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, mFrameTexture[0], 0);
            int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
            if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
                Log.e(TAG, "frame buffer incomplete: 0x" + Integer.toHexString(status) + " size " + mWidth + "x" + mHeight);
            }
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            mFrameWidth = mWidth;
            mFrameHeight = mHeight;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
        GLES20.glViewport(0, 0, mWidth, mHeight);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    protected void unbindFrameBuffer() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    private void deleteFrameBuffer() {
        if (mFrameBuffer[0] != 0) {
            GLES20.glDeleteFramebuffers(1, mFrameBuffer, 0);
            GLES20.glDeleteTextures(1, mFrameTexture, 0);
            mFrameBuffer[0] = 0;
            mFrameTexture[0] = 0;
        }
    }

    protected static void setTextureParams(int target) {
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    private static int createProgram(String vertex, String fragment) {
        int vs = loadShader(GLES20.GL_VERTEX_SHADER, vertex);
        int fs = loadShader(GLES20.GL_FRAGMENT_SHADER, fragment);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vs);
        GLES20.glAttachShader(program, fs);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // The linked program keeps what it needs, so the shader objects can go.
        GLES20.glDeleteShader(vs);
        GLES20.glDeleteShader(fs);
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "link program failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "compile shader failed: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer fb = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        fb.put(values).position(0);
        return fb;
    }
}
