/*
 * Inflates item_search_god_show rows for a RecyclerView without writing any data into them.
 * getItemCount returns ten whatever the size of the list given to the constructor, and
 * onBindViewHolder leaves each row as inflated, so every row shows the layout's own default
 * content.
 */
package com.galrafen.you.home_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityRowsBean;

import java.util.List;

/**
 * 社区大神秀列表适配器
 */
public class CommunityGodShowAdapter extends RecyclerView.Adapter<CommunityGodShowAdapter.ViewHolder> {

    private List<CommunityRowsBean> results;

    public CommunityGodShowAdapter(List<CommunityRowsBean> results) {

        this.results = results;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_god_show, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 10;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds only the row's root view; no child views are looked up.
         */
        ViewHolder(@NonNull View v) {
            super(v);
        }
    }
}
