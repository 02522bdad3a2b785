/*
 * Shows the mall landing screen: a pull-to-refresh page with an advert banner, a cart count badge,
 * a coupon image and a tab strip whose pages are MallHomeFragment instances, one per special
 * returned by the server. Four presenters are created together with the view. Each one sends a
 * request whose answer comes back through one of the Leader callbacks implemented here, and that
 * callback updates the matching views. onResume fires all four requests, while a pull-down refresh
 * fires only the cart, special and advert ones. Clicks on the entry views open search, cart,
 * coupons or CustomActivity with a "module" extra.
 */
package com.example.mall_module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.example.mall_module.CartActivity;
import com.example.mall_module.CouponsActivity;
import com.example.mall_module.CustomActivity;
import com.example.mall_module.R;
import com.example.mall_module.SearchProductActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;
import com.ms.banner.listener.OnBannerClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrivan.commonlib.adapter.MyPagerAdapter;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AdvertBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CartCountBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CouponPicBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ShopSpecialBean;
import com.cyrivan.commonlib.mvpElement.leader.AdvertLeader;
import com.cyrivan.commonlib.mvpElement.leader.CartCountLeader;
import com.cyrivan.commonlib.mvpElement.leader.CouponPicLeader;
import com.cyrivan.commonlib.mvpElement.leader.ShopSpecialLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AdvertPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.CartCountPresent;
import com.cyrivan.commonlib.mvpElement.presenter.CouponPicPresent;
import com.cyrivan.commonlib.mvpElement.presenter.ShopSpecialPresenter;
import com.cyrivan.commonlib.util.BannerUtil;
import com.cyrivan.commonlib.util.CustomViewHolder;
import com.cyrivan.commonlib.util.GlideOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers this fragment under the ARouter path so other modules can look it up by path instead
 * of by class.
 */
@Route(path = "/mall_module/mall_fragment")
public class MallFragment extends NetFragment implements View.OnClickListener, OnBannerClickListener, AdvertLeader, ShopSpecialLeader,CartCountLeader, OnRefreshListener, CouponPicLeader {



    /**
     * Kept across view recreation so onCreateView can hand back the same inflated tree.
     */
    private View rootView;
    private Banner mBanner;
    /**
     * Filled from the same advert list as advertBeans and in the same order, so banner page i
     * shows the picture of advertBeans entry i.
     */
    private ArrayList<String> picList = new ArrayList<>();
    private List<AdvertBean> advertBeans = new ArrayList<>();

    private AdvertPresenter advertPresenter;
    private ShopSpecialPresenter shopSpecialPresenter;
    private CartCountPresent cartCountPresent;
    private CouponPicPresent couponPicPresent;
    private TabLayout holderTabLayout;
    private ViewPager viewPager;

