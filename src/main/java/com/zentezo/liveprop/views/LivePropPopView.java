/*
 * Shows a live-room gift picker: one tabbed ViewPager page per prop group, a multiplier popup, the
 * receiver's avatar and name, the coin balance, and a send button that passes the chosen count and
 * item to a registered listener. LivePropPresenter, created in setUserId, delivers groups, counts
 * and the user through the LivePropComponent.IView callbacks. Selection events arrive through a
 * PropViewModel scoped to the hosting AppCompatActivity. PropDataCache keeps the last selection so
 * a later group load can restore it. setUserId has to run before the multiplier button is tapped,
 * because that handler uses the presenter it creates.
 */
package com.zentezo.liveprop.views;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentezo.livebase.ActionEngine;
import com.zentezo.livebase.common.listeners.ICustomLayout;
import com.zentezo.livebase.common.models.bean.LiveUser;
import com.zentezo.livebase.common.models.bean.Wallet;
import com.zentezo.livebase.common.utils.LiveImageLoader;
import com.zentezo.livebase.common.views.IconFontTextView;
import com.zentezo.livebase.common.views.ShapeTextView;
import com.zentezo.livebase.events.Go2LoginEvent;
import com.zentezo.livebase.msgcenter.manager.LiveActionManager;
import com.zentezo.livebase.msgcenter.models.bean.Action;
import com.zentezo.livebase.webview.LiveWebViewActivity;
import com.zentezo.liveprop.R;
import com.zentezo.liveprop.component.LivePropComponent;
import com.zentezo.liveprop.manager.PropDataCache;
import com.zentezo.liveprop.models.beans.LiveGuideInfo;
import com.zentezo.liveprop.models.beans.LiveParcelProduct;
import com.zentezo.liveprop.models.beans.LivePropCount;
import com.zentezo.liveprop.models.beans.LivePropGroup;
import com.zentezo.liveprop.models.beans.LivePropProduct;
import com.zentezo.liveprop.models.beans.PropSelect;
import com.zentezo.liveprop.models.beans.PropViewModel;
import com.zentezo.liveprop.presenters.LivePropPresenter;
import com.zentezo.liveprop.utils.LivePropUtil;
import com.zentezo.liveprop.views.adapter.ViewAdapter;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.LzSession;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.SessionDBHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间道具
 */

public class LivePropPopView extends ConstraintLayout implements View.OnClickListener, ICustomLayout, LivePropComponent.IView {

    /**
     * Page opened by the recharge click, and only when a login session exists.
     */
    public static final String RECHARGE_URL = "https://h5.app.example/static/recharge-center/index.html";
    private PropViewModel mPropViewModel;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<View> mProductListView;
    private PagerAdapter mPagerAdapter;
    private LivePropPresenter mLivePropPresenter;
    /**
     * Multiplier last picked in the popup; it stays null until a pick and is passed unchanged to
     * the send listener.
     */
    private LivePropCount mLivePropCount;
    /**
     * After any selection event at most one of these two is non-null, because each observer clears
     * the other; sending prefers the product.
     */
    private LivePropProduct mLivePropProduct;
    private LiveParcelProduct mLiveParcelProduct;
    private onSendListener mOnSendListener;
    private RelativeLayout multipleLiveBtnLeft;
    private RelativeLayout multipleLiveBtnRight;
    private TextView mRightText;
    private LiveMultiplePopup mLiveMultiplePopup;
    private View multipleBtnContainer;
    private IconFontTextView iconFontTextView;
    private LiveMultiplePopup.onMultipleClickListener mMultipleClickListener;
    private ShapeTextView mReceiverName;
    private ImageView mReceiverAvatar;
    private TextView txtMultipleNum;
    /**
     * 金币
     */
    private TextView mWalletView;
    /**
     * 背包是否为空
     */
    private boolean isParcelNone = true;
    /**
     * 直播间悬浮图标
     */
    private ImageView mGuide;
    /**
     * mLiveType is never reassigned in this class, so groups are always loaded with type 0.
     */
    private long mLiveId = 0;
    private int mLiveType = 0;
    /**
     * True while onPropGroup rebuilds the pages and until its posted runnable restores the
     * selection; meanwhile updateSelect returns early, so tab callbacks fired by the rebuild do
     * not overwrite the cached selection.
     */
    private boolean isInit = false;
    private IconFontTextView mPropPriceIcon;
    private TextView mPropRecharge;
    private IconFontTextView mPropRightIcon;
    private TextView mCustomerService;

