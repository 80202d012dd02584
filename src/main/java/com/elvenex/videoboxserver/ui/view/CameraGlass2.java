/*
 * Shows a live camera preview on a second display while pushing camera video and microphone audio
 * through a stream sender. startPush, guarded by mPushing, starts the sender and audio capture;
 * camera frames reach the video encoder through onFrameAvailable, captured audio reaches the audio
 * encoder through onData, and both encoders' output returns through onData to be pushed.
 * onDeviceOpen starts a 1280x720 preview, onPreviewStart attaches the local texture surface and
 * the fragment's surface under mSync, and onPreviewStop detaches them. A timer refreshes a status
 * text each second, and onStop releases the camera, stops the push chain and cancels the timer.
 */
package com.elvenex.videoboxserver.ui.view;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.valvivia.ar.s1.library.camera.client.CameraClient;
import cn.valvivia.ar.s1.library.camera.client.ICameraClientCallback;
import cn.valvivia.ar.s1.library.camera.client.ICameraClientFrameCallback;
import cn.valvivia.ar.s1.library.camera.client.ICaptureStillImageCallback;
import cn.valvivia.ar.s1.library.camera.utils.FileNameUtils;
import cn.valvivia.ar.s1.sdk.widget.ALPresentation;

import com.elvenex.videoboxserver.R;
import com.elvenex.videoboxserver.ui.fragment.AflEncodeFragment;
import com.elvenex.videoboxserver.utils.VideoBoxConfig;
import com.zalbevo.core.utils.SharedPref;
import com.serenegiant.widget.AspectScaledTextureView;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import m2.szvideo.AudioCapture;
import m2.szvideo.AudioEncoder;
import m2.szvideo.RtmpSender;
import m2.szvideo.VideoEncoder;
import m2.util.Fun;
import m2.util.Pipe;
import m2.util.RateCal;

public class CameraGlass2 extends ALPresentation implements ICameraClientFrameCallback, Pipe.DataListener {
    public static String TAG = "CameraGlass1";
    private static final int DEFAULT_WIDTH = 1280;
    private static final int DEFAULT_HEIGHT = 720;
    /**
     * Guards the null check and creation of mPreviewSurface, which onPreviewStart and
     * onSurfaceTextureAvailable share.
     */
    private final Object mSync = new Object();
    /**
     * Bound to the Looper of the constructing thread; the status timer and onPreviewStart post UI
     * work through it.
     */
    private Handler mHandler = new Handler();
    private ViewFlipper mViewFlipper;
    private CameraClient mCameraClient;//摄像机
    private Surface mPreviewSurface;
    private AspectScaledTextureView mCameraTextTure;//显示摄像机窗口
    private TimerView mVideoTimer;
    private View mVideoTip;
    private AflEncodeFragment aflEncodeFragment;
    private AflEncodeFragment.StartParam startParam;
    /**
     * Encoders, sender and capture are created once with this object; stopPush stops them and the
     * same instances are started again by later startPush, onFrameAvailable or onData calls.
     */
    private VideoEncoder mVideoEncoder = new VideoEncoder();
    private RtmpSender mRtmpSender = new RtmpSender();
    private AudioCapture mAudioCapture = new AudioCapture();
    private AudioEncoder mAudioEncoder = new AudioEncoder();
    /**
     * Created in onStart, then cancelled and cleared in onStop, so each start gets a fresh Timer.
     */
    private Timer mTimerOutput;//输出定时器
    /**
     * Fed one unit per camera frame in onFrameAvailable; its rate() is shown as the capture frame
     * rate.
     */
    private RateCal mRateCalYuv = new RateCal();
    private TextView log;
    /**
     * Set by startPush and cleared by stopPush, so the second startPush call of the first show
     * (onCreate, then onStart) returns without starting anything twice.
     */
    private boolean mPushing = false;
    public CameraGlass2(Fragment outerContext, Display display, AflEncodeFragment.StartParam startParam) {
        super(outerContext.getActivity(), display);
        // The fragment must be an AflEncodeFragment or this cast throws; its activity serves as
        // the presentation context, the toast context and the CameraClient context.
        this.aflEncodeFragment = (AflEncodeFragment) outerContext;
        this.startParam = startParam;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_glass_camera);
        mVideoTip = findViewById(R.id.videoTip);
        mVideoTimer = (TimerView) findViewById(R.id.videoTimer);
        mVideoTimer.setVisibility(View.GONE);
        mCameraTextTure = (AspectScaledTextureView) findViewById(R.id.cameraTextureView);
        mCameraTextTure.setSurfaceTextureListener(mTextureListener);

        mViewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);

        mCameraClient = new CameraClient(aflEncodeFragment.getActivity());
        mCameraClient.setCameraCallback(mCameraListener);
        mCameraClient.setFrameAvailableCallback(this);
        // This object listens on three pipes, for encoded video, raw captured audio and encoded
        // audio; onData tells them apart by comparing the pipe reference.
        mVideoEncoder.pipeOut().addListener(this);
        mAudioCapture.pipeOut().addListener(this);
        mAudioEncoder.pipeOut().addListener(this);
        // Pushing starts before onStart opens the camera, so the sender and audio capture already
        // run when the first camera frame reaches onFrameAvailable.
        startPush();

        // The status TextView belongs to the fragment; updateLogOutput writes to it from the timer
        // created in onStart, which runs after this assignment.
        log = aflEncodeFragment.getActivityLog();
    }

    private void updateLogOutput() {

        String s = "";
        // Run time is measured from the sender's start time to now and formatted by
        // Fun.formatTime, followed by the server status text.
        s += String.format("运行时长:%s  状态:%s", Fun.formatTime(System.currentTimeMillis() - mRtmpSender.startTime()),
                mRtmpSender.serverStatusDesc());
        s += String.format(Locale.CHINA, "\n%s", mRtmpSender.url());
        // Bitrates are divided by 1000 with integer division; for example video 1,200,000 and
        // audio 64,000 show total 1264, V 1200 and A 64.
        s += String.format(Locale.CHINA, "\n发送码率:%4d  V:%3d  A:%2d", (mRtmpSender.rateCalVideoBitrate() + mRtmpSender.rateCalAudioBitrate()) / 1000,
                mRtmpSender.rateCalVideoBitrate() / 1000, mRtmpSender.rateCalAudioBitrate() / 1000);
        // The pts figures are the span from the first to the latest encoded video and audio
        // packet; before any packet arrives both fields are 0 and the span is 0.
        s += String.format(Locale.CHINA, "\n视频 采集帧率:%d 编码帧率:%d pts=%d, %d", mRateCalYuv.rate(), mVideoEncoder.rateCalFrame().rate(),
                mVideoEncoderDataCurPts - mVideoEncoderData0Pts,
                mAudioEncoderDataCurPts - mAudioEncoderData0Pts);
        log.setText(s);

    }

    private void startPush() {
        if (mPushing) {
            return;
        }
        mPushing = true;
        // The address is the saved host, falling back to the srs_host config value and then a
        // fixed local default, followed by a colon and the saved port; the saved uid, default 008,
        // is the second argument.
        mRtmpSender.start(SharedPref.get().getString("key_srs_ip", VideoBoxConfig.get("srs_host", "127.0.0.1")) + ":" + SharedPref.get().getString("key_srs_port", ""), SharedPref.get().getString("key_uid", "008"), true, true);
        // Capture uses the sample rate and channel count from startParam; the audio encoder later
        // takes the values reported in each captured packet instead.
        mAudioCapture.startRecord(startParam.audioSampleRate, startParam.audioChannelCount);
        mAudioCapture.startCapture();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mCameraClient.open();
        // On the first show this returns early because onCreate already started pushing; after
        // onStop has cleared mPushing it starts the chain again.
        startPush();
        mTimerOutput = new Timer();
        // After a one second delay the task runs every 1000 ms on the Timer's own thread.
        mTimerOutput.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TextView is updated through mHandler rather than on the Timer thread.
                mHandler.post(() -> updateLogOutput());
            }
        }, 1000, 1000);
    }

    @Override
    protected void onStop() {
        mCameraClient.release();
        // The camera is released first, then the push chain is stopped and the timer cancelled, so
        // the status text stops refreshing.
        stopPush();
        if (mTimerOutput != null) {
            mTimerOutput.cancel();
            mTimerOutput = null;
        }
        super.onStop();
    }

    private void stopPush() {
        // Capture is stopped before the encoders, and the encoders before the sender they feed.
        mAudioCapture.stop();
        mVideoEncoder.stop();
        mAudioEncoder.stop();
        mRtmpSender.stop();
        mPushing = false;

        // Clearing the first video pts makes the next push record a new first video packet.
        mVideoEncoderData0Pts = 0;
    }

    @Override
    public boolean onGlassTouchKeyEvent(int keycode) {
        Log.d(TAG, "onGlassTouchKeyEvent: " + keycode);
        boolean result = true;
        // Returns true only for keycode 30, which starts a capture to a DCIM JPEG path; 27 and all
        // other codes return false.
        switch (keycode) {
            case 27:
                mViewFlipper.setDisplayedChild(1);
                // the key is not reported as consumed
                result = false;
                break;

            case 30://拍照
                mCameraClient.captureStillImageFinish(FileNameUtils.getCaptureFile(Environment.DIRECTORY_DCIM, ".jpg")
                        .getAbsolutePath(), new ICaptureStillImageCallback() {
                    @Override
                    public void onCaptureStillImageFinish(String s) {
                        Toast.makeText(aflEncodeFragment.getActivity(), "拍照成功：" + s, Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "拍照成功：" + s);
                    }

                    @Override
                    public void onCaptureError(int code, String msg) {
                        Toast.makeText(aflEncodeFragment.getActivity(), "拍照失败,code:" + code + ",msg:" + msg,
                                Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "拍照错误： code:" + code + ",msg:" + msg);
                    }
                });

                break;

            default:
                result = false;
                break;
        }

        return result;
    }

    private final ICameraClientCallback mCameraListener = new ICameraClientCallback() {
        @Override
        public void onDeviceOpen() {
            Log.d(TAG, "onDeviceOpen");
            //开始预览
            mCameraClient.setPreviewParameter(DEFAULT_WIDTH, DEFAULT_HEIGHT);
            mCameraClient.startPreview();
        }

        @Override
        public void onDeviceClose() {
            Log.e(TAG, "onDeviceClose");
        }

        @Override
        public void onError(int i, String s) {
            Log.d(TAG, s);
            // Codes -1 to -5 each show a fixed toast on the fragment's activity; any other code is
            // only logged.
            switch (i) {
                case -1:
                    Toast.makeText(aflEncodeFragment.getActivity(), "Service 未绑定", Toast.LENGTH_SHORT).show();
                    break;
                case -2:
                    Toast.makeText(aflEncodeFragment.getActivity(), "摄像头被占用", Toast.LENGTH_SHORT).show();
                    break;
                case -3:
                    Toast.makeText(aflEncodeFragment.getActivity(), "用户权限被拒绝", Toast.LENGTH_SHORT).show();
                    break;
                case -4:
                    Toast.makeText(aflEncodeFragment.getActivity(), "预览打开失败", Toast.LENGTH_SHORT).show();
                    break;
                case -5:
                    Toast.makeText(aflEncodeFragment.getActivity(), "camera 打开失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPreviewStart() {
            Log.d(TAG, "onPreviewStart");
            // Check and creation run under mSync because onSurfaceTextureAvailable may create
            // mPreviewSurface at the same time.
            synchronized (mSync) {
                try {
                    // The local Surface is created once and reused. If the texture view has no
                    // SurfaceTexture yet, mTextureListener adds it once the texture is available.
                    if (mPreviewSurface == null && mCameraTextTure.getSurfaceTexture() != null) {
                        mPreviewSurface = new Surface(mCameraTextTure.getSurfaceTexture());
                    }
                    if (mPreviewSurface != null) {
                        mCameraClient.addSurface(mPreviewSurface);//显示本机
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            // The fragment's surface is added whenever it is non-null, outside the lock, so the
            // preview can feed both the local view and the fragment.
            Surface surface = aflEncodeFragment.getActivitySurface();
            if (surface != null) {
                mCameraClient.addSurface(surface);
            }

            // onCameraPreviewStart runs on mHandler's thread rather than on the thread delivering
            // this callback.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (aflEncodeFragment != null)
                        aflEncodeFragment.onCameraPreviewStart();
                }
            });
        }

        @Override
        public void onPreviewStop() {
            Log.d(TAG, "onPreviewStop");
            // Detaches both surfaces but keeps mPreviewSurface, so the next onPreviewStart reuses
            // the same Surface.
            if (mPreviewSurface != null) {
                mCameraClient.removeSurface(mPreviewSurface);
            }
            Surface surface = aflEncodeFragment.getActivitySurface();
            if (surface != null) {
                mCameraClient.removeSurface(surface);
            }
        }
    };

    private final TextureView.SurfaceTextureListener mTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            // Attaches only when the preview is already running and no Surface exists; otherwise
            // onPreviewStart creates it from this texture later.
            synchronized (mSync) {
                try {
                    if (mPreviewSurface == null && mCameraClient != null && mCameraClient.isPreview()) {
                        mPreviewSurface = new Surface(surfaceTexture);
                        mCameraClient.addSurface(mPreviewSurface);//显示本机
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // Returning true lets the TextureView release the SurfaceTexture after this call.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    };

    /**
     * Frames received since creation or the last resetFrameCount; onFrameAvailable increments it.
     */
    private int count = 0;

    public void onActivityStart() {
        // Starts the preview only when open and not previewing; otherwise nothing happens.
        if (mCameraClient != null && mCameraClient.isOpen()
                && !mCameraClient.isPreview()) {
            mCameraClient.startPreview();
        }
    }

    public void onActivityStop() {
        // Stops the preview only when open and previewing, leaving the client open for
        // onActivityStart; stopPush is not called here, so audio capture and the sender keep
        // running.
        if (mCameraClient != null && mCameraClient.isOpen()
                && mCameraClient.isPreview()) {
            mCameraClient.stopPreview();
        }
    }

    public int getFrameCount() {
        return count;
    }

    public void resetFrameCount() {
        count = 0;
    }

    @Override
    public void onFrameAvailable(byte[] bytes) {
        count++;
        // Each frame adds one to the capture rate counter before it is encoded.
        mRateCalYuv.cal(1);
        // The video encoder is started lazily on a frame whenever isStart reports false, using
        // startParam width, height and bitrate with 20 as the third argument.
        if (!mVideoEncoder.isStart()) {
            mVideoEncoder.startEncode(startParam.videoWidth, startParam.videoHeight, 20,
                    startParam.videoBitrate);
        }

        // Frames are passed as NV21 with the whole array length as data size and the wall-clock
        // time in milliseconds as timestamp.
        mVideoEncoder.encode(bytes, bytes.length, ImageFormat.NV21, System.currentTimeMillis());

    }

    public CameraClient getCameraClient() {
        return mCameraClient;
    }

    /**
     * First and latest pts of encoded video and audio; a first value of 0 means no packet yet, so
     * a packet with pts 0 leaves it unset and the next packet is taken as first.
     */
    private long mVideoEncoderData0Pts = 0;
    private long mVideoEncoderDataCurPts = 0;
    private long mAudioEncoderData0Pts = 0;
    private long mAudioEncoderDataCurPts = 0;

    @Override
    public void onData(Pipe pipe, Pipe.Data data) {
        // The pipe reference decides the branch; a null data object on any pipe is ignored.
        if (pipe == mVideoEncoder.pipeOut()) {
            VideoEncoder.VideoData viData = (VideoEncoder.VideoData) data;
            if (viData != null) {
                // A packet that arrives while isAddVideo is false is passed to addH264 with its
                // bitrate, then pushed like every later packet.
                if (!mRtmpSender.isAddVideo()) {
                    mRtmpSender.addH264(viData.bitrate, viData.data, viData.dataLen);
                }
                if (mVideoEncoderData0Pts == 0) mVideoEncoderData0Pts = viData.pts;
                mVideoEncoderDataCurPts = viData.pts;
                mRtmpSender.pushVideo(viData.data, viData.dataLen, viData.pts);
            }
        } else if (pipe == mAudioCapture.pipeOut()) {
            final AudioCapture.AudioData auData = (AudioCapture.AudioData) data;
            if (auData != null) {
                // The audio encoder starts on a captured packet while isStart is false, using that
                // packet's sample rate and channel count plus startParam.audioBitrate.
                if (!mAudioEncoder.isStart()) {
                    mAudioEncoder.start(auData.sampleRate, auData.channelCount, startParam.audioBitrate);
                }
                mAudioEncoder.encode(auData.data, auData.dataLen, auData.pts);
            }
        } else if (pipe == mAudioEncoder.pipeOut()) {
            AudioEncoder.AudioData auData = (AudioEncoder.AudioData) data;
            if (auData != null) {
                // Same as the video branch: addAudio while isAddAudio is false, record the pts,
                // then push.
                if (!mRtmpSender.isAddAudio()) {
                    mRtmpSender.addAudio(auData.bitrate, auData.data, auData.dataLen);
                }
                if (mAudioEncoderData0Pts == 0) mAudioEncoderData0Pts = auData.pts;
                mAudioEncoderDataCurPts = auData.pts;
                mRtmpSender.pushAudio(auData.data, auData.dataLen, auData.pts);
            }
        }
    }



}
