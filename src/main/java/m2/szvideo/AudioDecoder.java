/*
 * Decodes ADTS-framed AAC into raw PCM on a worker thread and sends each decoded block, with its
 * timestamp in milliseconds, to listeners of an output Pipe. start reads the sample rate and
 * channel count from the first frame's ADTS header and launches a DecoderThread, which creates and
 * configures a MediaCodec decoder. pushAudio queues frames in that thread's bounded FIFO. The
 * thread pops them, lets DecoderTimeCtrl pace them against the newest pushed pts, feeds the codec
 * and drains its output. When the thread ends it sends the shared AudioData marked as the end and
 * clears mIsStart.
 */
package m2.szvideo;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

import m2.szvideo.util.FunAudio;
import m2.util.FifoItem;
import m2.util.FifoList;
import m2.util.Fun;
import m2.util.Pipe;

/**
 * 音频解码类
 *
 */
public class AudioDecoder {
    /**
     * A new instance is made on each start. The decoder thread refills it for each output block
     * and finally marks it as the end.
     */
    public static class AudioData extends Pipe.Data{
        public int sampleRate;
        public int channelCount;
        public long pts;
        public boolean isEnd;
    }
    private String MIME_TYPE = "audio/mp4a-latm";
    private static String TAG = "AudioDecoder";

    /**
     * Set by start and by startCodec; cleared by stop and by the decoder thread as it exits.
     */
    private boolean mIsStart;
    //音频数据管道
    private Pipe mPipeOut = new Pipe();
    //音频数据
    private AudioData mAudioData;
    //解码线程
    private DecoderThread mDecoderThread;
    //解码时间控制器
    private DecoderTimeCtrl mDecoderTimeCtrl = new DecoderTimeCtrl();

    /**
     * 启动音频解码
     * @param frame //adts格式帧数据
     * @param frameLen //帧数据长度
     * @return
     */
    public boolean start(byte[] frame, int frameLen){
        synchronized(this){
            boolean nRet = false;
            if(mIsStart){
                Log.i(TAG, "init failed, is started");
            }else if(frameLen < 7){
                Log.i(TAG, "init failed, frame not adts header len="+frameLen);
            }else{
                int sampleRate = FunAudio.adtsGetSampleRate(frame);
                int channelCount = FunAudio.adtsGetChannelCount(frame);
                // Carries the stream parameters read from the header to every block sent for this
                // stream.
                mAudioData = new AudioData();
                mAudioData.sampleRate = sampleRate;
                mAudioData.channelCount = channelCount;

                mDecoderThread = new DecoderThread(sampleRate, channelCount);
                // Resets the pacing reference so frames from an earlier stream do not affect
                // waiting.
                mDecoderTimeCtrl.setLastPts(0);

                mDecoderThread.start();
                Log.i(TAG, "init OK, sampleRate=" + sampleRate + " channelCount=" + channelCount);
                // mIsStart is set here even though the codec is created later on the thread. If
                // the thread's run ends, for example because the codec could not be created, it
                // clears the flag again.
                nRet = mIsStart = true;
            }
            return nRet;
        }
    }
    /**
     * 停止
     */
    public void stop(){
        synchronized(this){
            if(mDecoderThread != null){
                mDecoderThread.mIsRun = false;
                Fun.stopThread(mDecoderThread);
                mDecoderThread = null;
            }
            mAudioData = null;
            if(mIsStart){
                Log.i(TAG, "stop OK");
                mIsStart = false;
            }
        }
    }
    /**
     * 返回是否启动
     * @return
     */
    public boolean isStart(){
        return mIsStart;
    }
    /**
     * 获取输出管道
     * @return
     */
    public Pipe pipeOut(){
        return mPipeOut;
    }

    /**
     * 获取解码时间控制器
     * @return
     */
    public DecoderTimeCtrl decoderTimeCtrl(){
        return mDecoderTimeCtrl;
    }

    /**
     * 输入音频数据
     * @param frame
     * @param frameLen
     * @param pts
     */
    public boolean pushAudio(byte[] frame, int frameLen, long pts){
        boolean nRet = false;
        synchronized(this){
            if(mIsStart){
                // A null item means FifoList gave no slot; the frame is then dropped and false
                // returned.
                FifoItem item = mDecoderThread.mFifoList.pushBegin();
                if(item == null){
                    Log.w(TAG, "pushAudio failed item=null");
                }else{
                    // The newest pushed pts is the reference that waitDecode compares each popped
                    // frame against.
                    mDecoderTimeCtrl.setLastPts(pts);
                    item.copy(frame, frameLen);
                    // The pts travels with the frame under key "0" and is read back in doFrame.
                    item.setLongValue("0", pts);
                    mDecoderThread.mFifoList.pushEnd(item);
                    nRet = true;
                }
            }
        }
        return nRet;
    }

    /**
     * 解码线程
     *
     */
    private class DecoderThread extends Thread {
        private volatile boolean mIsRun = true;
        /**
         * Bounded queue between pushAudio and the decoding loop, created with capacity 50.
         */
        private FifoList mFifoList = new FifoList(50);

        private MediaCodec mMediaCodec;
        private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
        private ByteBuffer[] mInputBuffers;
        private ByteBuffer[] mOutputBuffers;
        /**
         * Output copy buffer, grown only when a block is larger than any before.
         */
        private byte[] mBuffer;
        private int mSampleRate;
        private int mChannelCount;

