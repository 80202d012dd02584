package com.synotor.app.kscustoms.view.pullToRefresh;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Header or footer of a pull-to-refresh list: a spinner while refreshing, a hint for the state
 * and, in the header, the last update time.
 */
public class LoadingLayout extends LinearLayout implements ILoadingLayout {

    private final boolean header;
    private final ProgressBar progress;
    private final TextView hint;
    private final TextView label;
    private final int contentSize;
    private State state = State.NONE;

    public LoadingLayout(Context context, boolean header) {
        super(context);
        this.header = header;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        contentSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, header ? 60 : 48,
                getResources().getDisplayMetrics());
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(View.GONE);
        addView(progress);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER);
        hint = new TextView(context);
        hint.setTextColor(Color.parseColor("#666666"));
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label = new TextView(context);
        label.setTextColor(Color.parseColor("#999999"));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setVisibility(View.GONE);
        texts.addView(hint);
        texts.addView(label);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = contentSize / 6;
        addView(texts, lp);
        setState(State.RESET);
    }

    public void setLastUpdatedLabel(CharSequence text) {
        label.setText(TextUtils.isEmpty(text) ? "" : "最后更新：" + text);
        label.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setState(State state) {
        this.state = state;
        progress.setVisibility(state == State.REFRESHING || state == State.LOADING ? View.VISIBLE : View.GONE);
        switch (state) {
            case PULL_TO_REFRESH:
                hint.setText(header ? "下拉可以刷新" : "上拉加载更多");
                break;
            case RELEASE_TO_REFRESH:
                hint.setText(header ? "松开立即刷新" : "松开加载更多");
                break;
            case REFRESHING:
            case LOADING:
                hint.setText(header ? "正在刷新..." : "正在加载...");
                break;
            case NO_MORE_DATA:
                hint.setText("没有更多数据了");
                break;
            default:
                hint.setText(header ? "下拉可以刷新" : "上拉加载更多");
                break;
        }
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public int getContentSize() {
        return contentSize;
    }

    @Override
    public void onPull(float scrollUpPercent) {
        hint.setAlpha(Math.max(0.3f, Math.min(1f, scrollUpPercent)));
    }
}
