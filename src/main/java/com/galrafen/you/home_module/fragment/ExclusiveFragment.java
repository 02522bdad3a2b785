/*
 * Builds a home tab that shows an advert banner and four content sections: interview rows with an
 * embedded video player, a horizontal vlog list, up to three variety items, and a second
 * horizontal list. onCreateView inflates the layout once, creates both presenters with this
 * fragment as their callback, starts the content request and the advert request (type 7), then
 * binds the views. getAdvertSucceed fills the banner, and getExclusiveSuccess fills the four
 * sections by calling initAnter, initvLog, initVariety and initCame in turn. The last content
 * result is kept in exclusiveBean, and later row clicks and initVideo read it from there.
 * Pull-to-refresh repeats both requests, and each "more" link opens MoreListActivity with a
 * section type from 1 to 4.
 */
package com.galrafen.you.home_module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;
import com.ms.banner.listener.OnBannerClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galrafen.you.home_module.MoreListActivity;
import com.galrafen.you.home_module.R;
import com.galrafen.you.home_module.adapter.CameAdapter;
import com.galrafen.you.home_module.adapter.VLogAdapter;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AdvertBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ExclusiveBean;
import com.cyrivan.commonlib.mvpElement.leader.AdvertLeader;
import com.cyrivan.commonlib.mvpElement.leader.ExclusiveLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AdvertPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.ExclusivePresenter;
import com.cyrivan.commonlib.util.BannerUtil;
import com.cyrivan.commonlib.util.CustomViewHolder;
import com.cyrivan.commonlib.util.GlideOptions;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback for both presenters, the banner, the refresh layout, all clickable views
 * and both list adapters, so every user and network event for this tab is routed to one of its
 * methods.
 */
public class ExclusiveFragment extends NetFragment implements AdvertLeader, OnBannerClickListener, ExclusiveLeader, View.OnClickListener, VLogAdapter.OnItemClick, OnRefreshListener, CameAdapter.OnItemClick {
    /**
     * Cached after the first inflation so that onCreateView can return it again without inflating
     * the layout or repeating the requests.
     */
    private View rootView;
    private Banner banner;
    private LinearLayout llIntelligence, llIntelligence1, llIntelligence2, llIntelligence3;
    private ImageView imgIntelligence1, imgIntelligence2, imgIntelligence3, imgVariety1, imgVariety2, imgVariety3;
    private TextView tvIntelligenceMore, tvTitle1, tvTitle2, tvTitle3, tvIntelligence1, tvIntelligence2, tvIntelligence3;
    private JCVideoPlayerStandard jcPlayerStandard;//顶部视频
    private LinearLayout lnNoNet;
    private LinearLayout llVariety, llVariety1, llVariety2, llVariety3;
    private View view1, view2, view3;
    private RecyclerView rvLog, rvCame;
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Holds the banner picture URLs in the same order as advertList, so a page index from the
     * banner is also an index into advertList.
     */
    private List<String> imgList = new ArrayList<>();
    private List<AdvertBean> advertList = new ArrayList<>();
    private AdvertPresenter advertPresenter;
    private ExclusivePresenter exclusivePresenter;
    /**
     * The most recent result passed to getExclusiveSuccess; initVideo and the interview row clicks
     * read the interview list from it.
     */
    private ExclusiveBean exclusiveBean;
    private VLogAdapter vLogAdapter;
    private CameAdapter cameAdapter;
    /**
     * The interview row whose video is loaded: 1 to 3, or 0 when no row has been loaded yet.
     */
    private int position = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fragment whose view is created again gets the same view back, so the presenters are
        // not rebuilt, no request is repeated and the loaded content stays.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_exclusive, container, false);
        // Both presenters share the worker manager supplied by NetFragment and report back through
        // the AdvertLeader and ExclusiveLeader methods of this fragment.
        advertPresenter = new AdvertPresenter(getWorkerManager(), this);
        exclusivePresenter = new ExclusivePresenter(getWorkerManager(), this);
        exclusivePresenter.getExclusive();

