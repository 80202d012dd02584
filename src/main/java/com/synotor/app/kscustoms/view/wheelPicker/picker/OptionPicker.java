package com.synotor.app.kscustoms.view.wheelPicker.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.synotor.app.kscustoms.view.wheelPicker.WheelView;

import java.util.Arrays;

/**
 * Picks one of a list of texts; the listener gets its position and text.
 */
public class OptionPicker extends ConfirmPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(int position, String option);
    }

    private final String[] options;
    private int selectedIndex = 0;
    private int offset = 1;
    private WheelView wheel;
    private OnOptionPickListener onOptionPickListener;

    public OptionPicker(Activity activity, String[] options) {
        super(activity);
        this.options = options;
    }

    /** Selects the first option equal to the text; other text leaves the selection. */
    public void setSelectedItem(String option) {
        int index = Arrays.asList(options).indexOf(option);
        if (index >= 0) {
            selectedIndex = index;
        }
    }

    /** Rows shown above and below the selected one. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        onOptionPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = newRow();
        wheel = newWheel(Arrays.asList(options), selectedIndex);
        wheel.setOffset(offset);
        wheel.setSelectedIndex(selectedIndex);
        addWheel(row, wheel, null);
        return row;
    }

    @Override
    protected void onSubmit() {
        if (onOptionPickListener != null && options.length > 0) {
            int index = wheel.getSelectedIndex();
            onOptionPickListener.onOptionPicked(index, options[index]);
        }
    }
}
