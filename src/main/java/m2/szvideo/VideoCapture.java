/*
 * Wraps an android.hardware.Camera for NV21 video capture in two stages. startOpen clamps the
 * camera index, opens the device, picks a preview size, and applies format and focus settings.
 * startPreview then attaches the stored SurfaceTexture and PreviewCallback and starts frames
 * flowing. Two flags, mIsStartOpen and mIsStartPreview, make repeated start calls return false,
 * while the stop methods can run at any time. stop undoes the stages in reverse order, stopping
 * the preview while mCamera is still set. Requested id and size are kept beside the values
 * actually chosen, and focus, flash and orientation can be changed while the camera is open.
 */
package m2.szvideo;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.util.Log;

import java.util.List;

public class VideoCapture implements Camera.AutoFocusCallback 
{   
	private final String TAG = "VideoCapture";
	
	//camera
	private Camera mCamera;
	/**
	 * True only between a successful startOpen and the next stopOpen; while it is set, startOpen
	 * does nothing and returns false.
	 */
	private boolean mIsStartOpen;
	private boolean mIsStartPreview;

	//statistics
	private long mCaptureStartTime;
	private long mCaptureFrameCount;
	
	//requested camera id, video width height and the ones actually used
	private int mCameraID;
	private int mVideoWidth;
	private int mVideoHeight;
	/**
	 * Values actually applied: the camera index after clamping and the preview size chosen by
	 * adjustWidthHeight. The requested values above are stored only once an open succeeds.
	 */
	private int mRealCameraID;
    private int mRealVideoWidth;
    private int mRealVideoHeight;
    
    //start preview items
    private SurfaceTexture mSurfaceTexture;
    private PreviewCallback mPreviewCallBack;

    @Override
    protected void finalize()
    {
		// Releases the camera if the object is collected without stop having been called.
		stop();
    }

    public Camera        		camera()                    { return mCamera; }
    public long 		  		getCaptureStartTime()       { return mCaptureStartTime; }
	public long 		  		getCaptureFrameCount()      { return mCaptureFrameCount; }

