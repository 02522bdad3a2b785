/*
 * Lists GodListBean.GodBean items as cards under an optional banner header, so adapter positions
 * shift by one while the header is shown. getItemViewType, getItemCount, onBindViewHolder and
 * getHeader all read isShowHeader, which keeps them in agreement on that offset. Banner data can
 * arrive before or after the header view exists: setBannerList stores it and pushes it to the
 * HeaderViewHolder once onCreateViewHolder has built that holder. Tapping a card image starts
 * GodDetailActivity with the item's uuid, and tapping a banner page hands the matching AdvertBean
 * to BannerUtil.
 */
package com.galrafen.you.home_module.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;
import com.ms.banner.listener.OnBannerClickListener;
import com.galrafen.you.home_module.GodDetailActivity;
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AdvertBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.GodListBean;
import com.cyrivan.commonlib.util.BannerUtil;
import com.cyrivan.commonlib.util.CustomViewHolder;
import com.cyrivan.commonlib.util.GlideOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 --- 神作
 */
public class HomeGodAdapter extends RecyclerView.Adapter {

    /**
     * View type for position 0 while the header is shown; it only has to differ from 0, the type
     * that super.getItemViewType returns for every other row.
     */
    private final int HEADER = 291;
    private Context context;
    private List<GodListBean.GodBean> results;
    private List<AdvertBean> advertBeans;
    /**
     * Read by getItemCount, getItemViewType, onBindViewHolder and getHeader, which together keep
     * the header at position 0 and the results shifted by one.
     */
    private boolean isShowHeader = true;
    /**
     * Holds the last header holder created, so that later setBannerList calls can reach it.
     */
    private HeaderViewHolder mHeaderViewHolder;


    public HomeGodAdapter(Context context, List<GodListBean.GodBean> results) {
        this.context = context;
        this.results = results;
    }

    public void setShowHeader(boolean showHeader) {
        isShowHeader = showHeader;
    }

    /**
     * Banners reach the header only through this call. If the header holder does not exist yet,
     * the list is just stored, and creating the header applies it.
     */
    public void setBannerList(List<AdvertBean> bannerList) {
        advertBeans = bannerList;
        if (mHeaderViewHolder == null) return;
        mHeaderViewHolder.setBannerList(advertBeans);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With the header off, every view type, 291 included, falls through to a card.
        if (isShowHeader && viewType == HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_proejct_banner, parent, false);
            ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.title_3);
            mHeaderViewHolder = new HeaderViewHolder(view);
            // Applies banners that were delivered before the header existed.
            if (advertBeans != null) {
                mHeaderViewHolder.setBannerList(advertBeans);
            }
            return mHeaderViewHolder;
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_community_god, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HomeGodAdapter.ViewHolder) {
            // Example: with the header shown, adapter position 3 binds results.get(2); with it
            // hidden, position 3 binds results.get(3).
            int index = isShowHeader ? position - 1 : position;
            final GodListBean.GodBean rowsBean = results.get(index);
            ((ViewHolder) holder).bind(holder.itemView, rowsBean);
        }
    }

    @Override
    public int getItemCount() {
        if (isShowHeader) {
            // The header adds one row, so 5 results give a count of 6.
            return results.size() + 1;
        } else {
            return results.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowHeader && position == 0) {
            return HEADER;
        }
        return super.getItemViewType(position);
    }

    /**
     * Returns the row offset the header adds, 1 or 0, so callers can turn adapter positions into
     * result indices.
     */
    public int getHeader() {
        return isShowHeader ? 1 : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootView;
        private TextView tvTitle, tvHot;
        private ImageView ivArticleAlbum;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            ivArticleAlbum = itemView.findViewById(R.id.ivArticleAlbum);
            tvHot = itemView.findViewById(R.id.tv_hot);
        }

        void bind(View itemView, final GodListBean.GodBean rowsBean) {
            // A null or empty picUrl skips the load and leaves ivArticleAlbum untouched.
            if (!TextUtils.isEmpty(rowsBean.picUrl)) {
                Glide.with(rootView)
                        .load(rowsBean.picUrl)
                        .apply(GlideOptions.campaignsCoverOptions())
                        .into(ivArticleAlbum);
            }
            tvTitle.setText(
                    TextUtils.isEmpty(rowsBean.showName) ? "" : rowsBean.showName
            );
            // falseHits is turned into text by string concatenation.
            tvHot.setText(rowsBean.falseHits + "");
            // A new listener is attached on each bind, so a click uses the uuid of the row
            // currently bound.
            ivArticleAlbum.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(view.getContext(), GodDetailActivity.class);
                            // The item's uuid travels under the extra key "activityId".
                            intent.putExtra("activityId", rowsBean.uuid);
                            view.getContext().startActivity(intent);
                        }
                    }
            );
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder implements OnBannerClickListener {

        private Banner banner;
        /**
         * Rebuilt from the AdvertBean picUrls on each non-empty setBannerList, so banner page i
         * matches advertBeans index i.
         */
        private List<String> imgList = new ArrayList<>();


        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.project_banner);
        }


        void setBannerList(List<AdvertBean> advertBeans) {
            // A null or empty list hides the banner instead of starting it.
            if (advertBeans != null && advertBeans.size() > 0) {
                banner.setVisibility(View.VISIBLE);
                imgList.clear();
                for (int i = 0; i < advertBeans.size(); i++) {
                    imgList.add(advertBeans.get(i).picUrl);
                }
                // Configures and starts the banner with looping on, autoplay on, 3000 ms between
                // pages and style 1, with each page built by a CustomViewHolder.
                banner
                        .setAutoPlay(false)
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
                        }).start();
            } else {
                banner.setVisibility(View.GONE);
            }
        }

        /**
         * The position indexes the adapter's advertBeans field, the same list imgList was built
         * from, so page order and ad order line up.
         */
        @Override
        public void onBannerClick(int position) {
            AdvertBean advertBean = advertBeans.get(position);
            BannerUtil.openBannerTarget(context, advertBean);
        }
    }

}
