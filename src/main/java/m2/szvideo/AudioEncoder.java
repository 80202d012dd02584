/*
 * Encodes 16-bit PCM blocks to AAC-LC with a MediaCodec encoder and sends each encoded frame,
 * prefixed by a 7-byte ADTS header, to listeners of an output Pipe. start configures and starts
 * the codec and builds the fixed part of that header from the sample rate and channel count; stop
 * releases everything. encode works synchronously on the caller's thread: it queues one PCM block,
 * then drains every output buffer already available. As a result, output lags input by however
 * many blocks the codec holds. The same AudioData object and output array are reused for every
 * frame.
 */
package m2.szvideo;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import java.nio.ByteBuffer;

import m2.util.Fun;
import m2.util.Pipe;
import m2.util.RateCal;

/**
 * 音频编码器
 *
 */
public class AudioEncoder {
    /**
     * Reused for each encoded frame. Rate, channels and bitrate are set in start; data, dataLen
     * and pts are set per frame.
     */
    public static class AudioData extends Pipe.Data{
        public int sampleRate;
        public int channelCount;
        public int bitrate;
        public long pts;
    }

    private static final String TAG = "AudioEncoder";
    private static final String MIME_TYPE = "audio/mp4a-latm";

    private MediaCodec mMediaCodec;
    private MediaCodec.BufferInfo mBufferInfo;
    private ByteBuffer[] mInputBuffers;
    private ByteBuffer[] mOutputBuffers;
    private boolean mIsStart;

    private long mStartTime;//启动时间
    /**
     * Counts frames sent to the pipe; buffers kept from the pipe are not counted.
     */
    private long mEncodeFrameCount;//编码帧数
    /**
     * Header template. Bytes 3 to 5 are rewritten for each frame with its length.
     */
    private byte[] mAdtsHeader = new byte[7];

    private Pipe mPipeOut = new Pipe();
    private AudioData mAudioData = new AudioData();
    /**
     * Grown only when a frame is larger than any before.
     */
    private byte[] mBuffer;//输出缓冲
    private RateCal mRateCalEncode = new RateCal();
    /**
     * 析构方法
     */
    @Override
    protected void finalize(){
        stop();
    }

    /**
     * 获取输出管道
     * @return
     */
    public Pipe pipeOut(){
        return mPipeOut;
    }

    /**
     * 获取编码开始时间搓
     * @return
     */
    public long getEncodeStartTime(){
        return mStartTime;
    }
    /**
     * 获取音频编码帧数
     * @return
     */
    public long getEncodeFrameCount(){
        return mEncodeFrameCount;
    }
    /**
     * 转储
     */
    public void dump() {
        if (mMediaCodec != null) {
            String s = "name:" + mMediaCodec.getName();
            s += ", toString:" + mMediaCodec.getCodecInfo().toString();
            Log.i(this.getClass().toString(), s);
        }
    }
    /**
     * 初始化编码器
     * @param sampleRate
     * @param channelCount
     * @param bitrate
     * @return
     */
    public boolean start(int sampleRate, int channelCount, int bitrate){
        boolean nRet = false;
        if(!mIsStart){
            mBufferInfo = new MediaCodec.BufferInfo();
            MediaFormat format = MediaFormat.createAudioFormat(MIME_TYPE,sampleRate, channelCount);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            try {
                mMediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
                mMediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                mMediaCodec.start();

                mInputBuffers = mMediaCodec.getInputBuffers();
                mOutputBuffers = mMediaCodec.getOutputBuffers();

                mStartTime = 0;
                mEncodeFrameCount = 0;
                mAudioData.sampleRate = sampleRate;
                mAudioData.channelCount = channelCount;
                mAudioData.bitrate = bitrate;
                // Must come after the rate and channel count are stored in mAudioData, because
                // initAdtsHeader reads them there.
                initAdtsHeader();
                nRet = mIsStart = true;

                Log.d(TAG, "start OK, sampleRate=" + sampleRate//
                        + " channelCount=" + channelCount//
                        + " bitrate="+bitrate/1000);
            } catch (Exception e) {
                e.printStackTrace();
                // Releases any codec created before the failure, so start can be called again.
                stop();
            }
        }
        return nRet;
    }

    /**
     * 停止编码器
     */
    public void stop(){
        if(mMediaCodec != null){
            mMediaCodec.stop();
            mMediaCodec.release();
            mMediaCodec = null;
        }
        if(mIsStart){
            Log.d(TAG, "stop");
        }
        mOutputBuffers = null;
        mInputBuffers = null;
        mBufferInfo = null;
        mIsStart = false;
    }
    /**
     * 是否启动中
     * @return
     */
    public boolean isStart(){
        return mIsStart;
    }

    public RateCal rateCalFrame(){
        return mRateCalEncode;
    }

