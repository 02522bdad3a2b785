/*
 * Inflates welfare rows for a RecyclerView from item_search_welfare and keeps each row's cover,
 * title, end-time and remaining-count views in a ViewHolder. The list handed to the constructor is
 * held in results.
 */
package com.galrafen.you.home_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityRowsBean;

import java.util.List;

public class CommunityWelfareAdapter extends RecyclerView.Adapter<CommunityWelfareAdapter.ViewHolder> {

    private List<CommunityRowsBean> results;

    public CommunityWelfareAdapter(List<CommunityRowsBean> results) {
        this.results = results;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned view itself. parent is
        // still passed so the layout's params are resolved against it.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_welfare, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 10;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootView;
        private ImageView imgCover;
        private TextView tvTitle;
        private TextView tvEndTime;
        private TextView tvRemainProd;

        /**
         * Looks up the row's views once, when the holder is created, so later binds need no
         * findViewById calls.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            imgCover = itemView.findViewById(R.id.iv_welfare_cover);
            tvTitle = itemView.findViewById(R.id.tv_welfare_title);
            tvEndTime = itemView.findViewById(R.id.tv_end_time);
            tvRemainProd = itemView.findViewById(R.id.tv_remain_prod);
        }
    }
}
