/*
 * Shows a row of top-up prices with one price selected at a time. The selected index starts at 0
 * and can be set from outside. Clicking a price selects its row, redraws the old and new rows
 * through notifyItemChanged and reports both indices to an optional callback. Binding compares
 * each position with the selected index to choose the yellow or gray style.
 */
package com.cyrivan.my_module.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrivan.my_module.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class TopUpPriceAdapter extends RecyclerView.Adapter<TopUpPriceAdapter.ViewHolder> {

    private List<Double> results;
    /**
     * Starts at 0, so the first price is shown selected before any click.
     */
    private int mSelectPosition = 0;
    private int mOldSelectPosition = 0;
    private NumberFormat nf = new DecimalFormat("#.##");

    public TopUpPriceAdapter(List<Double> results) {
        this.results = results;
    }
    /**
     * Only stores the index. Rows change style when they are next bound, so a caller that needs
     * the change at once must refresh the adapter itself.
     */
    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    private OnSelectChangeCallBack mOnSelectChangeCallBack;

    public void setOnSelectChangeCallBack(OnSelectChangeCallBack onSelectChangeCallBack) {
        mOnSelectChangeCallBack = onSelectChangeCallBack;
        // nf is also created with the field, so onBindViewHolder does not depend on this being
        // called before the first bind.
        nf = new DecimalFormat("#.##");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_top_up_price, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Prices show up to two decimals after the ¥ sign and two spaces: 50.0 becomes "¥  50" and
        // 9.99 stays "¥  9.99".
        viewHolder.tvPrice.setText("¥  "+nf.format(results.get(i)));
        if (mSelectPosition == i) {
            viewHolder.tvPrice.setBackgroundResource(R.drawable.top_up_bg_yellow);
            viewHolder.tvPrice.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), android.R.color.white));
        } else {
            viewHolder.tvPrice.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.tv_64));
            viewHolder.tvPrice.setBackgroundResource(R.drawable.top_up_bg_gray);
        }
    }

    @Override
    public int getItemCount() {
        return results == null ? 0 : results.size();
    }

    /**
     * Non-static so that the click handler can read and change the adapter's selection fields and
     * call notifyItemChanged.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvPrice;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvPrice.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tvPrice) {
                int position = getAdapterPosition();
                // getAdapterPosition returns NO_POSITION, which is negative, while the adapter is
                // updating, and such clicks are dropped.
                if (position < 0)
                    return;
                mOldSelectPosition = mSelectPosition;
                mSelectPosition = position;
                // Both rows are redrawn so the old one turns gray and the new one yellow. Clicking
                // the row that is already selected redraws it twice and still fires the callback
                // with equal indices.
                notifyItemChanged(mOldSelectPosition);
                notifyItemChanged(mSelectPosition);
                if (mOnSelectChangeCallBack != null) {
                    mOnSelectChangeCallBack.selectChangeCallBack(mOldSelectPosition, mSelectPosition);
                }
            }
        }
    }

    /**
     * Receives the previous and the new selected index after each accepted click.
     */
    public interface OnSelectChangeCallBack {
        void selectChangeCallBack(int mOldSelectPosition, int mSelectPosition);
    }

}
