/*
 * Lists six share targets as icon-and-label rows and reports the tapped position to an
 * ItemClickListener, which maps it to an action. The icon and label for a row come from parallel
 * arrays indexed by the adapter position. Mode 1 changes only the last label, from the copy link
 * label to the save label, and the icons stay the same.
 */
package com.cyrivan.commonlib.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrivan.commonlib.R;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {
    /**
     * shareIco, shareFont and shareFont1 are parallel arrays of six entries in the same order.
     * Adding or reordering a target means changing all three, because onItemClick positions follow
     * this order.
     */
    private int[] shareIco = {R.mipmap.ic_share_sina, R.mipmap.ic_share_wechat,R.mipmap.ic_share_wechat_commons,
            R.mipmap.ic_share_qq, R.mipmap.ic_share_qzone,R.mipmap.ic_copy_link};
    private int[] shareFont = {R.string.sina, R.string.WeChat,R.string.WeChatCommons,
            R.string.QQ, R.string.qzone, R.string.copy_link};
    private int[] shareFont1 = {R.string.sina, R.string.WeChat,R.string.WeChatCommons,
            R.string.QQ, R.string.qzone, R.string.save_shared};
    private ItemClickListener itemClickListener;
    private Context context;

    /**
     * A value of 1 selects shareFont1, and any other value selects shareFont.
     */
    private int mode;

    public ShareAdapter(Context context,ItemClickListener itemClickListener,int mode) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.mode=mode;
    }

    @NonNull
    @Override
    public ShareAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_share, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Glide loads the drawable by its resource id.
        Glide.with(holder.itemView)
                .load(shareIco[position])
                .into(holder.bs_list_image);

        if(mode==1){
            holder.bs_list_title.setText(shareFont1[position]);
        }else{
            holder.bs_list_title.setText(shareFont[position]);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Uses the length of shareFont even in mode 1, which works because shareFont1 has the same
        // length.
        return shareFont.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView bs_list_image;
        private TextView bs_list_title;

        public ViewHolder(View itemView) {
            super(itemView);
            bs_list_image = (ImageView) itemView.findViewById(R.id.bs_list_image);
            bs_list_title = (TextView) itemView.findViewById(R.id.bs_list_title);
        }
    }

    /**
     * Receives the index from 0 to 5, in the order of the arrays above.
     */
    public interface ItemClickListener {
        /**
         * 事件处理接口
         */
        void onItemClick(int position);
    }
}
