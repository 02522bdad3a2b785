/*
 * Supplies a RecyclerView with ten rows inflated from the activity_main layout and binds no data
 * to them.
 */
package com.example.mall_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.mall_module.R;

public class MallHomeAdapter extends RecyclerView.Adapter<MallHomeAdapter.ViewHolder> {
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_main,
                viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed and does not depend on any data source.
        return 10;
    }
    /**
     * Holds one view reference and an empty click handler; no row data passes through it.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tvCommentCall;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            if (tvCommentCall != null) {
                tvCommentCall.setOnClickListener(ViewHolder.this);
            }
        }
        @Override
        public void onClick(View view) {

        }
    }
}
