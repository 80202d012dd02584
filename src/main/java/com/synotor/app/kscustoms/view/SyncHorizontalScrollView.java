package com.synotor.app.kscustoms.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * Tab strip that scrolls sideways; its left and right arrows show only while there are tabs
 * hidden on that side.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

    private View navLayout;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private int windowWidth;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * navLayout is the strip's parent; the arrows are hidden or shown as the strip scrolls.
     */
    public void setSomeParam(View navLayout, ImageView leftArrow, ImageView rightArrow, Activity activity) {
        this.navLayout = navLayout;
        this.leftArrow = leftArrow;
        this.rightArrow = rightArrow;
        this.windowWidth = activity.getResources().getDisplayMetrics().widthPixels;
        post(new Runnable() {
            @Override
            public void run() {
                showAndHideArrow();
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        showAndHideArrow();
    }

    private void showAndHideArrow() {
        if (navLayout == null || leftArrow == null || rightArrow == null) {
            return;
        }
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        int contentWidth = content == null ? 0 : content.getMeasuredWidth();
        int visibleWidth = getWidth() > 0 ? getWidth() : windowWidth;
        if (contentWidth <= visibleWidth) {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.GONE);
            return;
        }
        int x = getScrollX();
        leftArrow.setVisibility(x <= 0 ? View.GONE : View.VISIBLE);
        rightArrow.setVisibility(x + visibleWidth >= contentWidth ? View.GONE : View.VISIBLE);
    }
}
