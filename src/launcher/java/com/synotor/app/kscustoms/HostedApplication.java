package com.synotor.app.kscustoms;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.BatteryManager;
import android.os.Environment;
import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's Application as Robolectric hosts it (robolectric.properties names it). The host does what Android
 * would: the user has granted the permissions the app asks for, and it runs the app's services, one instance each,
 * created when first started or bound (BIND_AUTO_CREATE), each start and stop in the order the app asked for them;
 * a binding gets the binder of its own service; its media codecs have a phone's buffer sizes, its microphone delivers
 * in real time, and it has a battery, a default ringtone and its storage, mounted, with the free space of the host's
 * disk. The phone's image store (MediaStore's "media" authority) is the stand-in phone.ImageStore.
 */
public class HostedApplication extends MyApplication {
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** The starts (true) and stops of services the app has asked for and the host has yet to carry out, in its order. */
    private final Queue<Object[]> serviceCalls = new ConcurrentLinkedQueue<>();

    @Override
    public void onCreate() {
        // each Application the host makes is a new process of the app: what an earlier one left in static singletons
        // (its screens, its context, an event bus whose main-thread poster waits on a message the host has dropped) goes
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(com.synotor.app.kscustoms.other.ListenerManager.class, "instance", null);
        ReflectionHelpers.setStaticField(com.zalbevo.core.manager.BDLocationManager.class, "locInstance", null);
        ReflectionHelpers.setStaticField(com.zalbevo.core.data.LocationDBManager.class, "mLocationDBManager", null);
        ReflectionHelpers.setStaticField(com.zalbevo.core.utils.AppUtil.class, "sTracking", false);
        ReflectionHelpers.setStaticField(com.zalbevo.core.utils.AppUtil.class, "sStartedCount", 0);
        ReflectionHelpers.setStaticField(com.zalbevo.core.utils.AppUtil.class, "sResumedActivity", null);
        // the shared-file provider's folders, which lie where this process's storage is
        ReflectionHelpers.setStaticField(android.support.v4.content.FileProvider.class, "sCache", new HashMap<>());
        try {
            shadowOf(this).grantPermissions(getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // the phone's AAC and H.264 codecs: buffers of a phone's size (a video one holds a 720p YUV frame); the host
        // passes the data through unchanged
        for (String type : new String[]{"audio/mp4a-latm", "video/avc", "video/hevc"}) {
            int size = type.startsWith("video/") ? 1 << 21 : 1 << 20;
            ShadowMediaCodec.CodecConfig codec = new ShadowMediaCodec.CodecConfig(size, size, (in, out) -> out.put(in));
            ShadowMediaCodec.addEncoder(type, codec);
            ShadowMediaCodec.addDecoder(type, codec);
        }
        // its codec list has the H.264 encoder, which takes YUV420 semi-planar frames (the host finds every codec's
        // info at the list's first place)
        MediaFormat avc = new MediaFormat();
        avc.setString(MediaFormat.KEY_MIME, "video/avc");
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("host.avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc).setIsEncoder(true)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar}).build()).build());
        // the phone's battery, whose state Android keeps as a sticky broadcast
        sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // the phone's storage: mounted, its size and free space those of the disk it lies on
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // with the apps' own folders (Android/data) inside it, as a phone has them, so that files there can be shared
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        File storage = Environment.getExternalStorageDirectory();
        ShadowStatFs.registerStats(storage, (int) (storage.getTotalSpace() / ShadowStatFs.BLOCK_SIZE),
                (int) (storage.getFreeSpace() / ShadowStatFs.BLOCK_SIZE), (int) (storage.getUsableSpace() / ShadowStatFs.BLOCK_SIZE));
        // the phone's default ringtone, half a minute long
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(this, Settings.System.DEFAULT_RINGTONE_URI),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        // the phone's microphone: silence in real time (16-bit samples at the recording's rate)
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(size * 1000L / (2L * record.getSampleRate() * record.getChannelCount()));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        Robolectric.buildContentProvider(phone.ImageStore.class).create("media");
        super.onCreate();
    }

    /** The running service the intent names; created first when create is true and it is not running. */
    public ServiceController<? extends Service> service(Intent intent, boolean create) {
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        ServiceController<? extends Service> c = name == null ? null : services.get(name);
        if (c == null && create && name != null) {
            try {
                c = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
            } catch (ClassNotFoundException e) {
                return null;
            }
            services.put(name, c);
        }
        return c;
    }

    /** The app asks to start (or stop) the service the intent names, from any thread (see launcher.HostContextImpl). */
    public void asked(Intent intent, boolean start) {
        serviceCalls.add(new Object[]{new Intent(intent), start});
    }

    /** As a phone does, carries out the starts and stops the app has asked for, each in its turn. */
    public void runServiceCalls() {
        Object[] call;
        while ((call = serviceCalls.poll()) != null) {
            Intent intent = (Intent) call[0];
            if (!(Boolean) call[1]) {
                stopped(intent);
                continue;
            }
            try {
                service(intent, true).withIntent(intent).startCommand(0, 1);
            } catch (Exception e) {
                System.out.println("could not start " + intent + ": " + e);
            }
        }
    }

    /** The service the intent names has been stopped: the host destroys it. */
    public void stopped(Intent intent) {
        ServiceController<? extends Service> c = services.remove(intent.getComponent().getClassName());
        if (c != null) {
            c.destroy();
        }
    }

    /** Before a binding is made: hands it the binder of the service it names (see launcher.HostContextImpl). */
    public void serveBinding(Intent intent, int flags) {
        ServiceController<? extends Service> c = service(intent, (flags & Context.BIND_AUTO_CREATE) != 0);
        if (c != null) {
            shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), c.get().onBind(intent));
        }
    }
}
