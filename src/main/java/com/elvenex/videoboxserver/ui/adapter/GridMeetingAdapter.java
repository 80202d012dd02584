/*
 * RecyclerView adapter for a meeting grid with one tile per uid. The tile whose uid equals the
 * stored key_uid is the local one. It shows the camera preview and publishes camera and microphone
 * through one shared RtmpSender under that uid. Every other tile plays that uid's stream with its
 * own RtmpPlayer on a SurfaceView. The adapter is the Pipe listener for the whole publish chain
 * and routes data by source pipe: preview frames go to the video encoder, then the sender, and raw
 * audio goes to the audio encoder, then the sender. Publishing stops when the adapter is detached
 * from its RecyclerView.
 */
package com.elvenex.videoboxserver.ui.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.elvenex.videoboxserver.R;
import com.elvenex.videoboxserver.utils.VideoBoxConfig;
import com.zalbevo.core.utils.SharedPref;

import java.util.List;

import m2.szvideo.AudioCapture;
import m2.szvideo.AudioEncoder;
import m2.szvideo.RtmpPlayer;
import m2.szvideo.RtmpSender;
import m2.szvideo.VideoEncoder;
import m2.szvideo.VideoGLSurfaceView;
import m2.util.Pipe;

public class GridMeetingAdapter extends RecyclerView.Adapter<BaseViewHolder> implements Pipe.DataListener {


    /**
     * The list is kept by reference, so changes the owner makes to it show up in getItemCount and
     * binding.
     */
    private List<String> uidList = null;


    private FragmentManager fragmentManager;

