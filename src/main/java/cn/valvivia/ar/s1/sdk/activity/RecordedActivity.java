/*
 * Asks for screen capture permission by launching the system UI's media projection dialog by
 * explicit class name. It hands the result Intent to ALGlassSDK.onSyncScreenResult and closes
 * without a transition.
 */
package cn.valvivia.ar.s1.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.valvivia.ar.s1.sdk.ALGlassSDK;

public class RecordedActivity extends Activity {
    private final static int REQUEST_MEDIA_PROJECTION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent screenCaptureIntent = new Intent();
        screenCaptureIntent.setClassName("com.android.systemui", "com.android.systemui.media.MediaProjectionPermissionActivity");
        startActivityForResult(screenCaptureIntent, REQUEST_MEDIA_PROJECTION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a matching request code together with RESULT_OK and non-null data passes the Intent
        // on. A refusal or any other outcome reports null to the SDK and shows a short toast.
        if (requestCode == REQUEST_MEDIA_PROJECTION && resultCode == RESULT_OK && data != null) {
            ALGlassSDK.getInstance().onSyncScreenResult(data);
        } else {
            ALGlassSDK.getInstance().onSyncScreenResult(null);
            Toast.makeText(this, "同屏打开失败", Toast.LENGTH_SHORT).show();
        }
        finish();
        overridePendingTransition(0, 0);
    }
}
