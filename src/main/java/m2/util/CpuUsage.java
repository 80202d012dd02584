/*
 * Estimates whole-system CPU usage and this process's CPU usage as percentages, reading /proc/stat
 * and /proc/<pid>/stat. Both getters go through calUsage, which samples on the first call and
 * afterwards only once mIntervalMill has passed; between samples the getters return the cached
 * values. Each sample shifts the previous totals into slot 0 of the two-element arrays and stores
 * the new ones in slot 1, so each percentage is a delta over the last interval.
 */
package m2.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class CpuUsage {

    private static final String TAG = "m2.util.CpuUsage";

    /**
     * Minimum milliseconds between two samples.
     */
    private long    mIntervalMill = 1000;

    private double mUsage;
    private double mAppUseage;
    /**
     * Slot 0 holds the previous sample and slot 1 the latest; mUseTime and mAppTime follow the
     * same layout.
     */
    private long[] mTotalTime = new long[2];
    private long[] mUseTime = new long[2];
    private long[] mAppTime = new long[2];

    private long   mPrevTime;

    public long getInterval() { return mIntervalMill; }
    public void setInterval(long millSec) { mIntervalMill = millSec; }

    public double getUsage() {
        calUsage();

        return mUsage;
    }
    public double getAppUseage() {
        calUsage();
        return mAppUseage;
    }

    /**
     * mPrevTime of 0 marks the first call, which only takes a baseline sample and leaves both
     * percentages at 0, so the first real value needs a later call at least mIntervalMill after
     * it.
     */
    private void calUsage() {
        long curTime = System.currentTimeMillis();
        if (mPrevTime == 0) {
            mPrevTime = curTime;
            doSample();
        }
        else {
            long escape = curTime - mPrevTime;
            if (escape >= mIntervalMill) {
                doSample();
                mPrevTime = curTime;

                // The +1 keeps the divisor nonzero when total time did not move; for example, an
                // app delta of 30 ticks and a total delta of 399 give 30 / 400 * 100 = 7.5.
                double appUsage = (double)(mAppTime[1]-mAppTime[0])*1.0
                                    / (double)(mTotalTime[1]-mTotalTime[0]+1) * 100;
                // Multiplying by 100, truncating to long and dividing by 100 drops everything past
                // two decimals, so 7.5678 becomes 7.56.
                mAppUseage =  (double)(new Double(appUsage * 100).longValue()) / 100;

                double usage = (double)(mUseTime[1]-mUseTime[0])*1.0
                                    / (double)(mTotalTime[1]-mTotalTime[0]+1) * 100;
                mUsage =  (double)(new Double(usage * 100).longValue()) / 100;
            }
        }
    }

    private void doSample() {
        try {
            String[] s = readProcFile();
            if (s != null) {
                mTotalTime[0] = mTotalTime[1];
                // Sums user, nice, system, idle, iowait, irq and softirq; the count starts at
                // index 2 because the aggregate line has two spaces after "cpu", which leaves an
                // empty string at index 1.
                mTotalTime[1] = Long.parseLong(s[2]) + Long.parseLong(s[3])
                                + Long.parseLong(s[4]) + Long.parseLong(s[5]) + Long.parseLong(s[6])
                                + Long.parseLong(s[7]) + Long.parseLong(s[8]);

                mUseTime[0] = mUseTime[1];
                // Busy time is only user, nice and system, so iowait, irq and softirq count toward
                // the total but not toward usage.
                mUseTime[1] = Long.parseLong(s[2]) + Long.parseLong(s[3])
                                + Long.parseLong(s[4]);

                mAppTime[0] = mAppTime[1];
                mAppTime[1] = getAppCpuTime();
            }
        }
        catch(java.io.IOException e) {
            Log.d(TAG, "doSample failed");
        }
    }

    /**
     * Matching "cpu " with the space picks the aggregate line and skips the per-core cpu0, cpu1
     * lines; when no line matches, the reader is closed after the loop instead.
     */
    private String[] readProcFile() throws java.io.IOException {
        String line;
        String[] ret = null;
        File file = new File("/proc/stat");
        BufferedReader rd = new BufferedReader(new FileReader(file));
        while ((line = rd.readLine()) != null) {
            if (line.startsWith("cpu ")) {
                rd.close();
                ret = line.split(" ");
                break;
            }
        }
        if (ret == null) {
            rd.close();
        }

        return ret;
    }

    /**
     * Process times are in clock ticks, the same unit as /proc/stat, so calUsage can divide one
     * delta by the other directly.
     */
    private long getAppCpuTime() {
        String[] cpuInfos = null;
        try {
            int pid = android.os.Process.myPid();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/" + pid + "/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            cpuInfos = load.split(" ");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        /**
         *  four components
         *  time spent in user mode, time spent in kernel mode
         *  cpuInfos[13], cpuInfos[14]
         *
         *  time spent by waited-for children in user mode and kernel mode
         *  cpuInfos[15], cpuInfos[16]
         *
         */
        long appCpuTime = Long.parseLong(cpuInfos[13]) +
                Long.parseLong(cpuInfos[14]) +
                Long.parseLong(cpuInfos[15]) +
                Long.parseLong(cpuInfos[16]);
        return appCpuTime;
    }

}
