/*
 * Shows photo thumbnails for one entry of a review screen. An item equal to "photo" is the add
 * slot, which shows the add icon and the tvSale text with no delete button; any other string is
 * loaded as an image with a delete button. Taps are forwarded to the host context, which is cast
 * to CommentActivity, together with mPosition so the activity knows which of its entries this grid
 * belongs to.
 */
package com.example.mall_module.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.mall_module.CommentActivity;
import com.example.mall_module.R;
import com.cyrivan.commonlib.util.GlideOptions;

import java.util.List;

public class ReviewPhotoAdapter extends RecyclerView.Adapter<ReviewPhotoAdapter.ViewHodler> {

    private List<String> mList;
    private Context mContext;
    /**
     * Fixed at construction; identifies this grid's entry to CommentActivity on every tap.
     */
    private int mPosition;

    public ReviewPhotoAdapter(Context context, List<String> list, int position) {
        this.mContext = context;
        this.mList = list;
        this.mPosition = position;
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sale_photo_item, parent, false);
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(ViewHodler viewHodler, int i) {
        // equals is called on the item itself, so list items must not be null.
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
            // Visibility is set in both branches because the add slot and photo slots share
            // recycled holders.
            viewHodler.tvSale.setVisibility(View.GONE);
            viewHodler.imgDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHodler extends RecyclerView.ViewHolder implements View.OnClickListener{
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
            // getAdapterPosition returns NO_POSITION (-1) while the item is being removed or
            // awaiting layout, and such taps are dropped.
            if (position < 0) return;
            // The photo tap and the delete tap both pass the item position first and the entry
            // index second.
            if (view.getId() == R.id.sale_photo) {
                ((CommentActivity) mContext).OnClickListener(getAdapterPosition(), mPosition);
            } else if (view.getId() == R.id.sale_photo_delete) {
                ((CommentActivity) mContext).ItemDeleteClick(getAdapterPosition(), mPosition);
            }
        }
    }
}
