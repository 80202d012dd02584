/*
 * Shows a camera preview through OpenGL and, in the same draw pass, reads each frame back as YUV
 * for a data stream. Camera frames land in the camera filter's SurfaceTexture, whose
 * frame-available callback requests a render. onDrawFrame draws the camera texture, runs the mixer
 * group whose YUV filter pushes bytes to PipeDataListener, and then draws the same texture to the
 * view. The listener queues those bytes in a FifoList, and DataThread pops them, converts them to
 * NV21 with a timestamp and sends them out through pipeOut. startPreview may be called before the
 * GL surface exists, and the capture then begins on the next onSurfaceChanged.
 */
package m2.szvideo;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.util.AttributeSet;
import android.util.Log;

import com.seu.magicfilter.helper.SavePictureTask;
import com.seu.magicfilter.widget.base.MagicBaseView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import m2.szvideo.filter.FilterRgb2Yuv;
import m2.szvideo.filter.GroupFilter;
import m2.szvideo.filter.NoFilter;
import m2.szvideo.filter.camera.TextureFilter;
import m2.szvideo.filter.utils.MatrixUtils;
import m2.szvideo.jni.JniSzVideo;
import m2.util.FifoItem;
import m2.util.FifoList;
import m2.util.Fun;
import m2.util.Pipe;
import m2.util.RateCal;

public class VideoGLSurfaceView extends MagicBaseView {
	private static final String TAG = "VideoGLSurfaceView";
	/**
	 * One instance per DataThread is reused for every frame it sends; width and height are the
	 * output frame size, swapped against the requested preview size in portrait.
	 */
	public class VideoData extends Pipe.Data {
		public int cameraID;
		public int format;
		public int width;
		public int height;
		public boolean isEnd;
		public long pts;
		public boolean isLandscape;
	};
	private GroupFilter mGroupFilterMixerGpuRead; 
	private TextureFilter mFilterCamera; 
	private SurfaceTexture mSurfaceTexture;
	private NoFilter mFilterShow; 
	private FilterRgb2Yuv mFilterRgb2YuvMixer;
	private VideoCapture mVideoCapture = new VideoCapture();
	/**
	 * Wall-clock milliseconds of the first frame sent; it is set once and never cleared here, so
	 * pts keeps counting from that first frame across a stop and a later start.
	 */
	private long mFrame0Ts;
	
	private int mViewWidth, mViewHeight;
	
	/**
	 * Records that a preview was asked for, even when no surface existed yet to start the capture;
	 * onSurfaceChanged reads it to decide whether to restart.
	 */
	private boolean mIsStartPreview;
	private int mStartPreviewWidth, mStartPreviewHeight;
	private boolean mIsLandscape;
	private int mCameraID;
	
	private RateCal mRateCalYuv = new RateCal();
	private Pipe mPipeOut = new Pipe();
	private PipeDataListener mPipeDataListenerMixer = new PipeDataListener();
	private DataThread mDataThread;
	
	public VideoGLSurfaceView(Context context) {
		super(context);
		initView(context);
	}

