/*
 * Draws three stacked sine lines that scroll by redrawing from a self-posting Runnable every
 * FRAME_MS (40 ms, about 25 frames per second). The flags started, paused and released gate
 * scheduling: frames are posted only while started and neither paused nor released. release is
 * final, because startAnim returns early once it is set.
 */
package com.elvenex.videoboxserver.view.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A few sine lines that move across the view while a call is ringing. startAnim starts the motion;
 * onPause/onResume follow the screen; release stops it for good.
 */
public class WaveLineView extends View {
    private static final int LINES = 3;
    private static final long FRAME_MS = 40;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean started;
    private boolean paused;
    private boolean released;
    private float phase;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // Each frame shifts the phase by 0.15 rad; at 25 frames per second the wave moves
            // about 3.75 rad per second.
            phase += 0.15f;
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.rgb(0x21, 0x96, 0xF3));
    }

    public void startAnim() {
        if (released) {
            return;
        }
        started = true;
        schedule();
    }

    public void onResume() {
        paused = false;
        schedule();
    }

    public void onPause() {
        paused = true;
        removeCallbacks(frame);
    }

    public void release() {
        released = true;
        started = false;
        removeCallbacks(frame);
    }

    private void schedule() {
        // Removing first keeps at most one frame pending, so repeated startAnim or onResume calls
        // do not speed the animation up.
        removeCallbacks(frame);
        if (started && !paused && !released) {
            post(frame);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop when the view leaves the window; nothing re-posts it on reattach until
        // startAnim or onResume runs.
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float middle = getHeight() / 2f;
        if (width == 0) {
            return;
        }
        for (int line = 0; line < LINES; line++) {
            float amplitude = middle * 0.8f * (LINES - line) / LINES;
            paint.setAlpha(255 * (LINES - line) / LINES);
            path.reset();
            // Samples every 4 px; the last sample falls short of the right edge when the width is
            // not a multiple of 4.
            for (int x = 0; x <= width; x += 4) {
                double k = (double) x / width;
                // Zero at both ends, largest in the middle.
                double envelope = Math.sin(Math.PI * k);
                // Two full periods span the width (4πk), and each line is shifted by one more
                // radian than the one before it.
                float y = (float) (middle + amplitude * envelope * Math.sin(4 * Math.PI * k - phase - line));
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
