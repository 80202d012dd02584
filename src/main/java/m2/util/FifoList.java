/*
 * A bounded pool of FifoItem objects that moves each item from idle to push-begun to pushed to
 * pop-begun and back to idle. A producer fills an item between pushBegin and pushEnd, and a
 * consumer reads it between popBegin and popEnd. Every method locks the instance, and items are
 * created lazily until mMaxCount exist.
 */
package m2.util;

import java.util.ArrayList;
import java.util.List;

public class FifoList {

    /**
     * Every item created so far; its size is what pushBegin checks against mMaxCount.
     */
    private List<FifoItem> mFifoItems = new ArrayList<>();

    private List<FifoItem> mFifoIdles = new ArrayList<>();
    private List<FifoItem> mPushBegins = new ArrayList<>();
    private List<FifoItem> mPushEnds = new ArrayList<>();
    private List<FifoItem> mPopBegins = new ArrayList<>();

    private int            mMaxCount;

    public FifoList(int maxCount) {
        mMaxCount = maxCount;
    }

    /**
     * Forgets every item, including any a producer or consumer still holds, so pushBegin starts
     * allocating again from zero.
     */
    public void clearAllItem() {
        synchronized (this) {
            mFifoItems.clear();
            mFifoIdles.clear();
            mPushBegins.clear();
            mPushEnds.clear();
            mPopBegins.clear();
        }
    }

    /**
     * Prefers an idle item and otherwise creates one while fewer than mMaxCount exist; with all
     * mMaxCount items in use it returns null.
     */
    public FifoItem pushBegin() {
        FifoItem ret;
        synchronized (this) {
            if (mFifoIdles.size() > 0) {
                ret = mFifoIdles.get(0);
                mFifoIdles.remove(0);
                mPushBegins.add(ret);
            } else {
                int n = mFifoItems.size();
                if (n < mMaxCount) {
                    ret = new FifoItem();
                    mFifoItems.add(ret);
                    mPushBegins.add(ret);
                } else {
                    ret = null;
                }
            }
        }

        return ret;
    }

    public void pushEnd(FifoItem i) {
        synchronized (this) {
            mPushBegins.remove(i);
            mPushEnds.add(i);
        }
    }

    /**
     * Removes from the front of mPushEnds, so items pop in the order pushEnd was called; it
     * returns null when none are ready.
     */
    public FifoItem popBegin() {
        FifoItem ret;

        synchronized (this) {
            if (mPushEnds.size() == 0) {
                ret = null;
            } else {
                ret = mPushEnds.remove(0);
                mPopBegins.add(ret);
            }
        }
        return ret;
    }

    /**
     * While no more than mMaxCount items exist, the item goes back to the idle list for the next
     * pushBegin.
     */
    public void popEnd(FifoItem i) {
        synchronized (this) {
            mPopBegins.remove(i);
            if (mFifoItems.size() > mMaxCount) {
                mFifoItems.remove(i);
            } else {
                mFifoIdles.add(i);
            }
        }
    }
}
