/*
 * Draws a drawable as a divider after each RecyclerView item. getItemOffsets reserves mSize pixels
 * below (VERTICAL) or to the right of (HORIZONTAL) every item, and onDraw paints the drawable into
 * exactly that space for each visible child, so both rely on the same mSize. The orientation given
 * should match the list's LinearLayoutManager.
 */
package com.synotor.app.kscustoms.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView divider drawn with a drawable: below each item for VERTICAL, right of each item for
 * HORIZONTAL. The line is as thick as the drawable's intrinsic size (1 px if it has none).
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mOrientation;
    /**
     * Line thickness in pixels, never below 1.
     */
    private final int mSize;

    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        // Rejecting other values here leaves only two cases for the later branches.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("orientation must be VERTICAL or HORIZONTAL");
        }
        mOrientation = orientation;
        mDivider = ContextCompat.getDrawable(context, drawableId);
        int size = mDivider == null ? 0
                : (orientation == LinearLayoutManager.VERTICAL ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth());
        // A drawable without an intrinsic size, such as a plain colour returning -1, gets 1 pixel;
        // a shape 2 pixels high gives 2.
        mSize = size > 0 ? size : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Space is reserved after every item, the last one included.
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a drawable the space stays reserved but blank.
        if (mDivider == null) {
            return;
        }
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The line starts past the child's bottom margin, inside the offset from
                // getItemOffsets, and spans the child's width.
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(child.getLeft(), top, child.getRight(), top + mSize);
            } else {
                // The line starts past the child's right margin and spans the child's height.
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, child.getTop(), left + mSize, child.getBottom());
            }
            mDivider.draw(c);
        }
    }
}
