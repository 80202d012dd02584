/*
 * Streams the phone camera and microphone to an RTMP server. The fragment subscribes to four
 * pipes, and onData routes each frame by its source pipe: captured video goes to VideoEncoder and
 * encoded video to RtmpSender, while captured audio goes to AudioEncoder and encoded audio to
 * RtmpSender. startPush reads settings, starts the sender and both captures, and begins a
 * one-second Timer that refreshes the status text. onStop stores the camera id and stops preview
 * so onResume can restart it. onDestroyView stops every stage and the timer, and a reused view
 * restarts them through startPush.
 */
package com.elvenex.videoboxserver.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvenex.videoboxserver.R;
import com.elvenex.videoboxserver.utils.VideoBoxConfig;
import com.zalbevo.core.utils.LogUtil;
import com.zalbevo.core.utils.SharedPref;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import m2.szvideo.AudioCapture;
import m2.szvideo.AudioEncoder;
import m2.szvideo.RtmpSender;
import m2.szvideo.VideoEncoder;
import m2.szvideo.VideoGLSurfaceView;
import m2.util.Fun;
import m2.util.Pipe;

public class VideoEncodeFragment extends Fragment implements Pipe.DataListener {
    public static final String

            TAG = VideoEncodeFragment.class.getSimpleName();
    private View rootView;

    private VideoGLSurfaceView mVideoGLSurfaceView;
    private VideoEncoder mVideoEncoder = new VideoEncoder();
    private RtmpSender mRtmpSender = new RtmpSender();
    private AudioCapture mAudioCapture = new AudioCapture();
    private AudioEncoder mAudioEncoder = new AudioEncoder();
    /**
     * Created in startPush and cancelled in onDestroyView; its task only posts updateLogOutput to
     * the UI thread.
     */
    private Timer mTimerOutput;

    private TextView log;
    private StartParam mStartParam = new StartParam();
    /**
     * -1 means there is no paused preview; onStop records the active camera, and onResume consumes
     * it and resets it to -1.
     */
    private int mStoppedCameraId = -1;

    public static VideoEncodeFragment newInstance() {

        VideoEncodeFragment fragment = new VideoEncodeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // The cached root keeps its pipe listeners, so a second onCreateView skips initView and
        // only restarts streaming, which onDestroyView had stopped.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.video_encode_fragment, container, false);

            initView(rootView);

        } else {

            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            startPush();

        }


