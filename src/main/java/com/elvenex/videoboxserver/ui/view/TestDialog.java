/*
 * Presentation on another display that shows the dialog_test layout; only the three-argument
 * constructor also changes the window type.
 */
package com.elvenex.videoboxserver.ui.view;

import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.elvenex.videoboxserver.R;

public class TestDialog extends Presentation {
    public TestDialog(Context outerContext, Display display) {
        super(outerContext, display);
    }

    public TestDialog(Context outerContext, Display display, int theme) {
        super(outerContext, display, theme);
        // Set in the constructor, before onCreate sets the content; the two-argument constructor
        // keeps the default window type.
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_test);
    }


    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Only delegates to the superclass, so key handling is unchanged.
        return super.onKeyDown(keyCode, event);
    }
}
