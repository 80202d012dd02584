package launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowNativeSurface;
import org.robolectric.shadows.ShadowSurface;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The host's surfaces: like Android, once a SurfaceView is shown in a window its surface is created and the
 * holder's callbacks hear of it, with a surface of the view's size (Robolectric never calls them). Not for a
 * GLSurfaceView: the host has no GL. A shown TextureView gets its SurfaceTexture, of the view's size, when it is
 * laid out or drawn, and its listener hears of it; what is drawn on a Surface made on it is what the view draws
 * (black before the first frame), as a frame drawn on a host ImageReader's surface is what the reader takes
 * (HostSurface, native graphics).
 */
public final class HostSurfaces {
    private static final Set<SurfaceView> CREATED = Collections.newSetFromMap(new WeakHashMap<>());
    /** The buffer of each SurfaceTexture a TextureView got here. */
    private static final Map<SurfaceTexture, Bitmap> BUFFERS = Collections.synchronizedMap(new WeakHashMap<>());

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

    /** A shown TextureView of some size without a SurfaceTexture gets one, and its listener hears of it. */
    static void texture(TextureView view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (view.getSurfaceTexture() == null && view.isShown() && width > 0 && height > 0) {
            SurfaceTexture texture = new SurfaceTexture(false);
            texture.setDefaultBufferSize(width, height);
            Bitmap buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            buffer.eraseColor(Color.BLACK);
            BUFFERS.put(texture, buffer);
            view.setSurfaceTexture(texture);
            if (view.getSurfaceTextureListener() != null) {
                view.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, width, height);
            }
        }
    }

    /** A TextureView gets its SurfaceTexture once laid out (Android's next frame) or drawn, and draws its last frame. */
    @Implements(TextureView.class)
    public static class HostTextureView extends ShadowTextureView {
        @RealObject
        private TextureView real;

        @Implementation
        protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
            reflector(TextureViewReflector.class, real).onSizeChanged(width, height, oldWidth, oldHeight);
            texture(real);
        }

        @Implementation
        protected void draw(Canvas canvas) {
            reflector(TextureViewReflector.class, real).draw(canvas);
            texture(real);
            Bitmap frame = real.getSurfaceTexture() == null ? null : BUFFERS.get(real.getSurfaceTexture());
            if (frame != null) {
                canvas.drawBitmap(frame, null, new Rect(0, 0, real.getWidth(), real.getHeight()), null);
            }
        }
    }

    /**
     * A Surface made on a TextureView's SurfaceTexture is valid and its canvas draws on the texture's buffer; the
     * canvas of a host ImageReader's surface draws a frame that the reader takes when posted. Others are Robolectric's.
     */
    @Implements(value = Surface.class, shadowPicker = HostSurface.Picker.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
    public static class HostSurface extends ShadowNativeSurface {
        @RealObject
        private Surface real;
        private Bitmap buffer;
        private HostImageReader reader;
        private Bitmap frame;

        public static final class Picker extends GraphicsShadowPicker<Object> {
            public Picker() {
                super(ShadowSurface.class, HostSurface.class);
            }
        }

        @Implementation
        protected void __constructor__(SurfaceTexture texture) {
            Shadow.invokeConstructor(Surface.class, real, ClassParameter.from(SurfaceTexture.class, texture));
            buffer = BUFFERS.get(texture);
        }

        @Implementation
        protected boolean isValid() {
            return buffer != null || reflector(SurfaceReflector.class, real).isValid();
        }

        @Implementation
        protected Canvas lockCanvas(Rect inOutDirty) {
            if (buffer != null) {
                return new Canvas(buffer);
            }
            reader = HostImageReader.of(real);
            if (reader != null) {
                frame = reader.buffer();
                return new Canvas(frame);
            }
            return reflector(SurfaceReflector.class, real).lockCanvas(inOutDirty);
        }

        @Implementation
        @Override
        protected void unlockCanvasAndPost(Canvas canvas) {
            if (reader != null) {
                reader.post(frame);
                reader = null;
                frame = null;
            } else if (buffer == null) {
                reflector(SurfaceReflector.class, real).unlockCanvasAndPost(canvas);
                super.unlockCanvasAndPost(canvas);
            }
        }
    }

    @ForType(TextureView.class)
    interface TextureViewReflector {
        @Direct
        void onSizeChanged(int width, int height, int oldWidth, int oldHeight);

        @Direct
        void draw(Canvas canvas);
    }

    @ForType(Surface.class)
    interface SurfaceReflector {
        @Direct
        boolean isValid();

        @Direct
        Canvas lockCanvas(Rect inOutDirty);

        @Direct
        void unlockCanvasAndPost(Canvas canvas);
    }
}
