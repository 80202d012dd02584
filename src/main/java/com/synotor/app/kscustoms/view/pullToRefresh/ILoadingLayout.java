/*
 * Contract for a refresh indicator view: its owner pushes a State into it and reads it back, asks
 * for its height, and passes in the pull fraction as the finger drags.
 */
package com.synotor.app.kscustoms.view.pullToRefresh;

/**
 * 刷新状态view显示接口
 */

public interface ILoadingLayout {

    enum State {
        /**
         * 无状态
         */
        NONE,
        /**
         * 初始状态
         */
        RESET,
        /**
         * 下拉可以刷新
         */
        PULL_TO_REFRESH,
        /**
         * 释放会刷新数据
         */
        RELEASE_TO_REFRESH,
        /**
         * 正在刷新, 或者正在加载数据
         */
        REFRESHING,
        /**
         * Marked deprecated; the REFRESHING entry above already covers loading.
         */
        @Deprecated
        LOADING,
        /**
         * 没有更多数据
         */
        NO_MORE_DATA
    }

    /**
     * 设置状态
     */
    void setState(State state);

    /**
     * 获取状态
     */
    State getState();

    /**
     * 获取控件高度
     */
    int getContentSize();

    /**
     * 设置手指滑动header跟随移动的百分比
     */
    void onPull(float scrollUpPercent);

}
