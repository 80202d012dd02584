/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which is not served for the
 * support library 28: only the members the app calls, written from its callers.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A layout that refreshes its content when pulled down and loads more when pulled up at the end.
 */
public interface RefreshLayout {

    /** Starts a refresh as if the user had pulled, on the next frame. */
    void autoRefresh();

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void finishRefresh();

    void finishLoadmore();

    /** Ends the load and shows that nothing more can be loaded. */
    void finishLoadmoreWithNoMoreData();

    void setNoMoreData(boolean noMoreData);

    /** Allows loading more again after setNoMoreData(true). */
    void resetNoMoreData();
}
