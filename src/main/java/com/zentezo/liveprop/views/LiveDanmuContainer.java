/*
 * Stacks two danmu channels, each a LiveDanmuLayout, at fixed vertical offsets, and places a
 * firework view above them. Layout callbacks are forwarded to one external Listener. Callers pick
 * a slot with getEmptyChannle or getMinLizhiChannel and then pass it to showDanmuView. Slot
 * occupancy is tracked in mEmptyArray: showDanmuView sets a slot's flag, and the layout's end
 * callback clears it. Most other methods apply the same call to one or both layouts.
 */
package com.zentezo.liveprop.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zentezo.liveprop.R;
import com.zentezo.liveprop.utils.DisplayUtil;
import com.dorvinia.cylavik.lzlogan.Logz;

/**
 * Live 弹幕容器
 */
public class LiveDanmuContainer extends FrameLayout {
    public static final int INDEX_ZERO = 0;
    public static final int INDEX_ONE = 1;

    private long mLiveId;
    private FireWorkView fireWorkView;


    // 判断当前两个弹幕通道是不是空的
    private Boolean mEmptyArray[] = new Boolean[]{false, false};
    /**
     * Index 0 is the upper channel and index 1 the lower. In mEmptyArray, a true flag for an index
     * means that slot is occupied, despite the array's name.
     */
    private LiveDanmuLayout[] mLiveDanmuLayouts = new LiveDanmuLayout[2];
    /**
     * Shared by both layouts, which report their own index so one instance can serve both.
     */
    private LiveDanmuLayout.LiveDanmuListener mLiveDanmuListener = new LiveDanmuLayout.LiveDanmuListener() {

        @Override
        public void onUserHeadClick(int index, LiveDanmu liveDanmu) {
            if (mListener != null) {
                mListener.onUserHeadClick(liveDanmu);
            }
        }

        @Override
        public void start(int index) {
            if (mListener != null) {
                mListener.onDanStart(index);
            }
        }

        @Override
        public void show(int index, int curPropSum) {
            if (mListener != null) {
                mListener.onDanShow(index, curPropSum);
            }
        }

        @Override
        public void end(boolean state, int index) {
            // Frees the slot so getEmptyChannle can hand it out again, and always reports isExit
            // as false whatever state was passed in.
            mEmptyArray[index] = false;
            if (mListener != null) {
                mListener.onDanDismiss(index, false);
            }
        }

        @Override
        public boolean isEmpty(int index) {
            return false;
        }
    };
    // 弹幕高度
    private int mChannelHeight;
    private int mChannelGap;
    /**
     * Offset of channel 0 from the container top, set to 90dp in the constructor.
     */
    private int TOP;

    private boolean isActivityStop;

    private Listener mListener;

    public FireWorkView getFireWorkView() {
        return fireWorkView;
    }

    public void setFireWorkView(FireWorkView fireWorkView) {
        this.fireWorkView = fireWorkView;
    }

    public LiveDanmuContainer(Context context) {
        this(context, null);
    }

    public LiveDanmuContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both layouts start hidden and are given the shared listener before they are added.
     */
    public LiveDanmuContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        System.currentTimeMillis();
        isActivityStop = false;
        try {
            mLiveDanmuLayouts[0] = new LiveDanmuLayout(getContext());
            mLiveDanmuLayouts[1] = new LiveDanmuLayout(getContext());
        } catch (Exception e) {
            Logz.e(e);
        }
        mLiveDanmuLayouts[0].setLiveDanmuListener(mLiveDanmuListener);
        mLiveDanmuLayouts[1].setLiveDanmuListener(mLiveDanmuListener);
        mLiveDanmuLayouts[0].setVisibility(GONE);
        mLiveDanmuLayouts[1].setVisibility(GONE);
        addView(mLiveDanmuLayouts[0]);
        addView(mLiveDanmuLayouts[1]);

        // 烟花特效
        fireWorkView = (FireWorkView) inflate(getContext(), R.layout.lz_view_live_fire_work, null);
        addView(fireWorkView);

