/*
 * Hooks that BaseActivity calls during creation and resume.
 */
package com.elvenex.videoboxserver.base;

import android.os.Bundle;

public interface IActivity {

    int getRoot();
    void initView();
    void initData();
    void restoreView(Bundle saveView);
}
