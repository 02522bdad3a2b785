/*
 * Fills a recommendation list in which each row shows a cover image, read count, comment count,
 * video length and title taken from a MoreBean. Tap handling is wired once per holder at creation:
 * a tap on the row's root view reaches ViewHolder.onClick, which passes the row's current adapter
 * position to the callback set through setOnClick. The list must be non-null, and the callback
 * must be set before the first tap.
 */
package com.galrafen.you.home_module.adapter;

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
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MoreBean;
import com.cyrivan.commonlib.util.GlideOptions;

import java.util.List;

/**
 * 更多推荐
 */
public class MoreListAdapter extends RecyclerView.Adapter<MoreListAdapter.ViewHolder> {

    private List<MoreBean> results;
    /**
     * Read at tap time, not at construction, so setOnClick can be called before or after the
     * adapter is attached, as long as it is before any tap.
     */
    private onClick onClick; //item点击事件
    private Context context;

    /**
     * Unlike the star adapters, no click callback is taken here; it comes from setOnClick.
     */
    public MoreListAdapter(Context context, List<MoreBean> results) {
        this.results = results;
        this.context = context;
    }

    public void setOnClick(MoreListAdapter.onClick onClick) {
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_list, parent, false));
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every text field is overwritten on each bind, so recycled holders carry no stale values.
        MoreBean moreBean = results.get(position);
        Glide.with(holder.itemView)
                .load(moreBean.picUrl)//加载图片URL
                .apply(GlideOptions.optionsFor173())//图片占位
                .into(holder.imgPic);//图片显示位置
        holder.tvRead.setText(moreBean.his); //阅读量
        holder.tvComments.setText(moreBean.commentsNum); //评论数
        holder.tvTimeLong.setText(moreBean.videoTime); //视频时长
        holder.tvTitle.setText(moreBean.title); //标题
    }

    @Override
    public int getItemCount() {
        // Throws if the list passed to the constructor was null.
        return results.size();
    }
    //item 内的控件
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout llView;
        private ImageView imgPic; //图片
        private TextView tvRead; //阅读数量
        private TextView tvComments; //评论数量
        private TextView tvTimeLong; //视频时间
        private TextView tvTitle; //标题

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The row root is found under the rootView id even though the field type is
            // LinearLayout. The layout's view with that id must therefore be a LinearLayout or a
            // subclass of it.
            llView = itemView.findViewById(R.id.rootView);//item点击事件
            imgPic = itemView.findViewById(R.id.ivArticleAlbum);
            tvRead = itemView.findViewById(R.id.tv_read);
            tvComments = itemView.findViewById(R.id.tv_commentsNum);
            tvTimeLong = itemView.findViewById(R.id.video_time);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            // Registered once here rather than in onBindViewHolder, so rebinding never adds
            // listeners.
            llView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only the root view has this holder as its listener; the id check keeps other views
            // from triggering a detail click if they are ever registered.
            if (view.getId() == R.id.rootView) {
                // Passes the position at tap time, which is -1 (NO_POSITION) if the row is being
                // removed; the callback must handle that before indexing into the list.
                onClick.onDetailClick(getAdapterPosition());
            }
        }
    }

    public interface onClick {
        void onDetailClick(int position);
    }

}
