package m2.szvideo.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import m2.util.Pipe;

/**
 * Converts the input texture to YUV on the GPU and reads it back. Each pixel of the output holds
 * Y, U and V (BT.601, video range) in its R, G and B bytes, rows from the top of the image, so a
 * frame is width*height*4 bytes; JniSzVideo.yuv2nv21 turns that into NV21. draw must run while a
 * frame buffer of the set size is bound (GroupFilter does this); every frame read goes to pipeOut
 * as a VideoData, on the GL thread, in a buffer reused for the next frame.
 */
public class FilterRgb2Yuv extends NoFilter {

    public static class VideoData extends Pipe.Data {
        public int width;
        public int height;
    }

    private static final String YUV_FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D vTexture;\n" +
            "void main() {\n" +
            "    vec3 c = texture2D(vTexture, vec2(textureCoordinate.x, 1.0 - textureCoordinate.y)).rgb;\n" +
            "    float y = 0.257 * c.r + 0.504 * c.g + 0.098 * c.b + 0.0625;\n" +
            "    float u = -0.148 * c.r - 0.291 * c.g + 0.439 * c.b + 0.5;\n" +
            "    float v = 0.439 * c.r - 0.368 * c.g - 0.071 * c.b + 0.5;\n" +
            "    gl_FragColor = vec4(y, u, v, 1.0);\n" +
            "}\n";

    private final Pipe mPipeOut = new Pipe();
    private final VideoData mVideoData = new VideoData();
    private ByteBuffer mReadBuffer;
    private byte[] mData;

    public FilterRgb2Yuv(Resources res) {
        super(res);
    }

    public Pipe pipeOut() {
        return mPipeOut;
    }

    @Override
    protected String fragmentShader() {
        return YUV_FRAGMENT_SHADER;
    }

    @Override
    public void draw() {
        if (mWidth <= 0 || mHeight <= 0) {
            return;
        }
        super.draw();
        int size = mWidth * mHeight * 4;
        if (mData == null || mData.length != size) {
            mReadBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
            mData = new byte[size];
        }
        mReadBuffer.position(0);
        GLES20.glReadPixels(0, 0, mWidth, mHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mReadBuffer);
        mReadBuffer.position(0);
        mReadBuffer.get(mData, 0, size);
        mVideoData.width = mWidth;
        mVideoData.height = mHeight;
        mVideoData.data = mData;
        mVideoData.dataLen = size;
        mPipeOut.notify(mVideoData);
    }
}
