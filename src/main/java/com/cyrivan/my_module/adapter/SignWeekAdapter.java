/*
 * Supplies seven single-character weekday labels to a grid, Sunday first, reusing the item_gv cell
 * with its sign image hidden.
 */
package com.cyrivan.my_module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrivan.my_module.R;

/**
 * Header row of the sign-in calendar: the seven week days, Sunday first, as MineDateUtil counts
 * them (Calendar.SUNDAY is 1).
 */
public class SignWeekAdapter extends BaseAdapter {

    /**
     * Index 0 is Sunday, so position + 1 equals the matching Calendar day constant; for example,
     * position 1 is Calendar.MONDAY (2).
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private Context context;

    public SignWeekAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return WEEK.length;
    }

    @Override
    public Object getItem(int position) {
        return WEEK[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gv, parent, false);
            // The sign image is hidden only when a cell is first inflated. Recycled cells come
            // from this adapter, so they are already hidden.
            convertView.findViewById(R.id.imgSign).setVisibility(View.GONE);
        }
        TextView tvWeek = convertView.findViewById(R.id.tvWeek);
        tvWeek.setText(WEEK[position]);
        return convertView;
    }
}
