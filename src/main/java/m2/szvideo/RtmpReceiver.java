/*
 * Wraps a native RTMP receiving handle and republishes its callbacks as video, audio and status
 * data on one output pipe. start() creates a fresh NativeListener and handle and records the URL
 * and start time. Callbacks fill reused data objects, forward them only while their listener is
 * still running, and update the test rate counters. stop() cuts off forwarding synchronously, then
 * hands the blocking native stop and destroy to a background thread and clears the handle. Status
 * queries fall back to defaults whenever the handle is zero.
 */
package m2.szvideo;

import android.util.Log;

import m2.szvideo.jni.JniRtmpReceiver;
import m2.util.Pipe;
import m2.util.RateCal;

/**
 * Rtmp接收 封装. <br>
 *     <br>
 *     输出分为3类.<br>
 *         VideoData, <br>
 *         AudioData, <br>
 *         StatusData. <br>
 *         通过 pipeOut().addListener() 接收输出的数据
 *
 */


public class RtmpReceiver {
    private static final String TAG = "RtmpReceiver";

    //服务器连接状态
    public static final int SERVER_STATUS_NULL = 0;
    public static final int SERVER_STATUS_CONNECTING = 1;
    public static final int SERVER_STATUS_CONNECT_SUCCESS = 2;
    public static final int SERVER_STATUS_CONNECT_FAILED = 3;
    public static final int SERVER_STATUS_DISCONNECT = 4;

    public static String genLiveUrl(String host, String cameraId) { return RtmpSender.genLiveUrl(host, cameraId);}
    public static String genAudioUrl(String host, String cameraId) { return RtmpSender.genAudioUrl(host, cameraId);}

    /**
     * 视频数据
     */
    public static class VideoData extends Pipe.Data {
        public long pts;
        public boolean isKeyFrame;
        public boolean isH265;
    }

    /**
     * 音频数据
     */
    public static class AudioData extends Pipe.Data {
        public long pts;
    }

    /**
     * 状态数据
     */
    public static class StatusData extends Pipe.Data {
        public int status;
        public String statusDesc;
    }

    /**
     * Created once and kept across start/stop cycles, so listeners added once, as RtmpPlayer does,
     * survive restarts.
     */
    private Pipe mPipeOut = new Pipe();

    /**
     * Stays "" until the first start, and stop() does not clear it.
     */
    private String mUrl = "";

    //Native句柄
    private long  mHandle;

    //Native监听器
    private NativeListener mNativeListener;

    //Start
    private boolean mIsStart;

    //启动时间戳
    private long mStartTime;

    //测试 帧率计算
    private RateCal mRateCalVideoFrame = new RateCal();

    //测试 视频比特率计算
    private RateCal mRateCalVideoBitrate = new RateCal();

    //测试 音频比特率计算
    private RateCal mRateCalAudioBitrate = new RateCal();

    /**
     * ctor. <br>
     */
    public RtmpReceiver() {
    }

    /**
     * Native 监听处理
     */
    private class NativeListener implements JniRtmpReceiver.NativeListener {

        /**
         * Cleared by HandleStopThread's constructor under this listener's lock. Each start gets a
         * new listener, so the flag belongs to one handle only.
         */
        private boolean mIsRun = true;
        /**
         * One object per kind is reused for every callback, so a pipe listener must take what it
         * needs before returning, since the next callback overwrites the fields.
         */
        private VideoData mVideoData = new VideoData();
        private AudioData mAudioData = new AudioData();
        private StatusData mStatusData = new StatusData();

        @Override
        public void onVideoData(byte[] buf, int bufLen, long pts, boolean isKeyFrame, boolean isH265) {
            mVideoData.data = buf;
            mVideoData.dataLen = bufLen;
            mVideoData.pts = pts;
            mVideoData.isKeyFrame = isKeyFrame;
            mVideoData.isH265 = isH265;

            // Locks the listener rather than the receiver, which serialises forwarding with the
            // stop thread's constructor.
            synchronized (this) {
                if(mIsRun) {
                    mPipeOut.notify(mVideoData);

                    mRateCalVideoFrame.cal(1);
                    // Bytes become bits, e.g. a 1500-byte frame adds 12000.
                    mRateCalVideoBitrate.cal(bufLen * 8);
                }
            }
        }

        @Override
        public void onAudioData(byte[] buf, int bufLen, long pts) {
            mAudioData.data = buf;
            mAudioData.dataLen = bufLen;
            mAudioData.pts = pts;

            synchronized (this) {
                if(mIsRun) {
                    mPipeOut.notify(mAudioData);

                    mRateCalAudioBitrate.cal(bufLen * 8);
                }
            }
        }

