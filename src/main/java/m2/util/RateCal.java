/*
 * Measures throughput: cal adds byte counts to a window, and once mIntervalMill has elapsed since
 * the window began, it stores the rate per second and starts a new window. rate() keeps its last
 * value until the next window closes.
 */
package m2.util;

public class RateCal {
    private long mRate;
    private long mPrevTime;
    private long mDataSampleLen;
    private long mDataLen;
    private long mIntervalMill;

    public RateCal() {
        mPrevTime = System.currentTimeMillis();
        mDataSampleLen = 1;
        mIntervalMill = 5000;
    }

    public void setInterval(long mill) {
        mIntervalMill = mill;
    }
    public void setDataSampleLen(int unitCount) {
        mDataSampleLen = unitCount;
    }

    public void cal(int dataLen) {
        long curTime = System.currentTimeMillis();
        // abs keeps the elapsed time positive if the wall clock is set backwards.
        long escapeTime = Math.abs(curTime - mPrevTime);

        mDataLen += dataLen;
        if (escapeTime >= mIntervalMill) {
            // Integer math: 10000 bytes over 5000 ms with a sample length of 1 gives 10000 * 1000
            // / 5000 = 2000 per second; a sample length of 4 gives 2500 * 1000 / 5000 = 500.
            mRate = mDataLen / mDataSampleLen * 1000 / escapeTime;
            mPrevTime = curTime;
            mDataLen = 0;
        }
    }

    public void resetCal() {
        mPrevTime = System.currentTimeMillis();
        mDataLen = 0;
        mRate = 0;
    }

    public long rate() { return mRate; }
    public long dataLen() { return mDataLen; }
}
