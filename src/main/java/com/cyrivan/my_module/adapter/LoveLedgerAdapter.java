/*
 * Binds LoveRowsBean rows into item_love_ledger rows: the remark as the entry type, the signed
 * love value, and the creation time reformatted for display. The list is taken from the
 * constructor and must not be null, because getItemCount calls size() on it.
 */
package com.cyrivan.my_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LoveRowsBean;
import com.cyrivan.my_module.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class LoveLedgerAdapter extends RecyclerView.Adapter<LoveLedgerAdapter.ViewHolder> {
    private List<LoveRowsBean> mList;

    public LoveLedgerAdapter(List<LoveRowsBean> mList) {
        this.mList = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_love_ledger, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LoveRowsBean loveRowsBean = mList.get(position);
        holder.mTvType.setText(loveRowsBean.remark);
        // loveValue is a boxed Integer, so a null is treated as 0 before comparing.
        int i = loveRowsBean.loveValue == null ? 0 : loveRowsBean.loveValue;
        // Only positive values get a "+" prefix. For example, 5 shows "+5", -3 shows "-3" and 0
        // shows "0".
        holder.mTvValue.setText(i > 0 ? "+" + i : String.valueOf(i));
        // An empty time clears the view so a recycled row keeps no old text.
        if (TextUtils.isEmpty(loveRowsBean.createTime)) {
            holder.mTvTime.setText("");
        } else {
            // Parsed with TimeUtils' default pattern, then shown as "yyyy/MM/dd HH:mm", which
            // drops the seconds.
            long Ms = TimeUtils.string2Millis(loveRowsBean.createTime);
            holder.mTvTime.setText(TimeUtils.millis2String(Ms, new SimpleDateFormat("yyyy/MM/dd HH:mm")));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView mTvType;
        private TextView mTvTime;
        private TextView mTvValue;
        public ViewHolder(View itemView) {
            super(itemView);
            mTvType = itemView.findViewById(R.id.tv_type);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvValue = itemView.findViewById(R.id.tv_value);
        }
    }
}
