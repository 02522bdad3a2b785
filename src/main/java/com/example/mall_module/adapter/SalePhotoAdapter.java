/*
 * Shows a grid of photo paths in which an item equal to "photo" marks the add slot: that slot
 * shows the add icon and the tvSale text and hides the delete button. Other items are loaded as
 * images with a delete button. Taps go to an optional OnItemClick listener, not to a particular
 * activity, so any host can use the adapter; the list is held by reference and owned by the
 * caller.
 */
package com.example.mall_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.mall_module.R;
import com.cyrivan.commonlib.util.GlideOptions;

import java.util.List;

public class SalePhotoAdapter extends RecyclerView.Adapter<SalePhotoAdapter.ViewHodler> {

    private List<String> mList;
    /**
     * Optional. When it is null, taps are ignored.
     */
    private OnItemClick mOnItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    public SalePhotoAdapter(List<String> list) {
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sale_photo_item, parent, false);
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(ViewHodler viewHodler, int i) {
        // equals is called on the item, so every item has to be non-null. The "photo" entry is
        // matched exactly.
        if (mList.get(i).equals("photo")) {
            Glide.with(viewHodler.itemView)
                    .load(R.mipmap.sale_photo_add)
                    .apply(GlideOptions.optionsFor173())
                    .into(viewHodler.imgPhoto);
            viewHodler.tvSale.setVisibility(View.VISIBLE);
            viewHodler.imgDelete.setVisibility(View.GONE);
        } else {
            Glide.with(viewHodler.itemView)
                    .load(mList.get(i))
                    .apply(GlideOptions.optionsFor173())
                    .into(viewHodler.imgPhoto);
            // Both branches set the visibility of tvSale and imgDelete, since one recycled holder
            // can serve the add slot and photo slots in turn.
            viewHodler.tvSale.setVisibility(View.GONE);
            viewHodler.imgDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHodler extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgPhoto, imgDelete;
        TextView tvSale;

        public ViewHodler(@NonNull View itemView) {
            super(itemView);
            imgPhoto = itemView.findViewById(R.id.sale_photo);
            tvSale = itemView.findViewById(R.id.sale_tv);
            imgDelete = itemView.findViewById(R.id.sale_photo_delete);
            imgDelete.setOnClickListener(this);
            imgPhoto.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // NO_POSITION (-1) during removal or pending layout is skipped, so the listener never
            // gets a negative index.
            if (position < 0) return;
            if (mOnItemClick != null) {
                if (view.getId() == R.id.sale_photo) {
                    // The tapped view is passed along with the position, and the add slot arrives
                    // here too.
                    mOnItemClick.ItemClick(view, position);
                } else if (view.getId() == R.id.sale_photo_delete) {
                    mOnItemClick.ItemDeleteClick(position);
                }
            }
        }
    }

    /**
     * ItemClick covers taps on any thumbnail, the add slot included; ItemDeleteClick covers the
     * delete icon.
     */
    public interface OnItemClick {
        void ItemClick(View view, int position);

        void ItemDeleteClick(int position);
    }
}