        // Channel height 56dp, gap 5dp, first channel at 90dp; each value is converted to pixels
        // separately.
        mChannelHeight = DisplayUtil.dip2px(getContext(), 56);
        TOP = DisplayUtil.dip2px(getContext(), 90);
        mChannelGap = DisplayUtil.dip2px(getContext(), 5);
    }

    public void setListener(Listener mListener) {
        this.mListener = mListener;
    }


    /**
     * Marks the slot occupied before showing, so a getEmptyChannle call made meanwhile skips this
     * slot.
     */
    public void showDanmuView(LiveDanmu danmu, int index) {
        mLiveDanmuLayouts[index].setIndex(index);
        mEmptyArray[index] = true;
        mLiveDanmuLayouts[index].showDanmuView(danmu, getTopMargin(index));
    }

    public void setDanmuLayoutBackgroundColor(int color) {
        mLiveDanmuLayouts[0].setDanmuLayoutBackgroundColor(color);
        mLiveDanmuLayouts[1].setDanmuLayoutBackgroundColor(color);
    }

    /**
     * Hides both channels when the host stops; onResume only clears the flag and does not reshow
     * anything.
     */
    public void onStop() {
        isActivityStop = true;
        dismissAllChannel();
    }

    public void onResume() {
        isActivityStop = false;
    }

    public void setFireWorkListener(LiveLizhiText.FireWorkListener listener) {
        mLiveDanmuLayouts[0].setShowFireWorkListener(listener);
        mLiveDanmuLayouts[1].setShowFireWorkListener(listener);
    }

    /**
     * Flags are first re-synced from each layout's current entry, so a layout holding no danmu
     * counts as free even if no end callback arrived. Channel 0 is preferred, and -1 means both
     * are busy.
     */
    public int getEmptyChannle() {
        if (mLiveDanmuLayouts[0].mLiveDanmu == null) {
            mEmptyArray[0] = false;
        }
        if (mLiveDanmuLayouts[1].mLiveDanmu == null) {
            mEmptyArray[1] = false;
        }
        if (!mEmptyArray[0]) {
            return 0;
        } else if (!mEmptyArray[1]) {
            return 1;
        }
        return -1;
    }


    /**
     * Asks channel 0 first and tries channel 1 only when channel 0 returns false.
     */
    public void delayDismissDanmuView(String transactionId, long paddingTime) {
        boolean canSearch = mLiveDanmuLayouts[0].delayDismissDanmuView(transactionId, paddingTime);
        if (canSearch) {
            return;
        }
        canSearch = mLiveDanmuLayouts[1].delayDismissDanmuView(transactionId, paddingTime);
    }

    public boolean compareLiveCount(int index, int count) {
        return mLiveDanmuLayouts[index].compareLiveCount(count);
    }

    public boolean compareLiveWeight(int index, long weight) {
        return mLiveDanmuLayouts[index].compareLiveWeight(weight);
    }

    public boolean addLiveDanmu(int currIndex, String transactionId, long paddingTime) {
        return mLiveDanmuLayouts[currIndex].addLiveDanmu(transactionId, paddingTime);
    }

    public boolean isEmptyChannel(int index) {
        return mLiveDanmuLayouts[index].isEmptyChannel();
    }

    public boolean isAllEmptyChannel() {
        return mLiveDanmuLayouts[0].isEmptyChannel() && mLiveDanmuLayouts[1].isEmptyChannel();
    }

    public void dismissChannel(int index) {
        mLiveDanmuLayouts[index].dismissDanmuView();
    }

    public void dismissAllChannel() {
        mLiveDanmuLayouts[0].dismissDanmuView();
        mLiveDanmuLayouts[1].dismissDanmuView();
    }

    public void dismissForceAllChannel() {
        mLiveDanmuLayouts[0].dismissForceDanmuView();
        mLiveDanmuLayouts[1].dismissForceDanmuView();
    }

    /**
     * On equal counts channel 0 wins.
     */
    public int getMinLizhiChannel() {
        if (mLiveDanmuLayouts[0].getCurrLizhiCount() <= mLiveDanmuLayouts[1].getCurrLizhiCount()) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Null entries and an empty array are skipped rather than failing.
     */
    public void setMiniDanmu(boolean mini) {
        if (mLiveDanmuLayouts == null || mLiveDanmuLayouts.length <= 0) {
            return;
        }
        for (LiveDanmuLayout danmu : mLiveDanmuLayouts) {
            if (danmu != null) {
                danmu.setMiniDanmu(mini);
            }
        }
    }

    /**
     * Example: index 0 gives TOP; index 1 gives TOP + mChannelHeight + mChannelGap, about 151dp.
     */
    private int getTopMargin(int index) {
        int top = TOP;
        return top + index * (mChannelHeight + mChannelGap);
    }

    /**
     * The slot index is passed to start, show and dismiss callbacks; the head-click callback gets
     * the clicked entry instead.
     */
    public interface Listener {
        void onDanStart(int index);

        void onDanShow(int index, int curPropSum);

        void onDanDismiss(int index, boolean isExit);

        void onUserHeadClick(LiveDanmu liveDanmu);

        boolean isCacheEmpty();
    }

    public LiveDanmuLayout[] getLiveDanmuLayouts() {
        return mLiveDanmuLayouts;
    }

    /**
     * Stores the id and pushes it to every layout.
     */
    public void setLiveId(long id) {
        mLiveId = id;
        if (mLiveDanmuLayouts != null) {
            for (LiveDanmuLayout liveDanmuLayout : mLiveDanmuLayouts) {
                liveDanmuLayout.setLiveId(mLiveId);
            }
        }
    }

    /**
     * No-op implementation to extend when only some callbacks are needed; isCacheEmpty reports
     * false.
     */
    public static class ListenerAdapter implements Listener {

        @Override
        public void onDanStart(int index) {

        }

        @Override
        public void onDanShow(int index, int curPropSum) {

        }

        @Override
        public void onDanDismiss(int index, boolean isExit) {

        }

        @Override
        public void onUserHeadClick(LiveDanmu liveDanmu) {

        }

        @Override
        public boolean isCacheEmpty() {
            return false;
        }
    }
}