        private DecoderThread(int sampleRate, int channelCount){
            mSampleRate = sampleRate;
            mChannelCount = channelCount;
        }
        /**
         * 运行
         */
        @Override
        public void run() {
            try{
                if(startCodec()){
                    doFrame();
                }
                // Runs whether or not the codec started, and does nothing when mMediaCodec is
                // null.
                stopCodec();
            }catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // Reached with a codec still present if stop inside stopCodec threw
            // IllegalStateException, so the codec is still released.
            if(mMediaCodec != null){
                mMediaCodec.release();
                mMediaCodec = null;
            }
            mAudioData.isEnd = true;
            mAudioData.data = null;
            mAudioData.dataLen = 0;
            //通知异常
            mPipeOut.notify(mAudioData);
            // Clearing here lets isStart report false after the thread ends by itself, for example
            // when the codec could not be created.
            mIsStart = false;
        }
        //启动解码器
        private boolean startCodec(){
            try {
                mMediaCodec = MediaCodec.createDecoderByType(MIME_TYPE);
                MediaFormat format = MediaFormat.createAudioFormat(MIME_TYPE, mSampleRate, mChannelCount);
                // KEY_IS_ADTS tells the decoder that each input buffer starts with an ADTS header.
                format.setInteger(MediaFormat.KEY_IS_ADTS, 1);
                format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                ByteBuffer mSpsSpps = ByteBuffer.wrap(FunAudio.genCsd0(mSampleRate, mChannelCount));
                // csd-0 holds the codec-specific data built from the rate and channel count.
                format.setByteBuffer("csd-0", mSpsSpps);
                mMediaCodec.configure(format, null, null, 0);
                mMediaCodec.start();

                mInputBuffers = mMediaCodec.getInputBuffers();
                mOutputBuffers = mMediaCodec.getOutputBuffers();
                Log.i(TAG, "startCodec OK, sampleRate=" + mSampleRate + " channelCount=" + mChannelCount);
                mIsStart = true;
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e(TAG, "startCodec failed");
            return false;
        }
        //停止解码器
        private void stopCodec(){
            //stop
            if(mMediaCodec != null){
                mMediaCodec.stop();
                mMediaCodec.release();
                mMediaCodec = null;
            }
            mInputBuffers = null;
            mOutputBuffers = null;
        }
        //执行帧
        private void doFrame(){
            while(mIsRun){
                FifoItem item = mFifoList.popBegin();
                if(item == null){
                    // With the queue empty, the loop sleeps 40 ms before polling again.
                    Fun.sleep(40);
                }
                else {
                    long pts = item.getLongValue("0");
                    // May sleep so that decoding is paced; the rule is in DecoderTimeCtrl.
                    mDecoderTimeCtrl.waitDecode(pts);
                    // While no codec input buffer is free, output is drained and input is retried,
                    // so the frame is only dropped when the thread is stopping.
                    while(!doInputFrame(item.data(), item.dataLen(), pts) && mIsRun){
                        doOutputFrame();
                    }
                    // The FIFO slot is returned only after the frame has been queued to the codec,
                    // or once the thread is stopping.
                    mFifoList.popEnd(item);
                    // Drains any output this frame has already produced.
                    doOutputFrame();
                }
            }
        }

        private boolean doInputFrame(byte[] frame, int frameLen,long pts){
            boolean nRet = false;
            // With a timeout of 0 the call returns at once, giving a negative index when no input
            // buffer is free.
            int inputBufIndex = mMediaCodec.dequeueInputBuffer(0);
            if (inputBufIndex >= 0) {
                ByteBuffer inputBuf = mInputBuffers[inputBufIndex];
                inputBuf.clear();
                inputBuf.put(frame,0, frameLen);
                // pts is kept in ms throughout the class, and MediaCodec takes microseconds: 1500
                // ms becomes 1500000 µs.
                mMediaCodec.queueInputBuffer(inputBufIndex, 0, frameLen, (long)(pts*1000), 0);
                nRet = true;
            }else{
                Log.w(TAG, "decodeFrame dequeueInputBuffer()="+inputBufIndex);
                switch (inputBufIndex) {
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
        //输出帧
        private void doOutputFrame(){
            // Loops until dequeueOutputBuffer reports no buffer or a status code, so one call can
            // emit several PCM blocks.
            for (;;) {
                int outputBufIndex = mMediaCodec.dequeueOutputBuffer(mBufferInfo, 0);
                if(outputBufIndex >= 0){
                    ByteBuffer outputBuffer = mOutputBuffers[outputBufIndex];
                    if(mBuffer==null || mBuffer.length<mBufferInfo.size){
                        mBuffer = new byte[mBufferInfo.size];
                    }
                    outputBuffer.get(mBuffer, 0, mBufferInfo.size);
                    //解码后的数据，已经去掉adts头，raw数据
                    mAudioData.data = mBuffer;
                    mAudioData.dataLen = mBufferInfo.size;
                    // Converts back to ms: 1500000 µs gives pts 1500.
                    mAudioData.pts = (long) (mBufferInfo.presentationTimeUs/1000);
                    // mBuffer is shared across blocks, so its content is replaced by the next
                    // output.
                    mPipeOut.notify(mAudioData);

                    mMediaCodec.releaseOutputBuffer(outputBufIndex, true);
                }else{
                    switch (outputBufIndex) {
                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                        // The array must be fetched again after this status; otherwise indexes
                        // would point into the old array.
                        mOutputBuffers = mMediaCodec.getOutputBuffers();
                        break;

                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                        break;
                    default:
                        break;
                    }
                    Log.w(TAG, "doOutputFrame dequeueOutputBuffer()="+outputBufIndex);
                    // Every negative result, status codes included, ends this drain.
                    break;
                }
            }
        }
    }

}