    private TextView tvCartNum;
    private SmartRefreshLayout smartRefreshLayout;
    private LinearLayout clTitle;
    private ImageView imgPic;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a second pass the earlier view and presenters are returned as they are, and
        // initView/initData are not run again, so the listeners set on the first pass stay
        // attached.
        if (rootView != null) {
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.fragment_mall, container, false);
            // Each presenter shares the worker manager from NetFragment and reports back to this
            // fragment through its Leader interface.
            advertPresenter = new AdvertPresenter(getWorkerManager(), this);
            shopSpecialPresenter = new ShopSpecialPresenter(getWorkerManager(), this);
            cartCountPresent = new CartCountPresent(getWorkerManager(), this);
            couponPicPresent = new CouponPicPresent(getWorkerManager(), this);
        }

        initView();
        initData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreateView, so the badge, tabs,
        // banner and coupon image are fetched again each time the fragment comes back to the
        // foreground. The argument 9 is also passed unchanged in onRefresh.
        cartCountPresent.getCartCount();
        shopSpecialPresenter.getSpecialList();
        advertPresenter.getAdvert(9);
        couponPicPresent.getCouponPic();

    }

    private void initView() {
        smartRefreshLayout = rootView.findViewById(R.id.mall_smart);
        tvCartNum = rootView.findViewById(R.id.card_red);
        clTitle = rootView.findViewById(R.id.clTitle);
        mBanner = rootView.findViewById(R.id.mall_banner);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);

        holderTabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);

        imgPic = rootView.findViewById(R.id.mall_img_coupons);

        rootView.findViewById(R.id.mall_positioning).setOnClickListener(this);
        rootView.findViewById(R.id.rl_cart).setOnClickListener(this);
        rootView.findViewById(R.id.tv_search_mall).setOnClickListener(this);
        rootView.findViewById(R.id.mall_hhtj).setOnClickListener(this);
        rootView.findViewById(R.id.mall_xdlm).setOnClickListener(this);
        rootView.findViewById(R.id.mall_mxzb).setOnClickListener(this);
        rootView.findViewById(R.id.mall_xydz).setOnClickListener(this);
        rootView.findViewById(R.id.mall_0).setOnClickListener(this);
        imgPic.setOnClickListener(this);

    }

    public void initData() {
        smartRefreshLayout.setOnRefreshListener(this);
        // Only pull-down is enabled here; paging happens inside each MallHomeFragment page.
        smartRefreshLayout.setEnableLoadMore(false);

        ImmersionBar.with(requireActivity());
        // Adds the status bar height as a top margin on clTitle so the title row is not drawn
        // under the status bar.
        ImmersionBar.setTitleBarMarginTop(requireActivity(), clTitle);

    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. The five entry views each open CustomActivity with a different
        // "module" string ("4", "2", "3", "1", "5"), and the positioning view has no action.
        if (view.getId() == R.id.tv_search_mall) {
            startActivity((new Intent(context, SearchProductActivity.class)));
        } else if (view.getId() == R.id.rl_cart) {
            startActivity(new Intent(context, CartActivity.class));
        } else if (view.getId() == R.id.mall_hhtj) {
            Intent intent = new Intent(context, CustomActivity.class);
            intent.putExtra("module", "4");
            startActivity(intent);
        } else if (view.getId() == R.id.mall_xdlm) {
            Intent intent = new Intent(context, CustomActivity.class);
            intent.putExtra("module", "2");
            startActivity(intent);

        } else if (view.getId() == R.id.mall_mxzb) {
            Intent intent = new Intent(context, CustomActivity.class);
            intent.putExtra("module", "3");
            startActivity(intent);

        } else if (view.getId() == R.id.mall_xydz) {
            Intent intent = new Intent(context, CustomActivity.class);
            intent.putExtra("module", "1");
            startActivity(intent);
        } else if (view.getId() == R.id.mall_0) {
            Intent intent = new Intent(context, CustomActivity.class);
            intent.putExtra("module", "5");
            startActivity(intent);

        } else if (view.getId() == R.id.mall_positioning) {
        } else if (view.getId() == R.id.mall_img_coupons) {
            startActivity(new Intent(context, CouponsActivity.class));
        }
    }

    @Override
    public void onBannerClick(int position) {
        // The position is the banner's page index, which matches advertBeans because picList is
        // built from that same list.
        AdvertBean bean = advertBeans.get(position);

        BannerUtil.openBannerTarget(context, bean);

    }

    @Override
    public void getAdvertError() {
    }

    @Override
    public void getAdvertSucceed(List<AdvertBean> list) {
        // Each successful callback stops the refresh indicator, so the first of the requests to
        // answer ends it.
        smartRefreshLayout.finishRefresh();
        // The list is cleared before the null check so a null or empty reply leaves no stale
        // adverts for onBannerClick to index.
        advertBeans.clear();
        if (list != null) {
            advertBeans.addAll(list);
        }
        // For example, three adverts give three picture URLs and a visible looping banner, while a
        // null or empty reply hides the banner.
        if (list != null && list.size() > 0) {
            mBanner.setVisibility(View.VISIBLE);
            picList.clear();
            for (int i = 0; i < list.size(); i++) {
                picList.add(list.get(i).picUrl);
            }
            // The final chained settings are autoplay on, 3000 ms between pages and looping on,
            // with this fragment handling clicks and CustomViewHolder drawing each page.
            mBanner.setAutoPlay(false)
                    .setOnBannerClickListener(MallFragment.this)            //设置点击事件
                    .setBannerStyle(1)//设置banner样式
                    .setDelayTime(3000)
                    .setLoop(true)
                    .setAutoPlay(true)
                    .setPages(picList, new HolderCreator<BannerViewHolder>() {
                        @Override
                        public BannerViewHolder createViewHolder() {
                            return new CustomViewHolder();
                        }
                    })
                    .start();
        } else {
            mBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void getShopSpecialList(ShopSpecialBean bean) {
        smartRefreshLayout.finishRefresh();
        List<ShopSpecialBean.ShopSpecialListBean> shopSpecialList = bean.getShopSpecialList();
        // A fresh adapter is built on each reply, backed by the child fragment manager so the
        // pages belong to this fragment. Each special adds one page keyed by its uuid and one tab
        // titled with its title.
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        for (int i = 0; i < shopSpecialList.size(); i++) {
            pagerAdapter.addFragment(MallHomeFragment.newInstance(shopSpecialList.get(i).getUuid()), shopSpecialList.get(i).getTitle());

        }
        viewPager.setAdapter(pagerAdapter);
        // Tab setup is posted to run later on the UI thread, after the new adapter is in place,
        // and it takes the tab titles from that adapter.
        holderTabLayout.post(new Runnable() {
            @Override
            public void run() {
                holderTabLayout.setupWithViewPager(viewPager);
            }
        });
    }

    @Override
    public void getCartCount(CartCountBean bean) {
        smartRefreshLayout.finishRefresh();
        // A count of 3 shows the badge with "3", and zero or a negative count hides the badge.
        if (bean.count > 0) {
            tvCartNum.setVisibility(View.VISIBLE);
            tvCartNum.setText((bean.count + ""));
        } else {
            tvCartNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only three of the four requests are repeated here; the coupon image is fetched again
        // only from onResume.
        cartCountPresent.getCartCount();
        shopSpecialPresenter.getSpecialList();
        advertPresenter.getAdvert(9);

    }

    @Override
    public void getCouponPicSuccess(CouponPicBean bean) {

        // A null or empty cover URL hides the image; otherwise Glide loads it with the shared
        // options.
        if (TextUtils.isEmpty(bean.couponCoverUrl)) {
            imgPic.setVisibility(View.GONE);

        } else {
            imgPic.setVisibility(View.VISIBLE);
            Glide.with(this).load(bean.couponCoverUrl).apply(GlideOptions.optionsFor173()).into(imgPic);
        }
    }

    @Override
    public void getCouponPicError() {
        // A failed request also hides the image, so no stale picture stays on screen.
        imgPic.setVisibility(View.GONE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}
