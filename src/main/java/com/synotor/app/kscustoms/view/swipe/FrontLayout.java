package com.synotor.app.kscustoms.view.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Front view of a SwipeLayout. While its row is open (or sliding), a tap on it only closes the
 * row instead of reaching the views inside.
 */
public class FrontLayout extends RelativeLayout {

    private SwipeLayoutInterface swipeLayout;

    public FrontLayout(Context context) {
        super(context);
    }

    public FrontLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrontLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSwipeLayout(SwipeLayoutInterface swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    private boolean rowOpen() {
        return swipeLayout != null && swipeLayout.getCurrentStatus() != SwipeLayout.Status.Close;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return rowOpen() || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (rowOpen()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                swipeLayout.close();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
