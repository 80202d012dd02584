package m2.util;

import java.util.Locale;

import m2.szvideo.util.FunAudio;

/**
 * Small helpers shared by the capture, codec and player threads.
 */
public class Fun {

    /**
     * Sleeps ms milliseconds. An interrupt only ends the sleep early; the worker loops stop
     * through their own run flags.
     */
    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // the caller's loop checks its run flag next
        }
    }

    /**
     * Waits until the thread has ended. Callers clear the thread's run flag first, so its loop
     * exits by itself. A null thread, or the calling thread itself, returns at once.
     */
    public static void stopThread(Thread thread) {
        if (thread == null || thread == Thread.currentThread()) {
            return;
        }
        boolean interrupted = false;
        while (thread.isAlive()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * ADTS sampling-frequency index of a sample rate, for example 44100 gives 4. -1 means the rate
     * is not in the ADTS table.
     */
    public static int sampleRate2Index(int sampleRate) {
        return FunAudio.adtsSampleRate2index(sampleRate);
    }

    /**
     * A duration in milliseconds as hours:minutes:seconds, for example 3723000 gives "01:02:03".
     */
    public static String formatTime(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }
}
