/*
 * Shows a card for one live-room user, opened through start with a user id and a live id, and
 * closed by tapping the card background or through the exit paths of the mention button. The ids
 * are read in parseArguments and used in bindListeners: UserCardPresenter loads the user's details
 * into renderLiveUser, and FollowUserPresenter fetches the follow relation, but only for a
 * logged-in account. The follow button's own text holds the follow state. That text is set by
 * relation, onFollowed and RelativeEvent broadcasts, and onFollowClick reads it back. The activity
 * stays registered on EventBus from onCreate to onDestroy, so it can post login, bind-phone and
 * mention events and receive their results on the main thread.
 */
package com.zentezo.live.sdk.liveroom.usercard;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentezo.live.sdk.R;
import com.zentezo.live.sdk.account.AppAccount;
import com.zentezo.live.sdk.common.ui.LiveBaseActivity;
import com.zentezo.live.sdk.profile.UserProfileActivity;
import com.zentezo.livebase.cobub.LZPostCobubUtils;
import com.zentezo.livebase.common.component.FollowUserComponent;
import com.zentezo.livebase.common.models.bean.StructUsersRelation;
import com.zentezo.livebase.common.models.bean.UserPlus;
import com.zentezo.livebase.common.presenter.FollowUserPresenter;
import com.zentezo.livebase.common.utils.LiveImageLoader;
import com.zentezo.livebase.common.utils.LoginUtil;
import com.zentezo.livebase.common.utils.PopupWindowUtil;
import com.zentezo.livebase.common.utils.ShowUtils;
import com.zentezo.livebase.common.views.IconFontTextView;
import com.zentezo.livebase.events.BindPhoneEvent;
import com.zentezo.livebase.events.BindPhoneResultEvent;
import com.zentezo.livebase.events.NeedLoginEvent;
import com.zentezo.livebase.events.RelativeEvent;
import com.zentezo.livebase.msgcenter.models.bean.LiveAtUserEvent;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationUtils;
import com.dorvinia.cylavik.sdk.platformtools.IntentBuilder;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.LzSession;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both view contracts, so UserCardPresenter and FollowUserPresenter each call back into
 * this same activity.
 */
public class UserCardActivity extends LiveBaseActivity implements UserCardComponent.IView, FollowUserComponent.IView {

    private ImageView portraitView;
    private TextView nameView;
    private TextView manageView;
    private IconFontTextView genderView;
    private TextView ageView;
    private TextView profileView;
    private TextView subscribeView;
    private TextView atView;
    private ConstraintLayout cardLayout;
    private View cardView;

    private UserCardPresenter userCardPresenter;
    private FollowUserComponent.IPresenter followPresenter;

    /**
     * Stays null until renderLiveUser receives a non-null user; the mention paths post nothing
     * while it is null, because they need the name.
     */
    private UserPlus userPlus;
    private long userId = 0;
    private long liveId = 0;
    /**
     * Entry order matters: onManagerClick treats popup position 0 as report and position 1 as
     * blacklist, and the toast helpers read these same indexes.
     */
    private List<String> reportMenuItems = new LinkedList<>();

