/*
 * Manages one USB link to glasses matched by product and vendor id, and streams screen frames over
 * it. A broadcast receiver drives the link: attach or a granted permission opens the device and
 * starts an AndroidUsbTransfer, and detach closes it. Devices without permission go through a
 * delayed permission request that ends back in the receiver. Frames from ScreenManager are wrapped
 * in pooled ScreenData and sent as bulk writes. The handler carries incoming data, recycling and
 * screen results to OnUsbListeners, which receive each event as a numeric state code with a
 * message.
 */
package cn.valvivia.ar.s1.sdk.usb;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;

import cn.valvivia.ar.s1.sdk.activity.LoadingActivity;
import cn.valvivia.ar.s1.sdk.bean.AudioVolumeData;
import cn.valvivia.ar.s1.sdk.bean.BulkData;
import cn.valvivia.ar.s1.sdk.bean.IUsbData;
import cn.valvivia.ar.s1.sdk.bean.ScreenData;
import cn.valvivia.ar.s1.sdk.callback.OnScreenRecordListener;
import cn.valvivia.ar.s1.sdk.callback.OnUsbListener;
import cn.valvivia.ar.s1.sdk.device.AndroidUsbTransfer;
import cn.valvivia.ar.s1.sdk.screen.ScreenManager;
import cn.valvivia.ar.s1.sdk.screen.ScreenRecycler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class ALAndroidUsbManager {

	private final static String ACTION_USB_PERMISSION = "com.xloong.ar.s1.USB_PERMISSION";

	private static final int END_ADDRESS_01 = 1;
	private static final int END_ADDRESS_81 = 129;

	private static final int END_ADDRESS_03 = 3;
	private static final int END_ADDRESS_83 = 131;
	private static final int ID_PRODUCT = 22320;
	private static final int ID_VENDOR = 1155;

	private Context mContext = null;
	private UsbDeviceConnection mSystemUsbDeviceConnection = null;
	private UsbManager mSystemUsbManager = null;
	private AndroidUsbTransfer mUsbTransferPort;

	private ScreenManager mScreenRecord;
	private long mLastFrameTime = System.currentTimeMillis();

	private ScreenRecycler mScreenRecycler = new ScreenRecycler();
	public static final int WAHT_RECYCLER = 1;
	public static final int WHAT_MESSAGE = 2;
	public static final int WHAT_NOTIFY_SCREEN_RESULT = 3;
	public static final int WHAT_NOTIFY_LOG = 4;
	/**
	 * Uses the Looper of the constructing thread, so the manager must be built on a thread that
	 * has one; this handler is given to the transfer in openDevice, and the delayed volume and
	 * permission tasks also run on it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mUsbMsgHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Returns a ScreenData to the recycler so obtainData can reuse it; other IUsbData
			// types are ignored.
			case WAHT_RECYCLER:
				IUsbData data = (IUsbData) msg.obj;
				if (data != null && data instanceof ScreenData) {
					mScreenRecycler.recycerData((ScreenData) data);
				}
				break;
			case WHAT_MESSAGE:
				byte[] mesBuffer = (byte[]) msg.obj;
				onNewData(mesBuffer);
				break;
			case WHAT_NOTIFY_SCREEN_RESULT:
				onStateChange(msg.arg1, (String) msg.obj);
				break;
			case WHAT_NOTIFY_LOG:
				log(msg.obj.toString());
				break;
			}
		}
	};

	// 处理 USB 权限结果及设备插拔的广播
	private BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			log("receiver:" + intent.getAction());
			switch (intent.getAction()) {
			case ACTION_USB_PERMISSION:
				log("接受到权限结果");
				UsbDevice requestDevice = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
				// Only the matching glasses are handled; permission results for any other device
				// are ignored.
				if (isALGlass(requestDevice)) {
					boolean requestSuccess = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
					if (!requestSuccess) {
						onStateChange(4, "权限被拒绝");
					} else {
						// openDevice runs again, and since permission is now granted it opens the
						// connection instead of asking again.
						openDevice(requestDevice);
					}
				}
				break;
			case UsbManager.ACTION_USB_DEVICE_ATTACHED:
				UsbDevice newDevice = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
				if (isALGlass(newDevice)) {
					openDevice(newDevice);
				}
				break;
			case UsbManager.ACTION_USB_DEVICE_DETACHED:
				UsbDevice usbDevice_remove = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
				if (isALGlass(usbDevice_remove)) {
					// close also reports state 2 to listeners.
					close();
				}
				break;
			}
		}
	};
	private ArrayList<OnUsbListener> mUsbListeners = new ArrayList<OnUsbListener>();
	/**
	 * Single instance created by init and cleared by release; getInstance returns null before init
	 * or after release.
	 */
	private static ALAndroidUsbManager mManager;
	private final static int REQUEST_MEDIA_PROJECTION = 1;
	/**
	 * Every frame ScreenManager produces is wrapped in a pooled ScreenData and sent as bulk data;
	 * with no transfer open the frame is not sent.
	 */
	private OnScreenRecordListener mInnerFrameListener = new OnScreenRecordListener() {
		@Override
		public void onNewFrame(byte[] frame) {
			ScreenData screenData = mScreenRecycler.obtainData();
			screenData.setFrameData(frame);
			sendBulkData(screenData);
		}
	};

	/**
	 * Registers the receivers at construction, so attach and detach events are handled from here
	 * on; release unregisters them.
	 */
	public ALAndroidUsbManager(Context context) {
		Log.d("ALAndroidUsbManager", "init");
		mContext = context;
		mSystemUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		mScreenRecord = new ScreenManager(context);
		mScreenRecord.addNewFrameListener(mInnerFrameListener);
		registerReceiver();
	}

	/**
	 * <p>
	 * SDK初始化
	 * </p>
	 * <p>
	 * 本SDK的生命周期是随app是一致的所以init只能调用一次，
	 * </p>
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		// Checked again inside the lock so two threads racing here create only one manager; later
		// calls, even with another context, do nothing.
		if (mManager == null) {
			synchronized (ALAndroidUsbManager.class) {
				if (mManager == null) {
					mManager = new ALAndroidUsbManager(context);
				}
			}
		}
	}

	public static ALAndroidUsbManager getInstance() {
		return mManager;
	}

	/**
	 * 打开或者替换同屏显示
	 * 
	 * @param intent
	 * @return 是否打开成功
	 */
	public boolean replaceSyncScreen(Intent intent) {
		// A null intent reports state 7; otherwise mirroring is set up with the intent and state 5
		// is reported at once, calling listeners on the caller's thread rather than through the
		// handler.
		if (intent == null) {
			onStateChange(7, "同屏显示切换失败");
			return false;
		} else {
			mScreenRecord.initScreen(true);
			mScreenRecord.creatSyncScreen(Activity.RESULT_OK, intent);
			onStateChange(5, "同屏显示切换成功");
			return true;
		}
	}

	/**
	 * 关闭异显
	 */
	public void closeSyncScreen() {
		// Releases only when the current type is 2, but state 9 is posted to listeners in every
		// case.
		if (mScreenRecord != null && getSyncScreenType() == 2) {
			mScreenRecord.release();
		}
		Message message = mUsbMsgHandler.obtainMessage(WHAT_NOTIFY_SCREEN_RESULT, 9, 9, "异屏关闭");
		mUsbMsgHandler.sendMessage(message);
	}

	/**
	 * 关闭同显
	 */
	public void closeAsyncScreen() {
		// Releases only when the current type is 3, but state 10 is posted to listeners in every
		// case.
		if (mScreenRecord != null && getSyncScreenType() == 3) {
			mScreenRecord.release();
		}
		Message message = mUsbMsgHandler.obtainMessage(WHAT_NOTIFY_SCREEN_RESULT, 10, 10, "同显关闭");
		mUsbMsgHandler.sendMessage(message);
	}

	/**
	 * 替换或者打开异显
	 */
	@TargetApi(21)
	public void replaceAsyncScreen() {
		mScreenRecord.initScreen(false);
		boolean success = mScreenRecord.creatAsyncScreen();

		if (success) {
			Message message = mUsbMsgHandler.obtainMessage(WHAT_NOTIFY_SCREEN_RESULT, 6, 6, "异屏显示切换成功");
			mUsbMsgHandler.sendMessage(message);
		} else {
			// The handler reads only arg1, so listeners see failure as state 8.
			Message message = mUsbMsgHandler.obtainMessage(WHAT_NOTIFY_SCREEN_RESULT, 8, 6, "异屏显示切换失败");
			mUsbMsgHandler.sendMessage(message);
		}
	}

	/**
	 * 获取同屏类型
	 * 
	 * @return 0 未开启    1背景  2异显  3.同显
	 */
	public int getSyncScreenType() {
		return mScreenRecord.getSyncScreenType();
	}

	private void registerReceiver() {
		IntentFilter usbDeviceStateFilter = new IntentFilter();
		usbDeviceStateFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
		usbDeviceStateFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
		// One receiver serves both filters; the permission action is the broadcast fired by the
		// PendingIntent in requestPermission.
		mContext.registerReceiver(mUsbReceiver, usbDeviceStateFilter);
		IntentFilter usbPermissionIntentFilter = new IntentFilter(ACTION_USB_PERMISSION);
		mContext.registerReceiver(mUsbReceiver, usbPermissionIntentFilter);
	}

	/**
	 * Returns the found device even when opening is deferred for permission or fails, so a
	 * non-null result does not mean a connection is open.
	 */
	public UsbDevice initDevice() {
		UsbDevice device = findDevice();
		if (device != null) {
			openDevice(device);
		}
		return device;
	}

	private void openPA() {
		// After 1500 ms, sets volume 4 over the control path; if the link closed in between,
		// sendInterruptData sends nothing.
		mUsbMsgHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				AudioVolumeData data = new AudioVolumeData();
				data.setVolume(4);
				sendInterruptData(data);

			}
		}, 1500);
	}

	public boolean connection() {
		// True if a transfer exists or a matching device is attached; in the second case the
		// device may still be waiting for permission.
		return isOpen() || initDevice() != null;
	}

	private UsbDevice findDevice() {
		// Returns the first matching device in the map's iteration order, or null when none is
		// attached.
		Collection<UsbDevice> values = mSystemUsbManager.getDeviceList().values();
		UsbDevice device = null;
		Iterator<UsbDevice> iterator = values.iterator();
		while (iterator.hasNext()) {
			device = iterator.next();
			if (isALGlass(device)) {
				return device;
			}
		}
		return null;
	}

	private void openDevice(UsbDevice device) {
		// Without permission this only starts the request and returns; the receiver calls back
		// here once the user answers.
		if (!hasPermission(device)) {
			requestPermission(device);
		} else {
			mSystemUsbDeviceConnection = mSystemUsbManager.openDevice(device);
			if (mSystemUsbDeviceConnection != null) {
				mUsbTransferPort = AndroidUsbTransfer.creatUsbTransfer(mSystemUsbDeviceConnection, mSystemUsbManager,
						device, mUsbMsgHandler);

				// A null transfer is reported as state 3 with no further attempt.
				if (mUsbTransferPort == null) {
					onStateChange(3, "端点未找到：");
				} else {
					// The volume command is scheduled only after the transfer starts, since
					// sendInterruptData needs mUsbTransferPort.
					mUsbTransferPort.start();
					openPA();
					onStateChange(1, "USB 打开成功");
				}
			} else {
				onStateChange(3, "UsbManager.openDevice 打开失败");
			}
		}
	}

	/**
	 * 发送中断的数据
	 * 
	 * @param usbData
	 */
	public void sendInterruptData(IUsbData usbData) {
		// Does nothing when no transfer is open.
		if (mUsbTransferPort != null) {
			mUsbTransferPort.writeControl(usbData);
		}
	}

	public long getLastFrameTime() {
		return mLastFrameTime;
	}

	/**
	 * 发送超大批量的数据
	 * 
	 * @param buffer
	 */
	public String sendBulkData(byte[] buffer) {
		ScreenData screenData = mScreenRecycler.obtainData();
		screenData.setFrameData(buffer);
		return sendBulkData(screenData);
	}

	/**
	 * 发送超大批量的数据
	 * 
	 * @param bulkData
	 */
	public String sendBulkData(BulkData bulkData) {
		// The timestamp is updated before the null check, so getLastFrameTime moves even when
		// nothing is sent.
		mLastFrameTime = System.currentTimeMillis();
		if (mUsbTransferPort != null) {
			mUsbTransferPort.write(bulkData);
			return "success";
		} else
			return "mBulkPort == null";
	}

	private void requestPermission(final UsbDevice device) {
		log("开始申请权限");
		// Runs 500 ms later on the handler; the broadcast PendingIntent uses request code 0 and
		// flags 0.
		mUsbMsgHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The glass-connect wait screen shows while the user answers the permission dialog.
				mContext.startActivity(new Intent(mContext, LoadingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_USB_PERMISSION),
						0);
				mSystemUsbManager.requestPermission(device, pendingIntent);
			}
		}, 500);
	}

	public boolean isOpen() {
		// Open means a transfer exists, not just a device connection.
		return mUsbTransferPort != null;
	}

	private boolean hasPermission(UsbDevice device) {
		boolean permission = mSystemUsbManager.hasPermission(device);
		log("设备权限：" + permission);
		return permission;
	}

	private boolean isALGlass(UsbDevice device) {
		boolean glass = false;
		if (device != null) {
			// Both ids must match; a null device never counts as the glasses.
			glass = device.getProductId() == ID_PRODUCT && device.getVendorId() == ID_VENDOR;
			log("isALGlass:" + glass + ",设备：ProductId:" + device.getProductId() + ",VendorId:" + device.getVendorId()
					+ ",class:" + device.getDeviceClass() + ",subClass:" + device.getDeviceSubclass());
		}
		return glass;
	}

	private void log(String log) {
		Log.d("alphalong", "log:" + log);
		// Every log line also goes to listeners as state 0, so isALGlass and the receiver produce
		// a stream of code-0 events.
		onStateChange(0, log);
	}

	/**
	 * Codes used: 0 log, 1 opened, 2 closed, 3 open failure, 4 permission denied, 5 and 7
	 * replaceSyncScreen success and failure, 6 and 8 replaceAsyncScreen success and failure, 9 and
	 * 10 posted by closeSyncScreen and closeAsyncScreen.
	 */
	private void onStateChange(int errorCode, String msg) {
		// The lock on this is shared with addUsbListener and removeUsbListener, so the list is not
		// changed by another thread during the loop.
		synchronized (this) {
			for (OnUsbListener lister : mUsbListeners) {
				lister.onUsbStateChange(errorCode, msg);
			}
		}
	}

	private void onNewData(byte[] data) {
		synchronized (this) {
			for (OnUsbListener lister : mUsbListeners) {
				lister.onNewData(data);
			}
		}
	}

	private void close() {

		synchronized (this) {
			// The null check makes a second close skip the transfer, though state 2 is still
			// reported each time.
			if (mUsbTransferPort != null) {
				mUsbTransferPort.close();
				mUsbTransferPort = null;
			}
		}
		onStateChange(2, "USB已关闭");

	}

	/**
	 * Closes the link, stops screen capture, unregisters the receiver, then clears the singleton
	 * so init can build a new manager.
	 */
	public void release() {
		close();
		mScreenRecord.release();
		mContext.unregisterReceiver(mUsbReceiver);
		mManager = null;
	}

	public void addUsbListener(OnUsbListener usbListener) {
		synchronized (this) {
			mUsbListeners.add(usbListener);
		}
	}

	public void removeUsbListener(OnUsbListener usbListener) {
		synchronized (this) {
			mUsbListeners.remove(usbListener);
		}
	}

	/**
	 * 增加录屏的监听，监听新的帧数据
	 * 
	 * @param screenRecordListener
	 */
	public void addNewFrameListener(OnScreenRecordListener screenRecordListener) {
		// Listeners are registered directly on ScreenManager and receive the same frames that
		// mInnerFrameListener sends over USB.
		mScreenRecord.addNewFrameListener(screenRecordListener);
	}

	public void removeNewFrameListener(OnScreenRecordListener screenRecordListener) {
		mScreenRecord.removeNewFrameListener(screenRecordListener);
	}

	/**
	 * 获取 Display
	 */
	public Display getDisplay() {
		return mScreenRecord.getDisplay();
	}

	/**
	 * 获取Display ID
	 */
	public int getDisplayId() {
		return mScreenRecord.getDisplayId();
	}
}