    /**
     * 编码PCM数据
     * @param pcmBytes
     * @param pcmBytesLen
     * @param pts
     */
    public void encode(byte[] pcmBytes,int pcmBytesLen, long pts) {
        // Does nothing before start or after stop. pcmBytesLen must fit the codec input buffer, or
        // put throws BufferOverflowException.
        if(mMediaCodec != null && mIsStart && pcmBytes!=null){
            doInputFrame(pcmBytes, pcmBytesLen, pts);
            doOutputFrame();
        }
    }
    /**
     * 编码帧数据
     * @param pcmBytesLen
     */
    private boolean doInputFrame(byte[] pcmBytes, int pcmBytesLen, long pts){
        boolean nRet = false;
        // With a timeout of 0 there is no waiting: when no input buffer is free, the block is not
        // queued and false is returned.
        int inputBufIndex = mMediaCodec.dequeueInputBuffer(0);
        if(inputBufIndex >= 0){
            //queue
            long presentionTimeUs = System.currentTimeMillis() - mStartTime;
            //input pcmBytes
            if(inputBufIndex >= 0){
                ByteBuffer inputBuffer = mInputBuffers[inputBufIndex];
                inputBuffer.clear();
                inputBuffer.put(pcmBytes, 0, pcmBytesLen);
                // pts in ms becomes microseconds here; the output pts is divided back by 1000.
                mMediaCodec.queueInputBuffer(inputBufIndex, 0, pcmBytesLen, pts*1000, 0);
            }
            nRet = true;
        }else{
            switch(inputBufIndex){
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                mInputBuffers = mMediaCodec.getInputBuffers();
                break;
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
            default:
                break;
            }
        }
        return nRet;
    }
    /**
     * 取得音频帧
     */
    private void doOutputFrame() {
        // Counts buffers dequeued in this drain; the total goes to the rate statistic when the
        // drain ends.
        int nFrameCount = 0;
        for (;;) {
            int outputBufferIndex = mMediaCodec.dequeueOutputBuffer(mBufferInfo, 0);
            if (outputBufferIndex >= 0) {
                boolean isPushFrame = true;
                ByteBuffer outputBuffer = mOutputBuffers[outputBufferIndex];
                // Only buffers whose flags equal exactly end-of-stream or codec-config are kept
                // from the pipe.
                switch(mBufferInfo.flags){
                case MediaCodec.BUFFER_FLAG_END_OF_STREAM:
                    isPushFrame = false;
                case MediaCodec.BUFFER_FLAG_CODEC_CONFIG:
                    isPushFrame = false;
                case MediaCodec.BUFFER_FLAG_SYNC_FRAME:
                default:
                    break;
                }
                ++nFrameCount;
                if (isPushFrame) {
                    //填充头数据
                    int frameLen = mAdtsHeader.length + mBufferInfo.size;
                    fillAdtsHeaderLen(frameLen);
                    //拷贝头
                    if(mBuffer==null || mBuffer.length<frameLen){
                        mBuffer = new byte[frameLen];
                    }
                    System.arraycopy(mAdtsHeader, 0, mBuffer, 0, mAdtsHeader.length);
                    //拷贝raw数据
                    outputBuffer.get(mBuffer, mAdtsHeader.length, mBufferInfo.size);

                    mEncodeFrameCount++;
                    mAudioData.data = mBuffer;
                    mAudioData.dataLen = frameLen;
                    mAudioData.pts = (long) (mBufferInfo.presentationTimeUs/1000);
                    mPipeOut.notify(mAudioData);
                }
                outputBuffer.clear();
                mMediaCodec.releaseOutputBuffer(outputBufferIndex, false);
            }else{
                switch (outputBufferIndex) {
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    mOutputBuffers = mMediaCodec.getOutputBuffers();
                    break;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                default:
                    break;
                }
                mRateCalEncode.cal(nFrameCount);
                // Every negative result ends the drain. A new output buffer array is already
                // fetched at this point, so the next dequeue indexes into it.
                break;
            }
        }
    }

    /**
     * 初始化头数据
     */
    private void initAdtsHeader() {
        // Fun.sampleRate2Index maps the rate to the header's frequency index.
        int samplingFrequencyIndex = Fun.sampleRate2Index(mAudioData.sampleRate);
        int channelConfiguration = mAudioData.channelCount;
        mAdtsHeader[0] = (byte) 0xFF;
        mAdtsHeader[1] = (byte) 0xF9;
        // Packs the profile minus one into the top two bits, the frequency index into the next
        // four, and the top bit of the channel configuration into the lowest bit.
        mAdtsHeader[2] = (byte) (((MediaCodecInfo.CodecProfileLevel.AACObjectLC - 1) << 6) + (samplingFrequencyIndex << 2) + (channelConfiguration >> 2));
        // The low two channel bits go to the top of byte 3; the length bits are added per frame by
        // fillAdtsHeaderLen.
        mAdtsHeader[3] = (byte) (((channelConfiguration & 0x03) << 6) + 0);
        mAdtsHeader[4] = (byte) 0;
        mAdtsHeader[5] = (byte) 0x1F;
        mAdtsHeader[6] = (byte) 0xFC;
    }
    /**
     * 设置数据长度
     * @param frameLen
     */
    private void fillAdtsHeaderLen(int frameLen) {
        int channelConfiguration = mAudioData.channelCount;
        // The 13-bit frame length is split across three bytes: the top 2 bits go into byte 3 below
        // the channel bits, the middle 8 into byte 4 and the low 3 into the top of byte 5. For
        // frameLen 378, byte 3 gains 0, byte 4 is 47 and byte 5 is (2<<5)+0x1F = 95. The field
        // holds 13 bits, so frameLen must stay below 8192.
        mAdtsHeader[3] = (byte) (((channelConfiguration & 0x03) << 6) + (frameLen >> 11));
        mAdtsHeader[4] = (byte) ((frameLen & 0x7FF) >> 3);
        mAdtsHeader[5] = (byte) (((frameLen & 7) << 5) + 0x1F);
    }


}
