/*
 * Codes that ScreenManager.getSyncScreenType returns to report the current screen kind.
 */
package cn.valvivia.ar.s1.sdk.screen;

public final class ScreenValues {
    public static final class Type {
        public static final int NONE = 1;// 未创建屏幕
        public static final int SYNC = 2;// 创建同步屏
        public static final int ASYNC = 3;// 创建异步屏
    }
}
