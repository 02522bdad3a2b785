/*
 * Lists project entries under an optional banner header. When the header is shown it takes adapter
 * position 0 and every data row sits one position later; getHeader gives callers that offset of 1
 * or 0. Banner adverts reach the header two ways: setBannerList pushes them into a header that
 * already exists, and binding the header pulls the stored list. Either order of data arrival and
 * view creation therefore ends with the banner filled. Row taps open the project detail route with
 * the entry's uuid and interact type.
 */
package com.galrafen.you.home_module.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;
import com.ms.banner.listener.OnBannerClickListener;
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AdvertBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarDeedsBean;
import com.cyrivan.commonlib.util.BannerUtil;
import com.cyrivan.commonlib.util.CustomViewHolder;
import com.cyrivan.commonlib.util.GlideOptions;

import java.util.ArrayList;
import java.util.List;

public class CommunityProjectAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<StarDeedsBean> results;
    /**
     * View type for the header; it only needs to differ from the default 0 that the base
     * getItemViewType returns for data rows.
     */
    private final int HEADER = 291;  //设置头部类型
    //头部Banner的控制器
    private HeaderViewHolder mHeaderViewHolder;
    //是否显示头部
    private boolean isShowHeader = true;
    private List<AdvertBean> advertBeans;

    public CommunityProjectAdapter(Context context, List<StarDeedsBean> results) {
        this.context = context;
        this.results = results;
    }

    /**
     * Only stores the flag; getItemCount, onCreateViewHolder and onBindViewHolder read it on their
     * next pass, so the caller must refresh the list after changing it.
     */
    public void setShowHeader(boolean isAddHeader) {
        this.isShowHeader = isAddHeader;
    }

    /**
     * Saved first so a header created later still gets it when bound; if the header already exists
     * it is refreshed at once.
     */
    public void setBannerList(List<AdvertBean> bannerList) {
        this.advertBeans = bannerList;
        if (mHeaderViewHolder == null)
            return;
        mHeaderViewHolder.setBannerList(advertBeans);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //如果有头部返回头部
        if (isShowHeader && viewType == HEADER) {
            View headerView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_proejct_banner, parent, false);
            //找到需要改变的
            TextView tv_title = headerView.findViewById(R.id.tv_title);
            //改变
            tv_title.setText(R.string.title_1);
            mHeaderViewHolder = new HeaderViewHolder(headerView);
            return mHeaderViewHolder;
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_community_project, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {

            // Skips the header slot: with the header on, position 3 reads results index 2; with it
            // off, position 3 reads index 3.
            int dataPosition = isShowHeader ? position - 1 : position;
            StarDeedsBean bean = results.get(dataPosition);
            ((ViewHolder) holder).bind(holder.itemView, bean);
        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).setBannerList(advertBeans);
        }

    }

    @Override
    public int getItemCount() {

        if (isShowHeader) {
            // One extra slot for the header, so an empty result list still shows one item when the
            // header is on.
            return results.size() + 1;
        } else {
            return results.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always reported as HEADER; with the header off, the isShowHeader check in
        // onCreateViewHolder fails and a normal data row is built for it.
        if (position == 0) {
            return HEADER;
        }
        return super.getItemViewType(position);
    }

    public int getHeader() {
        return isShowHeader ? 1 : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootView;
        TextView tvTitle;
        TextView tvLookCount;
        TextView tvCommentCount;
        ImageView ivArticleAlbum;
        TextView tv_type;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvLookCount = itemView.findViewById(R.id.tv_hits);
            tvCommentCount = itemView.findViewById(R.id.tv_commentsNum);
            ivArticleAlbum = itemView.findViewById(R.id.ivArticleAlbum);
            tv_type = itemView.findViewById(R.id.tv_interact_type);
        }

        void bind(View itemView, StarDeedsBean rowsBean) {

            // A null or unrecognised interactType hides the label, the same as "0"; "1", "2" and
            // "3" each show their own fixed label text.
            if ("0".equals(rowsBean.interactType)) {
                tv_type.setVisibility(View.GONE);
            } else if ("1".equals(rowsBean.interactType)) {
                tv_type.setVisibility(View.VISIBLE);
                tv_type.setText("盖楼");
            } else if ("2".equals(rowsBean.interactType)) {
                tv_type.setVisibility(View.VISIBLE);
                tv_type.setText("投票");
            } else if ("3".equals(rowsBean.interactType)) {
                tv_type.setVisibility(View.VISIBLE);
                tv_type.setText("答题");
            } else {
                tv_type.setVisibility(View.GONE);
            }

            Glide.with(rootView).load(rowsBean.picUrl).apply(GlideOptions.optionsFor173()).into(ivArticleAlbum);
            tvTitle.setText(TextUtils.isEmpty(rowsBean.title) ? "" : rowsBean.title);
            // hits goes through String.valueOf and commentsNum through string concatenation, so
            // each reaches the CharSequence setText overload and is not taken as a resource id.
            tvLookCount.setText(String.valueOf(rowsBean.hits));
            tvCommentCount.setText(rowsBean.commentsNum + "");

            rootView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            ARouter.getInstance().build("/article/project_detail")
                                    .withString("activityId", rowsBean.uuid)
                                    .withString("interactiveType", rowsBean.interactType)
                                    .navigation();
                        }
                    }
            );

            // The image gets the same navigation as the row, so a tap opens the detail even when
            // the image takes the click itself.
            ivArticleAlbum.setOnClickListener(
                    new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            ARouter.getInstance().build("/article/project_detail")
                                    .withString("activityId", rowsBean.uuid)
                                    .withString("interactiveType", rowsBean.interactType)
                                    .navigation();
                        }
                    }
            );
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder implements OnBannerClickListener {
        private Banner banner;
        private List<String> imgList = new ArrayList<>();

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.project_banner);
        }

        void setBannerList(List<AdvertBean> list) {
            // A null or empty list hides the banner rather than showing an empty carousel.
            if (list != null && list.size() > 0) {
                //设置广告位的图片和事件
                banner.setVisibility(View.VISIBLE);
                // Cleared before refilling because both setBannerList and binding can call this;
                // URLs keep list order, so banner page i matches advert i.
                imgList.clear();
                for (int i = 0; i < list.size(); i++) {
                    imgList.add(list.get(i).picUrl);
                }
                // The later setAutoPlay(true) in the chain overrides the first call; pages change
                // every 3000 ms and loop.
                banner.setAutoPlay(false)
                        .setOnBannerClickListener(this)
                        .setBannerStyle(1)
                        .setDelayTime(3000)
                        .setLoop(true)
                        .setAutoPlay(true)
                        .setPages(imgList, new HolderCreator<BannerViewHolder>() {
                            @Override
                            public BannerViewHolder createViewHolder() {
                                return new CustomViewHolder();
                            }
                        })
                        .start();
            } else {
                banner.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBannerClick(int position) {
            // Reads the adapter's advertBeans, not a list held by this holder; the index matches
            // as long as that field is still the list the pages were built from.
            AdvertBean bean = advertBeans.get(position);
            BannerUtil.openBannerTarget(context, bean);
        }
    }

}