    public void stop() 
    {
    	// The preview must stop before release, because stopPreview only touches the camera while
    	// mCamera is still non-null.
    	stopPreview();
    	stopOpen();
    }
    /**
     * Returns false at once, changing nothing, when already open. Any failure or exception along
     * the way falls through to stopOpen, which releases a camera that was already opened, so a
     * false return leaves no camera held.
     */
    public boolean startOpen(int camera_id, int width, int height)
    {
    	//open
    	if (!mIsStartOpen) 
        {
    		try 
    		{
    			if (adjustCameraID(camera_id)) 
    			{
	            	mCamera = Camera.open(mRealCameraID); 
	            	
	            	if (mCamera != null) 
	                {
	            		Parameters caParam = mCamera.getParameters();
	        			// Logs the driver's current values and supported lists before any setting
	        			// is changed.
	        			dump(caParam);
	    				
	    				if (adjustWidthHeight(caParam, width, height)) 
	    				{
		    				// NV21 is fixed here, so preview callbacks receive NV21 byte arrays.
		    				caParam.setPreviewFormat(ImageFormat.NV21);
		    		        //set auto focus
		    		        List focusModes = caParam.getSupportedFocusModes();
		    		        // Continuous video focus is applied only when the device lists it;
		    		        // otherwise the driver's current focus mode stays.
		    		        if (focusModes.contains(Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
		    		        {
		    		        	caParam.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
		    		        }
		    		        mCamera.setParameters(caParam);
		    		        
		    		        // The start time and the zeroed frame count are recorded only on the
		    		        // success path.
		    		        mCaptureStartTime  = System.currentTimeMillis();
		    	        	mCaptureFrameCount = 0;
		    	        	mCameraID          = camera_id;
		    				mVideoWidth        = width;
		    				mVideoHeight       = height;
		    				mIsStartOpen       = true;
		    				
		    				Log.d(TAG, "startOpen OK,  cameraID=" + String.valueOf(mCameraID) + " width=" + String.valueOf(mVideoWidth) + " height=" + String.valueOf(mVideoHeight) + " realCameraID=" + String.valueOf(mRealCameraID) + " realWidth=" + String.valueOf(mRealVideoWidth) + " realHeight=" + String.valueOf(mRealVideoHeight) );
		    		        
		    				return true;
	    				}
	                }
    			}
    		}
    		catch (Exception e) 
            {
    			e.printStackTrace();
            }
    		
    		stopOpen(); 
        	// On failure the requested fields still show the values from the last successful open,
        	// since they are assigned only on the success path.
        	Log.d(TAG, "startOpen failed,  cameraID=" + String.valueOf(mCameraID) + " width=" + String.valueOf(mVideoWidth) + " height=" + String.valueOf(mVideoHeight) + " realCameraID=" + String.valueOf(mRealCameraID) + " realWidth=" + String.valueOf(mRealVideoWidth) + " realHeight=" + String.valueOf(mRealVideoHeight) );

		}
    
    	return false;
    }
    public void stopOpen() 
    {
    	// Can be called when nothing is open; it only logs when it is undoing a successful open.
    	if (mCamera != null) 
        {
            mCamera.release();
            mCamera = null;
        }

    	if (mIsStartOpen){
    		Log.d(TAG, "stopOpen");
    	}
    	mIsStartOpen           = false;
    }

    public boolean isStartOpen()
    {
    	return mIsStartOpen;
    }
    
    //
    //setPreviewTexture  //setPreviewCallback //setPreviewDisplay
    //
    public void setSurfaceTexture(SurfaceTexture surface_texture) { mSurfaceTexture = surface_texture; }
    public SurfaceTexture getSurfaceTexture() { return mSurfaceTexture; }
    public void setPreviewCallBack(PreviewCallback preview_call_back) { mPreviewCallBack = preview_call_back; }
    
    public boolean startPreview()
    {
        // Requires an open camera and no running preview; otherwise it returns false without
        // touching the camera.
        if (mCamera != null && !mIsStartPreview)
        {
        	try
        	{
    	    	mCamera.setPreviewTexture ( mSurfaceTexture );
    	    	mCamera.setPreviewCallback ( mPreviewCallBack );
    	    	mCamera.startPreview();
    	    	mIsStartPreview = true;
    	    	Log.d(TAG, "startPreview");
    	    	return true;
        	}
        	catch (Exception e)
        	{
        		Log.d(TAG, "startPreview failed");
        		e.printStackTrace();
        		// Any exception while attaching or starting is rolled back through stopPreview, so
        		// the preview flag stays false.
        		stopPreview();
        	}
        }
        
        return false;
    }
    
    public void stopPreview()
    {
    	 if (mCamera != null)
         {
    		 mCamera.stopPreview();
			 // The callback is detached after stopping, so no further frames are delivered to it.
			 mCamera.setPreviewCallback(null);
         }
    	 if (mIsStartPreview){
    		 Log.d(TAG, "stopPreview");
    	 }
         mIsStartPreview = false;
       
    }

    public boolean isStartPreview()
    {
    	return mIsStartPreview;
    }
    
    //
    //requested camera id, video width height
    //
    public int cameraID()   { return mCameraID; }
	public int videoWidth() { return mVideoWidth; }
	public int videoHeight(){ return mVideoHeight; }

	//
	//return actually camera id, video width height from camera
	//
	public int realCameraID()   { return mRealCameraID; }
    public int realVideoWidth() { return mRealVideoWidth; }
    public int realVideoHeight(){ return mRealVideoHeight; }
	
	//
	//display orientation
	//
    public boolean setVideoCaptureCameraDisplayOrientation(int sensor_adjust_ori) 
    {
		if (mCamera != null) 
	    {
			try {
				mCamera.setDisplayOrientation(sensor_adjust_ori);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
        
	    return false;
	}

	public void updateCameraDisplayOrientation(int sensor_adjust_ori) 
	{
		
	}

	//
	//focus
	//
	public void setCameraAutoFocus(boolean is_auto_focus_support) 
	{
		if(mCamera != null) 
		{
		 	if(is_auto_focus_support) {
		 		// true starts a single focus pass that reports to onAutoFocus below; false cancels
		 		// any pass in progress.
		 		mCamera.autoFocus(this);
		 	} else {
		 		mCamera.cancelAutoFocus();
		 	}
		}
	}
	
	@Override
	public void onAutoFocus(boolean success, Camera camera) 
	{
	}
	
	public void updateFocusMode(String mode) 
	{
		if(mCamera == null) {
			return;
		}
		
		Parameters param = mCamera.getParameters();

		// focus mode
		List<String> focus_modes = param.getSupportedFocusModes();
	
		// A mode the device does not list is ignored without error, and an exception from
		// setParameters is only printed.
		if (focus_modes.contains(mode)) 
		{
			try {
				param.setFocusMode(mode);
				mCamera.setParameters(param);
			}catch (Exception e) {

				e.printStackTrace();
			}
		}
	}
	
	
	//updateFlashMode and getFlashMode
	public boolean updateFlashMode(String modeStr)
	{
		// Returns false only when no camera is open.
		if(mCamera == null) {

			return false;
		}
		

		
		try {
            Camera.Parameters cameraParameters = mCamera.getParameters();

            // 设置闪光灯参数
            cameraParameters.setFlashMode( modeStr );

            mCamera.setParameters(cameraParameters);

        } catch (Exception e) {
        	

            e.printStackTrace();
        }
		
		return true;
	}
	
	public String getFlashMode()
	{
		// Returns null when no camera is open; otherwise returns whatever the current parameters
		// report.
		if (mCamera == null)
			return null;
		
		Parameters param = mCamera.getParameters();
		String flash_mode = param.getFlashMode();
		return flash_mode;
	}
	 
	public void dump()
	{
		if (mCamera != null){
			Parameters parameters = mCamera.getParameters();
			dump(parameters);
		}
		
	}

	/**
	 * Indices past the end are clamped to the last camera: with 2 cameras, a request for id 5
	 * opens id 1. Returns false only when the device reports no cameras.
	 */
	private boolean adjustCameraID(int camera_id)
	{   
		int n = Camera.getNumberOfCameras();
		if (n == 0) {
			return false;
		}
		
		//check camera index
		if (camera_id > (n - 1)) {
			mRealCameraID = n - 1;
		} else {
			mRealCameraID = camera_id;
		}
		
		return true;
	}
	
	/**
	 * Keeps the supported size with the smallest area whose width and height both reach the
	 * request, and the first of equal areas wins. For a 640x480 request with 1280x720, 800x600 and
	 * 640x480 listed, 1280x720 is taken first, 800x600 replaces it (480000 < 921600), and 640x480
	 * replaces that (307200). If nothing covers the request, the false return makes startOpen
	 * fail.
	 */
	private boolean adjustWidthHeight(Camera.Parameters caParam, int width, int height) 
	{
		//pick the smallest preview size not below the requested size
		List<Size> sizes = caParam.getSupportedPreviewSizes();
	    
	    Size size_adjust = null;
	    for(Size tmp : sizes) 
		{
	    	if (tmp.width < width || tmp.height < height ) {
	    		continue;
	    	}
	    	if ((tmp.width < width) || (tmp.height < height)) {
	    		 continue;
	    	}
	    	
	    	if (size_adjust == null)  {
	    		size_adjust = tmp;
	    	}else  {
	    		int tmp_wxh  = tmp.width * tmp.height;
	    		int adj_wxh  = size_adjust.width * size_adjust.height;
	    		if (tmp_wxh < adj_wxh){
	    			size_adjust = tmp;
	    		}
	    	}
	     }
	    
	    if (size_adjust == null) {
	    	return false;
	    }
	    
	    mRealVideoWidth  = size_adjust.width;
	    mRealVideoHeight = size_adjust.height;
	    caParam.setPreviewSize(size_adjust.width, size_adjust.height);
	    return true;
	}
	
	/**
	 * Writes four log lines, each giving the current value in brackets followed by the supported
	 * list, for example "[640x480] 1280x720, 640x480, " for preview size. The other three lines
	 * cover preview format, fps range and focus mode.
	 */
	private void dump(Camera.Parameters parameters) 
	{
		if (parameters == null) {
			return;
		}
		String tmp_string;
		String any_tmp_string;
	    
		//preview size
		any_tmp_string = new String();
		Size size = parameters.getPreviewSize();
		tmp_string = any_tmp_string + "[" + size.width + "x" + size.height + "] ";
	    List<Size> sizes = parameters.getSupportedPreviewSizes();
	    for(Size s : sizes) {
	        tmp_string = tmp_string + s.width + "x" + s.height + ", ";
	    }
	    Log.i("Camera preview size", tmp_string);
	    
	    
	    //preview format
	    any_tmp_string        = new String();
	    int format = parameters.getPreviewFormat();
	    tmp_string = any_tmp_string + "[" + format + "] ";
        List<Integer> formats = parameters.getSupportedPreviewFormats();
	    for (Integer sizeItem : formats) {
	        tmp_string = tmp_string +  sizeItem + ", ";
	    }
	    Log.i("Camera format", tmp_string);
	    
	    
	    //frame rate
	    any_tmp_string        = new String();
	    int[] range2 = new int[2];
	    parameters.getPreviewFpsRange(range2);
	    tmp_string = any_tmp_string + "[" +  range2[0] + "-" + range2[1] + "] ";
       	List<int []> ranges = parameters.getSupportedPreviewFpsRange();
        for(int []fps_range : ranges) {
            tmp_string = tmp_string +  fps_range[0] + "-" + fps_range[1] + ", ";
        }
	    Log.i("Camera frame rate", tmp_string);
	   
	    
	    //focus mode
	    any_tmp_string        = new String();
        tmp_string = any_tmp_string + "[" + parameters.getFocusMode() + "] ";
		List<String> fosusmodes = parameters.getSupportedFocusModes();
	    for(String mode : fosusmodes) {
	    	tmp_string += (mode + ", ");
	    }
	    Log.i("Camera focus mode", tmp_string);
	    
	}

}