    public GridMeetingAdapter(FragmentManager fragmentManager, List<String> uidList) {
        this.uidList = uidList;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the local uid and type 1 everything else. For example, with ["a", "b"] and
        // key_uid "b", the types are 1 and 0. If key_uid is unset, it compares against "".
        String s = uidList.get(position);
        //判断是不是自己
        if (s.equals(SharedPref.get().getString("key_uid", ""))) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate;
        if (viewType == 0) {
            inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_video_item, parent, false);
        } else {
            inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_play_vedio, parent, false);
        }
        return new BaseViewHolder(parent.getContext(), inflate);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        String s = uidList.get(position);
        // Each bind of the local tile calls createSurface again, so it re-registers the listeners
        // and restarts the sender, preview and capture.
        if (getItemViewType(position) == 0) {
            videoGLSurfaceView = (VideoGLSurfaceView) holder.findViewById(R.id.sfv);
            createSurface(videoGLSurfaceView); //创建摄像头
        } else {
            SurfaceView surfaceView = (SurfaceView) holder.findViewById(R.id.surfaceView);
            playSend(surfaceView, s); //开始拉流
        }
    }

    /**
     * 在surfaceView上播放拉取到的视频流
     *
     * @param s           该手机的唯一标识码
     */
    private void playSend(final SurfaceView surfaceView, final String s) {
        // The view's previous callback is kept as a tag under R.id.surfaceView. When a recycled
        // view is bound to another uid, the old callback is removed and its player stopped first,
        // so each view drives only one player.
        Object old = surfaceView.getTag(R.id.surfaceView);
        if (old instanceof SurfaceHolder.Callback) {
            surfaceView.getHolder().removeCallback((SurfaceHolder.Callback) old);
            ((SurfaceHolder.Callback) old).surfaceDestroyed(surfaceView.getHolder());
        }
        SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
            private RtmpPlayer player;

            @Override
            public void surfaceCreated(SurfaceHolder holder) { //surfaceView被创建
                player = new RtmpPlayer();
                // rtmpPlayer only ever points at the most recently created player of any tile.
                rtmpPlayer = player;
                player.startVideo(surfaceView.getHolder(), SharedPref.get().getString("key_srs_ip", "") + ":" + SharedPref.get().getString("key_srs_port", ""), s);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) {
                    player.stop();
                    player = null;
                }
            }
        };
        surfaceView.setTag(R.id.surfaceView, callback);
        surfaceView.getHolder().addCallback(callback);
        // A callback added after the surface already exists gets no surfaceCreated from the
        // holder, so playback is started directly for an already-valid surface.
        if (surfaceView.getHolder().getSurface().isValid()) {
            callback.surfaceCreated(surfaceView.getHolder());
        }
    }

    @Override
    public int getItemCount() {
        return uidList.size();
    }

    /**
     * One set of capture, encoder and sender objects serves the whole adapter, so only one local
     * tile can publish at a time.
     */
    private VideoGLSurfaceView videoGLSurfaceView;
    private VideoEncoder mVideoEncoder = new VideoEncoder();
    private RtmpSender mRtmpSender = new RtmpSender();
    private AudioCapture mAudioCapture = new AudioCapture();
    private AudioEncoder mAudioEncoder = new AudioEncoder();
    RtmpPlayer rtmpPlayer;

    /**
     * 开始创建摄像头
     */
    private void createSurface(VideoGLSurfaceView videoGLSurfaceView) {
        videoGLSurfaceView.pipeOut().addListener(this);
        mVideoEncoder.pipeOut().addListener(this);
        mAudioCapture.pipeOut().addListener(this);
        mAudioEncoder.pipeOut().addListener(this);

        //启动推送流
        mRtmpSender.start(SharedPref.get().getString("key_srs_ip", VideoBoxConfig.get("srs_host", "127.0.0.1")) + ":" + SharedPref.get().getString("key_srs_port", ""),
                SharedPref.get().getString("key_uid", "007"), true, true);
        //启动摄像头

        videoGLSurfaceView.startPreview(false, videoGLSurfaceView.videoCapture().cameraID() == 1 ? 0 : 1, 1280, 720);

        // Runs after the preview, which gets camera index 0 when the view's current camera is 1
        // and 1 otherwise, at 1280x720.
        mAudioCapture.startRecord(16000, 1); //启动录制 真实的开始推流数据
        mAudioCapture.startCapture();
    }


    /**
     * Each stage starts its next step lazily from the first data it receives, so encoder settings
     * follow the real frame size and audio format. videoGLSurfaceView is set in onBindViewHolder
     * before createSurface adds this listener, so it is non-null whenever this runs.
     */
    @Override
    public void onData(Pipe pipe, Pipe.Data data) {
        //摄像头中采集回来的数据
        if (pipe == videoGLSurfaceView.pipeOut()) {
            VideoGLSurfaceView.VideoData viData = (VideoGLSurfaceView.VideoData) data;
            // End-marker frames are dropped before they can start or feed the encoder.
            if (viData == null || viData.isEnd) {
                return;
            }
            if (!mVideoEncoder.isStart()) {
                // The encoder starts with the first frame's width and height, 20, and 1000 * 1000
                // = 1,000,000.
                mVideoEncoder.startEncode(viData.width, viData.height, 20, 1000 * 1000);
            }
            mVideoEncoder.encode(viData.data, viData.dataLen, viData.format, viData.pts);
        }

        //摄像头录制的数据生成的H264帧
        else if (pipe == mVideoEncoder.pipeOut()) {
            VideoEncoder.VideoData viData = (VideoEncoder.VideoData) data;
            if (viData == null) {
                return;
            }
            if (!mRtmpSender.isAddVideo()) {
                // The sender's video track is added once, from the first encoded frame, before any
                // video is pushed. Every frame, including that first one, is then pushed.
                mRtmpSender.addH264(viData.bitrate, viData.data, viData.dataLen);
            }
            mRtmpSender.pushVideo(viData.data, viData.dataLen, viData.pts);
        }

        //采集的音频原始数据
        else if (pipe == mAudioCapture.pipeOut()) {
            AudioCapture.AudioData auData = (AudioCapture.AudioData) data;
            if (auData == null) {
                return;
            }
            if (!mAudioEncoder.isStart()) {
                // The audio encoder starts with the capture's sample rate and channel count and
                // 20000.
                mAudioEncoder.start(auData.sampleRate, auData.channelCount, 20000);
            }
            mAudioEncoder.encode(auData.data, auData.dataLen, auData.pts);
        }

        //上传编码后的音频数据
        else if (pipe == mAudioEncoder.pipeOut()) {
            AudioEncoder.AudioData auData = (AudioEncoder.AudioData) data;
            if (auData == null) {
                return;
            }
            if (!mRtmpSender.isAddAudio()) {
                // Mirrors the video path: the audio track is added once from the first encoded
                // block, then every block is pushed.
                mRtmpSender.addAudio(auData.bitrate, auData.data, auData.dataLen);
            }
            mRtmpSender.pushAudio(auData.data, auData.dataLen, auData.pts);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // stopPush requires an own tile to have been bound. Otherwise videoGLSurfaceView is null
        // and there is nothing to stop.
        if (videoGLSurfaceView != null) {
            stopPush();
        }
    }

    private void stopPush() {
        // Stops the sources first, then the encoders, then the sender, in the same order the data
        // flows.
        videoGLSurfaceView.stopPreview();
        mAudioCapture.stop();
        mVideoEncoder.stop();
        mAudioEncoder.stop();
        mRtmpSender.stop();
    }
}
