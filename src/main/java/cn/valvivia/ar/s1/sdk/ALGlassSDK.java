/*
 * Singleton client that binds to a service inside the calling app's own package and forwards
 * display, touch pad, light, audio, serial and version requests to it over a binder interface,
 * then fans the service's callbacks out to registered listeners. init must run first. The
 * constructor posts a bind request, the bind runs on a worker thread and retries every 500 ms
 * until bindService accepts it, and onServiceConnected registers the callback stub. Incoming
 * binder events are re-posted to mGlassHandler, so listeners run on that handler's thread. Every
 * request is skipped while mService is null.
 */
package cn.valvivia.ar.s1.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.Display;
import android.widget.Toast;

import cn.valvivia.ar.s1.sdk.base.IUsbControlCallback;
import cn.valvivia.ar.s1.sdk.base.IUsbControlService;
import cn.valvivia.ar.s1.sdk.bean.IUsbData;
import cn.valvivia.ar.s1.sdk.bean.TPEnableData;
import cn.valvivia.ar.s1.sdk.callback.IAlphaLongControlCallback;
import cn.valvivia.ar.s1.sdk.tp.ITouchPadListener;
import cn.valvivia.ar.s1.sdk.utils.ParseFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ALGlassSDK implements IGlassSDK, Handler.Callback, DisplayManager.DisplayListener {

	private static final String TAG = ALGlassSDK.class.getSimpleName();
	private static final boolean DEBUG = true;

	/**
	 * Message codes for mGlassHandler. WHAT_BIND_SUCCESS doubles as the state value passed to
	 * onUsbStateChange when WHAT_REPLACE_ASYNC_SUCCESS is handled.
	 */
	private static final int WAHT_USB_STATUS_CHANGE = 1;
	private static final int WHAT_NEW_DATA = 2;
	private static final int WHAT_BIND_SERVICE = 4;
	private static final int WHAT_UNBIND_SERVICE = 5;
	private static final int WHAT_BIND_SUCCESS = 6;
	public static final int WHAT_REPLACE_ASYNC_SUCCESS = 13;

	/**
	 * The component is looked up in the calling app's own package, both when binding and when
	 * stopping it.
	 */
	private static final String SERVICE_CLASS = "cn.valvivia.ar.s1.sdk.service.ScreenService";
	/**
	 * Display names that getDisplayId and getDisplay match against.
	 */
	private static final String ASYNC_NAME = "AsyncScreen";
	private static final String SYNC_NAME = "SyncScreen";

	/**
	 * Set once by init under double-checked locking; volatile so other threads see the fully built
	 * instance. getInstance returns null before init.
	 */
	private static volatile ALGlassSDK mManager;
	private Context mContext;
	private DisplayManager mDisplayManager;
	/**
	 * Binder proxy, set in onServiceConnected and cleared by doUnBindService and binderDied; each
	 * remote call checks it for null first.
	 */
	private IUsbControlService mService;
	private int mActiveCount;
	/**
	 * Guarded by mTouchSync; only the last listener added is asked about touch pad data.
	 */
	private ArrayList<ITouchPadListener> mTouchPadListeners = new ArrayList<ITouchPadListener>();
	private Object mTouchSync = new Object();

	/**
	 * Copy-on-write, so handleMessage iterates a snapshot and a callback may add or remove itself
	 * while it is being notified.
	 */
	private List<IAlphaLongControlCallback> mControlCallbacks = new CopyOnWriteArrayList<IAlphaLongControlCallback>();
	protected final Object mServiceSync = new Object();
	/**
	 * Created without a Looper, so it takes the looper of the thread that runs init; that thread
	 * needs one, and every listener call in handleMessage runs on it.
	 */
	private Handler mGlassHandler = new Handler(this);

	private ALGlassSDK(Context context) {
		mActiveCount = 0;
		mContext = context;
		mDisplayManager = (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
		// Binding starts asynchronously, so right after init mService is still null and requests
		// are dropped until onServiceConnected runs.
		mGlassHandler.sendEmptyMessage(WHAT_BIND_SERVICE);
	}

	/**
	 * Only the first call's context is kept; later calls return without effect.
	 */
	public static void init(Context context) {
		if (mManager == null) {
			synchronized (ALGlassSDK.class) {
				if (mManager == null) {
					mManager = new ALGlassSDK(context);
				}
			}
		}
	}

	public static ALGlassSDK getInstance() {
		return mManager;
	}

	/**
	 * Unbinds, then stops the service. mManager is not cleared, so the same instance stays in
	 * place and its requests do nothing afterwards.
	 */
	public void release() {
		doUnBindService();
		Intent intent = new Intent();
		intent.setClassName(mContext.getPackageName(), SERVICE_CLASS);
		mContext.stopService(intent);
	}

	private void doBindService() {
		Intent intent = new Intent();
		intent.setClassName(mContext.getPackageName(), SERVICE_CLASS);
		// BIND_AUTO_CREATE starts the service if needed. A false result means the bind was
		// refused, so another attempt is queued 500 ms later, which again runs on a new worker
		// thread.
		boolean ok = mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
		if (!ok) {
			mGlassHandler.sendEmptyMessageDelayed(WHAT_BIND_SERVICE, 500);
		}
	}

	private void doUnBindService() {
		// Drops pending rebinds and unbinds even if not yet connected; mService is cleared either way.
		synchronized (mServiceSync) {
			mGlassHandler.removeMessages(WHAT_BIND_SERVICE);
			try {
				mContext.unbindService(mServiceConnection);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			mService = null;
		}
	}

	private final ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The proxy is set and announced under mServiceSync, so threads waiting on that lock
			// wake once it exists.
			synchronized (mServiceSync) {
				mService = IUsbControlService.Stub.asInterface(service);
				mServiceSync.notifyAll();
			}
			try {
				// Registers binderDied, so a dead service process leads to a rebind.
				mService.asBinder().linkToDeath(mDeathRecipient, 0);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			// Runs on every connection, including rebinds, so the callback stub and active state
			// are registered again with the new proxy.
			initControlCallback();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			if (DEBUG) {
				Toast.makeText(mContext, "onServiceDisconnected", Toast.LENGTH_SHORT).show();
			}
			Log.v(TAG, "onServiceDisconnected:name=" + name);
			synchronized (mServiceSync) {
				mServiceSync.notifyAll();
			}
		}
	};

	/**
	 * Catches Throwable rather than RemoteException, so any failure of the remote call, runtime
	 * ones included, is logged and dropped.
	 */
	public void transportScreen(byte[] data) {
		if (mService != null) {
			try {
				mService.transportScreen(mContext.getPackageName(), data);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public int getDisplayId() {
		Display[] displays = mDisplayManager.getDisplays();
		for (Display display : displays) {
			if (ASYNC_NAME.equals(display.getName())) {
				return display.getDisplayId();
			} else if (SYNC_NAME.equals(display.getName())) {
				return display.getDisplayId();
			}
		}
		return -1;

	}

	@Override
	public Display getDisplay() {
		Display[] displays = mDisplayManager.getDisplays();
		for (Display display : displays) {
			if (ASYNC_NAME.equals(display.getName())) {
				return display;
			} else if (SYNC_NAME.equals(display.getName())) {
				return display;
			}
		}
		return null;
	}

	@Override
	public int getScreenType() {
		if (mService != null) {
			try {
				int re = mService.getScreenType();
				switch (re) {
				case 2:
				case 3:
					return re;
				default:
					return 1;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	@Override
	public void connect() {
		if (mService != null) {
			try {
				mService.connect();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean isOpen() {
		synchronized (ALGlassSDK.class) {
			if (mService != null) {
				try {
					return mService.isOpen();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			return false;
		}
	}

	/**
	 * Skips when the proxy's binder is already dead; a later connection calls this again.
	 */
	private void initControlCallback() {
		synchronized (ALGlassSDK.class) {
			if (mService != null && mService.asBinder().isBinderAlive()) {
				try {
					mService.setControlCallback(mContext.getPackageName(), mUsbControlCallback);
					// Sends true only when mActiveCount is positive.
					setAppActive(mActiveCount > 0);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Stub the service calls back on. Its methods only post messages, so listeners are reached
	 * only through mGlassHandler.
	 */
	private IUsbControlCallback.Stub mUsbControlCallback = new IUsbControlCallback.Stub() {

		@Override
		public void onUsbStateChange(int state, String msg) throws RemoteException {
			mGlassHandler.obtainMessage(WAHT_USB_STATUS_CHANGE, state, 0, msg).sendToTarget();
		}

		@Override
		public void onNewData(byte[] result) throws RemoteException {
			// Raw bytes are parsed on the calling thread, and null parse results are dropped
			// before they reach any listener.
			IUsbData data = ParseFactory.parse(result);
			if (data != null)
				mGlassHandler.obtainMessage(WHAT_NEW_DATA, data).sendToTarget();
		}

		@Override
		public void destoryAsync() throws RemoteException {
		}
	};

	private IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {
		// Clears the dead proxy and queues a rebind after 500 ms.
		public void binderDied() {
			if (mService != null) {
				mService.asBinder().unlinkToDeath(mDeathRecipient, 0);
				mService = null;
			}
			mGlassHandler.sendEmptyMessageDelayed(WHAT_BIND_SERVICE, 500);

		}
	};

	private void setAppActive(boolean con) {
		if (mService != null && mService.asBinder().isBinderAlive()) {
			try {
				mService.setAppActive(mContext.getPackageName(), con);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void addControlCallback(IAlphaLongControlCallback con) {
		if (!mControlCallbacks.contains(con)) {
			mControlCallbacks.add(con);
		}
	}

	@Override
	public void removeControlCallback(IAlphaLongControlCallback con) {
		if (mControlCallbacks.contains(con)) {
			mControlCallbacks.remove(con);
		}
	}

	@Override
	public void addTouchPadListener(ITouchPadListener listener) {
		synchronized (mTouchSync) {
			if (!mTouchPadListeners.contains(listener)) {
				mTouchPadListeners.add(listener);
			}
		}
	}

	@Override
	public void removeTouchPadListener(ITouchPadListener listener) {
		synchronized (mTouchSync) {
			if (mTouchPadListeners.contains(listener)) {
				mTouchPadListeners.remove(listener);
			}
		}
	}

	@Override
	public void replaceAsynScreen() {
		Log.d(TAG, "replaceAsynScreen");
		replaceRemoteAsyncScreen();
	}

	@Override
	public void replaceSynScreen() {
		Log.d(TAG, "replaceSynScreen");
		if (mService != null) {
			try {
				mService.startReplaceSyncScreen();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	private void replaceRemoteAsyncScreen() {
		if (mService != null) {
			try {
				mService.replaceAsynScreen();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void closeAsyncScreen() {
		if (mService != null) {
			try {
				mService.closeAsyncScreen(mContext.getPackageName());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void closeSyncScreen() {
		if (mService != null) {
			try {
				mService.closeSyncScreen(mContext.getPackageName());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onSyncScreenResult(Intent intent) {
		if (mService != null) {
			try {
				mService.replaceSynScreen(intent);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void setTouchPadEnable(boolean enable) {
		if (mService != null) {
			try {
				mService.setTouchPadEnable(enable);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void queryTouchPadStatus() {
		if (mService != null) {
			try {
				mService.queryTouchPadStatus();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void setLCDLevel(int level) {
		if (mService != null) {
			try {
				mService.setLCDLevel(level);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void setLight(boolean on) {
		if (mService != null) {
			try {
				mService.setLight(on);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void queryLight() {
		if (mService != null) {
			try {
				mService.queryLight();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void setAudioLevel(int level) {
		if (mService != null) {
			try {
				mService.setAudioLevel(level);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void openLowPower() {
		if (mService != null) {
			try {
				mService.openLowPower();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void querySN() {
		if (mService != null) {
			try {
				mService.querySN();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void queryVersion() {
		if (mService != null) {
			try {
				mService.queryVersion();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void setSN(byte[] data) {
		if (mService != null) {
			try {
				mService.setSN(data);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void setFlag(byte[] data) {
		if (mService != null) {
			try {
				mService.setFlag(data);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void queryFlag() {
		if (mService != null) {
			try {
				mService.queryFlag();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void upDataVersion(byte[] data) {
		if (mService != null) {
			try {
				mService.updataVersion(data);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	
	public void setScreenQuality(int quality) {
		if (mService != null) {
			try {
				mService.setScreenQuality(quality);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean handleMessage(final Message msg) {
		switch (msg.what) {
		case WAHT_USB_STATUS_CHANGE:
			for (IAlphaLongControlCallback callback : mControlCallbacks) {
				callback.onUsbStateChange(msg.arg1, (String) msg.obj);
			}
			break;
		case WHAT_NEW_DATA:
			// A touch pad listener that claims the data keeps it from the control callbacks;
			// otherwise all of them receive it.
			if (!onInterceptNewData((IUsbData) msg.obj)) {
				for (IAlphaLongControlCallback callback : mControlCallbacks) {
					callback.onNewData((IUsbData) msg.obj);
				}
			}
			break;
		case WHAT_BIND_SERVICE:
			// The bind is done on a new thread rather than on the handler's thread.
			new Thread() {
				public void run() {
					super.run();
					doBindService();
				};
			}.start();
			break;
		// Reported to the control callbacks as USB state 6 (WHAT_BIND_SUCCESS) with a fixed
		// message.
		case WHAT_REPLACE_ASYNC_SUCCESS:
			for (IAlphaLongControlCallback callback : mControlCallbacks) {
				callback.onUsbStateChange(WHAT_BIND_SUCCESS, "异屏显示切换成功");
			}
			break;
		}
		return true;
	}

	/**
	 * Only TPEnableData can be intercepted, and only by the most recently added touch pad
	 * listener, whose onKeyData result is returned. With no listener, or for other data types, it
	 * returns false.
	 */
	private boolean onInterceptNewData(IUsbData data) {
		if (data instanceof TPEnableData) {
			synchronized (mTouchSync) {
				if (mTouchPadListeners.size() > 0) {
					return mTouchPadListeners.get(mTouchPadListeners.size() - 1).onKeyData((TPEnableData) data);
				}
			}
			return false;
		}
		return false;
	}

	@Override
	public void onDisplayAdded(int displayId) {
		Display display = mDisplayManager.getDisplay(displayId);
		if (display != null) {
			Toast.makeText(mContext, "display add：" + display.getName(), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(mContext, "display add ID：" + displayId, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDisplayRemoved(int displayId) {
		Display display = mDisplayManager.getDisplay(displayId);
		if (display != null) {
			Toast.makeText(mContext, "display remove：" + display.getName(), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(mContext, "display remove ID：" + displayId, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDisplayChanged(int displayId) {
		Display display = mDisplayManager.getDisplay(displayId);
		if (display != null) {
			Toast.makeText(mContext, "display Changed：" + display.getName(), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(mContext, "display Changed ID：" + displayId, Toast.LENGTH_SHORT).show();
		}
	}
}
