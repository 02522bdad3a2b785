/*
 * Binds after-sales product rows. Each row shows the creation time, a status label chosen from the
 * numeric after-sales state, the picture, name, formatted sale price and quantity, and a
 * space-joined spec line. Taps on either the row container or the detail text pass the row's
 * position to the DetailInterface set through setDetailInterface. That receiver must be set before
 * any row is clicked.
 */
package com.example.mall_module.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.mall_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AfterProductRowBean;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.HeatUtil;

import java.util.List;

public class AfterProductAdapter extends RecyclerView.Adapter<AfterProductAdapter.ViewHolder> {
    private Context context;
    /**
     * Receiver for row taps; it stays null until setDetailInterface is called.
     */
    private DetailInterface detailInterface;
    private List<AfterProductRowBean> results;

    public void setDetailInterface(DetailInterface detailInterface) {
        this.detailInterface = detailInterface;
    }

    public AfterProductAdapter(Context context, List<AfterProductRowBean> results) {
        this.results = results;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.after_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        final AfterProductRowBean productRowBean = results.get(position);
        viewHolder.tvTime.setText(productRowBean.getCreateTime());
        // States 1 to 7 map to fixed labels. Any other value sets no status text during this bind.
        switch (productRowBean.getAfterSalesState()) {
            //1退货申请中  2退款申请中  3退货中  4退货成功  5退款成功  6退货关闭  7退款关闭
            case 1:
                viewHolder.tvStatus.setText("退货申请中");
                break;
            case 2:
                viewHolder.tvStatus.setText("退款申请中");
                break;
            case 3:
                viewHolder.tvStatus.setText("退货中");
                break;
            case 4:
                viewHolder.tvStatus.setText("退货成功");
                break;
            case 5:
                viewHolder.tvStatus.setText("退款成功");
                break;
            case 6:
                viewHolder.tvStatus.setText("退货关闭");
                break;
            case 7:
                viewHolder.tvStatus.setText("退款关闭");
                break;
            default:
        }

        // Glide is bound to the row view, so the load follows the lifecycle of the screen holding
        // it. It uses the shared GlideOptions.optionsFor173 settings.
        Glide.with(viewHolder.itemView).load(productRowBean.getCommodityPic()).apply(GlideOptions.optionsFor173()).into(viewHolder.imgPic);
        viewHolder.tvTitle.setText(productRowBean.getCommodityName());
        // The price is formatted by HeatUtil.getDoubleString behind the yuan sign. The quantity is
        // shown as "x" followed by the count.
        viewHolder.tvPrice.setText("￥" + HeatUtil.getDoubleString(productRowBean.getSalePrice()));
        viewHolder.tvNum.setText("x" + productRowBean.getNum());
        // Each spec value is followed by one space. For values "Red" and "XL" the buffer is "Red
        // XL " (length 7), and the substring keeps the first 6 characters, "Red XL".
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < productRowBean.getCommoditySpec().size(); i++) {
            stringBuffer.append(productRowBean.getCommoditySpec().get(i).getValue() + " ");
        }
        // Math.max keeps the end index at 0 when there are no specs. That gives an empty string
        // instead of substring(0, -1) throwing.
        String substring = stringBuffer.substring(0, Math.max(0, stringBuffer.length() - 1));
        viewHolder.tvSize.setText(substring);

        // The whole row and the detail text report the same position, so the receiver cannot tell
        // which of the two was tapped.
        viewHolder.llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailInterface.onProductDetailClick(position);
            }
        });

        viewHolder.tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailInterface.onProductDetailClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llView;
        private TextView tvTime;
        private TextView tvStatus;
        private ImageView imgPic;
        private TextView tvTitle;
        private TextView tvNum;
        private TextView tvPrice;
        private TextView tvSize;
        private TextView tvDetail;

        ViewHolder(@NonNull View view) {
            super(view);
            llView = view.findViewById(R.id.after_product_item_view);
            tvTime = view.findViewById(R.id.after_product_item_time);
            tvStatus = view.findViewById(R.id.after_product_item_status);
            imgPic = view.findViewById(R.id.after_product_item_pic);
            tvTitle = view.findViewById(R.id.after_product_item_title);
            tvNum = view.findViewById(R.id.after_product_item_num);
            tvPrice = view.findViewById(R.id.after_product_item_price);
            tvSize = view.findViewById(R.id.after_product_item_size);
            tvDetail = view.findViewById(R.id.after_product_item_detail);
        }
    }

    /**
     * Callback for row taps; the position indexes the list given to the constructor.
     */
    public interface DetailInterface {
        void onProductDetailClick(int position);
    }
}
