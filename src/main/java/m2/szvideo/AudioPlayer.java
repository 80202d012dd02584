/*
 * Plays 16-bit PCM through a streaming AudioTrack on the music stream. start creates and starts
 * the track for a given rate and channel count, pushAudio writes blocks to it, and stop releases
 * it. All three synchronize on the instance, so a write never runs against a track being released.
 */
package m2.szvideo;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

/**
 * 音频播放器
 *
 */
public class AudioPlayer {
    private static String TAG = "AudioPlayer";

    private boolean mIsStart;
    private AudioTrack mAudioTrack;

    public AudioPlayer(){
    }
    /**
     * 启动音频
     * @param sampleRate
     * @param channelCount
     * @return
     */
    public boolean start(int sampleRate, int channelCount){
        synchronized(this){
            boolean nRet = false;
            if(mIsStart){
                nRet = false;
            }else{
                // A leftover track or a non-positive rate makes start fail and call stop.
                if(mAudioTrack==null && sampleRate>0){
                    // The buffer is sampleRate*channelCount bytes. At 44100 Hz stereo that is
                    // 88200 bytes, which holds 22050 four-byte frames, half a second of audio.
                    int mininum_buffer_size = sampleRate*channelCount;
                    // Any count other than 1 plays as stereo.
                    int channelConfig = channelCount == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
                    try {
                        mAudioTrack = new AudioTrack(//
                                AudioManager.STREAM_MUSIC,//
                                sampleRate, channelConfig,//
                                AudioFormat.ENCODING_PCM_16BIT, mininum_buffer_size,//
                                AudioTrack.MODE_STREAM);

                        mAudioTrack.play();

                        mIsStart = true;
                        nRet = true;
                        Log.d(TAG, "start OK, sampleRate="+sampleRate+" channelCount="+channelCount+" minBufSize="+mininum_buffer_size);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if(!nRet){
                    // Clears a partly built track so a later start can succeed.
                    stop();
                    Log.d(TAG, "start failed,  sampleRate="+sampleRate+" channelCount="+channelCount);
                }
            }
            return nRet;
        }
    }

    public void stop(){
        synchronized(this){
            if(mAudioTrack != null){
                // stop and release are called only on an initialized track; a track in any other
                // state is just dropped.
                if(mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED){
                    mAudioTrack.stop();
                    mAudioTrack.release();
                }
                mAudioTrack = null;
            }
            if(mIsStart){
                Log.d(TAG, "stop");
            }
            mIsStart = false;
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
     * 输入音频数据
     * @param frame
     * @param frameLen
     * @return
     */
    public boolean pushAudio(byte[] frame, int frameLen) {
        boolean nRet = false;
        synchronized(this){
            if(mIsStart && frame!=null){
                // A negative return is an AudioTrack error code; zero or more counts as success.
                int len = mAudioTrack.write(frame,0, frameLen);
                if(len>=0){
                    nRet = true;
                }
            }
        }
        return nRet;
    }
}
