/*
 * Paces decoding by sleeping before frames close to the newest pushed pts, and lets frames through
 * without waiting once the backlog exceeds the delay.
 */
package m2.szvideo;

import m2.util.Fun;

/**
 * 解码时间器
 *
 */
public class DecoderTimeCtrl{
    private int mMaxWaitTs = 50;
    private int mDelayTs = 1*1000;
    private long mLastPts=0;
    public void setDelayTs(int ts){
        mDelayTs = ts;
    }
    public void setLastPts(long pts){
        mLastPts = pts;
    }
    public void setMaxWaitTs(int ts){
        mMaxWaitTs = ts;
    }
    /**
     * Example with defaults: newest 5000, frame 4500, diff 500 ≤ 1000, so it sleeps 50 ms; frame
     * 3000 gives diff 2000 and no sleep. Returns true in every case.
     */
    public boolean waitDecode(long pts){
        boolean nRet = false;
        long diff = mLastPts - pts;
        nRet = diff <= mDelayTs;
        //积压未超过延迟时间时等待
        if(nRet){
            Fun.sleep(mMaxWaitTs);
        }
        nRet = true;
        return nRet;
    }
}
