/*
 * Encodes raw camera frames to H.264 ("video/avc") with Android's MediaCodec and passes each
 * encoded frame to the listeners of an output Pipe. Profile, level and I-frame interval must be
 * set before startEncode. startEncode picks a YUV420 input layout that the codec lists and builds
 * a converter for it, and stop releases everything. Each encode call converts an NV21 or YV12
 * frame into that layout, queues it without blocking, then drains every ready output buffer,
 * putting the stored codec config in front of key frames. One VideoData object and one byte buffer
 * are reused for every emitted frame, so their contents hold only until the next frame is emitted.
 */
package m2.szvideo;

import android.graphics.ImageFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

import m2.util.Pipe;
import m2.util.RateCal;

public class VideoEncoder
{
    /**
     * Payload handed to pipe listeners; data and dataLen come from Pipe.Data and are refilled for
     * each frame, while the size, rate and bitrate fields are set once per startEncode.
     */
    public static class VideoData extends Pipe.Data
    {
        public int      width;
        public int      height;
        public int      frameRate;
        public int      bitrate;

        /**
         * Presentation time in milliseconds, converted back from the codec's microseconds.
         */
        public long     pts;
    }

    private static final String TAG = "VideoEncoder";

    private Pipe            mPipeOut = new Pipe();
    private VideoData       mVideoData = new VideoData();
    private boolean         mIsStart;

    private RateCal         mRateCalEncode = new RateCal();

    private IConvertYuv     mConvertYuv;

    private long            mEncodeStartTime;
    private long            mEncodeFrameCount;

    /**
     * Releases the codec if the object is collected while still running.
     */
    @Override
    protected void finalize()
    {
        stop();
    }

   /**
    * Listeners registered on this pipe receive the shared mVideoData for each encoded frame.
    */
   public Pipe pipeOut() { return mPipeOut; }

    /**
     * Wall-clock milliseconds taken when startEncode succeeded; the count is of emitted frames,
     * codec config excluded.
     */
    public long getEncodeStartTime() { return mEncodeStartTime; }
    public long getEncodeFrameCount() { return mEncodeFrameCount; }

    /**
     * Accepted only while stopped, and takes effect on the next startEncode. A profile of 0 leaves
     * profile and level to the codec, and the level is applied only together with a nonzero
     * profile.
     */
    public boolean setMediaFormatProfile(int profile, int mediaFormatLevel)
    {
        boolean ret = false;
        if(!mIsStart) {
            ret = true;
            mMediaFormatProfile = profile;
            mMediaFormatLevel = mediaFormatLevel;
        }
        return ret;
    }
    /**
    * if default, iFrameInterval = 2.
    */
    public boolean setIFrameInterval(int iFrameInterval)
    {
        // Returns false while running, because the interval is only read when the format is built
        // in startEncode.
        boolean ret = false;
        if(!mIsStart)
        {
            ret = true;
            mIFrameInterval = iFrameInterval;
        }
        return ret;
    }

    /**
     * Returns true only when the codec is configured and started. Sizes and rates go straight into
     * the MediaFormat, and bitrate is in bits per second, so 2000000 is logged as bitrateK=2000.
     */
    public boolean startEncode(int width, int height, int frameRate, int bitrate)
    {
        boolean exception = false;
        boolean ret = false;

        // When already started, the try body is skipped and false is returned; because mIsStart
        // stays true, the failure block below does not stop the running codec.
        if(!mIsStart)
        try
        {
            mBufferInfo = new MediaCodec.BufferInfo();

            mMediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, width,
                    height);
            mMediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
            dump();
            dumpMediaCodec();

            mMediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            mMediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);

            mMediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, mIFrameInterval);
            // If the codec lists neither YUV420 layout, nothing is configured and ret stays false,
            // which sends control to the cleanup below.
            if(adjustColorFormat(mMediaFormat, width, height))
            {
                if(mMediaFormatProfile != 0)
                {
                    mMediaFormat.setInteger(MediaFormat.KEY_PROFILE, mMediaFormatProfile);
                    mMediaFormat.setInteger(MediaFormat.KEY_LEVEL, mMediaFormatLevel);
                }

                mMediaCodec.configure(mMediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                mMediaCodec.start();
                // These arrays are indexed by the buffer indices that dequeueInputBuffer and
                // dequeueOutputBuffer return later.
                mInputBuffers = mMediaCodec.getInputBuffers();
                mOutputBuffers = mMediaCodec.getOutputBuffers();

                mEncodeStartTime = System.currentTimeMillis();
                mEncodeFrameCount = 0;

                mRateCalEncode.resetCal();

                mVideoData.width = width;
                mVideoData.height = height;
                mVideoData.frameRate = frameRate;
                mVideoData.bitrate = bitrate;

                mIsStart = true;

                Log.d(TAG,"start OK" +
                        ", width=" + String.valueOf(width) +
                        " height=" + String.valueOf(height) +
                        " frameRate=" + String.valueOf(frameRate) +
                        " bitrateK=" + String.valueOf(bitrate / 1000) +
                        " iFrameInterval=" + mIFrameInterval);
                ret = true;
            }
        }
        catch (IOException e)
        {
            exception = true;
            e.printStackTrace();
        }
        catch (Exception e) {
            exception = true;
            e.printStackTrace();
        }

        // An exception or an unsupported color format leaves mIsStart false; stop then releases
        // the partly built codec so a later startEncode can begin fresh.
        if(!mIsStart && (exception || !ret))
        {
            stop();
            ret = false;

            Log.d(TAG,"start failed" +
                    ", width=" + String.valueOf(width) +
                    " height=" + String.valueOf(height) +
                    " frameRate=" + String.valueOf(frameRate) +
                    " birateK=" + String.valueOf(bitrate / 1000) +
                    " iFrameInterval=" + mIFrameInterval);
        }
        return ret;
    }

    /**
     * Can be called more than once; clearing mConvertYuv makes the public encode a no-op, and
     * clearing mCodecConfig keeps an old config from being put in front of frames after a restart.
     */
    public void stop()
    {
        if(mMediaCodec != null)
        {
            mMediaCodec.stop();
            mMediaCodec.release();
            mMediaCodec = null;
        }

        mInputBuffers = null;
        mOutputBuffers = null;
        mMediaFormat = null;
        mBufferInfo = null;

        mConvertYuv = null;
        mCodecConfig = null;
        mBuffer = null;

        if(mIsStart)
            Log.d(TAG,"stop");

        mIsStart = false;
    }

    public boolean isStart() { return mIsStart; }

    /**
     * Reset by startEncode and fed one unit per emitted frame.
     */
    public RateCal rateCalFrame(){ return mRateCalEncode; }

    // Converts the camera frame to the encoder's color layout, then encodes it.
    public void encode(byte[] data, int dataLen, int colorFormat, long pts)
    {
        if(mConvertYuv != null) {
            // The converter returns its single internal buffer, so conversion and encoding run
            // under this object's lock together, which stops another caller locked on this from
            // overwriting the frame before it is queued.
            synchronized (this) {
                byte[] dataRotateYuv420 = mConvertYuv.convert(data, colorFormat);
                encode(dataRotateYuv420, dataLen, pts);
            }
        }
    }

    private void encode(byte[] data, int dataLen, long pts)
    {
        // Each call feeds at most one frame and then drains all output that is ready, so encoded
        // data comes back on the caller's thread.
        if(mIsStart && mMediaCodec != null && data != null)
        {
            doInputFrame(data, dataLen, pts);

            doOutputFrame();
        }
    }

    private boolean doInputFrame(byte[] data, int dataLen, long pts)
    {
        boolean ok = false;
        // A zero timeout makes this non-blocking; when no input buffer is free the frame is
        // dropped and false is returned, which the caller ignores.
        int index = mMediaCodec.dequeueInputBuffer(0);

        if(index >= 0)
        {
            ByteBuffer inputBuffer = mInputBuffers[index];
            inputBuffer.clear();
            inputBuffer.put(data, 0, dataLen);
            // Converts milliseconds to the microseconds MediaCodec expects: pts 40 becomes 40000.
            mMediaCodec.queueInputBuffer(index, 0, dataLen, pts * 1000,
                    0);

            ok = true;
        }
        else switch (index)
        {
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                break;
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                mInputBuffers = mMediaCodec.getInputBuffers();
                break;
        }

        return ok;
    }

    private void doOutputFrame()
    {
        while (true)
        {
            // Loops until the codec reports no ready buffer, so one call can emit several frames.
            int index = mMediaCodec.dequeueOutputBuffer(mBufferInfo, 0);

            if (index >= 0)
            {
                boolean notify = false;
                int dataLen = 0;
                ByteBuffer outputBuffer = mOutputBuffers[index];

                // Matches the exact flag value, so a buffer whose flags combine key frame with
                // another bit goes to the default branch.
                switch (mBufferInfo.flags)
                {
                    case MediaCodec.BUFFER_FLAG_KEY_FRAME:
                        // key frames are sent with the stored codec config in front of them
                        if(mCodecConfig == null)
                        {
                            Log.i(this.getClass().getSimpleName(), "BUFFER_FLAG_CODEC_CONFIG is null");
                            dataLen = mBufferInfo.size;
                            // mBuffer only grows and is reused, so listeners see the same array
                            // with dataLen marking the valid part.
                            if(mBuffer == null || mBuffer.length < dataLen)
                                mBuffer = new byte[mBufferInfo.size];

                            outputBuffer.get(mBuffer,
                                    0, mBufferInfo.size);
                            notify = true;
                        }
                        else
                        {
                            // Example: 30 config bytes and a 5000-byte key frame give dataLen
                            // 5030, with the config at offsets 0 to 29 and the frame from offset
                            // 30.
                            dataLen = mBufferInfo.size + mCodecConfig.length;
                            if(mBuffer == null || mBuffer.length < dataLen)
                                mBuffer = new byte[dataLen];

                            System.arraycopy(mCodecConfig, 0, mBuffer, 0, mCodecConfig.length);
                            outputBuffer.get(mBuffer,
                                    mCodecConfig.length, mBufferInfo.size);
                            notify = true;
                        }
                        break;
                    case MediaCodec.BUFFER_FLAG_CODEC_CONFIG:
                        // Replaces any earlier config; it is kept for later key frames and is not
                        // emitted by itself.
                        mCodecConfig = new byte[mBufferInfo.size];
                        outputBuffer.get(mCodecConfig);
                        break;
                    case MediaCodec.BUFFER_FLAG_END_OF_STREAM:
                        break;
                    default:
                        dataLen = mBufferInfo.size;
                        if(mBuffer == null || mBuffer.length < dataLen)
                            mBuffer = new byte[dataLen];

                        outputBuffer.get(mBuffer, 0, mBufferInfo.size);
                        notify = true;
                        break;
                }

                if(notify)
                {
                    // Only emitted frames are counted, so config-only and end-of-stream buffers do
                    // not affect the count or the rate.
                    ++mEncodeFrameCount;
                    mRateCalEncode.cal(1);

                    mVideoData.data = mBuffer;
                    mVideoData.dataLen = dataLen;
                    // Microseconds back to milliseconds: 40000 becomes 40.
                    mVideoData.pts = mBufferInfo.presentationTimeUs / 1000;

                    mPipeOut.notify(mVideoData);
                }

                outputBuffer.clear();
                // Every dequeued index must be given back, or the codec runs out of output
                // buffers; false means nothing is rendered to a surface.
                mMediaCodec.releaseOutputBuffer(index, false);
                continue;
            }

            else switch (index)
            {
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    mOutputBuffers = mMediaCodec.getOutputBuffers();
                    break;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    break;
                default:
                    break;
            }
            // Any negative code ends the drain, including try-again-later and format changes;
            // after a buffers-changed code the array is refreshed first.
            break;
        }
    }

    /**
     * Lists all encoders on the device, then details the current codec if it exists.
     */
    public void dump()
    {
        dumpMediaCodecNames();
        dumpMediaCodec();
    }

    public void dumpMediaCodec()
    {
        // Logs the codec's name, its supported MIME types and the color format constants it
        // accepts for video/avc.
        if (mMediaCodec != null)
        {
            Log.i("HW Video encode name", mMediaCodec.getName());
            String[] types = mMediaCodec.getCodecInfo().getSupportedTypes();
            String str = new String();
            for (String s : types)
                str += s + ", ";
            Log.i("HW Video encode types", str);
            MediaCodecInfo.CodecCapabilities codecCapabilities = mMediaCodec.getCodecInfo()
                    .getCapabilitiesForType(MIME_TYPE);
            int[] fts = codecCapabilities.colorFormats;
            String colorFtsStr = new String();
            for (int ft : fts)
                colorFtsStr += ft + ", ";
            Log.i("HW Video enc color fts", colorFtsStr);
        }
    }


    public void dumpMediaCodecNames()
    {
        // Walks the device codec list and keeps only encoders in one comma-separated log line.
        int count = MediaCodecList.getCodecCount();
        String names = new String();
        for(int i = 0; i < count; ++i)
        {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if(info.isEncoder())
                names += info.getName() + ", " ;
        }
        Log.i("HW Video name", names);
    }

     private boolean adjustColorFormat(MediaFormat format, int width, int height)
     {
         boolean ret = true;
         // The first listed format that is either YUV420 semi-planar or planar wins, so the
         // codec's own order decides: a list of planar then semi-planar picks planar.
         MediaCodecInfo.CodecCapabilities codecCapabilities = mMediaCodec.getCodecInfo().getCapabilitiesForType(MIME_TYPE);
         int[] fts = codecCapabilities.colorFormats;
         for(int ft : fts)
         {
             if(ft == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)
             {
                 format.setInteger(MediaFormat.KEY_COLOR_FORMAT, ft);
                 // The converter is sized to the encode width and height, so incoming frames must
                 // have those dimensions.
                 mConvertYuv = this.new ConvertYuv420SP(width, height);
                 return ret;
             }
             else if(ft == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar)
             {
                 format.setInteger(MediaFormat.KEY_COLOR_FORMAT, ft);
                 mConvertYuv = this.new ConvertYuv420P(width, height);
                 return ret;
             }
         }
         ret = false;
         return ret;
     }

    class IConvertYuv
    {
        /**
         * Base version returns null, which the private encode treats as no frame; both subclasses
         * override it.
         */
        byte[] convert(byte[] data, int colorFormat) { return null; }
    }

    class ConvertYuv420SP extends IConvertYuv
    {
        private int mDataWidth;
        private int mDataHeight;
        private byte[] mBufferYuv420;

        ConvertYuv420SP(int width, int height)
        {
            mDataWidth = width;
            mDataHeight = height;
            // One luma byte per pixel plus a quarter each for U and V: 640x480 needs 307200 +
            // 153600 = 460800 bytes.
            mBufferYuv420 = new byte[width * height * 3 / 2];
        }
        byte[] convert(byte[] data, int colorFormat)
        {
            switch (colorFormat)
            {
                case ImageFormat.NV21:
                    swapNV21ToYUV420SP(data, mBufferYuv420, mDataWidth, mDataHeight);
                    break;
                case ImageFormat.YV12:
                    swapYV12toYUV420SP(data, mBufferYuv420, mDataWidth, mDataHeight);
                    break;
                default:
                    // An unlisted camera format leaves the buffer with whatever it last held, and
                    // that buffer is still returned.
                    assert(false);
                    break;
            }

            return mBufferYuv420;
        }

        private void swapYV12toYUV420SP(byte[] src, byte[] dest, int srcWidth, int srcHeight)
        {
            System.arraycopy(src, 0, dest, 0, srcWidth * srcHeight);

            int yv_start_pos_v, yv_start_pos_u;
            yv_start_pos_v = srcWidth * srcHeight;
            // YV12 stores the V plane before the U plane, each a quarter of the luma size.
            yv_start_pos_u = srcWidth * srcHeight + srcWidth * srcHeight/4;

            // Interleaves the planes after the luma, U first: with a 4x4 frame, dest[16] takes
            // src[20] (U) and dest[17] takes src[16] (V).
            for(int i=0;i<srcWidth * srcHeight / 4;i++)
            {
                dest[srcWidth*srcHeight + i*2] = src[yv_start_pos_u+i];
                dest[srcWidth*srcHeight + i*2+1] = src[yv_start_pos_v+i];
            }
        }


        /**
         * Turns each source column, read from bottom row to top, into one output row, so the
         * result is height wide and width tall; the chroma pairs are walked the same way, two
         * bytes per step.
         */
        private void rotateYuv420SP90(byte[] src, byte[] dest, int width, int height)
        {
            int wh = width * height;
            int count = 0;
            for(int i = 0; i < width; i ++)
            {
                for(int j = height - 1; j >= 0; j --)
                {
                    // Example with width 4, height 2: the first output bytes are src[4] then
                    // src[0], column 0 read upward.
                    dest[count++] = src[width * j + i];
                }
            }

            for(int i = 0; i < width; i += 2)
            {
                for(int j = height / 2 - 1; j >= 0; j --)
                {
                    dest[count++] = src[wh + width * j + i];
                    dest[count++] = src[wh + width * j + i + 1];
                }
            }
        }

        /**
         * Reads columns from right to left and rows from top to bottom; chroma columns step by
         * two, and each U,V pair keeps its byte order.
         */
        private void rotateYuv420SP270(byte[] src, byte[] dest, int width, int height)
        {
            int count = 0;
            int uvHeight = height >> 1;
            int wxh = width * height;
            for (int i = width - 1; i >= 0; i--) {
                for (int j = 0; j < height; j++) {
                    dest[count++] = src[width * j + i];
                }
            }

            for (int i = width - 1; i > 0; i -= 2) {
                for (int j = 0; j < uvHeight; j++) {
                    dest[count++] = src[wxh + width * j + i - 1];
                    dest[count++] = src[wxh + width * j + i];
                }
            }
        }

        /**
         * nPos starts at the last luma byte and moves up one row per step, so src[nPos - i] reads
         * column width-1-i from the bottom row upward.
         */
        private void rotateYuv420SP270AndFlip(byte[] src, byte[] dest, int width, int height)
        {
            int count = 0;
            int wxh = width * height;

            for (int i = 0; i < width; i++) {
                int nPos = wxh - 1;
                for (int j = 0; j < height; j++) {
                    dest[count++] = src[nPos - i];
                    nPos -= width;
                }
            }

            for (int i = 0; i < width; i += 2) {
                // Starts at the last chroma byte; each step takes the pair ending at column offset
                // i from the right, one chroma row higher.
                int nPos = wxh + wxh / 2 - 1;
                for (int j = 0; j < height / 2; j++) {
                    dest[count++] = src[nPos - i - 1];
                    dest[count++] = src[nPos - i];
                    nPos -= width;
                }
            }
        }

        /**
         * NV21 interleaves V before U; each pair is swapped so U comes first, with the luma copied
         * unchanged.
         */
        private void swapNV21ToYUV420SP(byte[] src, byte[] dest, int srcWidth, int srcHeight)
        {
            int srcWH = srcWidth * srcHeight;
            System.arraycopy(src, 0, dest, 0, srcWH);

            int v = 0, u = 0;
            for(int i = 0; i < srcWH / 4; i++)
            {
                u = srcWH + i * 2;
                v = u + 1;

                dest[u] = src[v];
                dest[v] = src[u];

            }
        }

        /**
         * Exchanges the two quarter-size chroma planes after a direct luma copy, so the V,U plane
         * order becomes U,V.
         */
        private void swapYV12ToYUV420P(byte[] src, byte[] dest, int srcWidth, int srcHeight)
        {
            int srcWH = srcWidth * srcHeight;

            int  u = srcWH, v = srcWH + srcWH / 4;
            System.arraycopy(src, 0, dest, 0, srcWH);

            for(int i = 0; i < srcWH / 4; i++)
            {
                dest[u + i] = src[v + i];
                dest[v + i] = src[u + i];
            }
        }
    }

    class ConvertYuv420P extends IConvertYuv
    {
        private int mDataWidth;
        private int mDataHeight;
        private byte[] mBufferYuv420;

        ConvertYuv420P(int width, int height)
        {
            mDataWidth = width;
            mDataHeight = height;
            // Same packed size as the semi-planar buffer; only the chroma arrangement differs.
            mBufferYuv420 = new byte[width * height * 3 / 2];
        }

        byte[] convert(byte[] data, int colorFormat)
        {
            switch (colorFormat)
            {
                case ImageFormat.NV21:
                    swapNV21ToYUV420P(data, mBufferYuv420, mDataWidth, mDataHeight);
                    break;
                case ImageFormat.YV12:
                    swapYV12toYUV420P(data, mBufferYuv420, mDataWidth, mDataHeight);
                    break;
                default:
                    assert(false);
                    break;
            }

            return mBufferYuv420;
        }

        private void swapYV12toYUV420P(byte[] src, byte[] dest, int width, int height)
        {
            int wh = width * height;
            int wh4 = wh / 4;

            System.arraycopy(src, 0, dest, 0, wh);
            // Source V (at wh) goes to the second chroma slot and source U (at wh + wh4) to the
            // first, giving Y, U, V planes.
            System.arraycopy(src, wh, dest, wh + wh4, wh4);
            System.arraycopy(src, wh + wh4, dest, wh, wh4);
        }

        private void swapNV21ToYUV420P(byte[] src, byte[] dest, int width, int height)
        {
            int wh = width * height;
            int wh4 = wh / 4;

            System.arraycopy(src, 0, dest, 0, wh);
            // Splits the NV21 pairs: odd bytes (U) fill the plane at wh and even bytes (V) fill
            // the plane at wh + wh4; with wh 16, src[17] goes to dest[16] and src[16] to dest[20].
            for(int i = 0; i < wh4; i++)
            {
                dest[i + wh] = src[wh + i * 2 + 1];
                dest[i + wh + wh4] = src[wh + i * 2];
            }
        }
    }

    private ByteBuffer[]        mInputBuffers;
    private ByteBuffer[]        mOutputBuffers;
    private MediaCodec.BufferInfo mBufferInfo;
    /**
     * Codec-specific config bytes from the last BUFFER_FLAG_CODEC_CONFIG buffer, put in front of
     * each key frame until stop clears them.
     */
    private byte[]              mCodecConfig;
    /**
     * Reusable output array shared with listeners through mVideoData.data.
     */
    private byte[]              mBuffer;

    private MediaCodec          mMediaCodec;
    private MediaFormat         mMediaFormat;
    /**
     * Zero means profile and level are not set on the format.
     */
    private int                 mMediaFormatProfile = 0;
    private int                 mMediaFormatLevel = 0;
    private static final String MIME_TYPE = "video/avc";

    //关键帧间隔时间 单位s, 默认设置为2
    private int        mIFrameInterval = 2 ;

}
