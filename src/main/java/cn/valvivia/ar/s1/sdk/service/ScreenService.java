/*
 * Bound service exposing a Binder interface through which client apps drive a USB-connected
 * device: control commands go out as interrupt data, screen frames and firmware as bulk data, and
 * screen switches between mirrored and standalone modes. Screen changes and the first device
 * connection are posted to a Handler on the thread that created the service, so handleMessage runs
 * them one at a time; replaceAsynScreen also blocks its caller until its own request is handled.
 * Each registered callback carries a cookie with its package name and an active flag, which
 * transportScreen and broadcastTP check, while USB state and general data go to every callback. A
 * repeating task sends a logo image when no mirrored screen exists and no frame has gone out for
 * ten seconds.
 */
package cn.valvivia.ar.s1.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import cn.valvivia.ar.s1.sdk.base.IUsbControlCallback;
import cn.valvivia.ar.s1.sdk.base.IUsbControlService;
import cn.valvivia.ar.s1.sdk.bean.AudioVolumeData;
import cn.valvivia.ar.s1.sdk.bean.LCDData;
import cn.valvivia.ar.s1.sdk.bean.LightStatusData;
import cn.valvivia.ar.s1.sdk.bean.LowPowerData;
import cn.valvivia.ar.s1.sdk.bean.OTAData;
import cn.valvivia.ar.s1.sdk.bean.TPEnableData;
import cn.valvivia.ar.s1.sdk.bean.TPQueryData;
import cn.valvivia.ar.s1.sdk.bean.factoy.FlagData;
import cn.valvivia.ar.s1.sdk.bean.factoy.SNData;
import cn.valvivia.ar.s1.sdk.bean.factoy.VersionData;
import cn.valvivia.ar.s1.sdk.callback.OnUsbListener;
import cn.valvivia.ar.s1.sdk.screen.ScreenManager;
import cn.valvivia.ar.s1.sdk.screen.ScreenValues;
import cn.valvivia.ar.s1.sdk.usb.ALAndroidUsbManager;
import cn.valvivia.ar.s1.sdk.utils.PropertiesUtils;
import cn.valvivia.ar.s1.sdk.utils.UsbUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ScreenService extends Service implements OnUsbListener, Handler.Callback {

    private static final String TAG = "ScreenService";

    /**
     * Codes for the messages handleMessage dispatches; routing screen switches through this one
     * queue keeps them from running concurrently.
     */
    private static final int WHAT_REPLACE_SYNC = 1;
    private static final int WHAT_REPLACE_ASYNC = 2;
    private static final int WHAT_INIT_DEVICE = 3;
    private static final int WHAT_RELEASE_SYNC = 4;
    private static final int WHAT_START_REPLACE_SYNC = 5;
    private static final int WHAT_SHOW_LOGO = 6;
    private static final int WHAT_RELEASE_ASYNC = 7;

    /**
     * Action of the activity that WHAT_START_REPLACE_SYNC starts as an implicit Intent with no
     * package set.
     */
    private static final String ACTION_RECORD = "cn.valvivia.ar.s1.sdk.Record";

    /**
     * Ten seconds is both the logo task's repeat period and the idle time without frames that
     * allows a logo.
     */
    private static final int SHOW_LOGO_TIME = 10 * 1000;

    private ALAndroidUsbManager mUsbManager;
    /**
     * RemoteCallbackList drops callbacks whose client process dies and lets each registration
     * carry a cookie, here holding the package name and active state.
     */
    private RemoteCallbackList<IUsbControlCallback> mControlCallbacks = new RemoteCallbackList<IUsbControlCallback>();

    /**
     * Created during field initialisation without an explicit looper, so messages run on the
     * thread constructing the service and reach handleMessage below.
     */
    private Handler mServiceHandler = new Handler(ScreenService.this);

    /**
     * Guards every beginBroadcast/finishBroadcast pair, since RemoteCallbackList allows one
     * broadcast at a time and binder calls arrive on several threads.
     */
    private Object mCallbackSync = new Object();
    private IBinder mUsbControlBinder = new IUsbControlService.Stub() {

        @Override
        public void setControlCallback(String pkg, IUsbControlCallback l) throws RemoteException {
            mControlCallbacks.register(l, new ALCookie(pkg));
            // Only a registration that leaves exactly one callback posts WHAT_INIT_DEVICE, e.g.
            // the first client, or a new one after all others unregistered.
            if (mControlCallbacks.getRegisteredCallbackCount() == 1) {
                mServiceHandler.sendEmptyMessage(WHAT_INIT_DEVICE);
            }
        }

        @Override
        public void connect() throws RemoteException {
            mUsbManager.connection();
        }

        @Override
        public void transportScreen(String pkg, byte[] data) throws RemoteException {
            // Frames from a package that is not currently active are dropped without any error.
            if (isAvtiveApp(pkg))
                mUsbManager.sendBulkData(data);
        }

        @Override
        public void setTouchPadEnable(boolean isEnable) throws RemoteException {
            mUsbManager.sendInterruptData(new TPEnableData(isEnable));
        }


        @Override
        public void startReplaceSyncScreen() throws RemoteException {
            // Returns at once; the activity is started later from handleMessage.
            mServiceHandler.obtainMessage(WHAT_START_REPLACE_SYNC).sendToTarget();
        }

        @Override
        public void replaceAsynScreen() throws RemoteException {
            synchronized (mScreenSync) {
                // Each caller takes a ticket and waits until the handled count reaches it, so
                // concurrent callers with tickets 3 and 4 wake when mAsyncReplaced reaches 3 and 4
                // respectively.
                final int target = ++mAsyncRequested;
                // The message is posted while the lock is held; wait releases it, letting
                // handleMessage take mScreenSync to raise the count.
                mServiceHandler.obtainMessage(WHAT_REPLACE_ASYNC).sendToTarget();
                try {
                    // In this process, on the service's own looper, waiting would block the thread that must answer.
                    if (Looper.myLooper() != mServiceHandler.getLooper())
                        while (mAsyncReplaced < target)
                            mScreenSync.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }


        @Override
        public void queryTouchPadStatus() throws RemoteException {
            mUsbManager.sendInterruptData(new TPQueryData());
        }

        @Override
        public void setScreenQuality(int quality) throws RemoteException {
            // Clamps into the JPEG quality range, e.g. 150 becomes 100 and -5 becomes 0; the
            // static field applies to every later frame.
            ScreenManager.quality = Math.max(0, Math.min(100, quality));
        }

        @Override
        public boolean isOpen() throws RemoteException {
            return mUsbManager.isOpen();
        }

        @Override
        public void setLCDLevel(int lcd) throws RemoteException {
            LCDData data = new LCDData();
            data.setLCDLevel(lcd);
            mUsbManager.sendInterruptData(data);
        }

        @Override
        public void queryLight() throws RemoteException {
            LightStatusData data = new LightStatusData();
            data.query();
            mUsbManager.sendInterruptData(data);
        }

        @Override
        public void setLight(boolean isOn) throws RemoteException {
            LightStatusData data = new LightStatusData();
            data.setLight(isOn);
            mUsbManager.sendInterruptData(data);
        }

        @Override
        public void setAudioLevel(int volume) throws RemoteException {
            AudioVolumeData data = new AudioVolumeData();
            data.setVolume(volume);
            mUsbManager.sendInterruptData(data);
        }

        @Override
        public void updataVersion(byte[] verions) throws RemoteException {
            OTAData data = new OTAData(verions);
            mUsbManager.sendBulkData(data);
        }

        @Override
        public void replaceSynScreen(Intent intent) throws RemoteException {
            // The Intent is the screen-capture permission result for replaceSyncScreen; success is
            // reported to clients only through destoryAsync callbacks.
            mServiceHandler.obtainMessage(WHAT_REPLACE_SYNC, intent).sendToTarget();

        }

        @Override
        public int getDisplayId() throws RemoteException {
            return mUsbManager.getDisplayId();
        }

        @Override
        public int getScreenType() throws RemoteException {
            return mUsbManager.getSyncScreenType();
        }

        @Override
        public void setFlag(byte[] data) throws RemoteException {
            FlagData flag = new FlagData();
            flag.setFlag(data);
            mUsbManager.sendInterruptData(flag);
        }

        @Override
        public void setAppActive(String pkg, boolean active) throws RemoteException {
            synchronized (mCallbackSync) {
                // Every cookie with this package takes the requested value and all others become
                // inactive, so passing false leaves no package active.
                int count = mControlCallbacks.beginBroadcast();
                for (int i = 0; i < count; i++) {
                    ALCookie cookie = (ALCookie) mControlCallbacks.getBroadcastCookie(i);
                    if (cookie.getPkg().equals(pkg))
                        cookie.setActive(active);
                    else
                        cookie.setActive(false);

                }
                mControlCallbacks.finishBroadcast();
            }
        }

        @Override
        public void queryVersion() throws RemoteException {
            VersionData data = new VersionData();
            mUsbManager.sendInterruptData(data);
        }

        @Override
        public void queryFlag() throws RemoteException {
            FlagData flag = new FlagData();
            flag.query();
            mUsbManager.sendInterruptData(flag);
        }

        @Override
        public void setSN(byte[] sn) throws RemoteException {
            SNData data = new SNData();
            data.setSN(sn);
            mUsbManager.sendInterruptData(data);
        }

        @Override
        public void querySN() throws RemoteException {
            SNData data = new SNData();
            data.query();
            mUsbManager.sendInterruptData(data);
        }

        @Override
        public void openLowPower() throws RemoteException {
            LowPowerData data = new LowPowerData();
            mUsbManager.sendInterruptData(data);
        }

        @Override
        public void removeControlCallback(String pkg, IUsbControlCallback l) throws RemoteException {
            mControlCallbacks.unregister(l);

        }

        @Override
        public void closeSyncScreen(String pkg) throws RemoteException {
            mServiceHandler.sendEmptyMessage(WHAT_RELEASE_SYNC);
        }

		@Override
		public void closeAsyncScreen(String pkg) throws RemoteException {
			mServiceHandler.sendEmptyMessage(WHAT_RELEASE_ASYNC);
		}
    };

    private Object mScreenSync = new Object();
    /**
     * mAsyncRequested counts replaceAsynScreen calls and mAsyncReplaced the switches handleMessage
     * has finished; both change only while mScreenSync is held.
     */
    private int mAsyncRequested;
    private int mAsyncReplaced;

    @Override
    public IBinder onBind(Intent arg0) {
        return mUsbControlBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY has the system recreate the service after it is killed, possibly with a
        // null Intent, which this method never reads.
        return Service.START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mUsbManager = new ALAndroidUsbManager(this);
        mUsbManager.addUsbListener(this);
        // The first logo check runs ten seconds after creation, and the task then reschedules
        // itself.
        mServiceHandler.postDelayed(mShowLogoRunable, SHOW_LOGO_TIME);
    }


    @Override
    public void onDestroy() {
        mUsbManager.release();
        // Without this removal the self-rescheduling logo task would keep running after the
        // manager is released.
        mServiceHandler.removeCallbacks(mShowLogoRunable);
        super.onDestroy();
    }

    @Override
    public void onUsbStateChange(int state, String message) {
        synchronized (mCallbackSync) {
            // Delivered to every registered callback whatever its active state; a RemoteException
            // from one client is printed and the loop continues.
            int count = mControlCallbacks.beginBroadcast();
            for (int i = 0; i < count; i++) {
                try {
                    mControlCallbacks.getBroadcastItem(i).onUsbStateChange(state, message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            mControlCallbacks.finishBroadcast();
        }
    }

    @Override
    public void onNewData(byte[] data) {
        synchronized (mCallbackSync) {
            int count = mControlCallbacks.beginBroadcast();
            for (int i = 0; i < count; i++) {
                try {
                    mControlCallbacks.getBroadcastItem(i).onNewData(data);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            mControlCallbacks.finishBroadcast();
        }

    }

    private boolean broadcastTP(byte[] data) {
        boolean result = false;
        // The return value tells whether the data was a touch-pad packet, not whether any active
        // callback received it.
        if (UsbUtils.isTpData(data)) {
            result = true;
            synchronized (mCallbackSync) {
                int count = mControlCallbacks.beginBroadcast();

                for (int i = 0; i < count; i++) {
                    try {
                        ALCookie cookie = (ALCookie) mControlCallbacks.getBroadcastCookie(i);
                        if (cookie.isActive())
                            mControlCallbacks.getBroadcastItem(i).onNewData(data);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                mControlCallbacks.finishBroadcast();
            }
        }
        return result;
    }

    private boolean isAvtiveApp(String appPkg) {
        boolean active = false;
        // A null or empty package is never active and skips the broadcast entirely.
        if (!TextUtils.isEmpty(appPkg))
            synchronized (mCallbackSync) {
                int count = mControlCallbacks.beginBroadcast();

                for (int i = 0; i < count; i++) {
                    ALCookie cookie = (ALCookie) mControlCallbacks.getBroadcastCookie(i);
                    // The package must match, the cookie be active and the client's binder still
                    // alive; the first such callback ends the search.
                    if (appPkg.equals(cookie.getPkg()) && cookie.isActive() && mControlCallbacks.getBroadcastItem(i).asBinder().isBinderAlive()) {
                        active = true;
                        break;
                    }
                }
                mControlCallbacks.finishBroadcast();
            }
        return active;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs on the handler's thread, so switches, releases and connection attempts happen one
        // after another in posting order.
        switch (msg.what) {
            case WHAT_REPLACE_SYNC:
                boolean success = mUsbManager.replaceSyncScreen((Intent) msg.obj);
                // Clients are told to tear down their standalone screen only once the mirrored
                // screen is in place.
                if (success)
                    notifyDestoryAsync();
                break;
            case WHAT_REPLACE_ASYNC:
                mUsbManager.replaceAsyncScreen();
                synchronized (mScreenSync) {
                    // Raising the count under the lock and calling notifyAll wakes each waiting
                    // replaceAsynScreen caller, which rechecks its ticket against the new count.
                    mAsyncReplaced++;
                    mScreenSync.notifyAll();
                }
                break;
            case WHAT_INIT_DEVICE:
                mUsbManager.connection();
                break;
            case WHAT_RELEASE_ASYNC:
            	synchronized (mScreenSync) {
					// This notifyAll leaves mAsyncReplaced unchanged, so a woken replaceAsynScreen
					// caller whose ticket is still ahead goes back to waiting.
					mUsbManager.closeAsyncScreen();
					mScreenSync.notifyAll();
				}
            	break;
            case WHAT_RELEASE_SYNC:
                synchronized (mScreenSync) {
					mUsbManager.closeSyncScreen();
					mScreenSync.notifyAll();
				}
                break;
            case WHAT_START_REPLACE_SYNC:
                    // FLAG_ACTIVITY_NEW_TASK is required because a Service has no activity task to
                    // launch into.
                    Intent intent = new Intent();
                    intent.setAction(ACTION_RECORD);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    startActivity(intent);
                break;
            default:
                break;
        }
        // Returning true marks every message as handled, including unknown codes.
        return true;
    }

    private void notifyDestoryAsync() {
        synchronized (mCallbackSync) {
            int count = mControlCallbacks.beginBroadcast();
            for (int i = 0; i < count; i++) {
                try {
                    mControlCallbacks.getBroadcastItem(i).destoryAsync();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            mControlCallbacks.finishBroadcast();
        }
    }

    private Runnable mShowLogoRunable=new Runnable() {
        @Override
        public void run() {
            // Rescheduled before the check, so the next run is already queued when the work below
            // starts.
            mServiceHandler.postDelayed(mShowLogoRunable,SHOW_LOGO_TIME);
          // With a frame sent at 12.0 s, checks before 22.0 s send nothing, the first check at or
          // after 22.0 s sends the logo, and each later check repeats it while frames stay idle.
          if (mUsbManager.getSyncScreenType()!=ScreenValues.Type.SYNC && (System.currentTimeMillis() - mUsbManager.getLastFrameTime() >= SHOW_LOGO_TIME)) {
              String logoPath = null;
              try {
                  Properties properties = PropertiesUtils.getProperties();
                  if (properties!=null)
                      logoPath = properties.getProperty("glass_logo", "alphalong_logo.jpg");
                  if (TextUtils.isEmpty(logoPath)) {
                      logoPath = "alphalong_logo.jpg";
                  }
                  // The 30 KB buffer only sets the read chunk size; logoOut gathers the whole
                  // asset, so larger files still arrive complete.
                  byte[] logoByte = new byte[1024 * 30];
                  InputStream assetFile = getAssets().open(logoPath);
                  ByteArrayOutputStream logoOut = new ByteArrayOutputStream();
                  int length;
                  try {
                      while ((length = assetFile.read(logoByte)) != -1)
                          logoOut.write(logoByte, 0, length);
                  } finally {
                      // Closed in finally so a failed read does not leave the asset stream open;
                      // the IOException is still caught below and nothing is sent.
                      assetFile.close();
                  }
                  byte[] data = logoOut.toByteArray();

                  if (mUsbManager != null && data.length > 0)
                      mUsbManager.sendBulkData(data);
              } catch (IOException e) {
                  e.printStackTrace();
              }
          }
        }
    };
}
