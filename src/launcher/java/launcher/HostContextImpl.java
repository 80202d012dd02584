package launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import com.synotor.app.kscustoms.HostedApplication;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host's bindService: like Android, a binding to one of the app's services gets the binder of that service,
 * the one running (or, with BIND_AUTO_CREATE, one the host creates on the main thread), not one binder for every
 * binding. The services the app starts and stops are handed to the host in the order it asks (HostedApplication).
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class HostContextImpl extends ShadowContextImpl {
    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // a service is created and connected on the main thread, whichever thread binds
            new Handler(Looper.getMainLooper()).post(() -> bindService(intent, connection, flags));
            return true;
        }
        if (RuntimeEnvironment.getApplication() instanceof HostedApplication) {
            ((HostedApplication) RuntimeEnvironment.getApplication()).serveBinding(intent, flags);
        }
        return super.bindService(intent, connection, flags);
    }

    @Implementation
    @Override
    protected ComponentName startService(Intent service) {
        asked(service, true);
        return super.startService(service);
    }

    @Implementation
    @Override
    protected boolean stopService(Intent name) {
        asked(name, false);
        return super.stopService(name);
    }

    private static void asked(Intent intent, boolean start) {
        if (RuntimeEnvironment.getApplication() instanceof HostedApplication) {
            ((HostedApplication) RuntimeEnvironment.getApplication()).asked(intent, start);
        }
    }
}
