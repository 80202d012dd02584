/*
 * Decodes H.264 or H.265 frames onto a SurfaceHolder's surface with MediaCodec, running the codec
 * on its own thread. start parses the first frame for parameter-set NAL units to use as
 * codec-specific data, then launches DecoderThread. pushVideo copies each later frame, with its
 * millisecond timestamp, into that thread's FIFO. The thread pops frames, lets DecoderTimeCtrl
 * pace them by timestamp, feeds input buffers and drains output buffers straight to the surface,
 * counting rendered frames in RateCal. start, stop and pushVideo synchronize on the decoder
 * object, and stop clears the run flag before stopping the thread.
 */
package m2.szvideo;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import m2.szvideo.jni.JniVideoNalu;
import m2.util.FifoItem;
import m2.util.FifoList;
import m2.util.Fun;
import m2.util.RateCal;

public class VideoDecoder 
{
	private static String TAG = "VideoDecoder";
	
	//field
	private MediaCodec 		 mMediaCodec;
	private DecoderThread    mDecoderThread;
	private boolean          mIsStart;
	/**
	 * MIME types passed to MediaCodec.createDecoderByType and MediaFormat.createVideoFormat.
	 */
	private String			 MIME_TYPE_H264 = "video/avc"; 
	private String           MIME_TYPE_H265 = "video/hevc"; 
	
	//codec specific data
	private byte[]			mVideoCSD0;
	private byte[]			mVideoCSD1;
	
	private DecoderTimeCtrl mDecoderTimeCtrl = new DecoderTimeCtrl();
	
	//rate calculator
	private RateCal mRateCalFrame = new RateCal();
	
	/**
	 * video_frame must contain the parameter-set NAL units, because initCSD needs them before any
	 * thread is created. A second start while running, a null holder, or missing units each return
	 * false with no thread started.
	 */
	public boolean start(SurfaceHolder surfaceHolder, boolean is_h265, byte[] video_frame, int video_frame_len)
	{
		synchronized(this)
		{
			if (mIsStart) 
			{
				Log.i(TAG, "start failed, is started");
				return false;
			}
			
			if (surfaceHolder == null)
			{
				Log.i(TAG, "start failed, surfaceHolder=null");
				return false;
			}
	
			if (!initCSD(is_h265, video_frame, video_frame_len)) {
				return false;
			}
			
			mDecoderThread = new DecoderThread(is_h265, surfaceHolder);
			mDecoderThread.start();
			
			Log.i(TAG, "start OK" + ", isH265=" + String.valueOf(is_h265)); 
			mIsStart = true;
			return true;
		}
	}
	
	public void stop()
	{
		synchronized(this)
		{
			if (mDecoderThread != null) 
			{
				// Clearing the flag first lets doFrame and doOutputFrame leave their loops before
				// the thread is stopped.
				mDecoderThread.mIsRun = false;
				Fun.stopThread(mDecoderThread);
				mDecoderThread = null;
			}
			
			mVideoCSD0 = null;
			mVideoCSD1 = null;
			
			if (mIsStart)
			{
				Log.i(TAG, "stop OK");
				mIsStart = false;
			}
		}
	}
	
	public boolean isStart(){
		 return mIsStart;
	}
	
	public DecoderTimeCtrl decoderTimeCtrl() { return mDecoderTimeCtrl; }
	
	public long          rateCalFrame()     { return mRateCalFrame.rate(); }
	
	//set the video frame
	public boolean pushVideo(byte[]video_frame, int video_frame_len, boolean is_key, long pts_ms) 
	{
		synchronized(this) 
		{
			if (!mIsStart) 
			{
				return false;
			}
			
			
			//叠加buffer，不能每次都new byte序列
			FifoItem item = mDecoderThread.mFifoList.pushBegin();
			
			if(item == null)
			{
				Log.w(TAG, "pushVideo failed item=null");
				return false;
			}
			
			mDecoderTimeCtrl.setLastPts(pts_ms);
			
			item.copy(video_frame, video_frame_len);
			item.setLongValue("0", pts_ms);
			
			mDecoderThread.mFifoList.pushEnd(item);
			
			return true;
		}
	}

