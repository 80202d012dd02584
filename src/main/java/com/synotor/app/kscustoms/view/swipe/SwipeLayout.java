package com.synotor.app.kscustoms.view.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * List row that slides sideways to uncover buttons. It holds two children: the first is the
 * back view (the buttons, laid at the right edge), the second the front view (the row's content,
 * usually a FrontLayout). Dragging the front view left by the back view's width opens the row.
 */
public class SwipeLayout extends FrameLayout implements SwipeLayoutInterface {

    public enum Status {
        Close, Open, Swiping
    }

    public interface SwipeListener {
        void onClose(SwipeLayout swipeLayout);

        void onOpen(SwipeLayout swipeLayout);

        void onStartClose(SwipeLayout swipeLayout);

        void onStartOpen(SwipeLayout swipeLayout);
    }

    private final ViewDragHelper dragHelper;
    private View backView;
    private View frontView;
    private int range;
    private int width, height;
    private Status status = Status.Close;
    private SwipeListener swipeListener;
    private float downX, downY;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public View getFrontView() {
        return frontView;
    }

    public View getBackView() {
        return backView;
    }

    @Override
    public Status getCurrentStatus() {
        return status;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() < 2) {
            throw new IllegalStateException("SwipeLayout needs a back view and a front view");
        }
        backView = getChildAt(0);
        frontView = getChildAt(1);
        if (frontView instanceof FrontLayout) {
            ((FrontLayout) frontView).setSwipeLayout(this);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        range = backView.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = right - left;
        height = bottom - top;
        range = backView.getMeasuredWidth();
        layoutChildren(status == Status.Open);
    }

    private void layoutChildren(boolean open) {
        int frontLeft = open ? -range : 0;
        frontView.layout(frontLeft, 0, frontLeft + width, height);
        int backLeft = frontLeft + width;
        backView.layout(backLeft, 0, backLeft + range, height);
        bringChildToFront(frontView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getRawX() - downX);
                float dy = Math.abs(event.getRawY() - downY);
                if (dx > dy && dx > dragHelper.getTouchSlop()) {
                    // A sideways drag belongs to the row, not to the list around it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        try {
            dragHelper.processTouchEvent(event);
        } catch (IllegalArgumentException ignored) {
            // pointer ids of an interrupted gesture
        }
        return true;
    }

    @Override
    public void open() {
        open(true);
    }

    public void open(boolean smooth) {
        if (smooth && width > 0 && dragHelper.smoothSlideViewTo(frontView, -range, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (width > 0) {
            layoutChildren(true);
            updateStatus(true);
        } else {
            status = Status.Open;
        }
    }

    @Override
    public void close() {
        close(true, true);
    }

    /**
     * Slides the row shut (smooth) or shuts it at once; isNotify false shuts it without telling the
     * listener (used when a recycled row is bound again).
     */
    public void close(boolean smooth, boolean isNotify) {
        if (smooth && width > 0 && dragHelper.smoothSlideViewTo(frontView, 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            if (width > 0) {
                layoutChildren(false);
            }
            updateStatus(isNotify);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private Status computeStatus() {
        int left = frontView == null ? 0 : frontView.getLeft();
        if (left == 0) {
            return Status.Close;
        } else if (left == -range) {
            return Status.Open;
        }
        return Status.Swiping;
    }

    private void updateStatus(boolean notify) {
        Status last = status;
        status = computeStatus();
        if (!notify || swipeListener == null || last == status) {
            return;
        }
        if (status == Status.Open) {
            swipeListener.onOpen(this);
        } else if (status == Status.Close) {
            swipeListener.onClose(this);
        } else if (last == Status.Open) {
            swipeListener.onStartClose(this);
        } else if (last == Status.Close) {
            swipeListener.onStartOpen(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == frontView || child == backView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return range;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (child == frontView) {
                return Math.max(-range, Math.min(0, left));
            }
            return Math.max(width - range, Math.min(width, left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // The other view follows the dragged one.
            if (changedView == frontView) {
                backView.offsetLeftAndRight(dx);
            } else {
                frontView.offsetLeftAndRight(dx);
            }
            updateStatus(true);
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (xvel < 0 || (xvel == 0 && frontView.getLeft() < -range / 2)) {
                open();
            } else {
                close();
            }
        }
    }
}
