/*
 * Builds a spec picker with one row per product property, showing the property name and one chip
 * per value in a wrapping layout. Tapping a chip selects it, deselects the other chips in the same
 * row, and updates chooseList, a single list of property/value pairs shared across all rows. After
 * every tap the whole list is passed to onSizeClick together with the number of properties. When a
 * row is bound again, the chip colours are rebuilt from chooseList, so selections survive
 * scrolling.
 */
package com.example.mall_module.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.mall_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ChooseSizeBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ProductDetailBean;
import com.cyrivan.commonlib.view.WarpLinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PopupSizeAdapter extends RecyclerView.Adapter<PopupSizeAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<ProductDetailBean.CommoditySpecProListBean> sizeBeans;
    /**
     * Holds at most one entry per property, because a tap removes the row's other values before it
     * adds the new one. Entries are matched on both the property name and the value text.
     */
    private List<ChooseSizeBean> chooseList = new ArrayList<>();
    private onSizeClick onSizeClick;

    public PopupSizeAdapter(Context context, List<ProductDetailBean.CommoditySpecProListBean> sizeBeans) {
        this.sizeBeans = sizeBeans;
        this.context = context;
    }

    public void setOnSizeClick(PopupSizeAdapter.onSizeClick onSizeClick) {
        this.onSizeClick = onSizeClick;
    }

    @NonNull
    @Override
    public PopupSizeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_size_item, parent, false);
        return new PopupSizeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        final ProductDetailBean.CommoditySpecProListBean bean = sizeBeans.get(position);
        viewHolder.tvTitle.setText(bean.getProName());
        // Chips are built by hand, so any chips left in a recycled holder are removed first. After
        // that the child indices line up with getValueNameList, and the click loop below relies on
        // that.
        viewHolder.llSize.removeAllViews();
        for (int i = 0; i < bean.getValueNameList().size(); i++) {
            TextView textView = new TextView(context);
            textView.setText(bean.getValueNameList().get(i));
            textView.setBackgroundColor(Color.parseColor("#ffe1e1e1"));
            textView.setPadding(30, 5, 30, 5);
            // A rebound row shows its chosen chip in orange again.
            for (ChooseSizeBean itemBean : chooseList) {
                if (TextUtils.equals(itemBean.type, bean.getProName()) && itemBean.value.equals(textView.getText().toString())) {
                    textView.setBackgroundColor(Color.parseColor("#FEEDE0"));
                    textView.setTextColor(Color.parseColor("#FC8143"));
                }
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Walks the row's chips by index and compares each to the tapped view. For
                    // example, with Red chosen in row Color, tapping Blue removes (Color, Red) and
                    // turns Red grey, then adds (Color, Blue) and turns Blue orange.
                    int j;
                    for (j = 0; j < bean.getValueNameList().size(); j++) {
                        TextView view2 = (TextView) viewHolder.llSize.getChildAt(j);
                        if (view == view2) {
                            ChooseSizeBean chooseSizeBean = new ChooseSizeBean();
                            chooseSizeBean.type = bean.getProName();
                            chooseSizeBean.value = view2.getText().toString();
                            boolean chosen = false;
                            for (ChooseSizeBean itemBean : chooseList) {
                                if (TextUtils.equals(itemBean.type, chooseSizeBean.type) && itemBean.value.equals(chooseSizeBean.value)) {
                                    chosen = true;
                                }
                            }
                            // Tapping an already chosen chip keeps it chosen and adds nothing, so
                            // there is no way to clear a selection by tapping it again.
                            if (!chosen) {
                                chooseList.add(chooseSizeBean);
                            }
                            view2.setBackgroundColor(Color.parseColor("#FEEDE0"));
                            view2.setTextColor(Color.parseColor("#FC8143"));
                        } else {
                            // Every other chip reverts to grey and its value leaves chooseList.
                            // The match is by row and value text, so an equal value chosen in
                            // another row stays.
                            Iterator<ChooseSizeBean> iterator = chooseList.iterator();
                            while (iterator.hasNext()) {
                                ChooseSizeBean itemBean = iterator.next();
                                if (itemBean.value.equals(view2.getText().toString()) && TextUtils.equals(itemBean.type, bean.getProName())) {
                                    iterator.remove();
                                }
                            }
                            view2.setBackgroundColor(Color.parseColor("#ffe1e1e1"));
                            view2.setTextColor(Color.parseColor("#333333"));
                        }
                    }
                    // Sends the shared list itself, not a copy, together with the number of
                    // property rows. Later taps change the list the caller received. The listener
                    // must be set before any chip is tapped.
                    onSizeClick.onChooseClick(chooseList, sizeBeans.size());
                }
            });
            viewHolder.llSize.addView(textView);
        }

    }

    @Override
    public int getItemCount() {
        return sizeBeans.size();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Gets the current selections and the number of properties after each chip tap.
     */
    public interface onSizeClick {
        void onChooseClick(List<ChooseSizeBean> chooseList, int totalCount);
    }

    /**
     * One property row: the title shows the property name and llSize holds that property's chips.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private WarpLinearLayout llSize;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.popup_item_title);
            llSize = itemView.findViewById(R.id.popup_item_ll_size);

        }
    }
}
