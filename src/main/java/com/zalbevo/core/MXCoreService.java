/*
 * Runs a sticky background service that keeps one websocket connection to a dispatch server, logs
 * in over it, and carries request/reply traffic for itself and for bound clients. Connection
 * control runs through mHandler on the main thread: start intents, a one-minute alarm and
 * connectivity broadcasts post MSG_SEND_TASK, which calls connectWebSocket; a successful connect
 * runs initWebSocket, which starts a dedicated sender thread and then login. Every outgoing
 * request, whether built here or received through the binder stub, enters sendATask: it is posted
 * to the sender thread when connected, or parked in mWaitingHandleTasks until login succeeds.
 * Replies are matched to sent requests in mWaitingResultTasks by method id and cseq, and unmatched
 * messages are dispatched as server-pushed actions. mStatus is the shared state that gates
 * connects, retries and queuing.
 */
package com.zalbevo.core;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.WindowManager;

import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.AsyncHttpGet;
import com.koushikdutta.async.http.WebSocket;
import com.zalbevo.core.bean.NetworkData;
import com.zalbevo.core.bean.RequestData;
import com.zalbevo.core.bean.ResponseData;
import com.zalbevo.core.data.LocationDBManager;
import com.zalbevo.core.interf.ISendMsgCallback;
import com.zalbevo.core.interf.ITMXCore;
import com.zalbevo.core.manager.BatteryCtrl;
import com.zalbevo.core.utils.JsonHelper;
import com.zalbevo.core.utils.LogUtil;
import com.zalbevo.core.utils.Loger;
import com.zalbevo.core.utils.NetUtil;
import com.zalbevo.core.websocket.WebSocketCloseCallback;
import com.zalbevo.core.websocket.WebSocketEndCallback;
import com.zalbevo.core.websocket.WebSocketHandlerThread;
import com.zalbevo.core.websocket.WebSocketProxy;
import com.zalbevo.core.websocket.WebSocketStringCallback;
import com.zalbevo.core.websocket.request.DeviceInfo;
import com.zalbevo.core.websocket.request.KeepAlive;
import com.zalbevo.core.websocket.request.LocationInfo;
import com.zalbevo.core.websocket.request.Login;
import com.zalbevo.core.websocket.request.PowerOffAction;
import com.zalbevo.core.websocket.request.RequestTaskItem;
import com.zalbevo.core.websocket.request.SOSAction;
import com.zalbevo.core.websocket.request.SetCameraAction;
import com.zalbevo.core.websocket.response.DRCheck;
import com.zalbevo.core.websocket.response.DeviceConfig;
import com.zalbevo.core.websocket.response.GJTask;
import com.zalbevo.core.websocket.response.PlatformNotify;
import com.zalbevo.core.websocket.response.PoliceTaskNotify;
import com.zalbevo.core.websocket.response.RestartMachine;
import com.zalbevo.core.websocket.response.RomUpdateAction;
import com.zalbevo.core.websocket.response.WeiLanNotify;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONObject;

public class MXCoreService extends Service {

    /**
     * Message codes for mHandler. MSG_SEND_TASK is also reused on mWebSocketHandler, where it
     * means "send the RequestTaskItem in msg.obj" rather than "connect".
     */
    private static final int MSG_SEND_TASK = 0;
    private static final int MSG_SEND_ALIVE = 1;
    private static final int MSG_SEND_LOCATION = 2;
    private static final int MSG_SEND_DEVICE_INFO = 3;
    private static final int MSG_SEND_ALIVE_TIME_OUT = 4;
    private static final int MSG_PERSON_HAS_BE_DELETED = 5;
    private static final int MSG_SHOW_MSG = 6;
    private static final int MSG_PLATFORM_ERROR = 7;
    private static final String TAG = "MXCoreService";
    //默认30秒重连
    private static final long RETRY_WEBSOCKET_INTERVAL = 30 * 1000;//ms

    /**
     * Send periods in milliseconds. The interval setters take seconds and fall back to the default
     * whenever the converted value lies outside MIN..MAX, which is 10 s to 180 s for all three.
     */
    private static final long SEND_KEEP_ALIVE_INTERVAL_DEFAULT = 60 * 1000;//ms
    private static final long SEND_LOCATION_INTERVAL_DEFAULT = 20 * 1000;//ms
    private static final long SEND_DEVICE_INTERVAL_DEFAULT = 30 * 1000;//ms
    private static final long SEND_KEEP_ALIVE_INTERVAL_MIN = 10 * 1000;//ms
    private static final long SEND_LOCATION_INTERVAL_MIN = 10 * 1000;//ms
    private static final long SEND_DEVICE_INTERVAL_MIN = 10 * 1000;//ms
    private static final long SEND_KEEP_ALIVE_INTERVAL_MAX = 3 * 60 * 1000;//ms
    private static final long SEND_LOCATION_INTERVAL_MAX = 3 * 60 * 1000;//ms
    private static final long SEND_DEVICE_INTERVAL_MAX = 3 * 60 * 1000;//ms
    /**
     * Public int bounds written without any millisecond factor, unlike the long send bounds above.
     */
    public static final int COLLECT_LOCATION_INTERVAL_MIN = 5;
    public static final int COLLECT_LOCATION_INTERVAL_MAX = 3 * 60;

    /**
     * Intent actions understood by onStartCommand; START_WEB_SOCKET is also the action carried by
     * the repeating alarm.
     */
    public static final String START_WEB_SOCKET = "MXCoreService.START_WEB_SOCKET";
    public static final String STOP_WEB_SOCKET = "MXCoreService.STOP_WEB_SOCKET";
    /**
     * Broadcast actions registered in registerReceiver and handled by mBroadcastReceiver.
     */
    private static final String NEED_UPDATE_SIP_ACCOUNT = "MXCoreService.need_update_account";

    /**
     * The first action is received and triggers a power-off request; the second is sent back by
     * sendPowerOffResponseAction with a boolean "value" extra.
     */
    private static final String CALL_DIR_OUTGOING_POWER_OFF = "MXCoreService.close.led";
    private static final String CALL_DIR_OUTGOING_POWER_OFF_RESPONSE = "MXCoreService.close.led.response";

    private static final String CALL_DIR_OUTGOING_SOS = "MXCoreService.SOS";

    /**
     * Current periods are static, so they are shared by every instance of the service and keep
     * their values while the process lives; only the synchronized setters change them.
     */
    private static long mSendKeepAliveInterval = SEND_KEEP_ALIVE_INTERVAL_DEFAULT;
    private static long mSendLocationInterval = SEND_LOCATION_INTERVAL_DEFAULT;
    /**
     * Shortened location period used when the location database count exceeds 30 after a
     * successful upload.
     */
    private static long mSendOldLocationInterval = 5 * 1000;
    private static long mSendDeviceInfoInterval = SEND_DEVICE_INTERVAL_DEFAULT;

