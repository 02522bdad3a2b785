/*
 * Builds the home screen's recommendation tab inside one inflated root view: a followed-idol
 * strip, an advert banner, an activity banner, welfare and support carousels, a featured block
 * that plays either a flat video or a VR video, a pair of LzLiveClient live cards, and a paged
 * two-column product grid. onCreateView creates four presenters on getWorkerManager(), binds the
 * views, then starts the recommend, advert and live-flow requests. onResume and onRefresh
 * re-request the followed stars and the first product page. Results come back through the Leader
 * callbacks implemented here, and each one fills or hides its section. loveList, productList,
 * advertList and recommendBean are later read by click handlers using the tapped position, so each
 * must stay in step with what its adapter or banner shows.
 */
package com.galrafen.you.home_module.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.vr.sdk.widgets.video.VrVideoEventListener;
import com.google.vr.sdk.widgets.video.VrVideoView;
import com.kelin.banner.BannerEntry;
import com.kelin.banner.view.BannerView;
import com.zentezo.live.sdk.LzLiveClient;
import com.zentezo.live.sdk.liveflow.FlowInfo;
import com.zentezo.live.sdk.liveflow.LiveCardInfo;
import com.zentezo.live.sdk.liveflow.LiveFlowCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.SmartUtil;
import com.galrafen.you.home_module.R;
import com.galrafen.you.home_module.adapter.HomeProductAdapter;
import com.galrafen.you.home_module.adapter.HomeWelfareAdapter;
import com.galrafen.you.home_module.adapter.HomeWhoAdapter;
import com.galrafen.you.home_module.adapter.IdolAdapter;
import com.galrafen.you.home_module.entity.ImageBannerEntry;
import com.galrafen.you.home_module.exclusive.MyJCVideoPlayerStandard;
import com.galrafen.you.home_module.exclusive.StartExclusiveDetailActivity;
import com.galrafen.you.home_module.util.NumberFormatUtils;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.event.WelfareEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AdvertBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.HomeProductRowBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.RecommendBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StartExclusiveBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportGoldRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.AdvertLeader;
import com.cyrivan.commonlib.mvpElement.leader.FansStarListLeader;
import com.cyrivan.commonlib.mvpElement.leader.HomeProductListLeader;
import com.cyrivan.commonlib.mvpElement.leader.HomeRecommendLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AdvertPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.FansStarListPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.HomeProductListPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.RecommendPresenter;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.transformer.GalleryTransformer;
import com.cyrivan.commonlib.transformer.GalleryTransformer1;
import com.cyrivan.commonlib.util.BannerUtil;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.ToastUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 推荐
 */
