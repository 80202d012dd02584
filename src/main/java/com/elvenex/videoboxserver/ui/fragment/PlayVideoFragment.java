/*
 * Builds one remote tile. When the surface is created, it reads the SRS host and port from
 * SharedPref, stops any earlier player and starts a new RtmpPlayer for uid on that surface.
 * Destroying the surface or the view stops the player. A Runnable that reposts itself refreshes
 * the label every second with uid, the receiver status and the bitrate. onDestroyView removes that
 * Runnable. uid and layoutId are passed in the arguments Bundle so a re-created fragment gets them
 * back.
 */
package com.elvenex.videoboxserver.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvenex.videoboxserver.R;
import com.elvenex.videoboxserver.utils.VideoBoxConfig;
import com.zalbevo.core.utils.LogUtil;
import com.zalbevo.core.utils.SharedPref;

import java.util.Locale;

import m2.szvideo.RtmpPlayer;

/**
 * One remote tile of the meeting: plays the RTMP stream of uid from the SRS server while its surface
 * exists, and shows uid with the pull's state and bitrate, as the own tile shows its push.
 */
public class PlayVideoFragment extends Fragment {
    public static final String TAG = PlayVideoFragment.class.getSimpleName();
    private RtmpPlayer rtmpPlayer;
    private final Handler handler = new Handler();
    private TextView log;
    private final Runnable logOutput = new Runnable() {
        @Override
        public void run() {
            // With no player yet, or after a stop, the label shows an empty status and a rate of 0
            // instead of calling into a player.
            RtmpPlayer p = rtmpPlayer;
            // The bitrate is divided by 1000 and padded to four characters: 256000 shows as "
            // 256".
            log.setText(String.format(Locale.CHINA, "%s  状态:%s\n接收码率:%4d", getArguments().getString("uid"),
                    p == null ? "" : p.rtmpReceiver().serverStatusDesc(), p == null ? 0 : p.rtmpReceiver().rateCalVideoBitrate() / 1000));
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * @param uid      whose stream is played
     * @param layoutId id of the container the fragment is put in
     */
    public static PlayVideoFragment newInstance(String uid, int layoutId) {
        PlayVideoFragment fragment = new PlayVideoFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        args.putInt("layoutId", layoutId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rv_play_vedio, container, false);
        final SurfaceView surfaceView = rootView.findViewById(R.id.surfaceView);
        final String uid = getArguments().getString("uid");
        log = rootView.findViewById(R.id.tv_log);
        // Runs once now to fill the label, then keeps reposting itself through handler until
        // onDestroyView removes it.
        logOutput.run();
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                String host = SharedPref.get().getString("key_srs_ip", VideoBoxConfig.get("srs_host", "127.0.0.1"))
                        + ":" + SharedPref.get().getString("key_srs_port", "");
                LogUtil.e(TAG + " play " + uid + " from " + host);
                // Stops any player left from an earlier surface before starting a new one, so one
                // tile never drives two players.
                stopPlay();
                rtmpPlayer = new RtmpPlayer();
                rtmpPlayer.startVideo(holder, host, uid);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                stopPlay();
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The ticker is removed first, so it stops reposting once the view is gone.
        handler.removeCallbacks(logOutput);
        stopPlay();
        super.onDestroyView();
    }

    private void stopPlay() {
        // The null check lets both surfaceDestroyed and onDestroyView call this; the second call
        // does nothing.
        if (rtmpPlayer != null) {
            rtmpPlayer.stop();
            rtmpPlayer = null;
        }
    }
}
