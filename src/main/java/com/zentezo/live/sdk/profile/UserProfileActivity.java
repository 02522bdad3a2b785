/*
 * Shows one user's profile page, either the signed-in user's own page or another user's, decided
 * in setupViews by comparing the intent's user id with the session uid. Each onResume calls
 * loadUserData, which asks UserProfilePresenter for the user record and the follow and fan counts
 * and, on another user's page, asks FollowUserPresenter for the current relation. Replies come
 * back through onUserPlusResp, onUserRelatedInfoResp, relation and onFollowed, which fill the
 * views; the follow button's text then serves as the follow state that onFollowUserClick reads.
 * The count views open RelationshipActivity, and the blurred portrait made on image load is kept
 * until onDestroy recycles it.
 */
package com.zentezo.live.sdk.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.Resource;
import com.zentezo.live.sdk.R;
import com.zentezo.live.sdk.account.AppAccount;
import com.zentezo.live.sdk.common.models.ui.widget.BlurTransformation;
import com.zentezo.live.sdk.common.ui.LiveBaseActivity;
import com.zentezo.live.sdk.notification.NotificationObserver;
import com.zentezo.live.sdk.profile.presenter.UserProfilePresenter;
import com.zentezo.live.sdk.profile.util.CountFormatter;
import com.zentezo.live.sdk.profile.component.UserProfileComponent;
import com.zentezo.live.sdk.profile.views.ProfilePortraitView;
import com.zentezo.live.sdk.setting.SettingActivity;
import com.zentezo.live.sdk.widget.ShadowContainer;
import com.zentezo.livebase.cobub.KeyValuePair;
import com.zentezo.livebase.cobub.LZPostCobubUtils;
import com.zentezo.livebase.common.component.FollowUserComponent;
import com.zentezo.livebase.common.models.bean.StructUsersRelation;
import com.zentezo.livebase.common.models.bean.UserPlus;
import com.zentezo.livebase.common.presenter.FollowUserPresenter;
import com.zentezo.livebase.common.utils.CommonDialog;
import com.zentezo.livebase.common.utils.LiveImageLoader;
import com.zentezo.livebase.common.utils.StatusBarUtil;
import com.zentezo.livebase.common.views.IconFontTextView;
import com.zentezo.livebase.common.views.SafeDialog;
import com.zentezo.livebase.events.RelativeEvent;
import com.cylavik.liveuser.LiZhiLiveUser;
import com.dorvinia.cylavik.library.glide.listener.ImageLoadingListener;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.LzSession;
import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserProfileActivity extends LiveBaseActivity implements NotificationObserver,
        UserProfileComponent.IView, FollowUserComponent.IView {

    /**
     * These match RelationshipActivity's page constants, so profileType can be passed to it
     * unchanged as its page type.
     */
    public static final int PAGE_MINE_PROFILE  = 1;
    public static final int PAGE_OTHER_PROFILE = 2;

    ProfilePortraitView portraitBlurView;

    ImageView                portraitView;
    private TextView         nicknameView;
    private TextView         idView;
    private IconFontTextView genderView;
    private TextView         ageView;
    private TextView         followCountView;
    private TextView         fansCountView;
    private IconFontTextView backView;
    private View             optionLayout;
    private View             infoLayout;
    private Button           followButton;
    private IconFontTextView moreView;

    private ShadowContainer editContainer;

    private ShadowContainer settingContainer;

    /**
     * Set in setupViews to PAGE_MINE_PROFILE or PAGE_OTHER_PROFILE; it picks which layouts show,
     * which analytics events fire and whether the relation is requested.
     */
    private int                          profileType;
    private UserProfileComponent.IPresenter presenter;
    private FollowUserComponent.IPresenter followPresenter;

    public static Intent intentFor(Context context, long userId) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra("key_user_id", userId);
        return intent;
    }

    @Override
    protected final void parseArguments(Bundle savedInstanceState) {
        super.parseArguments(savedInstanceState);

    }

    @Override
    protected final int getLayoutId() {
        return R.layout.lz_activity_profile;
    }

    /**
     * Read from the intent in setupViews with -1 as the default; loadUserData makes no request
     * while it is zero or below.
     */
    private long     userId;
    /**
     * Last record from onUserPlusResp, null until the first reply arrives.
     */
    private UserPlus userPlus;

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        portraitBlurView = findViewById(R.id.iv_profile_blur_portrait);
        portraitView = findViewById(R.id.iv_profile_portrait);
        portraitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPortraitClick();
            }
        });
        nicknameView = findViewById(R.id.txt_profile_nickname);
        idView = findViewById(R.id.txt_profile_id);
        genderView = findViewById(R.id.ift_profile_gender);
        ageView = findViewById(R.id.tv_profile_age);
        followCountView = findViewById(R.id.tv_profile_count_follow);
        followCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFollowCountClicked();
            }
        });
        fansCountView = findViewById(R.id.tv_profile_count_fans);
        fansCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFansCountClicked(v);
            }
        });
        backView = findViewById(R.id.iftv_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        optionLayout = findViewById(R.id.layout_option);
        infoLayout = findViewById(R.id.layout_info);
        followButton = findViewById(R.id.btn_follow_state);
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFollowUserClick();
            }
        });
        moreView = findViewById(R.id.iftv_more);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreClick();
            }
        });
        editContainer = findViewById(R.id.sc_profile_edit);
        editContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditClicked(v);
            }
        });
        settingContainer = findViewById(R.id.sc_profile_setting);
        settingContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSettingClicked(v);
            }
        });

        if (getIntent() != null) {
            userId = getIntent().getLongExtra("key_user_id", -1);
            // A signed-out viewer always gets the other-user page, even for their own id; only a
            // signed-in session whose uid equals userId gets the own page.
            profileType = (!AppAccount.getInstance().isLogin()
                    || AppAccount.getInstance().getSessionUid() != userId) ?
                    PAGE_OTHER_PROFILE :
                    PAGE_MINE_PROFILE;
        }

        StatusBarUtil.transparencyBar(this);
        // Both top-corner buttons are moved down by the status bar height because the transparent
        // bar set above lets content draw beneath it.
        ViewGroup.MarginLayoutParams backLayoutParams = (ViewGroup.MarginLayoutParams) backView.getLayoutParams();
        backLayoutParams.topMargin += StatusBarUtil.getStatusBarHeight(this);
        backView.setLayoutParams(backLayoutParams);

        ViewGroup.MarginLayoutParams moreLayoutParams = (ViewGroup.MarginLayoutParams) moreView.getLayoutParams();
        moreLayoutParams.topMargin += StatusBarUtil.getStatusBarHeight(this);
        moreView.setLayoutParams(moreLayoutParams);

        // Both presenters are created here, so the requests from onResume and the click handlers
        // can use them.
        presenter = new UserProfilePresenter(this);
        followPresenter = new FollowUserPresenter(this);

        // The own page shows the option layout; another user's page shows the info layout and the
        // more button instead.
        optionLayout.setVisibility(profileType == PAGE_MINE_PROFILE ? View.VISIBLE : View.GONE);
        infoLayout.setVisibility(profileType == PAGE_OTHER_PROFILE ? View.VISIBLE : View.GONE);
        moreView.setVisibility(profileType == PAGE_OTHER_PROFILE ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume refreshes profile, counts and follow state after returning from
        // any screen opened here.
        loadUserData();

        if (profileType == PAGE_MINE_PROFILE){
            LZPostCobubUtils.postEvent("EVENT_MY_USERHOME_EXPOSURE");
        }else{
            LZPostCobubUtils.postFieldEvent("EVENT_PUBLIC_FRIENDHOME_EXPOSURE","fromUserId",userId);
        }
    }

    @Override
    protected void onDestroy() {
        if (blurredBitmap != null) {
            blurredBitmap.recycle();
        }
        super.onDestroy();
    }

    private void loadUserData() {
        // userId stays -1 when the intent lacks the extra, and then nothing is requested.
        if (userId <= 0) {
            return;
        }

        presenter.getUserPlus(userId);
        presenter.getUserRelatedInfo(userId);
        if (profileType == PAGE_OTHER_PROFILE) {
            // When signed out, no relation is requested and the button is drawn in the unfollowed
            // state directly.
            if (AppAccount.getInstance().isLogin()) {
                followPresenter.requestRelationToUser(LzSession.getSession().getSessionUid(), userId);
            } else {
                onFollowed(false);
            }
        }
    }

    @Override
    public void onUserPlusResp(final UserPlus userPlus) {
        // The record is kept for onPortraitClick before the text fields are filled; gender and
        // portrait are set below.
        this.userPlus = userPlus;
        nicknameView.setText(userPlus.name);
        ageView.setText(String.valueOf(userPlus.age));
        idView.setText(String.format(getString(R.string.lz_profile_prefix_band), userPlus.band));
        updateGender(userPlus.gender);
        LiveImageLoader
                .with()
                .load(userPlus.portrait)
                .asBitmap()
                .error(R.drawable.lz_default_user_cover)
                .listener(new ImageLoadingListener() {
                    @Override
                    public void onResourceReady(String imageUri, View view, Bitmap bitmap) {
                        Logz.tag("lzLiveUser").d("onUserPlusResp w=" + bitmap.getWidth() + ",h=" + bitmap
                                .getHeight() + ",src=" + imageUri);
                        // Once the bitmap loads it is wrapped in a Resource so BlurTransformation
                        // can take it, blurred at the bitmap's full width and height, and kept in
                        // blurredBitmap for onDestroy to recycle.
                        blurredBitmap = new BlurTransformation(30, 0x33000000)
                                .transform(UserProfileActivity.this, new Resource<Bitmap>() {
                                    @Override
                                    public int getSize() {
                                        return bitmap.getByteCount();
                                    }

                                    @Override
                                    public void recycle() {
                                        bitmap.recycle();
                                    }

                                    @NonNull
                                    @Override
                                    public Class<Bitmap> getResourceClass() {
                                        return null;
                                    }

                                    @Override
                                    public Bitmap get() {
                                        return bitmap;
                                    }
                                }, bitmap.getWidth(), bitmap.getHeight());

                        portraitBlurView.setBitmap(blurredBitmap.get());
                        // After the blurred background is set, the portrait is loaded again with
                        // 100dp round corners and center crop into the same view; posting runs
                        // this after the current callback returns.
                        portraitBlurView.post(new Runnable() {
                            @Override
                            public void run() {
                                LiveImageLoader
                                        .with()
                                        .load(userPlus.portrait)
                                        .asBitmap()
                                        .error(R.drawable.lz_default_user_cover)
                                        .roundCorner(ViewUtils.dipToPx(100))
                                        .centerCrop()
                                        .into(portraitView);
                            }
                        });
                    }

                    @Override
                    public void onException(String imageUri, View view, Exception e) {

                    }
                })
                .into(portraitView);
    }

    public void updateGender(int gender) {
        Logz.tag("lzLiveUser").d("updateGender gender=" + gender);
        // Gender 0 shows the male icon and 1 the female icon; any other value hides the gender
        // view.
        if (gender == 0) {
            genderView.setVisibility(View.VISIBLE);
            genderView.setText(getString(R.string.lz_ic_profile_gender_male));
            genderView.setBackground(ContextCompat.getDrawable(this, R.drawable.lz_shape_bg_color_male_8));
        } else if (gender == 1) {
            genderView.setVisibility(View.VISIBLE);
            genderView.setText(getString(R.string.lz_ic_profile_gender_female));
            genderView.setBackground(ContextCompat.getDrawable(this, R.drawable.lz_shape_bg_color_female_8));
        } else {
            genderView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFollowed(boolean followed) {
        followButton
                .setBackground(ContextCompat.getDrawable(this, followed ?
                        R.drawable.lz_shape_btn_radius22dp_grey :
                        R.drawable.lz_shape_btn_radius22dp_primary_gradient));
        followButton
                .setText(getString(followed ? R.string.lz_profile_followed : R.string.lz_profile_follow));

        // A RelativeEvent with the same state is posted on the default EventBus on every call,
        // including the signed-out call from loadUserData.
        RelativeEvent relativeEvent = new RelativeEvent();
        relativeEvent.isRelative = followed;
        EventBus.getDefault().post(relativeEvent);
    }

    @Override
    public void relation(StructUsersRelation structUsersRelation) {
        // Bit 0 of flag marks a follow: flag 3 gives 3 & 1 = 1, followed, while flag 2 gives 0,
        // not followed; a null relation counts as not followed.
        boolean followed =
                structUsersRelation != null && (structUsersRelation.flag & 0x1) == 0x1;
        onFollowed(followed);
    }

    @Override
    public void onUserRelatedInfoResp(LiZhiLiveUser.StructUserRelatedInfo structUserRelatedInfo) {
        // The counts are shown in CountFormatter's form, and the click handlers later read this
        // formatted text back.
        followCountView.setText(CountFormatter.formatCount(structUserRelatedInfo.getFollowCount()));
        fansCountView.setText(CountFormatter.formatCount(structUserRelatedInfo.getFansCount()));
    }

    /**
     * Blurred portrait from the last image load; onDestroy recycles it when set.
     */
    Resource<Bitmap> blurredBitmap;

    /**
     * 编辑个人信息
     */
    public void onEditClicked(View view) {
        // Opens the editor seeded with the nickname text currently shown.
        startActivity(EditContentActivity.intentFor(this, getString(R.string.lz_user_name),
                nicknameView.getText().toString(), 90, 20, false, true, true));
    }

    /**
     * 修改设置
     */
    public void onSettingClicked(View view) {
        LZPostCobubUtils.postEvent("EVENT_MY_USERHOME_SETTING_CLICK");
        startActivity(new Intent(this,SettingActivity.class));
    }

    /**
     * 点击粉丝数
     */
    public void onFansCountClicked(View view) {
        // The event is posted before the zero check, so taps on a zero count are still logged; on
        // another user's page the viewed id is added as fromUserId.
        String fansTxt = fansCountView.getText().toString();
        List<KeyValuePair> pairList = new ArrayList<>();
        if (profileType == PAGE_OTHER_PROFILE){
            pairList.add(new KeyValuePair("fromUserId",userId));
        }
        pairList.add(new KeyValuePair("count",fansTxt));
        LZPostCobubUtils.postJsonEvent(profileType ==  PAGE_MINE_PROFILE ?"EVENT_MY_USERHOME_FANS_CLICK": "EVENT_PUBLIC_FRIENDHOME_FANSLIST_CLICK",pairList);
        // The check compares the displayed text with "0", so the list opens for any other text.
        if (!isNonZeroCount(fansTxt)) {
            return;
        }
        // profileType is passed through as pageType, so the relation list fires the own-page or
        // friend-page events to match.
        startActivity(RelationshipActivity.intentFor(this, userId, profileType, RelationshipActivity.RELATION_TYPE_FANS));
    }

    /**
     * 点击关注数
     */
    public void onFollowCountClicked() {
        String followTxt = followCountView.getText().toString();
        List<KeyValuePair> pairList = new ArrayList<>();
        if (profileType == PAGE_OTHER_PROFILE){
            pairList.add(new KeyValuePair("fromUserId",userId));
        }
        pairList.add(new KeyValuePair("count",followTxt));
        LZPostCobubUtils.postJsonEvent(profileType ==  PAGE_MINE_PROFILE ?"EVENT_MY_USERHOME_FOLLOW_CLICK": "EVENT_PUBLIC_FRIENDHOME_FOLLOWLIST_CLICK",pairList);
        // As with fans, the follow list opens only when the shown count text is not exactly "0".
        if (!isNonZeroCount(followTxt)) {
            return;
        }
        startActivity(RelationshipActivity.intentFor(this, userId, profileType, RelationshipActivity.RELATION_TYPE_FOLLOW));
    }

    /**
     * 关注或者取消关注
     */
    public void onFollowUserClick() {
        if (AppAccount.getInstance().isLogin()) {
            // The button text is the only follow state kept here: it is compared with the two
            // label resources, and text matching neither does nothing.
            String txt = followButton.getText().toString();
            if (getString(R.string.lz_profile_follow).equals(txt)) {
                // FOLLOW requests follow; CANCEL, in cancelFollow, requests unfollow.
                followPresenter.requestFollowUser(FollowUserPresenter.FOLLOW, userId);
                LZPostCobubUtils.postFieldEvent("EVENT_PUBLIC_FRIENDHOME_FOLLOWBUTTON_CLICK","type","follow");
            } else if (getString(R.string.lz_profile_followed).equals(txt)) {
                // 是否取消关注
                new SafeDialog(this, CommonDialog.dialog(this,
                        getString(R.string.lz_profile_dialog_title_cancel_follow),
                        getString(R.string.lz_profile_dialog_tips_cancel_follow),
                        () -> {
                            // 取消关注
                            cancelFollow();
                        })).show();
            }
        } else {
            // Taps while signed out go to the login prompt instead of any follow request.
            AppAccount.getInstance().pleaseLogin();
        }
    }

    private void cancelFollow(){
        // Reached only from the confirm action of the unfollow dialog in onFollowUserClick.
        followPresenter.requestFollowUser(FollowUserPresenter.CANCEL, userId);
        LZPostCobubUtils.postFieldEvent("EVENT_PUBLIC_FRIENDHOME_FOLLOWBUTTON_CLICK","type","cancel_follow");
    }

    /**
     * 返回
     */
    public void onBackClick() {
        finish();
    }

    private static boolean isNonZeroCount(String countText) {
        // Only the exact text "0" counts as zero; null or any other string returns true.
        return !"0".equals(countText);
    }

    /**
     * 点击更多选项
     */
    public void onMoreClick() {
        // The labels are kept in this array so the click callback can look up the chosen one by
        // index.
        final String[] items = {
                getString(R.string.lz_profile_dialog_content_black_list),
                getString(R.string.lz_profile_dialog_content_report)
        };
        new SafeDialog(this, CommonDialog
                .listDialog(
                        this,
                        getString(R.string.lz_profile_dialog_more_title),
                        items,
                        (dialog, which) -> onMoreItemClicked(items, dialog, which)
                )
        ).show();
    }

    private void onMoreItemClicked(final String[] items, DialogInterface dialog, int which) {
        // which indexes the items array from onMoreClick; this method only shows a short toast
        // made of the chosen label and a fixed suffix.
        Toast.makeText(this, items[which] + "成功", Toast.LENGTH_SHORT).show();
    }

    public void onPortraitClick() {
        if (userPlus != null) {
            if (!TextUtils.isEmpty(userPlus.portrait)) {

            }
        }
    }

    @Override
    public void onNotify(String key, Object obj) {
        // A login notification reruns loadUserData, which on another user's page then requests the
        // relation using the current session uid.
        if ("notification_login".equals(key)) {
            loadUserData();
        }
    }

    @Override
    public Context getObserverContext() {
        // The activity itself is returned as the observer's context.
        return this;
    }

}