    /**
     * Values of the "result" extra are compared case-insensitively; any value other than the two
     * listed sends nothing.
     */
    private static final String SET_CAMERA_ID_RESPONSE_ACTION = "MXCoreService.set_camera_id_response";
    private static final String SET_CAMERA_ID_RESULT_KEY = "result";
    private static final String SET_CAMERA_ID_OK = "OK";
    private static final String SET_CAMERA_ID_NOT_CHANGED = "NotChanged";


    /**
     * Connection state machine: INIT, WAITING_NETWORK or FAILED go to CONNECTING in
     * connectWebSocket, then CONNECTED in initWebSocket, LOGGING in login and OK on the login
     * reply. stopWebSocket and retryConnectWebSocket never overwrite SAME_RECORD or
     * PLATFORM_ERROR, and connectWebSocket only proceeds from the three idle states, so automatic
     * reconnects stop once either is reached. The ordinal is sent to clients as an error code in
     * addTaskToWait, so reordering the constants changes those codes.
     */
    private enum Status {
        INIT,           //初始化
        CONNECTING,     // 正在连接
        WAITING_NETWORK, //等待网络可用
        CONNECTED,      //已连接
        LOGGING,    //正在登录
        FAILED,         //失败
        SAME_RECORD,    //相同警号
        OK,              //成功
        PLATFORM_ERROR    //platform error and not xsc
    }

    /**
     * Read and written from the main thread, the sender thread, the connect callback thread and
     * binder threads, always through getStatus and setStatus.
     */
    private Status mStatus = Status.INIT;
    private WebSocketProxy mWebSocket;
    /**
     * Counts reconnect attempts since the last successful login; login resets it to zero.
     */
    private int mRetryCount;


    /**
     * Requests already handed to the socket and awaiting a reply; each is found again by its
     * (methodId, cseq) pair.
     */
    private ArrayList<RequestTaskItem> mWaitingResultTasks;
    /**
     * Requests submitted while not connected; login success drains this list through
     * sendWaitingHandleTasks, and stopWebSocket discards it without calling back.
     */
    private ArrayList<RequestTaskItem> mWaitingHandleTasks;

    /**
     * Recreated on every successful connect; sends are serialised on this thread so network writes
     * never run on the main thread.
     */
    private WebSocketHandlerThread mWebSocketHandlerThread;
    private Vibrator mVibrator;
    /**
     * Built without a Looper argument, so it binds to the thread that creates the service, the
     * main thread; connects, retries, periodic sends and timeouts are therefore all serialised
     * there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            LogUtil.e("login mHandler msg.what:" + msg.what);
            switch (msg.what) {
                // Connect request; duplicates are collapsed because every poster removes pending
                // MSG_SEND_TASK messages first.
                case MSG_SEND_TASK: {
                	LogUtil.e("启动websocket");
                    connectWebSocket();
                    break;
                }
                case MSG_SEND_ALIVE: {
                    sendKeepAliveMsg();
                    break;
                }
                case MSG_SEND_LOCATION: {
                    sendLocationInfoMsg();
                    break;
                }
                case MSG_SEND_DEVICE_INFO: {
                    sendDeviceInfoMsg();
                    break;
                }

                // Armed by setKeepAliveTimeoutMsg and cancelled by any parsed server message in
                // handleResponse, so it only fires when nothing at all arrives within half the
                // keep-alive period.
                case MSG_SEND_ALIVE_TIME_OUT: {
                    webSocketFailed("send keep alive time out");
                    break;
                }
                // Posted by onBeDeleted so the deletion is handled on the main thread, which the
                // dialog needs.
                case MSG_PERSON_HAS_BE_DELETED: {
                    onPersonHasBeDeleted();
                    break;
                }
                // Same handling as MSG_SHOW_MSG; the two differ only in the status the login
                // callback set before posting.
                case MSG_PLATFORM_ERROR: {
                    showMsgDialog((String) msg.obj);
                    sendDeleteAccount2Sip();
                    break;
                }
                case MSG_SHOW_MSG: {
                    showMsgDialog((String) msg.obj);
                    sendDeleteAccount2Sip();
                    break;
                }
                default: {
                    break;
                }
            }
        }

        ;
    };

    /**
     * Created in initWebSocket together with the sender thread; sendATask posts to it only when
     * isWebSocketConnected is true.
     */
    private Handler mWebSocketHandler;
    /**
     * Set when the server reports the person deleted; while true, retries are not scheduled and
     * SIP parameters are not re-broadcast. The next connectWebSocket that passes its checks clears
     * it.
     */
    private boolean mDeleted;
    /**
     * Guards registerReceiver against registering the same receiver twice.
     */
    private boolean mIsRegisterReceiver = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mWaitingResultTasks = new ArrayList<RequestTaskItem>();
        mWaitingHandleTasks = new ArrayList<RequestTaskItem>();
        BatteryCtrl.registerBatteryState(this);
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        Status status = getStatus();

