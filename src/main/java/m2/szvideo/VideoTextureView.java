/*
 * Shows a camera preview on a TextureView and sends the raw bytes of each preview frame out
 * through pipeOut. The camera preview callback copies frames into a FifoList built with 3 slots,
 * stamping each with the current time in milliseconds. DataThread pops them, sets pts relative to
 * the first frame of its run and notifies listeners. startPreview and onSurfaceTextureAvailable
 * can come in either order: whichever runs second attaches the preview callback and the surface
 * and starts the preview.
 */
package m2.szvideo;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.TextureView;

import m2.util.FifoItem;
import m2.util.FifoList;
import m2.util.Fun;
import m2.util.Pipe;
import m2.util.RateCal;

public class VideoTextureView extends TextureView {
    private VideoCapture mVideoCapture = new VideoCapture();
	private boolean mCameraIsOpen;
	private SurfaceTexture mSurfaceTexture;
	private VideoData mVideoData = new VideoData();
	private Pipe mPipeOut = new Pipe();
	private DataThread mDataThread;
	private FifoList mFifoList = new FifoList(3);
	private RateCal mRateCalFrame = new RateCal();
	
    public VideoTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(mListener);
    }

    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(mListener);
    }

    public VideoTextureView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(mListener);
    }
	/**
	 * Returns false while the camera is open. Display orientation is fixed at 90 degrees, and the
	 * requested size is stored in the shared VideoData.
	 */
	public boolean startPreview(int cameraID, int width, int height) {
		if (mCameraIsOpen) {
			return false;
		}
		
		mVideoData.cameraID = cameraID;
		mVideoData.width = width;
		mVideoData.height = height;
		
		mVideoCapture.startOpen(cameraID, width, height);
		mVideoCapture.camera().setDisplayOrientation(90);
		
		mDataThread = new DataThread();
		mDataThread.start();

		if (mSurfaceTexture != null) {
			mVideoCapture.setPreviewCallBack(mPreviewCallBack);
			mVideoCapture.setSurfaceTexture(mSurfaceTexture);
			mVideoCapture.startPreview();
		}
		mCameraIsOpen = true;
		return true;
	}
	/**
	 * The capture stops before the thread, and the queue is cleared last so no filled slot is left
	 * for the next start.
	 */
	public void stopPreview() {
		mVideoCapture.stopPreview();
		mVideoCapture.stop();
		if (mDataThread != null) {
			mDataThread.mIsRun = false;
			Fun.stopThread(mDataThread);
			mDataThread = null;
		}
		mFifoList.clearAllItem();
		mCameraIsOpen = false;
	}
	public boolean switchCamera() {
		stopPreview();
		// Camera 0 switches to 1 and any other ID to 0, keeping the size.
		return startPreview(mVideoData.cameraID==0?1:0, mVideoData.width, mVideoData.height);
	}
	public Pipe pipeOut() {
		return mPipeOut;
	}
	public RateCal rateCalFrame() {
		return mRateCalFrame;
	}
	private SurfaceTextureListener mListener = new SurfaceTextureListener() {
		@Override
		public void onSurfaceTextureUpdated(SurfaceTexture surface) {
			// Also assigned on every frame update, keeping the field on the current surface.
			mSurfaceTexture = surface;
		}
		
		@Override
		public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
				int height) {
		}
		
		@Override
		public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
			stopPreview();
			// Returning true lets the TextureView release the SurfaceTexture once the camera has
			// been stopped.
			return true;
		}
		
		@Override
		public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
			mSurfaceTexture = surface;
            if (mCameraIsOpen) {
				mVideoCapture.setPreviewCallBack(mPreviewCallBack);
				mVideoCapture.setSurfaceTexture(mSurfaceTexture);
				mVideoCapture.startPreview();
            }
		}
	};
	public class VideoData extends Pipe.Data {
		public int cameraID;
		public int format = ImageFormat.NV21;
		public int width;
		public int height;
		public long pts;
		/**
		 * Lives in the view's single VideoData, so it keeps rising across stops, starts and camera
		 * switches.
		 */
		public long frameCount;
	};
	private Camera.PreviewCallback mPreviewCallBack = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			FifoItem item = mFifoList.pushBegin();
			if (item != null) {
				item.copy(data, data.length);
				// The timestamp is stored in milliseconds, as the encoders and senders take it.
				item.setLongValue("pts", System.currentTimeMillis());
				mFifoList.pushEnd(item);
			}
			// The array goes back to the camera after its bytes are copied, so the camera can fill
			// it again; a frame dropped for lack of a slot still returns its buffer.
			mVideoCapture.camera().addCallbackBuffer(data);
		}
	};
	private class DataThread extends Thread {
		private volatile boolean mIsRun = true;
		/**
		 * Held per thread, so each start measures pts from its own first frame.
		 */
		private long mFrame0Pts;
		@Override
		public void run() {
			while (mIsRun) {
				FifoItem item = mFifoList.popBegin();
				if (item == null) {
					mRateCalFrame.cal(0);
					Fun.sleep(40);
					continue;
				}
				mRateCalFrame.cal(1);
				long pts = item.getLongValue("pts");
				// data points into the queue slot, which is released right after notify, so
				// listeners must copy any bytes they keep.
				mVideoData.data = item.data();
				mVideoData.dataLen = item.dataLen();
				mVideoData.frameCount++;
				if (mFrame0Pts == 0) {
					mFrame0Pts = pts;
				}
				mVideoData.pts = pts-mFrame0Pts;
	            mPipeOut.notify(mVideoData);
				mFifoList.popEnd(item);
			}
		}
	};
};
