/*
 * Shows the daily task list: each row gets a 1-based index, the task name, a "(current/target)"
 * progress and a reward button. The list is null until setDataChange supplies one and refreshes
 * the whole view. The reward button's text and style come from whether the task is complete and
 * already claimed. A tap reaches EveryDayItemClickListener only for a complete, unclaimed task.
 */
package com.cyrivan.my_module.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrivan.commonlib.mvpElement.databean_new.response.EveryDayItemBean;
import com.cyrivan.my_module.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class EveryDayAdapter extends RecyclerView.Adapter<EveryDayAdapter.EveryDayViewHolder> {
    public interface EveryDayItemClickListener {
        void onItemClick(int position);

    }

    static class EveryDayViewHolder extends RecyclerView.ViewHolder {

        TextView tvTaskID;
        TextView tvTaskContent;
        TextView tvTaskProgress;
        TextView tvTaskReward;

        public EveryDayViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTaskID = itemView.findViewById(R.id.tvTaskID);
            tvTaskContent = itemView.findViewById(R.id.tvTaskContent);
            tvTaskProgress = itemView.findViewById(R.id.tvTaskProgress);
            tvTaskReward = itemView.findViewById(R.id.tvTaskReward);
        }
    }

    @NonNull
    @Override
    public EveryDayAdapter.EveryDayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored but never read in binding, which uses mContext from the constructor instead.
        mContent = parent.getContext();
        return new EveryDayViewHolder(LayoutInflater.from(mContent).inflate(R.layout.item_every_day, parent, false));
    }

    private Context mContent;
    private boolean isReceive = false;
    private EveryDayItemClickListener everyDayItemClickListener;
    private Context mContext;
    private List<EveryDayItemBean> data;
    private NumberFormat nf;


    public EveryDayAdapter(EveryDayItemClickListener everyDayItemClickListener, Context context) {
        this.everyDayItemClickListener = everyDayItemClickListener;
        this.mContext = context;
        // "#.##" keeps at most two decimals and drops trailing zeros. For example, a reward of 3.0
        // prints "3" and 1.5 prints "1.5".
        nf = new DecimalFormat("#.##");
    }

    /**
     * Replaces the list reference and redraws every row. Passing null makes getItemCount return 0.
     */
    public void setDataChange(List<EveryDayItemBean> Datalist) {
        this.data = Datalist;
        notifyDataSetChanged();
    }

    /**
     * Context.getDrawable(int), used for the button backgrounds, needs API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull EveryDayAdapter.EveryDayViewHolder holder, final int position) {
        final EveryDayItemBean itemBean = data.get(position);
        // Shows position + 1, so the first row reads "1".
        holder.tvTaskID.setText((position + 1) + "");
        holder.tvTaskContent.setText(itemBean.name);
        holder.tvTaskProgress.setText("(" + itemBean.currentNum + "/"+itemBean.targetNum+")");
        holder.tvTaskReward.setText("+" + nf.format(itemBean.reward) + mContext.getResources().getString(R.string.whoBeanFont));

        // A task counts as complete only when currentNum equals targetNum exactly. For example,
        // 3/5 takes the grey "not yet" style, and 5/5 either shows 已领取 if isdraw is set or keeps
        // the reward text on the highlighted background. Each branch sets both color and
        // background, so recycled rows don't keep a stale style.
        if(itemBean.currentNum == itemBean.targetNum){
            if(itemBean.isdraw){
                holder.tvTaskReward.setText("已领取");
                holder.tvTaskReward.setTextColor(mContext.getResources().getColor(R.color.FF94Color));
                holder.tvTaskReward.setBackground(mContext.getDrawable(R.drawable.shape_bgeee_sign_number));
            }else {
                holder.tvTaskReward.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tvTaskReward.setBackground(mContext.getDrawable(R.drawable.shape_bg_sign_number));
            }
        }else {
            holder.tvTaskReward.setTextColor(mContext.getResources().getColor(R.color.balanceColor));
            holder.tvTaskReward.setBackground(mContext.getDrawable(R.drawable.shape_bgeee_sign_number));
        }

        holder.tvTaskReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same completeness test as the styling above, so only a highlighted
                // button reacts to a tap. The listener has no null check, so it must be set before
                // a claimable row is tapped.
                if(itemBean.currentNum == itemBean.targetNum && itemBean.isdraw == false){
                    everyDayItemClickListener.onItemClick(position);
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setEveryDayItemClickListener(EveryDayItemClickListener everyDayItemClickListener) {
        this.everyDayItemClickListener = everyDayItemClickListener;
    }
}
