/*
 * Binds a list of ExclusiveBean.VLogListBean entries into a plain RecyclerView, one row per bean,
 * with an image loaded through Glide and a title. Row taps are reported as adapter positions to an
 * optional OnItemClick callback. Each holder reads the adapter's current callback at click time,
 * so the callback can be set before or after rows exist.
 */
package com.galrafen.you.home_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ExclusiveBean;
import com.cyrivan.commonlib.util.GlideOptions;

import java.util.List;

public class VLogAdapter extends RecyclerView.Adapter<VLogAdapter.ViewHodler> {

    private List<ExclusiveBean.VLogListBean> mList;

    public void setOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    /**
     * Read at each click, not captured when holders are built, so swapping or clearing it takes
     * effect on the next tap.
     */
    private OnItemClick mOnItemClick;

    public VLogAdapter(List<ExclusiveBean.VLogListBean> mList) {

        this.mList = mList;
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHodler(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.home_vlog_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler holder, int position) {
        ExclusiveBean.VLogListBean bean = mList.get(position);
        Glide.with(holder.itemView).
                load(bean.getPicUrl()).
                apply(GlideOptions.questCenter()).
                into(holder.imgVLog);
        holder.tvTitle.setText(bean.getTitle());
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder, which calls mList.get without a null
        // check, is not reached in that case.
        return mList == null ? 0 : mList.size();
    }

    class ViewHodler extends RecyclerView.ViewHolder {
        ImageView imgVLog;
        TextView tvTitle;

        public ViewHodler(View itemView) {
            super(itemView);
            // clickListener is assigned by its field initializer, which runs right after
            // super(itemView) and before this line, so the listener passed here is not null.
            itemView.setOnClickListener(clickListener);
            imgVLog = itemView.findViewById(R.id.img_v_log);
            tvTitle = itemView.findViewById(R.id.tv_v_log_title);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = getAdapterPosition();
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
                // removed or not yet laid out, and such taps are dropped.
                if (i < 0) return;
                if (mOnItemClick != null)
                    mOnItemClick.ItemClick(i);
            }
        };
    }

    public interface OnItemClick {
        void ItemClick(int position);
    }
}
