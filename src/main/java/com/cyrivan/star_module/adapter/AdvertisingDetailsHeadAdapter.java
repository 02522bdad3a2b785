/*
 * Builds and drives the single header cell of a vlayout detail screen: a title, an HTML body in a
 * WebView, either a picture or a video, and an optional chat-room activity strip with a status
 * button and countdowns. The cell is created once in onCreateViewHolder, and its holder is kept in
 * mViewHolder; the screen then fills it by calling update rather than through binding. update
 * reads the activity's show state and the saved reminder list, and picks the button style and
 * which countdown to run. A click on the button then opens the chat room, schedules JPush local
 * reminders, or shows a toast. Taps on the join, winner and share views are passed to an
 * OnAllJoinPersonListener supplied by the host.
 */
package com.cyrivan.star_module.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.chat.EMConversation;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ActivityDeatilsBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AdvertisingDeatilsBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LiveBean;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.util.DatesUtil;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.HtmlFormat;
import com.cyrivan.commonlib.view.EndTimeListener;
import com.cyrivan.star_module.ChatActivity;
import com.cyrivan.star_module.R;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reports exactly one item, so a single holder exists, and the methods below write to it directly
 * through mViewHolder.
 */
public class AdvertisingDetailsHeadAdapter extends DelegateAdapter.Adapter<AdvertisingDetailsHeadAdapter.ViewHolder> {

    /**
     * Set only in onCreateViewHolder, so update must not run before the header has been created;
     * updateHeadJoinPersonCountInfo guards for that case, update does not.
     */
    private ViewHolder mViewHolder;
    /**
     * Called on countdown ticks so the host screen can refresh its data.
     */
    private EndTimeListener endTimeListener;
    /**
     * Set by update and later used by setNotification, so reminders can only be scheduled after
     * update has run.
     */
    private Context context;
    /**
     * Replaced in update by the list saved under "remindUUID", and written back there after a
     * reminder is added.
     */
    List<String> remindList = new ArrayList<>();
    /**
     * Becomes true when the shown activity's uuid is in the saved list; nothing sets it back to
     * false, so once true it stays true for later update calls.
     */
    private boolean isRemind = false;

    public AdvertisingDetailsHeadAdapter(EndTimeListener endTimeListener) {
        this.endTimeListener = endTimeListener;
    }