        Loger.d("onCreate status: " + status);
        registerReceiver();
        startAlarmRepeatWakeup(); //定时启动本服务

    }

    /**
     * 启动保活Service
     *
     * @param context
     */
    public static void startCoreService(Context context) {
        LogUtil.e("startCoreService");
        // The START_WEB_SOCKET action makes onStartCommand queue a connect attempt.
        Intent intent = new Intent(START_WEB_SOCKET);
        intent.setClass(context, MXCoreService.class);
        context.startService(intent);
    }


    public static void stopCoreService(Context context) {
        LogUtil.e("stopCoreService");
        // stopService resolves the target by the component set here.
        Intent intent = new Intent(START_WEB_SOCKET);
        intent.setClass(context, MXCoreService.class);
        context.stopService(intent);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return new TMCoreServiceImpl();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            LogUtil.e("onStartCommand:" + action);
            if (START_WEB_SOCKET.equals(action)) {
                mHandler.removeMessages(MSG_SEND_TASK);
                mHandler.sendEmptyMessage(MSG_SEND_TASK);
            } else if (STOP_WEB_SOCKET.equals(action)) {
                stopWebSocket();
            }
        } else {
            mHandler.removeMessages(MSG_SEND_TASK);
            mHandler.sendEmptyMessage(MSG_SEND_TASK);
        }
        // The base implementation returns a sticky mode, so a killed service is recreated and
        // reaches the null-intent branch above.
        return super.onStartCommand(intent, flags, Service.START_STICKY);
    }

    /**
     * 每分钟定时启动本服务
     */
    public void startAlarmRepeatWakeup() {
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent i = new Intent(this, MXCoreService.class);
        i.setAction(START_WEB_SOCKET);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent each time, and
        // setRepeating replaces an alarm with a matching PendingIntent, so repeated calls do not
        // stack alarms.
        PendingIntent pi = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        // ELAPSED_REALTIME_WAKEUP wakes the device; the period is 60 000 ms.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(),
                60 * 1000, pi);

    }

    @Override
    public void onDestroy() {
        // Stops listeners and the socket, then clears every main-thread message so no queued retry
        // or periodic send runs after destruction.
        unregisterReceiver();
        BatteryCtrl.unregistBatteryState(this);
        stopWebSocket();
        mHandler.removeCallbacksAndMessages(null);

        LogUtil.e("MXCoreService onDestroy  startCoreService");
        // Asks for the service to be started again, using the context returned by
        // CoreMain.getInstance() because this instance is being torn down.
        startCoreService(CoreMain.getInstance());

        super.onDestroy();
    }


    /**
     * Builds the socket address from the stored station ip and port. Missing values are only
     * logged; the URL is still returned with the empty parts left in.
     */
    private String getWebSocketAddr() {
        String ip = CoreMain.getStationIp(this, "");
        String port = CoreMain.getPort(this, "");
        LogUtil.e("ip==" + ip);
        LogUtil.e("port==" + port);
        String suffix = "/dispatcher/process";
        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(port)) {
            Loger.d(TAG, "error: websocket ip:" + ip + " port:" + port);
        }
        String url = "ws://" + ip + ":" + port + suffix;
        return url;
    }

    /**
     * May be called from any thread; posting moves the handling onto mHandler.
     */
    public void onBeDeleted() {
        mHandler.sendEmptyMessage(MSG_PERSON_HAS_BE_DELETED);
    }

    private void onPersonHasBeDeleted() {
        // mDeleted must be set before webSocketFailed, because retryConnectWebSocket checks it and
        // then skips scheduling the 30 s retry.
        mDeleted = true;
        webSocketFailed("person has been deleted");
        showMsgDialog(getString(R.string.core_pnum_not_exists));
        sendDeleteAccount2Sip();
    }

    private void sendDeleteAccount2Sip() {
        // Broadcast with no extras, sent whenever the account is rejected, deleted or the platform
        // is refused.
        Intent broadcast = new Intent("com.sip.delete_account");
        sendBroadcast(broadcast);
        Loger.d(TAG, "send delete_account to sip");
    }

    private AlertDialog mAlertDialog;

    /**
     * 获取软件名称
     *
     * @param context
     * @return
     */
    public synchronized static String getAppName(Context context) {
        String appName = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),
                    0);
            int resLable = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(resLable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * Does nothing for null or empty text. Otherwise dismisses any dialog this service is already
     * showing and replaces it with a new one.
     */
    private void showMsgDialog(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Loger.d(TAG, "showMsgDialog mAlertDialog:" + mAlertDialog);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getAppName(getApplication()));
            builder.setMessage(msg);
            builder.setPositiveButton(android.R.string.ok,
                    new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.setOnDismissListener(new AlertDialog.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clears the field so a later call does not dismiss a dialog the user already
                    // closed.
                    mAlertDialog = null;
                }
            });
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
                mAlertDialog = null;
            }
            mAlertDialog = builder.create();
            mAlertDialog.setCanceledOnTouchOutside(false);
            // A Service has no activity window, so the dialog needs a system alert window type to
            // be shown at all.
            mAlertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            mAlertDialog.show();
            Loger.e(msg);

        }
    }

    /**
     * Synchronized against concurrent callers. Without network it returns with status unchanged,
     * leaving the connectivity broadcast or the alarm to try again. An empty police number sets
     * FAILED without scheduling a retry, so only the next alarm tick or start intent tries again.
     * Any status other than INIT, WAITING_NETWORK or FAILED means an attempt or session is already
     * in progress and the call returns.
     */
    private synchronized void connectWebSocket() {
        // Drops a pending retry so it cannot run a second attempt after this one.
        mHandler.removeMessages(MSG_SEND_TASK);


        if (!NetUtil.isNetworkAvailable(this)) {
            LogUtil.e("network failed");
            return;
        }

        String policeNum = CoreMain.getPoliceNum(this);
        if (TextUtils.isEmpty(policeNum)) {
            setStatus(Status.FAILED);
            LogUtil.e("police num is null");
            return;
        }
        Status status = getStatus();
        LogUtil.e("status:" + status);

        if (status == Status.INIT || status == Status.WAITING_NETWORK || status == Status.FAILED) {
        } else {
            LogUtil.e("MXCoreService Handler 其他情况不需要处理，等待就好");
            return;
        }

        // CONNECTING is set before the asynchronous connect so that alarm ticks and broadcasts
        // arriving meanwhile are rejected by the status gate.
        setStatus(Status.CONNECTING);
        mDeleted = false;
        String url = getWebSocketAddr();
        // The client's websocket call takes an HTTP GET request, so the socket schemes are
        // rewritten to their HTTP equivalents; the upgrade happens inside the library.
        url = url.replace("ws://", "http://");
        url = url.replace("wss://", "https://");
        LogUtil.e("connectWebSocket : url===" + url);
        AsyncHttpGet get = new AsyncHttpGet(url);
        // Connect timeout in milliseconds: 20 s.
        get.setTimeout(20000);

        // The callback runs on the library's thread. On error, retryConnectWebSocket marks FAILED
        // and schedules another attempt in 30 s; on success the raw socket is wrapped and
        // initialised.
        AsyncHttpClient.getDefaultInstance().websocket(get, "", new AsyncHttpClient.WebSocketConnectCallback() {
            @Override
            public void onCompleted(Exception ex, WebSocket webSocket) {
                if (ex != null) {
                    LogUtil.e("start webSocket error" + ex);
                    retryConnectWebSocket();
                    return;
                }
                initWebSocket(new WebSocketProxy(webSocket));
            }
        });
    }

    /**
     * If there is no network at registration, status becomes WAITING_NETWORK so the next
     * connectivity broadcast triggers a connect.
     */
    private void registerReceiver() {
    	 Loger.d(TAG, "registerReceiver mIsRegisterReceiver:" + mIsRegisterReceiver);
    	if(!mIsRegisterReceiver){
    		IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(CALL_DIR_OUTGOING_POWER_OFF);
            intentFilter.addAction(CALL_DIR_OUTGOING_SOS);
            intentFilter.addAction(NEED_UPDATE_SIP_ACCOUNT);
            intentFilter.addAction(SET_CAMERA_ID_RESPONSE_ACTION);
            registerReceiver(mBroadcastReceiver, intentFilter);
            if(!NetUtil.isNetworkAvailable(this)){
                setStatus(Status.WAITING_NETWORK);
   		 	}
            mIsRegisterReceiver = true;
    	}
    }

    private void unregisterReceiver() {
        unregisterReceiver(mBroadcastReceiver);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // Runs on the main thread. On connectivity changes, an available network triggers an
        // immediate connect only in the idle states INIT, FAILED and WAITING_NETWORK; a lost
        // network marks FAILED and queues a retry in 30 s. If the network is still down when the
        // retry runs, connectWebSocket returns early, and the broadcast for the restored network
        // then finds FAILED and connects.
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            Loger.d("received action:" + action);
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                if (NetUtil.isNetworkAvailable(context)) {
                    switch (getStatus()) {
                        case INIT:
                        case FAILED:
                        case WAITING_NETWORK: {
                            mHandler.removeMessages(MSG_SEND_TASK);
                            mHandler.sendEmptyMessage(MSG_SEND_TASK);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                } else {
                    Loger.d(TAG, "network changed but not available");
                    retryConnectWebSocket();
                }
            } else if (CALL_DIR_OUTGOING_POWER_OFF.equals(action)) {
                // Only a true "close" extra sends the power-off request; false or a missing extra
                // does nothing.
                boolean close = intent.getBooleanExtra("close", false);
                if (close)
                    sendOutGoingPowerOff();
            } else if (CALL_DIR_OUTGOING_SOS.equals(action)) {
                // The SOS type is read from CoreMain at the moment of the broadcast.
                sendSOSAction(CoreMain.getSOSType());
            } else if (NEED_UPDATE_SIP_ACCOUNT.equals(action)) {
                // Re-broadcasts the stored SIP parameters unless the account was rejected, the
                // platform refused, the person deleted or no parameters are stored.
                DeviceConfig.Data.SipParam sipParam = CoreMain.getZKSipInfo();
                if (getStatus() != Status.SAME_RECORD && getStatus() != Status.PLATFORM_ERROR
                        && !mDeleted && sipParam != null) {
                    sipParam.sendZKSipUpdateBroadcast(context);
                    sipParam.sendZKSipUidBroadcast(context);
                }
            } else if (SET_CAMERA_ID_RESPONSE_ACTION.equals(action)) {
                String resStr = intent.getStringExtra(SET_CAMERA_ID_RESULT_KEY);
                Loger.d(TAG, "resStr: " + resStr);
                // "NotChanged" reports false and "OK" reports true; other results send no reply.
                if (SET_CAMERA_ID_NOT_CHANGED.equalsIgnoreCase(resStr)) {
                    sendSetCameraResAction(false);
                } else if (SET_CAMERA_ID_OK.equalsIgnoreCase(resStr)) {
                    sendSetCameraResAction(true);
                }
            }

        }
    };

    /**
     * Removes every mHandler message, so keep-alive, location and device-info cycles and the
     * keep-alive timeout all stop. It does this before retryConnectWebSocket, so the retry it
     * schedules is not wiped.
     */
    private void webSocketFailed(String reason) {
        Loger.d(TAG, "webSocketFailed reason:" + reason);
        mHandler.removeCallbacksAndMessages(null);
        stopWebSocket();
        retryConnectWebSocket();
    }

    private void retryConnectWebSocket() {
        // The two blocking states end reconnection here; no retry is scheduled.
        if (getStatus() == Status.SAME_RECORD || getStatus() == Status.PLATFORM_ERROR) {
            return;
        }
        setStatus(Status.FAILED);
        mRetryCount++;

        // The hasMessages check stops retries from stacking: two failures within 30 s still
        // produce one scheduled attempt. Deleted persons get no retry.
        if (!mHandler.hasMessages(MSG_SEND_TASK) && !mDeleted) {
            mHandler.sendEmptyMessageDelayed(MSG_SEND_TASK,
                    RETRY_WEBSOCKET_INTERVAL);
        }
    }

    private void stopWebSocket() {
        // Resets status to INIT unless a blocking state must be preserved, then drops both request
        // lists without calling any callback.
        Loger.d(TAG, "stopWebSocket getStatus():" + getStatus());
        if (getStatus() != Status.SAME_RECORD && getStatus() != Status.PLATFORM_ERROR) {
            setStatus(Status.INIT);
        }
        synchronized (mWaitingHandleTasks) {
            mWaitingHandleTasks.clear();
        }
        synchronized (mWaitingResultTasks) {
            mWaitingResultTasks.clear();
        }
        // The sender thread is quit and the socket closed only when the socket is still open; the
        // handler's queued sends are removed first so nothing is written during shutdown.
        if (mWebSocket != null && mWebSocket.isOpen()) {
            mWebSocketHandler.removeCallbacksAndMessages(null);
            mWebSocketHandlerThread.quit();
            mWebSocket.close();
            mWebSocket = null;
        }

    }

    public Status getStatus() {
        synchronized (mStatus) {
            return mStatus;
        }
    }

    public void setStatus(Status status) {
        Loger.d(TAG, "change status from '" + getStatus() + "' to'" + status + "'");
        synchronized (mStatus) {
            mStatus = status;
        }
    }

    public boolean isWebSocketOK() {
        synchronized (mStatus) {
            return mStatus == Status.OK;
        }
    }

    /**
     * Also true while CONNECTED or LOGGING, so login itself, and any request made before login
     * finishes, is sent directly instead of being queued.
     */
    public boolean isWebSocketConnected() {
        synchronized (mStatus) {
            return mStatus == Status.CONNECTED || mStatus == Status.LOGGING
                    || mStatus == Status.OK;
        }
    }

    /**
     * websocket关闭
     *
     * @param ex
     */
    public void webSocketClosed(Exception ex) {
        Loger.d(TAG, "webSocket closed" + ex);
        webSocketFailed("websocket be closed");
    }

    /**
     * Removes and returns the first sent request with the same method id and cseq as the reply, or
     * null when none is waiting. The lock is reentrant, so the caller may already hold it.
     */
    private RequestTaskItem getWaitingResultTaskItemWithResponseData(
            ResponseData responseData) {
        synchronized (mWaitingResultTasks) {
            if (mWaitingResultTasks != null && mWaitingResultTasks.size() > 0) {
                Iterator<RequestTaskItem> iterator = mWaitingResultTasks.iterator();
                while (iterator.hasNext()) {
                    RequestTaskItem item = iterator.next();
                    if (item.networkData.methodId == responseData.methodId
                            && item.networkData.cseq == responseData.cseq) {
                        iterator.remove();
                        return item;
                    }
                }
            }
        }
        return null;
    }

    private RequestTaskItem getWaitingHandleTaskItemWithResponseData(
            ResponseData responseData) {
        synchronized (mWaitingHandleTasks) {
            if (mWaitingHandleTasks != null && mWaitingHandleTasks.size() > 0) {
                Iterator<RequestTaskItem> iterator = mWaitingHandleTasks.iterator();
                while (iterator.hasNext()) {
                    RequestTaskItem item = iterator.next();
                    if (item.networkData.methodId == responseData.methodId
                            && item.networkData.cseq == responseData.cseq) {
                        iterator.remove();
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Dispatches server-pushed messages by method id to the matching handler; unknown ids are
     * logged and ignored. WeiLanNotify is the only handler used through a new instance rather than
     * a static call.
     */
    private void handleServerAction(ResponseData responseData) {
    	LogUtil.e("handleServerAction   responseData=="+responseData);
        if (responseData == null) {
            Loger.e(TAG, "responseData is null");
            return;
        }
        LogUtil.e("handleServerAction  response method id :"+responseData.methodId);
        switch (responseData.methodId) {
            case DRCheck.METHOD_ID: {// 获取签到
            	LogUtil.e("handleServerAction DRCheck.METHOD_ID");
                DRCheck.handleResponse(this, responseData);
                break;
            }
            case GJTask.METHOD_ID://告警推送
            {
            	LogUtil.e("handleServerAction GJTask.METHOD_ID");
                GJTask.handleResponse(this, responseData);
                break;
            }
            case DeviceConfig.METHOD_ID://更新客户端配置
            {
            	LogUtil.e("handleServerAction DeviceConfig.METHOD_ID");
                DeviceConfig.handleResponse(this, responseData);
                break;
            }
            case PlatformNotify.METHOD_ID://首页推送
            {
            	LogUtil.e("handleServerAction PlatformNotify.METHOD_ID");
                PlatformNotify.handleResponse(this, responseData);
                break;
            }
            case PoliceTaskNotify.METHOD_ID://通知警员，有新的案件分配给他们。
            {
            	LogUtil.e("handleServerAction PoliceTaskNotify.METHOD_ID");
                PoliceTaskNotify.handleResponse(this, responseData);
                break;
            }
            case RomUpdateAction.METHOD_ID: {
            	LogUtil.e("handleServerAction RomUpdateAction.METHOD_ID");
                RomUpdateAction.handleResponse(this, responseData);
                break;
            }
            case RestartMachine.METHOD_ID: {
            	LogUtil.e("handleServerAction RestartMachine.METHOD_ID");
                RestartMachine.handleResponse(this, responseData);
                break;
            }
            case SetCameraAction.METHOD_ID: {
            	LogUtil.e("handleServerAction SetCameraAction.METHOD_ID");
                SetCameraAction.handleResponse(this, responseData);
                break;
            }
            case WeiLanNotify.METHOD_ID: {
            	LogUtil.e("handleServerAction WeiLanNotify.METHOD_ID");
                new WeiLanNotify(this).handleResponse(responseData);
                break;
            }
            default: {
            	LogUtil.e("handleServerAction default");
                break;
            }
        }
    }

    /**
     * In PLATFORM_ERROR every incoming message is discarded. Otherwise any parsed message cancels
     * the keep-alive timeout, so any traffic counts as proof of life. A message that matches a
     * sent request completes it; anything else is treated as a server action. Unparseable text is
     * only logged.
     */
    public void handleResponse(String response) {
    	LogUtil.e("handleResponse   response="+response);
        if (getStatus() == Status.PLATFORM_ERROR) {
            Loger.d(TAG, "connect platform failed because not xsc");
        } else {
            Loger.d(TAG, "handleResponse getStatus():" + getStatus() + " :" + response);
            ResponseData responseData = ResponseData.createFromResponseString(response);
            if (responseData != null) {
                mHandler.removeMessages(MSG_SEND_ALIVE_TIME_OUT);
                // Callbacks run while this lock is held; on this thread they may still modify the
                // lists because the lock is reentrant, while other threads wait.
                synchronized (mWaitingResultTasks) {
                    RequestTaskItem requestTaskItem = getWaitingResultTaskItemWithResponseData(responseData);
                    LogUtil.e("handleResponse   requestTaskItem="+requestTaskItem);
                    if (requestTaskItem == null) {
                    	LogUtil.e("11111111111");
                        handleServerAction(responseData);
                    } else {
                        if (responseData.checkResult()) {
                            if (requestTaskItem.callback != null) {
                                try {
                                    requestTaskItem.callback.responseOK(response);
                                } catch (RemoteException e) {
                                    Loger.d(TAG, "cannot send response to target:" + response + e);
                                }
                            }
                        } else {
                            // A rejected request is resent with retryCount increased for as long
                            // as canRetry allows; after that the caller gets failed with code -1
                            // and the raw response text.
                            if (requestTaskItem.networkData.canRetry()) {
                                removeWaitingRequestTask(requestTaskItem);
                                requestTaskItem.networkData.retryCount++;
                                sendATask(requestTaskItem);
                            } else {
                                if (requestTaskItem.callback != null) {
                                    try {
                                        //处理失败
                                        requestTaskItem.callback.failed(-1, response);
                                    } catch (RemoteException e) {
                                        Loger.d(TAG, "send failed callback error!" + e);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                Loger.d(TAG, "get response is wrong format:" + response);
            }
        }
    }

    /**
     * Removes every entry with the same (methodId, cseq), not just the first, so duplicates cannot
     * linger.
     */
    private void removeWaitingRequestTask(RequestTaskItem requestTaskItem) {
        synchronized (mWaitingResultTasks) {
            Iterator<RequestTaskItem> inIterator = mWaitingResultTasks
                    .iterator();
            while (inIterator.hasNext()) {
                RequestTaskItem item = inIterator.next();
                if (item.networkData.methodId == requestTaskItem.networkData.methodId
                        && item.networkData.cseq == requestTaskItem.networkData.cseq) {
                    inIterator.remove();
                }
            }
        }
    }

    private void removeWaitingHandleTask(RequestTaskItem requestTaskItem) {
        synchronized (mWaitingHandleTasks) {
            Iterator<RequestTaskItem> inIterator = mWaitingHandleTasks
                    .iterator();
            while (inIterator.hasNext()) {
                RequestTaskItem item = inIterator.next();
                if (item.networkData.methodId == requestTaskItem.networkData.methodId
                        && item.networkData.cseq == requestTaskItem.networkData.cseq) {
                    inIterator.remove();
                }
            }
        }
    }

    /**
     * Rejects the request at once when it is marked as unable to wait, or when no connection is in
     * progress, passing the status ordinal as the error code: 0 for INIT, 5 for FAILED. Otherwise
     * it is queued for after login.
     */
    private void addTaskToWait(RequestTaskItem requestTaskItem) {
        Status status = getStatus();
        if (!requestTaskItem.networkData.canWaite || status == Status.INIT || status == Status.FAILED) {
            if (requestTaskItem.callback != null) {
                try {
                    requestTaskItem.callback.failed(status.ordinal(), "websocket error");
                } catch (RemoteException e) {
                    Loger.d(TAG, "send failed reason error" + e);
                }
            }
            return;
        }
        synchronized (mWaitingHandleTasks) {
            // Replaces any queued entry with the same key, so a resubmitted request is sent once.
            removeWaitingHandleTask(requestTaskItem);
            mWaitingHandleTasks.add(requestTaskItem);
        }
    }

    /**
     * Takes a snapshot and clears the list under the lock, then sends outside it, because
     * sendATask can route a task back into addTaskToWait, which locks the same list.
     */
    private void sendWaitingHandleTasks() {
        ArrayList<RequestTaskItem> tasks;
        synchronized (mWaitingHandleTasks) {
            tasks = new ArrayList<RequestTaskItem>(mWaitingHandleTasks);
            mWaitingHandleTasks.clear();
        }
        for (RequestTaskItem item : tasks) {
            sendATask(item);
        }
    }

    /**
     * Runs on the sender thread and re-checks the connection because status may have changed since
     * the task was posted. The request is recorded in mWaitingResultTasks before it is written, so
     * even an immediate reply can be matched.
     */
    private void handleTask(final RequestTaskItem requestTaskItem) {
        if (isWebSocketConnected()) {
            synchronized (mWaitingResultTasks) {
                removeWaitingRequestTask(requestTaskItem);
                if (requestTaskItem.callback != null) {
                    try {
                        // If the calling client's process dies, its request is removed from both
                        // lists so it is never completed toward a dead binder.
                        requestTaskItem.callback.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                            @Override
                            public void binderDied() {
                                removeWaitingRequestTask(requestTaskItem);
                                removeWaitingHandleTask(requestTaskItem);
                            }
                        }, 0);
                    } catch (RemoteException e) {
                        Loger.d(TAG, "request client dead" + e);
                    }
                }
                mWaitingResultTasks.add(requestTaskItem);
            }
            try {
                if (mWebSocket != null && mWebSocket.isOpen()) {
                    // Encoding and writing are skipped when the socket is already closed; any
                    // exception is logged.
                    String requestData = requestTaskItem.networkData.encode();
                    mWebSocket.send(requestData);
                }
            } catch (Exception e) {
                Loger.d(TAG, "encode data error" + e);
            }
        } else {
            Status status = getStatus();
            Loger.d(TAG, "websocket is not ok:" + status);
            addTaskToWait(requestTaskItem);
        }
    }

    /**
     * The callbacks receive this service and feed received text and close events back into it. The
     * old sender thread is quit before a new one starts, and login runs last so that
     * mWebSocketHandler exists when login's request is posted.
     */
    private void initWebSocket(WebSocketProxy proxy) {
        LogUtil.e("MXCoreService  初始化websocket并登录  start webSocket ok, init    proxy="+proxy);
        if (proxy != null) {
            LogUtil.e("start webSocket ok, init");
            setStatus(Status.CONNECTED);
            mWebSocket = proxy;
            mWebSocket.setStringCallback(new WebSocketStringCallback(this));
            mWebSocket.setClosedCallback(new WebSocketCloseCallback(this));
            mWebSocket.setEndCallback(new WebSocketEndCallback(this));
            if (mWebSocketHandler != null) {
                mWebSocketHandler.removeCallbacksAndMessages(null);
            }
            if (mWebSocketHandlerThread != null) {
                mWebSocketHandlerThread.quit();
            }
            mWebSocketHandlerThread = new WebSocketHandlerThread();
            mWebSocketHandlerThread.start();
            mWebSocketHandler = new Handler(
                    mWebSocketHandlerThread.getLooper()) {
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_SEND_TASK: {
                            final RequestTaskItem requestTaskItem = (RequestTaskItem) msg.obj;
                            handleTask(requestTaskItem);
                            break;
                        }
                    }
                }
            };

            login();
        }
    }

    private void testSendConfig() {
        String platformId = UUID.randomUUID().toString().toUpperCase().replace("-", "");
        String customerId = UUID.randomUUID().toString().toUpperCase().replace("-", "");
        CoreMain.setCustomerId(customerId);
        CoreMain.setPlatformId(platformId);
        ContentValues values = new ContentValues();
        values.put("platform_id", platformId);
        values.put("customer_id", customerId);
        DeviceConfig.sendPlatformIdUpdateBroadcast(this, platformId, customerId);
        DeviceConfig.sendGpsCollectIntervalUpdateBroadcast(this, 10);
    }

    /**
     * Sets LOGGING before sending so that sendATask posts the login directly instead of queueing
     * it. On success, retries are reset, status becomes OK and queued requests are flushed. On
     * failure, the "status" field of the reply's extra data selects the outcome: 409 sets
     * SAME_RECORD and shows a message; 410 sets PLATFORM_ERROR, closes the socket and shows a
     * message; anything else, or unreadable data, goes through webSocketFailed and retries in 30
     * s.
     */
    private void login() {
        Loger.d();
        RequestTaskItem requestTaskItem = new RequestTaskItem();
        requestTaskItem.networkData = Login.createRequestData(this);
        requestTaskItem.callback = new ISendMsgCallback.Stub() {

            @Override
            public void responseOK(String response)
                    throws RemoteException {
                Loger.d(TAG, "login response:" + response);
                mRetryCount = 0;
                setStatus(Status.OK);
                sendWaitingHandleTasks();
            }

            @Override
            public void failed(int what, String response)
                    throws RemoteException {
                Loger.d(TAG, "login failed:" + what + " response:" + response);
                ResponseData responseData = ResponseData
                        .createFromResponseString(response);
                Loger.d(TAG, "login failed:" + what + " responseData:" + responseData);
                if (responseData != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseData.extraData);
                        int status = jsonObject.getInt("status");
                        Loger.d(TAG, "login status:" + status);
                        if (status == 409) {
                            setStatus(Status.SAME_RECORD);
                            Message message = mHandler.obtainMessage(MSG_SHOW_MSG, getString(R.string.core_same_record_error));
                            message.sendToTarget();
                        } else if (status == 410) {
                            setStatus(Status.PLATFORM_ERROR);
                            stopWebSocket();
                            mHandler.obtainMessage(MSG_PLATFORM_ERROR, getString(R.string.core_connect_platform_error))
                                    .sendToTarget();
                        } else {
                            webSocketFailed("login response failed");
                        }
                    } catch (Exception jsonException) {
                        jsonException.printStackTrace();
                        webSocketFailed("login response failed");
                    }
                } else {
                    webSocketFailed("login response failed");
                }
            }
        };
        setStatus(Status.LOGGING);
        sendATask(requestTaskItem);
    }

    /**
     * The timeout is half the keep-alive period: with the 60 s default, a silence of 30 s after
     * sending counts as a dead connection.
     */
    private void setKeepAliveTimeoutMsg() {
        mHandler.removeMessages(MSG_SEND_ALIVE_TIME_OUT);
        mHandler.sendEmptyMessageDelayed(MSG_SEND_ALIVE_TIME_OUT, mSendKeepAliveInterval / 2);
    }

    /**
     * Each call cancels a pending keep-alive before sending. For example, sending at 0 s arms a
     * timeout at 30 s; a reply at 1 s cancels it and schedules the next keep-alive at 61 s. A
     * failure reply tears the connection down, and a request that cannot be built is treated as a
     * connection failure too.
     */
    private void sendKeepAliveMsg() {
        mHandler.removeMessages(MSG_SEND_ALIVE);
        RequestTaskItem requestTaskItem = new RequestTaskItem();
        requestTaskItem.networkData = KeepAlive.createRequestData(this);
        if (requestTaskItem.networkData != null) {
            requestTaskItem.callback = new ISendMsgCallback.Stub() {

                @Override
                public void responseOK(String response)
                        throws RemoteException {
                    Loger.d(TAG, "keep alive response:" + response);
                    mHandler.removeMessages(MSG_SEND_ALIVE_TIME_OUT);
                    if (!mHandler.hasMessages(MSG_SEND_ALIVE)) {
                        mHandler.sendEmptyMessageDelayed(MSG_SEND_ALIVE, mSendKeepAliveInterval);
                    }
                }

                @Override
                public void failed(int what, String response)
                        throws RemoteException {
                    Loger.d(TAG, "send keep alive failed:" + what + " response:" + response);
                    mHandler.removeMessages(MSG_SEND_ALIVE_TIME_OUT);
                    mHandler.removeMessages(MSG_SEND_ALIVE);
                    webSocketFailed("keep alive response failed");
                }
            };
            sendATask(requestTaskItem);
            setKeepAliveTimeoutMsg();
        } else {
            webSocketFailed("create keep alive data failed");
        }
    }

    /**
     * A successful reply schedules the next send one period later unless one is already pending; a
     * failed reply resets the connection. When no request can be built, it just tries again after
     * one period.
     */
    private void sendDeviceInfoMsg() {
        mHandler.removeMessages(MSG_SEND_DEVICE_INFO);
        RequestTaskItem requestTaskItem = new RequestTaskItem();
        requestTaskItem.networkData = DeviceInfo.createRequestData(this);
        if (requestTaskItem.networkData != null) {
            requestTaskItem.callback = new ISendMsgCallback.Stub() {

                @Override
                public void responseOK(String response)
                        throws RemoteException {
                    Loger.d(TAG, "device info response:" + response);
                    if (!mHandler.hasMessages(MSG_SEND_DEVICE_INFO)) {
                        mHandler.sendEmptyMessageDelayed(MSG_SEND_DEVICE_INFO, mSendDeviceInfoInterval);
                    }
                }

                @Override
                public void failed(int what, String response)
                        throws RemoteException {
                    Loger.d(TAG, "send device info failed:" + what + " response:" + response);
                    webSocketFailed("send device info response failed");
                }
            };
            sendATask(requestTaskItem);
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_SEND_DEVICE_INFO, mSendDeviceInfoInterval);
        }
    }

    /**
     * After each successful upload the location database's distance is updated, then the next
     * period is chosen: 5 s while the count exceeds 30, otherwise the configured period, 20 s by
     * default. A failed reply resets the connection.
     */
    private void sendLocationInfoMsg() {
        mHandler.removeMessages(MSG_SEND_LOCATION);
        RequestTaskItem requestTaskItem = new RequestTaskItem();
        requestTaskItem.networkData = LocationInfo.createRequestData(this);
        if (requestTaskItem.networkData != null) {
            requestTaskItem.callback = new ISendMsgCallback.Stub() {

                @Override
                public void responseOK(String response)
                        throws RemoteException {
                    Loger.d(TAG, "send location  info response:" + response);
                    //获取数据库相关信息
                    LocationDBManager manager = LocationDBManager.getInstance(getApplicationContext());
                    manager.updateDistance();
                    if(manager.getCount() > 30) {
                        //未发送的记录超过30条，加快发送
                        mHandler.removeMessages(MSG_SEND_LOCATION);
                        mHandler.sendEmptyMessageDelayed(MSG_SEND_LOCATION,mSendOldLocationInterval);

                    }else {
                        if (!mHandler.hasMessages(MSG_SEND_LOCATION)) {
                            mHandler.sendEmptyMessageDelayed(MSG_SEND_LOCATION, mSendLocationInterval);
                        }
                    }
                }

                @Override
                public void failed(int what, String response)
                        throws RemoteException {
                    Loger.d(TAG, "send location info failed:" + what + " response:" + response);
                    webSocketFailed("send device info response failed");
                }
            };
            sendATask(requestTaskItem);
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_SEND_LOCATION, mSendLocationInterval);
        }
    }

    /**
     * Seconds are converted with a long multiply. For example, 15 becomes 15 000 ms and is kept,
     * while 5 becomes 5 000 ms, below the 10 000 minimum, and falls back to 20 000. The call then
     * sends immediately, which restarts the cycle with the new period.
     */
    public synchronized void setSendLocationInterval(int second) {
        long interval = second * 1000L;
        if (interval >= SEND_LOCATION_INTERVAL_MIN
                && interval <= SEND_LOCATION_INTERVAL_MAX) {
            mSendLocationInterval = interval;
        } else {
            Loger.d(TAG, "set send location interval error! second:" + second);
            mSendLocationInterval = SEND_LOCATION_INTERVAL_DEFAULT;
        }
        sendLocationInfoMsg();
    }

    /**
     * Same clamping as the location setter. The immediate send also re-arms the timeout at half
     * the new period, for example 60 s gives 30 s.
     */
    public synchronized void setSendKeepAliveInterval(int second) {
        long interval = second * 1000L;
        if (interval >= SEND_KEEP_ALIVE_INTERVAL_MIN
                && interval <= SEND_KEEP_ALIVE_INTERVAL_MAX) {
            mSendKeepAliveInterval = interval;
        } else {
            Loger.d(TAG, "set send keep alive interval error! second:"
                    + second);
            mSendKeepAliveInterval = SEND_KEEP_ALIVE_INTERVAL_DEFAULT;
        }
        sendKeepAliveMsg();
    }

    /**
     * Same clamping; the immediate send restarts the device-info cycle.
     */
    public synchronized void setSendDeviceInfoInterval(int second) {
        long interval = second * 1000L;
        if (interval >= SEND_DEVICE_INTERVAL_MIN
                && interval <= SEND_DEVICE_INTERVAL_MAX) {
            mSendDeviceInfoInterval = interval;
        } else {
            Loger.d(TAG, "set send device info interval error! second:"
                    + second);
            mSendDeviceInfoInterval = SEND_DEVICE_INTERVAL_DEFAULT;
        }
        sendDeviceInfoMsg();
    }

    /**
     * Reports the camera-id outcome together with the stored SIP user name. Nothing is sent when
     * no SIP parameters are stored, and the reply is ignored either way.
     */
    private void sendSetCameraResAction(boolean res) {
        RequestTaskItem requestTaskItem = new RequestTaskItem();
        DeviceConfig.Data.SipParam sipParam = CoreMain.getZKSipInfo();
        if (sipParam == null) {
            Loger.d(TAG, "sendSetCameraResAction sip param is null");
            return;
        }

        ResponseData requestData = SetCameraAction.createRequestData(this, res, sipParam.getUsername());
        requestTaskItem.networkData = requestData;
        requestTaskItem.callback = new ISendMsgCallback.Stub() {

            @Override
            public void responseOK(String response)
                    throws RemoteException {
            }

            @Override
            public void failed(int what, String response)
                    throws RemoteException {
            }
        };
        Loger.d(TAG, "sendSetCameraResAction  res: " + res);
        sendATask(requestTaskItem);
    }

    /**
     * Success gives one 300 ms vibration. Failure plays the pattern: wait 10 ms, vibrate 300,
     * pause 100, vibrate 300, with -1 meaning no repeat.
     */
    private void sendSOSAction(int sosType) {
        RequestTaskItem requestTaskItem = new RequestTaskItem();
        RequestData requestData = SOSAction.createRequestData(this, sosType);
        requestTaskItem.networkData = requestData;
        requestTaskItem.callback = new ISendMsgCallback.Stub() {

            @Override
            public void responseOK(String response)
                    throws RemoteException {
                mVibrator.vibrate(300);
            }

            @Override
            public void failed(int what, String response)
                    throws RemoteException {
                //震动反馈
                mVibrator.vibrate(new long[]{10, 300, 100, 300}, -1);
            }
        };
        sendATask(requestTaskItem);
    }

    private void sendPowerOffResponseAction(boolean value) {
        Intent intent = new Intent(CALL_DIR_OUTGOING_POWER_OFF_RESPONSE);
        intent.putExtra("value", value);
        // From API 12 on, this flag lets receivers in stopped packages get the broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        sendBroadcast(intent);
    }

    /**
     * The server's verdict is relayed as a true or false response broadcast.
     */
    private void sendOutGoingPowerOff() {
        RequestTaskItem requestTaskItem = new RequestTaskItem();
        RequestData requestData = PowerOffAction.createRequestData(this);
        requestTaskItem.networkData = requestData;
        requestTaskItem.callback = new ISendMsgCallback.Stub() {

            @Override
            public void responseOK(String response)
                    throws RemoteException {
                sendPowerOffResponseAction(true);
            }

            @Override
            public void failed(int what, String response)
                    throws RemoteException {
                sendPowerOffResponseAction(false);
            }
        };
        sendATask(requestTaskItem);
    }

    /**
     * Starts an endless thread that builds a PlatformNotify message every 6 s and feeds it
     * straight to its handler without any network traffic; every fifth message, counts 0, 5, 10
     * and so on, also carries image fields.
     */
    public void sendTestPlatformNotify() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                int count = 0;
                String dKey = CoreMain.getDKey(MXCoreService.this);
                String pNum = CoreMain.getPoliceNum(MXCoreService.this);
                String sn = CoreMain.getSN();
                String platformId = CoreMain.getPlatformId();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                while (true) {
                    ResponseData responseData = new ResponseData(PlatformNotify.METHOD_ID, System.currentTimeMillis());
                    responseData.setSec(false);
                    PlatformNotify.Data data = new PlatformNotify.Data();
                    data.setDkey(dKey);
                    data.setPnum(pNum);
                    data.setSn(sn);
                    data.setPlatform_id(platformId);
                    data.setTitle("Test00" + count);
                    data.setSer_id(count);
                    data.setInfoId(count + 100);
                    data.setUname("Test uname" + count);
                    data.setDate(System.currentTimeMillis());
                    data.setComment("This is a test, count is " + count);
                    if (count % 5 == 0) {
                        data.setImgSize(1002139);
                        data.setImgUrl("http://img01.sogoucdn.com/app/a/100540002/1047586.jpg");
                    }
                    try {
                        responseData.addExtraData(false, JsonHelper.toJson(data));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    PlatformNotify.handleResponse(MXCoreService.this, responseData);
                    Loger.d(TAG, "sendTestPlatformNotify  count:" + count);
                    try {
                        Thread.sleep(6 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    count++;
                }
            }
        }, "send test notify").start();
    }

    /**
     * Same pattern for police task notifications, one every 5 s with the counter folded into the
     * ids.
     */
    public void sendTestPoliceTask() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                int count = 0;
                String dKey = CoreMain.getDKey(MXCoreService.this);
                String pNum = CoreMain.getPoliceNum(MXCoreService.this);
                String sn = CoreMain.getSN();
                String platformId = CoreMain.getPlatformId();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                while (true) {
                    ResponseData responseData = new ResponseData(PoliceTaskNotify.METHOD_ID, System.currentTimeMillis());
                    responseData.setSec(false);
                    PoliceTaskNotify.Data data = new PoliceTaskNotify.Data();
                    data.setDkey(dKey);
                    data.setPnum(pNum);
                    data.setSn(sn);
                    data.setPlatform_id(platformId);
                    data.setTaskPjdbh("Test00" + count);
                    data.setNotify_type("new_task");
                    data.setTaskSfdd("Sample Road NO.100");
                    data.setDate(System.currentTimeMillis());
                    data.setBjdh("1000000000" + count);
                    try {
                        responseData.addExtraData(false, JsonHelper.toJson(data));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    PoliceTaskNotify.handleResponse(MXCoreService.this, responseData);
                    Loger.d(TAG, "sendTestPoliceTask  count:" + count);
                    try {
                        Thread.sleep(5 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    count++;
                }
            }
        }, "send test police task").start();
    }

    /**
     * Single entry point for every outgoing request, callable from any thread. A null item or null
     * data is dropped without any callback. When connected, the item is posted to the sender
     * thread; otherwise addTaskToWait either queues it or fails it at once.
     */
    public void sendATask(RequestTaskItem requestTaskItem) {
        if (requestTaskItem != null && requestTaskItem.networkData != null) {
            if (isWebSocketConnected()) {
                Message message = mWebSocketHandler.obtainMessage(MSG_SEND_TASK);
                message.obj = requestTaskItem;
                message.sendToTarget();
            } else {
                addTaskToWait(requestTaskItem);
            }
        }
    }

    /**
     * Binder-side API: each call wraps the client's data and callback into a request and hands it
     * to sendATask, so replies reach the client through the callback.
     */
    class TMCoreServiceImpl extends ITMXCore.Stub {


        @Override
        public void sendMsg(NetworkData networkData, ISendMsgCallback callback)
                throws RemoteException {
            RequestTaskItem requestTaskItem = new RequestTaskItem();
            requestTaskItem.networkData = networkData;
            requestTaskItem.callback = callback;
            sendATask(requestTaskItem);
        }

    }

    private void setForegroundService()
    {
        Intent notificationIntent = new Intent();
        notificationIntent.setComponent(new ComponentName(getPackageName(), "com.zalbevo.checkin.ui.ActivityMain"));
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);
        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.small_icon)
                .setTicker("")
                .setWhen(System.currentTimeMillis())
                .setContentTitle(getString(R.string.foreground_title))
                .setContentText(getString(R.string.foreground_content))
                .setContentIntent(pendingIntent);
        Notification notification = mNotifyBuilder.build();
        startForeground((int) SystemClock.elapsedRealtime(), notification);
    }

}
