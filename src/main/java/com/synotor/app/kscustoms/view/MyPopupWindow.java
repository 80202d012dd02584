package com.synotor.app.kscustoms.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroupOverlay;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow that dims the screen behind it while it shows. The dim is a colour laid over the
 * window of the view the popup is shown from, and is removed on dismiss.
 */
public class MyPopupWindow extends PopupWindow {

    private int darkColor = Color.parseColor("#a0000000");
    private int darkStyle = -1;
    private boolean fillScreen = true;
    private ColorDrawable darkDrawable;
    private ViewGroup darkHost;

    public MyPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /**
     * Animation style of the dim layer; -1 (the only value the app uses) shows it at once.
     */
    public void setDarkStyle(int style) {
        darkStyle = style;
    }

    public void setDarkColor(int color) {
        darkColor = color;
    }

    /**
     * Lets the dim start again from the top left of the screen (undoes any earlier position).
     */
    public void resetDarkPosition() {
        fillScreen = true;
    }

    /**
     * The dim covers the whole screen behind the popup.
     */
    public void darkFillScreen() {
        fillScreen = true;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        showDark(parent);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        showDark(anchor);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void dismiss() {
        removeDark();
        super.dismiss();
    }

    private void showDark(View from) {
        removeDark();
        View root = from == null ? null : from.getRootView();
        if (!(root instanceof ViewGroup)) {
            return;
        }
        darkHost = (ViewGroup) root;
        darkDrawable = new ColorDrawable(darkColor);
        if (fillScreen) {
            darkDrawable.setBounds(0, 0, Math.max(root.getWidth(), root.getResources().getDisplayMetrics().widthPixels),
                    Math.max(root.getHeight(), root.getResources().getDisplayMetrics().heightPixels));
        }
        ViewGroupOverlay overlay = darkHost.getOverlay();
        overlay.add(darkDrawable);
    }

    private void removeDark() {
        if (darkHost != null && darkDrawable != null) {
            darkHost.getOverlay().remove(darkDrawable);
        }
        darkHost = null;
        darkDrawable = null;
    }
}
