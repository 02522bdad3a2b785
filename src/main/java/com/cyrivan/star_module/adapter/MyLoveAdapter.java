/*
 * Shows a list of StarBean entries as my_love_item rows, each with a circular photo, a name and a
 * rank label. The list is kept by reference and read in onBindViewHolder and getItemCount, so
 * changes to it appear only after a notify call. A row tap goes through the holder's listener,
 * which reads the current adapter position and passes it, with the flag from setFlag, to the
 * OnItemClick callback.
 */
package com.cyrivan.star_module.adapter;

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
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.star_module.R;

import java.util.List;
import java.util.Set;

public class MyLoveAdapter extends RecyclerView.Adapter<MyLoveAdapter.ViewHodler>{

    private OnItemChildClick mOnItemChildClick;
    private int mode;
    private List<StarBean> mList;

    private boolean isFollowForId=false;
    private Set<String> mMyFollowStarsIds;//我关注的明星id

    private OnItemClick mOnItemClick;
    /**
     * Handed back unchanged with every item click; it stays this adapter's own class object until
     * setFlag replaces it.
     */
    private Object mFlag = MyLoveAdapter.class;


    public MyLoveAdapter(List<StarBean> list,int mode) {
        this.mode=mode;
        this.mList=list;
    }

    public void setFollowForId(boolean followForId) {
        isFollowForId = followForId;
    }

    public void setmMyFollowStarsIds(Set<String> mMyFollowStarsIds) {
        this.mMyFollowStarsIds = mMyFollowStarsIds;
    }

    public void setFlag(Object flag) {
        mFlag = flag;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    public void setOnItemChildClick(OnItemChildClick onItemChildClick) {
        mOnItemChildClick = onItemChildClick;
    }
    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_love_item, parent, false);
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        final StarBean starBean=mList.get(position);
        // "photo" marks the placeholder "add" entry
        if("photo".equals(starBean.photo)){
            // The placeholder row loads the bundled love_add image instead of a URL, cropped to a
            // circle like real photos, and hides the score label.
            Glide.with(holder.itemView)
                    .load(R.mipmap.love_add)
                    .apply(new RequestOptions()
                            .transform(new CircleCrop()))
                    .into(holder.imgHead);
            holder.tvScore.setVisibility(View.GONE);
        }else{
            Glide.with(holder.itemView)
                    .load(starBean.photo)
                    .apply(new RequestOptions()
                            .transform(new CircleCrop()))
                    .into(holder.imgHead);
            // A recycled holder may come from a placeholder row with the score hidden, so real
            // rows must make it visible again.
            holder.tvScore.setVisibility(View.VISIBLE);
        }
        holder.tvName.setText(starBean.name);
        // A ranking of 0 shows a fixed unranked text, and any other value is prefixed, so ranking
        // 7 reads No.7. The text is also set on placeholder rows but stays hidden there.
        holder.tvScore.setText(starBean.ranking==0?"未上榜":"No."+starBean.ranking);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return mList==null?0:mList.size();
    }

    class ViewHodler extends RecyclerView.ViewHolder implements View.OnClickListener{

        ImageView imgHead;
        TextView tvName;
        TextView tvScore;

        public ViewHodler(View itemView) {
            super(itemView);
            // clickListener is a field initializer, which Java runs after super() and before the
            // rest of this constructor, so it is already non-null here.
            itemView.setOnClickListener(clickListener);
            imgHead = (ImageView)itemView.findViewById(R.id.love_item_img);
            tvName = (TextView)itemView.findViewById(R.id.love_item_name);
            tvScore = (TextView)itemView.findViewById(R.id.love_item_score);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // getAdapterPosition returns NO_POSITION (-1) when the holder is no longer tied to
                // an adapter position, for example while a removed row animates out. Such taps are
                // dropped so no stale index reaches the callback.
                if(position< 0) {
                    return;
                }
                if(mOnItemClick != null) {
                    mOnItemClick.ItemClick(v, position, mFlag);
                }
            }
        };

        @Override
        public void onClick(View v) {
        }
    }

    public interface OnItemClick {
        void ItemClick(View v, int position, Object flag);
    }

    public interface OnItemChildClick {
        void ItemChildClick(View v, int position, Object flag);
    }
}
