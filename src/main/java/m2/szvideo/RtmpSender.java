package m2.szvideo;

import android.util.Log;

import m2.szvideo.jni.JniRtmpSender;

/**
 * Rtmp推送 封装.
 *
 */


public class RtmpSender {
    private static final String TAG = "JniRtmpSender";

    //服务器连接状态
    public static final int SERVER_STATUS_NULL = 0;
    public static final int SERVER_STATUS_CONNECTING = 1;
    public static final int SERVER_STATUS_CONNECT_SUCCESS = 2;
    public static final int SERVER_STATUS_CONNECT_FAILED = 3;
    public static final int SERVER_STATUS_DISCONNECT = 4;

    public static String genLiveUrl(String host, String cameraId) {
        return "rtmp://" + host + "/live/" + cameraId;
    }

    public static String genAudioUrl(String host, String cameraId) {
        return "rtmp://" + host + "/audio/" + cameraId;
    }

    private String mUrl = "";

    //Native句柄
    private long  mHandle;

    //Start
    private boolean mIsStart;

    //启动时间戳
    private long mStartTime;

    /**
     * ctor. <br>
     */
    public RtmpSender() {
    }

    /**
     * 开始
     * @param rtmpUrl - RTMP Url, see genLiveUrl()/genAudioUrl()
     * @param isAddOptAudio - 可选add音频
     * @param isAddOptVideo - 可选add视频
     * @return 成功/失败
     */
    public boolean start(String rtmpUrl, boolean isAddOptAudio, boolean isAddOptVideo) {
        // Returns false while already started. addH264, addH265 and addAudio need the handle
        // created here, so they only take effect after this call.
        boolean __ret = true;

        synchronized (this) {
            if (mIsStart) {
                //start and unstop, fail
                __ret = false;
            } else {
                mHandle = JniRtmpSender.create();
                JniRtmpSender.start(mHandle, rtmpUrl, isAddOptAudio, isAddOptVideo);
                mUrl = rtmpUrl;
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
     * @param isAddOptAudio - 可选add音频
     * @param isAddOptVideo - 可选add视频
     * @return 成功/失败
     */
    public boolean start(String host, String uid, boolean isAddOptAudio, boolean isAddOptVideo) {
        return start(genLiveUrl(host, uid), isAddOptAudio, isAddOptVideo);
    }

    /**
     * 停止
     */
    public void stop() {
        synchronized (this) {
            // The handle is captured by the stop thread's field initializer, so the thread must be
            // created before mHandle is zeroed.
            if (mHandle != 0) {
                HandleStopThread handleStopThread = new HandleStopThread();
                handleStopThread.start();

                mHandle = 0;
            }
            if(mIsStart) {
                Log.d(TAG, "stop");
            }

            mIsStart = false;
        }
    }

    /**
     * 是否开始
     * @return true - 是, false - 否
     */
    public boolean isStart() {
        return mIsStart;
    }

    /**
     * 句柄
     * @return 句柄
     */
    public long handler() {
        // Returns 0 once stop has run. A nonzero value taken earlier refers to a handle that the
        // stop thread then destroys.
        return mHandle;
    }

    /**
     * 开始的时间戳
     * @return 毫秒
     */
    public long startTime() {
        return mStartTime;
    }

    /**
     * 推流的url
     * @return url
     */
    public String url() {
        synchronized (this) {
            return mUrl;
        }
    }

    /**
     * add h264. <br>
     *     Call after start()
     * @param extraDataLen - extraData length
     * @param extraData - extraData
     */
    public boolean addH264(int videoBitrate, byte[] extraData, int extraDataLen) {
        // Every native call checks the handle under the same lock that stop uses to clear it. A
        // call after stop returns false instead of reaching a destroyed handle.
        synchronized (this) {
            if (mHandle == 0) {
                return false;
            }

            return JniRtmpSender.addH264(mHandle, videoBitrate, extraData, extraDataLen);
        }
    }

    /**
     * add h265. <br>
     *     Call after start()
     * @param extraDataLen - extraData length
     * @param extraData - extraData
     * @return 成功/失败
     */
    public boolean addH265(int videoBitrate, byte[] extraData, int extraDataLen) {
        synchronized (this) {
            if (mHandle == 0) {
                return false;
            }

            return JniRtmpSender.addH265(mHandle, videoBitrate, extraData, extraDataLen);
        }
    }

    public boolean isAddVideo() {
        synchronized (this) {
            if (mHandle == 0) {
                return false;
            }

            return JniRtmpSender.isAddVideo(mHandle);
        }
    }


    /**
     * add 音频
     * @param extraDataLen - extraData的长度
     * @param extraData - extraData
     * @return 成功/失败
     */
    public boolean addAudio(int audioBitrate, byte[] extraData, int extraDataLen) {
        synchronized (this) {
            if (mHandle == 0) {
                return false;
            }

            return JniRtmpSender.addAudio(mHandle, audioBitrate, extraData, extraDataLen);
        }
    }

    public boolean isAddAudio() {
        synchronized (this) {
            if (mHandle == 0) {
                return false;
            }

            return JniRtmpSender.isAddAudio(mHandle);
        }
    }

    /**
     * push 视频帧
     * @param frame - 视频帧
     * @param frameLen - 视频帧长度
     * @param pts - 当前的时间戳
     * @return 成功/失败
     */
    public boolean pushVideo(byte[] frame, int frameLen, long pts) {
        synchronized (this) {
            if (mHandle == 0) {
                return false;
            }

            return JniRtmpSender.pushVideo(mHandle,frame, frameLen, pts);
        }
    }

    /**
     * push 音频帧
     * @param frame - 音频帧
     * @param frameLen - 音频帧长度
     * @param pts - 当前的时间戳
     * @return 成功/失败
     */
    public boolean pushAudio(byte[] frame, int frameLen, long pts) {
        synchronized (this) {
            if (mHandle == 0) {
                return false;
            }

            // This returns false when not started, the same as the other push and add calls.
            return JniRtmpSender.pushAudio(mHandle,frame, frameLen, pts);
        }
    }

    /**
     * 服务器连接状态
     * @return 服务器连接状态, see SERVER_STATUS_xx.
     */
    public int serverStatus() {
        synchronized (this) {
            if (mHandle == 0) {
                return SERVER_STATUS_NULL;
            }

            return JniRtmpSender.serverStatus(mHandle);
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

            return JniRtmpSender.serverStatusDesc(mHandle);
        }
    }

    /**
     * 音频码率
     * @return 码率
     */
    public int rateCalAudioBitrate() {
        // Returns 0 when not started, so it can be polled before start or after stop.
        synchronized (this) {
            if (mHandle == 0) {
                return 0;
            }

            return JniRtmpSender.rateCalAudioBitrate(mHandle);
        }
    }

    /**
     * 视频码率
     * @return 码率
     */
    public int rateCalVideoBitrate() {
        synchronized (this) {
            if (mHandle == 0) {
                return 0;
            }

            return JniRtmpSender.rateCalVideoBitrate(mHandle);
        }
    }

    //Native stop 是阻塞，放到子线程执行
    private class HandleStopThread extends Thread {
        /**
         * The handle is copied while stop's lock is held, before the outer field becomes 0.
         */
        private long mHandle = RtmpSender.this.mHandle;

        @Override
        public void run() {
            // The native stop blocks, so it runs here instead of on the caller's thread. destory
            // must come after it, and the handle is not used again.
            JniRtmpSender.stop(mHandle);
            JniRtmpSender.destory(mHandle);
        }
    }
}
