/*
 * Contract shared by the mirrored and the standalone virtual screen, so ScreenManager can create,
 * query and release either through one type.
 */
package cn.valvivia.ar.s1.sdk.screen;

import android.content.Intent;
import android.view.Surface;

public interface IScreen {

    public String ASYNC_NAME="AsyncScreen";
    public String SYNC_NAME="SyncScreen";

    public boolean creatDisplay(Surface surface, int resultCode, Intent data);

    public boolean isReady();

    public int getScreenW();

    public int getScreenH();

    public int getScreenDensity();

    public int getDisplayID();

    public void release();

}
