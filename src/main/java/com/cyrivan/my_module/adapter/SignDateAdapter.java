/*
 * Fills a grid of day cells for a sign-in calendar from two parallel lists: day numbers and
 * per-position signed flags. A cell whose day is 0 is hidden. Days 7 and 15, and the day equal to
 * the list size minus one, show a gift image instead of a number, chosen by three reward flags.
 * setJoinSignChange computes those flags by scanning the status list, and setDataChanged swaps in
 * a new list, recomputes them and refreshes the grid. The constructor does not compute them, so
 * all three stay false until one of those methods is called.
 */
package com.cyrivan.my_module.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivan.my_module.R;
import com.cyrivan.my_module.view.MineDateUtil;

import java.util.ArrayList;
import java.util.List;

public class SignDateAdapter extends BaseAdapter {

    private Context context;
    /**
     * Day numbers and status flags are read with the same position index, so status must be at
     * least as long as days.
     */
    private List<Integer> days = new ArrayList<>();
    private List<Boolean> status = new ArrayList<>();
    /**
     * Reward flags for the day-7, day-15 and last-day gift cells.
     */
    private boolean sevenBoolean = false;
    private boolean fifteenBoolean = false;
    private boolean monthBoolean = false;

    public SignDateAdapter(Context context, List<Integer> datas, List<Boolean> status) {
        this.context = context;
        days = datas;
        this.status = status;
    }

    public void setDataChanged(List<Boolean> status) {
        this.status = status;
        setJoinSignChange();
        notifyDataSetChanged();
    }

    /**
     * Index 0 is never checked. isReachGoal(8) covers indices 1 to 7 and isReachGoal(16) covers 1
     * to 15, so status needs at least 16 entries. The month flag covers every index from 1 to the
     * end.
     */
    public void setJoinSignChange() {
        sevenBoolean = isReachGoal(8);
        fifteenBoolean = isReachGoal(16);
        monthBoolean = isReachGoal(status.size());
    }

    /**
     * @param days 连续签到循环天数
     * @return 是否完成循环天数
     */
    private boolean isReachGoal(int days) {
        // The flag starts true and can only turn false, so a goal of 1 or less counts as reached
        // without any checks. The loop keeps going after the first miss, and the result stays
        // false.
        boolean boolday = true;
        for (int j = 1; j < days; j++) {
            if (!status.get(j)) {//未签到
                boolday = false;
            }
        }
        return boolday;
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Context.getDrawable(int) exists from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hold;
        if (convertView == null) {
            // A holder is created once per inflated view and carried in the view's tag for reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gv, null);
            hold = new ViewHolder();
            convertView.setTag(hold);
        } else {
            hold = (ViewHolder) convertView.getTag();
        }
        // Views are looked up again on every call, whether the cell is recycled or not.
        hold.tv = convertView.findViewById(R.id.tvWeek);//日期
        hold.flItem = convertView.findViewById(R.id.flItem);//日期格子
        hold.imgSign = convertView.findViewById(R.id.imgSign);//特殊日期标识图片

        // Text and visibility are set on every call because a recycled cell keeps the previous
        // cell's state.
        hold.tv.setText("" + days.get(position));
        if (days.get(position) == 0) {
            hold.flItem.setVisibility(View.GONE);
        } else {
            hold.flItem.setVisibility(View.VISIBLE);
        }
        // Hidden by default; only the three gift cases below turn it back on.
        hold.imgSign.setVisibility(View.GONE);
        if (days.get(position) == 7) {
            hold.tv.setText("");
            hold.imgSign.setVisibility(View.VISIBLE);
            if (sevenBoolean) {
                hold.imgSign.setImageDrawable(context.getDrawable(R.mipmap.mine_gift_yes));
            } else {
                hold.imgSign.setImageDrawable(context.getDrawable(R.mipmap.mine_gift_no));
            }
        }
        if (days.get(position) == 15) {
            hold.tv.setText("");
            hold.imgSign.setVisibility(View.VISIBLE);
            if (fifteenBoolean) {
                hold.imgSign.setImageDrawable(context.getDrawable(R.mipmap.mine_gift_yes));
            } else {
                hold.imgSign.setImageDrawable(context.getDrawable(R.mipmap.mine_gift_no));
            }
        }
        // This compares the day value, not the position, with the size minus one. With 32 entries,
        // the cell holding day 31 gets the month gift. If that value is also 7 or 15, the month
        // flag decides because it is applied last.
        if (days.get(position) == days.size() - 1) {
            hold.tv.setText("");
            hold.imgSign.setVisibility(View.VISIBLE);
            if (monthBoolean) {
                hold.imgSign.setImageDrawable(context.getDrawable(R.mipmap.mine_gift_yes));
            } else {
                hold.imgSign.setImageDrawable(context.getDrawable(R.mipmap.mine_gift_no));
            }

        }
        // Unsigned cells before today get no_sign_ico, while today and later get sign_no_ico.
        // Signed cells look the same on either side of today.
        if (days.get(position) < MineDateUtil.getCurrentDay()) {
            if (status.get(position)) {
                hold.tv.setTextColor(context.getResources().getColor(R.color.white));
                hold.tv.setBackground(context.getResources().getDrawable(R.mipmap.yes_sign_ico));
            } else {
                hold.tv.setTextColor(context.getResources().getColor(R.color.mineWhoBeanColor));
                hold.tv.setBackground(context.getResources().getDrawable(R.mipmap.no_sign_ico));
            }
        } else {
            if (status.get(position)) {
                hold.tv.setTextColor(context.getResources().getColor(R.color.white));
                hold.tv.setBackground(context.getResources().getDrawable(R.mipmap.yes_sign_ico));
            } else {
                hold.tv.setTextColor(context.getResources().getColor(R.color.mineWhoBeanColor));
                hold.tv.setBackground(context.getResources().getDrawable(R.mipmap.sign_no_ico));
            }
        }

        return convertView;
    }

    class ViewHolder {
        TextView tv;
        FrameLayout flItem;
        ImageView imgSign;
    }
}
