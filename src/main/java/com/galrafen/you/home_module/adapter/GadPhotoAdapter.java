/*
 * Shows photos in a RecyclerView. Each entry of mList is either an image source string or the
 * literal marker "photo", which is drawn as an add-photo tile. Each holder registers itself as the
 * click listener on both its image and its delete icon. On a tap it reports the current adapter
 * position to the OnItemClick callback, telling a delete tap from an image tap by view id.
 */
package com.galrafen.you.home_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.util.GlideOptions;

import java.util.List;

public class GadPhotoAdapter extends RecyclerView.Adapter<GadPhotoAdapter.ViewHodler> {
    private List<String> mList;

    private OnItemClick mOnItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    public GadPhotoAdapter(List<String> photoList) {
        mList = photoList;
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.god_photo_item, parent, false);

        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        // An entry equal to "photo" shows the bundled add image with the delete icon hidden. Any
        // other string is loaded by Glide as an image source and gets a visible delete icon.
        if (mList.get(position).equals("photo")) {
            Glide.with(holder.itemView)
                    .load(R.mipmap.god_photo_add)
                    .apply(GlideOptions.optionsFor173())
                    .into(holder.imgPhoto);
            holder.imgDelete.setVisibility(View.GONE);
        } else {
            Glide.with(holder.itemView)
                    .load(mList.get(position))
                    .apply(GlideOptions.optionsFor173())
                    .into(holder.imgPhoto);
            holder.imgDelete.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list shows nothing instead of failing.
        return mList == null ? 0 : mList.size();
    }

    class ViewHodler extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgPhoto;
        ImageView imgDelete;

        public ViewHodler(View itemView) {
            super(itemView);
            imgPhoto = (ImageView) itemView.findViewById(R.id.god_photo);
            imgDelete = (ImageView) itemView.findViewById(R.id.god_photo_delete);

            imgPhoto.setOnClickListener(this);
            imgDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, not captured at bind, so it stays correct after
            // inserts or removals. A negative value means the holder is no longer tied to an
            // adapter item, and the click is dropped.
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            // Without a registered OnItemClick, taps are ignored.
            if (mOnItemClick != null) {
                if (view.getId() == R.id.god_photo_delete) {
                    mOnItemClick.ItemDeleteClick(view, position);
                } else if (view.getId() == R.id.god_photo) {
                    mOnItemClick.ItemClick(view, position);
                }
            }
        }
    }

    public interface OnItemClick {
        void ItemClick(View view, int position);

        void ItemDeleteClick(View view, int position);
    }
}