    public LivePropPopView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public LivePropPopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LivePropPopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, getLayoutId(), this);
        setClickable(true);
        setFocusable(true);
        initView();
        initListener();
    }

    /**
     * Stores the live id, creates the presenter if needed and loads the locally stored groups,
     * then asks the presenter for the receiver, who comes back through onLiveUser.
     */
    public void setUserId(long id, long liveId) {
        mLiveId = liveId;
        initData();
        if (mLivePropPresenter != null) {
            mLivePropPresenter.onLiveUser(liveId, id);
        }
    }

    private void initData() {
        if (mLivePropPresenter == null) {
            mLivePropPresenter = new LivePropPresenter(this);
        }
        mLivePropPresenter.getLocalLivePropGroups(mLiveType, mLiveId, 0);
    }

    private void initView() {
        mReceiverAvatar = findViewById(R.id.prop_receiver_avatar);
        mReceiverName = findViewById(R.id.prop_receiver_name);
        mTabLayout = findViewById(R.id.prop_view_tab);
        mViewPager = findViewById(R.id.prop_view_pager);
        mWalletView = findViewById(R.id.prop_wallet);
        mWalletView.setOnClickListener(this);
        txtMultipleNum = findViewById(R.id.txtMultipleNum);
        iconFontTextView = findViewById(R.id.iconFont);
        multipleLiveBtnLeft = findViewById(R.id.multiple_live_btn_left);
        multipleLiveBtnRight = findViewById(R.id.multiple_live_btn_right);
        multipleBtnContainer = findViewById(R.id.prop_send_btn_container);
        mRightText = findViewById(R.id.multiple_live_text);
        mGuide = findViewById(R.id.prop_view_guide);
        mPropPriceIcon = findViewById(R.id.prop_price_icon);
        mPropRecharge = findViewById(R.id.lz_prop_recharge);
        mPropRightIcon = findViewById(R.id.prop_price_right_icon);
        mCustomerService = findViewById(R.id.prop_customer_service);
        mCustomerService.setOnClickListener(this);
        findViewById(R.id.cl_recharge).setOnClickListener(this);
        multipleLiveBtnRight.setEnabled(true);
        mRightText.setTextColor(getResources().getColor(R.color.lz_white));
        // Only a new selection reacts; reselecting or leaving a tab does nothing.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabSelected(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The adapter wraps this same list, so onPropGroup edits the list in place and then
        // notifies the adapter.
        mProductListView = new ArrayList<>();
        mPagerAdapter = new ViewAdapter<>(mProductListView);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mViewPager.setAdapter(mPagerAdapter);
        mMultipleClickListener = new LiveMultiplePopup.onMultipleClickListener() {

            @Override
            public void onItemMultipleGiftClick(LivePropCount livePropCount) {
                // A positive count is shown as its number and anything else as its title, e.g.
                // count 10 shows "10" and count 0 shows the title; the object is kept both as the
                // label's tag and in mLivePropCount.
                if (livePropCount != null) {
                    String message = String.valueOf(livePropCount.count);
                    if (livePropCount.count <= 0) {
                        message = livePropCount.title;
                    }
                    txtMultipleNum.setText(message);
                    txtMultipleNum.setTag(livePropCount);
                    mLivePropCount = livePropCount;
                }
            }

            @Override
            public void onPopDimission() {
                // Restores the arrow icon that the multiplier click switched when the popup
                // opened.
                iconFontTextView.setText(getContext().getResources().getString(R.string.lz_ic_multiple_gift_btn_icon_up));
            }
        };

        mLiveMultiplePopup = new LiveMultiplePopup(getContext(), mMultipleClickListener);
        // The cast requires the context to be an AppCompatActivity; the view model is shared with
        // the pager pages in the same activity.
        mPropViewModel = ViewModelProviders.of((AppCompatActivity) getContext()).get(PropViewModel.class);
        // A product pick resets the multiplier, stores the product and group ids so the next
        // onPropGroup can pick it again by default, and drops any parcel selection.
        mPropViewModel.getPropSeclectEvent().observe((AppCompatActivity) getContext(), livePropProduct -> {
            switchShow(livePropProduct.multiple);
            PropDataCache.getInstance().mPropSelectId = livePropProduct.productId;
            PropDataCache.getInstance().mPropGroupSelectId = livePropProduct.groupId;
            mLivePropProduct = livePropProduct;
            mLiveParcelProduct = null;
        });
        // Asks every product page for the selection matching the group id; if several match, the
        // last page wins, and its list position is written to tabIndex before the selection is
        // cached.
        mPropViewModel.getPropSaveEvent().observe((AppCompatActivity) getContext(), liveProductGroupId -> {
            PropSelect select = null;
            for (int i = 0; i < mProductListView.size(); i++) {
                if (mProductListView.get(i) instanceof PropProductPagerView) {
                    PropProductPagerView view = (PropProductPagerView) mProductListView.get(i);
                    if (view.onProductSelected(liveProductGroupId) != null) {
                        select = view.onProductSelected(liveProductGroupId);
                        select.tabIndex = i;
                    }
                }
            }
            if (select != null) {
                PropDataCache.getInstance().setPropSelect(select);
            }
        });
        // Same scan over parcel pages for a parcel pick. setUseIcon then may disable sending, and
        // the product selection is cleared.
        mPropViewModel.getparcelSeclectEvent().observe((AppCompatActivity) getContext(), liveParcelProduct -> {
            switchShow(liveParcelProduct.multiple);
            PropSelect select = null;
            for (int i = 0; i < mProductListView.size(); i++) {
                if (mProductListView.get(i) instanceof ParcelProductPagerView) {
                    ParcelProductPagerView view = (ParcelProductPagerView) mProductListView.get(i);
                    if (view.onProductSelected(liveParcelProduct) != null) {
                        select = view.onProductSelected(liveParcelProduct);
                        select.tabIndex = i;
                    }
                }
            }
            if (select != null) {
                PropDataCache.getInstance().setPropSelect(select);
            }
            mLiveParcelProduct = liveParcelProduct;
            setUseIcon(liveParcelProduct.state);
            mLivePropProduct = null;
        });
    }

    /**
     * 切换tab
     *
     * @param tab
     */
    private void tabSelected(TabLayout.Tab tab) {
        // Changing tabs resets the send button label.
        mRightText.setText(R.string.lz_prop_send_handle);
        // The guide icon is shown only when the restored page has guide info; tapping it parses
        // the guide action JSON and posts it, and a parse failure only prints the stack trace.
        PropProductPagerView view = updateSelect(tab.getPosition());
        if (view != null) {
            final LiveGuideInfo guideInfo = view.getGuideInfo();
            if (view.getGuideInfo() == null) {
                mGuide.setVisibility(GONE);
            } else {
                mGuide.setVisibility(VISIBLE);
                LiveImageLoader.with().asBitmap().centerCrop().circle().load(guideInfo.guideUrl).into(mGuide);
                mGuide.setOnClickListener(v -> {
                    try {
                        LiveActionManager.getDefault().post(Action.parseJson(new JSONObject(guideInfo.guideAction), ""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }
        } else {
            mGuide.setVisibility(GONE);
        }
    }

    private void setUseIcon(int state) {
        // A parcel item with state 1 on the first page disables and dims the send button; any
        // other case enables it again.
        if (state == 1 && mViewPager.getCurrentItem() == 0) {
            multipleLiveBtnRight.setEnabled(false);
            multipleLiveBtnRight.setClickable(false);
            mRightText.setTextColor(getResources().getColor(R.color.lz_white_30));
        } else {
            multipleLiveBtnRight.setClickable(true);
            multipleLiveBtnRight.setEnabled(true);
            mRightText.setTextColor(getResources().getColor(R.color.lz_white));
        }
    }

    /**
     * popwindows每次显示更新最新的选中状态
     *
     * @param position
     * @return 选中的礼物view
     */
    private PropProductPagerView updateSelect(int position) {
        // The cached tabIndex is one-based. If it names this page, the cached item position is
        // restored; otherwise both item indexes are reset to 0. Example: cached tabIndex 3 with
        // (itemTabIndex 1, itemIndex 5) restores (1, 5) for position 2, but for position 0 it
        // becomes tabIndex 1 with (0, 0). Either way the updated selection is written back to the
        // cache.
        if (isInit) return null;
        PropSelect select = PropDataCache.getInstance().getPropSelect();
        int itemTabIndex = 0;
        int itemIndex = 0;
        if (select != null) {
            if (position == select.tabIndex - 1) {
                itemIndex = select.itemIndex;
                itemTabIndex = select.itemTabIndex;
            } else {
                itemTabIndex = itemIndex = select.itemIndex = select.itemTabIndex = 0;
            }
            select.tabIndex = position + 1;
            Logz.tag("lzLiveProp").d("updateSelect savePropSelect1");
            PropDataCache.getInstance().setPropSelect(select);
            Logz.tag("lzLiveProp").d("updateSelect select.tabIndex=%d,select.itemTabIndex=%d,select.itemIndex=%d", select.tabIndex, select.itemTabIndex, select.itemIndex);
        }
        Logz.tag("lzLiveProp").d("updateSelect tab.getPosition()=%d,itemIndex=%d,itemTabIndex=%d", position, itemIndex, itemTabIndex);
        // Only product pages can select an item; any other page type yields null, which hides the
        // guide icon.
        if (mProductListView.get(position) instanceof PropProductPagerView) {
            PropProductPagerView view = (PropProductPagerView) mProductListView.get(position);
            view.selectProduct(itemTabIndex, itemIndex);
            return view;
        }
        return null;
    }

    /**
     * 初始化listener
     */
    private void initListener() {
        multipleLiveBtnLeft.setOnClickListener(v -> {
            // Requests the count list, which onLivePropCount later loads into the popup, and opens
            // the popup anchored to the send-button container.
            mLivePropPresenter.requestLivePropCountList();
            iconFontTextView.setText(getContext().getResources().getString(R.string.lz_ic_multiple_gift_btn_icon_down));
            mLiveMultiplePopup.showAt(multipleBtnContainer);
        });

        multipleLiveBtnRight.setOnClickListener(v -> {
            // Without a session a login event is posted and nothing is sent.
            if (!LzSession.getSession().hasSession()) {
                EventBus.getDefault().post(new Go2LoginEvent());
                return;
            }
            // Nothing is sent when no listener is set or nothing has been selected yet.
            if (mOnSendListener != null) {
                if (mLivePropProduct != null) {
                    mOnSendListener.onClick(mLivePropCount, mLivePropProduct);
                } else {
                    if (mLiveParcelProduct != null) {
                        mOnSendListener.onClick(mLivePropCount, mLiveParcelProduct);
                    }
                }
            }
        });
    }

    /**
     * 切换是否能够多倍显示和选择
     *
     * @param multiple
     */
    private void switchShow(boolean multiple) {
        // Every new pick resets the multiplier to 1. The left button and its arrow stay usable
        // only for items that allow multiples; INVISIBLE keeps the arrow's layout space. The send
        // button is re-enabled here, undoing any earlier setUseIcon disable.
        resetMultipleToOne();
        multipleLiveBtnLeft.setEnabled(multiple);
        iconFontTextView.setVisibility(multiple ? VISIBLE : INVISIBLE);
        multipleLiveBtnRight.setClickable(true);
        multipleLiveBtnRight.setEnabled(true);
        mRightText.setTextColor(getResources().getColor(R.color.lz_white));
    }

    /**
     * 重置倍数
     */
    private void resetMultipleToOne() {
        if (txtMultipleNum != null) {
            txtMultipleNum.setText("1");
            txtMultipleNum.setTag(null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.lz_prop_view_prop_pop;
    }

    @Override
    public void onPropGroup(List<LivePropGroup> datas) {
        Logz.tag("lzLiveProp").d("onPropGroup mProductListView.size=%d,datas.size=%d", mProductListView.size(), datas.size());
        // An empty group list keeps the existing pages and leaves isInit unchanged.
        if (datas.size() > 0) {
            mProductListView.clear();
            mTabLayout.setSelected(false);
            isInit = true;
        }
        for (int i = 0; i < datas.size(); i++) {
            PropProductPagerView pagerView = new PropProductPagerView(getContext());
            pagerView.setData(i, datas.get(i).products);
            pagerView.setmTitle(datas.get(i).title);
            if (!TextUtils.isEmpty(datas.get(i).guideIconUrl) && !TextUtils.isEmpty(datas.get(i).guideAction)) {
                pagerView.setGuideInfo(new LiveGuideInfo(datas.get(i).guideIconUrl, datas.get(i).guideAction));
            }
            mProductListView.add(pagerView);
        }
        mPagerAdapter.notifyDataSetChanged();
        // The offscreen limit equals the page count, so every group page stays created.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
        // Posted so that the pager has taken the new pages before the current item is set.
        mViewPager.post(() -> {
            if (mViewPager != null && datas != null && datas.size() > 0) {
                //默认选中礼物
                PropSelect select = LivePropUtil.getIndexByData(datas, PropDataCache.getInstance().mPropSelectId, 8, PropDataCache.getInstance().mPropGroupSelectId);
                // The default selection is built from the product and group ids last stored by the
                // selection observer and is cached right away.
                PropDataCache.getInstance().setPropSelect(select);
                Logz.tag("lzLiveProp").d("onPropGroup select.tabIndex=%d,select.itemTabIndex=%d,select.itemIndex=%d", select.tabIndex, select.itemTabIndex, select.itemIndex);
                int position = 0;
                // The stored tab is used only when it falls within the new groups and hasDefault
                // is false, e.g. with 3 groups a tabIndex of 2 opens page 1; otherwise the first
                // page opens.
                if (select != null && datas.size() > select.tabIndex - 1 && !select.hasDefault) {
                    mViewPager.setCurrentItem(select.tabIndex - 1, false);
                    position = (select.tabIndex - 1);
                } else {
                    mViewPager.setCurrentItem(0, false);
                    position = 0;
                }
                // isInit is cleared before updateSelect is called directly, because tab callbacks
                // fired during the rebuild returned early.
                isInit = false;
                Logz.tag("lzLiveProp").d("onPropGroup position=%d", position);
                updateSelect(position);
            }
        });
    }

    @Override
    public void onLivePropCount(List<LivePropCount> counts) {
        // Fills the popup opened by the multiplier button.
        mLiveMultiplePopup.setData(counts);
    }

    @Override
    public void onLiveUser(LiveUser user) {
        // A null user leaves the receiver views unchanged; a failed avatar load shows the default
        // cover.
        if (user != null) {
            LiveImageLoader.with().asBitmap().circle().error(R.drawable.lz_default_user_cover).load(user.portrait).into(mReceiverAvatar);
            mReceiverName.setText(user.name);
        }
    }

    @Override
    public void onParcelProduct(List<LiveParcelProduct> liveParcelProducts) {
        // The parcel list is applied only when the first page is a ParcelProductPagerView;
        // onPropGroup builds only product pages.
        if (mProductListView != null && !mProductListView.isEmpty() && mProductListView.get(0) != null && mProductListView.get(0) instanceof ParcelProductPagerView) {
            ParcelProductPagerView view = (ParcelProductPagerView) mProductListView.get(0);//背包礼物
            view.setData(0, liveParcelProducts);
            // A null or empty list marks the parcel as empty.
            isParcelNone = liveParcelProducts == null || liveParcelProducts.size() <= 0;
        }
    }

    @Override
    public void onRed(boolean have) {

    }

    /**
     * With no listener set, the send button does nothing.
     */
    public void setOnSendListener(onSendListener listener) {
        mOnSendListener = listener;
    }

    /**
     * A null wallet leaves the shown balance unchanged. Only the first coin entry is displayed;
     * a wallet without coins shows 0.
     */
    public void setWallet(Wallet wallet) {
        if (wallet == null) {
            return;
        }
        mWalletView.setText("" + (wallet.coins == null || wallet.coins.isEmpty() ? 0 : wallet.coins.get(0).coinCount));
    }

    @Override
    public void onClick(View view) {
        // A missing session helper is treated the same as being logged out.
        if (view.getId() == R.id.cl_recharge) {
            SessionDBHelper sessionDbHelper = LzSession.getSession();
            if(sessionDbHelper == null || !sessionDbHelper.hasSession()){
                EventBus.getDefault().post(new Go2LoginEvent());
                return;
            }
            LiveWebViewActivity.start(getContext(), RECHARGE_URL, false, false, false, "");
        } else if (view.getId() == R.id.prop_customer_service) {
            // The customer-service action comes from a fixed JSON string and is run by
            // ActionEngine; any exception from parsing or running it is logged and not rethrown.
            String json = "{\"type\":7,\"url\":\"https://webchat.7moor.com/wapchat.html?accessId=YOUR_ACCESS_ID&fromUrl=www.app.example&urlTitle=%E5%AE%A2%E6%9C%8D%E8%8D%94%E5%B0%8F%E6%A3%A0\",\"urlShareable\":false}";
            try {
                Action action = Action.parseJson(new JSONObject(json), "");
                ActionEngine.getInstance().action(action, getContext(), "");
            } catch (Exception e) {
                Logz.tag("customer_service").e("e=%s", e);
            }
        }
    }

    /**
     * The overload called depends on whether the send button found a product or a parcel item;
     * hide is not called from this class.
     */
    public interface onSendListener {
        void onClick(LivePropCount count, LivePropProduct select);

        void onClick(LivePropCount count, LiveParcelProduct select);

        void hide();
    }
}
