package launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowNativeImageReader;
import org.robolectric.shadows.ShadowNativeImageReaderSurfaceImage;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The host's ImageReader (native graphics) for a virtual display made on its surface, or a producer drawing on its
 * surface's canvas (see HostSurfaces.HostSurface), as on Android: the frames the display system (see
 * HostVirtualDisplay) or the producer posts are queued and the reader's listener hears of each; acquireNextImage
 * takes the oldest queued frame, as RGBA pixels, and finds none once the queue is empty, up to maxImages acquired at
 * once. (Robolectric's native reader has an image every time it is asked, so acquireLatestImage never returns, and
 * its surface's canvas draws nothing.) Other readers keep Robolectric's.
 */
@Implements(value = ImageReader.class, shadowPicker = HostImageReader.Picker.class, callNativeMethodsByDefault = true)
public class HostImageReader extends ShadowNativeImageReader {
    private static final int ACQUIRE_SUCCESS = 0;
    private static final int ACQUIRE_NO_BUFS = 1;
    private static final int ACQUIRE_MAX_IMAGES = 2;
    private static final Map<Surface, HostImageReader> BY_SURFACE = Collections.synchronizedMap(new WeakHashMap<>());

    @RealObject
    private ImageReader real;
    private boolean hosted;
    private final Deque<Bitmap> queued = new ArrayDeque<>();
    private final Map<Image, Bitmap> acquired = new HashMap<>();

    public static final class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            super(ShadowImageReader.class, HostImageReader.class);
        }
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    @Override
    protected Surface nativeGetSurface() {
        Surface surface = (Surface) robolectricNative(real, "nativeGetSurface");
        BY_SURFACE.put(surface, this);
        return surface;
    }

    @Implementation
    @Override
    protected int nativeImageSetup(Image image) {
        synchronized (this) {
            if (hosted) {
                if (queued.isEmpty()) {
                    return ACQUIRE_NO_BUFS;
                }
                if (acquired.size() >= real.getMaxImages()) {
                    return ACQUIRE_MAX_IMAGES;
                }
                acquired.put(image, queued.poll());
                ReflectionHelpers.setField(image, "mTimestamp", System.nanoTime());
                return ACQUIRE_SUCCESS;
            }
        }
        return (Integer) robolectricNative(real, "nativeImageSetup", ClassParameter.from(Image.class, image));
    }

    @Implementation
    @Override
    protected void nativeReleaseImage(Image image) {
        synchronized (this) {
            if (acquired.remove(image) != null) {
                return;
            }
        }
        robolectricNative(real, "nativeReleaseImage", ClassParameter.from(Image.class, image));
    }

    /** What Robolectric's native runtime does for that native method of the object (bound so for SDK 35). */
    private static Object robolectricNative(Object on, String method, ClassParameter<?>... args) {
        return ReflectionHelpers.callInstanceMethod(on, "$$robo$$" + method + "$nativeBinding", args);
    }

    private synchronized Bitmap frameOf(Image image) {
        return acquired.get(image);
    }

    /** The host reader whose surface this is, or null. */
    static HostImageReader of(Surface surface) {
        return BY_SURFACE.get(surface);
    }

    /** A buffer of the reader's size that its producer draws a frame in, to post it; the reader's frames are the host's. */
    synchronized Bitmap buffer() {
        hosted = true;
        return Bitmap.createBitmap(real.getWidth(), real.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /** A frame the display posts: queued (the oldest waiting one dropped when all buffers are in use), then told. */
    void post(Bitmap frame) {
        synchronized (this) {
            if (queued.size() + acquired.size() >= real.getMaxImages() && !queued.isEmpty()) {
                queued.poll();
            }
            queued.add(frame);
        }
        ReflectionHelpers.callStaticMethod(ImageReader.class, "postEventFromNative",
                ClassParameter.from(Object.class, new WeakReference<>(real)));
    }

    /** An image acquired from a hosted reader: the frame's size and its pixels in one RGBA plane. */
    @Implements(className = "android.media.ImageReader$SurfaceImage", shadowPicker = HostImage.Picker.class,
            callNativeMethodsByDefault = true)
    public static class HostImage extends ShadowNativeImageReaderSurfaceImage {
        @RealObject
        private Image real;

        public static final class Picker extends GraphicsShadowPicker<Object> {
            public Picker() {
                super(ShadowImageReader.ShadowSurfaceImage.class, HostImage.class);
            }
        }

        private Bitmap frame() {
            return ((HostImageReader) Shadow.extract(ReflectionHelpers.callInstanceMethod(real, "getReader"))).frameOf(real);
        }

        @Implementation
        @Override
        protected int nativeGetWidth() {
            return frame() == null ? (Integer) robolectricNative(real, "nativeGetWidth") : frame().getWidth();
        }

        @Implementation
        @Override
        protected int nativeGetHeight() {
            return frame() == null ? (Integer) robolectricNative(real, "nativeGetHeight") : frame().getHeight();
        }

        @Implementation
        @Override
        protected int nativeGetFormat(int readerFormat) {
            return frame() == null ? (Integer) robolectricNative(real, "nativeGetFormat", ClassParameter.from(int.class, readerFormat)) : readerFormat;
        }

        @Implementation
        @Override
        protected Object nativeCreatePlanes(int numPlanes, int bufferFormat, long usage) {
            Bitmap frame = frame();
            if (frame == null) {
                return robolectricNative(real, "nativeCreatePlanes", ClassParameter.from(int.class, numPlanes),
                        ClassParameter.from(int.class, bufferFormat), ClassParameter.from(long.class, usage));
            }
            ByteBuffer pixels = ByteBuffer.allocate(frame.getByteCount());
            frame.copyPixelsToBuffer(pixels);
            pixels.rewind();
            try {
                Class<?> plane = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
                java.lang.reflect.Constructor<?> make = plane.getDeclaredConstructor(real.getClass(), int.class, int.class, ByteBuffer.class);
                make.setAccessible(true);
                Object planes = java.lang.reflect.Array.newInstance(plane, 1);
                java.lang.reflect.Array.set(planes, 0, make.newInstance(real, frame.getRowBytes(), 4, pixels));
                return planes;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * A virtual display, as Android's display system shows it: made on a host reader's surface, while it is valid,
     * every 33 ms the windows shown on it are drawn, each into its own buffer, and laid over black in the order they
     * were added; when that differs from its last frame, it is posted to the reader.
     */
    @Implements(VirtualDisplay.class)
    public static class HostVirtualDisplay {
        @RealObject
        private VirtualDisplay real;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private HostImageReader reader;
        private Bitmap last;

        @Implementation
        protected void __constructor__(DisplayManagerGlobal global, Display display, IVirtualDisplayCallback token, Surface surface) {
            Shadow.invokeConstructor(VirtualDisplay.class, real, ClassParameter.from(DisplayManagerGlobal.class, global),
                    ClassParameter.from(Display.class, display), ClassParameter.from(IVirtualDisplayCallback.class, token),
                    ClassParameter.from(Surface.class, surface));
            reader = surface == null ? null : BY_SURFACE.get(surface);
            if (reader != null) {
                synchronized (reader) {
                    reader.hosted = true;
                }
                handler.post(this::compose);
            }
        }

        private void compose() {
            Display display = real.getDisplay();
            if (!display.isValid()) {
                return;
            }
            handler.postDelayed(this::compose, 33);
            Bitmap frame = Bitmap.createBitmap(reader.real.getWidth(), reader.real.getHeight(), Bitmap.Config.ARGB_8888);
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
                reader.post(frame);
            }
        }
    }
}
