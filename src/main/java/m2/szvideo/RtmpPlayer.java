/*
 * Plays an RTMP stream by chaining a receiver, video and audio decoders and an audio player
 * through one shared data listener. The constructor hooks that listener to the receiver's output
 * and the audio decoder's output. The listener tells the sources apart by pipe identity and routes
 * each packet onward. Each downstream stage is started lazily, using the first packet that reaches
 * it. A null surface holder, as in startAudio, makes the player drop video packets and play audio
 * only.
 */
package m2.szvideo;

import android.view.SurfaceHolder;

import m2.util.Pipe;

/**
 * Rtmp播放
 *
 */

public class RtmpPlayer {
    private static final String TAG = "RtmpPlayer";

    //接收
    private RtmpReceiver mRtmpReceiver = new RtmpReceiver();

    //解码
    private VideoDecoder mVideoDecoder = new VideoDecoder();

    //解码
    private AudioDecoder mAudioDecoder = new AudioDecoder();

    //音频播放
    private AudioPlayer mAudioPlayer = new AudioPlayer();

    private SurfaceHolder mSurfaceHolder;

    private boolean mIsStart;


    public RtmpPlayer() {

        mRtmpReceiver.pipeOut().addListener(mDataListener);
        mAudioDecoder.pipeOut().addListener(mDataListener);

        // Both decoders get the same delay value, so audio and video timing are configured alike.
        mAudioDecoder.decoderTimeCtrl().setDelayTs(100);
        mVideoDecoder.decoderTimeCtrl().setDelayTs(100);
    }

    public boolean startVideo(SurfaceHolder surfaceHolder, String host, String rtmpCameraId) {
        return start(surfaceHolder, RtmpReceiver.genLiveUrl(host, rtmpCameraId));
    }

    public boolean startAudio(String host, String rtmpCameraId) {
        return start(null, RtmpReceiver.genAudioUrl(host, rtmpCameraId));
    }

    public boolean start(SurfaceHolder surfaceHolder, String rtmpUrl) {
        boolean __ret = true;

        // A second start without stop() returns false and leaves the running session untouched.
        if(mIsStart) {
            __ret = false;
        } else {
            mSurfaceHolder = surfaceHolder;
            mRtmpReceiver.start(rtmpUrl);

            mIsStart = true;
        }

        return __ret;

    }

    /**
     * The receiver is stopped first. Its stop blocks until any in-flight callback finishes and
     * then drops further data, so no packet reaches a decoder or player being stopped.
     */
    public void stop() {
        mRtmpReceiver.stop();
        mVideoDecoder.stop();
        mAudioDecoder.stop();
        mAudioPlayer.stop();

        mSurfaceHolder = null;

        // The flag is cleared even when nothing was started, so stop() can be called repeatedly.
        mIsStart = false;
    }


    public boolean isStart() {
        return mIsStart;
    }

    public RtmpReceiver rtmpReceiver() {
        return mRtmpReceiver;
    }

    public VideoDecoder videoDecoder() {
        return mVideoDecoder;
    }

    public AudioDecoder audioDecoder() {
        return mAudioDecoder;
    }

    public AudioPlayer audioPlayer() {
        return mAudioPlayer;
    }

    private Pipe.DataListener mDataListener = new Pipe.DataListener() {
        @Override
        public void onData(Pipe pipe, Pipe.Data data) {

            if(pipe == mRtmpReceiver.pipeOut()) {
                if (data instanceof RtmpReceiver.VideoData) {
                    // With no surface, for example after startAudio, video packets are discarded
                    // before any decoder is touched.
                    if(mSurfaceHolder != null) {
                        RtmpReceiver.VideoData videoData = (RtmpReceiver.VideoData) data;

                        // The first video packet both starts the decoder, which receives its bytes
                        // and codec flag, and is pushed as the first frame.
                        if(!mVideoDecoder.isStart()) {
                            mVideoDecoder.start(mSurfaceHolder,
                                    videoData.isH265,
                                    videoData.data,
                                    videoData.dataLen);
                        }
                        mVideoDecoder.pushVideo(videoData.data, videoData.dataLen, videoData.isKeyFrame, videoData.pts);
                    }
                } else if(data instanceof RtmpReceiver.AudioData) {
                    RtmpReceiver.AudioData audioData = (RtmpReceiver.AudioData) data;
                    // As with video, the first audio packet starts the decoder with its own bytes
                    // before being pushed.
                    if(!mAudioDecoder.isStart()) {
                        mAudioDecoder.start(audioData.data, audioData.dataLen);
                    }
                    mAudioDecoder.pushAudio(audioData.data, audioData.dataLen, audioData.pts);
                }
            } else if(pipe == mAudioDecoder.pipeOut()) {
                if(data instanceof AudioDecoder.AudioData) {
                    AudioDecoder.AudioData audioData = (AudioDecoder.AudioData) data;
                    // The player is configured from the sample rate and channel count of the first
                    // decoded chunk, and later chunks reuse that setup.
                    if(!mAudioPlayer.isStart()) {
                        mAudioPlayer.start(audioData.sampleRate, audioData.channelCount);
                    }
                    mAudioPlayer.pushAudio(audioData.data, audioData.dataLen);

                }
            }
        }
    };



}
