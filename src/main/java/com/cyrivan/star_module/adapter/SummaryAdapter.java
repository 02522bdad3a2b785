/*
 * Feeds a RecyclerView with an optional banner header followed by one row per SummaryBean, each
 * row showing a region, a period and up to three stars. While the header is shown, adapter
 * position 0 is the banner and row positions are shifted by one into results. The banner list
 * reaches the header two ways: setBannerList stores it in advertBeans and pushes it into an
 * existing header holder, and onCreateViewHolder feeds any stored list into a newly created one,
 * so the two calls can come in either order. Banner taps open PlayCastDetailActivity, and taps on
 * a row's more control go to the OnItemClick listener.
 */
package com.cyrivan.star_module.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;
import com.ms.banner.listener.OnBannerClickListener;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PlayActiveBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SummaryBean;
import com.cyrivan.commonlib.util.CustomViewHolder;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.HeatUtil;
import com.cyrivan.star_module.PlayCastDetailActivity;
import com.cyrivan.star_module.R;

import java.util.ArrayList;
import java.util.List;

public class SummaryAdapter extends RecyclerView.Adapter {
    /**
     * View type given to position 0; it only has to differ from the default type 0 that
     * super.getItemViewType returns for the rows.
     */
    private final int HEADER = 0x123;
    private Context context;
    private List<SummaryBean> results;
    private OnItemClick onItemClick;
    /**
     * Last header holder created, kept so setBannerList can update a header that already exists;
     * null until the header is first created.
     */
    private HeaderViewHolder mHeaderViewHolder;
    /**
     * Held per SummaryAdapter instance. onBannerClick looks banner positions up here.
     */
    private List<PlayActiveBean> advertBeans;

    /**
     * May be left null, in which case taps on the more control do nothing.
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * The list is kept by reference, so item count and binding read its current contents.
     */
    public SummaryAdapter(Context context, List<SummaryBean> results) {
        this.context = context;
        this.results = results;
    }

