/*
 * Groups live shows by the day they start and lists them as day sections, each holding a nested
 * StarLiveItemAdapter with that day's shows. getItemCount rebuilds the day map and
 * onBindViewHolder reads it back by position, so binding relies on RecyclerView asking for the
 * count before it binds. Clicks on a row's button come back through chatClick. Depending on the
 * show, chatClick opens the chat room or the advertising page, or it schedules local reminder
 * notifications and stores the show's uuid in shared preferences. When a countdown in an inner
 * adapter ends, the event goes to the outer EndTimeListener and every day section is bound again.
 */
package com.cyrivan.star_module.adapter;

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

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.hyphenate.chat.EMConversation;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LiveBean;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.util.DatesUtil;
import com.cyrivan.commonlib.util.SpacesItemDecoration;
import com.cyrivan.commonlib.view.CountDownEndTimeListener;
import com.cyrivan.commonlib.view.EndTimeListener;
import com.cyrivan.star_module.AdvertisingDetailsActivity;
import com.cyrivan.star_module.ChatActivity;
import com.cyrivan.star_module.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StarLiveAdapter extends RecyclerView.Adapter<StarLiveAdapter.ViewHodler> implements StarLiveItemAdapter.OnItemChildClick, CountDownEndTimeListener {

    /**
     * Sorted in place by the constructor with LiveBean's natural order. It is the caller's own
     * list object, so changes made to it later show up on the next count.
     */
    private List<LiveBean> mList = new ArrayList<>();
    /**
     * Holds a copy of the group being bound. A new list is made on every bind and handed to the
     * inner adapter created there.
     */
    private List<LiveBean> liveList = new ArrayList<>();
    /**
     * Maps a day key to that day's shows and only holds beans whose state is 1. A LinkedHashMap
     * keeps the groups in the order they are first seen, which follows the sort of mList.
     */
    Map<String, List<LiveBean>> mapGroup = new LinkedHashMap<>();
    /**
     * Ordered snapshot of the mapGroup keys, so that an adapter position can be turned into a key.
     */
    private List<String> keys = new ArrayList<>();
    private Context context;
    /**
     * Inner adapter of the day section bound most recently. chatClick pushes the remind list to
     * this one only.
     */
    private StarLiveItemAdapter itemAdapter;
    private int space = 10;
    /**
     * Passed unchanged to each inner adapter, which uses it to cap its row count.
     */
    private int mode;   //1: 最多显示3条, 2: 全部显示
    private EndTimeListener endTimeListener;
    /**
     * Set on each click in chatClick when the clicked show's uuid is already in the stored remind
     * list.
     */
    private boolean isRemind = false;

    /**
     * Collections.sort needs a non-null list whose elements are comparable. A null list throws
     * here, before the null checks in getItemCount are reached.
     */
    public StarLiveAdapter(final Context context, List<LiveBean> mList, int mode, EndTimeListener timeListener) {
        Collections.sort(mList);
        this.context = context;
        this.mList = mList;
        this.endTimeListener = timeListener;
        this.mode = mode;


    }


    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.live_day_item, viewGroup, false);
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler viewHodler, int i) {
        // A fresh list on each bind lets the inner adapter created below keep its own group after
        // another position is bound.
        liveList = new ArrayList<>();
        keys.clear();
        for (String str : mapGroup.keySet()) {
            keys.add(str);
        }
        // Position i indexes the keys in map order. With groups for days A, B and C, position 1
        // gives B's list.
        List<LiveBean> values = mapGroup.get(keys.get(i));
        for (int j = 0; j < values.size(); j++) {
            LiveBean liveBean = values.get(j);
            liveList.add(liveBean);
        }

        String nowDate = DatesUtil.getNowDate();
        // The header times come from the first show of the group, which is the earliest when
        // LiveBean sorts by start time.
        long startTime = DatesUtil.getStringToDate(liveList.get(0).getStartTime(), "yyyy-MM-dd HH:mm:ss");
        long endTime = DatesUtil.getStringToDate(liveList.get(0).getEndTime(), "yyyy-MM-dd HH:mm:ss");
        String mMonth = DatesUtil.getmMonth(String.valueOf(startTime));
        String mDay = DatesUtil.getmDay(String.valueOf(startTime));
        String startTimeHm = DatesUtil.HourAndMinuteTime(String.valueOf(startTime));
        String endTimeHm = DatesUtil.HourAndMinuteTime(String.valueOf(endTime));
        // When the start day is today the header reads "今天" and the range is always shown. The end
        // also carries month/day when the end string does not contain today's date.
        if (nowDate.equals(DatesUtil.dateTime(startTime))) {
            viewHodler.tvDay.setText("今天");
            viewHodler.live_item_time.setVisibility(View.VISIBLE);
            String mMonthEnd = DatesUtil.getmMonth(String.valueOf(endTime));
            String mDayEnd = DatesUtil.getmDay(String.valueOf(endTime));

            String dateEnd = endTimeHm;
            if (liveList.get(0).getEndTime().contains(DatesUtil.getNowDate())) {
                viewHodler.live_item_time.setText(startTimeHm + "~" + endTimeHm);
            } else {
                viewHodler.live_item_time.setText(startTimeHm + "~" + mMonthEnd + "/" + mDayEnd + " " + dateEnd);
            }
        } else {
            viewHodler.tvDay.setText(mMonth + "/" + mDay);
            // For any other day the range is shown only when DatesUtil.comparisonDate accepts the
            // start date against today and the first show is live (showState "1"). Otherwise the
            // range is hidden.
            if (DatesUtil.comparisonDate(DatesUtil.dateTime(String.valueOf(startTime)), DatesUtil.getNowDate())) {
                if (liveList.get(0).getShowState().equals("1")) {
                    viewHodler.live_item_time.setVisibility(View.VISIBLE);
                    String mMonthEnd = DatesUtil.getmMonth(String.valueOf(endTime));
                    String mDayEnd = DatesUtil.getmDay(String.valueOf(endTime));
                    String dateEnd = endTimeHm;
                    if (liveList.get(0).getEndTime().contains(DatesUtil.getNowDate())) {
                        viewHodler.live_item_time.setText(startTimeHm + "~" + endTimeHm);
                    } else {
                        viewHodler.live_item_time.setText(startTimeHm + "~" + mMonthEnd + "/" + mDayEnd + " " + dateEnd);
                    }
                } else {
                    viewHodler.live_item_time.setVisibility(View.GONE);
                }
            } else {
                viewHodler.live_item_time.setVisibility(View.GONE);
            }

        }
        // A new inner adapter is made per bind, with this adapter as both its countdown listener
        // and its click listener, so all row events come back here.
        itemAdapter = new StarLiveItemAdapter(context, liveList, mode, this);
        itemAdapter.setOnItemChildClick(this);
        itemAdapter.notifyDataSetChanged();
        viewHodler.recyclerView.setAdapter(itemAdapter);

    }


    @Override
    public int getItemCount() {
        // Rebuilt on every count call and read later by onBindViewHolder. The key comes from the
        // start time parsed at day precision, so shows at different hours on one day share a
        // group.
        mapGroup = new LinkedHashMap<>();
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getState() == 1) {
                    LiveBean liveBean = mList.get(i);
                    long startTimeL = DatesUtil.getStringToDate(liveBean.getStartTime(), "yyyy-MM-dd");
                    //判断包含不包含key，包含：则添加进key   不包含：则创建新的key
                    if (mapGroup.containsKey(DatesUtil.changeToMonthAndDay(String.valueOf(startTimeL)))) {
                        // The lookup returns the same list object, so add already updates the
                        // group and put stores the same reference again.
                        List<LiveBean> list = mapGroup.get(DatesUtil.changeToMonthAndDay(String.valueOf(startTimeL)));
                        list.add(liveBean);
                        mapGroup.put(DatesUtil.changeToMonthAndDay(String.valueOf(startTimeL)), list);
                    } else {
                        List<LiveBean> listDate = new ArrayList<>();
                        listDate.add(liveBean);
                        mapGroup.put(DatesUtil.changeToMonthAndDay(String.valueOf(startTimeL)), listDate);
                    }
                }
            }
        }

        return mapGroup != null ? mapGroup.size() : 0;
    }

    @Override
    public void chatClick(View view, int position, LiveBean liveBean) {
        // Stops here unless RouteSkip.checkIsLoginAndLogin(1) returns true.
        if (!RouteSkip.checkIsLoginAndLogin(1)) {
            return;
        }
        List<String> remindList = new ArrayList<>();
        // The stored list replaces the empty one. isRemind is reset so a value from an earlier
        // click does not carry over.
        remindList = SharedPreferencesUtil.getListData("remindUUID", String.class);
        isRemind = false;
        if (remindList != null && remindList.size() > 0) {
            for (int i = 0; i < remindList.size(); i++) {
                if (liveBean.getUuid().equals(remindList.get(i))) {
                    isRemind = true;
                }
            }
        }
        // A live show opens ChatActivity with the chat-room id, the chat-room type and the whole
        // bean.
        if (liveBean.getShowState().equals("1")) { //直播中
            Intent intent = new Intent(view.getContext(), ChatActivity.class);
            intent.putExtra("userId", liveBean.getChartroomId());
            intent.putExtra("chatType", EMConversation.EMConversationType.ChatRoom);
            intent.putExtra("live", liveBean);
            //跳转
            ActivityUtils.startActivity(intent);
        } else if (liveBean.getShowState().equals("0")) { //直播预约
            // Publicity shows open their ad page and never schedule reminders.
            if (liveBean.isPublicity()) {
                //跳转广告页
                AdvertisingDetailsActivity.goToHere(context, liveBean.getPublicityId(), liveBean.getUuid());
            } else {
                //判断之前是否预约
                if (!isRemind) {
                    // Reminders are scheduled once per uuid. If the uuid is already stored,
                    // nothing new is scheduled, but the list is still saved and the views
                    // refreshed.
                    remindList.add(liveBean.getUuid());

                    // The hour reminder fires 3,600,000 ms before the start, so a show starting at
                    // 20:00 is announced at 19:00.
                    long mStartTimeTamp = DatesUtil.getStringToDate(liveBean.getStartTime(), "yyyy-MM-dd HH:mm:ss");

                    //判断  "今天" 还是  "其他天"
                    long startTimeStamp = mStartTimeTamp - 60 * 60 * 1000;

                    // A show starting today gets only the hour reminder. A show on a later day
                    // also gets a day reminder 86,400,000 ms before its start, for example 20:00
                    // on the previous day.
                    if (liveBean.getStartTime().contains(DatesUtil.getNowDate())) {
                        setNotification(startTimeStamp, liveBean, "1小时");
                    } else {
                        setNotification(startTimeStamp, liveBean, "1小时");
                        long endTimeStamp = mStartTimeTamp - 24 * 60 * 60 * 1000;
                        setNotification(endTimeStamp, liveBean, "1天");
                    }
                }

                //存入缓存
                if (remindList != null && remindList.size() > 0) {
                    // Saved only when the list is non-empty. The clicked bean is also stored as
                    // "remindItem", overwriting any earlier one.
                    SharedPreferencesUtil.putListData("remindUUID", remindList);
                    SharedPreferencesUtil.putData("remindItem", liveBean);
                    itemAdapter.setNotifyData(remindList);
                }

                // Rebinds every day section. The new inner adapters reread the remind list from
                // preferences in their constructors, so sections other than itemAdapter also pick
                // up the new reminder.
                notifyDataSetChanged();


            }
        } else if (liveBean.getShowState().equals("2")) { //直播结束
            ToastUtils.showLong("已经结束了哦");
        }
    }


    /**
     * 设置通知
     */
    public void setNotification(Long time, LiveBean liveBean, String startTime) {
        // The trigger time in ms is used both as the notification id and as the broadcast time, so
        // a show's hour and day reminders get different ids. The extras JSON carries the chat-room
        // id, chatType 3 and the bean.
        JPushLocalNotification ln = new JPushLocalNotification();
        ln.setBuilderId(0);
        // The wording is chosen by whether the label equals "1小时". Any other label gets the "还有"
        // text.
        ln.setContent(startTime.equals("1小时") ? "您预约的Live《" + liveBean.getLiveTitle() + "》只有" + startTime + "就要开始了，敬请期待爱豆空降吧" : "您预约的Live《" + liveBean.getLiveTitle() + "》还有" + startTime + "就要开始了，请注意时间安排");
        ln.setTitle("预约提醒");
        ln.setNotificationId(time);
        ln.setBroadcastTime(new Date(time));
        Map<String, Object> map = new HashMap<>();
        map.put("userId", liveBean.getChartroomId());
        map.put("chatType", 3);
        map.put("live", liveBean);
        ln.setExtras(new Gson().toJson(map));
        JPushInterface.addLocalNotification(context, ln);
    }

    @Override
    public void timeEndListener() {
        // The outer listener is called first. Then every day section is bound again with new inner
        // adapters that read current state.
        endTimeListener.timeEndListener();
        notifyDataSetChanged();
    }


    /**
     * The nested list gets its layout manager and spacing once, when the holder is created.
     * Rebinding only swaps the adapter, so the decorations do not pile up.
     */
    class ViewHodler extends RecyclerView.ViewHolder {
        TextView tvDay;
        TextView live_item_time;
        RecyclerView recyclerView;

        public ViewHodler(@NonNull View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.day_item_tv);
            live_item_time = itemView.findViewById(R.id.live_item_time);
            recyclerView = itemView.findViewById(R.id.live_recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            recyclerView.addItemDecoration(new SpacesItemDecoration(space));
        }
    }
}
