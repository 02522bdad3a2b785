/*
 * Lists live events grouped by start day, one row per day, each row holding a nested
 * StarLiveItemAdapter for that day's events. getItemCount rebuilds mapGroup from mList on every
 * call and keeps only events with state 1. onBindViewHolder then reads the group at the bound
 * position from that map, so binding relies on getItemCount having run first. Clicks in nested
 * rows come back through chatClick, which, depending on the event's showState, opens a chat room,
 * books local JPush reminders stored in SharedPreferences, or shows a toast. Countdown ends are
 * forwarded to the EndTimeListener and trigger a full refresh.
 */
package com.galrafen.you.home_module.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.chat.EMConversation;
import com.cyrivan.star_module.ChatActivity;
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LiveBean;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.util.DatesUtil;
import com.cyrivan.commonlib.view.CountDownEndTimeListener;
import com.cyrivan.commonlib.view.EndTimeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class StarLiveAdapter extends RecyclerView.Adapter<StarLiveAdapter.ViewHodler> implements StarLiveItemAdapter.OnItemChildClick, CountDownEndTimeListener {

    /**
     * Sorted in the constructor by LiveBean's own ordering; group order follows it because
     * mapGroup is a LinkedHashMap.
     */
    private List<LiveBean> mList = new ArrayList<>();
    private List<LiveBean> liveList = new ArrayList<>();
    Map<String, List<LiveBean>> mapGroup = new LinkedHashMap<>();
    /**
     * Nested adapter of the most recently bound row; chatClick pushes the reminder list into this
     * one.
     */
    private StarLiveItemAdapter itemAdapter;
    /**
     * Refilled on each bind so that a position can index mapGroup's keys in insertion order.
     */
    private List<String> keys = new ArrayList<>();
    private Context context;
    private int mode;
    private EndTimeListener endTimeListener;
    private int space = 10;
    private boolean isRemind = false;

    public StarLiveAdapter(Context context, List<LiveBean> list, int mode, EndTimeListener endTimeListener) {
        // Sorts the caller's list in place before keeping a reference to it.
        Collections.sort(list);
        this.context = context;
        this.mList = list;
        this.endTimeListener = endTimeListener;
        this.mode = mode;
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_day_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StarLiveAdapter.ViewHodler holder, final int position) {
        liveList = new ArrayList<>();
        keys.clear();
        for (String key :
                mapGroup.keySet()) {
            keys.add(key);
        }
        // Position p takes the p-th key; for example, events on two days give keys [day A, day B],
        // and position 1 binds day B's events.
        List<LiveBean> list = mapGroup.get(keys.get(position));
        for (int i = 0; i < list.size(); i++) {
            LiveBean bean = list.get(i);
            liveList.add(bean);

        }

        String nowData = DatesUtil.getNowDate(); //字符串类型的当前时间
        //拿到的时间戳
        long TimeStampStartTime = DatesUtil.getStringToDate(liveList.get(0).getStartTime(), "yyyy-MM-dd HH:mm:ss");
        long TimeStampEndTime = DatesUtil.getStringToDate(liveList.get(0).getEndTime(), "yyyy-MM-dd HH:mm:ss");

        String mMonth = DatesUtil.getmMonth(String.valueOf(TimeStampStartTime));  //月
        String mDay = DatesUtil.getmDay(String.valueOf(TimeStampStartTime));  //天
        String HourStart = DatesUtil.HourAndMinuteTime(String.valueOf(TimeStampStartTime));  //小时和分钟
        String HourEnd = DatesUtil.HourAndMinuteTime(String.valueOf(TimeStampEndTime));  //小时和分钟

        // In the today branch the range always shows; if the end time string doesn't contain
        // today's date, the end part also gets the end month and day, as for a live ending the
        // next day.
        if (nowData.equals(DatesUtil.dateTime(TimeStampStartTime))) {
            holder.tvDay.setText("今天");
            holder.live_item_time.setVisibility(View.VISIBLE);
            if (liveList.get(0).getEndTime().contains(DatesUtil.getNowDate())) {
                holder.live_item_time.setText(HourStart + "~" + HourEnd);
            } else {
                String mMonthEnd = DatesUtil.getmMonth(String.valueOf(TimeStampEndTime));
                String mDayEnd = DatesUtil.getmDay(String.valueOf(TimeStampEndTime));
                holder.live_item_time.setText(HourStart + "~" + mMonthEnd + "/"+ mDayEnd + " " + HourEnd);
            }

        } else {
            holder.tvDay.setText(mMonth + "/" + mDay);
            // On other days the range is hidden when comparisonDate is false. When it is true but
            // showState is not "1", it is hidden as well.
            if (DatesUtil.comparisonDate(DatesUtil.dateTime(String.valueOf(TimeStampStartTime)), DatesUtil.getNowDate())) {
                if (liveList.get(0).getShowState().equals("1")) {
                    holder.live_item_time.setVisibility(View.VISIBLE);
                    if (liveList.get(0).getEndTime().contains(DatesUtil.getNowDate())) {
                        holder.live_item_time.setText(HourStart + "~" + HourEnd);
                    } else {
                        String mMonthEnd = DatesUtil.getmMonth(String.valueOf(TimeStampEndTime));
                        String mDayEnd = DatesUtil.getmDay(String.valueOf(TimeStampEndTime));
                        holder.live_item_time.setText(HourStart + "~" + mMonthEnd + "/"+ mDayEnd + " " + HourEnd);
                    }
                } else {
                    holder.live_item_time.setVisibility(View.GONE);
                }
            } else {
                holder.live_item_time.setVisibility(View.GONE);
            }
        }

        // A new nested adapter is built per bind, replacing whatever the recycled holder had; it
        // also gets this as its CountDownEndTimeListener, so countdown ends reach timeEndListener.
        itemAdapter = new StarLiveItemAdapter(context, liveList, mode, this);
        itemAdapter.setOnItemChildClick(this);
        itemAdapter.notifyDataSetChanged();
        holder.recyclerView.setAdapter(itemAdapter);

    }

    @Override
    public int getItemCount() {
        // Grouping happens here rather than when data changes, so each call regroups the whole
        // list.
        mapGroup = new LinkedHashMap<>();
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                // Events whose state is not 1 get no group and never appear.
                if (mList.get(i).getState() == 1) {
                    LiveBean bean = mList.get(i);
                    // The grouping key comes from the start time read with a date-only pattern.
                    long timestamp = DatesUtil.getStringToDate(bean.getStartTime(), "yyyy-MM-dd");
                    if (mapGroup.containsKey(DatesUtil.changeToMonthAndDay(String.valueOf(timestamp)))) {
                        List<LiveBean> list = mapGroup.get(DatesUtil.changeToMonthAndDay(String.valueOf(timestamp)));
                        // The list is changed in place; the put stores the same list again.
                        list.add(bean);
                        mapGroup.put(DatesUtil.changeToMonthAndDay(String.valueOf(timestamp)), list);
                    } else {
                        List<LiveBean> list = new ArrayList<>();
                        list.add(bean);
                        mapGroup.put(DatesUtil.changeToMonthAndDay(String.valueOf(timestamp)), list);
                    }
                }

            }
        }
        return mapGroup != null ? mapGroup.size() : 0;
    }

    @Override
    public void chatClick(final View view, final int position, LiveBean bean) {
        // Stops here when the login check returns false.
        if (!RouteSkip.checkIsLoginAndLogin(1)) return;
        List<String> remindList = new ArrayList<>();
        remindList = SharedPreferencesUtil.getListData("remindUUID", String.class);

        // Reset on every click; it becomes true when the bean's uuid is already in the stored
        // list, meaning the event was booked before.
        isRemind = false;
        if (remindList != null && remindList.size() > 0) {
            for (int i = 0; i < remindList.size(); i++) {
                if (bean.getUuid().equals(remindList.get(i))) {
                    isRemind = true;  //说明已经预约过了
                }
            }
        }

        // showState "1" opens the chat room with the chartroom id as userId, "0" books reminders,
        // "2" only shows a toast, and any other value does nothing.
        if ("1".equals(bean.getShowState())) {
            Intent intent = new Intent(view.getContext(), ChatActivity.class);
            intent.putExtra("userId", bean.getChartroomId());
            intent.putExtra("chatType", EMConversation.EMConversationType.ChatRoom);
            intent.putExtra("live", bean);
            view.getContext().startActivity(intent);
        } else if ("0".equals(bean.getShowState())) {
            // Publicity events return before anything is stored or refreshed.
            if (bean.isPublicity()) {
                return;
            }

            //如果没有预约，就把uuid添加进去 ，并本地存储
            if (!isRemind) {
                remindList.add(bean.getUuid());
                long startTime = DatesUtil.getStringToDate(bean.getStartTime(), "yyyy-MM-dd HH:mm:ss");

                // 60 * 60 * 1000 = 3,600,000 ms, one hour before the start.
                long time1hour = startTime - 60 * 60 * 1000;
                // 24 * 60 * 60 * 1000 = 86,400,000 ms, so for a 20:00 start the reminders fire at
                // 19:00 that day and at 20:00 the day before.
                long time1day = startTime - 24 * 60 * 60 * 1000;  //前一天推送

                // An event starting today gets only the one-hour reminder.
                if (bean.getStartTime().contains(DatesUtil.getNowDate())) {
                    setNotification(time1hour, bean, "1小时");
                } else {
                    setNotification(time1hour, bean, "1小时");
                    setNotification(time1day, bean, "1天");
                }
            }
            //开启通知
            if (remindList != null && remindList.size() > 0) {
                // Saves the list even when nothing was added, and stores the clicked bean as the
                // single remindItem value.
                SharedPreferencesUtil.putListData("remindUUID", remindList);
                SharedPreferencesUtil.putData("remindItem", bean);
                itemAdapter.setNotifyData(remindList);
            }
            // Rebinds every day row, which also recreates each nested adapter.
            notifyDataSetChanged();
        } else if (bean.getShowState().equals("2")) {
            ToastUtils.showLong("已经结束了哦");
        }
    }

    @Override
    public void timeEndListener() {
        endTimeListener.timeEndListener();
        // The caller is told first, then the rows regroup, since getItemCount rebuilds from mList.
        notifyDataSetChanged();  //需要刷新adapter
    }

    /**
     * 设置通知
     *
     * @param notificationTime 通知时间
     */
    public void setNotification(Long notificationTime, LiveBean bean, String time) {
        //初始化本地通知对象，用于定义通知栏推送
        JPushLocalNotification jPushLocalNotification = new JPushLocalNotification();
        jPushLocalNotification.setBuilderId(0L);
        String time1hour;
        // The label passed as time picks between two message texts. Any label other than the
        // one-hour one gets the second text.
        if (time.equals("1小时")) {
            time1hour = "只有" + time + "就要开始了，敬请期待爱豆空降吧";
        } else {
            time1hour = "还有" + time + "就要开始了，请注意时间安排";
        }
        //设置推送内容
        jPushLocalNotification.setContent("您预约的Live《" + bean.getLiveTitle() + "》" + time1hour);
        jPushLocalNotification.setTitle("预约提醒");
        //设置通知id，可通过该id关闭对应通知
        long notificationId = notificationTime;
        jPushLocalNotification.setNotificationId(notificationId);
        //设置定时时间，注意这里的时间格式是new Date()，即毫秒格式的时间戳
        jPushLocalNotification.setBroadcastTime(new Date(notificationTime));
        Map<String, Object> map = new HashMap<>();
        map.put("userId", bean.getChartroomId());
        // The extras carry chatType as the number 3 rather than the enum used when the chat is
        // opened from a click.
        map.put("chatType", 3);
        map.put("live", bean);
        JSONObject object = new JSONObject(map);
        //设置推送携带参数
        jPushLocalNotification.setExtras(object.toString());
        //添加到通知队列
        JPushInterface.addLocalNotification(context, jPushLocalNotification);
    }

    class ViewHodler extends RecyclerView.ViewHolder {
        TextView tvDay;
        TextView live_item_time;
        RecyclerView recyclerView;

        public ViewHodler(View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.day_item_tv);
            live_item_time = itemView.findViewById(R.id.live_item_time);
            recyclerView = itemView.findViewById(R.id.live_recyclerView);
            // The layout manager is set once per holder, while the adapter is swapped on each
            // bind.
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }
    }
}
