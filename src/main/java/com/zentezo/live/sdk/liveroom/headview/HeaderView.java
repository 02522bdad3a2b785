/*
 * Header bar of the live room, showing the host's avatar and name, a follow button, band text,
 * listener counts and a live status with a ticking timer. Taps are not handled here: each one
 * becomes a value posted to a LiveData on the activity's LiveRoomViewModel. updateLiveState drives
 * the status area and starts one of two self-reposting runnables: a countdown before the show and
 * a count-up while playing. Both write to liveTimeView and both stop on detach. Follow state
 * arrives through setFollowed or an EventBus RelativeEvent, and a login event is passed on to the
 * UpdateRelativeListener.
 */
package com.zentezo.live.sdk.liveroom.headview;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentezo.live.sdk.R;
import com.zentezo.live.sdk.liveroom.LiveRoomViewModel;
import com.zentezo.live.sdk.utils.DurationFormatter;
import com.zentezo.livebase.common.models.bean.LiveUser;
import com.zentezo.livebase.common.utils.LiveImageLoader;
import com.zentezo.livebase.common.views.AvatarWidgetView;
import com.zentezo.livebase.common.views.IconFontTextView;
import com.zentezo.livebase.events.LoginNotifyEvent;
import com.zentezo.livebase.events.RelativeEvent;
import com.zentezo.liveroom.models.bean.LiveConnectStateInfo;
import com.zentezo.liveroom.models.bean.LiveState;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.LzSession;
import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeaderView extends ConstraintLayout {
    private IconFontTextView exitView;

    private TextView followView;
    private TextView announceView;
    TextView bandView;

    private ImageView userAvatar;

    private IconFontTextView statusIcon;
    private TextView numView;
    TextView liveTimeView;

    AvatarWidgetView avatarWidget;

    private TextView userNameView;
    private TextView statusText;
    // 1：已关注，2：未关注
    private int followState = 2;
    /**
     * State from the previous updateLiveState call, or the int default before the first call. It
     * is compared against the new state to decide whether a timer must be restarted.
     */
    private int lastLiveState;

    /**
     * Value shown by the count-up timer. It is seeded from startDurationTime and raised by 1000 on
     * each tick, so it is kept in milliseconds.
     */
    private long countUpStartTime;
    /**
     * Remaining countdown time, seeded as startTime minus now and lowered by 1000 on each tick. It
     * may go negative.
     */
    private long countDownTime;
    /**
     * Computed once when the class is initialized, shared by all instances and applied in
     * initViews.
     */
    private static final int paddingLeft = ViewUtils.dipToPx(17f);
    private static final int paddingRight = ViewUtils.dipToPx(12f);

    /**
     * Every constructor inflates the views before wiring clicks, because setupClickListeners uses
     * the fields that initViews fills.
     */
    public HeaderView(@NonNull Context context) {
        super(context);
        initViews(context);
        setupClickListeners();
    }

    public HeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        setupClickListeners();
    }

    public HeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        setupClickListeners();
    }

    private void setupClickListeners() {
        exitView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires getContext() to be an AppCompatActivity or it throws. Every
                // handler below makes the same cast, so they all share the activity-scoped
                // LiveRoomViewModel.
                ViewModelProviders.of((AppCompatActivity) getContext())
                        .get(LiveRoomViewModel.class)
                        .getShowLoading()
                        .postValue(true);
            }
        });

        userAvatar.setOnClickListener(v -> onAvatarClick(v));

        announceView.setOnClickListener(v->onAnnounceClick(v));

        followView.setOnClickListener(v->onFollowClick(v));
    }

    private void onAvatarClick(View v){
        // The avatar tap posts the constant 0L rather than any user id.
        ViewModelProviders.of((AppCompatActivity)getContext())
                .get(LiveRoomViewModel.class)
                .getLiveIdData()
                .postValue(0L);
    }

    /**
     * 公告点击
     */
    private void onAnnounceClick(View v){
        // Sends false to getShowMinimize.
        ViewModelProviders.of((AppCompatActivity)getContext())
                .get(LiveRoomViewModel.class)
                .getShowMinimize()
                .postValue(false);
    }

    /**
     * 关注、取消关注
     */
    private void onFollowClick(View v){
        // setValue delivers at once, which is allowed because click listeners run on the main
        // thread. This value is sent even when no session exists.
        ViewModelProviders.of((AppCompatActivity)getContext())
                .get(LiveRoomViewModel.class)
                .getShowBindPhone()
                .setValue(true);
        // Without a session the handler stops after the getShowBindPhone signal.
        if (!LzSession.getSession().hasSession()){
            return;
        }

        // Posts true when followState is 2 and false when it is 1, matching the last setFollowed
        // call.
        ViewModelProviders.of((AppCompatActivity)getContext())
                .get(LiveRoomViewModel.class)
                .getShowExit()
                .postValue(followState == 2);

    }

    private void initViews(Context context) {
        // Inflates with this view as the parent, so the findViewById calls below search the
        // inflated children.
        inflate(context, R.layout.lz_live_room_head, this);

        exitView = findViewById(R.id.live_room_head_exit);
        followView = findViewById(R.id.tv_live_room_follow);
        announceView = findViewById(R.id.tv_announce);
        bandView = findViewById(R.id.tv_band);

        userAvatar = this.findViewById(R.id.live_room_head_user);
        statusIcon = this.findViewById(R.id.live_room_head_status_icon);
        numView = this.findViewById(R.id.live_room_head_num);
        userNameView = this.findViewById(R.id.live_room_head_user_name);
        statusText = this.findViewById(R.id.live_room_head_status_text);
        liveTimeView = this.findViewById(R.id.live_room_head_live_time);
        avatarWidget = this.findViewById(R.id.live_room_head_user_avatar_widget);

        setPadding(paddingLeft, 0, paddingRight, 0);

        // Lets child views draw outside their own bounds.
        setClipChildren(false);
    }


    public final void updateLiveState(LiveConnectStateInfo connectStateInfo){
        // A null info is ignored, leaving lastLiveState and any running timer untouched.
        if ( connectStateInfo == null ){
            return;
        }

        Logz.tag("lzLiveConnect").i("connectStateInfo.liveState: " + connectStateInfo.liveState + ",startDurationTime:" + connectStateInfo.startDurationTime);

        boolean isPlaying = false;

        switch (connectStateInfo.liveState) {
            case LiveState.LIVE_STATE_BAN:
            case LiveState.LIVE_STATE_END:

                // Ban and end share one display: the ended text is shown, and the timer and count
                // are hidden.
                statusIcon.setTextColor(this.getResources().getColor(R.color.lz_colorPrimary));
                statusText.setVisibility(View.VISIBLE);
                liveTimeView.setVisibility(View.GONE);
                numView.setVisibility(View.GONE);

                statusText.setText(this.getResources().getString(R.string.lz_live_is_end));

                break;
            case LiveState.LIVE_STATE_PREVIEW:

                statusIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.lz_white_50));

                statusText.setVisibility(View.VISIBLE);
                liveTimeView.setVisibility(View.VISIBLE);
                numView.setVisibility(View.GONE);

                statusText.setText(R.string.lz_live_will_start);

                // For example, a startTime 65,000 ms ahead gives ts = 65,000. The countdown then
                // shows formatDuration(65000), then 64000, and so on.
                long ts = connectStateInfo.startTime - System.currentTimeMillis();
                // 仅在状态变化或偏差超过 10 秒时重置倒计时
                if ( lastLiveState != LiveState.LIVE_STATE_PREVIEW || Math.abs(ts - countDownTime) > 10 * 1000 ) {

                    Logz.tag("lzLiveConnect").d("onState LIVE_STATE_PREVIEW");

                    // For example, if the local countdown stands at 50,000 and the new ts is
                    // 54,000, the 4,000 gap keeps the timer running. A new ts of 62,000 reseeds
                    // it.
                    countDownTime = ts;

                    // Both loops are cancelled before posting so that only one runs. A second
                    // queued countDownRunnable would lower countDownTime twice per second.
                    removeCallbacks(countUpRunnable);
                    removeCallbacks(countDownRunnable);
                    post(countDownRunnable);
                }

                break;

            case LiveState.LIVE_STATE_PLAYING:
                // A playerState of 1 counts as playing: the count is shown and isPlaying is set.
                // Any other value shows the lz_live_connectting text with the count hidden.
                if (connectStateInfo.playerState == 1) {
                    isPlaying = true;

                    statusText.setVisibility(View.VISIBLE);
                    liveTimeView.setVisibility(View.VISIBLE);
                    numView.setVisibility(View.VISIBLE);

                    statusText.setText(this.getResources().getString(R.string.lz_live_running));
                    statusIcon.setTextColor(Color.parseColor("#00c853"));
                } else {
                    isPlaying = false;

                    statusText.setVisibility(View.VISIBLE);
                    liveTimeView.setVisibility(View.VISIBLE);
                    numView.setVisibility(View.GONE);

                    statusText.setText(this.getResources().getString(R.string.lz_live_connectting));
                    statusIcon.setTextColor(this.getResources().getColor(R.color.lz_colorPrimary));
                }

                long in = connectStateInfo.listeners;
                long total = connectStateInfo.totalListeners;
                long startDurationTime = connectStateInfo.startDurationTime;

                statusIcon.setVisibility(View.VISIBLE);
                // The current listener count and the total go into lz_live_person_num through
                // numberString2, even when numView is hidden.
                numView.setText(String.format(getResources().getString(R.string.lz_live_person_num),
                        TextUtils.numberString2(in), TextUtils.numberString2(total)));

                Logz.tag("lzLiveConnect").d("onLine mLastLiveState=" + lastLiveState + ",startDurationTime=" + startDurationTime);

                // && binds tighter than ||, so both cases need a positive startDurationTime. The
                // timer restarts on entering the playing state, or when the server value is more
                // than 10 s away from the local count. For example, local 120,000 against server
                // 125,000 keeps ticking, while server 135,000 reseeds it.
                if (startDurationTime > 0 && lastLiveState != LiveState.LIVE_STATE_PLAYING ||
                        startDurationTime > 0 && Math.abs(countUpStartTime - startDurationTime) > 10 * 1000) {
                    removeCallbacks(countDownRunnable);
                    removeCallbacks(countUpRunnable);

                    countUpStartTime = startDurationTime;

                    Logz.tag("lzLiveConnect").d("onLine post up mStartDurationTime:" + countUpStartTime);

                    post(countUpRunnable);
                }

                break;
        }


        // loading 没完成之前，不更新状态。不要过早的更新lastLiveState，可能还没有真正的开始播放
        if ( !isPlaying || connectStateInfo.startDurationTime > 0 ){
            // For example, a first PLAYING update with playerState 1 and startDurationTime 0
            // leaves lastLiveState unchanged. A later update with a positive duration therefore
            // still sees a state change and starts the count-up.
            lastLiveState = connectStateInfo.liveState;
        }

        Logz.tag("lzLiveConnect").d("onState mLastLiveState=" + lastLiveState
                + ",isPlaying:" + isPlaying
                + ",liveState:" + connectStateInfo.liveState
                + ",startDurationTime:" + connectStateInfo.startDurationTime);
    }

    private Runnable countUpRunnable = new Runnable() {

        @Override
        public void run() {
            // The current value is shown before 1000 is added, so the first frame matches
            // startDurationTime.
            String time = DurationFormatter.formatDuration(countUpStartTime);

            Logz.tag("lzLiveConnect").d("mCountUpRunnable loop mStartDurationTime:" + countUpStartTime + ",time:" + time);

            liveTimeView.setText(time);
            countUpStartTime += 1000;

            // Reposts itself every second until updateLiveState or onDetachedFromWindow removes
            // it.
            postDelayed(countUpRunnable, 1000);
        }
    };

    private Runnable countDownRunnable = new Runnable() {

        @Override
        public void run() {
            Logz.tag("lzLiveConnect").d("mCountDownRunnable loop");

            // A negative remainder shows an empty label, while the loop keeps decrementing and
            // rescheduling.
            if (countDownTime < 0) {
                liveTimeView.setText("");
            } else {
                liveTimeView.setText(DurationFormatter.formatDuration(countDownTime));
            }

            countDownTime -= 1000;
            postDelayed(countDownRunnable, 1000);
        }
    };

    /**
     * A followed state sets the text and then hides the button, and an unfollowed state shows it.
     * The visibility set here overrides an earlier setFollowHidden, so call order decides the
     * final state.
     */
    public final void setFollowed(boolean isFollowed){

        if (isFollowed){
            followState = 1;
            followView.setText(getContext().getString(R.string.lz_profile_followed));

            followView.setVisibility(View.GONE);
        }
        else {
            followState = 2;
            followView.setText(getContext().getString(R.string.lz_live_room_follow));

            followView.setVisibility(View.VISIBLE);
        }
    }

    public final void setFollowHidden(boolean isHidden){
        if (isHidden){
            followView.setVisibility(View.GONE);
        }
        else {
            followView.setVisibility(View.VISIBLE);
        }
    }

    public final void setBand(String band) {
        bandView.setText(band);
        // Hidden whenever TextUtils.isEmpty reports the band as empty, shown otherwise.
        bandView.setVisibility(TextUtils.isEmpty(band) ? View.GONE : View.VISIBLE);
    }

    public final void setLiveUser(LiveUser user){
        // A null user is ignored, and the previous avatar and name stay.
        if (user == null){
            return;
        }

        liveUser = user;

        // The portrait loads as a circular, center-cropped bitmap, with lz_default_user_cover
        // shown on error.
        LiveImageLoader.with()
                .asBitmap()
                .circle()
                .centerCrop()
                .error(R.drawable.lz_default_user_cover)
                .load(user.portrait)
                .into(userAvatar);

        userNameView.setText(user.name);

    }

    private LiveUser liveUser;

    /**
     * EventBus delivers this on the main thread, and only while the view is attached, because
     * registration happens in the attach and detach callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRelateNotify(RelativeEvent event){

        setFollowed(event.isRelative);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginNotify(LoginNotifyEvent event){
        Logz.tag("lzLiveLogin").d("headerview onLoginNotify");
        // If no listener is set, the login event has no effect.
        if ( listener != null ){
            listener.onUpdate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check keeps EventBus from rejecting a second registration when the view
        // is attached again.
        if ( !EventBus.getDefault().isRegistered(this) ){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {

        // Both loops stop here so they do not keep reposting on a detached view. Only a later
        // updateLiveState restarts them.
        removeCallbacks(countDownRunnable);
        removeCallbacks(countUpRunnable);

        if ( EventBus.getDefault().isRegistered(this) ){
            EventBus.getDefault().unregister(this);
        }

        super.onDetachedFromWindow();
    }

    /**
     * Single optional callback, replaced by each setListener call and invoked from onLoginNotify.
     */
    private UpdateRelativeListener listener = null;
    public interface UpdateRelativeListener{
        void onUpdate();
    }

    public void setListener(UpdateRelativeListener listener) {
        this.listener = listener;
    }

}
