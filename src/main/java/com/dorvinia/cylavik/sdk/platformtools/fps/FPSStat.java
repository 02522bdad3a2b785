/*
 * Gathers frames-per-second samples from heartbeat into overall min, max, sum and count, into
 * per-screen records keyed by the current activity and fragment names, and into an optional
 * recording window. startStat must run first: it creates the map and sets the start time, and
 * until then samples are dropped. Each sample is queued on the IO executor and applied under the
 * instance lock. stopStat fixes the duration, then on the same executor computes averages, logs
 * every record and posts a toast with the overall figures.
 */
package com.dorvinia.cylavik.sdk.platformtools.fps;

import android.widget.Toast;

import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationUtils;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;
import com.dorvinia.cylavik.sdk.platformtools.executor.ThreadExecutor;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class FPSStat implements Audience {
    /**
     * Quoted text is literal, so 59.94 is shown as "59.9 fps"; with "#" no integer digit is
     * forced, so 0.5 shows as ".5 fps".
     */
    private final DecimalFormat decimal = new DecimalFormat("#.0' fps'");
    private long statStartTime;
    private double overallMax, overallMin, overallAve;
    private long overallCount, overallDuration;
    private double totalFrame;
    private HashMap<String, StatFrameData> statFrameDatas;
    /**
     * Static, so any caller can set the current screen names without an instance; startStat resets
     * them to empty.
     */
    private static String frontActivity, frontFragment;
    /**
     * The single open recording window, filled by sample processing and handed back by
     * stopRecordPFS.
     */
    private static StatFrameData currFrameData;

    public void startStat() {
        // A nonzero start time is also what lets setCurrFrameData accept samples.
        statStartTime = System.currentTimeMillis();
        statFrameDatas = new HashMap<>();
        overallMax = 0.0;
        overallMin = 0.0;
        overallAve = 0.0;
        overallCount = 0;
        overallDuration = 0;
        totalFrame = 0.0;
        // Clearing the names keeps screens from an earlier session from being credited with new
        // samples.
        frontActivity = "";
        frontFragment = "";
        currFrameData = null;
    }

    public static void setFrontActivity(String frontActivity1) {
        frontActivity = frontActivity1;
        Ln.e("FPSStat setFrontActivity =%s", frontActivity);
    }

    public static void setFrontFragment(String frontFragment1) {
        frontFragment = frontFragment1;
        Ln.e("FPSStat setFrontFragment =%s", frontFragment);
    }

    public void stopStat() {
        // Duration is wall-clock time from startStat to this call.
        overallDuration = System.currentTimeMillis() - statStartTime;
        printFPSInfo();
    }

    /**
     * Starting a new window discards any window still open.
     */
    public static void startRecordFPS() {
        currFrameData = new StatFrameData();
        currFrameData.startTime = System.currentTimeMillis();
    }

    /**
     * Returns null when no window is open; with no samples in the window, count is 0 and the
     * double division gives NaN for ave.
     */
    public static StatFrameData stopRecordPFS() {
        if (currFrameData == null) {
            return null;
        }
        currFrameData.duration = System.currentTimeMillis() - currFrameData.startTime;
        currFrameData.ave = currFrameData.totalFrame / currFrameData.count;
        StatFrameData result = currFrameData;
        currFrameData = null;
        return result;
    }

    private void setCurrFrameData(final double frame) {
        // Zero means startStat never ran, so statFrameDatas would still be null.
        if (statStartTime == 0) {
            return;
        }
        ThreadExecutor.IO.execute((new Runnable() {
            @Override
            public void run() {
                synchronized (FPSStat.this) {
                    // Fragment stats are kept only when a fragment name is set, while the activity
                    // is always recorded, even under an empty name.
                    if (!TextUtils.isEmpty(frontFragment)) {
                        setFrontViewFrame(frontFragment, frame);
                    }
                    // A local copy means the null check and the update use the same object even if
                    // the static field is cleared meanwhile.
                    StatFrameData frameData = currFrameData;
                    if (frameData != null) {
                        setFrameData(frame, frameData);
                    }

                    setFrontViewFrame(frontActivity, frame);
                    setOverallFrameData(frame);
                }
            }
        }));
    }

    private void setFrontViewFrame(String frontView, double frame) {
        // Creates a record the first time a screen name is seen.
        StatFrameData statFrameData = statFrameDatas.get(frontView);
        if (statFrameData == null) {
            statFrameData = new StatFrameData();
            statFrameData.frontView = frontView;
            statFrameDatas.put(frontView, statFrameData);
        }
        setFrameData(frame, statFrameData);

    }

    private void setFrameData(double frame, StatFrameData result) {
        // Zero acts as "not set yet", so a real 0 fps sample is replaced later: samples 0 then 30
        // leave min at 30.
        if (result.min == 0.00 || result.min > frame) {
            result.min = frame;
        }

        if (result.max == 0.00 || result.max < frame) {
            result.max = frame;
        }
        result.count++;
        result.totalFrame += frame;
    }

    private void setOverallFrameData(double frame) {
        // Same zero-as-unset rule as setFrameData, applied to the session-wide fields.
        if (overallMin == 0.00 || overallMin > frame) {
            overallMin = frame;
        }

        if (overallMax == 0.00 || overallMax < frame) {
            overallMax = frame;
        }
        overallCount++;
        totalFrame += frame;
    }

    private void printFPSInfo() {
        ThreadExecutor.IO.execute((new Runnable() {
            @Override
            public void run() {
                synchronized (FPSStat.this) {
                    // With no samples, overallCount is 0 and the average is NaN.
                    overallAve = totalFrame / overallCount;
                    StatFrameData statFrameData = new StatFrameData();
                    statFrameData.frontView = "overallApp";
                    statFrameData.max = overallMax;
                    statFrameData.min = overallMin;
                    statFrameData.ave = overallAve;
                    statFrameData.count = overallCount;
                    statFrameData.duration = overallDuration;
                    statFrameData.totalFrame = totalFrame;
                    Ln.e(statFrameData.toString());
                    toastFrameInfo(statFrameData);
                    // Per-screen averages are filled in only here; until then their ave stays 0.
                    for (Map.Entry<String, StatFrameData> stringStatFrameDataEntry : statFrameDatas.entrySet()) {
                        StatFrameData statFrameData1 = stringStatFrameDataEntry.getValue();
                        statFrameData1.ave = statFrameData1.totalFrame / statFrameData1.count;
                        Ln.e(statFrameData1.toString());
                    }
                }
            }
        }));
    }

    private void toastFrameInfo(final StatFrameData statFrameData) {
        // Toasts must be shown on the main thread, so the work is posted to the main handler.
        ApplicationUtils.mMainHandler.post((new Runnable() {
            @Override
            public void run() {

                // The duration is shown through formatTime, so only minutes and seconds appear.
                String msg = String.format("本次启动FPS Max = %s , Min = %s , Ave = %s ,\n 总耗时= %s",
                        decimal.format(statFrameData.max),
                        decimal.format(statFrameData.min),
                        decimal.format(statFrameData.ave),
                        formatTime(statFrameData.duration));
                Toast.makeText(ApplicationContext.getContext(), msg, Toast.LENGTH_LONG).show();
            }
        }));
    }

    /**
     * Each sample from the source feeds every record through setCurrFrameData.
     */
    @Override
    public void heartbeat(double fps) {
        setCurrFrameData(fps);
    }

    /**
     * count and totalFrame accumulate per sample; ave is filled only when a record is reported,
     * and startTime is used only by the recording window.
     */
    static class StatFrameData {
        String frontView;
        double max, min, ave, totalFrame;
        long count;
        long duration;
        long startTime;

        @Override
        public String toString() {
            return "StatFrameData{" +
                    "frontView='" + frontView + '\'' +
                    ", max=" + max +
                    ", min=" + min +
                    ", ave=" + ave +
                    ", count=" + count +
                    ", duration=" + duration +
                    ", totalFrame=" + totalFrame +
                    '}';
        }
    }

    /**
     * Splits milliseconds into days, hours, minutes, seconds and millis, and returns minutes and
     * seconds padded to two digits: 125500 gives "02 分钟 05 秒".
     */
    public static String formatTime(long timeMillis) {
        long day = timeMillis / (24 * 60 * 60 * 1000);
        long hour = (timeMillis / (60 * 60 * 1000) - day * 24);
        long min = ((timeMillis / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (timeMillis / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        long sss = (timeMillis - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - min * 60 * 1000 - s * 1000);


        String dayStr, hourStr, minStr, secondStr, ssStr;
        dayStr = day < 10 ? "0" + day : "" + day;
        hourStr = hour < 10 ? "0" + hour : "" + hour;
        minStr = min < 10 ? "0" + min : "" + min;
        secondStr = s < 10 ? "0" + s : "" + s;
        ssStr = sss < 10 ? "0" + sss : "" + sss;
        ssStr = sss < 100 ? "0" + ssStr : "" + ssStr;
        return minStr + " 分钟 " + secondStr + " 秒";

    }

}
