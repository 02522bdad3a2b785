/*
 * Keeps a running average of reported costs in a lazily created singleton, and starts the average
 * over after a number of samples that depends on the current network class.
 */
package com.dorvinia.cylavik.library.glide.loader;

import com.dorvinia.cylavik.sdk.platformtools.ConnectivityUtils;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class SpeedUtil {

    private int times;

    private volatile static SpeedUtil mInstance;

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads.
     */
    public static SpeedUtil getInstance() {
        if (mInstance == null) {
            synchronized (SpeedUtil.class) {
                if (mInstance == null) {
                    mInstance = new SpeedUtil();
                }
            }
        }
        return mInstance;
    }

    private long costSum;

    private long cost;

    public long getCost() {
        Ln.d("getCost costAvg=%s", cost);
        return cost;
    }


    public void setCost(long cost) {
        // With getCores returning 3, the fifth call finds times at 4, resets, and averages from
        // that sample alone, so each average spans at most getCores plus one samples.
        if (times > getCores()) {
            times = 0;
            costSum = 0;
        }
        times++;
        costSum += cost;
        this.cost = costSum / times;
        Ln.d("setSpeedAndCost costAvg=%s,cost=%s,times=%s", this.cost, cost, times);
    }


    public int getCores() {
        int networkClass = ConnectivityUtils.getNetworkClass();
        // Network classes 1 and 2 get a window of 3; any other class uses the processor count,
        // never below 3.
        if (networkClass == 1 || networkClass == 2) {
            return 3;
        } else {
            return Math.max(3, Runtime.getRuntime().availableProcessors());
        }
    }
}
