/*
 * Finds a USB device by vendor and product id, gets the user's permission, opens it through the
 * platform UsbManager and a libusb wrapper, then hands the connection to a UsbTransfer that
 * carries bulk and control writes. Screen frames from ScreenManager are wrapped in pooled
 * ScreenData objects and sent as bulk data. Attach, detach and permission broadcasts go to one
 * receiver, and a main-thread Handler turns queued messages into listener callbacks. Callers run
 * init once, then connection() or initDevice(), and release() to tear everything down. Every
 * status, including each log line as code 0, reaches the registered OnUsbListeners through
 * onStateChange.
 */
package cn.valvivia.ar.s1.sdk.usb;

import android.annotation.SuppressLint;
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

import cn.valvivia.ar.s1.sdk.bean.AudioVolumeData;
import cn.valvivia.ar.s1.sdk.bean.BulkData;
import cn.valvivia.ar.s1.sdk.bean.IUsbData;
import cn.valvivia.ar.s1.sdk.bean.ScreenData;
import cn.valvivia.ar.s1.sdk.callback.OnScreenRecordListener;
import cn.valvivia.ar.s1.sdk.callback.OnUsbListener;
import cn.valvivia.ar.s1.sdk.device.UsbTransfer;
import cn.valvivia.ar.s1.sdk.screen.ScreenManager;
import cn.valvivia.ar.s1.sdk.screen.ScreenRecycler;

