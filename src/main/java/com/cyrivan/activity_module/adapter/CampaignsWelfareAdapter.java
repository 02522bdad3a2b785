/*
 * Shows a list of welfare and campaign cards, optionally preceded by one header row at adapter
 * position 0. The header holds an advert banner and a horizontal list of featured welfare items.
 * isShowHeader drives getItemCount, getItemViewType and the position shift in onBindViewHolder, so
 * all three agree on the one-row offset. The header holder is kept in mHeaderViewHolder, and
 * setBannerList and setHeadList write into it. Clicks from both the header list and the main cards
 * go to a single OnItemClick, told apart by a type argument.
 */
package com.cyrivan.activity_module.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;
import com.ms.banner.listener.OnBannerClickListener;
import com.cyrivan.activity_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AdvertBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WelfareBean;
import com.cyrivan.commonlib.util.BannerUtil;
import com.cyrivan.commonlib.util.CustomViewHolder;
import com.cyrivan.commonlib.util.DatesUtil;
import com.cyrivan.commonlib.util.GlideOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 活动跟福利
 */
public class CampaignsWelfareAdapter extends RecyclerView.Adapter {
    /**
     * Replaced by the constructor argument, which is stored as given rather than copied. Main-list
     * rows read it at the adapter position minus the header offset.
     */
    private List<WelfareBean> list = new ArrayList<>();

    /**
     * Read on every count, view-type and bind call. setShowHeader does not notify the adapter, so
     * a caller that changes it after the list is shown has to refresh the list itself.
     */
    private boolean isShowHeader = true;
    /**
     * View-type value returned for position 0 when the header is on. It only needs to differ from
     * the default type 0 that the card rows use.
     */
    private final int HEADER = 291;

    private OnItemClick itemClick;
    /**
     * Holds the most recently inflated header holder. It stays null until the header row is first
     * created.
     */
    private HeaderViewHolder mHeaderViewHolder;
    //广告
    private List<AdvertBean> advertBeans;
    private Context context;

