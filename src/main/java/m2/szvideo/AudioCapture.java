/*
 * Records 16-bit PCM from an AudioRecord and hands it to listeners of an output Pipe, in fixed
 * 1024-byte frames with millisecond timestamps. Use goes in two stages. startRecord builds the
 * AudioRecord with the chosen source, rate and channel count, then startCapture launches a
 * CaptureThread that reads from it. The thread fills one shared AudioData object and its buffer
 * for every frame, and when it leaves it sends that same object marked as the end. stopRecord ends
 * the thread before the recorder is released, and setAudioSource is refused once recording has
 * started.
 */
package m2.szvideo;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import m2.util.Fun;
import m2.util.Pipe;
import m2.util.RateCal;

/**
 * 音频捕获类
 *
 */
public class AudioCapture {
    /**
     * Reused for every frame this class sends. sampleRate and channelCount are set in startRecord;
     * data, dataLen, pts and isEnd are set by the capture thread.
     */
    public static class AudioData extends Pipe.Data{
        public int sampleRate;
        public int channelCount;
        public long pts;
        public boolean isEnd;
        /**
         * Read only when startRecord builds the AudioRecord, which is why setAudioSource refuses
         * changes afterwards.
         */
        public int source = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    }
    private static final String TAG = "AudioCapture";

    private Pipe mPipeOut = new Pipe();
    private AudioRecord mAudioRecord;
    private CaptureThread mThread;
    private boolean mIsStartAudioRecord;
    private boolean mIsStartCapture;
    private boolean mIsPauseCapture;
    private AudioData mAudioData = new AudioData();
    private RateCal mRateCalCapture = new RateCal();
    /**
     * Wall-clock ms taken when recording starts, not when capture starts.
     */
    private long mCaptureStartTime;
    /**
     * Counts complete 1024-byte frames sent to the pipe; reset by startRecord.
     */
    private long mCaptureFrameCount;

    /**
     * 析构方法
     */
    @Override
    protected void finalize(){
        // Ends the capture thread and releases the recorder if the object is collected while they
        // are still running.
        stop();
    }

    /**
     * 获取音频管道
     * @return
     */
    public Pipe pipeOut(){
        return mPipeOut;
    }

    /**
     * 获取音频捕获器
     * @return
     */
    public AudioRecord audioRecord(){
        return mAudioRecord;
    }

    /**
     * 获取音频捕获开始时间搓
     * @return
     */
    public long getCaptureStartTime(){
        return mCaptureStartTime;
    }
    /**
     * 获取音频采集帧数
     * @return
     */
    public long getCaptureFrameCount(){
        return mCaptureFrameCount;
    }

    /**
     * 设置声源
     * @param source
     * @return
     */
    public boolean setAudioSource(int source){
        boolean nRet = false;
        // A new source would not reach an AudioRecord that already exists, so the change is
        // refused and false returned.
        if(!mIsStartAudioRecord){
            mAudioData.source = source;
            nRet = true;
        }
        return nRet;
    }
    /**
     * 返回声源
     * @return
     */
    public int getAudioSource(){
        return mAudioData.source;
    }

    /**
     * 停止
     */
    public void stop(){
        stopCapture();
        stopRecord();
    }
    //音频录制

    /**
     * 开始音频录制
     * @param sampleRate    采样率
     * @param channelCount  通道数 1 单声道, 2 双声道
     * @return
     */
    public boolean startRecord(int sampleRate, int channelCount){
        boolean nRet = false;
        if(!mIsStartAudioRecord){
            // Any channelCount other than 2 selects mono input.
            int channel = channelCount == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
            int mininum_buffer_size = AudioRecord.getMinBufferSize(sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT);

            // getMinBufferSize returns a negative error code when the rate, channel and encoding
            // combination is not supported, so only a positive size goes on to create the
            // recorder.
            if(mininum_buffer_size > 0){
                try {
                    mAudioRecord = new AudioRecord(//
                            mAudioData.source, //
                            sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT, mininum_buffer_size //
                            );
                    // Start time and frame count are reset here, so both describe the current
                    // recording even across several capture sessions.
                    mCaptureStartTime = System.currentTimeMillis();
                    mCaptureFrameCount = 0;
                    mAudioData.sampleRate = sampleRate;
                    mAudioData.channelCount = channelCount;
                    mIsStartAudioRecord = true;
                    nRet = true;

                    Log.d(TAG, "startRecord OK sampleRate=" + sampleRate
                            + " channelCount=" + channelCount
                            + " source=" + mAudioData.source
                            + " minbuffersize=" + mininum_buffer_size);
                } catch (Exception e) {
                    nRet = false;
                    e.printStackTrace();
                }
            }
            if(!nRet){
                // Releases a partly created recorder and leaves mIsStartAudioRecord false, so
                // startRecord may be tried again.
                stopRecord();
                Log.d(TAG, "startRecord failed sampleRate=" + sampleRate
                        + " channelCount=" + channelCount
                        + " source=" + mAudioData.source
                        + " minbuffersize=" + mininum_buffer_size);
            }
        }
        return nRet;
    }

    /**
     * 停止音频录制
     */
    public void stopRecord(){
        // The capture thread must end before release; otherwise it would keep calling read and
        // stop on a released AudioRecord.
        stopCapture();
        if(mAudioRecord != null){
            mAudioRecord.release();
            mAudioRecord = null;
        }
        mIsStartAudioRecord = false;
    }

