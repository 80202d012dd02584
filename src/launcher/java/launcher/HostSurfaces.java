package launcher;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's surfaces: like Android, once a SurfaceView is shown in a window its surface is created and the
 * holder's callbacks hear of it, with a surface of the view's size (Robolectric never calls them). Not for a
 * GLSurfaceView: the host has no GL.
 */
public final class HostSurfaces {
    private static final Set<SurfaceView> CREATED = Collections.newSetFromMap(new WeakHashMap<>());

    private HostSurfaces() {
    }

    /** Creates the surfaces of the SurfaceViews shown under root that have none yet. */
    public static void create(View root) {
        if (root instanceof SurfaceView && !(root instanceof GLSurfaceView) && root.isShown() && CREATED.add((SurfaceView) root)) {
            Rect frame = new Rect(0, 0, root.getWidth(), root.getHeight());
            Surface surface = new Surface(new SurfaceTexture(0));
            SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
                @Override
                public Rect getSurfaceFrame() {
                    return frame;
                }

                @Override
                public Surface getSurface() {
                    return surface;
                }
            };
            for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf((SurfaceView) root).getFakeSurfaceHolder().getCallbacks())) {
                callback.surfaceCreated(holder);
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                create(((ViewGroup) root).getChildAt(i));
            }
        }
    }
}
