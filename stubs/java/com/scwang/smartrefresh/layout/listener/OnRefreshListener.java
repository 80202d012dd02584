/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which is not served for the
 * support library 28: only the members the app calls, written from its callers.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