    /**
     * 是否录制中
     * @return
     */
    public boolean isStartRecord(){
        return mIsStartAudioRecord;
    }
    /**
     * 采样率
     * @return
     */
    public int sampleRate(){
        return mAudioData.sampleRate;
    }
    /**
     * 声道数
     * @return
     */
    public int channelCount(){
        return mAudioData.channelCount;
    }

    //音频捕获

    /**
     * 开始音频捕获
     * @return
     */
    public boolean startCapture(){
        boolean nRet = false;
        // Capture needs a live recorder from startRecord. A second call while capturing returns
        // false and starts no new thread.
        if(!mIsStartCapture && mIsStartAudioRecord){
            mThread = new CaptureThread();
            // The flag is set before start, so the loop cannot see false and exit at once.
            mThread.mIsRun = true;
            mThread.start();

            nRet = true;
            mIsStartCapture = true;
        }
        return nRet;
    }
    /**
     * 停止音频捕获
     */
    public void stopCapture(){
        if(mThread != null){
            // Clearing the volatile flag lets the loop leave after its current read.
            // Fun.stopThread is then called on the thread.
            mThread.mIsRun = false;
            Fun.stopThread(mThread);
            mThread = null;
        }
        mIsStartCapture = false;
    }
    /**
     * 暂停音频捕获
     */
    public void pauseCapture(){
        // Only sets the flag, and only while capture is running.
        if(mIsStartCapture){
            mIsPauseCapture = true;
        }
    }
    /**
     * 恢复音频捕获
     */
    public void resumeCapture(){
        if(mIsStartCapture){
            mIsPauseCapture = false;
        }
    }
    /**
     * 是否捕获中
     * @return
     */
    public boolean isStartCapture(){
        return mIsStartCapture;
    }
    /**
     * 是否暂停中
     * @return
     */
    public boolean isPauseCapture() {
        return mIsPauseCapture;
    }

    /**
     * 获取采样率统计类
     * @return
     */
    public RateCal rateCalSample(){
        return mRateCalCapture;
    }
    /**
     * 捕获线程
     *
     */
    class CaptureThread extends Thread {
        /**
         * volatile, so the write from stopCapture on another thread is seen by the loop.
         */
        volatile boolean mIsRun;
        @Override
        public void run(){
            // Every emitted frame is exactly 1024 bytes. At 16-bit mono 16000 Hz that is 512
            // samples, about 32 ms.
            int buffer_size = (int)(1024);
            byte[] buffer = new byte[buffer_size];
            int read_length = 0;

            // The array is handed out once. Each later read overwrites it, so listeners see new
            // content in the same array.
            mAudioData.data = buffer;
            mAudioData.dataLen = buffer_size;
            mAudioData.isEnd = false;
            long sampStartTs=0;
            long sampTs=0;
            long sampTs1=0;
            try{
                mAudioRecord.startRecording();
                while(mIsRun){
                    // Each read asks only for the space still free, so partial reads accumulate
                    // until the buffer is exactly full and never overrun it.
                    int ret = mAudioRecord.read(buffer, read_length, buffer_size - read_length);
                    if(ret < 0){
                        // A negative result is an AudioRecord error code. The loop ends and the
                        // end notice below is sent.
                        break;//error
                    }else if(ret == 0){
                        // Nothing was read: the thread backs off briefly and records zero samples
                        // for the rate statistic.
                        Fun.sleep(50);
                        mRateCalCapture.cal(0);
                    }else{
                        // Bytes become samples per channel at 2 bytes per 16-bit sample, so 1024
                        // bytes of stereo count as 256.
                        mRateCalCapture.cal(ret / 2 / mAudioData.channelCount);
                        read_length += ret;
                        if(read_length == buffer_size){
                            read_length = 0;
                            mCaptureFrameCount++;
                            long curTs = System.currentTimeMillis();
                            // The first full frame gets pts 0 and fixes the time base.
                            if(sampStartTs==0) {
                                sampStartTs = curTs;
                            } else {
                                //每帧时间戳加1，落后实际时间超过10ms时追回一半
                                long sampTs2 = curTs - sampStartTs;
                                // Example with frames arriving 32 ms apart. Second frame: elapsed
                                // 32, sampTs 1, gap 31 > 10, so pts is 1+15 = 16. Third frame:
                                // elapsed 64, sampTs 17, gap 47, so pts is 17+23 = 40. In this way
                                // pts climbs toward wall time in halving steps.
                                sampTs = sampTs1 + 1;
                                if(sampTs2-sampTs>10) {
                                    sampTs = sampTs + (sampTs2-sampTs)/2;
                                }
                                sampTs1 = sampTs;
                            }
                            mAudioData.pts = sampTs;
                            mPipeOut.notify(mAudioData);
                        }
                    }
                }
                // Reached when mIsRun is cleared or after a read error. An exception skips it and
                // goes straight to the end notice.
                mAudioRecord.stop();
            }catch(Exception e){
                e.printStackTrace();
            }
            // The end notice reuses the same object with data null and isEnd true. A later capture
            // start clears isEnd again.
            mAudioData.data = null;
            mAudioData.dataLen = 0;
            mAudioData.isEnd = true;
            //通知异常
            mPipeOut.notify(mAudioData);
        }
     }
}
