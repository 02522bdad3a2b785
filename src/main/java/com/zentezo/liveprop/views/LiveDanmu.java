/*
 * Holds one gift-danmu entry built from a LivePropEffect, together with the counters that pace its
 * hit animation. from() seeds the running count, curPropSum, from the view sum that
 * PropEffectManager already holds for the same transaction. getFirstDelay and then repeated
 * getNextDelay calls give the millisecond wait before each step. Each getNextDelay call advances
 * curPropSum until it reaches mPropCount.
 */
package com.zentezo.liveprop.views;

import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.zentezo.livebase.common.models.bean.LiveUser;
import com.zentezo.liveprop.R;
import com.zentezo.liveprop.manager.PropEffectManager;
import com.zentezo.liveprop.models.beans.LivePropEffect;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;

public class LiveDanmu {

    public static final int LIVE_DANMU_DELAY_HIT = 500;
    public static final int LIVE_DANMU_DELAY_NORMAL = 6000;

    public static final int LIVE_DANMU_TYPE_SELF = 1;
    public static final int LIVE_DANMU_TYPE_OTHER = 0;
    /**
     * 3 × 500 = 1500 ms, the first delay used only when the entry has no hit animation.
     */
    public static final int LIVE_DANMU_DELAY_FIRST = LIVE_DANMU_DELAY_HIT * 3;
    public boolean hasHit;  // 是否有打动效
    public String transactionId;
    /**
     * Amount curPropSum advances per hit tick; getNextDelay substitutes 10 when this is zero or
     * negative.
     */
    public int propStep;
    public int propBase;
    public int propSum;
    public int curPropSum;
    public boolean canShowInDanmu;
    public int propHitNum;

    public int mPropType;
    public String mPropCover;
    public String mContent;
    public int mPropCount;
    public long mPropWeight;
    public LiveUser mLiveUser;
    public int mType; // 0 和自己无关 1 和自己有关(自己送的 或者 被送的)

    /* 已经显示过得烟花集合 key 是烟花大小类型 value 是否已经显示*/
    public SparseBooleanArray mSparseBooleanArray = new SparseBooleanArray();
    public boolean isStart;
    public LiveDanmuLayout mLiveDanmuLayout;

    private LiveDanmu() {
    }

    /**
     * Builds a fresh entry. Sender, cover and receiver name come from the effect, and null text
     * fields fall back to empty strings.
     */
    public static LiveDanmu from(LivePropEffect livePropEffect) {
        LiveDanmu liveDanmu = new LiveDanmu();
        //打动使用transactionId
        liveDanmu.transactionId = livePropEffect.transactionId;
        // A hit animation exists only when the effect carries a non-empty transaction id.
        liveDanmu.hasHit = !TextUtils.isEmpty(livePropEffect.transactionId);
        liveDanmu.mLiveUser = new LiveUser();
        liveDanmu.mPropCover = livePropEffect.propImage == null ? "" : livePropEffect.propImage.originContent;
        liveDanmu.mContent = ApplicationContext.getContext().getResources().getString(R.string.lz_prop_live_danmu_gift_content,
                livePropEffect.receiverName == null ? "" : livePropEffect.receiverName);
        // With a null sender name, mLiveUser stays a blank LiveUser with only its defaults.
        if (livePropEffect.senderName != null) {
            liveDanmu.mLiveUser.name = livePropEffect.senderName;
            liveDanmu.mLiveUser.portrait = livePropEffect.senderCover;
            liveDanmu.mLiveUser.iconIds = null;
        }
        liveDanmu.propStep = livePropEffect.step;
        liveDanmu.propSum = livePropEffect.sum;
        int maxViewSum = PropEffectManager.newInstance().getMaxViewSum(livePropEffect.transactionId);
        // Example: a prior view sum of 20 and a step of 10 give 30; with no prior sum (0) the
        // count starts at one step.
        liveDanmu.curPropSum = maxViewSum == 0 ? livePropEffect.step : maxViewSum + livePropEffect.step;
        liveDanmu.mPropCount = livePropEffect.sum;
        liveDanmu.mPropWeight = livePropEffect.weight;

        // The sum is recorded after the read above, so this entry's start is based only on what
        // earlier effects recorded.
        PropEffectManager.newInstance().addMaxViewSum(livePropEffect.transactionId, livePropEffect.sum);
        return liveDanmu;
    }


    /**
     * Example: mPropCount 30, curPropSum 10, step 10. The first call moves the count to 20 and
     * returns 500, the next moves it to 30 and returns 6000, and later calls return 0. A step that
     * overshoots, such as 25 to 35, also returns 6000.
     */
    public int getNextDelay() {
        if (hasHit && curPropSum < mPropCount) {
            curPropSum += propStep > 0 ? propStep : 10;
            if (curPropSum < mPropCount) {
                return LIVE_DANMU_DELAY_HIT;
            } else {
                return LIVE_DANMU_DELAY_NORMAL;
            }
        }
        return 0;
    }

    /**
     * Hit entries still short of their total get 500 ms and finished ones 6000 ms; entries without
     * a hit get 1500 ms.
     */
    public int getFirstDelay() {
        if (hasHit) {
            if (curPropSum < mPropCount) {
                return LIVE_DANMU_DELAY_HIT;
            } else {
                return LIVE_DANMU_DELAY_NORMAL;
            }
        } else {
            return LIVE_DANMU_DELAY_FIRST;
        }
    }

    public int getCurPropSum() {
        return curPropSum;
    }


    /**
     * 当前烟花是否已经显示过了
     */
    public boolean hasShowedFireWorkBoolean(int type) {
        // Reads and marks in one call: the first query for a type returns false and records it,
        // and every later query for that type returns true.
        boolean bool = mSparseBooleanArray.get(type, false);
        if (!bool) {
            mSparseBooleanArray.put(type, true);
        }
        return bool;
    }

    /**
     * Inclusive threshold: a count of exactly 8888 returns true.
     */
    public boolean isNoLessThan8888() {
        return mPropCount >= 8888;
    }
}
