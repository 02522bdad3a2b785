/*
 * Lists prizes: each row shows a prize name above a nested three-column grid of that prize's
 * winners. onBindViewHolder hands the row's prizeWinners list to a new WinnerItemAdapter and sets
 * it on the row's nested RecyclerView. The grid layout manager is set once per holder, when the
 * holder is created.
 */
package com.galrafen.you.home_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WinnersBean;

import java.util.List;

public class WinnerAdapter extends RecyclerView.Adapter<WinnerAdapter.ViewHolder> {

    private List<WinnersBean.RowsBean> results;
    private OnSeletStarListener onSeletStarListener;
    private WinnerItemAdapter adapter;

    public WinnerAdapter(List<WinnersBean.RowsBean> results) {
        this.results = results;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_winner_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The entry at this position supplies both the title text and the winners list for the
        // inner grid.
        WinnersBean.RowsBean bean = results.get(position);
        holder.tvAward.setText(bean.prizeName);
        // A new inner adapter on every bind means a recycled row shows the winners of its new
        // position, not its old one.
        adapter = new WinnerItemAdapter(bean.prizeWinners);
        holder.recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Each prize entry becomes one row.
        return results.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAward;
        private RecyclerView recyclerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAward = (TextView) itemView.findViewById(R.id.winner_award);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.item_winner_rv);
            // Set once in the constructor, so the 3-column span stays with the holder across
            // rebinds.
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));

        }
    }

    public interface OnSeletStarListener {
        void onSelectStar(int position, StarBean starsBean);
    }

}