        //广告栏的接口需要传类型
        advertPresenter.getAdvert(7);
        initView();
        initData();
        return rootView;
    }

    /**
     * Finds every view used by the callbacks, gives both lists a horizontal layout, and points all
     * clickable views at onClick.
     */
    private void initView() {
        banner = rootView.findViewById(R.id.exclusive_banner);
        jcPlayerStandard = rootView.findViewById(R.id.jcPlayerStandard);
        lnNoNet = rootView.findViewById(R.id.lnNoNet);
        rootView.findViewById(R.id.tvContinuePlay).setOnClickListener(this);
        smartRefreshLayout = rootView.findViewById(R.id.exclusive_smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(this);
        // Only the pull-down gesture is used, and it reloads the whole screen through onRefresh.
        smartRefreshLayout.setEnableLoadMore(false);
        //资讯
        tvIntelligenceMore = rootView.findViewById(R.id.home_intelligence_more);
        llIntelligence = rootView.findViewById(R.id.ll_intelligence);
        llIntelligence1 = rootView.findViewById(R.id.ll_intelligence1);
        llIntelligence2 = rootView.findViewById(R.id.ll_intelligence2);
        llIntelligence3 = rootView.findViewById(R.id.ll_intelligence3);
        // The ids are offset by one from the field names: imgIntelligence1 reads img_intelligence,
        // imgIntelligence2 reads img_intelligence1, and so on. The view1 to view3 backgrounds are
        // the row highlights that initVideo switches.
        imgIntelligence1 = rootView.findViewById(R.id.img_intelligence);
        imgIntelligence2 = rootView.findViewById(R.id.img_intelligence1);
        imgIntelligence3 = rootView.findViewById(R.id.img_intelligence2);
        view1 = rootView.findViewById(R.id.view_intelligence);
        view2 = rootView.findViewById(R.id.view_intelligence1);
        view3 = rootView.findViewById(R.id.view_intelligence2);
        tvIntelligence1 = rootView.findViewById(R.id.tv_intelligence);
        tvIntelligence2 = rootView.findViewById(R.id.tv_intelligence1);
        tvIntelligence3 = rootView.findViewById(R.id.tv_intelligence2);
        //轻综艺
        llVariety = rootView.findViewById(R.id.ll_variety);
        llVariety1 = rootView.findViewById(R.id.ll_variety1);
        llVariety2 = rootView.findViewById(R.id.ll_variety2);
        llVariety3 = rootView.findViewById(R.id.ll_variety3);
        imgVariety1 = rootView.findViewById(R.id.img_variety1);
        imgVariety2 = rootView.findViewById(R.id.img_variety2);
        imgVariety3 = rootView.findViewById(R.id.img_variety3);
        tvTitle1 = rootView.findViewById(R.id.tv_title1);
        tvTitle2 = rootView.findViewById(R.id.tv_title2);
        tvTitle3 = rootView.findViewById(R.id.tv_title3);
        //vlog
        rvLog = rootView.findViewById(R.id.tuji_hor_recycle);
        // Only the layout manager is set here; the adapter is created in initvLog each time
        // content arrives.
        rvLog.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.HORIZONTAL, false));
        //成名
        rvCame = rootView.findViewById(R.id.home_came_rv);
        rvCame.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.HORIZONTAL, false));

        // Interview clicks are taken on the whole row layout, while variety clicks are taken on
        // the image only.
        llIntelligence1.setOnClickListener(this);
        llIntelligence2.setOnClickListener(this);
        llIntelligence3.setOnClickListener(this);
        tvIntelligenceMore.setOnClickListener(this);
        imgVariety1.setOnClickListener(this);
        imgVariety2.setOnClickListener(this);
        imgVariety3.setOnClickListener(this);
        rootView.findViewById(R.id.home_tuji_more).setOnClickListener(this);
        rootView.findViewById(R.id.home_variety_more).setOnClickListener(this);
        rootView.findViewById(R.id.home_came_more).setOnClickListener(this);
    }

    /**
     * 处理视频播放
     *
     * @param url
     * @param position
     */
    private void initVideo(String url, int position) {
        // this.position is the selected interview row (1 to 3), and 0 means none is selected. The
        // first call with 1 therefore always switches. Selecting the row that is already selected
        // does not reload the player and only shows a short toast. On a refresh, initAnter()
        // first resets it to 0, so the player is set up again with the new first item.
        if (this.position != position) {
            this.position = position;
            // The row is highlighted and the thumbnail is read from interview item position - 1.
            switch (this.position) {
                case 1:
                    view1.setBackgroundResource(R.drawable.exclusive_check_bg);
                    view2.setBackgroundResource(R.drawable.exclusive_uncheck_bg);
                    view3.setBackgroundResource(R.drawable.exclusive_uncheck_bg);
                    break;
                case 2:
                    view1.setBackgroundResource(R.drawable.exclusive_uncheck_bg);
                    view2.setBackgroundResource(R.drawable.exclusive_check_bg);
                    view3.setBackgroundResource(R.drawable.exclusive_uncheck_bg);
                    break;
                case 3:
                    view1.setBackgroundResource(R.drawable.exclusive_uncheck_bg);
                    view2.setBackgroundResource(R.drawable.exclusive_uncheck_bg);
                    view3.setBackgroundResource(R.drawable.exclusive_check_bg);
                    break;
            }
            // The player gets the new URL, and its thumbnail comes from interview item position -
            // 1; for example, row 2 uses item 1. exclusiveBean must therefore hold at least
            // position interview items.
            jcPlayerStandard.setUp(url, 0, "");
            Glide.with(this).load(exclusiveBean.getAnInterviewList().get(this.position - 1).getPicUrl()).apply(GlideOptions.optionsFor173()).into(jcPlayerStandard.thumbImageView);
            // The video starts on its own only over Wi-Fi. Otherwise the lnNoNet overlay is shown,
            // and its tvContinuePlay button starts playback through onClick.
            if (NetworkUtils.isWifiConnected()) {
                jcPlayerStandard.startVideo();
                lnNoNet.setVisibility(View.GONE);
            } else {
                lnNoNet.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtils.showShort("\u6b64\u5904\u5e94\u8be5\u8df3\u8fdb\u8be6\u60c5\u9875\u9762\u4e86~");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    //轮播图接口
    @Override
    public void getAdvertError() {

    }

    @Override
    public void getAdvertSucceed(List<AdvertBean> data) {
        // A null or empty list hides the banner and leaves advertList and imgList as they were.
        if (null != data && data.size() > 0) {
            advertList.clear();
            advertList.addAll(data);
            banner.setVisibility(View.VISIBLE);
            imgList.clear();
            for (int i = 0; i < data.size(); i++) {
                imgList.add(data.get(i).picUrl);
            }
            // Pages are drawn by CustomViewHolder from imgList and loop with a 3000 ms delay; a
            // click reports the page index back to onBannerClick.
            banner.setAutoPlay(false).setOnBannerClickListener(this)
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
        // The page index is used directly on advertList, which was filled together with imgList in
        // getAdvertSucceed; for example, page 2 opens advertList.get(2), and BannerUtil picks
        // where it leads.
        AdvertBean advertBean = advertList.get(position);
        BannerUtil.openBannerTarget(context, advertBean);
    }

    private void initData() {

    }

    /**
     * 初始化资讯 type 1
     *
     * @param data
     */
    private void initAnter(List<ExclusiveBean.AnInterviewListBean> data) {
        // Shows one row for each item, up to three. With 2 items, rows 1 and 2 are filled and row
        // 3 is hidden; with 5 items, only the first three are shown. In every non-empty case, the
        // first item's video is loaded into the player.
        if (null != data && data.size() > 0) {
            llIntelligence.setVisibility(View.VISIBLE);
            this.position = 0;
            initVideo(data.get(0).getFileUrl(), 1);
            if (data.size() == 1) {
                Glide.with(context).load(data.get(0).getPicUrl())
                        .apply(GlideOptions.questCenter()).into(imgIntelligence1);
                tvIntelligence1.setText(data.get(0).getTitle());
                llIntelligence1.setVisibility(View.VISIBLE);
                llIntelligence2.setVisibility(View.GONE);
                llIntelligence3.setVisibility(View.GONE);

            } else if (data.size() == 2) {
                Glide.with(context).load(data.get(0).getPicUrl()).apply(GlideOptions.questCenter()).into(imgIntelligence1);
                Glide.with(context).load(data.get(1).getPicUrl()).apply(GlideOptions.questCenter()).into(imgIntelligence2);

                tvIntelligence1.setText(data.get(0).getTitle());
                tvIntelligence2.setText(data.get(1).getTitle());

                llIntelligence1.setVisibility(View.VISIBLE);
                llIntelligence2.setVisibility(View.VISIBLE);
                llIntelligence3.setVisibility(View.GONE);
            } else if (data.size() >= 3) {
                Glide.with(context).load(data.get(0).getPicUrl()).apply(GlideOptions.questCenter()).into(imgIntelligence1);
                Glide.with(context).load(data.get(1).getPicUrl()).apply(GlideOptions.questCenter()).into(imgIntelligence2);
                Glide.with(context).load(data.get(2).getPicUrl()).apply(GlideOptions.questCenter()).into(imgIntelligence3);

                tvIntelligence1.setText(data.get(0).getTitle());
                tvIntelligence2.setText(data.get(1).getTitle());
                tvIntelligence3.setText(data.get(2).getTitle());
                llIntelligence1.setVisibility(View.VISIBLE);
                llIntelligence2.setVisibility(View.VISIBLE);
                llIntelligence3.setVisibility(View.VISIBLE);
            }
        } else {
            llIntelligence.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化vlog type 2
     *
     * @param data
     */
    private void initvLog(List<ExclusiveBean.VLogListBean> data) {
        // A new adapter replaces the old one on each successful load; this fragment receives its
        // item clicks through ItemClick.
        vLogAdapter = new VLogAdapter(data);
        vLogAdapter.setOnItemClick(this);
        rvLog.setAdapter(vLogAdapter);
    }

    /**
     * 初始化轻综艺 type 3
     *
     * @param data
     */
    private void initVariety(List<ExclusiveBean.LightVarietyListBean> data) {
        // A null list leaves the section as it was. Otherwise all slots are first made visible and
        // then hidden to match the count.
        if (data != null) {
            llVariety.setVisibility(View.VISIBLE);
            llVariety1.setVisibility(View.VISIBLE);
            llVariety2.setVisibility(View.VISIBLE);
            llVariety3.setVisibility(View.VISIBLE);
            if (data.size() == 0) {
                llVariety.setVisibility(View.GONE);
            } else if (data.size() == 1) {
                Glide.with(context).load(data.get(0).getPicUrl()).apply(GlideOptions.questCenter()).into(imgVariety1);
                tvTitle1.setText(data.get(0).getTitle());
                llVariety2.setVisibility(View.GONE);
                llVariety3.setVisibility(View.GONE);
            } else if (data.size() == 2) {
                Glide.with(context).load(data.get(0).getPicUrl()).apply(GlideOptions.questCenter()).into(imgVariety2);
                tvTitle2.setText(data.get(0).getTitle());
                Glide.with(context).load(data.get(1).getPicUrl()).apply(GlideOptions.questCenter()).into(imgVariety3);
                tvTitle3.setText(data.get(1).getTitle());
                llVariety1.setVisibility(View.GONE);
            } else {
                Glide.with(context).load(data.get(0).getPicUrl()).apply(GlideOptions.questCenter()).into(imgVariety1);
                tvTitle1.setText(data.get(0).getTitle());
                Glide.with(context).load(data.get(1).getPicUrl()).apply(GlideOptions.questCenter()).into(imgVariety2);
                tvTitle2.setText(data.get(1).getTitle());
                Glide.with(context).load(data.get(2).getPicUrl()).apply(GlideOptions.questCenter()).into(imgVariety3);
                tvTitle3.setText(data.get(2).getTitle());
            }
        }
    }

    /**
     * 初始化成名 type 4
     *
     * @param data
     */
    private void initCame(List<ExclusiveBean.IdListBean> data) {
        // Like initvLog, this builds a new adapter on each load; item clicks arrive in
        // ItemCameClick.
        cameAdapter = new CameAdapter(data);
        cameAdapter.setOnItemClick(this);
        rvCame.setAdapter(cameAdapter);
    }

    @Override
    public void getExclusiveError() {
        // Ends the pull-to-refresh animation as failed; the sections keep whatever they showed
        // before.
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void getExclusiveSuccess(ExclusiveBean bean) {
        // The bean is stored before the sections are filled, because initAnter calls initVideo,
        // which reads the thumbnail through exclusiveBean.
        smartRefreshLayout.finishRefresh();
        this.exclusiveBean = bean;
        if (null != bean) {
            initAnter(bean.getAnInterviewList());
            initvLog(bean.getVLogList());
            initVariety(bean.getLightVarietyList());
            initCame(bean.getIdList());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the video player through the library's static call, so playback does not
        // continue after the fragment is gone.
        JCVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    public void onClick(View v) {
        // The views are told apart by id. Each interview row passes the file URL of item 0, 1 or 2
        // together with its row number 1, 2 or 3, and these rows are visible only when that item
        // exists.
        if (v.getId() == R.id.tvContinuePlay) {
            jcPlayerStandard.startVideo();
            lnNoNet.setVisibility(View.GONE);
        } else if (v.getId() == R.id.ll_intelligence1) {
            initVideo(exclusiveBean.getAnInterviewList().get(0).getFileUrl(), 1);
        } else if (v.getId() == R.id.ll_intelligence2) {
            initVideo(exclusiveBean.getAnInterviewList().get(1).getFileUrl(), 2);
        } else if (v.getId() == R.id.ll_intelligence3) {
            initVideo(exclusiveBean.getAnInterviewList().get(2).getFileUrl(), 3);
        } else if (v.getId() == R.id.home_intelligence_more) {
            // The type extra names the section to list, in the order the sections are grouped in
            // initView: 1 for interviews, 2 for vlog, 3 for variety, 4 for the last list.
            Intent intent = new Intent(getContext(), MoreListActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (v.getId() == R.id.home_tuji_more) {
            Intent intent = new Intent(getContext(), MoreListActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (v.getId() == R.id.home_variety_more) {
            Intent intent = new Intent(getContext(), MoreListActivity.class);
            intent.putExtra("type", 3);
            startActivity(intent);
        } else if (v.getId() == R.id.home_came_more) {
            Intent intent = new Intent(getContext(), MoreListActivity.class);
            intent.putExtra("type", 4);
            startActivity(intent);
        } else if (v.getId() == R.id.img_variety1) {

        } else if (v.getId() == R.id.img_variety2) {

        } else if (v.getId() == R.id.img_variety3) {

        }
    }

    @Override
    public void ItemClick(int position) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Both requests are made again. The list spinner is stopped in getExclusiveSuccess() or
        // getExclusiveError(), not when the advert request returns.
        exclusivePresenter.getExclusive();
        advertPresenter.getAdvert(7);
    }

    @Override
    public void ItemCameClick(int position) {

    }
}
