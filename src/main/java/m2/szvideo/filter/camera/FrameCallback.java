package m2.szvideo.filter.camera;

/* FrameCallback: callback for one frame of camera data
   onFrame(byte[],long)
*/

public interface FrameCallback {
    /**
     * Called once per frame with the raw bytes and their timestamp.
     */
    void onFrame(byte[] data, long timestamp);
}
