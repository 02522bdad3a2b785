/*
 * Shows one product's detail page, opened by route with the product id in the "uuid" extra.
 * onCreate builds five presenters with this activity as their callback and requests the cart count
 * and the product detail. getDetailSucceed stores the detail bean, fills the banner, price, title
 * and favourite views, and then builds the three tab pages. The spec popup is inflated anew on
 * each opening, and PopupSizeAdapter reports choices to onChooseClick. That callback matches a
 * complete choice to a stock entry and sets stockListBean and stockNum, which the popup's
 * quantity, add-to-cart and buy-now clicks read. A single onClick handles both page and popup
 * views by id.
 */
package com.example.mall_module;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.example.mall_module.adapter.PopupSizeAdapter;
import com.example.mall_module.fragment.ProductDetailFragment;
import com.example.mall_module.fragment.ReViewFragment;
import com.example.mall_module.fragment.ReViewPicFragment;
import com.example.mall_module.util.CouponsDialog;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;
import com.ms.banner.listener.OnBannerClickListener;
import com.cyrivan.commonlib.CommonConfig;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.adapter.MyPagerAdapter;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CartCountBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ChooseSizeBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CouponsDetailBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.DetailSizeBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PreViewOrderModel;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ProductDetailBean;
import com.cyrivan.commonlib.mvpElement.leader.AddCartLeader;
import com.cyrivan.commonlib.mvpElement.leader.CartCountLeader;
import com.cyrivan.commonlib.mvpElement.leader.CollectProductLeader;
import com.cyrivan.commonlib.mvpElement.leader.ObtainCouponLeader;
import com.cyrivan.commonlib.mvpElement.leader.ProductDetailLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AddCartPresent;
import com.cyrivan.commonlib.mvpElement.presenter.CartCountPresent;
import com.cyrivan.commonlib.mvpElement.presenter.CollectProductPresent;
import com.cyrivan.commonlib.mvpElement.presenter.ObtainCouponPresent;
import com.cyrivan.commonlib.mvpElement.presenter.ProductDetailPresenter;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.CustomViewHolder;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.HeatUtil;
import com.cyrivan.commonlib.util.MobShareUtil;
import com.cyrivan.commonlib.view.BigImgActivity;
import com.cyrivan.commonlib.view.IsInstallWeChatOrAliPay;
import com.cyrivan.commonlib.view.ShareDialog;
import com.cyrivan.commonlib.view.ShowPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the page under this ARouter path so other modules can open it without a compile-time
 * reference. The activity itself is the listener for tabs, banner, dialogs, the popup adapter and
 * every presenter's results.
 */
