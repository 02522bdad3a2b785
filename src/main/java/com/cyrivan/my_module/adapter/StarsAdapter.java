/*
 * Binds a list of StarBean rows to a layout with a round head image and a name. Each bind loads
 * the photo through Glide with the shared user-head options and sets the name text. Holders look
 * up their views once, in their constructor.
 */
package com.cyrivan.my_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.my_module.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StarsAdapter extends RecyclerView.Adapter<StarsAdapter.ViewHolder> {

    private List<StarBean> results;

    public StarsAdapter(List<StarBean> results) {
        this.results = results;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_member_head, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        StarBean starBean = results.get(i);
        // The request is tied to the item view, and loading into the same image view replaces the
        // earlier request, so a recycled row does not end up with an older photo.
        Glide.with(viewHolder.itemView).load(starBean.photo).apply(GlideOptions.userHeadImgOptions()).into(viewHolder.mIvHead);
        viewHolder.mTvName.setText(starBean.name);
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since size() is called on it directly.
        return results.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView mIvHead;
        private TextView mTvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvHead = itemView.findViewById(R.id.iv_head);
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
