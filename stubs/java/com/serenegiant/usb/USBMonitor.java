/*
 * Stand-in for the serenegiant UVCCamera library, which is not served: watches USB devices
 * through Android's USB host API. Matching devices (by the added DeviceFilters; none added means
 * every device) are reported attached/detached, permission is asked with a broadcast
 * PendingIntent, and a granted device is opened and handed over as a UsbControlBlock. All
 * listener calls run on the main thread.
 */
package com.serenegiant.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class USBMonitor {
    private static final String TAG = "USBMonitor";

    public interface OnDeviceConnectListener {
        void onAttach(UsbDevice device);

        void onDettach(UsbDevice device);

        /** createNew is false when the device was already open and its block is handed out again. */
        void onConnect(UsbDevice device, UsbControlBlock ctrlBlock, boolean createNew);

        void onDisconnect(UsbDevice device, UsbControlBlock ctrlBlock);

        /** Permission was refused. */
        void onCancel(UsbDevice device);
    }

    private final Context mContext;
    private final OnDeviceConnectListener mListener;
    private final UsbManager mUsbManager;
    private final String mPermissionAction;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<DeviceFilter> mFilters = new ArrayList<DeviceFilter>();
    /** Open blocks by device name. */
    private final Map<String, UsbControlBlock> mBlocks = new HashMap<String, UsbControlBlock>();
    private boolean mRegistered;

    /**
     * The library's constructor throws IllegalArgumentException for a null listener, while this
     * stub accepts null and fails only when a callback is made.
     */
    public USBMonitor(Context context, OnDeviceConnectListener listener) {
        mContext = context.getApplicationContext();
        mListener = listener;
        mUsbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        mPermissionAction = mContext.getPackageName() + ".USBMonitor.USB_PERMISSION";
    }

    public synchronized void addDeviceFilter(List<DeviceFilter> filters) {
        if (filters != null) {
            mFilters.addAll(filters);
        }
    }

    /** Starts watching; devices already attached and matching are reported through onAttach. */
    public synchronized void register() {
        if (mRegistered || mUsbManager == null) {
            return;
        }
        IntentFilter filter = new IntentFilter(mPermissionAction);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, filter);
        }
        mRegistered = true;
        // Attached devices are checked only once, here, whereas the library runs a repeating
        // device check on its own handler thread, which also delivers the listener calls.
        for (final UsbDevice device : mUsbManager.getDeviceList().values()) {
            if (matches(device)) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onAttach(device);
                    }
                });
            }
        }
    }

    /** Stops watching and closes every block still open. */
    public synchronized void unregister() {
        if (mRegistered) {
            mContext.unregisterReceiver(mReceiver);
            mRegistered = false;
        }
        // Open blocks are closed here, whereas the library's unregister only stops watching and
        // leaves closing them to destroy.
        for (UsbControlBlock block : new ArrayList<UsbControlBlock>(mBlocks.values())) {
            block.close();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /** Opens the device at once if permission is held, otherwise asks the user first. */
    public void requestPermission(UsbDevice device) {
        if (device == null || mUsbManager == null) {
            return;
        }
        if (mUsbManager.hasPermission(device)) {
            openDevice(device);
        } else {
            Intent intent = new Intent(mPermissionAction).setPackage(mContext.getPackageName());
            // The system adds the device and the result as extras, so the intent must stay mutable.
            int flags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
            mUsbManager.requestPermission(device, PendingIntent.getBroadcast(mContext, 0, intent, flags));
        }
    }

    private synchronized boolean matches(UsbDevice device) {
        if (mFilters.isEmpty()) {
            return true;
        }
        for (DeviceFilter filter : mFilters) {
            if (filter.matches(device)) {
                return true;
            }
        }
        return false;
    }

    private void openDevice(final UsbDevice device) {
        final UsbControlBlock block;
        final boolean createNew;
        synchronized (this) {
            UsbControlBlock existing = mBlocks.get(device.getDeviceName());
            if (existing != null) {
                block = existing;
                createNew = false;
            } else {
                UsbDeviceConnection connection = mUsbManager.openDevice(device);
                if (connection == null) {
                    Log.w(TAG, "openDevice failed: " + device.getDeviceName());
                    block = null;
                } else {
                    block = new UsbControlBlock(this, device, connection);
                    mBlocks.put(device.getDeviceName(), block);
                }
                createNew = true;
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (block == null) {
                    mListener.onCancel(device);
                } else {
                    mListener.onConnect(device, block, createNew);
                }
            }
        });
    }

    private synchronized void removeBlock(UsbControlBlock block) {
        if (mBlocks.get(block.getDevice().getDeviceName()) == block) {
            mBlocks.remove(block.getDevice().getDeviceName());
        }
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (device == null || !matches(device)) {
                return;
            }
            if (mPermissionAction.equals(action)) {
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    openDevice(device);
                } else {
                    mListener.onCancel(device);
                }
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                mListener.onAttach(device);
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                UsbControlBlock block;
                synchronized (USBMonitor.this) {
                    block = mBlocks.get(device.getDeviceName());
                }
                if (block != null) {
                    mListener.onDisconnect(device, block);
                    block.close();
                }
                mListener.onDettach(device);
            }
        }
    };

    /** An opened device. close() closes the connection; calling it again does nothing. */
    public static final class UsbControlBlock {
        private final USBMonitor mMonitor;
        private final UsbDevice mDevice;
        private UsbDeviceConnection mConnection;

        private UsbControlBlock(USBMonitor monitor, UsbDevice device, UsbDeviceConnection connection) {
            mMonitor = monitor;
            mDevice = device;
            mConnection = connection;
        }

        public UsbDevice getDevice() {
            return mDevice;
        }

        /** Null once closed. */
        public synchronized UsbDeviceConnection getConnection() {
            return mConnection;
        }

        public void close() {
            UsbDeviceConnection connection;
            synchronized (this) {
                connection = mConnection;
                mConnection = null;
            }
            if (connection != null) {
                connection.close();
                mMonitor.removeBlock(this);
            }
        }
    }
}
