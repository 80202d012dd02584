package launcher;

import com.zalbevo.core.utils.SharedPref;

import m2.szvideo.RtmpSender;

/**
 * The other party's camera (see Peer): pushes an H.264 stream of key frames, five a second, through the media
 * library's RtmpSender to the media server the app uses (the libszvideo stand-in's relay), as stream uid, which
 * the app's meeting tile for uid pulls.
 */
final class PeerCamera implements Runnable {
    private static final byte[] HEADER = {0, 0, 0, 1, 0x67, 0x42, 0, 0x1e, 0, 0, 0, 1, 0x68, (byte) 0xce, 0x3c, (byte) 0x80};
    private final RtmpSender sender = new RtmpSender();
    private final Thread thread = new Thread(this, "peer camera");
    private volatile boolean running = true;

    PeerCamera(String uid) {
        sender.start(SharedPref.get().getString("key_srs_ip", "127.0.0.1") + ":" + SharedPref.get().getString("key_srs_port", ""),
                uid, true, true);
        sender.addH264(200000, HEADER, HEADER.length);
        thread.start();
    }

    @Override
    public void run() {
        byte[] frame = new byte[HEADER.length + 4 + 1000];
        System.arraycopy(HEADER, 0, frame, 0, HEADER.length);
        frame[HEADER.length + 3] = 1;
        frame[HEADER.length + 4] = 0x65;
        long start = System.currentTimeMillis();
        while (running) {
            sender.pushVideo(frame, frame.length, System.currentTimeMillis() - start);
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    void stop() {
        running = false;
        thread.interrupt();
        sender.stop();
    }
}
