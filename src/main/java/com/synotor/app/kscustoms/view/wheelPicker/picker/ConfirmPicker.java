/*
 * Builds, on the first show, a dialog docked to the bottom of the screen at full width. The dialog
 * holds a grey bar with the cancel text on the left half and the submit text on the right half,
 * above the row of wheels a subclass supplies through makeCenterView. The dialog and its views are
 * made once and reused, so padding, text sizes, cancel text and the subclass's own settings take
 * effect only when set before the first show. Cancel and a tap outside close the dialog; submit
 * closes it and then calls onSubmit, which reads the wheels the subclass still holds.
 */
package com.synotor.app.kscustoms.view.wheelPicker.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synotor.app.kscustoms.view.wheelPicker.WheelView;

import java.util.List;

/**
 * Base of the pickers: a dialog at the bottom of the screen with a bar holding the cancel and
 * submit texts above the wheels. Submit calls onSubmit and closes the dialog.
 */
public abstract class ConfirmPicker {

    protected final Activity activity;
    private Dialog dialog;
    private int paddingLeft = 13, paddingTop = 8, paddingRight = 13, paddingBottom = 8;
    /**
     * Read by newWheel and newLabel, so it must be set before the wheels are built at the first
     * show.
     */
    protected int textSize = 16;
    private int optionTextSize = 15;
    private String cancelText = "取消";
    private String submitText = "确定";

    protected ConfirmPicker(Activity activity) {
        this.activity = activity;
    }

    /** Padding of the cancel/submit bar, in dp. */
    public void setMyPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    /** Text size of the wheel rows, in sp. */
    public void setTextSize(int sp) {
        textSize = sp;
    }

    /** Text size of the cancel and submit texts, in sp. */
    public void setTextOptionSize(int sp) {
        optionTextSize = sp;
    }

    public void setCancelText(String text) {
        cancelText = text;
    }

    /** The wheels of this picker, laid out in one row. */
    protected abstract View makeCenterView();

    protected abstract void onSubmit();

    protected WheelView newWheel(List<String> items, int selected) {
        WheelView wheel = new WheelView(activity);
        // Set before the items so the item rows are built at this size; setSelectedIndex then
        // clamps selected into the list, so 40 in a list of 12 becomes index 11.
        wheel.setTextSize(textSize);
        wheel.setItems(items);
        wheel.setSelectedIndex(selected);
        return wheel;
    }

    protected TextView newLabel(String text) {
        TextView label = new TextView(activity);
        label.setText(text);
        label.setTextColor(Color.parseColor("#333333"));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        return label;
    }

    private int dp(int value) {
        // Converts dp to whole pixels, dropping any fraction: 13 dp at a density of 1.5 is 19.5,
        // so 19.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }

    public void show() {
        // Built only on the first call; later calls show the same dialog again with the same
        // wheels and their last selections.
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(makeContentView());
            Window window = dialog.getWindow();
            // With no window the dialog keeps its default position and size.
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before the first show or when the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private View makeContentView() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setPadding(dp(paddingLeft), dp(paddingTop), dp(paddingRight), dp(paddingBottom));
        bar.setBackgroundColor(Color.parseColor("#F2F2F2"));
        TextView cancel = barText(cancelText);
        cancel.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView submit = barText(submitText);
        submit.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before onSubmit, but the subclass still holds its wheels, so
                // their selections can still be read.
                dismiss();
                onSubmit();
            }
        });
        // Both texts get weight 1 on zero width, so each takes half the bar and their gravities
        // push them to its two ends.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View center = makeCenterView();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(8);
        lp.bottomMargin = dp(8);
        root.addView(center, lp);
        return root;
    }

    private TextView barText(String text) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#0288CE"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, optionTextSize);
        return tv;
    }

    /** A horizontal row for wheels and their labels, wheels sharing the width. */
    protected LinearLayout newRow() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        return row;
    }

    protected void addWheel(LinearLayout row, WheelView wheel, String label) {
        // Wheels take zero width and weight 1, so they share equally what the labels, at their
        // natural width, leave over; three wheels get a third each.
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (label != null) {
            row.addView(newLabel(label), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    static String two(int value) {
        // Pads one-digit values: 5 gives "05", while 12 stays "12".
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
