/*
 * A vertical LinearLayout that shows two scrolling lists side by side: 30 consecutive local
 * midnights starting today, and half-hour slots from 00:00 to 23:30. Each adapter pads its data
 * with two blank rows at each end, so adapter position p holds data index p-2 and the row two
 * below the top visible row is the selection. When a list goes idle, onScrollStateChanged measures
 * how much of the top row is clipped, posts a snapping scroll plus a delayed idle re-check, and
 * once aligned records the row as picked. Every committed pick merges the chosen day with the
 * slot's hours and minutes and reports epoch milliseconds to the listener.
 */
package com.dorvinia.lizhi.lzauthorize.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvinia.lizhi.lzauthorize.R;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class DateAndTimePickerView extends LinearLayout implements AbsListView.OnScrollListener {

    /**
     * Local midnights rebuilt by initDateData; mDate is taken from this list, and the date adapter
     * finds the highlighted row by comparing against it.
     */
    private List<Date> mDates   = new ArrayList<>();
    /**
     * Slots encoded as hour*100+minute, e.g. 13:30 is 1330; initTimeData fills 48 of them, from 0
     * to 2330.
     */
    private List<Integer> mTimes   = new ArrayList<>();
    private Date mDate;
    private Integer mTime;
    /**
     * These are data indexes, not list positions: data index i sits at adapter position i+2
     * because of the two leading padding rows.
     */
    private int mDatePosition = -1;
    private int mTimePosition = -1;

    private ListView mDateListView;
    private ListView mTimeListView;

    private View mTimeContainer;
    private View mDividerVertical;
    private DateListAdapter mDateAdapater;
    private TimeListAdapter mTimeAdapater;
    /**
     * Default text colour of the list item layout, read once in the constructor and reapplied to
     * unselected and padding rows, since recycled rows may carry other styling.
     */
    private int mTextNorMalColor;

    private OnDateAndTimePickedListener mOnDateAndTimePickedListener;

    public DateAndTimePickerView(Context context) {
        this(context,null);
    }
    public DateAndTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.DateAndTimePickerView, 0, 0);
        typedArray.recycle();
        inflate(context, R.layout.component_oauth_view_date_and_time_picker, this);
        mTextNorMalColor = ((TextView) View.inflate(context, R.layout.component_oauth_view_date_and_time_pick_list_item, null)).getCurrentTextColor();
        // Both lists must be filled before the positions below index into them, and initViews
        // needs mDate and mTime for the adapters' highlighted rows.
        initDateData();
        initTimeData();
        mDatePosition = 0;
        mTimePosition = 0;
        mDate = mDates.get(mDatePosition);
        mTime = mTimes.get(mTimePosition);
        initViews();
        // The listener field is still null here, so this call reports nothing.
        onTimePicked();
    }
    /**
     * Moves both pickers near date: the first slot strictly after its time of day, on the midnight
     * of its day, clamped to the 30-day range.
     */
    public void setDateAndTime(Date date){
        initTimeData();
        int time = date.getHours()*100+date.getMinutes();
        // Strictly later slot: 9:15 gives 915 and picks 930, while 930 picks 1000; a time of 23:30
        // or later finds no larger slot and wraps to slot 0 on the final iteration.
        for( int i=0;i<mTimes.size();i++){
            if (time < mTimes.get(i)){
                mTime = mTimes.get(i);
                break;
            } else if(i == mTimes.size()-1){
                mTime = mTimes.get(0);
            }
        }
        mTimePosition = mTimes.indexOf(mTime);
        initDateData();
        // Scanning from index 1 finds the last midnight not after date; any date before tomorrow's
        // midnight, including past ones, gives today, and one on or after the last midnight gives
        // the last day.
        for( int i=1;i<mDates.size();i++){
            if (date.getTime() < mDates.get(i).getTime()) {
                mDate = mDates.get(i-1);
                break;
            } else if (i == mDates.size()-1){
                mDate = mDates.get(i);
            }
        }
        // Slot 0 is only reached through the wrap above, so 00:00 means the following day; on the
        // last day the bump is skipped and that day's 00:00 is kept.
        if (mTimes.indexOf(mTime) == 0 && mDates.indexOf(mDate) < mDates.size()-1){
            mDate = mDates.get(mDates.indexOf(mDate)+1);
        }
        mDatePosition = mDates.indexOf(mDate);
        // Fresh adapters copy the rebuilt lists; setSelection(p) puts adapter position p at the
        // top, so the row two below it shows data index p.
        mDateAdapater = new DateListAdapter(mDates, mDate);
        mDateListView.setAdapter(mDateAdapater);
        mTimeAdapater = new TimeListAdapter(mTimes, mTime);
        mTimeListView.setAdapter(mTimeAdapater);
        mDateAdapater.setSelectedItem(mDate);
        mDateListView.setSelection(mDatePosition);
        mTimeAdapater.setSelectedItem(mTime);
        mTimeListView.setSelection(mTimePosition);
        onTimePicked();
    }
    /**
     * Builds 30 local midnights from today, one calendar day apart.
     */
    private void initDateData() {
        // Truncating to midnight makes each entry equal, by millisecond value, only to the same
        // day's midnight; adding DAY_OF_MONTH rolls over month and year ends.
        Calendar instance = GregorianCalendar.getInstance();
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        mDates.clear();
        for (int i = 0; i < 30; i++){
            mDates.add(instance.getTime());
            instance.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
    /**
     * Produces 0, 30, 100, 130, ... 2330: minutes carry into the hour at 60, and the loop ends
     * when the encoded value reaches 2400.
     */
    private void initTimeData(){
        mTimes.clear();
        int hour = 0;
        int minute = 0;
        while(true){
            int time = hour*100+minute;
            if (time >= 2400) {
                return;
            }
            mTimes.add(time);
            minute += 30;
            if (minute >= 60) {
                minute -= 60;
                hour += 1;
            }
        }
    }
    /**
     * The constructor set both positions to 0, so the lists open on today and 00:00; one listener
     * serves both lists and onScrollStateChanged tells them apart by identity.
     */
    private void initViews() {
        mDateListView = (ListView) findViewById(R.id.time_picker_hour_list);
        mTimeListView = (ListView) findViewById(R.id.time_picker_minute_list);
        mTimeContainer = findViewById(R.id.ll_time_container);
        mDividerVertical = findViewById(R.id.devider_vertical);
        mDateListView.setSmoothScrollbarEnabled(true);
        mTimeListView.setSmoothScrollbarEnabled(true);
        mDateAdapater = new DateListAdapter(mDates, mDate);
        mDateListView.setAdapter(mDateAdapater);
        mTimeAdapater = new TimeListAdapter(mTimes, mTime);
        mTimeListView.setAdapter(mTimeAdapater);

        mDateListView.setOnScrollListener(this);
        mTimeListView.setOnScrollListener(this);

        if (mDatePosition >= 0){
            mDateListView.setSelection(mDatePosition);
        }
        if (mTimePosition >= 0){
            mTimeListView.setSelection(mTimePosition);
        }
    }

    public void setTimeContainerBackground(Drawable timeContainerBg) {
        if (mTimeContainer != null) {
            mTimeContainer.setBackground(timeContainerBg);
        }
    }
    public void setVerticalDividerColor(int color) {
        if (mDividerVertical != null) {
            mDividerVertical.setBackgroundColor(color);
        }
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, int scrollState) {
        // Cancels a pending delayed idle check from ScrollRunnable so a newer state change is not
        // followed by a stale one.
        Object tag = view.getTag(R.id.tag_second);
        if (tag != null && tag instanceof Runnable){
            removeCallbacks(((Runnable) tag));
        }
        // With no rows there is nothing to measure.
        if (view.getChildCount() <= 0) {
            return;
        }

        Ln.e("DatePickerView.onScrollStateChanged scrollState = %s", scrollState);
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_FLING: // fall through
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
                // Marks a user-driven scroll; the idle branch snaps only while this is true and
                // clears it once a snap is posted, so the follow-up idle check commits rather than
                // snapping again.
                view.setTag(R.id.tag_first, true);
                for (int i = 0; i < 5; i++) {
                    TextView textView = (TextView) view.getChildAt(i);
                    textView.setText(textView.getText().toString());
                }
            }
            break;
            case OnScrollListener.SCROLL_STATE_IDLE: {
                final TextView firstChild = (TextView) view.getChildAt(0);
                final TextView lastChild = (TextView) view.getChildAt(view.getChildCount() - 1);
                int[] firstLocation = new int[2];
                int[] tempLocation = new int[2];
                int[] lastLocation = new int[2];
                firstChild.getLocationInWindow(firstLocation);
                view.getLocationInWindow(tempLocation);
                // lastLocation is filled only when the final padding row is on screen; otherwise
                // it stays 0, making last below negative so it never caps the scroll.
                if (view.getLastVisiblePosition() == view.getAdapter().getCount() - 1) {
                    lastChild.getLocationInWindow(lastLocation);
                }
                int middle = firstChild.getHeight() / 2;
                // value is how many pixels of the top row lie above the list's top edge; with
                // 40-pixel rows, middle is 20 and value 12 means the top row is mostly visible.
                int value = tempLocation[1] - firstLocation[1];
                boolean isFirst = false;
                if (view.getTag(R.id.tag_first) != null){
                    isFirst = (boolean) view.getTag(R.id.tag_first);
                }
                Ln.e("DatePickerView.onScrollStateChanged tag = %s, firstText = %s, lastText = %s, firstChildY = %s, listViewY = %s, lastChildY = %s, view.height = %s, value = %s, height = %s", isFirst, firstChild.getText(), lastChild.getText(), firstLocation[1], tempLocation[1], lastLocation[1], view.getHeight(), value, middle);
                // Up to half hidden: scroll back by value so the top row is fully shown, with the
                // duration equal to the distance, e.g. -12 pixels over 12 ms.
                if (value <= middle && value != 0) { // 往下滚动，
                    if (isFirst){
                        Ln.e("DatePickerView.onScrollStateChanged scroll = %s", -value);
                        smoothScrollBy(view, -value, value);
                        view.setTag(R.id.tag_first, false);
                    }
                } else if (value > middle && value !=  firstChild.getHeight() && lastLocation[1] != tempLocation[1]+view.getHeight()-firstChild.getHeight()) { // 往上滚动
                    if (isFirst){
                        int scroll = firstChild.getHeight() - value;
                        // How far the last row's top still sits above its resting spot against the
                        // list's bottom edge; a smaller positive value caps the scroll, e.g.
                        // scroll 12 and last 5 gives 5.
                        int last = lastLocation[1]-(tempLocation[1]+view.getHeight()-firstChild.getHeight());
                        if (last > 0 && last < scroll){
                            scroll = last;
                        }
                        Ln.e("DatePickerView.onScrollStateChanged scroll = %s", scroll);
                        smoothScrollBy(view, scroll, scroll);
                        view.setTag(R.id.tag_first, false);
                    }
                } else {
                    // Aligned or at the bottom: value 0 means the first child is the top row, so
                    // the middle is first+2; value equal to a row height means the second child is
                    // on top, hence first+3; subtracting 2 gives the data index.
                    view.setTag(R.id.tag_first, false);
                    int position = -1;
                    if (value == 0) {
                        position = view.getFirstVisiblePosition() + 2;
                    } else if (value == firstChild.getHeight()) {
                        position = view.getFirstVisiblePosition() + 3;
                    } else if (lastLocation[1] >= tempLocation[1]+view.getHeight()-firstChild.getHeight()){ //到达底部,
                        position = view.getFirstVisiblePosition() + 3;
                    }
                    if (position>=0){
                        if (view == mDateListView){
                            ondatePicked(position - 2);
                        } else if (view == mTimeListView){
                            onTimePicked(position - 2);
                        }
                        // Reports the combined date and time after either list commits.
                        onTimePicked();
                    }
                }
            }
            break;
        }
    }
    private void smoothScrollBy(AbsListView absListView, int distance, int duration){
        // post defers the scroll until the current callback has returned.
        post(new ScrollRunnable(absListView, distance, duration));
    }

    private class ScrollRunnable implements Runnable{
        private AbsListView absListView;
        private int distance;
        private int duration;
        public ScrollRunnable(AbsListView absListView, int distance, int duration) {
            this.absListView = absListView;
            this.distance = distance;
            this.duration = duration;
        }

        @Override
        public void run() {
            // After starting the scroll, schedules an idle re-check 100 ms past its duration, e.g.
            // 112 ms for 12 pixels, stored under tag_second so onScrollStateChanged can cancel it.
            absListView.smoothScrollBy(distance, duration);
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    onScrollStateChanged(absListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                }
            };
            absListView.setTag(R.id.tag_second, runnable);
            postDelayed(runnable, duration+100);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Wraps a copy of the slots with two blank rows at each end: 48 slots give 52 rows, with
     * positions 0, 1, 50 and 51 blank.
     */
    private class TimeListAdapter extends BaseAdapter{
        private List<Integer> mList = new ArrayList<>();
        private int mSelectedItem;

        public TimeListAdapter(List<Integer> mList, int selectedItem) {
            this.mList.addAll(mList);
            this.mSelectedItem = selectedItem;
        }

        public void setListData(List<Integer> listData){
            mList.clear();
            mList.addAll(listData);
            notifyDataSetChanged();
        }
        public void setSelectedItem(int selectedItem){
            this.mSelectedItem = selectedItem;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return mList.size() + 4;
        }

        @Override
        public Integer getItem(int position) {
            // -1 marks a padding row, which getView renders blank.
            if (position == 0 || position == 1 || position == mList.size()+2 || position == mList.size()+3){
                return -1;
            }
            return mList.get(position-2);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = null;
            // A recycled view may still carry the highlight, so each branch below resets size and
            // bold.
            if (convertView != null){
                textView = ((TextView) convertView);
            } else {
                textView = ((TextView) View.inflate(getContext(), R.layout.component_oauth_view_date_and_time_pick_list_item, null));
            }
            Integer time = getItem(position);
            if (time != null && time >= 0) {
                if (time.equals(mSelectedItem)){
                    textView.setTextSize(16);
                    textView.getPaint().setFakeBoldText(true);
                } else {
                    try {
                        textView.setTextColor(mTextNorMalColor);
                    } catch (Exception e) {
                        Ln.e(e);
                    }
                    textView.getPaint().setFakeBoldText(false);
                    textView.setTextSize(14);
                }
                // 930 is shown as "09:30".
                textView.setText(String.format("%02d:%02d", time / 100, time % 100));
            } else {
                try {
                    textView.setTextColor(mTextNorMalColor);
                } catch (Exception e) {
                    Ln.e(e);
                }
                textView.setTextSize(10);
                textView.setText(" ");
            }

            return textView;
        }
    }
    /**
     * Takes a data index; setSelection with that index puts its row two below the top, then the
     * adapter highlights the matching Date.
     */
    private void ondatePicked(int position){
        mDatePosition = position;
        mDate = mDates.get(mDatePosition);
        mDateListView.setSelection(mDatePosition);
        mDateAdapater.setSelectedItem(mDate);
    }

    /**
     * Same as ondatePicked, for the time list and its slot value.
     */
    private void onTimePicked(int position){
        mTimePosition = position;
        mTime = mTimes.get(mTimePosition);
        mTimeListView.setSelection(mTimePosition);
        mTimeAdapater.setSelectedItem(mTime);
    }
    /**
     * Merges the chosen midnight with the slot in local time, e.g. 1330 sets hours 13 and minutes
     * 30; seconds and milliseconds stay 0 from the midnight.
     */
    private void onTimePicked() {
        if (mOnDateAndTimePickedListener != null){
            Date date = new Date(mDate.getTime());
            date.setHours(mTime/100);
            date.setMinutes(mTime%100);
            mOnDateAndTimePickedListener.onTimePicked(date.getTime());
        }
    }
    /**
     * Date list adapter with the same two-row padding on each end; padding positions return null.
     */
    private class DateListAdapter extends BaseAdapter{
        private List<Date> mList = new ArrayList<>();
        private Date mSelectedItem;

        public DateListAdapter(List<Date> mList, Date selectedItem) {
            this.mList.addAll(mList);
            this.mSelectedItem = selectedItem;
        }

        public void setListData(List<Date> listData){
            mList.clear();
            mList.addAll(listData);
            notifyDataSetChanged();
        }
        public void setSelectedItem(Date selectedItem){
            this.mSelectedItem = selectedItem;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return mList.size() + 4;
        }

        @Override
        public Date getItem(int position) {
            if (position == 0 || position == 1 || position == mList.size()+2 || position == mList.size()+3){
                return null;
            }
            return mList.get(position-2);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = null;
            if (convertView != null){
                textView = ((TextView) convertView);
            } else {
                textView = ((TextView) View.inflate(getContext(), R.layout.component_oauth_view_date_and_time_pick_list_item, null));
            }
            Date date = getItem(position);
            if (date != null) {
                // Date.equals compares millisecond values, so the row matching the chosen midnight
                // is highlighted.
                if (date.equals(mSelectedItem)){
                    textView.setTextSize(16);
                    textView.getPaint().setFakeBoldText(true);
                } else {
                    try {
                        textView.setTextColor(mTextNorMalColor);
                    } catch (Exception e) {
                        Ln.e(e);
                    }
                    textView.getPaint().setFakeBoldText(false);
                    textView.setTextSize(13);
                }
                // getMonth is zero-based, hence +1; March 5 is shown as "03", the month string,
                // "05", then the day string.
                textView.setText(String.format("%02d%s%02d%s", date.getMonth()+1, getResources().getString(R.string.month), date.getDate(), getResources().getString(R.string.day)));
            } else {
                try {
                    textView.setTextColor(mTextNorMalColor);
                } catch (Exception e) {
                    Ln.e(e);
                }
                textView.setTextSize(10);
                textView.setText(" ");
            }

            return textView;
        }
    }


    /**
     * Same merge as onTimePicked(), returned as a Date whether or not a listener is set.
     */
    public Date getDateAndTime(){
        Date date = new Date(mDate.getTime());
        date.setHours(mTime/100);
        date.setMinutes(mTime%100);
        return date;
    }


    public void setOnDateAndTimePickedListener(OnDateAndTimePickedListener onDateAndTimePickedListener) {
        this.mOnDateAndTimePickedListener = onDateAndTimePickedListener;
    }

    /**
     * Receives the picked moment as epoch milliseconds.
     */
    public interface OnDateAndTimePickedListener{
        void onTimePicked(long time);
    }

}
