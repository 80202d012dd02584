/*
 * Adds an onDestroy hook to the GLSurfaceView.Renderer callbacks for implementers.
 */
package m2.szvideo.filter.camera;

import android.opengl.GLSurfaceView;

public interface Renderer extends GLSurfaceView.Renderer {
    void onDestroy();
}
