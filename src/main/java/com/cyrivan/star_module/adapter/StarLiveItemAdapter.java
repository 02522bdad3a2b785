/*
 * Shows one day's live shows as rows with the host avatar, name, title, cover, heat value, time
 * range and an action area. The action area depends on showState and on whether the show's uuid is
 * in the stored remind list. The remind list is read from shared preferences at construction and
 * can be replaced through setNotifyData. Reminded upcoming shows show a countdown instead of the
 * button. When a countdown ends, or the day countdown's remaining time is accepted by
 * DatesUtil.delta_T, CountDownEndTimeListener is called so the owner can rebind. Button clicks go
 * out through OnItemChildClick, and mode 1 caps the list at three rows.
 */
package com.cyrivan.star_module.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LiveBean;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.util.DatesUtil;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.HeatUtil;
import com.cyrivan.commonlib.view.CountDownEndTimeListener;
import com.cyrivan.star_module.AdvertisingDetailsActivity;
import com.cyrivan.star_module.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class StarLiveItemAdapter extends RecyclerView.Adapter<StarLiveItemAdapter.ViewHodler> {


    /**
     * Receives clicks on the action button. Clicks do nothing while this is null.
     */
    private OnItemChildClick mOnItemChildClick;
    private List<LiveBean> mList;
    private Context context;
    /**
     * Called from the countdown callbacks; StarLiveAdapter passes itself here.
     */
    private CountDownEndTimeListener endTimeListener;
    /**
     * Worked out again for each row as it is bound.
     */
    private boolean isRemind=false;

    /**
     * Uuids of shows that have reminders. It can be null when preferences return none, and the
     * bind loop checks for that.
     */
    List<String> remindList=new ArrayList<>();
    private int mode;   //1: 最多显示3条, 2: 全部显示

    public StarLiveItemAdapter(Context context, List<LiveBean> mList,int mode,CountDownEndTimeListener endTimeListener) {
        this.context = context;
        this.mList = mList;
        this.mode=mode;
        this.endTimeListener=endTimeListener;
        // Read on every construction, so a newly made adapter sees reminders saved by earlier
        // clicks.
        remindList = SharedPreferencesUtil.getListData("remindUUID", String.class);
    }

    /**
     * Replaces the remind list and rebinds all rows, so buttons turn into countdowns right away.
     */
    public void setNotifyData(List<String> remindList){
        this.remindList=remindList;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.star_live_item, viewGroup, false);
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler viewHodler, int i) {
        LiveBean liveBean = mList.get(i);

        isRemind=false;
        if (remindList != null && remindList.size() > 0) {
            for (int j = 0; j < remindList.size(); j++) {
                if (liveBean.getUuid().equals(remindList.get(j))) {
                    isRemind=true;
                }
            }
        }

        // Holders are recycled, so these views are reset before the state branches below set them.
        viewHodler.downTime.setVisibility(View.GONE);
        // Stopping the day countdown keeps a recycled holder's earlier timer from carrying on for
        // a new row.
        viewHodler.downDayTime.stop();
        viewHodler.downDayTime.setVisibility(View.GONE);
        viewHodler.tvChat.setVisibility(View.VISIBLE);
        // showState "1" is a live show and shows the start-chat button.
        if (liveBean.getShowState().equals("1")) {
            viewHodler.tvChat.setText(context.getResources().getString(R.string.start_chat));
            viewHodler.tvChat.setTextColor(context.getResources().getColor(R.color.startChat));
            viewHodler.tvChat.setBackground(context.getResources().getDrawable(R.drawable.live_start_chat_style));
        } else if (liveBean.getShowState().equals("0")) {
            // For a reminded upcoming show the button is hidden and a countdown takes its place.
            // The colour and background are still set on the hidden button.
            if (isRemind) {
                viewHodler.tvChat.setVisibility(View.GONE);
                viewHodler.tvChat.setTextColor(context.getResources().getColor(R.color.black));
                viewHodler.tvChat.setBackground(context.getResources().getDrawable(R.drawable.live_countdown_chat_style));
                long nowTimeTamp = DatesUtil.getStringToDate(DatesUtil.getNowTime(), "yyyy-MM-dd HH:mm:ss");
                long mStartTimeTamp = DatesUtil.getStringToDate(liveBean.getStartTime(), "yyyy-MM-dd HH:mm:ss");

                // Milliseconds until the start. DatesUtil.delta_T decides which of the two
                // countdown views shows them. For a start at 20:00 and a current time of 18:30,
                // this gives 5,400,000.
                long cutTime = mStartTimeTamp - nowTimeTamp;
                if (DatesUtil.delta_T(cutTime)) {
                    viewHodler.downTime.setVisibility(View.VISIBLE);
                    viewHodler.downDayTime.setVisibility(View.GONE);
                    viewHodler.downTime.start(cutTime);

                    // onEnd posts to the UI thread through the Activity. The context must be an
                    // Activity, or the cast throws ClassCastException.
                    viewHodler.downTime.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            ((Activity)context).runOnUiThread(new TimerTask() {
                                @Override
                                public void run() {
                                    endTimeListener.timeEndListener();
                                }
                            });
                        }
                    });
                } else {
                    //DownDayTime
                    viewHodler.downTime.setVisibility(View.GONE);
                    viewHodler.downDayTime.setVisibility(View.VISIBLE);
                    long cutDayTime = mStartTimeTamp - nowTimeTamp;
                    viewHodler.downDayTime.start(cutDayTime);
                    viewHodler.downDayTime.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            ((Activity)context).runOnUiThread(new TimerTask() {
                                @Override
                                public void run() {
                                    endTimeListener.timeEndListener();

                                }
                            });
                        }
                    });

                    // Checks the remaining time every 1000 ms. On each tick where delta_T accepts
                    // it, the owner is asked to rebind, and on the next bind the row takes the
                    // downTime branch.
                    viewHodler.downDayTime.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
                        @Override
                        public void onInterval(CountdownView cv, long remainTime) {
                            if (DatesUtil.delta_T(remainTime)) {
                                endTimeListener.timeEndListener();
                            }
                        }
                    });
                }


                // Tapping either countdown opens the ad page, but only for publicity shows.
                viewHodler.downDayTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (liveBean.isPublicity()) {
                            //跳转广告页
                            AdvertisingDetailsActivity.goToHere(context, liveBean.getPublicityId(), liveBean.getUuid());
                        }
                    }
                });
                viewHodler.downTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (liveBean.isPublicity()) {
                            //跳转广告页
                            AdvertisingDetailsActivity.goToHere(context, liveBean.getPublicityId(), liveBean.getUuid());
                        }
                    }
                });


                long stringToDate = DatesUtil.getStringToDate(liveBean.getStartTime(), "yyyy-MM-dd HH:mm:ss");
            } else {
                // An upcoming show without a reminder shows the remind button.
                viewHodler.tvChat.setVisibility(View.VISIBLE);
                viewHodler.tvChat.setText(context.getResources().getString(R.string.remindTime));
                viewHodler.tvChat.setTextColor(context.getResources().getColor(R.color.white));
                viewHodler.tvChat.setBackground(context.getResources().getDrawable(R.drawable.live_remind_chat_style));
            }
        } else if (liveBean.getShowState().equals("2")) {
            // showState "2" is an ended show.
            viewHodler.tvChat.setText(context.getResources().getString(R.string.endChat));
            viewHodler.tvChat.setTextColor(context.getResources().getColor(R.color.white));
            viewHodler.tvChat.setBackground(context.getResources().getDrawable(R.drawable.live_end_chat_style));


        }

        //设置热度值
        HeatUtil.changeHeatW(liveBean.getFalseOnlinePerNum(), viewHodler.tvPeopleNum);
        // The first row hides its own time; StarLiveAdapter's day header takes its range from this
        // same first show.
        int temp = 0;
        if (i == temp) {
            viewHodler.tvTime.setVisibility(View.GONE);
        } else {
            viewHodler.tvTime.setVisibility(View.VISIBLE);
        }
        long startTime = DatesUtil.getStringToDate(liveBean.getStartTime(), "yyyy-MM-dd HH:mm:ss");
        long endTime = DatesUtil.getStringToDate(liveBean.getEndTime(), "yyyy-MM-dd HH:mm:ss");

        String startTimeHm = DatesUtil.HourAndMinuteTime(String.valueOf(startTime));
        String endTimeHm = DatesUtil.HourAndMinuteTime(String.valueOf(endTime));
        // The first ten characters are the "yyyy-MM-dd" part of the start. If the end string
        // contains them, the show ends on its start day and only hours are shown. Otherwise the
        // end is prefixed with its month/day.
        String startTimeMd = liveBean.getStartTime().substring(0, 10);
        if (liveBean.getEndTime().contains(startTimeMd)) {
            viewHodler.tvTime.setText(startTimeHm + "~" + endTimeHm);
        } else {
            String mMonthEnd = DatesUtil.getmMonth(String.valueOf(endTime));
            String mDayEnd = DatesUtil.getmDay(String.valueOf(endTime));
            String dateEnd = endTimeHm;
            viewHodler.tvTime.setText(startTimeHm + "~" + mMonthEnd + "/" + mDayEnd + " " + dateEnd);
        }


        // The host photo is loaded with a circle crop.
        Glide.with(viewHodler.itemView).load(liveBean.getPhoto())
                .apply(new RequestOptions()
                        .transform(new CircleCrop())).into(viewHodler.imgFace);

        viewHodler.tvName.setText(liveBean.getStarName());
        viewHodler.tvTitle.setText(liveBean.getLiveTitle());


        Glide.with(viewHodler.itemView).
                load(liveBean.getTitleUrl())
                .apply(GlideOptions.campaignsCoverOptionsCenter())
                .into(viewHodler.imgActivity);
    }

    @Override
    public int getItemCount() {
        // In mode 1, five shows give 3 rows and two shows give 2 rows. Mode 2 shows all rows. Any
        // other mode, or a null list, gives 0.
        int temp=0;
        if(mode==1){
            if (mList != null && mList.size() >= 3) {
                temp= 3;
            } else if (mList != null && mList.size() < 3) {
                temp= mList.size();
            }
        }else if(mode==2){
            if (mList != null) {
                temp= mList.size();
            }
        }
        return temp;
    }


    /**
     * 设置事件监听回调
     *
     * @param listener (监听)
     */
    public void setOnItemChildClick(OnItemChildClick listener) {
        this.mOnItemChildClick = listener;
    }

    /**
     * 子视图事件
     */
    public interface OnItemChildClick {
        /**
         * StarLiveAdapter implements this callback and receives the tapped view, the row position
         * and its bean.
         */
        void chatClick(View view, int position, LiveBean liveBean);

    }

    /**
     * Only tvChat gets this holder as its click listener.
     */
    class ViewHodler extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgFace;
        TextView tvName;
        TextView tvTitle;
        TextView tvChat;
        TextView tvPeopleNum;
        CountdownView downTime;
        CountdownView downDayTime;
        TextView tvTime;
        ImageView imgActivity;

        public ViewHodler(View view) {
            super(view);
            imgActivity = view.findViewById(R.id.imgActivity);
            tvTime = view.findViewById(R.id.live_item_time);
            imgFace = view.findViewById(R.id.live_item_face);
            tvName = view.findViewById(R.id.live_item_name);
            tvTitle = view.findViewById(R.id.live_item_title);
            tvChat = view.findViewById(R.id.live_item_tv);
            tvPeopleNum = view.findViewById(R.id.live_item_people_count);
            downTime = view.findViewById(R.id.downTime);
            downDayTime = view.findViewById(R.id.downDayTime);
            tvChat.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is negative (NO_POSITION) while the holder is being removed or
            // before a data change is laid out. Returning early keeps mList.get from being called
            // with it.
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            LiveBean liveBean = mList.get(position);
            if (mOnItemChildClick == null) return;

            //立即约聊
            if (v.getId() == R.id.live_item_tv) {
                // The bean is read before the listener null check, so the position must still be
                // valid in mList.
                mOnItemChildClick.chatClick(v, position, liveBean);
            }


        }
    }


}