	private boolean initCSD(boolean isH265, byte[] nal_data, int nal_data_len) 
    {   
		mVideoCSD0 = null;
		mVideoCSD1 = null;
		NativeListener nativeListener = new NativeListener();
		// Both fields are tested right after parser returns, so this relies on onNalu being called
		// during the parse.
		JniVideoNalu.parser(nal_data, nal_data_len, nativeListener);
		
		return (mVideoCSD0 != null) && (mVideoCSD1 != null);
    }
    

    private class NativeListener implements JniVideoNalu.ParserListener
    {
		@Override
		public void onNalu(int nalu_type, byte[] nal_data, int nal_data_len) 
		{
			switch (nalu_type)
			{
			// When a type appears more than once, the last copy is kept.
			case 7://SPS
				mVideoCSD0 = new byte[nal_data_len];
				System.arraycopy(nal_data, 0, mVideoCSD0, 0, nal_data_len);
				break;
			case 8: //PPS
				mVideoCSD1 = new byte[nal_data_len];
				System.arraycopy(nal_data, 0, mVideoCSD1, 0, nal_data_len);
				break;
			}
		}
    }
	
    
	//
	// Decoder Thread
	//
	private class DecoderThread extends Thread
	{
		private boolean     	  mIsH265;
		private SurfaceHolder     mSurfaceHolder;
		private volatile boolean  mIsRun = true;
		/**
		 * Holds frames between pushVideo and the decoding loop; it is constructed with 50.
		 */
		private FifoList 		  mFifoList = new FifoList(50);
		private ByteBuffer     	  []mInputBuffers;
		
		MediaCodec.BufferInfo	  mBufferInfo = new MediaCodec.BufferInfo();
		private String			  mMimeType;
		
		private DecoderThread(boolean is_h265, SurfaceHolder surface_holder) 
		{
			mIsH265        = is_h265;
			mSurfaceHolder = surface_holder;
		}
    
		@Override
        public void run() 
        {
			//startCodec
			try 
			{
				if (startCodec()) 
				{
					doFrame();
				}
				// The codec is stopped whether or not doFrame ran; the release below covers an
				// IllegalStateException thrown before stopCodec could finish.
				stopCodec();
			} catch (IllegalStateException e) 
			{
				e.printStackTrace();
			}
			
			if (mMediaCodec != null) 
			{
				mMediaCodec.release();
				mMediaCodec = null;
			}
				
		}
        
        private boolean startCodec() 
        {
        	try 
				{
				
					mMimeType      = mIsH265 ? MIME_TYPE_H265 : MIME_TYPE_H264;
					mMediaCodec = MediaCodec.createDecoderByType(mMimeType);
					
					// The surface frame's current size is used as the format's width and height.
					MediaFormat mediaFormat = MediaFormat.createVideoFormat(mMimeType, mSurfaceHolder.getSurfaceFrame().width(),mSurfaceHolder.getSurfaceFrame().height() );
				    // 设置 csd-0 参数
					mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(mVideoCSD0));
					// 设置 csd-1 参数
					if (!mIsH265) {
					    mediaFormat.setByteBuffer("csd-1", ByteBuffer.wrap(mVideoCSD1));
					}
					
					mMediaCodec.configure(mediaFormat, mSurfaceHolder.getSurface(), null, 0);
					mMediaCodec.start();
					mInputBuffers = mMediaCodec.getInputBuffers();

					Log.i(TAG, "startCodec OK" + " isH265=" + mIsH265);
					return true;
				}
				catch (IOException e) 
				{
					e.printStackTrace();
					Log.e(TAG, "startCodec failed" + " isH265=" + mIsH265);
				}
				
