package com.synotor.app.kscustoms;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import cn.valvivia.ar.s1.sdk.service.ScreenService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's Application as Robolectric hosts it (robolectric.properties names it). The host does what Android
 * would: the user has granted the permissions the app asks for, and before the app's own onCreate binds the
 * glass ScreenService, the host runs that service and hands its binder to the binding. The phone's image store
 * (MediaStore's "media" authority) is the stand-in phone.ImageStore.
 */
public class HostedApplication extends MyApplication {
    /** The one glass ScreenService the host runs; a start of it (the bind's auto-create) reaches this one. */
    public static ServiceController<ScreenService> screenService;

    @Override
    public void onCreate() {
        try {
            shadowOf(this).grantPermissions(getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        screenService = Robolectric.buildService(ScreenService.class).create();
        ScreenService service = screenService.get();
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, ScreenService.class),
                service.onBind(new Intent(this, ScreenService.class)));
        Robolectric.buildContentProvider(phone.ImageStore.class).create("media");
        super.onCreate();
    }
}