    /**
     * A SingleLayoutHelper lays out one full-width cell, matching getItemCount.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    /**
     * Inflates the header layout and keeps the holder so that update can reach its views later.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.advertising_details_head, viewGroup, false));
        mViewHolder = viewHolder;
        return viewHolder;
    }

    /**
     * Left empty on purpose, since all content is pushed in by update and not by binding.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
    }

    /**
     * Fixed at one, because this adapter is only the header block of the delegate list.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * 设置刷新界面的数据
     *
     * @param advertisingDeatilsBean
     */
    public void update(final Context context, AdvertisingDeatilsBean advertisingDeatilsBean, String createdTime, final ActivityDeatilsBean activityDeatilsBean) {
        // Fills the header in a fixed order: text, HTML body, media, then the activity strip. The
        // context is stored first because setNotification needs it later.
        this.context = context;
        mViewHolder.mTvTitle.setText(advertisingDeatilsBean.publicTitle);

        // With a null contentHtml the WebView is not touched and keeps whatever it showed before.
        String contentHtml = advertisingDeatilsBean.contentHtml;
        if (null != contentHtml) {
            // The HTML first goes through HtmlFormat.formatImgWidthMax before the reset style is
            // added to it.
            String content = HtmlFormat.formatImgWidthMax(contentHtml);
            // A reset rule for padding and margin is prepended to the formatted HTML. The page is
            // loaded from a string as it is, in UTF-8.
            mViewHolder.mWebContent.loadDataWithBaseURL(null, "<style>* {padding:0px; margin:0px}</style>" + content,
                    "text/html", "UTF-8", null);
        }
        // The image URL serves either as the picture or as the video thumbnail, depending on
        // whether a video URL is present.
        String contentImageurl = advertisingDeatilsBean.contentImageurl;
        final String contentUrl = advertisingDeatilsBean.contentUrl;
        // An empty or null contentUrl means picture mode. Otherwise the player is set up with the
        // URL and shows the same image as its thumbnail.
        if (TextUtils.isEmpty(contentUrl)) {
            mViewHolder.mVideo.setVisibility(View.GONE);
            mViewHolder.mIvPicUrl.setVisibility(View.VISIBLE);
            Glide.with(mViewHolder.itemView).load(contentImageurl).apply(GlideOptions.optionsFor173()).into(mViewHolder.mIvPicUrl);
        } else {
            mViewHolder.mIvPicUrl.setVisibility(View.GONE);
            mViewHolder.mVideo.setVisibility(View.VISIBLE);
            mViewHolder.mVideo.setUp(contentUrl, 0);
            Glide.with(mViewHolder.itemView).load(contentImageurl).apply(GlideOptions.optionsFor173()).into(mViewHolder.mVideo.thumbImageView);

            // On Wi-Fi the video starts on its own. On any other network the clNoWifi panel is
            // shown instead, and its buttons in the holder either close it or start playback.
            if (NetworkUtils.isWifiConnected()) {
                mViewHolder.mVideo.startVideo();
            } else {
                mViewHolder.clNoWifi.setVisibility(View.VISIBLE);
            }
        }

        // Without activity data, the divider, the status button and both countdowns are hidden and
        // no click handler is attached.
        if (activityDeatilsBean == null) {
            mViewHolder.lineView.setVisibility(View.GONE);
            mViewHolder.live_item_tv.setVisibility(View.GONE);
            mViewHolder.downTime.setVisibility(View.GONE);
            mViewHolder.downDayTime.setVisibility(View.GONE);
        } else {

            // Loads the stored reminder uuids. For example, with saved ["a","b"] and activity uuid
            // "b", isRemind becomes true and the reminded countdown branch is taken below.
            remindList = SharedPreferencesUtil.getListData("remindUUID", String.class);
            // The loop checks every entry and does not stop at the first match; duplicates have no
            // further effect.
            if (remindList != null && remindList.size() > 0) {
                for (int i = 0; i < remindList.size(); i++) {
                    if (activityDeatilsBean.uuid.equals(remindList.get(i))) {
                        isRemind = true;
                    }
                }
            }

            mViewHolder.lineView.setVisibility(View.VISIBLE);
            // showState is compared as a string; a value other than "0", "1" or "2" leaves the
            // button styling as it was.
            final String showState = activityDeatilsBean.getShowState();//0:距离开始 2:已结束 1:开始啦
            // State "1" shows the enter-chat button; its click opens the chat room in the listener
            // below.
            if (showState.equals("1")) {
                mViewHolder.live_item_tv.setVisibility(View.VISIBLE);
                mViewHolder.live_item_tv.setText(context.getResources().getString(R.string.start_chat));
                mViewHolder.live_item_tv.setTextColor(context.getResources().getColor(R.color.startChat));
                mViewHolder.live_item_tv.setBackground(context.getResources().getDrawable(R.drawable.live_start_chat_style));
            } else if (showState.equals("0")) {

                // Already reminded: the button is hidden and a countdown runs to the start time.
                if (isRemind) {
                    mViewHolder.live_item_tv.setVisibility(View.GONE);
                    mViewHolder.live_item_tv.setTextColor(context.getResources().getColor(R.color.black));
                    mViewHolder.live_item_tv.setBackground(context.getResources().getDrawable(R.drawable.live_countdown_chat_style));
                    // Both times are parsed with the same "yyyy-MM-dd HH:mm:ss" pattern, so their
                    // difference in milliseconds is the time left until the start.
                    long nowTime = DatesUtil.getStringToDate(DatesUtil.getNowTime(), "yyyy-MM-dd HH:mm:ss");//现在时间时间戳
                    final long startTime = DatesUtil.getStringToDate(activityDeatilsBean.getStartTime(), "yyyy-MM-dd HH:mm:ss");//开始时间
                    final long timeStamp = startTime - nowTime;//时间差

                    // DatesUtil.delta_T on the time left picks the view. When it is true, downTime
                    // runs and calls the host on every one-second tick.
                    if (DatesUtil.delta_T(timeStamp)) {
                        mViewHolder.downTime.setVisibility(View.VISIBLE);
                        mViewHolder.downDayTime.setVisibility(View.GONE);
                        mViewHolder.downTime.start(timeStamp);
                        // At zero, the countdown hides itself and brings the button back; its text
                        // still comes from the earlier styling.
                        mViewHolder.downTime.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                            @Override
                            public void onEnd(CountdownView cv) {
                                mViewHolder.downTime.setVisibility(View.GONE);
                                mViewHolder.live_item_tv.setVisibility(View.VISIBLE);
                            }
                        });
                        // Fires every 1000 ms while downTime runs, so the host is notified about
                        // once per second.
                        mViewHolder.downTime.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
                            @Override
                            public void onInterval(CountdownView cv, long remainTime) {
                                endTimeListener.timeEndListener();//最后一天刷新数
                            }
                        });
                    } else {
                        mViewHolder.downTime.setVisibility(View.GONE);
                        mViewHolder.downDayTime.setVisibility(View.VISIBLE);
                        mViewHolder.downDayTime.start(timeStamp);
                        mViewHolder.downDayTime.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                            @Override
                            public void onEnd(CountdownView cv) {
                                mViewHolder.downDayTime.setVisibility(View.GONE);
                                mViewHolder.live_item_tv.setVisibility(View.VISIBLE);
                            }
                        });
                        // The longer countdown only notifies the host once delta_T holds for the
                        // remaining time, so it does not refresh on every tick of a long wait.
                        mViewHolder.downDayTime.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
                            @Override
                            public void onInterval(CountdownView cv, long remainTime) {
                                if (DatesUtil.delta_T(remainTime)) {
                                    endTimeListener.timeEndListener();//最后一天刷新数
                                }
                            }
                        });
                    }
                } else {
                    // Not reminded yet: the button offers to set a reminder, and a click goes into
                    // the "0" branch of the listener below.
                    mViewHolder.live_item_tv.setVisibility(View.VISIBLE);
                    mViewHolder.live_item_tv.setText(context.getResources().getString(R.string.remindTime));
                    mViewHolder.live_item_tv.setTextColor(context.getResources().getColor(R.color.white));
                    mViewHolder.live_item_tv.setBackground(context.getResources().getDrawable(R.drawable.live_remind_chat_style));
                }
            } else if (showState.equals("2")) {
                mViewHolder.live_item_tv.setText(context.getResources().getString(R.string.endChat));
                mViewHolder.live_item_tv.setTextColor(context.getResources().getColor(R.color.white));
                mViewHolder.live_item_tv.setBackground(context.getResources().getDrawable(R.drawable.live_end_chat_style));
            }

            // Captures showState and activityDeatilsBean at update time; a later update attaches a
            // new listener that replaces this one.
            mViewHolder.live_item_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a LiveBean from the activity, using "" for a null affiche, and opens
                    // ChatActivity as a chat room keyed by the chartroom id.
                    if (showState.equals("1")) {
                        //填好的参数内容传递至下一页面
                        final LiveBean liveBean = new LiveBean();
                        // The affiche is replaced with "" when null, so the LiveBean never holds a
                        // null for it.
                        String affichea = activityDeatilsBean.getAffiche();
                        liveBean.setAffiche(affichea == null ? "" : affichea);
                        liveBean.setStarName(activityDeatilsBean.getStarName());
                        liveBean.setLiveMax(activityDeatilsBean.getLiveMax());
                        liveBean.setUuid(activityDeatilsBean.uuid);
                        liveBean.setEndTime(activityDeatilsBean.endTime);
                        liveBean.setPhoto(activityDeatilsBean.photo);
                        liveBean.setUserId(activityDeatilsBean.userId);

                        // ActivityUtils.startActivity starts the intent without the adapter's own
                        // context.
                        Intent intent = new Intent(v.getContext(), ChatActivity.class);
                        intent.putExtra("userId", activityDeatilsBean.getChartroomId());
                        intent.putExtra("chatType", EMConversation.EMConversationType.ChatRoom);
                        intent.putExtra("live", liveBean);
                        ActivityUtils.startActivity(intent);
                    } else if (showState.equals("0")) {
                        // Parses the same two times again at click time, so the countdown started
                        // here reflects the moment of the click.
                        long nowTime = DatesUtil.getStringToDate(DatesUtil.getNowTime(), "yyyy-MM-dd HH:mm:ss");//现在时间时间戳
                        final long startTime = DatesUtil.getStringToDate(activityDeatilsBean.getStartTime(), "yyyy-MM-dd HH:mm:ss");//开始时间
                        // Only a first-time reminder adds the uuid and schedules local
                        // notifications; a reminded activity just restarts the countdown.
                        if (!isRemind) {
                            remindList.add(activityDeatilsBean.uuid);
                            // 60 * 60 * 1000 = 3,600,000 ms. For a start at 20:00 the reminder
                            // fires at 19:00.
                            long hourTime = startTime - (60 * 60 * 1000);//开始前1个小时提醒
                            // Matching is by substring: a start string containing today's date, as
                            // returned by DatesUtil.getNowDate, counts as today and gets only the
                            // one-hour reminder.
                            if (activityDeatilsBean.getStartTime().contains(DatesUtil.getNowDate())) {
                                //当天
                                setNotification(hourTime, activityDeatilsBean);
                            } else {
                                setNotification(hourTime, activityDeatilsBean);
                                // 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an int. For a
                                // start at 20:00 tomorrow this gives 20:00 today, in addition to
                                // 19:00 tomorrow.
                                long datTime = startTime - (24 * 60 * 60 * 1000);//开始前1天提醒
                                setNotification(datTime, activityDeatilsBean);
                            }
                        }
                        //点击后文字消失
                        mViewHolder.live_item_tv.setVisibility(View.GONE);

                        //存id值
                        if (remindList != null && remindList.size() > 0) {
                            // The list is persisted only when it is non-empty, and the whole
                            // activity bean is saved under "remindItem" next to it.
                            SharedPreferencesUtil.putListData("remindUUID", remindList);
                            SharedPreferencesUtil.putData("remindItem", activityDeatilsBean);
                        }
                        // The time left chooses no view here; the same-day substring test decides
                        // between downTime and downDayTime, and no end or tick listeners are
                        // attached on this path.
                        final long timeStamp = startTime - nowTime;//时间差
                        // Same-day starts use downTime; later dates use downDayTime.
                        if (activityDeatilsBean.getStartTime().contains(DatesUtil.getNowDate())) {
                            //当天
                            mViewHolder.downTime.setVisibility(View.VISIBLE);
                            mViewHolder.downDayTime.setVisibility(View.GONE);
                            mViewHolder.downTime.start(timeStamp);
                        } else {
                            mViewHolder.downTime.setVisibility(View.GONE);
                            mViewHolder.downDayTime.setVisibility(View.VISIBLE);
                            mViewHolder.downDayTime.start(timeStamp);
                        }
                        // Triggers a rebind, but onBindViewHolder is empty, so the views already
                        // set above are what stays on screen.
                        notifyDataSetChanged();
                    } else if (showState.equals("2")) {
                        // State "2" only shows a long toast and changes no views.
                        ToastUtils.showLong("已经结束了哦");
                    }
                }
            });
        }
    }

    /**
     * 更新头部参与人数
     *
     * @param thumbUpNumber 参与人数
     */
    public void updateHeadJoinPersonCountInfo(int thumbUpNumber) {
        // Returns quietly when called before the header exists, so a count arriving early is
        // dropped, not kept for later.
        if (null == mViewHolder) {
            return;
        }
        // The int count fills the %s slot, for example 12 gives "已有12人参与，".
        mViewHolder.tvJoinNumber.setText(String.format("已有%s人参与，", thumbUpNumber));
    }

    /**
     * Looks up every view once and sets up the WebView and the video player. Its click handlers
     * forward to the outer onAllJoinPersonListener, checking for null each time.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvPicUrl;
        private TextView mTvTitle;
        private TextView mTvHits;
        private TextView mTvCreatedTime;
        private WebView mWebContent;

        private LinearLayout viewShare;
        private LottieAnimationView ivShare;
        private TextView tvShare;

        private TextView tvJoinNumber;
        private TextView tvSeeAllPerson;

        private LinearLayout lnMeWin;
        private LinearLayout lnWinner;
        private CircleImageView ivMyHead;
        private TextView tvMyUserName;
        private TextView tvWinners;
        private RecyclerView recyclerView;
        private TextView tvOtherWin;

        private TextView tvCancel, tvContinuePlay;
        private ConstraintLayout clNoWifi;

        private TextView tvRichText;
        private CountdownView downDayTime, downTime;
        private TextView live_item_tv;
        private View lineView;

        private JCVideoPlayerStandard mVideo;

        /**
         * Several views, such as the hits, created-time, winner and rich-text fields, are looked
         * up here but not used by the code in this class.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            mIvPicUrl = (ImageView) itemView.findViewById(R.id.iv_picUrl);
            mVideo = (JCVideoPlayerStandard) itemView.findViewById(R.id.video);
            clNoWifi = itemView.findViewById(R.id.clNoWifi);
            tvCancel = itemView.findViewById(R.id.tvCancel);
            tvContinuePlay = itemView.findViewById(R.id.tvContinuePlay);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvHits = (TextView) itemView.findViewById(R.id.tv_hits);
            mTvCreatedTime = (TextView) itemView.findViewById(R.id.tv_created_time);
            mWebContent = (WebView) itemView.findViewById(R.id.web_content);

            viewShare = itemView.findViewById(R.id.viewShare);
            ivShare = itemView.findViewById(R.id.ivShare);
            tvShare = itemView.findViewById(R.id.tv_share);
            tvJoinNumber = itemView.findViewById(R.id.tvJoinNumber);
            tvSeeAllPerson = itemView.findViewById(R.id.tvSeeAllPerson);

            lnMeWin = itemView.findViewById(R.id.lnMeWin);
            lnWinner = itemView.findViewById(R.id.lnWinner);
            ivMyHead = itemView.findViewById(R.id.iv_my_head);
            tvMyUserName = itemView.findViewById(R.id.tv_my_name);
            tvWinners = itemView.findViewById(R.id.tvWinners);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            tvOtherWin = itemView.findViewById(R.id.tvOtherWin);

            downDayTime = itemView.findViewById(R.id.downDayTime);
            downTime = itemView.findViewById(R.id.downTime);
            live_item_tv = itemView.findViewById(R.id.live_item_tv);
            lineView = itemView.findViewById(R.id.lineView);

            // Keeps the WebView from taking focus inside the list.
            mWebContent.setFocusable(false);

            // Wide viewport plus overview mode makes the loaded page fit the view's width.
            WebSettings settings = mWebContent.getSettings();
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            // The text zoom is given in percent, so 250 shows the HTML text at two and a half
            // times its normal size.
            settings.setTextZoom(250);
            tvRichText = itemView.findViewById(R.id.tvRichText);

            // Thumbnails are cropped to fill the player, and the tiny-window back and back buttons
            // are hidden because the player is embedded in the list.
            mVideo.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mVideo.tinyBackImageView.setVisibility(View.GONE);
            mVideo.backButton.setVisibility(View.GONE);

            // "See all", the winners line and "other winners" all lead to the same onAllJoinPerson
            // callback.
            tvSeeAllPerson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAllJoinPersonListener != null) {
                        onAllJoinPersonListener.onAllJoinPerson();
                    }
                }
            });

            tvWinners.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onAllJoinPersonListener != null) {
                        onAllJoinPersonListener.onAllJoinPerson();
                    }
                }
            });

            ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sharing goes through RouteSkip.checkIsLoginAndLogin(1) first; when it
                    // returns false, the join callback is skipped.
                    if (!RouteSkip.checkIsLoginAndLogin(1)) {
                        return;
                    }

                    if (onAllJoinPersonListener != null) {
                        onAllJoinPersonListener.onJoinActivity();
                    }
                }
            });

            tvOtherWin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onAllJoinPersonListener != null) {
                        onAllJoinPersonListener.onAllJoinPerson();
                    }
                }
            });

            // Cancel only closes the no-Wi-Fi panel, so the video stays unstarted.
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clNoWifi.setVisibility(View.GONE);
                }
            });

            // Continue closes the panel and starts playback on the current network.
            tvContinuePlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clNoWifi.setVisibility(View.GONE);
                    mVideo.startVideo();
                }
            });
        }
    }


    /**
     * 接口回调实现界面响应
     */
    public interface OnAllJoinPersonListener {
        /**
         * Fired by the see-all, winners and other-winners views.
         */
        void onAllJoinPerson();

        /**
         * Fired by the share view, but only after the login check passes.
         */
        void onJoinActivity();
    }

    /**
     * May stay null; every caller in the holder checks for null before use.
     */
    private OnAllJoinPersonListener onAllJoinPersonListener;

    /**
     * Can be set at any time, because the holder reads this field on each click and does not keep
     * its own copy.
     */
    public void setOnAllJoinPersonListener(OnAllJoinPersonListener onAllJoinPersonListener) {
        this.onAllJoinPersonListener = onAllJoinPersonListener;
    }

    /**
     * Schedules one JPush local notification at brodcastTime, given in epoch milliseconds.
     */
    public void setNotification(Long brodcastTime, ActivityDeatilsBean activityDeatilsBean) {
        JPushLocalNotification ln = new JPushLocalNotification();
        ln.setBuilderId(0);
        ln.setContent("聊天室即将开启通知");
        ln.setTitle(activityDeatilsBean.getLiveTitle());
        // Uses the broadcast time as the notification id, so the hour-before and day-before
        // reminders of one activity get different ids.
        ln.setNotificationId(brodcastTime);
        ln.setBroadcastTime(new Date(brodcastTime));
        // The extras hold the chatroom id, chatType 3 and the activity bean, serialised to JSON
        // with Gson.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", activityDeatilsBean.getChartroomId());
        map.put("chatType", 3);
        map.put("live", activityDeatilsBean);
        ln.setExtras(new Gson().toJson(map));
        // Uses the context stored by update, so this must run only after update has been called.
        JPushInterface.addLocalNotification(context, ln);
    }
}
