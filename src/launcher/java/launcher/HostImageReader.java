package launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.display.DisplayManagerGlobal;
import android.hardware.display.IVirtualDisplayCallback;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManagerGlobal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * The host's ImageReader, as Android's: its surface holds a queue of frames; each frame posted to it
 * (lockCanvas, unlockCanvasAndPost) is queued and the reader's listener hears of it; acquireNextImage takes the
 * oldest queued frame, as RGBA pixels, and finds none once the queue is empty, up to maxImages acquired at once.
 * (Robolectric's native reader has an image every time it is asked, so acquireLatestImage never returns, and its
 * surface's canvas draws nothing.) With it, the host's display system (Display below) does what Android's does for
 * a virtual display made on such a surface: it draws the windows shown on that display into a frame whenever they
 * changed, at most 30 times a second.
 */
@Implements(ImageReader.class)
public class HostImageReader {
    private static final int ACQUIRE_SUCCESS = 0;
    private static final int ACQUIRE_NO_BUFS = 1;
    private static final int ACQUIRE_MAX_IMAGES = 2;

    @RealObject
    private ImageReader real;
    private int width;
    private int height;
    private int maxImages;
    private final Deque<Bitmap> queued = new ArrayDeque<>();
    private final Map<Image, Bitmap> acquired = new HashMap<>();

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected synchronized void nativeInit(Object weakSelf, int w, int h, int maxImgs, long usage, int bufferFormat, int dataSpace) {
        width = w;
        height = h;
        maxImages = maxImgs;
    }

    @Implementation
    protected synchronized Surface nativeGetSurface() {
        return new ReaderSurface(this);
    }

    @Implementation
    protected synchronized int nativeImageSetup(Image image) {
        if (queued.isEmpty()) {
            return ACQUIRE_NO_BUFS;
        }
        if (acquired.size() >= maxImages) {
            return ACQUIRE_MAX_IMAGES;
        }
        acquired.put(image, queued.poll());
        ReflectionHelpers.setField(image, "mTimestamp", System.nanoTime());
        return ACQUIRE_SUCCESS;
    }

    @Implementation
    protected synchronized void nativeReleaseImage(Image image) {
        acquired.remove(image);
    }

    @Implementation
    protected synchronized void nativeClose() {
        queued.clear();
        acquired.clear();
    }

    private synchronized Bitmap frameOf(Image image) {
        return acquired.get(image);
    }

    /** A frame posted to the surface: queued (the oldest waiting one dropped when all buffers are in use), then told. */
    private void post(Bitmap frame) {
        synchronized (this) {
            if (queued.size() + acquired.size() >= maxImages && !queued.isEmpty()) {
                queued.poll();
            }
            queued.add(frame);
        }
        ReflectionHelpers.callStaticMethod(ImageReader.class, "postEventFromNative",
                ClassParameter.from(Object.class, new WeakReference<>(real)));
    }

    /** The producer's side of the reader's queue, valid until released: a canvas on a new frame of the reader's size. */
    private static final class ReaderSurface extends Surface {
        private final HostImageReader reader;
        private Bitmap drawing;
        private boolean released;

        ReaderSurface(HostImageReader reader) {
            this.reader = reader;
        }

        @Override
        public boolean isValid() {
            return !released;
        }

        @Override
        public void release() {
            released = true;
        }

        @Override
        public Canvas lockCanvas(Rect inOutDirty) {
            drawing = Bitmap.createBitmap(reader.width, reader.height, Bitmap.Config.ARGB_8888);
            return new Canvas(drawing);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            reader.post(drawing);
            drawing = null;
        }
    }

    /** An acquired image: the frame's size and its pixels in one RGBA plane. */
    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class HostImage {
        @RealObject
        private Image real;

        private Bitmap frame() {
            return ((HostImageReader) Shadow.extract(ReflectionHelpers.callInstanceMethod(real, "getReader"))).frameOf(real);
        }

        @Implementation
        protected int nativeGetWidth() {
            return frame().getWidth();
        }

        @Implementation
        protected int nativeGetHeight() {
            return frame().getHeight();
        }

        @Implementation
        protected int nativeGetFormat(int readerFormat) {
            return readerFormat;
        }

        @Implementation
        protected Object nativeCreatePlanes(int numPlanes, int bufferFormat, long usage) throws Exception {
            Bitmap frame = frame();
            ByteBuffer pixels = ByteBuffer.allocate(frame.getByteCount());
            frame.copyPixelsToBuffer(pixels);
            pixels.rewind();
            Class<?> plane = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
            java.lang.reflect.Constructor<?> make = plane.getDeclaredConstructor(real.getClass(), int.class, int.class, ByteBuffer.class);
            make.setAccessible(true);
            Object planes = java.lang.reflect.Array.newInstance(plane, 1);
            java.lang.reflect.Array.set(planes, 0, make.newInstance(real, frame.getRowBytes(), 4, pixels));
            return planes;
        }
    }

    /**
     * A virtual display, as Android's display system shows it: while it is valid, every 33 ms the windows shown on
     * it are drawn, each into its own buffer, and laid over black in the order they were added; when that differs
     * from its last frame it is posted to the display's surface (a host ImageReader's).
     */
    @Implements(VirtualDisplay.class)
    public static class HostVirtualDisplay {
        @RealObject
        private VirtualDisplay real;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private Bitmap last;

        @Implementation
        protected void __constructor__(DisplayManagerGlobal global, Display display, IVirtualDisplayCallback token, Surface surface) {
            Shadow.invokeConstructor(VirtualDisplay.class, real, ClassParameter.from(DisplayManagerGlobal.class, global),
                    ClassParameter.from(Display.class, display), ClassParameter.from(IVirtualDisplayCallback.class, token),
                    ClassParameter.from(Surface.class, surface));
            handler.post(this::compose);
        }

        private void compose() {
            Display display = real.getDisplay();
            if (!display.isValid()) {
                return;
            }
            handler.postDelayed(this::compose, 33);
            if (!(real.getSurface() instanceof ReaderSurface)) {
                return;
            }
            HostImageReader reader = ((ReaderSurface) real.getSurface()).reader;
            Bitmap frame = Bitmap.createBitmap(reader.width, reader.height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(frame);
            canvas.drawColor(Color.BLACK);
            for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
                if (window.isShown() && window.getDisplay() != null && window.getDisplay().getDisplayId() == display.getDisplayId()
                        && window.getWidth() > 0 && window.getHeight() > 0) {
                    // each window has its own buffer, laid over those below it
                    Bitmap layer = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
                    window.draw(new Canvas(layer));
                    canvas.drawBitmap(layer, 0, 0, null);
                }
            }
            if (last == null || !last.sameAs(frame)) {
                last = frame;
                Canvas posted = real.getSurface().lockCanvas(null);
                posted.drawBitmap(frame, 0, 0, null);
                real.getSurface().unlockCanvasAndPost(posted);
            }
        }
    }
}
