/*
 * Keeps process-wide in-memory records used to drop repeated or stale prop displays. It tracks the
 * highest sum per transaction, separately for effects and views, the highest prop value per
 * sender, and the last timestamp per sender. Each isMax method reports whether a new value is
 * strictly above the stored one, and the matching add method stores the value only when that check
 * passes, so stored sums and prop values only grow. Timestamps are overwritten as given. All
 * records live in one lazily created instance, and nothing in this class removes them.
 */
package com.zentezo.liveprop.manager;

import android.text.TextUtils;

import com.cylavik.liveprop.LiZhiLiveProp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropEffectManager {


    //已经展示过的sum值
    private Map<String, Integer> alreadyDisplayEffectMaxSum = new HashMap<>();

    private Map<Long, Integer> mEffectMaxSum = new HashMap<>();

    private Map<Long, Long> alreadyReceiveEffectTimeStamp = new HashMap<>();

    private Map<Long, Integer> mCurrentDanmuShowProp = new HashMap<>();

    //已经展示过的sum值
    private Map<String, Integer> alreadyDisplayViewMaxSum = new HashMap<>();

    private static PropEffectManager instance;

    private PropEffectManager() {
    }

    /**
     * An empty transactionId is not stored, and isMaxViewSum reports true for it, so such views
     * are never filtered.
     */
    public void addMaxViewSum(String transactionId, int sum) {
        if (TextUtils.isEmpty(transactionId)) {
            return;
        }

        boolean maxSum = isMaxViewSum(transactionId, sum);

        if (maxSum) {

            alreadyDisplayViewMaxSum.put(transactionId, sum);
        }


    }


    /**
     * True when nothing is stored or the stored sum is lower. Equal sums return false; for
     * example, a stored 4 and a new 4 count as a repeat.
     */
    public boolean isMaxViewSum(String transactionId, int sum) {
        if (TextUtils.isEmpty(transactionId)) {
            return true;
        }

        return (alreadyDisplayViewMaxSum.get(transactionId) == null ||
                alreadyDisplayViewMaxSum.get(transactionId) < sum);
    }


    /**
     * Returns 0 for an empty id or for a transaction with no stored sum.
     */
    public int getMaxViewSum(String transactionId) {
        if (TextUtils.isEmpty(transactionId)) {
            return 0;
        }

        if (alreadyDisplayViewMaxSum.get(transactionId) != null) {
            return alreadyDisplayViewMaxSum.get(transactionId);
        } else {
            return 0;
        }
    }

    /**
     * Keeps the highest prop value per sender; a lower or equal value leaves the record unchanged.
     */
    public void addCurrentDanmuShowProp(long senderId, int prop) {

        boolean maxSum = isMaxProp(senderId, prop);

        if (maxSum) {
            mCurrentDanmuShowProp.put(senderId, prop);
        }

    }

    /**
     * Stores the value without comparing, so callers must check isMaxTimeStamp first to stop the
     * record from moving back.
     */
    public void addMaxTimeStamp(long senderId, long prop) {
        alreadyReceiveEffectTimeStamp.put(senderId, prop);
    }

    public long getMaxTimeStamp(long senderId) {
        if (alreadyReceiveEffectTimeStamp.get(senderId) != null) {
            return alreadyReceiveEffectTimeStamp.get(senderId);
        }
        return 0;
    }

    //判断消息先后顺序：是否晚于已记录的时间戳
    public boolean isMaxTimeStamp(long senderId, long timeStamp) {
        // True for an unseen sender or a strictly later timestamp; for example, a stored 1000
        // followed by 1000 again gives false.
        boolean res = (alreadyReceiveEffectTimeStamp.get(senderId) == null ||
                alreadyReceiveEffectTimeStamp.get(senderId) < timeStamp);
        return res;
    }

    public void operationMaxTimeStamp(long senderId, List<LiZhiLiveProp.StructLivePropEffect> bigPropsEntities) {
        for (LiZhiLiveProp.StructLivePropEffect livePropEffect : bigPropsEntities) {
        }
    }

    /**
     * The long id is turned into its decimal string to match the String keys of the effect map.
     * Returns 0 when no sum is stored.
     */
    public int getSum(long transactionId) {
        if (alreadyDisplayEffectMaxSum.get(String.valueOf(transactionId)) != null) {
            return alreadyDisplayEffectMaxSum.get(String.valueOf(transactionId));
        } else {
            return 0;
        }
    }

    public int getProp(long senderId) {
        if (mCurrentDanmuShowProp.get(senderId) != null) {
            return mCurrentDanmuShowProp.get(senderId);
        } else {
            return 0;
        }
    }

    /**
     * Lazily creates the single instance with no locking, so every caller shares the same maps.
     */
    public static PropEffectManager newInstance() {
        if (instance == null) {
            instance = new PropEffectManager();
        }

        return instance;
    }


    /**
     * Stores the sum only when isMaxSum passes, so calling this right after a passing check can
     * never lower a record.
     */
    public void addMaxSum(String transactionId, int sum) {
        if (TextUtils.isEmpty(transactionId)) {
            return;
        }

        boolean maxSum = isMaxSum(transactionId, sum);

        if (maxSum) {
            alreadyDisplayEffectMaxSum.put(transactionId, sum);
        }


    }


    /**
     * An empty transactionId always passes, so effects without one are never deduplicated.
     * Otherwise the sum must strictly beat the stored one.
     */
    public boolean isMaxSum(String transactionId, int sum) {
        if (TextUtils.isEmpty(transactionId)) {
            return true;
        }

        return (alreadyDisplayEffectMaxSum.get(transactionId) == null ||
                alreadyDisplayEffectMaxSum.get(transactionId) < sum);
    }


    public boolean isMaxProp(long senderId, int prop) {

        return (mCurrentDanmuShowProp.get(senderId) == null ||
                mCurrentDanmuShowProp.get(senderId) < prop);
    }


}