    public interface OnItemClick {
        /**
         * Receives getAdapterPosition(), which counts the header, so while the header is shown the
         * first results row arrives as 1, not 0.
         */
        void ItemMoreClick(int position);
    }

    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The banner is built only when the flag is on; with it off, position 0 still reports
        // HEADER from getItemViewType but falls through to an ordinary row holder.
        if (isShowHeader && viewType == HEADER) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_converge_banner, parent, false);
            mHeaderViewHolder = new HeaderViewHolder(headerView);
            // Applies a banner list that was set before this holder existed; without it the header
            // would stay empty until setBannerList is called again.
            if (advertBeans != null) {
                mHeaderViewHolder.setBannerList(advertBeans);
            }
            return mHeaderViewHolder;
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_star_converge, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header holders are skipped here; their content comes only from setBannerList.
        if (holder instanceof ViewHolder) {
            if (isShowHeader) {
                // Maps the adapter position to a list index past the header, e.g. position 3 binds
                // results.get(2).
                position = position - 1;
            }
            SummaryBean bean = results.get(position);
            ((ViewHolder) holder).bind(holder.itemView, bean);
        }
    }

    @Override
    public int getItemCount() {
        if (isShowHeader) {
            // One extra slot for the banner, so an empty results list still gives a count of 1.
            return results.size() + 1;
        } else {
            return results.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is typed HEADER whatever isShowHeader says; onCreateViewHolder decides
        // whether it really becomes a banner.
        if (position == 0) {
            return HEADER;
        }
        return super.getItemViewType(position);
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder implements OnBannerClickListener {
        private Banner banner;
        private List<String> imgList = new ArrayList<>();

        /**
         * Needs API 21 because outline providers and clipToOutline exist only from Lollipop; the
         * outline rounds the banner's corners with a 30 px radius and clipping makes the pages
         * follow it.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.project_banner);
            banner.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30);
                }
            });
            banner.setClipToOutline(true);
        }

        /**
         * An empty list hides the banner; otherwise imgList is cleared and refilled with cover
         * pictures in list order, so banner page i matches list entry i and a second call replaces
         * the pages instead of appending.
         */
        void setBannerList(List<PlayActiveBean> list) {
            if (list.size() > 0) {
                banner.setVisibility(View.VISIBLE);
                imgList.clear();
                for (int i = 0; i < list.size(); i++) {
                    imgList.add(list.get(i).coverPic);
                }
                // Pages are drawn by CustomViewHolder from the image strings, turning every 3000
                // ms and looping back to the start.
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
                        }).start();
            } else {
                banner.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBannerClick(int position) {
            // Looks the position up in advertBeans, which is the same list that filled imgList on
            // both paths into this holder's setBannerList, so page and entry line up.
            PlayActiveBean bean = advertBeans.get(position);
            // The entry's uuid, activity name and cover picture go to the detail screen under the
            // extras uuid, title and pic.
            Intent intent = new Intent(context, PlayCastDetailActivity.class);
            intent.putExtra("uuid", bean.uuid);
            intent.putExtra("title", bean.activityName);
            intent.putExtra("pic", bean.coverPic);
            context.startActivity(intent);
        }
    }

    /**
     * Only flips the flag; item count, header creation and the position shift read it on their
     * next call.
     */
    public void setShowHeader(boolean showHeader) {
        isShowHeader = showHeader;
    }

    public void setBannerList(List<PlayActiveBean> list) {
        // Stored first so a header created later still gets the list; when no header exists yet,
        // storing is all that happens.
        advertBeans = list;
        if (mHeaderViewHolder == null) {
            return;
        }
        mHeaderViewHolder.setBannerList(list);
    }

    /**
     * Defaults to true, so the banner slot is present unless setShowHeader(false) is called.
     */
    private boolean isShowHeader = true;

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvType;
        TextView tvPeriod;
        TextView tvMore;
        LinearLayout llSecond;
        LinearLayout llFirst;
        LinearLayout llThird;
        ImageView imgSecond;
        ImageView imgFirst;
        ImageView imgThird;
        TextView tvSecondName;
        TextView tvFirstName;
        TextView tvThirdName;
        TextView tvSecondLoveCount;
        TextView tvFirstLoveCount;
        TextView tvThirdLoveCount;

        /**
         * The suppression silences lint's check on the long run of similar findViewById lookups
         * below.
         */
        @SuppressLint("CutPasteId")
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.item_converge_address_type);
            tvPeriod = itemView.findViewById(R.id.item_converge_period);
            tvMore = itemView.findViewById(R.id.item_converge_more);
            llSecond = itemView.findViewById(R.id.item_converge_ll_second);
            llFirst = itemView.findViewById(R.id.item_converge_ll_first);
            llThird = itemView.findViewById(R.id.item_converge_ll_third);
            imgSecond = itemView.findViewById(R.id.item_converge_second_pic);
            imgFirst = itemView.findViewById(R.id.item_converge_first_pic);
            imgThird = itemView.findViewById(R.id.item_converge_third_pic);
            tvSecondName = itemView.findViewById(R.id.item_converge_second_name);
            tvFirstName = itemView.findViewById(R.id.item_converge_first_name);
            tvThirdName = itemView.findViewById(R.id.item_converge_third_name);
            tvSecondLoveCount = itemView.findViewById(R.id.item_converge_second_love_count);
            tvFirstLoveCount = itemView.findViewById(R.id.item_converge_first_love_count);
            tvThirdLoveCount = itemView.findViewById(R.id.item_converge_third_love_count);
        }

        void bind(View itemView, SummaryBean bean) {
            tvType.setText(bean.regionName);
            tvPeriod.setText(bean.periods);
            // A new listener is set on every bind; it reads the adapter position at tap time, so
            // it stays correct after items move.
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.ItemMoreClick(getAdapterPosition());
                    }
                }
            });
            // Slots are hidden with INVISIBLE rather than GONE, so they keep their layout space
            // and the visible ones stay in place. With no stars all three slots are hidden; with
            // more than three only the first three are shown.
            if (bean.stars.size() == 1) {
                llSecond.setVisibility(View.INVISIBLE);
                llFirst.setVisibility(View.VISIBLE);
                llThird.setVisibility(View.INVISIBLE);
                // In every branch stars.get(0) goes to the First views, get(1) to Second and
                // get(2) to Third, with the score text formatted by HeatUtil.wString.
                Glide.with(itemView.getContext()).load(bean.stars.get(0).photo).apply(GlideOptions.userHeadImgOptions()).into(imgFirst);
                tvFirstName.setText(bean.stars.get(0).name);
                tvFirstLoveCount.setText(HeatUtil.wString(bean.stars.get(0).score));
            } else if (bean.stars.size() == 2) {
                llSecond.setVisibility(View.VISIBLE);
                llFirst.setVisibility(View.VISIBLE);
                llThird.setVisibility(View.INVISIBLE);
                Glide.with(itemView.getContext()).load(bean.stars.get(0).photo).apply(GlideOptions.userHeadImgOptions()).into(imgFirst);
                tvFirstName.setText(bean.stars.get(0).name);
                tvFirstLoveCount.setText(HeatUtil.wString(bean.stars.get(0).score));

                Glide.with(itemView.getContext()).load(bean.stars.get(1).photo).apply(GlideOptions.userHeadImgOptions()).into(imgSecond);
                tvSecondName.setText(bean.stars.get(1).name);
                tvSecondLoveCount.setText(HeatUtil.wString(bean.stars.get(1).score));
            } else if (bean.stars.size() >= 3) {
                llSecond.setVisibility(View.VISIBLE);
                llFirst.setVisibility(View.VISIBLE);
                llThird.setVisibility(View.VISIBLE);
                Glide.with(itemView.getContext()).load(bean.stars.get(0).photo).apply(GlideOptions.userHeadImgOptions()).into(imgFirst);
                tvFirstName.setText(bean.stars.get(0).name);
                tvFirstLoveCount.setText(HeatUtil.wString(bean.stars.get(0).score));

                Glide.with(itemView.getContext()).load(bean.stars.get(1).photo).apply(GlideOptions.userHeadImgOptions()).into(imgSecond);
                tvSecondName.setText(bean.stars.get(1).name);
                tvSecondLoveCount.setText(HeatUtil.wString(bean.stars.get(1).score));

                Glide.with(itemView.getContext()).load(bean.stars.get(2).photo).apply(GlideOptions.userHeadImgOptions()).into(imgThird);
                tvThirdName.setText(bean.stars.get(2).name);
                tvThirdLoveCount.setText(HeatUtil.wString(bean.stars.get(2).score));
            } else {
                // Nothing is cleared here: images and texts left from a recycled row stay set but
                // are hidden along with their slots.
                llSecond.setVisibility(View.INVISIBLE);
                llFirst.setVisibility(View.INVISIBLE);
                llThird.setVisibility(View.INVISIBLE);
            }
        }
    }
}
