/*
 * Binds a list of LiveBean items into star_live_item rows. Each row shows a start, remind or end
 * button chosen by the item's showState. For state "0" items whose uuid is in the reminder list,
 * the button is replaced by one of two CountdownViews counting to the start time. The reminder
 * list is read from SharedPreferences under "remindUUID" when the adapter is built, and
 * setNotifyData can replace it and rebind every row. Countdown events go to the
 * CountDownEndTimeListener, and button taps go through the ViewHodler to OnItemChildClick.
 */
package com.galrafen.you.home_module.adapter;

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
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LiveBean;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.util.DatesUtil;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.HeatUtil;
import com.cyrivan.commonlib.view.CountDownEndTimeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class StarLiveItemAdapter extends RecyclerView.Adapter<StarLiveItemAdapter.ViewHodler> {
    private Context context;
    private List<LiveBean> mList;
    /**
     * 1 caps the row count at three, 2 shows the whole list, and any other value makes
     * getItemCount return 0.
     */
    private int mode;
    /**
     * Called when either countdown finishes, and from the per-second check on the day countdown.
     */
    private CountDownEndTimeListener endTimeListener;
    /**
     * Holds the uuids of lives with a reminder set. The constructor replaces this initial empty
     * list with the stored one, and onBindViewHolder treats a null or empty list as "no
     * reminders".
     */
    List<String> remindList = new ArrayList<>();

    public StarLiveItemAdapter(Context context, List<LiveBean> mList, int mode, CountDownEndTimeListener endTimeListener) {
        this.context = context;
        this.mList = mList;
        this.mode = mode;
        this.endTimeListener = endTimeListener;
        remindList = SharedPreferencesUtil.getListData("remindUUID", String.class);
    }

    /**
     * Keeps the caller's list object, not a copy, then rebinds all rows so each one re-runs the
     * uuid match.
     */
    public void setNotifyData(List<String> UUIDList) {
        this.remindList = UUIDList;
        //刷新
        notifyDataSetChanged();

    }

    private OnItemChildClick mOnItemChildClick;

    public void setOnItemChildClick(OnItemChildClick onItemChildClick) {
        this.mOnItemChildClick = onItemChildClick;
    }

    /**
     * Scratch flag shared by all binds. It only holds a meaningful value during a single
     * onBindViewHolder call.
     */
    private boolean isRemind = false;

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.star_live_item, parent, false);
        ViewHodler viewHodler = new ViewHodler(inflate);
        return viewHodler;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler holder, int position) {
        final LiveBean liveBean = mList.get(position);

        // Must be reset on each bind, or a row would inherit the previous bound item's result.
        isRemind = false;
        if (remindList != null && remindList.size() > 0) {
            for (int m = 0; m < remindList.size(); m++) {
                // Compares by equals against each stored uuid, so getUuid() must not be null once
                // the list is non-empty.
                if (liveBean.getUuid().equals(remindList.get(m))) {
                    isRemind = true;
                }
            }
        }

        // Rows are recycled, so every bind starts with the countdowns stopped and hidden and the
        // button shown, and the branches below adjust from there.
        holder.downTime.setVisibility(View.GONE);
        // Stops the day countdown so a recycled row does not keep counting for the item it showed
        // before.
        holder.downDayTime.stop();
        holder.downDayTime.setVisibility(View.GONE);
        holder.tvChat.setVisibility(View.VISIBLE);
        if (liveBean.getShowState().equals("1")) {
            holder.tvChat.setText(context.getResources().getString(R.string.start_chat));
            holder.tvChat.setTextColor(context.getResources().getColor(R.color.startChat));
            holder.tvChat.setBackground(context.getResources().getDrawable(R.drawable.live_start_chat_style));
        } else if (liveBean.getShowState().equals("0")) {
            //是否开启提醒
            if (isRemind) {
                // With a reminder set, the button is hidden, and the countdown views below take
                // its place.
                holder.tvChat.setVisibility(View.GONE);
                holder.tvChat.setTextColor(context.getResources().getColor(R.color.black));
                holder.tvChat.setBackground(context.getResources().getDrawable(R.drawable.live_countdown_chat_style));
                //倒计时
                String nowTime = DatesUtil.getNowTime();
                long dateToStampReminder = DatesUtil.getStringToDate(nowTime, "yyyy-MM-dd HH:mm:ss");
                long dateToStampFuture = DatesUtil.getStringToDate(liveBean.getStartTime(), "yyyy-MM-dd HH:mm:ss");
                // Start time minus the current time, which is handed to CountdownView.start as the
                // length to count down.
                long timeStamp = dateToStampFuture - dateToStampReminder;
                //按剩余时间选择倒计时样式
                if (DatesUtil.delta_T(timeStamp)) {
                    holder.downTime.setVisibility(View.VISIBLE);
                    holder.downDayTime.setVisibility(View.GONE);
                    holder.downTime.start(timeStamp);
                    holder.downTime.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            ((Activity) context).runOnUiThread(new TimerTask() {
                                @Override
                                public void run() {
                                    endTimeListener.timeEndListener();
                                }
                            });

                        }
                    });
                } else {
                    holder.downTime.setVisibility(View.GONE);
                    holder.downDayTime.setVisibility(View.VISIBLE);
                    holder.downDayTime.start(timeStamp);
                    holder.downDayTime.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            ((Activity) context).runOnUiThread(new TimerTask() {
                                @Override
                                public void run() {
                                    endTimeListener.timeEndListener();
                                }
                            });
                        }
                    });
                    // Ticks every 1000 ms and checks the remaining time.
                    holder.downDayTime.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
                        @Override
                        public void onInterval(CountdownView cv, long remainTime) {
                            //剩余时间满足条件时通知刷新
                            if (DatesUtil.delta_T(remainTime)) {
                                endTimeListener.timeEndListener();
                            }
                        }
                    });
                }
                holder.downDayTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        liveBean.isPublicity();
                    }
                });
                holder.downTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        liveBean.isPublicity();
                    }
                });

                String startTime = liveBean.getStartTime();
                long dateToStamp = DatesUtil.getStringToDate(startTime, "yyyy-MM-dd HH:mm:ss");
            } else {
                // Items without a reminder show the remind button instead of a countdown.
                holder.tvChat.setVisibility(View.VISIBLE);
                holder.tvChat.setText(context.getResources().getString(R.string.remindTime));
                holder.tvChat.setTextColor(context.getResources().getColor(R.color.white));
                holder.tvChat.setBackground(context.getResources().getDrawable(R.drawable.live_remind_chat_style));
            }
        } else if (liveBean.getShowState().equals("2")) {
            holder.tvChat.setText(context.getResources().getString(R.string.endChat));
            holder.tvChat.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvChat.setBackground(context.getResources().getDrawable(R.drawable.live_end_chat_style));
        }

        HeatUtil.changeHeatW(liveBean.getFalseOnlinePerNum(), holder.tvPeopleNum);
        // The first row hides its time range, and every other row shows it.
        if (position == 0) {
            holder.tvTime.setVisibility(View.GONE);
        } else {
            holder.tvTime.setVisibility(View.VISIBLE);
        }
        //日期操作
        long startTime = DatesUtil.getStringToDate(liveBean.getStartTime(), "yyyy-MM-dd HH:mm:ss");
        long endTime = DatesUtil.getStringToDate(liveBean.getEndTime(), "yyyy-MM-dd HH:mm:ss");
        String strStart = DatesUtil.HourAndMinuteTime(String.valueOf(startTime));
        String strEnd = DatesUtil.HourAndMinuteTime(String.valueOf(endTime));
        // The first 10 characters of the start time are its yyyy-MM-dd part. A start time shorter
        // than that throws StringIndexOutOfBoundsException.
        String subMonth1 = liveBean.getStartTime().substring(0, 10);
        String timeMonth1 = subMonth1.substring(0, 10);
        // If the end time string contains the start's date part, the live ends the same day and
        // only the two clock times are shown. Otherwise the end's month/day is inserted before the
        // end time.
        boolean contains1 = liveBean.getEndTime().contains(timeMonth1);

        if (contains1 == true) {
            holder.tvTime.setText(strStart + "~" + strEnd);
        } else {
            String mMonth = DatesUtil.getmMonth(String.valueOf(endTime));//月
            String mDay = DatesUtil.getmDay(String.valueOf(endTime));//对应的日
            holder.tvTime.setText(strStart + "~" + mMonth + "/" + mDay + " " + strEnd);
        }
        // Loads the star's photo cropped to a circle.
        Glide.with(holder.itemView)
                .load(liveBean.getPhoto())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(holder.imgFace);
        holder.tvName.setText(liveBean.getStarName());

        holder.tvTitle.setText(liveBean.getLiveTitle());
        Glide.with(holder.itemView)
                .load(liveBean.getTitleUrl())
                .apply(GlideOptions.campaignsCoverOptionsCenter())
                .into(holder.imgActivity);

    }

    @Override
    public int getItemCount() {
        // For example, mode 1 gives 3 for a five-item list and 2 for a two-item list. Mode 2 gives
        // 5 for a five-item list, and a null list gives 0 in both modes.
        int count = 0;
        if (mode == 1) {
            if (mList != null && mList.size() >= 3) {
                count = 3;
            } else if (mList != null && mList.size() < 3) {
                count = mList.size();
            }

        } else if (mode == 2) {
            if (mList != null) {
                count = mList.size();
            }
        }
        return count;
    }

    /**
     * A non-static inner class, because onClick reads the adapter's mList and mOnItemChildClick.
     * Only the chat button registers this holder as a click listener.
     */
    class ViewHodler extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgActivity, imgFace;
        TextView tvTitle, tvTime, tvName, tvChat, tvPeopleNum;
        private CountdownView downTime;
        private CountdownView downDayTime;

        public ViewHodler(@NonNull View itemView) {
            super(itemView);
            imgActivity = itemView.findViewById(R.id.imgActivity);
            tvTime = itemView.findViewById(R.id.live_item_time);
            imgFace = itemView.findViewById(R.id.live_item_face);
            tvName = itemView.findViewById(R.id.live_item_name);
            tvTitle = itemView.findViewById(R.id.live_item_title);
            tvChat = itemView.findViewById(R.id.live_item_tv);
            tvPeopleNum = itemView.findViewById(R.id.live_item_people_count);
            downTime = itemView.findViewById(R.id.downTime);
            downDayTime = itemView.findViewById(R.id.downDayTime);
            tvChat.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Returns NO_POSITION (-1) while the row is being removed or awaiting a data change.
            // The check below drops taps in that state.
            int layoutPosition = getAdapterPosition();
            if (layoutPosition < 0) {
                return;
            }
            LiveBean liveBean = mList.get(layoutPosition);
            if (mOnItemChildClick == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.live_item_tv:
                    mOnItemChildClick.chatClick(v, layoutPosition, liveBean);
                    break;
            }
        }
    }

    /**
     * Receives taps on a row's button together with its adapter position and LiveBean.
     */
    public interface OnItemChildClick {
        void chatClick(View v, int position, LiveBean data);
    }

}
