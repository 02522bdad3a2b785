/*
 * Shows price options as a single-select row. mSelectPosition marks the chosen item, and bind
 * styles it white on the common button background while the others are grey. A tap moves the
 * selection, rebinds only the old and new rows and then reports both positions to the callback.
 */
package com.cyrivan.activity_module.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrivan.activity_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PriceBean;

import java.util.List;

/**
 * @desc 参与签
 **/

public class PriceAdapter extends RecyclerView.Adapter<PriceAdapter.ViewHolder> {
    /**
     * Defaults to 0, so the first price starts selected.
     */
    private int mSelectPosition = 0;
    /**
     * Holds the previous selection during a click so that its row can be redrawn unselected.
     */
    private int mOldSelectPosition = 0;
    private List<PriceBean> results;

    public PriceAdapter(List<PriceBean> results) {
        this.results = results;
    }

    /**
     * Does not notify the adapter. Set it before the list binds, or refresh afterwards.
     */
    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    public interface OnSelectChangeCallBack {
        void selectChangeCallBack(int oldPosition, int newPosition);
    }

    private OnSelectChangeCallBack mOnSelectChangeCallBack;

    public void setOnSelectChangeCallBack(OnSelectChangeCallBack onSelectChangeCallBack) {
        mOnSelectChangeCallBack = onSelectChangeCallBack;
    }

    @NonNull
    @Override
    public PriceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_price, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PriceBean bean = results.get(position);
        // Two decimals. For example, a price of 5 shows "¥ 5.00".
        holder.tvPrice.setText(String.format("¥ %.2f", bean.price));
        if (mSelectPosition == position) {
            holder.tvPrice.setBackgroundResource(R.drawable.shape_bg_common_btn);
            holder.tvPrice.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), android.R.color.white));
        } else {
            holder.tvPrice.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.tv_64));
            holder.tvPrice.setBackgroundResource(R.drawable.shape_bg_gray);
        }
    }

    @Override
    public int getItemCount() {
        return results == null ? 0 : results.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvPrice.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tvPrice) {
                int position = getAdapterPosition();
                // Taps on a row that is being removed or is not laid out are ignored.
                if (position < 0) return;
                mOldSelectPosition = mSelectPosition;
                mSelectPosition = position;
                // Only the two affected rows rebind. Tapping the already selected row rebinds it
                // twice and reports equal old and new positions.
                notifyItemChanged(mOldSelectPosition);
                notifyItemChanged(mSelectPosition);
                if (mOnSelectChangeCallBack != null) {
                    mOnSelectChangeCallBack.selectChangeCallBack(mOldSelectPosition, mSelectPosition);
                }
            }
        }
    }


}
