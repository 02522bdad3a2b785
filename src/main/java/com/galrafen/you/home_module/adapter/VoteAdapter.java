/*
 * Shows one vote card inside a vlayout DelegateAdapter: the subject title, a selection-mode label,
 * the option count, a deadline line, a nested RecyclerView of options and a vote button. The
 * card's holder builds a VoteOptionAdapter over the same option list from DetailVoteBean and hands
 * it the vote button. The nested adapter can therefore restyle the button and flip isChecked on
 * the shared beans. Pressing the button collects the checked beans from that nested adapter and
 * passes them to the OnClickListener.
 */
package com.galrafen.you.home_module.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.DetailVoteBean;
import com.cyrivan.commonlib.view.FullyGridLayoutManager;
import com.cyrivan.commonlib.view.FullyLinearLayoutManager;

import java.util.List;

/**
 * 首页模块投票标题adapter展示
 */
public class VoteAdapter extends DelegateAdapter.Adapter<VoteAdapter.ViewHolder> {

    private Activity activity;
    private DetailVoteBean data;
    private LinearLayoutManager manager;
    private int voteStatus;
    private ViewHolder viewHolder;
    private OnClickListener onClickListener;
    private String implementDate;


    public VoteAdapter(Activity activity, DetailVoteBean data, int voteStatus, String implementDate) {
        this.activity = activity;
        this.voteStatus = voteStatus;
        this.data = data;
        this.implementDate = implementDate;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull VoteAdapter.ViewHolder holder, int position) {
        holder.tvTitle.setText(data.subjectName);
        // optionMuch is the selection cap handed to the option adapter; a value of 1 picks the
        // first label and any other value picks the second.
        holder.tvChooseType.setText(data.optionMuch == 1 ? "单选" : "多选");
        // With 4 options and optionMuch 1 this shows (共4项); with optionMuch 3 it shows (共4项,可选3项).
        holder.tvOptionNum.setText(data.optionMuch == 1 ? "(共" + data.voteOptionModelList.size() + "项)"
                : "(共" + data.voteOptionModelList.size() + "项,可选" + data.optionMuch + "项)");
        // A null implementDate is formatted as an empty string rather than the text null.
        holder.tvDeadline.setText(String.format("(本活动于%s截止)", implementDate == null ? "" : implementDate));
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // Exactly one card, laid out by the SingleLayoutHelper returned above.
        return 1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vote, parent, false));
        return viewHolder;
    }


    public interface OnClickListener {
        void voteClick(List<DetailVoteBean.VoteOptionModelListBean> selectResults);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvTitle;
        private TextView tvChooseType;
        private TextView tvOptionNum;
        private RecyclerView rvVote;
        private TextView tvDeadline;
        private TextView tvVote;
        private VoteOptionAdapter adapter;
        private LinearLayout llStatus;

        ViewHolder(View itemView) {
            super(itemView);
            rvVote = itemView.findViewById(R.id.rv_vote);
            tvDeadline = itemView.findViewById(R.id.tv_deadline);
            tvTitle = itemView.findViewById(R.id.tv_vote_title);
            tvChooseType = itemView.findViewById(R.id.tv_choose_type);
            tvOptionNum = itemView.findViewById(R.id.tv_option_num);
            tvVote = itemView.findViewById(R.id.btn_vote);
            llStatus = itemView.findViewById(R.id.ll_vote_status);
            tvVote.setOnClickListener(this);

            // The nested adapter is built from the outer fields data, activity and voteStatus, so
            // these must already be set by VoteAdapter's constructor when a holder is created.
            // optionMuch becomes its cap on checked rows, and tvVote is shared so option binding
            // can restyle the button.
            adapter = new VoteOptionAdapter(activity, data.voteOptionModelList,
                    data.voteType, voteStatus, data.optionMuch, tvVote);

            // voteType 0 lists options in one column; any other value uses a two-column grid.
            if (data.voteType == 0) {
                manager = new FullyLinearLayoutManager(activity);
            } else {
                manager = new FullyGridLayoutManager(activity, 2);
            }
            rvVote.setLayoutManager(manager);
            rvVote.setAdapter(adapter);
        }

        @Override
        public void onClick(View v) {
            if (onClickListener == null) return;
            if (v.getId() == R.id.btn_vote) {
                // getSelectResults builds a new list on each call, so the listener receives the
                // beans checked at the moment of the tap, in list order.
                onClickListener.voteClick(adapter.getSelectResults());
            }
        }


    }
}
