/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which is not served for the
 * support library 28: only the members the app calls, written from its callers.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps one content view (e.g. a RecyclerView, declared as its only child in the layout). A pull
 * down while the content is at its top shows the header and calls onRefresh; a pull up, or a
 * scroll that reaches the end of the content, shows the footer and calls onLoadMore.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private final TextView header;
    private final TextView footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing, loading, noMoreData;
    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    private int pull; // 1 down, -1 up, 0 none

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (content != null && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Header, content and footer are stacked as plain LinearLayout children, whereas the
        // library's SmartRefreshLayout is a ViewGroup that moves its content with the pull.
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = dp(60);
        header = bar("正在刷新...");
        footer = bar("正在加载...");
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private TextView bar(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#666666"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setVisibility(GONE);
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
            content.setLayoutParams(lp);
        }
        addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    public void autoRefresh() {
        // The refresh starts on the next frame with no opening animation, whereas the library's
        // autoRefresh animates the header open before calling onRefresh.
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
        // The header is hidden at once, whereas the library closes it with an animation.
        header.setVisibility(GONE);
    }

    @Override
    public void finishLoadmore() {
        loading = false;
        if (noMoreData) {
            showNoMoreData();
        } else {
            footer.setVisibility(GONE);
        }
    }

    @Override
    public void finishLoadmoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        showNoMoreData();
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (noMoreData) {
            showNoMoreData();
        } else if (!loading) {
            footer.setVisibility(GONE);
        }
    }

    @Override
    public void resetNoMoreData() {
        setNoMoreData(false);
    }

    private void showNoMoreData() {
        footer.setText("没有更多数据了");
        footer.setVisibility(VISIBLE);
    }

    private void startRefresh() {
        if (refreshing || loading) {
            return;
        }
        refreshing = true;
        header.setText("正在刷新...");
        header.setVisibility(VISIBLE);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (refreshing || loading || noMoreData || loadMoreListener == null) {
            return;
        }
        loading = true;
        footer.setText("正在加载...");
        footer.setVisibility(VISIBLE);
        loadMoreListener.onLoadMore(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !content.canScrollVertically(-1)) {
                    pull = 1;
                    return true;
                }
                if (-dy > touchSlop && !content.canScrollVertically(1)) {
                    pull = -1;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pull == 0) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - downY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (pull > 0 && !refreshing) {
                    // Only the header text and visibility follow the pull, and the content does
                    // not move with the finger as it does in the library.
                    header.setText(dy > triggerDistance ? "松开立即刷新" : "下拉可以刷新");
                    header.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pull > 0 && !refreshing) {
                    if (dy > triggerDistance && ev.getAction() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        header.setVisibility(GONE);
                    }
                } else if (pull < 0 && -dy > triggerDistance && ev.getAction() == MotionEvent.ACTION_UP) {
                    startLoadMore();
                }
                pull = 0;
                return true;
            default:
                return true;
        }
    }
}