	public VideoGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	public VideoCapture videoCapture() {
		return mVideoCapture;
	}
	public Pipe pipeOut() {
		return mPipeOut;
	}
	@Override
	public void savePicture(SavePictureTask savePictureTask) {
	}
	/**
	 * Returns false without changes if a preview is already requested; the arguments are kept so
	 * onSurfaceChanged and switchCamera can restart with them.
	 */
	public synchronized boolean startPreview(boolean isLandscape, int cameraID, int width, int height) {
		if (mIsStartPreview) {
			return false;
		}
		mIsLandscape = isLandscape;
		mCameraID = cameraID;
		mStartPreviewWidth = width;
		mStartPreviewHeight = height;
		
		startPreviewInner();
		
		mIsStartPreview = true;
		Log.i(TAG, "startPreview cameraID="+mCameraID+" width="+width+" height="+height);
		return true;
	}
	private void startPreviewInner() {
		// Does nothing until onSurfaceCreated has supplied the SurfaceTexture, or while the
		// capture is already previewing.
		if (mVideoCapture.isStartPreview() == false && mSurfaceTexture != null) {
			mVideoCapture.startOpen(mCameraID, mStartPreviewWidth, mStartPreviewHeight);		
			if (mIsLandscape) {
				mVideoCapture.setVideoCaptureCameraDisplayOrientation(0);
			} else {
				mVideoCapture.setVideoCaptureCameraDisplayOrientation(90);
			}
			mFilterCamera.setSize(mStartPreviewWidth, mStartPreviewHeight);

			mFilterShow.setSize(mViewWidth, mViewHeight);
			// In portrait the readback works on the rotated frame, so a 1280x720 request gives a
			// 720x1280 mixer, matching the size DataThread puts in VideoData.
			if (mIsLandscape) {
				mGroupFilterMixerGpuRead.setSize(mStartPreviewWidth, mStartPreviewHeight);
			} else {
				mGroupFilterMixerGpuRead.setSize(mStartPreviewHeight, mStartPreviewWidth);
			}

			updateCameraFilterMaxtix();
			updateShowFilterMatrix();
			
			mVideoCapture.setSurfaceTexture(mSurfaceTexture);
			mVideoCapture.startPreview();

			// The thread is built once per start; stopPreview nulls it, so the next start builds
			// one with the current size and orientation.
			if (mDataThread == null) {
    			mDataThread = new DataThread(mPipeDataListenerMixer.mFifoList);
    			mDataThread.mIsRun = true;
    			mDataThread.start();
			}
		}
	}
	public synchronized void stopPreview() {
		mVideoCapture.stop();
		
		// The run flag is cleared and the thread stopped before the queue is emptied, so the
		// thread is no longer popping items while they are cleared.
		if (mDataThread != null) {
			mDataThread.mIsRun = false;
			Fun.stopThread(mDataThread);
			mDataThread = null;
		}
		mPipeDataListenerMixer.mFifoList.clearAllItem();
		
		if (mIsStartPreview) {
			Log.i(TAG, "stopPreview");
			mIsStartPreview = false;
		}
	}
	public RateCal rateCalFrame() {
		return mRateCalYuv;
	}
	/**
	 * Front switches to back, and any other camera ID switches to front; orientation and size
	 * carry over.
	 */
	public synchronized void switchCamera() {
		stopPreview();
		startPreview(mIsLandscape, mCameraID==Camera.CameraInfo.CAMERA_FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT,
				mStartPreviewWidth, mStartPreviewHeight);
	}
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
    	mFilterShow.create();
    	mGroupFilterMixerGpuRead.create();
    	mFilterCamera.create();
    	mSurfaceTexture = mFilterCamera.getTexture();
    	Log.i(TAG, "onSurfaceCreated mSurfaceTexture="+mSurfaceTexture);
    	// Each new camera frame asks the GLSurfaceView for a draw, which runs onDrawFrame on the
    	// GL thread.
    	mSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
			@Override
			public void onFrameAvailable(SurfaceTexture surfaceTexture) {
				requestRender();
			}
		});
	}
    @Override
    public synchronized void onSurfaceChanged(GL10 gl, int width, int height) {
    	super.onSurfaceChanged(gl, width, height);
    	Log.i(TAG, "onSurfaceChanged mSurfaceTexture="+mSurfaceTexture);
    	mViewWidth = width;
    	mViewHeight = height;
    	// A size change restarts a started capture so the filter sizes and matrices pick up the new view
    	// size.
    	boolean isStartPreview = mIsStartPreview;
    	stopPreview();
    	if (isStartPreview) {
    		startPreview(mIsLandscape, mCameraID, mStartPreviewWidth, mStartPreviewHeight);
    	}
    }
	@Override
	public synchronized void onDrawFrame(GL10 gl) {
    	if (mSurfaceTexture == null) {
    		Log.w(TAG, "onDrawFrame SurfaceTexture=null");
    		return;
    	}
    	if (mVideoCapture.isStartPreview() == false) {
    		Log.w(TAG, "onDrawFrame VideoCapture.isStartPreview()=false");
    		return;
    	}
    	// The camera pass draws into the filter's output texture, which both the readback group
    	// and the on-screen pass then read.
    	mFilterCamera.draw();
		int id = mFilterCamera.getOutputTexture();

		mGroupFilterMixerGpuRead.setTextureId(id);
		// Drawing the group runs FilterRgb2Yuv, whose pipe delivers the YUV bytes to
		// PipeDataListener.
		mGroupFilterMixerGpuRead.draw();
		mGroupFilterMixerGpuRead.getOutputTexture();
		
		// Set back to the whole view so the on-screen pass fills it, whatever viewport the earlier
		// passes used.
		GLES20.glViewport(0, 0, mViewWidth, mViewHeight);
		mFilterShow.setTextureId(id);
		mFilterShow.draw();
	}
	private void initView(Context context) {
        mFilterCamera = new TextureFilter(getResources());
        mFilterShow = new NoFilter(getResources());

        mFilterRgb2YuvMixer = new FilterRgb2Yuv(getResources());
        mGroupFilterMixerGpuRead = new GroupFilter(getResources());
        
        mFilterRgb2YuvMixer.pipeOut().addListener(mPipeDataListenerMixer);
        mGroupFilterMixerGpuRead.addFilter(mFilterRgb2YuvMixer);
	}
	/**
	 * Both matrix helpers fit the real camera size into the requested size, starting from
	 * MatrixUtils.getOriginalMatrix; they run after startOpen so the sizes read from VideoCapture
	 * belong to the opened camera.
	 */
	private void updateCameraFilterMaxtix() {
		float[] OM = MatrixUtils.getOriginalMatrix();
		MatrixUtils.getMatrix(OM, 1, mVideoCapture.realVideoWidth(), mVideoCapture.realVideoHeight(), mVideoCapture.videoWidth(),
				mVideoCapture.videoHeight());
		mFilterCamera.setMatrix(OM);
	}
	private void updateShowFilterMatrix() {
		float[] OM = MatrixUtils.getOriginalMatrix();
		MatrixUtils.getMatrix(OM, 1, mVideoCapture.realVideoWidth(), mVideoCapture.realVideoHeight(), mVideoCapture.videoWidth(),
				mVideoCapture.videoHeight());
		mFilterShow.setMatrix(OM);
	}
	private class PipeDataListener implements Pipe.DataListener {
		/**
		 * Built with 3 slots, it sits between the GL thread and DataThread; when pushBegin gives
		 * no item the frame is dropped rather than blocking the draw.
		 */
		private FifoList mFifoList = new FifoList(3);
		@Override
		public void onData(Pipe from, Pipe.Data data) {
			// Frames are queued only from the YUV filter and only while the capture is previewing,
			// so draws that run after a stop add nothing.
			if (from == mFilterRgb2YuvMixer.pipeOut() && mVideoCapture.isStartPreview()) {
				FilterRgb2Yuv.VideoData viData = (FilterRgb2Yuv.VideoData)data;
				if (viData == null) {
					return;
				}
				FifoItem item = mFifoList.pushBegin();
				if (item != null) {
					// The bytes are copied into the slot along with their size, so DataThread can
					// convert them on its own thread.
					item.copy(data.data, data.dataLen);
					item.setIntValue("width", viData.width);
					item.setIntValue("height", viData.height);
					mFifoList.pushEnd(item);
				}
			}
		}
	};
	
	private class DataThread extends Thread {
		private VideoData mVideoData = new VideoData();
		private volatile boolean mIsRun;
		private byte[] mRotateData;
		private FifoList mFifoList; 
		private DataThread(FifoList fifoList) {
			mVideoData.cameraID = mCameraID;
			mVideoData.format = ImageFormat.NV21;
			mVideoData.isLandscape = mIsLandscape;
			mFifoList = fifoList;
			if (mIsLandscape) {
				mVideoData.width = mStartPreviewWidth;
				mVideoData.height = mStartPreviewHeight;
			} else {
				mVideoData.width = mStartPreviewHeight;
				mVideoData.height = mStartPreviewWidth;
				mRotateData = new byte[mStartPreviewWidth*mStartPreviewHeight*3/2];
			}
		}
		@Override
		public void run() {
			// NV21 takes 12 bits per pixel: a 720x1280 frame needs 720*1280*3/2 = 1,382,400 bytes.
			// This array is reused for every frame, so pipeOut listeners must copy any data they
			// keep past notify.
			byte[] nv21Data = new byte[mVideoData.width*mVideoData.height*3/2];
			mVideoData.isEnd = false;
			mVideoData.data = nv21Data;
			mVideoData.dataLen = nv21Data.length;
			while (mIsRun) {
				FifoItem item = mFifoList.popBegin();
				if (item == null) {
					// An empty queue counts as zero frames for the rate, then the loop waits 40 ms
					// before polling again.
					mRateCalYuv.cal(0);
					Fun.sleep(40);
					continue;
				}
				int width = item.getIntValue("width"), height = item.getIntValue("height");
				// Conversion uses the size the YUV filter reported with the item.
				JniSzVideo.yuv2nv21(item.data(), nv21Data, width, height);
				mRateCalYuv.cal(1);
				long curTs = System.currentTimeMillis();
				if (mFrame0Ts==0) {
					mFrame0Ts = curTs;
				}
				mVideoData.pts = curTs - mFrame0Ts;
	            mPipeOut.notify(mVideoData);
				// The slot is released only after sending, freeing room for the next drawn frame.
				mFifoList.popEnd(item);
				Fun.sleep(1);
			}
			// Once the loop ends, one last VideoData with isEnd true and no data tells listeners
			// the stream has stopped.
			mVideoData.data = null;
			mVideoData.dataLen = 0;
			mVideoData.isEnd = true;
			mPipeOut.notify(mVideoData);
		}
		private byte[] rotateNv21(byte[] nv21Data, int width, int height) {
			if (mIsLandscape) {
				return nv21Data;
			} 
			JniSzVideo.rotateNv21(90, false, nv21Data, mRotateData, width, height);
			return mRotateData;
		}
	}
}
