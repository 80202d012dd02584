/*
 * Stand-in for the serenegiant libcommon library, which is not served: a TextureView that keeps
 * a set aspect ratio, measuring itself as the largest such box inside the space it is given.
 */
package com.serenegiant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

public class AspectScaledTextureView extends TextureView {

    /** width / height; 0 or less means no ratio (plain TextureView measuring). */
    private double mRequestedAspect = -1.0;

    public AspectScaledTextureView(Context context) {
        this(context, null, 0);
    }

    public AspectScaledTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectScaledTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAspectRatio(int width, int height) {
        setAspectRatio(height > 0 ? width / (double) height : -1.0);
    }

    public void setAspectRatio(double aspectRatio) {
        if (mRequestedAspect != aspectRatio) {
            mRequestedAspect = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRequestedAspect > 0) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            int hPad = getPaddingLeft() + getPaddingRight();
            int vPad = getPaddingTop() + getPaddingBottom();
            int innerW = width - hPad;
            int innerH = height - vPad;
            if (innerW > 0 && innerH > 0) {
                if (innerW > innerH * mRequestedAspect) {
                    innerW = (int) (innerH * mRequestedAspect);
                } else {
                    innerH = (int) (innerW / mRequestedAspect);
                }
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(innerW + hPad, View.MeasureSpec.EXACTLY);
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(innerH + vPad, View.MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
