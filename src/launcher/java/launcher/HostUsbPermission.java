package launcher;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowUsbManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's USB permission dialog (Robolectric's UsbManager answers no request): requestPermission
 * for a device the app may not use yet shows it; the user's answer (start steps usb:allow, usb:deny)
 * grants the permission or not and sends the app's PendingIntent with the device and the result.
 */
@Implements(UsbManager.class)
public class HostUsbPermission extends ShadowUsbManager {
    private static UsbDevice askedDevice;
    private static PendingIntent askedIntent;

    @Implementation
    protected void requestPermission(UsbDevice device, PendingIntent pi) {
        if (hasPermission(device)) {
            send(pi, device, true);
        } else {
            askedDevice = device;
            askedIntent = pi;
            System.out.println("USB permission dialog: allow the app to use " + device.getProductName() + "?");
        }
    }

    /** The user answers the dialog that is showing. */
    public static void answer(Context context, boolean allow) {
        UsbDevice device = askedDevice;
        if (device == null) {
            throw new IllegalStateException("no USB permission dialog is showing");
        }
        askedDevice = null;
        if (allow) {
            ((HostUsbPermission) shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE))).grantPermission(device);
        }
        send(askedIntent, device, allow);
    }

    private static void send(PendingIntent pi, UsbDevice device, boolean granted) {
        try {
            pi.send(org.robolectric.RuntimeEnvironment.getApplication(), 0, new Intent()
                    .putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted));
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
    }

    @Resetter
    public static void reset() {
        askedDevice = null;
        askedIntent = null;
        ShadowUsbManager.reset();
    }
}