				return false;
				
			
        
		}
        
        private void stopCodec()
        {
        	if (mMediaCodec != null)
        	{
        		mMediaCodec.stop();
        		mMediaCodec.release();
        		mMediaCodec = null;
        	}
        	
        	mInputBuffers = null;
        }
        
        //do decoder frame loop
        private void doFrame() 
        {
        	while(mIsRun)
        	{
        		FifoItem item = mFifoList.popBegin();
        		if (item == null)
        		{
        			// With nothing queued, the loop sleeps 40 ms (about 25 checks per second) and
        			// records zero frames in the rate calculator.
        			Fun.sleep(40); //25fps
        			mRateCalFrame.cal(0);
        			continue;
        		}
        		
        		
        		long pts = item.getLongValue("0");
        		mDecoderTimeCtrl.waitDecode( pts);
        		
        		
        		//input
        		while (mIsRun && !doInputFrame(item.data(), item.dataLen(), pts))
        		{
        			doOutputFrame();
        		}
        		// The item goes back to the FIFO only after doInputFrame has copied its data into
        		// the codec.
        		mFifoList.popEnd(item);
        		
        		
        		
        		//output
        		doOutputFrame();
        	}
        	
        }
        
        private boolean doInputFrame(byte[] frame_data, int frame_len, long pts)
        {
        	// A timeout of 0 makes this non-blocking; a negative index gives false so doFrame
        	// retries. When the index is -3, which the code labels a buffers-changed signal, the
        	// input array is fetched again.
        	int input_buf_index = mMediaCodec.dequeueInputBuffer(0);
			
			if (input_buf_index < 0)
			{
				Log.w(TAG, "doInputFrame dequeueInputBuffer()=" + input_buf_index );
				switch(input_buf_index)
				{
				case -3:	//INFO_OUTPUT_BUFFERS_CHANGED
					mInputBuffers = mMediaCodec.getInputBuffers();
					break;
				default:
					break;
				}
				
				return false;
			}
			 
			ByteBuffer inputBuffer = mInputBuffers[input_buf_index];
			((Buffer) inputBuffer).clear();
			// A frame larger than the buffer is dropped: an empty buffer carrying its timestamp is
			// queued, and true is returned so the loop moves on.
			if (frame_len > inputBuffer.capacity())
			{
				Log.w(TAG, "doInputFrame frame_len=" + frame_len + " capacity=" + inputBuffer.capacity());
				mMediaCodec.queueInputBuffer(input_buf_index, 0, 0, pts*1000, 0);
				return true;
			}
			inputBuffer.put(frame_data, 0, frame_len);
	
			// MediaCodec timestamps are in microseconds, so 40 ms becomes 40000.
			mMediaCodec.queueInputBuffer(input_buf_index, 0, frame_len, pts*1000, 0);//解码器时间戳微妙为单位
			
			return true;
        }
        
        private void doOutputFrame()
        {
        	int frame_num = 0;
        	while(mIsRun)
        	{
        		// Each available output buffer is released with render true, which draws it to the
        		// surface. The first negative index ends the pass, and the number of frames
        		// released goes to the rate calculator.
        		int output_buf_index = mMediaCodec.dequeueOutputBuffer(mBufferInfo, 0);
        		
        		if (output_buf_index < 0) //-1,/-3
	        	{
        			switch(output_buf_index)
    				{
        			case -1:	//try again
        			case -3:	//INFO_OUTPUT_BUFFERS_CHANGED
        				break;
        			default:
        				Log.w(TAG, "doOutputFrame dequeueOutputBuffer()=" + output_buf_index );
        				break;
    				}
        			break;
	        	}
        		
        		mMediaCodec.releaseOutputBuffer(output_buf_index, true);
        		++frame_num;
        	}
        	
        	mRateCalFrame.cal(frame_num);
        }
        
       
	};
};