    public CampaignsWelfareAdapter(Context context, List<WelfareBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setShowHeader(boolean showHeader) {
        isShowHeader = showHeader;
    }


    /**
     * advertBeans is kept even when the header does not exist yet, because onBannerClick indexes
     * it; a header created later fills its banner from it.
     */
    public void setBannerList(List<AdvertBean> advertBeans) {
        this.advertBeans = advertBeans;
        if (mHeaderViewHolder == null)
            return;
        mHeaderViewHolder.setBannerList(advertBeans);
    }

    /**
     * Shows the header's title and horizontal list only for a non-empty list and hides both for
     * null or empty. It dereferences mHeaderViewHolder directly, so it must be called after the
     * header row has been created.
     */
    public void setHeadList(List<WelfareBean> headlist) {
        if (headlist != null && headlist.size() != 0) {
            mHeaderViewHolder.recyclerView.setVisibility(View.VISIBLE);
            mHeaderViewHolder.tv_title.setVisibility(View.VISIBLE);
            mHeaderViewHolder.adapter.setList(headlist);
        } else {
            mHeaderViewHolder.recyclerView.setVisibility(View.GONE);
            mHeaderViewHolder.tv_title.setVisibility(View.GONE);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both checks are needed. If isShowHeader is false, every row becomes a card, even for a
        // stale HEADER type.
        if (isShowHeader && viewType == HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_welfare_banner, parent, false);
            mHeaderViewHolder = new HeaderViewHolder(view);
            // Fills the banner at creation from adverts that arrived before the header existed.
            if (advertBeans != null) {
                mHeaderViewHolder.setBannerList(advertBeans);
            }
            return mHeaderViewHolder;
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_campaigns_welfare_list, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            // Drops the header row from the index. For example, adapter position 3 with the header
            // on reads list item 2.
            if (isShowHeader)
                position--;
            final WelfareBean bean = list.get(position);
            if (bean == null) return;
            // Captures the list index, not the adapter position, and the click listener reports
            // this index.
            final int index = position;
            ViewHolder holder = (ViewHolder) viewHolder;
            //活动内容
            holder.tv_title.setText(bean.title);
            Glide.with(holder.mImage).load(bean.picUrl).apply(GlideOptions.optionsFor173()).into(holder.mImage);
            //福利结束时间
            if (!TextUtils.isEmpty(bean.endTime)) {
                // Both this parse and the span below use the same pattern, so endTime has to be in
                // that form.
                long time = DatesUtil.getStringToDate(bean.endTime, "yyyy-MM-dd HH:mm:ss");
                //时间差
                long times = TimeUtils.getTimeSpanByNow(bean.endTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"), 1);
                // The span is endTime minus now, so a positive value means the welfare has not yet
                // ended.
                if (times > 0) {
                    holder.tv_time.setText(DatesUtil.endTime(time) + " 结束");
                } else {
                    holder.tv_time.setText("已结束");
                }
                holder.tv_time.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the time line's space, so cards with and
                // without an end time keep the same height.
                holder.tv_time.setVisibility(View.INVISIBLE);
            }
            // Shows remaining over total. For example, remainNum 3 and num 10 show "福利签剩余：3/10".
            holder.tv_percent.setText("福利签剩余：" + bean.remainNum + "/" + bean.num);
            holder.mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A negative adapter position means the holder is being removed or is not yet
                    // laid out, and such clicks are ignored. Type 1 marks a main-list click.
                    if (itemClick != null && viewHolder.getAdapterPosition() >= 0) {
                        itemClick.itemClickCampaigns(1, v, index);
                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // The extra item is the header row.
        if (isShowHeader)
            return list.size() + 1;
        else
            return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowHeader && position == 0)
            return HEADER;
        return super.getItemViewType(position);
    }

    /**
     * Returns the header offset, 1 or 0, so callers can convert an adapter position to a list
     * index.
     */
    public int getHeader() {
        if (isShowHeader)
            return 1;
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImage;
        TextView tv_title;
        TextView tv_time;
        TextView tv_percent;

        public ViewHolder(View view) {
            super(view);
            mImage = view.findViewById(R.id.image);
            tv_title = view.findViewById(R.id.tv_title);
            tv_time = view.findViewById(R.id.tv_time);
            tv_percent = view.findViewById(R.id.tv_percent);

        }
    }

    /**
     * Also acts as the banner's click listener, so banner taps resolve against the outer adapter's
     * advertBeans.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder implements OnBannerClickListener {
        private Banner banner;
        private RecyclerView recyclerView;
        private LinearLayoutManager layoutManager;
        private CampaignsWelfareHeadListAdapter adapter;

        /**
         * Reused across calls and cleared before refilling, so the page URLs stay in the same
         * order as the adverts.
         */
        private List<String> imgList = new ArrayList<>();
        private TextView tv_title;

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.project_banner);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            tv_title = itemView.findViewById(R.id.tv_title);

            layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            //RecyclerView 适配器
            adapter = new CampaignsWelfareHeadListAdapter();
            recyclerView.setAdapter(adapter);
            // Forwards header-list taps as type 0, with the position inside the header list rather
            // than in the outer adapter.
            adapter.setOnItemClick(new CampaignsWelfareHeadListAdapter.OnItemClick() {
                @Override
                public void campaignsColumnHeadListItemClick(View v, int position) {
                    if (itemClick != null) {
                        itemClick.itemClickCampaigns(0, v, position);
                    }
                }
            });
        }

        void setBannerList(List<AdvertBean> mBannerList) {
            // A null or empty list hides the banner entirely.
            if (mBannerList != null && mBannerList.size() > 0) {
                banner.setVisibility(View.VISIBLE);
                imgList.clear();
                for (int i = 0; i < mBannerList.size(); i++) {
                    imgList.add(mBannerList.get(i).picUrl);
                }
                // Pages are the advert image URLs, rendered by CustomViewHolder, looping with a
                // 3000 ms delay between pages.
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
            // Position indexes advertBeans directly, which works because imgList was built from it
            // one-to-one in the same order.
            AdvertBean advertBean = advertBeans.get(position);
            BannerUtil.openBannerTarget(context, advertBean);
        }
    }

    public void setOnChildListItemClick(OnItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * list_type is 0 for the header's horizontal list and 1 for the main cards. itemPosition is
     * the index within that list.
     */
    public interface OnItemClick {
        void itemClickCampaigns(int list_type, View itemView, int itemPosition);
    }

}
