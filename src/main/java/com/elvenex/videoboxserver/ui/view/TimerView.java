/*
 * Restarts from zero each time the view becomes shown, because both visibility callbacks call
 * update. update cancels the pending tick and, only when isShown is true, resets startTime and
 * ticks at once. Each tick formats the whole seconds elapsed and reposts itself one second later.
 */
package com.elvenex.videoboxserver.ui.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows mm:ss elapsed since it became visible on screen, updated every second while shown.
 */
public class TimerView extends TextView {
    private long startTime;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // elapsedRealtime does not jump when the wall clock changes. 125 s gives 2 minutes and
            // 5 seconds, shown as 02:05. Past 99 minutes the minute field grows to three digits.
            long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
            setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            postDelayed(this, 1000);
        }
    };

    public TimerView(Context context) {
        super(context);
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        update();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        update();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    private void update() {
        // Cancelling first keeps a single tick chain running even when both visibility callbacks
        // fire for one change.
        removeCallbacks(tick);
        if (isShown()) {
            startTime = SystemClock.elapsedRealtime();
            tick.run();
        }
    }
}