        return rootView;
    }


    public void initView(View view) {

        mVideoGLSurfaceView = view.findViewById(R.id.video_glsurfaceview);

        log = view.findViewById(R.id.tv_log);
        // The fragment listens on all four pipes, and onData tells them apart by identity
        // comparison.
        mVideoGLSurfaceView.pipeOut().addListener(this);
        mVideoEncoder.pipeOut().addListener(this);
        mAudioCapture.pipeOut().addListener(this);
        mAudioEncoder.pipeOut().addListener(this);

        startPush();

    }


    @Override
    public void onResume() {
        super.onResume();
        // The check stops onResume from restarting a preview the first time, when startPush has
        // already started it.
        if (mStoppedCameraId != -1) {
            mVideoGLSurfaceView.startPreview(false, mStoppedCameraId, mStartParam.videoWidth, mStartParam.videoHeight);
            mStoppedCameraId = -1;
        }
    }

    @Override
    public void onDestroyView() {

        // Stopping here and resetting the saved camera id leaves the camera choice to startPush
        // when the view is recreated.
        stopPush();
        mStoppedCameraId = -1;
        if (mTimerOutput != null) {
            mTimerOutput.cancel();
            mTimerOutput = null;
        }
        super.onDestroyView();
    }


    @Override
    public void onStop() {
        super.onStop();
        // The id is read before stopPreview so that onResume reopens the same camera.
        mStoppedCameraId = mVideoGLSurfaceView.videoCapture().cameraID();
        mVideoGLSurfaceView.stopPreview();


    }


    private void updateLogOutput() {
        String text = "";

        // Runtime is the current time minus the sender's start time, formatted by Fun.formatTime.
        text += String.format("运行时长:%s  状态:%s", Fun.formatTime(System.currentTimeMillis() - mRtmpSender.startTime()), mRtmpSender.serverStatusDesc());
        text += String.format(Locale.CHINA, "\n%s", mRtmpSender.url());
        // Each rate is divided by 1000; for example, video 980000 and audio 20000 display as 1000
        // total, V 980 and A 20.
        text += String.format(Locale.CHINA, "\n发送码率:%4d  V:%3d  A:%2d", (mRtmpSender.rateCalVideoBitrate() + mRtmpSender.rateCalAudioBitrate()) / 1000, mRtmpSender.rateCalVideoBitrate() / 1000, mRtmpSender.rateCalAudioBitrate() / 1000);
        text += String.format(Locale.CHINA, "\n视频 采集帧率:%d 编码帧率:%d", mVideoGLSurfaceView.rateCalFrame().rate(), mVideoEncoder.rateCalFrame().rate());

        log.setText(text);
    }

    private void startPush() {

        LogUtil.e(TAG + "  startPush 开始播放自己的视频");

        Bundle bundle = getArguments();
        // The same keys and defaults as AflEncodeFragment; rtmpUrl is logged here, but the sender
        // address is built separately below.
        mStartParam.rtmpUrl = bundle.getString("rtmpUrl");
        mStartParam.videoWidth = bundle.getInt("videoWidth", 1280);
        mStartParam.videoHeight = bundle.getInt("videoHeight", 720);
        mStartParam.videoBitrate = bundle.getInt("videoBitrate", 1000000);
        mStartParam.audioSampleRate = bundle.getInt("audioSampleRate", 16000);
        mStartParam.audioChannelCount = bundle.getInt("audioChannelCount", 1);
        mStartParam.audioBitrate = bundle.getInt("audioBitrate", 20000);


        LogUtil.e(TAG + " startPush mStartParam=" + mStartParam);
        mRtmpSender.start(SharedPref.get().getString("key_srs_ip", VideoBoxConfig.get("srs_host", "127.0.0.1")) + ":" + SharedPref.get().getString("key_srs_port", ""), SharedPref.get().getString("key_uid", "007"), true, true);
        //开启视频采集
        LogUtil.e(TAG+"  mVideoGLSurfaceView.videoCapture().cameraID()="+mVideoGLSurfaceView.videoCapture().cameraID());
        // Traced: if the current camera id is 1, preview starts on 0; for 0 or any other value it
        // starts on 1.
        mVideoGLSurfaceView.startPreview(false, mVideoGLSurfaceView.videoCapture().cameraID() == 1 ? 0 : 1, mStartParam.videoWidth, mStartParam.videoHeight);
        //开启音频录制
        mAudioCapture.startRecord(mStartParam.audioSampleRate, mStartParam.audioChannelCount);
        //开启音频采集
        mAudioCapture.startCapture();
        // The first run is after 1000 ms and later runs follow every 1000 ms, on a background
        // thread.
        mTimerOutput = new Timer();
        mTimerOutput.schedule(new TimerTask() {
            @Override
            public void run() {
                // After detach the activity is null and the tick is skipped; the TextView itself
                // is updated only on the UI thread.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> updateLogOutput());
                }
            }
        }, 1000, 1000);

    }


    @Override
    public void onData(Pipe pipe, Pipe.Data data) {
        // The do-while(false) gives each branch a break that skips the rest of onData for a
        // missing frame.
        do {
            if (pipe == mVideoGLSurfaceView.pipeOut()) {
                // Frames that are null or carry the end flag are dropped. The encoder starts
                // lazily with the first frame's width and height, so later size changes don't
                // restart it.
                VideoGLSurfaceView.VideoData viData = (VideoGLSurfaceView.VideoData) data;
                if (viData == null || viData.isEnd)
                    break;
                // 采集的视频帧送视频编码器
                if (!mVideoEncoder.isStart())
                    mVideoEncoder.startEncode(viData.width, viData.height, 20, mStartParam.videoBitrate);
                mVideoEncoder.encode(viData.data, viData.dataLen, viData.format, viData.pts);


            } else if (pipe == mVideoEncoder.pipeOut()) {
                VideoEncoder.VideoData viData = (VideoEncoder.VideoData) data;
                if (viData == null)
                    break;

                //编码的视频帧送 rtmp推流器
                if (!mRtmpSender.isAddVideo()) {
                    // The video track is registered only once, using the first encoded frame's
                    // bitrate and data, before that frame and all later frames are pushed.
                    mRtmpSender.addH264(viData.bitrate, viData.data, viData.dataLen);
                }
                mRtmpSender.pushVideo(viData.data, viData.dataLen, viData.pts);


            } else if (pipe == mAudioCapture.pipeOut()) {
                // Like video, the audio encoder takes its sample rate and channel count from the
                // first captured buffer, not from mStartParam.
                AudioCapture.AudioData auData = (AudioCapture.AudioData) data;
                if (auData == null)
                    break;
                // 采集的音频帧送音频编码器
                if (!mAudioEncoder.isStart())
                    mAudioEncoder.start(auData.sampleRate, auData.channelCount, mStartParam.audioBitrate);
                mAudioEncoder.encode(auData.data, auData.dataLen, auData.pts);
            } else if (pipe == mAudioEncoder.pipeOut()) {
                AudioEncoder.AudioData auData = (AudioEncoder.AudioData) data;
                if (auData == null)
                    break;
                // 编码的音频帧送 rtmp 推流器
                if (!mRtmpSender.isAddAudio()) {
                    // The audio track is registered only once, from the first encoded buffer,
                    // before any audio is pushed.
                    mRtmpSender.addAudio(auData.bitrate, auData.data, auData.dataLen);
                }
                mRtmpSender.pushAudio(auData.data, auData.dataLen, auData.pts);
            }
        } while (false);
    }

    private void stopPush() {

        // Sources stop first, then the encoders, then the sender, so each stage stops after the
        // stages feeding it.
        mVideoGLSurfaceView.stopPreview();
        mAudioCapture.stop();
        mVideoEncoder.stop();
        mAudioEncoder.stop();
        mRtmpSender.stop();
    }


    public void switchCamera() {

        mVideoGLSurfaceView.switchCamera();

    }


    /**
     * toString exists for the startPush log line, which prints every field.
     */
    public static class StartParam {
        public String rtmpUrl; /**< rtmp 推流地址 */
        public int videoWidth;
        public int videoHeight;
        public int videoBitrate;

        public int audioSampleRate; /**< 音频采样率 */
        public int audioChannelCount; /**< 音频通道数 */
        public int audioBitrate; /**< 音频码率 bps */

        @Override
        public String toString() {
            return "VideoEncodeFragment StartParam{" +
                    "rtmpUrl='" + rtmpUrl + '\'' +
                    ", videoWidth=" + videoWidth +
                    ", videoHeight=" + videoHeight +
                    ", videoBitrate=" + videoBitrate +
                    ", audioSampleRate=" + audioSampleRate +
                    ", audioChannelCount=" + audioChannelCount +
                    ", audioBitrate=" + audioBitrate +
                    '}';
        }
    }


}