    /**
     * The ids travel as long extras that parseArguments reads back; startActivity runs only when
     * context is non-null.
     */
    public static void start(Context context, long userId, long liveId) {
        IntentBuilder intentBuilder = new IntentBuilder(context, UserCardActivity.class);
        intentBuilder.withExtra("userId", userId);
        intentBuilder.withExtra("liveId", liveId);
        if (context != null) context.startActivity(intentBuilder.build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the enter animation before the window is created, with lz_no_anim for the screen
        // underneath; finish plays the mirrored pair.
        overridePendingTransition(R.anim.lz_activity_user_card_enter, R.anim.lz_no_anim);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Draw behind transparent status bar and black navigation bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // setStatusBarColor and setNavigationBarColor only take effect with
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the translucent flags cleared, which is
            // why the flags are changed before the colors.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
        }

        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        portraitView = findViewById(R.id.live_user_card_image);
        portraitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPortraitClick();
            }
        });

        manageView = findViewById(R.id.live_user_card_manage);
        manageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onManagerClick();
            }
        });

        nameView = findViewById(R.id.live_user_card_name);
        subscribeView = findViewById(R.id.live_user_card_subscribe);
        subscribeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFollowClick();
            }
        });

        cardView = findViewById(R.id.live_user_card);
        genderView = findViewById(R.id.live_user_card_gender);
        ageView = findViewById(R.id.live_user_card_age);
        profileView = findViewById(R.id.live_user_card_profile);
        profileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onProfileClick();
            }
        });

        // Uses the same id as cardView, so taps on the card root that no child button handles
        // close the screen.
        cardLayout = findViewById(R.id.live_user_card);
        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBgClick();
            }
        });

        atView = findViewById(R.id.live_user_card_at);
        atView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAtClick();
            }
        });
        renderFollowViews(userId);

        if (reportMenuItems == null) reportMenuItems = new LinkedList<>();
        // Rebuilt from string resources on every onCreate, so the labels follow the current
        // locale.
        reportMenuItems.clear();
        reportMenuItems.add(getResources().getString(R.string.lz_live_report));
        reportMenuItems.add(getResources().getString(R.string.lz_live_black_list));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.lz_activity_user_card;
    }

    @Override
    protected final void parseArguments(Bundle savedInstanceState) {
        super.parseArguments(savedInstanceState);
        // A missing extra leaves the id at 0, and that 0 is passed to both presenter requests as
        // it is.
        userId = getIntent().getLongExtra("userId", 0);
        liveId = getIntent().getLongExtra("liveId", 0);
    }

    @Override
    protected final void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        userCardPresenter = new UserCardPresenter(this);
        userCardPresenter.requestUserPlusInfos(userId, liveId);

        // Created even when logged out, because onFollowClick may use it later; the relation is
        // only fetched for a logged-in session, so a logged-out user sees the button text from the
        // layout.
        followPresenter = new FollowUserPresenter(this);
        if (AppAccount.getInstance().isLogin()) {
            followPresenter.requestRelationToUser(AppAccount.getInstance().getSessionUid(), userId);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // cardView and cardLayout are the same view; its background is cleared before the
        // top-to-bottom exit animation.
        if (cardView != null)
            cardView.setBackgroundResource(R.color.lz_transparent);
        // Must run right after super.finish for the exit animation to replace the default
        // transition.
        overridePendingTransition(R.anim.lz_no_anim, R.anim.lz_exit_toptobottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so events posted after the screen closes are not delivered to a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (userCardPresenter != null) {
            userCardPresenter.onDestroy();
        }
    }

    @Override
    public void renderFollowViews(long userId) {

    }

    @Override
    public void renderLiveUser(UserPlus userPlus) {
        if (userPlus != null) {
            // Kept for onAtClick and onAtCallBack, which post its name with the mention event.
            this.userPlus = userPlus;
            if (nameView != null)
                nameView.setText(userPlus.name);
            setRoundCornerGenderBg(genderView, userPlus.gender);
            // Concatenating with an empty string makes sure setText receives text.
            ageView.setText("" + userPlus.age);

            LiveImageLoader.with().load(userPlus.portrait)
                    .circle()
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.drawable.lz_default_user_cover)
                    .into(portraitView);
        }
    }

    // 0 = male, 1 = female, anything else hides the gender badge
    private void setRoundCornerGenderBg(IconFontTextView genderView, int gender) {
        if (genderView != null) {
            Context context = genderView.getContext();
            if (gender == 0) {
                genderView.setVisibility(View.VISIBLE);
                genderView.setText(context.getString(R.string.lz_ic_profile_gender_male));
                genderView.setBackground(ContextCompat.getDrawable(context, R.drawable.lz_shape_bg_color_male_8));
            } else if (gender == 1) {
                genderView.setVisibility(View.VISIBLE);
                genderView.setText(context.getString(R.string.lz_ic_profile_gender_female));
                genderView.setBackground(ContextCompat.getDrawable(context, R.drawable.lz_shape_bg_color_female_8));
            } else {
                genderView.setVisibility(View.GONE);
            }
        }
    }

    public void onBgClick() {
        finish();
    }

    /**
     * Each outcome closes the card except when the user is logged in with a bound phone but
     * userPlus has not loaded yet. Logged out posts NeedLoginEvent. No bound phone posts
     * BindPhoneEvent and leaves the mention to onAtCallBack. Otherwise LiveAtUserEvent is posted
     * directly.
     */
    public void onAtClick() {
        try {
            LZPostCobubUtils.postEvent("EVENT_LIVE_LIVEHOME_USERINFO_MENTIONOTHER_CLICK");
            if (!AppAccount.getInstance().isLogin()) {
                EventBus.getDefault().post(new NeedLoginEvent());
                finish();
            } else {
                // Checks the bound phone with the session uid taken from LzSession, not from
                // AppAccount.
                if (LoginUtil.obtainBindPhone(LzSession.getSession().getSessionUid()) == null) {
                    Logz.tag("lzKeyBoard").d("onAtClick post BindPhoneEvent");
                    BindPhoneEvent bindPhoneEvent = new BindPhoneEvent(true, false, 4);
                    EventBus.getDefault().post(bindPhoneEvent);
                    finish();
                    return;
                }
                if (userPlus != null) {
                    Logz.tag("lzKeyBoard").d("onAtClick post LiveAtUserEvent");
                    EventBus.getDefault().post(new LiveAtUserEvent(userId, userPlus.name));
                    finish();
                }
            }
        } catch (Exception e) {
            // Any exception is only logged, and the card stays open.
            Ln.e(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAtCallBack(BindPhoneResultEvent event) {
        // Acts only on results whose position is 4, the same number onAtClick passes when posting
        // BindPhoneEvent, so other bind-phone flows leave this card alone.
        if (event.position == 4 && userPlus != null) {
            Logz.tag("lzKeyBoard").d("onAtCallBack post LiveAtUserEvent");
            EventBus.getDefault().post(new LiveAtUserEvent(userId, userPlus.name));
            finish();
        }
    }

    public void onFollowClick() {
        LZPostCobubUtils.postFieldEvent("EVENT_LIVE_LIVEHOME_USERINFO_FOLLOW_CLICK", "toUserId", userId);
        if (!AppAccount.getInstance().isLogin()) {
            EventBus.getDefault().post(new NeedLoginEvent());
        } else {
            // The button label is the only follow state here: a follow request is sent only while
            // it shows the follow string, so tapping while it shows followed does nothing.
            String followStr = subscribeView.getText().toString();
            if (getString(R.string.lz_profile_follow).equals(followStr)) {//关注
                followPresenter.requestFollowUser(FollowUserPresenter.FOLLOW, userId);
            }
        }
    }

    public void onProfileClick() {
        LZPostCobubUtils.postEvent("EVENT_LIVE_LIVEHOME_USERINFO_HOMEPAGE_CLICK");
        startActivity(UserProfileActivity.intentFor(this, userId));
    }

    public void onManagerClick() {
        LZPostCobubUtils.postEvent("EVENT_LIVE_LIVEHOME_USERINFO_MORE_CLICK");
        if (reportMenuItems != null && reportMenuItems.size() > 0) {
            // Copied into an array because the popup helper takes String[].
            final String[] items = new String[reportMenuItems.size()];
            for (int i = 0; i < reportMenuItems.size(); i++) {
                items[i] = reportMenuItems.get(i);
            }

            PopupWindowUtil.showListPopupWindow(this, items, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    switch (arg2) {
                        case 0: {//举报
                            LZPostCobubUtils.postFieldEvent("EVENT_LIVE_LIVEHOME_USERINFO_REPORT_CLICK", "toUserId", userId);
                            // Each choice shows its toast on the main handler after 500 ms; only
                            // the report choice also posts an analytics event with the target user
                            // id.
                            ApplicationUtils.mMainHandler.postDelayed(() -> toastReportSuccess(), 500);
                            break;
                        }
                        case 1: {//拉黑
                            ApplicationUtils.mMainHandler.postDelayed(() -> toastBlackListSuccess(), 500);
                            break;
                        }
                    }
                }

                private void toastReportSuccess() {
                    // The toast text is the menu label at the matching index with a fixed suffix
                    // appended.
                    ShowUtils.toastMsg(UserCardActivity.this, reportMenuItems.get(0) + "成功");
                }

                private void toastBlackListSuccess() {
                    ShowUtils.toastMsg(UserCardActivity.this, reportMenuItems.get(1) + "成功");
                }
            }, 120, 200, manageView, 0, -30, Gravity.END);
        }
    }

    public void onPortraitClick() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRelateNotify(RelativeEvent event) {
        // Keeps this card in step with follow changes broadcast anywhere. Because this activity is
        // itself registered, the event posted by onFollowed also comes back here and sets the same
        // text.
        subscribeView.setText(event.isRelative ? R.string.lz_profile_followed : R.string.lz_profile_follow);
    }

    @Override
    public void onFollowed(boolean relative) {
        // Updates this button first, then broadcasts the new state to other RelativeEvent
        // subscribers.
        subscribeView.setText(relative ? R.string.lz_profile_followed : R.string.lz_profile_follow);
        RelativeEvent re = new RelativeEvent();
        re.isRelative = relative;
        EventBus.getDefault().post(re);
    }

    @Override
    public void relation(StructUsersRelation structUsersRelation) {
        if (structUsersRelation != null) {
            // Only bit 0 of flag decides the label: flag 3 gives 3 & 1 = 1, followed; flag 2 gives
            // 0, follow.
            subscribeView.setText((structUsersRelation.flag & 1) == 1 ? R.string.lz_profile_followed : R.string.lz_profile_follow);
        }
    }
}