import com.ralmetor.android.libusb.DevicePermissionDenied;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class ALUsbManager {
    public static final int WHAT_MESSAGE = 2;
    public static final int WAHT_RECYCLER = 1;
    public static final int WHAT_NOTIFY_LOG = 4;
    public static final int WHAT_NOTIFY_SCREEN_RESULT = 3;


    /**
     * isALGlass accepts a device only when both of these ids match.
     */
    private static final int ID_VENDOR = 0x0483;
    private static final int ID_PRODUCT = 0x5730;
    private static final int END_ADDRESS_81 = 0x81;
    private static final int END_ADDRESS_01 = 0x01;
    private static final int END_ADDRESS_83 = 0x83;
    private static final int END_ADDRESS_03 = 0x03;
    private static final int REQUEST_MEDIA_PROJECTION = 0x01;
    private static final String ACTION_USB_PERMISSION = "com.xloong.ar.s1.USB_PERMISSION";
    private static ALUsbManager mManager;
    /**
     * Set when the object is created and again on each sendBulkData call, including calls made
     * while no transfer is open.
     */
    private long mLastFrameTime = System.currentTimeMillis();
    private ScreenRecycler mScreenRecycler = new ScreenRecycler();

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that
     * constructs this object. It is also passed to UsbTransfer.creatUsbTransfer and schedules the
     * delayed permission request and volume write.
     */
    @SuppressLint("HandlerLeak")
    private Handler mUsbMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Returns a ScreenData to the pool so that mScreenRecycler.obtainData can hand it
                // out again. Other IUsbData types are ignored here.
                case WAHT_RECYCLER:
                    IUsbData data = (IUsbData) msg.obj;
                    if (data != null && data instanceof ScreenData) {
                        mScreenRecycler.recycerData((ScreenData) data);
                    }
                    break;
                case WHAT_MESSAGE:
                    onNewData((byte[]) msg.obj);
                    break;
                // arg1 carries the status code and obj the text. The screen-close and async-switch
                // methods post these messages instead of calling onStateChange directly.
                case WHAT_NOTIFY_SCREEN_RESULT:
                    onStateChange(msg.arg1, (String) msg.obj);
                    break;
                case WHAT_NOTIFY_LOG:
                    log(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };
    private UsbTransfer mUsbTransferPort;
    private Context mContext;
    private UsbManager mSystemUsbManager;
    private UsbDeviceConnection mSystemUsbDeviceConnection;
    private BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            log("receiver:" + intent.getAction());
            // A permission grant leads back into openDevice. The second pass then finds
            // hasPermission true and opens the device.
            switch (intent.getAction()) {
                case UsbManager.ACTION_USB_DEVICE_ATTACHED:
                    UsbDevice usbDevice_attach = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (isALGlass(usbDevice_attach)) {
                        openDevice(usbDevice_attach);// need user permission
                    }
                    break;
                case UsbManager.ACTION_USB_DEVICE_DETACHED:
                    UsbDevice usbDevice_remove = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (isALGlass(usbDevice_remove)) {
                        close();
                    }
                    break;
                case ACTION_USB_PERMISSION:
                    log("接受到权限结果");
                    UsbDevice requestDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (isALGlass(requestDevice)) {
                        boolean requestSuccess = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                        if (!requestSuccess) {
                            onStateChange(4, "权限被拒绝");
                            break;
                        }
                        openDevice(requestDevice);
                    }
                    break;
            }
        }
    };
    private ArrayList<OnUsbListener> mUsbListeners = new ArrayList<OnUsbListener>();
    private ScreenManager mScreenRecord;
    /**
     * Each frame ScreenManager reports is copied into a pooled ScreenData and sent at once as bulk
     * data.
     */
    private OnScreenRecordListener mInnerFrameListener = new OnScreenRecordListener() {
        @Override
        public void onNewFrame(byte[] frame) {
            ScreenData screenData = mScreenRecycler.obtainData();
            screenData.setFrameData(frame);
            sendBulkData(screenData);
        }
    };

    public ALUsbManager(Context context) {
        Log.d("ALUsbManager", "init");
        this.mContext = context;

        // The receiver is registered in the constructor, so attach, detach and permission events
        // are handled from creation until release().
        mSystemUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        mScreenRecord = new ScreenManager(context);
        mScreenRecord.addNewFrameListener(mInnerFrameListener);
        registerReceiver();
    }


    /**
     * Creates the single shared instance on the first call. Later calls do nothing and ignore
     * their context until release() clears mManager.
     */
    public static void init(Context context) {
        if (mManager == null) {
            synchronized (ALUsbManager.class) {
                if (mManager == null) {
                    mManager = new ALUsbManager(context);
                }
            }
        }
    }

    /**
     * Returns null before init and after release().
     */
    public static ALUsbManager getInstance() {
        return mManager;
    }

    /**
     * A null intent reports code 7 and returns false. Otherwise the screen is switched to sync
     * mode with id -1 and the intent, and code 5 is reported.
     */
    public boolean replaceSyncScreen(Intent intent) {
        boolean res = true;
        if (intent == null) {
            res = false;
            onStateChange(7, "同屏显示切换失败");
        } else {
            mScreenRecord.initScreen(true);
            mScreenRecord.creatSyncScreen(-1, intent);
            onStateChange(5, "同屏显示切换成功");
        }
        return res;
    }

    /**
     * Releases the screen only when its type is 2. Code 9 is posted in every case, so listeners
     * receive it later on the handler thread.
     */
    public void closeSyncScreen() {
        if (mScreenRecord != null && getSyncScreenType() == 2) {
            mScreenRecord.release();
        }
        Message msg = mUsbMsgHandler.obtainMessage(WHAT_NOTIFY_SCREEN_RESULT, 9, 9, "异屏关闭");
        mUsbMsgHandler.sendMessage(msg);
    }

    /**
     * Same pattern as closeSyncScreen, but for screen type 3 and status code 10.
     */
    public void closeAsyncScreen() {
        if (mScreenRecord != null && getSyncScreenType() == 3) {
            mScreenRecord.release();
        }
        Message msg = mUsbMsgHandler.obtainMessage(WHAT_NOTIFY_SCREEN_RESULT, 10, 10, "同显关闭");
        mUsbMsgHandler.sendMessage(msg);
    }

    /**
     * Reports code 6 through the handler when creatAsyncScreen returns true and code 8 when it
     * returns false.
     */
    public void replaceAsyncScreen() {
        mScreenRecord.initScreen(false);
        boolean creatAsyncScreen = mScreenRecord.creatAsyncScreen();
        if (creatAsyncScreen) {
            Message msg = mUsbMsgHandler.obtainMessage(WHAT_NOTIFY_SCREEN_RESULT, 6, 6, "异屏显示切换成功");
            mUsbMsgHandler.sendMessage(msg);
        } else {
            Message msg = mUsbMsgHandler.obtainMessage(WHAT_NOTIFY_SCREEN_RESULT, 8, 6, "异屏显示切换失败");
            mUsbMsgHandler.sendMessage(msg);
        }
    }

    public int getSyncScreenType() {
        return mScreenRecord.getSyncScreenType();

    }

    /**
     * Uses two registerReceiver calls for one receiver. The single unregisterReceiver in release()
     * removes both filters.
     */
    private void registerReceiver() {
        IntentFilter usbDeviceStateFilter = new IntentFilter();
        usbDeviceStateFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        usbDeviceStateFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        mContext.registerReceiver(mUsbReceiver, usbDeviceStateFilter);
        IntentFilter usbPermissionIntentFilter = new IntentFilter(ACTION_USB_PERMISSION);
        mContext.registerReceiver(mUsbReceiver, usbPermissionIntentFilter);
    }

    /**
     * 检测初始化设备
     */
    public UsbDevice initDevice() {
        // A null result means no matching device is attached. A non-null result does not mean the
        // device is open, because openDevice may only have queued a permission request.
        UsbDevice device = this.findDevice();
        if (device != null) {
            openDevice(device);
        }
        return device;
    }

    /**
     * Sets the volume to 4 through a control write 1500 ms after a successful open. If the
     * transfer is closed by then, sendInterruptData does nothing.
     */
    private void openPA() {
        mUsbMsgHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AudioVolumeData data = new AudioVolumeData();
                data.setVolume(4);
                sendInterruptData(data);
            }
        }, 1500);
    }

    /**
     * 外部主动请求连接
     *
     * @return 是否连接成功
     */
    public boolean connection() {
        // Returns true as soon as a matching device is found, even while permission is still
        // pending. Use isOpen to check that the transfer exists.
        return isOpen() || initDevice() != null;
    }

    /**
     * Returns the first attached device that passes isALGlass, or null if none does.
     */
    private UsbDevice findDevice() {
        UsbDevice device = null;
        /**
         * 1. 查找连接的设备
         */
        Collection<UsbDevice> usbDevices = mSystemUsbManager.getDeviceList().values();
        for (Iterator<UsbDevice> iterator = usbDevices.iterator(); iterator.hasNext(); ) {
            UsbDevice tempDevice = iterator.next();
            if (isALGlass(tempDevice)) {
                device = tempDevice;
                break;
            }
        }
        return device;
    }

    /**
     * 开始打开设备
     *
     * @param device
     */
    private void openDevice(UsbDevice device) {

        // Without permission, the method returns after scheduling the request. The permission
        // broadcast calls it again.
        if (!hasPermission(device)) {
            // 尝试请求权限
            requestPermission(device);

        } else {

            mSystemUsbDeviceConnection = mSystemUsbManager.openDevice(device);

            // Status code 3 covers both a failed platform open and a failed transfer creation.
            if (mSystemUsbDeviceConnection == null) {
                onStateChange(3, "UsbManager.openDevice 打开失败");
            } else {
                com.ralmetor.android.libusb.UsbManager mUsbManager = new com.ralmetor.android.libusb.UsbManager(mContext);
                try {
                    // The libusb wrapper registers the same device separately and resets it before
                    // UsbTransfer is built on that connection.
                    com.ralmetor.android.libusb.UsbDeviceConnection mUsbDeviceConnecton = mUsbManager.registerDevice(device);
                    mUsbDeviceConnecton.resetDevice();
                    com.ralmetor.android.libusb.UsbDevice mXLGlassDevice = mUsbDeviceConnecton.getDevice();

                    mUsbTransferPort = UsbTransfer.creatUsbTransfer(mUsbDeviceConnecton, mUsbManager, mXLGlassDevice, mUsbMsgHandler);

                    // The platform connection is closed here so that it does not stay open without
                    // a transfer.
                    if (mUsbTransferPort == null) {
                        mSystemUsbDeviceConnection.close();
                        mSystemUsbDeviceConnection = null;
                        onStateChange(3, "端点未找到：");
                    } else {
                        mUsbTransferPort.start();
                        openPA();
                        onStateChange(1, "USB 打开成功");
                    }
                } catch (DevicePermissionDenied e) {
                    e.printStackTrace();
                    onStateChange(4, "权限被拒绝");
                }
            }
        }
    }

    /**
     * Goes through the transfer's control path. Without an open transfer, the data is dropped
     * silently.
     */
    public void sendInterruptData(IUsbData usbData) {
        if (mUsbTransferPort != null) {
            mUsbTransferPort.writeControl(usbData);
        }
    }

    public long getLastFrameTime() {
        return mLastFrameTime;
    }

    /**
     * Wraps the bytes in a pooled ScreenData and sends them through the BulkData overload.
     */
    public String sendBulkData(byte[] buffer) {
        ScreenData screenData = mScreenRecycler.obtainData();
        screenData.setFrameData(buffer);
        return sendBulkData(screenData);
    }

    /**
     * 发送数据到设备
     *
     * @param bulkData 批量数据
     * @return 发送情况
     */
    public String sendBulkData(BulkData bulkData) {
        mLastFrameTime = System.currentTimeMillis();
        String result = "mBulkPort == null";

        // "success" only means the data was passed to write. That call reports no result here.
        if (mUsbTransferPort != null) {
            mUsbTransferPort.write(bulkData);
            result = "success";
        }

        return result;
    }

    private void requestPermission(final UsbDevice device) {
        log("开始申请权限");
        // Waits 500 ms before showing the system dialog. The result comes back as an
        // ACTION_USB_PERMISSION broadcast to mUsbReceiver.
        mUsbMsgHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0,
                        new Intent(ACTION_USB_PERMISSION), 0);
                mSystemUsbManager.requestPermission(device, pendingIntent);
            }
        }, 500);
    }

    /**
     * True only between a successful openDevice and close().
     */
    public boolean isOpen() {
        return mUsbTransferPort != null;
    }

    private boolean hasPermission(UsbDevice device) {
        boolean has = mSystemUsbManager.hasPermission(device);
        log("设备权限：" + has);
        return has;
    }

    /**
     * Returns false for null. For a non-null device, logs its ids, class and subclass whether or
     * not it matches, and each such log also reaches listeners as code 0.
     */
    private boolean isALGlass(UsbDevice device) {
        boolean is = false;
        if (device != null) {
            if (device.getProductId() == ID_PRODUCT && device.getVendorId() == ID_VENDOR) {
                is = true;
            }
            log("isALGlass:" + is + ",设备：Product" +
                    "Id:" + device.getProductId() + "," + "Vendor" +
                    "Id:" + device.getVendorId() + "," + "class:" + device.getDeviceClass() + ",subClass:" + device.getDeviceSubclass());
        }
        return is;
    }

    /**
     * Every log line also reaches the listeners as status code 0.
     */
    private void log(String log) {
        Log.d("alphalong", "log:" + log);
        onStateChange(0, log);
    }

    /**
     * Listeners are called while holding this object's lock, the same lock that add, remove and
     * close use.
     */
    private void onStateChange(int errroCode, String msg) {
        synchronized (this) {
            for (OnUsbListener mUsbListener : mUsbListeners) {
                mUsbListener.onUsbStateChange(errroCode, msg);
            }
        }
    }

    private void onNewData(byte[] data) {
        synchronized (this) {
            for (OnUsbListener mUsbListener : mUsbListeners) {
                mUsbListener.onNewData(data);
            }
        }
    }

    /**
     * Closes the transfer before the platform connection and nulls both, so isOpen becomes false.
     * Code 2 is reported after the lock is released.
     */
    private void close() {
        synchronized (this) {
            if (mUsbTransferPort != null) {
                mUsbTransferPort.close();
                mUsbTransferPort = null;
            }
            if (mSystemUsbDeviceConnection != null) {
                mSystemUsbDeviceConnection.close();
                mSystemUsbDeviceConnection = null;
            }
        }
        onStateChange(2, "USB已关闭");
    }

    /**
     * Closes USB, releases the screen and stops broadcasts. Clearing mManager lets a later init
     * build a fresh instance.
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
     * Listeners added here get raw frames from ScreenManager alongside the internal listener that
     * sends them to the device.
     */
    public void addNewFrameListener(OnScreenRecordListener screenRecordListener) {
        mScreenRecord.addNewFrameListener(screenRecordListener);
    }

    public void removeNewFrameListener(OnScreenRecordListener screenRecordListener) {
        mScreenRecord.removeNewFrameListener(screenRecordListener);
    }

    public Display getDisplay() {
        return mScreenRecord.getDisplay();
    }

    public int getDisplayId() {
        return mScreenRecord.getDisplayId();
    }

}