@Route(path = "/mall_module/product_detail")
public class ProductDetailActivity extends NetActivity implements View.OnClickListener,
        TabLayout.OnTabSelectedListener, OnBannerClickListener, ProductDetailLeader,
        PopupSizeAdapter.onSizeClick, AddCartLeader, CartCountLeader, ShareDialog.ShareItemClickListener, CollectProductLeader, CouponsDialog.CouponItemClickListener, ObtainCouponLeader {
    private ImageView imgBack;
    private RelativeLayout imgCart;
    private ImageView imgShare;
    private Banner banner;
    private TextView tvPrice;
    private TextView tvOldPrice;
    private TextView tvSales;
    private TextView tvTitle;
    private TextView tvSourceSupply;
    private RelativeLayout rlChoose;
    private TextView tvChooseSize;
    private TextView tvCollection;
    private TextView tvCustService;
    private TextView tvAddCart;
    private TextView tvBuyNow;
    private TabLayout tabHolder;
    private ViewPager viewPager;
    private RelativeLayout rlCoupons;
    private List<Fragment> fragments = new ArrayList<>();
    private ProductDetailFragment detailFragment;
    private ReViewFragment reViewFragment;
    private ReViewPicFragment reViewPicFragment;
    private MyPagerAdapter adapter;
    private ShareDialog shareDialog;
    private CouponsDialog couponsDialog;
    private String productId;//商品id
    /**
     * Full-size image URLs in banner order, handed to BigImgActivity so a banner position indexes
     * the same picture here.
     */
    private ArrayList<String> picList = new ArrayList<>();
    /**
     * The same URLs as picList in the same order, each with an image-processing query appended.
     * Only the banner displays these.
     */
    private ArrayList<String> picList1 = new ArrayList<>();
    private ProductDetailPresenter detailPresenter;
    private AddCartPresent addCartPresent;
    private CartCountPresent cartCountPresent;
    /**
     * Anchor view passed to ShowPopupWindow when the spec popup is shown.
     */
    private RelativeLayout viewItem;
    private List<DetailSizeBean> sizeBeans = new ArrayList<>();
    private List<String> chooseList = new ArrayList<>();
    /**
     * Popup views from here to tvPBuyNow are rebound on every showPopup call and are null until
     * the popup has been opened once.
     */
    private ImageView imgPic;
    private TextView tvPice;
    private TextView tvInventory;
    private TextView tvChoose;
    private ImageView imgCancel;
    private ImageView imgReduction;
    private EditText etNum;
    private ImageView imgAdd;
    private TextView tvPAddCart;
    private TextView tvPBuyNow;
    /**
     * Pictures whose spec value matches the current choice, rebuilt on each onChooseClick. If it
     * is empty when the popup image is tapped, the product's main picture is added so the viewer
     * always gets at least one URL.
     */
    public ArrayList<String> photoList = new ArrayList<>();

    /**
     * The SKU matched by a complete spec choice. Null means nothing is chosen yet, and both popup
     * actions refuse to continue until it is set. Opening or cancelling the popup clears it.
     */
    private ProductDetailBean.StockListBean stockListBean;
    /**
     * Cart badge that shows the item count, hidden when the count is zero or less.
     */
    private TextView tvCartNum;
    /**
     * Reused for every buy-now tap and cleared first, so it carries exactly one order line to
     * ConfirmOrderActivity.
     */
    private List<PreViewOrderModel.CommoditysBean> commoditysBeanList = new ArrayList<>();

    /**
     * Null until getDetailSucceed runs; showPopup and onShareItemClick return early while it is
     * null.
     */
    private ProductDetailBean detailBean;
    private PopupSizeAdapter popupSizeAdapter;
    private CollectProductPresent collectProductPresent;
    private ObtainCouponPresent obtainCouponPresent;

    /**
     * 库存
     */
    private int stockNum = 0;
    /**
     * The chosen spec pairs as a JSONObject, compared against each stock entry's proJson to find
     * the SKU.
     */
    private JSONObject json;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

        // productId is read before initView because the coupons dialog built there receives it.
        productId = getIntent().getStringExtra("uuid");

        // Each presenter gets the worker manager from NetActivity and reports back through the
        // matching leader interface this class implements.
        detailPresenter = new ProductDetailPresenter(getWorkerManager(), this);
        addCartPresent = new AddCartPresent(getWorkerManager(), this);
        cartCountPresent = new CartCountPresent(getWorkerManager(), this);
        collectProductPresent = new CollectProductPresent(getWorkerManager(), this);
        obtainCouponPresent = new ObtainCouponPresent(getWorkerManager(), this);

        // Results come back through getCartCount and getDetailSucceed, which write into views
        // bound in initView.
        cartCountPresent.getCartCount();
        detailPresenter.getProductDetail(productId);

        initView();
    }

    /**
     * Binds the page views and routes their clicks to onClick. The share and coupons dialogs are
     * built once here and reused on each show.
     */
    private void initView() {
        imgBack = findViewById(R.id.detail_back);
        imgCart = findViewById(R.id.rl_detail_cart);
        imgShare = findViewById(R.id.detail_img_share);
        banner = findViewById(R.id.detail_banner);
        tvPrice = findViewById(R.id.detail_price);
        tvOldPrice = findViewById(R.id.detail_old_price);
        tvSales = findViewById(R.id.detail_sales);
        tvTitle = findViewById(R.id.detail_title);
        tvSourceSupply = findViewById(R.id.detail_supply_source);
        rlChoose = findViewById(R.id.detail_rl_choose_size);
        rlCoupons = findViewById(R.id.detail_rl_coupons);
        tvChooseSize = findViewById(R.id.tv_choose_size);
        tvCollection = findViewById(R.id.detail_tv_collection);
        tvCustService = findViewById(R.id.detail_tv_customer_service);
        tvAddCart = findViewById(R.id.detail_add_cart);
        tvBuyNow = findViewById(R.id.detail_buy_now);
        tabHolder = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
        viewItem = findViewById(R.id.itemView);
        tvCartNum = findViewById(R.id.detail_card_red);

        rlCoupons.setOnClickListener(this);
        banner.setOnBannerClickListener(this);
        imgBack.setOnClickListener(this);
        imgCart.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        rlChoose.setOnClickListener(this);
        tvCollection.setOnClickListener(this);
        tvCustService.setOnClickListener(this);
        tvAddCart.setOnClickListener(this);
        tvBuyNow.setOnClickListener(this);

        shareDialog = new ShareDialog(this, this);
        couponsDialog = new CouponsDialog(this, this, getWorkerManager(), productId);
    }

    /**
     * Called only from getDetailSucceed, because the detail tab needs the commodity details from
     * the response. The two review tabs load by productId alone.
     */
    private void initData() {
        detailFragment = ProductDetailFragment.newInstance(detailBean.getCommodityDetails());
        reViewFragment = ReViewFragment.newInstance(productId);
        reViewPicFragment = ReViewPicFragment.newInstance(productId);

        tabHolder.addOnTabSelectedListener(this);

        adapter = new MyPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(detailFragment, "商品详情");
        adapter.addFragment(reViewFragment, "评论");
        adapter.addFragment(reViewPicFragment, "晒图评论");
        viewPager.setAdapter(adapter);
        // Linking tabs to the pager is posted to the tab layout's message queue, so it runs after
        // the adapter set above is in place.
        tabHolder.post(new Runnable() {
            @Override
            public void run() {
                tabHolder.setupWithViewPager(viewPager);

            }
        });
    }

    /**
     * 登录
     *
     * @param username
     * @param pwd
     */
    private void customLogin(String username, String pwd) {
        // The login is asynchronous; its callbacks only write to the log and do not open the chat
        // screen.
        ChatClient.getInstance().login(username, pwd, new com.hyphenate.helpdesk.callback.Callback() {
            @Override
            public void onSuccess() {
                Log.i("aaa", "客服登录成功");
            }

            @Override
            public void onError(int i, String s) {
                Log.i("aaa", "客服登录失败");
            }

            @Override
            public void onProgress(int i, String s) {
                Log.i("aaa", "客服登录中。。。");
            }
        });
    }

    /**
     * Dispatches by view id. Popup ids only reach here after showPopup has registered this class
     * on those views.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.detail_back) {
            finish();
        } else if (v.getId() == R.id.rl_detail_cart) {
            startActivity(new Intent(this, CartActivity.class));
        } else if (v.getId() == R.id.detail_img_share) {
            showBottomSheet();
        } else if (v.getId() == R.id.detail_rl_choose_size) {
            showPopup();
        } else if (v.getId() == R.id.detail_tv_collection) {
            // When the login check returns false, the click is dropped.
            if (!RouteSkip.checkIsLoginAndLogin(1)) {
                return;
            }
            showLoading();
            collectProductPresent.collectProduct(productId);
        } else if (v.getId() == R.id.detail_tv_customer_service) {
            if (!RouteSkip.checkIsLoginAndLogin(1)) {
                return;
            }
            customLogin(UserSp.getUserId(), "YOUR_CHAT_PASSWORD");

            // Whether the chat screen opens or a toast appears depends only on ChatClient's
            // logged-in state at this moment.
            if (ChatClient.getInstance().isLoggedInBefore()) {
                Intent intent = new IntentBuilder(this)
                        .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                        .build();

                startActivity(intent);
            } else {
                ToastUtils.showShort("客服账号未登录，请登录后再次尝试");
            }

        } else if (v.getId() == R.id.detail_add_cart) {  // 加入购物车
            if (!RouteSkip.checkIsLoginAndLogin(1)) {
                return;
            }
            showPopup();
        } else if (v.getId() == R.id.detail_buy_now) {  //立即购买
            if (!RouteSkip.checkIsLoginAndLogin(1)) {
                return;
            }
            showPopup();
        } else if (v.getId() == R.id.detail_popup_pic) {
            // Falls back to the main picture when no spec picture has matched, so the viewer never
            // receives an empty list.
            if (photoList.size() == 0) {
                photoList.add(detailBean.getPicUrl());
            }
            Intent intent = new Intent(this, BigImgActivity.class);
            intent.putStringArrayListExtra("imgData", photoList);
            intent.putExtra("clickPosition", 0);
            startActivity(intent);
        } else if (v.getId() == R.id.detail_popup_cancel) {
            // Clearing the match makes the next popup actions ask for a spec again.
            stockListBean = null;
            ShowPopupWindow.dismissPopWindow();
        } else if (v.getId() == R.id.detail_popup_reduction) {
            // An empty field counts as 1. Values are floored at 1 by refusing to go lower.
            int num = etNum.length() == 0 ? 1 : Integer.parseInt(etNum.getText().toString());
            if (num == 1) {
                return;
            } else {
                num = num - 1;
            }
            // Example: "3" becomes "2", while "1" returns above and stays at "1".
            etNum.setText(num + "");
        } else if (v.getId() == R.id.detail_popup_add) {
            // An empty field counts as 1. When stockNum is positive, the quantity is capped at it:
            // with stockNum 5, a field showing "5" or "7" triggers a toast and is reset to "5".
            // When stockNum is 0, there is no cap.
            int num = etNum.length() == 0 ? 1 : Integer.parseInt(etNum.getText().toString());
            if (stockNum > 0) {
                if (num >= stockNum) {
                    ToastUtils.showShort("数量超出范围~");
                    etNum.setText(stockNum + "");
                    return;
                }
            }
            num = num + 1;
            etNum.setText(num + "");
        } else if (v.getId() == R.id.detail_popup_add_cart) {
            if (!RouteSkip.checkIsLoginAndLogin(1)) {
                return;
            }
            // An empty quantity counts as 1. The SKU id and commodity id come from the matched
            // stock entry, not from productId.
            int num = etNum.length() == 0 ? 1 : Integer.parseInt(etNum.getText().toString().trim());
            if (stockListBean != null) {
                // On success addCartSuccess refreshes the badge and closes the popup.
                addCartPresent.addCart(stockListBean.getCommodityId(), stockListBean.getUuid(), num);
            } else {
                ToastUtils.showShort("请选择规格");
            }
        } else if (v.getId() == R.id.detail_popup_buy_now) {
            if (!RouteSkip.checkIsLoginAndLogin(1)) {
                return;
            }
            if (stockListBean != null) {

                // Builds one order line from the matched SKU and the entered quantity, where an
                // empty field counts as 1, then sends the list as a Serializable extra under
                // "commList".
                commoditysBeanList.clear();
                PreViewOrderModel.CommoditysBean commoditysBean = new PreViewOrderModel.CommoditysBean();
                commoditysBean.setCommodityId(stockListBean.getCommodityId());
                commoditysBean.setNum(etNum.length() == 0 ? 1 : Integer.parseInt(etNum.getText().toString()));
                commoditysBean.setSkuId(stockListBean.getUuid());
                commoditysBeanList.add(commoditysBean);
                if (commoditysBeanList.size() != 0) {
                    Intent intent = new Intent(this, ConfirmOrderActivity.class);
                    intent.putExtra("commList", (Serializable) commoditysBeanList);
                    startActivity(intent);
                }
            } else {
                ToastUtils.showShort("请选择规格");
            }
        } else if (v.getId() == R.id.detail_rl_coupons) {
            // The dialog was built in initView with this productId and this activity as its item
            // listener.
            couponsDialog.show();
        }
    }

    private void showBottomSheet() {
        shareDialog.show();
    }

    /**
     * Inflates a new popup on every call and rebinds all popup view fields to it. Does nothing
     * until the detail response has arrived, because the spec list is read immediately.
     */
    private void showPopup() {
        if (detailBean == null) {
            return;
        }
        // Drops any SKU matched in an earlier popup, so a spec must be chosen again after each
        // opening.
        stockListBean = null;
        View view = LayoutInflater.from(this).inflate(R.layout.detail_choose_popup, null, false);
        // The screen's full pixel width and height are passed as the popup size.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        // 调用显示方法
        ShowPopupWindow.showPopWindow(this, viewItem, view, widthPixels, heightPixels, 1);

        RecyclerView rv = view.findViewById(R.id.detail_popup_rv);
        // The adapter lists the product's spec properties and calls onChooseClick on this activity
        // as values are picked.
        popupSizeAdapter = new PopupSizeAdapter(this, detailBean.getCommoditySpecProList());
        popupSizeAdapter.setOnSizeClick(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(popupSizeAdapter);
        imgPic = view.findViewById(R.id.detail_popup_pic);
        tvPice = view.findViewById(R.id.detail_popup_price);
        tvInventory = view.findViewById(R.id.detail_popup_inventory);
        tvChoose = view.findViewById(R.id.detail_popup_choose);
        imgCancel = view.findViewById(R.id.detail_popup_cancel);
        imgReduction = view.findViewById(R.id.detail_popup_reduction);
        etNum = view.findViewById(R.id.detail_popup_num);
        imgAdd = view.findViewById(R.id.detail_popup_add);
        tvPAddCart = view.findViewById(R.id.detail_popup_add_cart);
        tvPBuyNow = view.findViewById(R.id.detail_popup_buy_now);

        // When showPrice is zero, the price is shown in 应援豆 from showBean, for example showBean
        // "120" gives that number plus 应援豆. Otherwise it is shown in yuan. Double.valueOf throws
        // on a null or non-numeric string.
        if (Double.valueOf(detailBean.getShowPrice()) == 0) {
            tvPice.setText(HeatUtil.getDoubleString(Double.valueOf(detailBean.getShowBean())) + "应援豆");
        } else {
            tvPice.setText("￥" + HeatUtil.getDoubleString(Double.valueOf(detailBean.getShowPrice())));
        }
        Glide.with(this).load(detailBean.getPicUrl()).apply(GlideOptions.optionsFor173()).into(imgPic);
        // The header names every spec property, for example "选择 颜色 尺码", until a full choice
        // replaces it with the chosen values.
        tvChoose.setText("选择");
        for (int i = 0; i < detailBean.getCommoditySpecProList().size(); i++) {
            tvChoose.append(" " + detailBean.getCommoditySpecProList().get(i).getProName());
        }

        tvPAddCart.setOnClickListener(this);
        tvPBuyNow.setOnClickListener(this);
        imgPic.setOnClickListener(this);
        imgCancel.setOnClickListener(this);
        imgReduction.setOnClickListener(this);
        imgAdd.setOnClickListener(this);
        tvAddCart.setOnClickListener(this);
        tvBuyNow.setOnClickListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Keeps the pager on the page of the selected tab.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onBannerClick(int position) {
        // position indexes picList, which holds the same pictures in the same order as the
        // banner's picList1.
        Intent intent = new Intent(this, BigImgActivity.class);
        intent.putStringArrayListExtra("imgData", picList);
        intent.putExtra("clickPosition", position);
        startActivity(intent);
    }

    @Override
    public void getDetailSucceed(ProductDetailBean detailBean) {
        // Stored first, because showPopup, onChooseClick and sharing all read it later.
        this.detailBean = detailBean;
        picList.clear();
        picList1.clear();
        // commodityRosi is a comma-separated URL list. For example "a.jpg,b.jpg" gives picList
        // [a.jpg, b.jpg] and picList1 with the query suffix on each. Both lists are cleared first,
        // so a repeated response does not duplicate pictures.
        String[] pics = detailBean.getCommodityRosi().split(",");
        for (int i = 0; i < pics.length; i++) {
            String s = pics[i] + "?imageView2/1/w/400/h/400/q/100";
            picList1.add(s);
            picList.add(pics[i]);
        }

        // The banner is static (no auto-play) and renders picList1 through CustomViewHolder.
        banner.setAutoPlay(false)
                .setBannerStyle(1)
                .setPages(picList1, new HolderCreator<BannerViewHolder>() {
                    //返回自定义的 ViewHolder
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new CustomViewHolder();
                    }
                })
                .start();

        // Uses the same unit rule as the popup: a zero showPrice means prices are in 应援豆. The
        // struck-through line price is hidden when it is zero. Example: showPrice 0, showBean 50,
        // linePrice 80 shows 50应援豆 with a struck 80应援豆.
        if (Double.valueOf(detailBean.getShowPrice()) == 0) {
            tvPrice.setText(HeatUtil.getDoubleString(Double.valueOf(detailBean.getShowBean())) + "应援豆");
            if (Double.valueOf(detailBean.getLinePrice()) == 0) {
                tvOldPrice.setVisibility(View.GONE);
            } else {
                tvOldPrice.setVisibility(View.VISIBLE);
                tvOldPrice.setText(HeatUtil.getDoubleString(Double.valueOf(detailBean.getLinePrice())) + "应援豆");
            }
        } else {
            tvPrice.setText("￥" + HeatUtil.getDoubleString(Double.valueOf(detailBean.getShowPrice())));
            if (Double.valueOf(detailBean.getLinePrice()) == 0) {
                tvOldPrice.setVisibility(View.GONE);
            } else {
                tvOldPrice.setVisibility(View.VISIBLE);
                tvOldPrice.setText("￥" + HeatUtil.getDoubleString(Double.valueOf(detailBean.getLinePrice())));
            }
        }


        // setFlags replaces the paint's flags, leaving only strike-through and anti-aliasing.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvSales.setText("销量" + detailBean.getSalesVolume());
        tvTitle.setText(detailBean.getCommodityName());
        // When the source is empty, the view keeps whatever text the layout gave it.
        if (!TextUtils.isEmpty(detailBean.getSourceGoods())) {
            tvSourceSupply.setText("货源地 " + detailBean.getSourceGoods());
        }

        if (detailBean.isCollect()) {
            tvCollection.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.detail_collection_true, 0, 0);
        } else {
            tvCollection.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.detail_collection, 0, 0);
        }
        // Runs last, because the detail fragment is built from this response.
        initData();
    }

    /**
     * beans holds the values picked so far; a stock entry is looked up only when its size equals
     * type.
     */
    @Override
    public void onChooseClick(List<ChooseSizeBean> beans, int type) {

        // Collects the product pictures whose property value name equals any chosen value,
        // skipping empty picture URLs. The first match replaces the popup image.
        photoList.clear();
        for (int i = 0; i < detailBean.getCommodityPictrueList().size(); i++) {
            ProductDetailBean.CommodityPictrueListBean picturelistBean = detailBean.getCommodityPictrueList().get(i);
            for (int j = 0; j < beans.size(); j++) {
                if (picturelistBean.getCommodityProValueName().equals(beans.get(j).value)) {
                    if (!TextUtils.isEmpty(picturelistBean.getPicture())) {
                        photoList.add(picturelistBean.getPicture());
                    }
                }
            }
        }
        if (photoList.size() > 0) {
            Glide.with(this).load(photoList.get(0)).apply(GlideOptions.optionsFor173()).into(imgPic);
        }

        if (beans.size() == type) {
            // Builds a type-to-value map of the choice, for example {颜色: 红, 尺码: L}. A repeated
            // type key keeps its last value.
            Map<String, String> hashMap = new LinkedHashMap<>();
            tvChoose.setText("选择");
            for (int i = 0; i < beans.size(); i++) {
                tvChoose.append(" " + beans.get(i).value);
                hashMap.put(beans.get(i).type, beans.get(i).value);
            }
            json = JSONObject.parseObject(JSON.toJSONString(hashMap));
            // Each stock entry's proJson is parsed and compared by map contents, so key order does
            // not matter. The loop does not stop at a match, so if several entries match, the last
            // one wins.
            for (int i = 0; i < detailBean.getStockList().size(); i++) {
                JSONObject object = JSONObject.parseObject(detailBean.getStockList().get(i).getProJson());
                if (object.equals(json)) {
                    stockListBean = detailBean.getStockList().get(i);
                    stockNum = detailBean.getStockList().get(i).getStockNum();
                    tvInventory.setText("库存 " + detailBean.getStockList().get(i).getStockNum() + " 件");
                    Log.i("aaa", "选中的价格====" + detailBean.getShowPrice());
                    // The unit follows the product's showPrice, but the number comes from the
                    // matched SKU's bean or price.
                    if (Double.valueOf(detailBean.getShowPrice()) == 0) {
                        tvPice.setText(HeatUtil.getDoubleString(Double.valueOf(detailBean.getStockList().get(i).getBean())) + "应援豆");
                    } else {
                        tvPice.setText("￥" + HeatUtil.getDoubleString(Double.valueOf(detailBean.getStockList().get(i).getPrice())));
                    }
                }
            }
        }
    }

    @Override
    public void addCartSuccess() {
        // Refreshes the cart badge from the server and closes the popup after a successful add.
        ToastUtils.showShort("添加成功~");
        cartCountPresent.getCartCount();
        ShowPopupWindow.dismissPopWindow();
    }

    @Override
    public void getCartCount(CartCountBean cartCountBean) {
        // Only a positive count shows the badge.
        if (cartCountBean.count > 0) {
            tvCartNum.setVisibility(View.VISIBLE);
            tvCartNum.setText(String.valueOf(cartCountBean.count));
        } else {
            tvCartNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void getDetailError() {

    }

    @Override
    public void onShareItemClick(int type) {
        // Sharing needs the product name and picture from the detail response, so taps before it
        // arrives are ignored.
        if (detailBean == null) {
            return;
        }
        //商品分享地址
        String shareUrl = CommonConfig.SHARE_PRODUCT + productId;
        //商品名称
        String shareTitle = detailBean.getCommodityName() == null ? "" : detailBean.getCommodityName();
        //图片
        String shareImgUrl = detailBean.getPicUrl() == null ? "" : detailBean.getPicUrl();

        // Types 0 to 4 are checked for the matching client app first and show a toast if it is
        // missing. Type 5 copies the link and needs no app.
        if (type == 0) {   // 新浪微博
            if (!IsInstallWeChatOrAliPay.isSinaInstalled(this)) {
                ToastUtils.showShort("未安装微博");
                return;
            }
            MobShareUtil.shareToSina(shareTitle, "星动好货，尽在【想见你】", shareUrl, shareImgUrl, shareUrl);
        } else if (type == 1) {  // 微信好友
            if (!IsInstallWeChatOrAliPay.isWeixinAvilible(this)) {
                ToastUtils.showShort("未安装微信");
                return;
            }
            MobShareUtil.shareToWeChat("WeChat", shareTitle, "星动好货，尽在【想见你】", shareUrl, shareImgUrl);
        } else if (type == 2) {  // 微信朋友圈
            if (!IsInstallWeChatOrAliPay.isWeixinAvilible(this)) {
                ToastUtils.showShort("未安装微信");
                return;
            }
            MobShareUtil.shareToWeChat("WeChatCommons", shareTitle, "星动好货，尽在【想见你】", shareUrl, shareImgUrl);
        } else if (type == 3) {  //QQ
            if (!IsInstallWeChatOrAliPay.isQQClientAvailable(this)) {
                ToastUtils.showShort("未安装QQ");
                return;
            }
            MobShareUtil.shareToQQ("QQ", shareTitle, "星动好货，尽在【想见你】", shareUrl, shareImgUrl, shareUrl);
        } else if (type == 4) {   //QQ空间
            if (!IsInstallWeChatOrAliPay.isQQClientAvailable(this)) {
                ToastUtils.showShort("未安装QQ");
                return;
            }
            MobShareUtil.shareToQQ("QZone", shareTitle, "星动好货，尽在【想见你】", shareUrl, shareImgUrl, shareUrl);
        } else if (type == 5) {   // 复制链接
            MobShareUtil.copyLink(this, shareUrl);
        }
    }

    @Override
    public void collectSuccess(Boolean aBoolean) {
        // aBoolean is the favourite state reported after the toggle: true shows the filled icon,
        // false the outline icon.
        if (aBoolean) {
            tvCollection.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.detail_collection_true, 0, 0);
        } else {
            tvCollection.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.detail_collection, 0, 0);
        }
    }

    @Override
    public void onCouponItemClick(CouponsDetailBean bean) {
        // Passes the whole tapped coupon bean as an extra to the coupon detail page.
        Intent intent = new Intent(this, ProductCouponsDetailActivity.class);
        intent.putExtra("couponBean", bean);
        startActivity(intent);
    }

    @Override
    public void onReceiveClick(String couponId) {
        // The result arrives through obtainSuccess, which only shows a toast.
        obtainCouponPresent.obtainCoupon(couponId);
    }

    @Override
    public void obtainSuccess() {
        ToastUtils.showShort("领取成功");
    }
}
