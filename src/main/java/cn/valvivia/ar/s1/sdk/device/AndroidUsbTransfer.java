/*
 * Runs one worker thread over an Android USB host connection. Each loop pass takes at most one
 * item given to write and sends it on the screen endpoint if it is BulkData, paced to about 30
 * frames a second. It then sends one control message queued by writeControl and reads the
 * control-in endpoint, posting results to the Handler. write accepts a new item only after the
 * worker has handled the previous one, through the mAllowAdd gate that sendUnLockScreen reopens.
 * Create with creatUsbTransfer, then call start; close stops the loop, which releases the
 * connection itself.
 */
package cn.valvivia.ar.s1.sdk.device;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.valvivia.ar.s1.sdk.bean.BulkData;
import cn.valvivia.ar.s1.sdk.bean.HearData;
import cn.valvivia.ar.s1.sdk.bean.IUsbData;
import cn.valvivia.ar.s1.sdk.utils.AndroidUsbUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedTransferQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class AndroidUsbTransfer {

	public static final String TAG = "UsbTransfer";
	/**
	 * 1000 / 30 is integer division, so frame starts are at least 33 ms apart.
	 */
	private static final long FRAME_TIME = (long) (1000 / 30);

	private static final int END_ADDRESS_01 = 1;
	private static final int END_ADDRESS_03 = 3;
	/**
	 * 129 and 131 are 0x81 and 0x83: endpoints 1 and 3 with the USB IN direction bit set.
	 */
	private static final int END_ADDRESS_81 = 129;
	private static final int END_ADDRESS_83 = 131;

	/**
	 * Holds at most one item, since write adds only while mAllowAdd is set and clears it in the
	 * same step.
	 */
	private LinkedTransferQueue<IUsbData> mQueue = new LinkedTransferQueue<IUsbData>();

	private LinkedTransferQueue<IUsbData> mConntrolQueue = new LinkedTransferQueue<IUsbData>();

	private final ExecutorService mWorkExecutor = Executors
			.newFixedThreadPool(1);

	private AtomicBoolean mQuit = new AtomicBoolean(false);

	private Runnable mWriterRunnable = new Runnable() {

		private static final int CONTROL_TIMEOUT = 20;
		private static final int BULK_TIMEOUT = 3000;
		private long lastFrame = 0;
		private int readBuffersize = 1024;
		// Reused on every read, so each result is copied out before posting.
		private byte[] readBuffer = new byte[readBuffersize];
		long index = 0;

		@Override
		public void run() {

			// Queued before the loop so the first pass already has a control message to send.
			writeControl(new HearData());

			while (isRun()) {
				try {
					long start = System.currentTimeMillis();
					// Returns null after 50 ms. Null still reaches sendUnLockScreen, which
					// only re-enables write for a taken item.
					final IUsbData poll = mQueue.poll(50, TimeUnit.MILLISECONDS);

					// With no connection, a timed-out poll or a non-frame item, nothing goes to
					// the screen endpoint, but the Handler still gets message 1.
					if (mConnection == null || !(poll instanceof BulkData)) {

						sendUnLockScreen(poll);
					}

					else {
						// lastFrame starts at 0, so the first frame is not delayed; if the last
						// one began 20 ms ago, the loop sleeps 13 ms.
						long used = System.currentTimeMillis() - lastFrame;

						if (used < FRAME_TIME) {
							SystemClock.sleep(FRAME_TIME - used);
						}

						lastFrame = System.currentTimeMillis();

						if (isRun())
							bulkTransfer((BulkData) poll, mConnection,
									mScreenOut, BULK_TIMEOUT);

						sendUnLockScreen(poll);

					}

					// When no other control messages arrive, the queue alternates between empty
					// and one HearData, so a heartbeat goes out on every second pass.
					if (mConntrolQueue.size() > 0) {
						IUsbData conntrolpoll = mConntrolQueue.poll(10,
								TimeUnit.MILLISECONDS);
						if (conntrolpoll != null) {
							byte[] send = conntrolpoll.buildBulkTransferData();
							if (isRun())
								mConnection.bulkTransfer(mControlOut, send,
										send.length, CONTROL_TIMEOUT);
						}
					} else

						writeControl(new HearData());

					SystemClock.sleep(5);
					if (isRun()) {
						// The 10 ms timeout keeps the loop turning; a count of zero or less posts
						// no data.
						int readCount = mConnection.bulkTransfer(mControlIn,
								readBuffer, readBuffer.length, 10);

						if (readCount > 0) {
							byte[] readBufferTemp = new byte[readCount];
							System.arraycopy(readBuffer, 0, readBufferTemp, 0,
									readCount);
							// 2: bytes read from the control endpoint
							if (mUsbHandler != null)
								mUsbHandler
										.obtainMessage(2,
												readBufferTemp).sendToTarget();
						}

						// 4: text/log message
						mUsbHandler
								.obtainMessage(4,
										"readCount==" + readCount + ",耗时："
												+ (System.currentTimeMillis() - start))
								.sendToTarget();

					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			mQueue.clear();
			mConntrolQueue.clear();

			release();

		}

		// Sends the header, then the payload in 16 KiB pieces, then the end bytes; e.g. 40000
		// bytes go out as 16384, 16384 and 7232. Quitting mid-frame returns without the end bytes.
		private void bulkTransfer(BulkData data,
				UsbDeviceConnection connection, UsbEndpoint endpoint, int timeout) {

			byte[] header = data.buildHeader();

			byte[] end = data.buildEnd();

			byte[] frame_data = data.buildBulkTransferData();

			connection.bulkTransfer(endpoint, header, header.length, timeout);

			int count = 0;

			while (count < frame_data.length) {
				if (!isRun())
					return;

				if (frame_data.length - count < 16 * 1024) {
					connection.bulkTransfer(endpoint, frame_data, count,
							frame_data.length - count, timeout);
					count += frame_data.length - count;
				} else {
					connection.bulkTransfer(endpoint, frame_data, count,
							16 * 1024, timeout);
					count += 16 * 1024;
				}
			}
			if (isRun())
				connection.bulkTransfer(endpoint, end, end.length, timeout);

		}
	};
	/**
	 * Cleared by write when it queues an item, and set again by sendUnLockScreen once the worker
	 * has taken one.
	 */
	private AtomicBoolean mAllowAdd = new AtomicBoolean(true);
	/**
	 * Only three endpoints are kept; the IN endpoint at 129 serves only the check in
	 * creatUsbTransfer.
	 */
	private UsbEndpoint mScreenOut;
	private UsbEndpoint mControlOut;
	private UsbEndpoint mControlIn;
	private Handler mUsbHandler;
	private UsbManager mUsbManager;
	private UsbDevice mUsbDevice;
	private UsbDeviceConnection mConnection;

	public AndroidUsbTransfer(UsbDeviceConnection connection,
			UsbManager usbManager, UsbDevice usbDevice,
			UsbEndpoint bulkEndpointOut, UsbEndpoint intEndpointOut,
			UsbEndpoint intEndpointIn, Handler usbHandler) {
		this.mUsbManager = usbManager;
		this.mUsbDevice = usbDevice;
		this.mConnection = connection;
		mScreenOut = bulkEndpointOut;
		mControlOut = intEndpointOut;
		mControlIn = intEndpointIn;
		this.mUsbHandler = usbHandler;

	}

	/**
	 * Looks up four bulk endpoints by direction and address. When checkEndPoint returns non-empty
	 * text, it releases the interface, closes the connection and returns null, so callers must
	 * test the result.
	 */
	public static AndroidUsbTransfer creatUsbTransfer(
			final UsbDeviceConnection connection, UsbManager usbManager,
			UsbDevice usbDevice, Handler usbHandler) {

		UsbEndpoint bulkEndpointOut = AndroidUsbUtils.findEndPoint(usbDevice,
				connection, UsbConstants.USB_ENDPOINT_XFER_BULK,
				UsbConstants.USB_DIR_OUT, END_ADDRESS_01);
		UsbEndpoint bulkEndpointIn = AndroidUsbUtils.findEndPoint(usbDevice,
				connection, UsbConstants.USB_ENDPOINT_XFER_BULK,
				UsbConstants.USB_DIR_IN, END_ADDRESS_81);

		UsbEndpoint intEndpointOut = AndroidUsbUtils.findEndPoint(usbDevice,
				connection, UsbConstants.USB_ENDPOINT_XFER_BULK,
				UsbConstants.USB_DIR_OUT, END_ADDRESS_03);
		UsbEndpoint intEndpointIn = AndroidUsbUtils.findEndPoint(usbDevice,
				connection, UsbConstants.USB_ENDPOINT_XFER_BULK,
				UsbConstants.USB_DIR_IN, END_ADDRESS_83);
		String checkEndPoint = AndroidUsbUtils.checkEndPoint(bulkEndpointOut,
				bulkEndpointIn, intEndpointOut, intEndpointIn);
		AndroidUsbTransfer androidUsb = null;
		if (!TextUtils.isEmpty(checkEndPoint)) {
			if (connection != null) {
				AndroidUsbUtils.releaseInterface(usbDevice, connection);
				connection.close();
			}
		} else {

			androidUsb = new AndroidUsbTransfer(connection, usbManager,
					usbDevice, bulkEndpointOut, intEndpointOut, intEndpointIn,
					usbHandler);

		}
		return androidUsb;
	}

	public boolean isRun() {
		return !mQuit.get();
	}

	public void start() {
		mWorkExecutor.submit(mWriterRunnable);
	}

	/**
	 * Does not interrupt the worker: it sees the flag at its next check, finishes the loop and
	 * closes the connection on its own thread.
	 */
	public void close() {
		mQuit.set(true);
		mWorkExecutor.shutdown();
	}

	private void release() {
		if (mConnection != null && mUsbDevice != null)
			AndroidUsbUtils.releaseInterface(mUsbDevice, mConnection);

		if (mConnection != null) {
			mConnection.close();
		}
	}

	/**
	 * 发送消息给java层
	 */
	private void sendUnLockScreen(final IUsbData poll) {
		// Message 1 carries the taken item, or null after a timed-out poll, so the Handler gets
		// one per pass even when idle.
		mUsbHandler
				.obtainMessage(1,
						poll).sendToTarget();
		if (poll != null)
			mAllowAdd.set(true);
	}

	/**
	 * A call made while the previous item is still pending is dropped without notice; synchronized
	 * makes the check and the clear one step for concurrent callers.
	 */
	public synchronized void write(final IUsbData usbData) {
		if (mAllowAdd.get()) {
			mAllowAdd.set(false);
			mQueue.add(usbData);
		}
	}

	public void writeControl(final IUsbData usbData) {
		mConntrolQueue.add(usbData);
	}

}
