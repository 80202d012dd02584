/*
 * Lets callers open or close a swipe layout and read its current status.
 */
package com.synotor.app.kscustoms.view.swipe;

/**
 * swipe的状态控制接口
 */

public interface SwipeLayoutInterface {

    void open();

    void close();

    SwipeLayout.Status getCurrentStatus();
}
