/*
 * Splash screen that first asks for the runtime permissions, then refreshes the stored login token
 * and, one second later, opens either the main screen or the login screen and finishes itself. The
 * jump goes through a static Handler holding the activity weakly. postJump records the pending
 * message so onPause can drop it and onResume can repost it. A token callback that arrives after a
 * newer LogoActivity has replaced the static handler posts nothing.
 */
package com.elvenex.videoboxserver.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvenex.videoboxserver.R;
import com.elvenex.videoboxserver.bean.ResponseItem;
import com.elvenex.videoboxserver.net.ApiRequestManager;
import com.elvenex.videoboxserver.utils.SecurityUtil;
import com.zalbevo.core.utils.ActivityHelper;
import com.zalbevo.core.utils.JsonHelper;
import com.zalbevo.core.utils.Loger;
import com.zalbevo.core.utils.SharedPref;

import java.lang.ref.WeakReference;

public class LogoActivity extends AppCompatActivity {
    public static final String GUSHI_CHANNEL = "gushi";
    private static final int MSG_HANDLER_GO_MAIN = 100;
    private static final int MSG_HANDLER_GO_LOGIN = 101;
    private static final int MSG_HANDLER_GO_CHECKIN = 102;
    /**
     * Static and replaced by each onCreate; callbacks compare their captured copy with it to tell
     * whether this screen is still the current one.
     */
    private static WeakRefHandler mUiHandler;
    /** The jump last posted by this screen, or 0; reposted on resume if onPause dropped it. */
    private int mPendingMsg = 0;
    private FrameLayout logoFL;
    private TextView logoVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mUiHandler = new WeakRefHandler(this);
        doRequestPermissions();
    }


    private void updateToken() {
        // Captured so the async callbacks can check whether mUiHandler has been replaced since the
        // request started.
        final WeakRefHandler handler = mUiHandler;
        // With no saved token there is nothing to refresh, so the login screen follows directly.
        if (TextUtils.isEmpty(SharedPref.getToken())) {
            postJump(MSG_HANDLER_GO_LOGIN);
        } else {
            ApiRequestManager.get().updateToken("", new ApiRequestManager.ResponseCallback() {
                @Override
                public void onResponse(ResponseItem result) {
                    // The response data is decoded by SecurityUtil before the token field is read.
                    // The new token is stored under key_token with a synchronous commit before the
                    // jump is posted.
                    String token = JsonHelper.parseString(SecurityUtil.decode(result.getData()), "token");
                    Loger.d("new token received");
                    SharedPref.get().edit().putString("key_token", token).commit();
                    if (handler == mUiHandler) {
                        postJump(MSG_HANDLER_GO_MAIN);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    Loger.e(e);
                    if (handler == mUiHandler) {
                        postJump(MSG_HANDLER_GO_LOGIN);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reposts the recorded jump only when it is no longer queued, so a pause and resume before
        // it fires delays it by another full second instead of dropping it.
        if (mPendingMsg != 0 && !mUiHandler.hasMessages(mPendingMsg)) {
            mUiHandler.sendEmptyMessageDelayed(mPendingMsg, 1000);
        }
    }

    private void postJump(int what) {
        // Remembering the code lets onResume repost it if onPause removed it.
        mPendingMsg = what;
        mUiHandler.sendEmptyMessageDelayed(what, 1000);
    }

    private static final int REQUEST_PERMISSIONS_CODE = 1000;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSIONS_CODE:
                // Below API 23 this returns without refreshing the token.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return;
                }
                // Any denied permission closes the screen. An empty result array, as for a
                // cancelled request, passes the loop and continues to the token refresh.
                for (int granted : grantResults) {
                    if (granted != PackageManager.PERMISSION_GRANTED) {
                        finish();
                        return;
                    }
                }
                Toast.makeText(LogoActivity.this, "权限获取成功", Toast.LENGTH_SHORT).show();
                updateToken();
                break;
            default:
                break;
        }
    }

    private void doRequestPermissions() {
        boolean shouldRequest = false;
        // Android 6.0 运行时权限;
        if (Build.VERSION.SDK_INT > 22) {
            String[] permissions = {
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO
            };
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    shouldRequest = true;
                    ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS_CODE);
                    break;
                }
            }
        }
        // If nothing needed asking, including below API 23, the token refresh starts right away.
        if (!shouldRequest) {
            updateToken();
        }
    }

    @Override
    protected void onPause() {
        // Only the two jump codes are removed; mPendingMsg is kept so onResume can repost.
        mUiHandler.removeMessages(MSG_HANDLER_GO_MAIN);
        mUiHandler.removeMessages(MSG_HANDLER_GO_LOGIN);
        super.onPause();
    }

    /*
       持有弱引用、负责页面跳转的静态Handler
     */
    private static class WeakRefHandler extends Handler {
        private WeakReference<Activity> ref = null;

        public WeakRefHandler(Activity activity) {
            super();
            ref = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has been collected, the message is dropped without a jump.
            if (ref.get() != null) {
                Activity activity = ref.get();
                switch (msg.what) {
                    case MSG_HANDLER_GO_MAIN:
                        // Each jump starts the target by package and class name, then finishes the
                        // splash so back does not return to it.
                        ActivityHelper.startActivity(activity, activity.getPackageName(), ActivityMain.class.getName());
                        ref.get().finish();
                        break;
                    case MSG_HANDLER_GO_LOGIN:
                        ActivityHelper.startActivity(activity, activity.getPackageName(), ActivityRegisterLogin.class.getName());
                        ref.get().finish();
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