public class RecommendFragment extends NetFragment implements FansStarListLeader, IdolAdapter
        .OnItemClick, OnRefreshLoadMoreListener, View.OnClickListener, HomeWelfareAdapter
        .OnItemClick, HomeWhoAdapter.OnItemClick, HomeProductListLeader, HomeProductAdapter.onClick,
        HomeRecommendLeader, AdvertLeader {
    /**
     * Cached after the first inflate. onCreateView hands this same hierarchy back on later calls,
     * so views, listeners and presenters are set up only once per fragment instance.
     */
    private View                 rootView;
    private BannerView           bannerView;
    private BannerView           activeBanner;
    private RecyclerView         rvWelfare;
    private RecyclerView         rvWho;
    private RecyclerView         rvMall;
    private SmartRefreshLayout   hSmartRefreshLayout;
    private HomeWelfareAdapter   homeWelfareAdapter;
    private HomeWhoAdapter       homeWhoAdapter;
    private TextView             tvLoveAll;
    private IdolAdapter          idolAdapter;
    private RecyclerView         rvIdol;
    private FansStarListPresenter mFansStarListPresenter;
    /**
     * Followed stars plus one placeholder StarBean at the end whose photo is the marker string
     * "photo". ItemClick checks that marker to tell the add-idol tile from a real star.
     */
    private List<StarBean>       loveList                    = new ArrayList<>();
    /**
     * Uuids of the followed stars. The list is rebuilt on each successful fetch and saved to
     * shared preferences under "focusList" when it is not empty.
     */
    private List<String>         mMyFollowStarsIds           = new ArrayList<>();
    private LinearLayoutManager  mLayoutManager;
    private LinearLayout         llActive;
    private LinearLayout         llWelfare;
    private LinearLayout         llSupport;
    private LinearLayout         llProduct;
    private HomeProductListPresenter productListPresent;
    /**
     * Backs the product adapter. A refresh replaces its contents, load-more appends to it, and
     * onProductClick indexes it by adapter position.
     */
    private List<HomeProductRowBean> productList   = new ArrayList<>();
    private HomeProductAdapter       productAdapter;
    private RecommendPresenter       recommendPresenter;
    // vr
    private LinearLayout startExclusiveLayout;
    private ImageView startVrVideoPlay;
    /**
     * Whether the VR video was started by the play button. It also decides which icon (play or
     * pause) the button shows after the next tap.
     */
    private boolean isStartVrPlaying;
    private RelativeLayout startVideoLayout;
    private MyJCVideoPlayerStandard startVideo;
    private RelativeLayout startVrLayout;
    private VrVideoView startVrVideo;
    private ImageView vrImage;
    
    private View startExclusivebg;
    private LinearLayout startExclusiveItemLayout;
    private ImageView startExclusive0;
    private LinearLayout startExclusive1;
    private TextView startExclusiveTitle1;
    private ImageView startExclusiveImage1;
    private LinearLayout startExclusive2;
    private TextView startExclusiveTitle2;
    private ImageView startExclusiveImage2;
    
    private LinearLayout startExclusive3;
    private TextView startExclusiveTitle3;
    private ImageView startExclusiveImage3;
    
    private AdvertPresenter advertPresenter;
    /**
     * Last recommend response. The welfare and support item clicks index its lists by position.
     */
    private RecommendBean   recommendBean;
    /**
     * Only the live section's "more" button uses this reference.
     */
    private HomeFragment homeFragment;

    public RecommendFragment() {
    }

    /**
     * The live "more" button calls switchLizhi on this reference, so it needs to be set before
     * that button can be tapped.
     */
    public void setHomeFragment(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the view is requested again, the existing hierarchy is returned as it is.
        // Presenters, listeners and the first data requests are skipped.
        if(rootView != null){
            return rootView;
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_recommend, container, false);
        // The presenters are created before initView and initData, because initData calls
        // recommendPresenter and advertPresenter right away.
        mFansStarListPresenter = new FansStarListPresenter(getWorkerManager(), this);
        productListPresent = new HomeProductListPresenter(getWorkerManager(), this);
        recommendPresenter = new RecommendPresenter(getWorkerManager(), this);
        advertPresenter = new AdvertPresenter(getWorkerManager(), this);
        // Order matters here: initView fills the view fields that initData and every later
        // callback use.
        initView();
        initData();
        getLizhiData();
        return rootView;
    }

    /**
     * Looks up every view once and attaches click listeners. It also configures the VR player and
     * its play button, whose state is tracked by isStartVrPlaying and isVrLoadSuccess.
     */
    private void initView() {
        bannerView = rootView.findViewById(R.id.recommend_banner);
        activeBanner = rootView.findViewById(R.id.active_banner);
        rvWelfare = rootView.findViewById(R.id.home_welfare_rv);
        rvWho = rootView.findViewById(R.id.home_who_rv);
        rvMall = rootView.findViewById(R.id.home_mall_rv);
        hSmartRefreshLayout = rootView.findViewById(R.id.home_smartRefreshLayout);
        tvLoveAll = rootView.findViewById(R.id.home_idol_all);
        rvIdol = rootView.findViewById(R.id.idol_hor_recycle);
        TextView home_active_more = rootView.findViewById(R.id.home_active_more);
        TextView home_welfare_more = rootView.findViewById(R.id.home_welfare_more);
        TextView home_who_more = rootView.findViewById(R.id.home_who_more);
        TextView home_mall_more = rootView.findViewById(R.id.home_mall_more);
        llActive = rootView.findViewById(R.id.ll_active);
        llWelfare = rootView.findViewById(R.id.ll_welfare);
        llSupport = rootView.findViewById(R.id.ll_support);
        llProduct = rootView.findViewById(R.id.ll_product);
        // This fragment is both the refresh and the load-more listener: pulling down calls
        // onRefresh and pulling up calls onLoadMore.
        hSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
                false);
        rvIdol.setLayoutManager(mLayoutManager);
        // Nested scrolling is turned off so this horizontal list does not take part in nested
        // scrolling with the enclosing refresh layout. The same is done for the other lists in
        // initData.
        rvIdol.setNestedScrollingEnabled(false);
        // The five "all" and "more" labels share one onClick, which branches on the view id.
        tvLoveAll.setOnClickListener(this);
        home_active_more.setOnClickListener(this);
        home_welfare_more.setOnClickListener(this);
        home_who_more.setOnClickListener(this);
        home_mall_more.setOnClickListener(this);
        // vr
        startExclusiveLayout = rootView.findViewById(R.id.start_exclusive_layout);
        startVrVideoPlay = rootView.findViewById(R.id.vr_play);
        startVideoLayout = rootView.findViewById(R.id.start_video_layout);
        startVideo = rootView.findViewById(R.id.start_video);
        startVrLayout = rootView.findViewById(R.id.start_vr_layout);
        vrImage = rootView.findViewById(R.id.vr_image);
        startVrVideo = rootView.findViewById(R.id.start_vr_video);

        // 明星专属
        startExclusivebg = rootView.findViewById(R.id.start_exclusive_bg);
        startExclusiveItemLayout = rootView.findViewById(R.id.start_exclusive_itme_layout);

        startExclusive0 = rootView.findViewById(R.id.start_exclusive_0);
        startExclusive1 = rootView.findViewById(R.id.start_exclusive_1);
        startExclusive2 = rootView.findViewById(R.id.start_exclusive_2);
        startExclusive3 = rootView.findViewById(R.id.start_exclusive_3);

        startExclusiveImage1 = rootView.findViewById(R.id.start_exclusive_image_1);
        startExclusiveImage2 = rootView.findViewById(R.id.start_exclusive_image_2);
        startExclusiveImage3 = rootView.findViewById(R.id.start_exclusive_image_3);

        startExclusiveTitle1 = rootView.findViewById(R.id.start_exclusive_title_1);
        startExclusiveTitle2 = rootView.findViewById(R.id.start_exclusive_title_2);
        startExclusiveTitle3 = rootView.findViewById(R.id.start_exclusive_title_3);
        
        // 初始化option
        startVrVideo.setInfoButtonEnabled(false);
        startVrVideo.setTransitionViewEnabled(false);
        startVrVideo.setFullscreenButtonEnabled(false);
        startVrVideo.setStereoModeButtonEnabled(false);
        startVrVideoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button works only after onLoadSuccess has set isVrLoadSuccess. Until then
                // the tap just shows a toast.
                if (isVrLoadSuccess) {
                    // The cover image is hidden on the first tap after a load. It appears again
                    // only when getRecommendSucceed binds a new VR item.
                    if (vrImage.getVisibility() == View.VISIBLE) {
                        vrImage.setVisibility(View.GONE);
                    }
                    // Toggles play and pause, swapping the icon so it shows the action the next
                    // tap will take.
                    if (isStartVrPlaying) {
                        startVrVideo.pauseVideo();
                        startVrVideoPlay.setImageResource(R.drawable.jc_click_play_selector);
                        isStartVrPlaying = false;
                    } else {
                        startVrVideo.playVideo();
                        startVrVideoPlay.setImageResource(R.drawable.jc_click_pause_selector);
                        isStartVrPlaying = true;
                    }
                } else {
                    ToastUtil.ToastDialog(getActivity(), "视频暂未加载完成");
                }
            }
        });
        startVrVideo.setEventListener(new VrVideoEventListener() {
            @Override
            public void onNewFrame() {

            }

            @Override
            public void onCompletion() {
                // Rewinds the video to the start when it reaches the end.
                startVrVideo.seekTo(0);
            }

            @Override
            public void onLoadSuccess() {
                // A freshly loaded video is paused at once so that playback waits for a tap. The
                // flag is reset so the next tap plays.
                isVrLoadSuccess = true;
                isStartVrPlaying = false;
                startVrVideo.pauseVideo();
            }

            @Override
            public void onLoadError(String errorMessage) {
                super.onLoadError(errorMessage);
            }

            @Override
            public void onDisplayModeChanged(int newDisplayMode) {
                super.onDisplayModeChanged(newDisplayMode);
            }

            @Override
            public void onClick() {
                // Tapping the video surface shows or hides the play button over it.
                startVrVideoPlay.setVisibility(startVrVideoPlay.getVisibility() == View.VISIBLE ?
                        View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Set to false whenever getRecommendSucceed loads a new VR url and set to true in
     * onLoadSuccess. It gates the play button.
     */
    private boolean isVrLoadSuccess = false;
    
    /**
     * Shows the loading state and starts the recommend and advert requests, then configures both
     * banners and the three secondary lists. The loading state is dismissed in getRecommendSucceed
     * or refreshSuccessPagingList.
     */
    private void initData() {
        showLoading(true);
        recommendPresenter.getRecommend();
        advertPresenter.getAdvert(10);
        // On API 21 and up, both banners use the overload that takes a page transformer. Older
        // devices get the spacing-only overload. getAdvertSucceed is annotated to match.
        if(Build.VERSION.SDK_INT>=21){
            //裁剪
            bannerView.setShowLeftAndRightPage(30,true, new GalleryTransformer());
            activeBanner.setShowLeftAndRightPage(80,true, new GalleryTransformer1());
        }else{
            //设置页面间距和边框宽度
            bannerView.setShowLeftAndRightPage(20);
            activeBanner.setShowLeftAndRightPage(20);
        }
        rvWelfare.setLayoutManager((new LinearLayoutManager(getContext(), LinearLayoutManager
                .HORIZONTAL, false)));
        rvWho.setLayoutManager((new LinearLayoutManager(getContext(), LinearLayoutManager
                .HORIZONTAL, false)));
        // The product grid uses two columns.
        rvMall.setLayoutManager((new GridLayoutManager(getContext(), 2)));
        rvMall.setNestedScrollingEnabled(false);
        rvWho.setNestedScrollingEnabled(false);
        rvWelfare.setNestedScrollingEnabled(false);
        bannerView.setOnPageClickListener(new BannerView.OnPageClickListener() {
            @Override
            public void onPageClick(BannerEntry bannerEntry, int position) {
                // The page position indexes advertList. getAdvertSucceed builds the banner entries
                // in the same order as advertList, so page i opens advertList.get(i).
                BannerUtil.openBannerTarget(context, advertList.get(position));
            }
        });
        activeBanner.setOnPageClickListener(new BannerView.OnPageClickListener() {
            @Override
            public void onPageClick(BannerEntry bannerEntry, int position) {
                // Activity banner entries come from starDeedsList. The tapped entry's uuid is
                // passed as the activityId string.
                ARouter.getInstance().build("/article/project_detail").withString("activityId",
                        String.valueOf(bannerEntry.getUuid()
                        )).navigation();
            }
        });
    }
    
    /**
     * Asks LzLiveClient once for a live flow. The live section is filled only from inside this
     * callback, and only when at least two cards come back.
     */
    private void getLizhiData() {
        LzLiveClient.getDefault().requestLiveFlow("-1", "1048@type",1, 
                new LiveFlowCallback() {

                    @Override
                    public void onLiveFlow(FlowInfo flowInfo, int i, String s) {
                        // Exactly two tiles are filled, so a null list or fewer than two cards
                        // returns before the section is made visible. Cards after the second are
                        // ignored.
                        if (flowInfo.liveCards == null || flowInfo.liveCards.size() < 2) {
                            return;
                        }
                        rootView.findViewById(R.id.lizhi_layout).setVisibility(View.VISIBLE);
                        ImageView lizhi_image_1 = rootView.findViewById(R.id.lizhi_image_1);
                        TextView lizhi_title_1 = rootView.findViewById(R.id.lizhi_title_1);
                        TextView lizhi_title_sub_1 = rootView.findViewById(R.id.lizhi_title_sub_1);
                        TextView lizhi_listeners_1 = rootView.findViewById(R.id.lizhi_listeners_1);
                        TextView lizhi_tag_1 = rootView.findViewById(R.id.lizhi_tag_1);

                        ImageView lizhi_image_2 = rootView.findViewById(R.id.lizhi_image_2);
                        TextView lizhi_title_2 = rootView.findViewById(R.id.lizhi_title_2);
                        TextView lizhi_title_sub_2 = rootView.findViewById(R.id.lizhi_title_sub_2);
                        TextView lizhi_listeners_2 = rootView.findViewById(R.id.lizhi_listeners_2);
                        TextView lizhi_tag_2 = rootView.findViewById(R.id.lizhi_tag_2);
                        
                        LiveCardInfo info1 = flowInfo.liveCards.get(0);
                        LiveCardInfo info2 = flowInfo.liveCards.get(1);
                        // Loads the card image with the same rounded-corner Glide options that the
                        // featured tiles use.
                        Glide.with(getActivity())
                                .load(info1.image)
                                .apply(GlideOptions.displayImageRound(SmartUtil.dp2px(4), SmartUtil.dp2px(4), 0, 0))
                                .into(lizhi_image_1);
                        lizhi_title_1.setText(info1.title);
                        lizhi_title_sub_1.setText(info1.subtitle);
                        lizhi_tag_1.setText(info1.tag);
                        // The tag view is hidden when the tag is null or empty, so a tile without
                        // a tag shows no empty badge.
                        lizhi_tag_1.setVisibility(TextUtils.isEmpty(info1.tag) ? View.GONE : View.VISIBLE);
                        // The listener count is shown through NumberFormatUtils.toNumber and not
                        // as a raw number.
                        lizhi_listeners_1.setText(NumberFormatUtils.toNumber(info1.listeners));
                        rootView.findViewById(R.id.lizhi_item_1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // When a non-empty user id is stored, it logs into the live client
                                // with that id before entering the room. Without one, the room is
                                // entered with no login call.
                                if (UserSp.getUserId() != null && UserSp.getUserId().length() > 0) {
                                    LzLiveClient.getDefault().login(UserSp.getUserId(), null);
                                }
                                // info1 is captured by the listener, so the tile keeps opening
                                // this card's room until the next callback replaces the listener.
                                LzLiveClient.getDefault().enterRoom("-1", getActivity(), 
                                        info1.liveId);
                            }
                        });

                        Glide.with(getActivity())
                                .load(info2.image)
                                .apply(GlideOptions.displayImageRound(SmartUtil.dp2px(4), SmartUtil.dp2px(4), 0, 0))
                                .into(lizhi_image_2);
                        lizhi_title_2.setText(info2.title);
                        lizhi_title_sub_2.setText(info2.subtitle);
                        lizhi_tag_2.setText(info2.tag);
                        // Same tag rule as the first tile.
                        lizhi_tag_2.setVisibility(TextUtils.isEmpty(info2.tag) ? View.GONE : View.VISIBLE);
                        lizhi_listeners_2.setText(NumberFormatUtils.toNumber(info2.listeners));
                        rootView.findViewById(R.id.lizhi_item_2).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same login-then-enter sequence as the first tile, using the
                                // second card's liveId.
                                if (UserSp.getUserId() != null && UserSp.getUserId().length() > 0) {
                                    LzLiveClient.getDefault().login(UserSp.getUserId(), null);
                                }
                                LzLiveClient.getDefault().enterRoom("-1", getActivity(), 
                                        info2.liveId);
                            }
                        });

                        rootView.findViewById(R.id.lizhi_more).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the "more" action up to the parent home fragment through
                                // switchLizhi.
                                homeFragment.switchLizhi();
                            }
                        });
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // With a non-empty token it fetches the followed stars. Without one it shows only the
        // placeholder tile.
        if (!TextUtils.isEmpty(UserSp.getToken())) {
            mFansStarListPresenter.getMyFollowStarList(1, 10); // 获取关注明星的接口
        } else {
            setLoveList();
        }
        // The product grid reloads from the first page on every resume, so returning to this tab
        // refreshes it.
        productListPresent.refresh();
        // VR rendering is resumed here and paused in onPause, following the fragment lifecycle.
        startVrVideo.resumeRendering();
    }

    @Override
    public void onPause() {
        super.onPause();
        startVrVideo.pauseRendering();
    }

    @Override
    public void onDestroy() {
        // Releases every JC video player and shuts down the VR view before the superclass
        // teardown.
        JCVideoPlayerStandard.releaseAllVideos();
        startVrVideo.shutdown();
        super.onDestroy();
    }

    /**
     * 添加偶像的图标
     */
    public void setLoveList() {
        // Rebuilds the strip with just the placeholder tile and hides the "all" link. It is used
        // when there is no token or when the fetch fails.
        loveList.clear();
        StarBean starBean = new StarBean();
        starBean.photo = "photo";
        starBean.name = getString(R.string.focus_on_idol);
        loveList.add(starBean);
        idolAdapter = new IdolAdapter(loveList);
        idolAdapter.setOnItemClick(this);
        rvIdol.setAdapter(idolAdapter);
        tvLoveAll.setVisibility(View.GONE);
    }

    @Override
    public void getMyFollowStarListSucceed(List<StarBean> list) {
        // The "all" link is shown only when at least one star is followed.
        if (list.size() > 0) {
            tvLoveAll.setVisibility(View.VISIBLE);
        } else {
            tvLoveAll.setVisibility(View.GONE);
        }
        // Ends a pull-to-refresh started by onRefresh.
        hSmartRefreshLayout.finishRefresh();
        mMyFollowStarsIds.clear();
        for (int i = 0; i < list.size(); i++) {
            StarBean dataBean = list.get(i);
            mMyFollowStarsIds.add(dataBean.uuid);
        }
        // The "null" key stores 2 when followed ids exist (and focusList is overwritten) and 1
        // otherwise. On an empty result, the previously saved focusList is left as it was.
        if (mMyFollowStarsIds != null && mMyFollowStarsIds.size() > 0) {
            SharedPreferencesUtil.putListData("focusList", mMyFollowStarsIds);
            SharedPreferencesUtil.putData("null", 2);
        } else {
            SharedPreferencesUtil.putData("null", 1);
        }

        // The placeholder goes after the real stars. For example, three followed stars give four
        // tiles, and position 3 is the add-idol tile.
        loveList.clear();
        loveList.addAll(list);
        StarBean starBean = new StarBean();
        starBean.photo = "photo";
        starBean.name = getString(R.string.focus_on_idol);
        loveList.add(starBean);
        // A new adapter is bound on each result instead of notifying the old one.
        idolAdapter = new IdolAdapter(loveList);
        idolAdapter.setOnItemClick(this);
        rvIdol.setAdapter(idolAdapter);
    }

    @Override
    public void getMyFollowStarListError() {
        // On failure the strip falls back to the placeholder only, and the "all" link is hidden.
        setLoveList();
    }

    @Override
    public void ItemClick(View view, int pos, Object item) {
        // The "photo" marker set in setLoveList identifies the add-idol tile. Any other tile opens
        // that star's page by uuid.
        if (loveList.get(pos).photo.equals("photo")) {
            // Navigation to the find page happens only when checkIsLoginAndLogin(1) returns true.
            if (!RouteSkip.checkIsLoginAndLogin(1)) {
                return;
            }
            ARouter.getInstance().build("/star/find_love").navigation();
        } else {
            ARouter.getInstance().build("/star/personal")
                    .withString("uuid", loveList.get(pos).uuid).navigation();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the next product page. The result arrives in loadMoreSuccessPagingList.
        productListPresent.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-to-refresh re-requests all four sources. The indicator is finished in
        // getMyFollowStarListSucceed and in refreshSuccessPagingList.
        if (!TextUtils.isEmpty(UserSp.getToken())) {
            mFansStarListPresenter.getMyFollowStarList(1, 10);
        } else {
            setLoveList();
        }
        productListPresent.refresh();
        recommendPresenter.getRecommend();
        advertPresenter.getAdvert(10);
    }

    @Override
    public void onClick(View v) {
        // The "all" link needs a login check. The "active" link switches the parent's pager to
        // item 1. The other three post a WelfareEvent with a different argument pair for
        // subscribers elsewhere.
        if (v.getId() == R.id.home_idol_all) {
            if (RouteSkip.checkIsLoginAndLogin(1)) {
                ARouter.getInstance().build("/star/all_love").navigation();
            }
        } else if (v.getId() == R.id.home_active_more) {
            ((HomeFragment) getParentFragment()).viewPager.setCurrentItem(1);
        } else if (v.getId() == R.id.home_welfare_more) {
            EventBus.getDefault().post(new WelfareEvent(1, 1));
        } else if (v.getId() == R.id.home_who_more) {
            EventBus.getDefault().post(new WelfareEvent(1, 2));
        } else if (v.getId() == R.id.home_mall_more) {
            EventBus.getDefault().post(new WelfareEvent(2, 1));
        }
    }

    @Override
    public void ItemClick(int pos) {
        // Welfare adapter callback. pos indexes recommendBean.activityWelfareList, the same list
        // that was given to HomeWelfareAdapter.
        ARouter.getInstance().build("/mine3/campaigns_details").withString("activityId",
                recommendBean.activityWelfareList.get(pos).uuid).withString("activityType",
                "welfare").navigation();
    }

    @Override
    public void ItemWhoClick(int pos) {
        // Support adapter callback. pos indexes recommendBean.supportActivityList, the list bound
        // to HomeWhoAdapter.
        ARouter.getInstance().build("/activity/offline_support").withString("activityId",
                recommendBean.supportActivityList.get(pos).uuid).navigation();
    }

    @Override
    public void refreshSuccessPagingList(List<HomeProductRowBean> data, boolean noMoreData, boolean
            isEmpty) {
        // Dismisses the loading state shown in initData.
        dismissLoading();
        // Once noMoreData is true, load-more is turned off until a later refresh reports more data.
        if (noMoreData) {
            hSmartRefreshLayout.setNoMoreData(true);
        } else {
            hSmartRefreshLayout.setNoMoreData(false);
        }
        // With data, it replaces productList and binds a new adapter. With null or empty data, it
        // hides the product section. Both branches end the refresh animation.
        if(data != null && data.size() > 0){
            llProduct.setVisibility(View.VISIBLE);
            hSmartRefreshLayout.finishRefresh();
            productList.clear();
            productList.addAll(data);
            // The adapter is built on productList itself, which is what lets
            // loadMoreSuccessPagingList append to the list and notify only the inserted range.
            productAdapter = new HomeProductAdapter(context, productList);
            productAdapter.setOnClick(this);
            rvMall.setAdapter(productAdapter);
        }else {
            llProduct.setVisibility(View.GONE);
            hSmartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void loadMoreSuccessPagingList(List<HomeProductRowBean> data, boolean noMoreData, boolean
            isEmpty) {
        // On the last page it finishes with the no-more-data state, which blocks further pulls
        // until a refresh clears it.
        if (noMoreData) {
            hSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            hSmartRefreshLayout.finishLoadMore();
        }
        if(data != null && data.size() > 0) {
            // The insert start is recorded before appending. For example, 20 shown items plus 10
            // new ones notify an insert at position 20 with a count of 10.
            int oldPosition = productList.size();
            productList.addAll(data);
            productAdapter.notifyItemRangeInserted(oldPosition,data.size());
        }
    }

    /**
     * Nothing is done on a failed refresh. The current grid stays on screen.
     */
    @Override
    public void refreshErrorPagingList() {

    }

    /**
     * Nothing is done on a failed page load.
     */
    @Override
    public void loadMoreErrorPagingList() {

    }

    @Override
    public void onProductClick(int pos) {
        // Opens the product detail with the uuid of the tapped product in productList.
        ARouter.getInstance().build("/mall_module/product_detail").withString("uuid",productList
                .get(pos).uuid).navigation();
    }
    
    /**
     * Advert beans in banner order, read by the banner page click to open each advert's target.
     */
    private List<AdvertBean> advertList = new ArrayList<>();
    
    private void initInfo(final List<SupportGoldRowsBean> supportGoldRowsBeanList) {
    }

    @Override
    public void getRecommendSucceed(RecommendBean bean) {
        // Each section is shown only when its list is non-null and non-empty, and hidden
        // otherwise. A refresh can therefore hide sections that earlier results showed.
        dismissLoading();
        // Kept for the welfare and support item clicks, which index its lists.
        recommendBean = bean;
        if (null != bean.activityWelfareList && bean.activityWelfareList.size() > 0) {
            llWelfare.setVisibility(View.VISIBLE);
            homeWelfareAdapter = new HomeWelfareAdapter(bean.activityWelfareList);
            homeWelfareAdapter.setOnItemClick(this);
            rvWelfare.setAdapter(homeWelfareAdapter);
        } else {
            llWelfare.setVisibility(View.GONE);
        }
        if (null != bean.starDeedsList && bean.starDeedsList.size() > 0) {
            llActive.setVisibility(View.VISIBLE);
            activeBanner.setEntries(bean.starDeedsList);
            activeBanner.selectCenterPage(2);
        } else {
            llActive.setVisibility(View.GONE);
        }
        if (null != bean.supportActivityList && bean.supportActivityList.size() > 0) {
            llSupport.setVisibility(View.VISIBLE);
            homeWhoAdapter = new HomeWhoAdapter(bean.supportActivityList);
            homeWhoAdapter.setOnItemClick(this);
            rvWho.setAdapter(homeWhoAdapter);
        } else {
            llSupport.setVisibility(View.GONE);
        }
        // The first item drives the large video area. Items 1 to 3 fill the three smaller tiles,
        // and any items beyond the fourth are ignored.
        if (null != bean.classificationList && bean.classificationList.size() > 0) {
            startExclusiveLayout.setVisibility(View.VISIBLE);
            final StartExclusiveBean startExclusiveBean = bean.classificationList.get(0);
            // A videoType of 2 takes the VR path. Any other value uses the JC flat video player.
            if (startExclusiveBean.videoType == 2) {
                // Loading a new VR url blocks the play button again and brings the cover image
                // back until onLoadSuccess fires.
                isVrLoadSuccess = false;
                vrImage.setVisibility(View.VISIBLE);
                
                // If the previous VR video was playing, the icon and flag go back to the play
                // state so the next tap matches.
                if (isStartVrPlaying) {
                    startVrVideoPlay.setImageResource(R.drawable.jc_click_play_selector);
                    isStartVrPlaying = false;
                }
                startVrLayout.setVisibility(View.VISIBLE);
                startVideoLayout.setVisibility(View.GONE);
                Glide.with(this).load(startExclusiveBean.picUrl)
                        .apply(GlideOptions.optionsFor173())
                        .into(vrImage);
                VrVideoView.Options options = new VrVideoView.Options();
                // loadVideo declares IOException. If it is thrown, it is printed and
                // isVrLoadSuccess stays false, so the play button keeps showing the toast.
                try {
                    Uri videoUrl = Uri.parse(startExclusiveBean.fileUrl);
                    startVrVideo.loadVideo(videoUrl, options);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                startVrLayout.setVisibility(View.GONE);
                startVideoLayout.setVisibility(View.VISIBLE);
                // Hands the flat player the video url with an empty title. The cover image is
                // loaded into the player's thumbnail view.
                startVideo.setUp(startExclusiveBean.fileUrl, 0, "");
                Glide.with(this).load(startExclusiveBean.picUrl)
                        .apply(GlideOptions.optionsFor173())
                        .into(startVideo.thumbImageView);
            }

            // The background and tile row appear only with two or more items. Tiles are hidden
            // first, then switched to visible for each item the response carries.
            startExclusivebg.setVisibility(View.GONE);
            startExclusiveItemLayout.setVisibility(View.GONE);
            startExclusive1.setVisibility(View.GONE);
            startExclusive2.setVisibility(View.GONE);
            startExclusive3.setVisibility(View.GONE);
            // For example, a list of three items shows tiles 1 and 2, while tile 3 stays hidden
            // from the reset above.
            if (bean.classificationList.size() > 1) {
                startExclusivebg.setVisibility(View.VISIBLE);
                startExclusiveItemLayout.setVisibility(View.VISIBLE);
                startExclusive1.setVisibility(View.VISIBLE);
                final StartExclusiveBean startExclusiveBean1 = bean.classificationList.get(1);
                startExclusiveTitle1.setText(startExclusiveBean1.title);
                Glide.with(this)
                        .load(startExclusiveBean1.picUrl)
                        .apply(GlideOptions.displayImageRound(SmartUtil.dp2px(4),
                                SmartUtil.dp2px(4), 0, 0))
                        .into(startExclusiveImage1);
                // Each tile's listener captures its own final bean, so taps open that item's
                // detail by uuid.
                startExclusive1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, StartExclusiveDetailActivity.class);
                        intent.putExtra("uuid", startExclusiveBean1.uuid);
                        startActivity(intent);
                    }
                });
            }
            if (bean.classificationList.size() > 2) {
                startExclusive2.setVisibility(View.VISIBLE);
                final StartExclusiveBean startExclusiveBean2 = bean.classificationList.get(2);
                startExclusiveTitle2.setText(startExclusiveBean2.title);
                Glide.with(this)
                        .load(startExclusiveBean2.picUrl)
                        .apply(GlideOptions.displayImageRound(SmartUtil.dp2px(4),
                                SmartUtil.dp2px(4), 0, 0))
                        .into(startExclusiveImage2);
                startExclusive2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, StartExclusiveDetailActivity.class);
                        intent.putExtra("uuid", startExclusiveBean2.uuid);
                        startActivity(intent);
                    }
                });
            }
            if (bean.classificationList.size() > 3) {
                startExclusive3.setVisibility(View.VISIBLE);
                final StartExclusiveBean startExclusiveBean3 = bean.classificationList.get(3);
                startExclusiveTitle3.setText(startExclusiveBean3.title);
                Glide.with(this)
                        .load(startExclusiveBean3.picUrl)
                        .apply(GlideOptions.displayImageRound(SmartUtil.dp2px(4),
                                SmartUtil.dp2px(4), 0, 0))
                        .into(startExclusiveImage3);
                startExclusive3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, StartExclusiveDetailActivity.class);
                        intent.putExtra("uuid", startExclusiveBean3.uuid);
                        startActivity(intent);
                    }
                });
            }
            // The large area opens the detail screen for the first item, whichever video type it
            // uses.
            startExclusive0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, StartExclusiveDetailActivity.class);
                    intent.putExtra("uuid", startExclusiveBean.uuid);
                    startActivity(intent);
                }
            });
        } else {
            // With no items, the whole featured block is hidden.
            startExclusiveLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing is done on failure. The sections keep their previous state, and the loading state
     * from initData is not dismissed here.
     */
    @Override
    public void getRecommendError() {

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void getAdvertSucceed(List<AdvertBean> advertBeen) {
        // advertList is cleared first, so stale adverts can't be opened by index. A null or empty
        // response leaves both advertList and the banner entries empty.
        advertList.clear();
        List<ImageBannerEntry> entries = new ArrayList<>();
        if (advertBeen != null && advertBeen.size() > 0) {
            advertList.addAll(advertBeen);
            for (int i = 0; i < advertBeen.size(); i++) {
                // Each banner entry pairs the advert's contentId with its picUrl, in the same
                // order as advertList.
                entries.add(new ImageBannerEntry(advertBeen.get(i).contentId,advertBeen.get(i)
                        .picUrl));
            }
        }
        // The banner is shown only when it has entries, and hidden otherwise.
        if (entries.size() > 0) {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setEntries(entries);
            bannerView.selectCenterPage(2);
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getAdvertError() {

    }
}
