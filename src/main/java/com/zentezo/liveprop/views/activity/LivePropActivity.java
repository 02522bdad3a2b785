/*
 * Hosts the interactive-prop sheet as its own screen. start packs the live id, receiver id and
 * jockey flag into extras, and initView reads them back and adds a LivePropFragment over the
 * content root. A background view is dimmed shortly after opening and closes the screen when
 * tapped. onCreate and finish wrap the screen in matching slide-in and slide-out animations.
 */
package com.zentezo.liveprop.views.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.zentezo.livebase.common.utils.StatusBarUtil;
import com.zentezo.livebase.msgcenter.view.BaseWrapperActivity;
import com.zentezo.liveprop.R;
import com.zentezo.liveprop.views.fragment.LivePropFragment;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.IntentBuilder;

/**
 * @category 互动道具
 */

public class LivePropActivity extends BaseWrapperActivity {
    /**
     * Extra keys shared by start and initView; both sides must use the same strings, or initView
     * silently gets its defaults.
     */
    private static final String PARAM_LIVE_ID = "LIVE_ID";
    private static final String PARAM_RECEIVER_ID = "RECEIVER_ID";
    private static final String PARAM_IS_JOCKEY = "IS_JOCKEY";

    /**
     * Set in initView and used again by finish to clear the dim before the exit animation runs.
     */
    private FrameLayout mActivityBg;
    private long receiverId;

    /**
     * A null context falls back to the application context, both for building the intent and for
     * starting it.
     */
    public static void start(Context context, long live_id, long receiver_id,boolean isJockey) {
        Intent intent = new IntentBuilder(context != null ? context : ApplicationContext.getContext(), LivePropActivity.class)
                .withExtra(PARAM_LIVE_ID, live_id)
                .withExtra(PARAM_RECEIVER_ID, receiver_id)
                .withExtra(PARAM_IS_JOCKEY,isJockey)
                .build();
        (context != null ? context : ApplicationContext.getContext()).startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clearing the window background leaves only the layout's own background behind the
        // sliding sheet.
        getWindow().setBackgroundDrawable(null);
        overridePendingTransition(R.anim.lz_enter_bottomtotop, R.anim.lz_no_anim);
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Clearing the dim first means only the sheet is seen moving; overridePendingTransition
        // placed after super.finish replaces the closing transition with the slide-down.
        mActivityBg.setBackgroundResource(R.color.lz_transparent);
        overridePendingTransition(R.anim.lz_no_anim, R.anim.lz_exit_toptobottom);
    }

    @Override
    protected int getLayoutId() {
        // Layout resource id returned to the base activity through this override.
        return R.layout.lz_prop_activity_live;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Missing extras read as 0 and false.
        long liveId = getIntent().getLongExtra(PARAM_LIVE_ID, 0);
        receiverId = getIntent().getLongExtra(PARAM_RECEIVER_ID, 0);
        boolean isJockey = getIntent().getBooleanExtra(PARAM_IS_JOCKEY,false);
        mActivityBg = findViewById(R.id.prop_activity_bg);

        LivePropFragment fragment = LivePropFragment.newInstance(liveId, receiverId,isJockey);
        // Added over the inflated layout in the content root. commitAllowingStateLoss avoids an
        // exception if state has already been saved. A recreated screen gets it back from its saved state.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitAllowingStateLoss();
        // The dim colour is applied 300 ms later, so it shows after the slide-in has started
        // rather than at once.
        mActivityBg.postDelayed(() -> mActivityBg.setBackgroundResource(R.color.lz_black_15), 300);
        mActivityBg.setOnClickListener(view -> finish());
    }
}
