package com.elvenex.videoboxserver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds up to four video tiles, each a container for one fragment. One tile fills the view, two
 * share it top and bottom, three or four form a 2x2 grid in child order (left to right, top to
 * bottom); more than four add rows. Child 0 is the own camera.
 */
public class MultiVideoChatLayout extends ViewGroup {

    public MultiVideoChatLayout(Context context) {
        super(context);
    }

    public MultiVideoChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds an empty tile whose view id is id, at the end.
     */
    public void addSon(int id) {
        FrameLayout son = new FrameLayout(getContext());
        son.setId(id);
        addView(son);
    }

    private int columns() {
        return getChildCount() <= 2 ? 1 : 2;
    }

    private int rows() {
        int count = Math.max(getChildCount(), 1);
        return (count + columns() - 1) / columns();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = width / columns();
        int childHeight = height / rows();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columns();
        int childWidth = (r - l) / columns;
        int childHeight = (b - t) / rows();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = (i % columns) * childWidth;
            int top = (i / columns) * childHeight;
            child.layout(left, top, left + childWidth, top + childHeight);
        }
    }
}
