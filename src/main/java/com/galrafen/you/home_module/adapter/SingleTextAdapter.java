/*
 * Renders one title row in a vlayout section, laid out by a SingleLayoutHelper whose top margin
 * comes from the constructor. Binding writes the title and shows or hides the no-content text
 * according to the flag from setShow. The row's two tabs restyle themselves on click and report
 * the choice to the OnItemClick listener, which the inner ViewHolder reads from the adapter at
 * click time.
 */
package com.galrafen.you.home_module.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.galrafen.you.home_module.R;

public class SingleTextAdapter extends DelegateAdapter.Adapter<SingleTextAdapter.ViewHolder> {

    private String tvSearchTitle;
    /**
     * Set to the last holder created by onCreateViewHolder.
     */
    private ViewHolder viewHolder;
    public OnItemClick onItemClick;
    private int margin;
    /**
     * Applied only on the next bind; setShow itself does not refresh the row.
     */
    private boolean isShow;

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public SingleTextAdapter(String tvTitle, int margin) {
        this.tvSearchTitle = tvTitle;
        this.margin = margin;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper helper = new SingleLayoutHelper();
        // A zero or negative margin leaves the helper's default top margin.
        if (margin > 0)
            helper.setMarginTop(margin);
        helper.setBgColor(Color.parseColor("#fafafa"));
        return helper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return viewHolder = new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_title, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        holder.tvSearchTitle.setText(tvSearchTitle);
        holder.tvNoContent.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the title or flag.
        return 1;
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvSearchTitle;
        private TextView tvNoContent;
        private TextView tvHottest;
        private TextView tvLatest;

        ViewHolder(View itemView) {
            super(itemView);
            tvSearchTitle = itemView.findViewById(R.id.tvSearchTitle);
            tvNoContent = itemView.findViewById(R.id.tvNoContent);
            tvHottest = itemView.findViewById(R.id.tv_hottest);
            tvLatest = itemView.findViewById(R.id.tv_latest);
            // The holder handles both tabs itself, and onClick tells them apart by view id.
            tvHottest.setOnClickListener(this);
            tvLatest.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, the tabs also keep their current styles, since the restyling
            // below is skipped.
            if (onItemClick == null) return;
            // The selected tab gets white text on star_in_bg and the other gets black on
            // test_bg_white; styles change before the listener runs.
            if (v.getId() == R.id.tv_hottest) {
                tvHottest.setTextColor(Color.WHITE);
                tvHottest.setBackgroundResource(R.drawable.star_in_bg);
                tvLatest.setTextColor(Color.BLACK);
                tvLatest.setBackgroundResource(R.drawable.test_bg_white);
                onItemClick.hottestClick(v);
            } else if (v.getId() == R.id.tv_latest) {
                tvHottest.setTextColor(Color.BLACK);
                tvHottest.setBackgroundResource(R.drawable.test_bg_white);
                tvLatest.setTextColor(Color.WHITE);
                tvLatest.setBackgroundResource(R.drawable.star_in_bg);
                onItemClick.latestCLick(v);
            }
        }
    }

    public interface OnItemClick {
        void hottestClick(View view);

        void latestCLick(View view);
    }
}
