/*
 * Shows at most eleven StarBean entries as round avatars with a name and a ranking. An entry whose
 * photo field equals "photo" is drawn as an add tile with a built-in icon and no ranking. Taps on
 * a tile go to the OnItemClick set through setOnItemClick, together with the clicked view, the
 * adapter position and mFlag, so one listener can tell several instances apart.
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;

import java.util.List;

public class IdolAdapter extends RecyclerView.Adapter<IdolAdapter.ViewHodler> {

    private OnItemClick mOnItemClick;
    private List<StarBean> mList;//偶像的数据集合
    /**
     * Defaults to the IdolAdapter class object; setFlag replaces it, and every click carries the
     * current value.
     */
    private Object mFlag = IdolAdapter.class; //点击回调时带回的标识


    public IdolAdapter(List<StarBean> list) {
        this.mList = list;
    }

    public void setFlag(Object mFlag) {
        this.mFlag = mFlag;
    }


    public void setOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.idol_item, viewGroup, false);
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(ViewHodler hodler, int i) {
        StarBean bean = mList.get(i);

        // The literal "photo" marks the add entry; comparing from the literal side also copes with
        // a null photo.
        if ("photo".equals(bean.photo)) {
            Glide.with(hodler.itemView)
                    .load(R.mipmap.idol_add)
                    .apply(new RequestOptions().transform(new CircleCrop()))
                    .into(hodler.imgHead);
            hodler.tvScore.setVisibility(View.GONE);
        } else {
            Glide.with(hodler.itemView)
                    .load(bean.photo)
                    .apply(new RequestOptions().transform(new CircleCrop()))
                    .into(hodler.imgHead);
            // Score visibility is set in both branches because holders are reused between add
            // tiles and real entries.
            hodler.tvScore.setVisibility(View.VISIBLE);
        }
        hodler.tvName.setText(bean.name);

        // A ranking of 0 shows "未上榜"; any other value, for example 3, shows "No.3".
        hodler.tvScore.setText(bean.ranking == 0 ? "未上榜" : "No." + bean.ranking);
    }

    @Override
    public int getItemCount() {
        // Caps the row count at 11: a list of 15 shows 11 rows and a list of 4 shows 4, so entries
        // past index 10 are never bound.
        return mList.size() <= 11 ? mList.size() : 11;
    }

    class ViewHodler extends RecyclerView.ViewHolder {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = getAdapterPosition();
                // A negative position means the holder is no longer tied to a row, so the tap is
                // dropped.
                if (position < 0) return;
                if (mOnItemClick != null) {
                    mOnItemClick.ItemClick(view, position, mFlag);
                }
            }
        };

        ImageView imgHead;
        TextView tvName, tvScore;

        public ViewHodler(View itemView) {
            super(itemView);
            itemView.setOnClickListener(clickListener);
            imgHead = itemView.findViewById(R.id.love_item_img);
            tvName = itemView.findViewById(R.id.love_item_name);
            tvScore = itemView.findViewById(R.id.love_item_score);
        }
    }

    public interface OnItemClick {
        void ItemClick(View view, int position, Object flag);
    }
}
