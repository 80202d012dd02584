package com.synotor.app.kscustoms.view.wheelPicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling wheel of text rows: offset rows are visible above and below the selected one, and
 * a scroll snaps to the nearest row, which becomes the selection.
 */
public class WheelView extends ScrollView {

    /** Called when the selected row changes by scrolling. */
    public interface OnWheelListener {
        void onSelected(int index, String item);
    }

    private static final int COLOR_SELECTED = Color.parseColor("#0288CE");
    private static final int COLOR_NORMAL = Color.parseColor("#999999");

    private final LinearLayout column;
    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    private float textSizeSp = 16;
    private int selectedIndex = 0;
    private OnWheelListener listener;

    private final Runnable snapCheck = new Runnable() {
        private int lastY = -1;

        @Override
        public void run() {
            int y = getScrollY();
            if (y != lastY) {
                lastY = y;
                postDelayed(this, 50);
                return;
            }
            lastY = -1;
            int index = Math.round(y / (float) rowHeight());
            select(index, true, true);
        }
    };

    public WheelView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.listener = listener;
    }

    public void setOffset(int offset) {
        this.offset = Math.max(1, offset);
        rebuild();
    }

    public void setTextSize(float sp) {
        this.textSizeSp = sp;
        rebuild();
    }

    public void setItems(List<String> newItems) {
        items.clear();
        items.addAll(newItems);
        rebuild();
        select(Math.min(selectedIndex, items.size() - 1), false, false);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getSelectedItem() {
        return items.isEmpty() ? "" : items.get(selectedIndex);
    }

    public void setSelectedIndex(int index) {
        select(index, false, false);
    }

    private int rowHeight() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp * 2.5f,
                getResources().getDisplayMetrics());
    }

    private void rebuild() {
        column.removeAllViews();
        for (int i = 0; i < offset; i++) {
            column.addView(row(""));
        }
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView tv = row(items.get(i));
            // a tap on a row turns the wheel to it, as a drag that stops there would
            tv.setOnClickListener(v -> select(index, true, true));
            column.addView(tv);
        }
        for (int i = 0; i < offset; i++) {
            column.addView(row(""));
        }
        requestLayout();
        paint();
    }

    private TextView row(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight()));
        return tv;
    }

    private void paint() {
        for (int i = 0; i < items.size(); i++) {
            TextView tv = (TextView) column.getChildAt(i + offset);
            if (tv == null) {
                continue;
            }
            boolean selected = i == selectedIndex;
            tv.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            tv.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private void select(int index, boolean smooth, boolean notify) {
        if (items.isEmpty()) {
            selectedIndex = 0;
            return;
        }
        index = Math.max(0, Math.min(items.size() - 1, index));
        boolean changed = index != selectedIndex;
        selectedIndex = index;
        paint();
        final int y = index * rowHeight();
        if (smooth) {
            smoothScrollTo(0, y);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    scrollTo(0, y);
                }
            });
        }
        if (notify && changed && listener != null) {
            listener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = rowHeight() * (offset * 2 + 1);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(snapCheck);
            postDelayed(snapCheck, 50);
        }
        return handled;
    }
}