        @Override
        public void onStatusData(int status, String statusDesc) {
            mStatusData.status = status;
            mStatusData.statusDesc = statusDesc;

            synchronized (this) {
                if(mIsRun) {
                    mPipeOut.notify(mStatusData);
                }
            }

        }
    }

    /**
     * 开始
     * @param rtmpUrl - RTMP Url, see genLiveUrl()/genAudioUrl()
     * @return 成功/失败
     */
    public boolean start(String rtmpUrl) {
        boolean __ret = true;

        synchronized (this) {
            if (mIsStart) {
                //start and unstop, fail
                __ret = false;
            } else {
                // A new listener per session keeps a stopping session's cleared flag from
                // silencing the new one.
                mNativeListener = new NativeListener();

                mHandle = JniRtmpReceiver.create(mNativeListener);
                JniRtmpReceiver.start(mHandle, rtmpUrl);

                mUrl = rtmpUrl;
                // Wall-clock milliseconds, returned by startTime().
                mStartTime = System.currentTimeMillis();

                mIsStart = true;
                Log.d(TAG, "start OK, url=" + rtmpUrl);
            }
        }

        return __ret;
    }

    /**
     * 开始
     * @param host - 服务器域名或者IP
     * @param uid - 摄像头的id号
     * @return 成功/失败
     */
    public boolean start(String host, String uid) {
        // This overload always builds the live URL, never the audio one.
        return start(genLiveUrl(host, uid));
    }

    /**
     * 停止
     */
    public void stop() {
        synchronized (this) {
            if (mHandle != 0) {
                // The thread copies mHandle and mNativeListener in its field initializers, so it
                // must be built before the two lines below clear them.
                HandleStopThread handleStopThread = new HandleStopThread();
                handleStopThread.start();

                // Once zero, status queries return defaults, and a later start() creates a new
                // handle.
                mHandle = 0;
                mNativeListener = null;
            }
            
            if(mIsStart) {
                Log.d(TAG, "stop");
            }

            // Cleared even when there was no handle, so repeated stop() calls are harmless.
            mIsStart = false;
        }
    }

    /**
     * 输出
     * @return pipeOut
     */
    public Pipe pipeOut() {
        return mPipeOut;
    }

    /**
     * 是否开始
     * @return true - 是, false - 否
     */
    public boolean isStart() {
        return mIsStart;
    }

    /**
     * 开始的时间戳
     * @return 毫秒
     */
    public long startTime() {
        return mStartTime;
    }

    //test
    public long rateCalVideoFrame() {
        return mRateCalVideoFrame.rate();
    }

    public long rateCalVideoBitrate() {
        return mRateCalVideoBitrate.rate();
    }

    public long rateCalAudioBitrate() {
        return mRateCalAudioBitrate.rate();
    }

    /**
     * 拉流的url
     * @return url
     */
    public String url() {
        synchronized (this) {
            return mUrl;
        }
    }

    /**
     * 服务器连接状态
     * @return 服务器连接状态, see SERVER_STATUS_xx.
     */
    public int serverStatus() {
        synchronized (this) {
            if (mHandle == 0) {
                // RtmpSender's constant has the same value, 0, as this class's SERVER_STATUS_NULL.
                return RtmpSender.SERVER_STATUS_NULL;
            }

            // Holding the lock means stop() cannot clear the handle and start its destroy thread
            // while this native call is running.
            return JniRtmpReceiver.serverStatus(mHandle);
        }
    }

    /**
     * 服务器连接状态描述
     * @return 服务器连接状态描述
     */
    public String serverStatusDesc() {
        synchronized (this) {
            if (mHandle == 0) {
                return "";
            }

            return JniRtmpReceiver.serverStatusDesc(mHandle);
        }
    }

    //Native stop 是阻塞，放到子线程执行
    private class HandleStopThread extends Thread {
        private long mHandle = RtmpReceiver.this.mHandle;
        private NativeListener mNativeListener = RtmpReceiver.this.mNativeListener;

        private HandleStopThread() {
            // Waits for any callback currently forwarding data, so once stop() returns, nothing
            // more reaches the pipe.
            synchronized (mNativeListener) {
                //drop data
                mNativeListener.mIsRun = false;
            }
        }

        @Override
        public void run() {
            // The handle is stopped before it is destroyed, both on this thread, because the
            // native stop blocks.
            JniRtmpReceiver.stop(mHandle);
            JniRtmpReceiver.destory(mHandle);

            mNativeListener = null;
        }
    }
}
