/*
 * Drives the prop-sending sheet shown over a live room. A send picked in the pop view goes through
 * a login check, then either a wallet balance check (paid props) or an owned-count check (parcel
 * props), and then a request through SendPropPresenter2. That presenter calls back through the
 * IView methods. initDoubleHitPresenter chooses a combo presenter, and showHitView shows a hit
 * layout whose taps are forwarded to that presenter. The wallet is fetched on resume when a
 * session exists and again on each login event, and every result is pushed into the pop view.
 * EventBus registration lasts from onCreateView until onDestroy.
 */
package com.zentezo.liveprop.views.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.zentezo.livebase.common.component.MyWalletComponent;
import com.zentezo.livebase.common.models.bean.Wallet;
import com.zentezo.livebase.common.presenter.MyWalletPresenter;
import com.zentezo.livebase.common.utils.LoginInterceptor;
import com.zentezo.livebase.common.utils.ShowUtils;
import com.zentezo.livebase.events.LoginNotifyEvent;
import com.zentezo.livebase.msgcenter.view.BaseLazyFragment;
import com.zentezo.liveprop.R;
import com.zentezo.liveprop.component.ISendPropComponent;
import com.zentezo.liveprop.manager.PropDataCache;
import com.zentezo.liveprop.models.beans.LiveParcelProduct;
import com.zentezo.liveprop.models.beans.LivePropCount;
import com.zentezo.liveprop.models.beans.LivePropEffect;
import com.zentezo.liveprop.models.beans.LivePropProduct;
import com.zentezo.liveprop.presenters.DoubleHitPropPresenter;
import com.zentezo.liveprop.presenters.SendPropPresenter2;
import com.zentezo.liveprop.presenters.SingleHitPropPresenter;
import com.zentezo.liveprop.utils.LiveGiftUtil;
import com.zentezo.liveprop.views.LiveHitLayout;
import com.zentezo.liveprop.views.LivePropPopView;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.LzSession;
import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @category 互动道具
 */

public class LivePropFragment extends BaseLazyFragment implements MyWalletComponent.IView, ISendPropComponent.IView {

    private static final String LIVE_ID = "LIVE_ID";
    private static final String RECEIVER_ID = "RECEIVER_ID";
    private static final String IS_JOCKEY = "IS_JOCKEY";

    /**
     * Holds the prop receiver, read from the RECEIVER_ID argument, not the signed-in user.
     */
    long mUserId;
    long mLiveId;
    /**
     * Passed as the send source with every send request.
     */
    int mSource;
    private boolean isJockey = false;
    MyWalletComponent.IPresenter walletPresenter;
    ISendPropComponent.ISendPresenter mSendPropPresenter;
    /**
     * Single AnimatorSet reused by quitPropPopView and torn down in onDestroy.
     */
    private AnimatorSet mAnimatorSet;
    private LivePropPopView mLivePropPopView;
    private LiveHitLayout mHitLayout;
    private Wallet mWallet;
    private ViewStub mHitLayoutStub;
    /**
     * Receives hit-layout taps; null until initDoubleHitPresenter runs with type 1 or 2.
     */
    private ISendPropComponent.IDoubleHitPresenter mDoubleHitPresenter;
    private ISendPropComponent.IDoubleHitPresenter mFakeDoubleHitPresenter;

    /**
     * 初始化发送互动道具fragment 逻辑处理
     */
    public static LivePropFragment newInstance(long liveId, long receiverId,boolean isJockey) {
        // Ids go into the arguments so they are still there when the framework recreates the
        // fragment.
        LivePropFragment fragment = new LivePropFragment();
        Bundle args = new Bundle();
        args.putLong(LIVE_ID, liveId);
        args.putLong(RECEIVER_ID, receiverId);
        args.putBoolean(IS_JOCKEY,isJockey);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lz_fragment_live_prop, container, false);
        if (savedInstanceState != null) {
            // A value in the saved state wins; when the key is absent, the argument value is used
            // instead.
            mUserId = savedInstanceState.getLong(RECEIVER_ID, getArguments().getLong(RECEIVER_ID));
            mLiveId = savedInstanceState.getLong(LIVE_ID, getArguments().getLong(LIVE_ID));
        } else {
            mUserId = getArguments().getLong(RECEIVER_ID);
            mLiveId = getArguments().getLong(LIVE_ID);
        }
        initView(view);
        initData();
        // A rebuilt view calls onCreateView again, and EventBus throws if the same subscriber
        // registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * 初始化view
     */
    private void initView(View view) {
        mLivePropPopView = view.findViewById(R.id.live_prop_container);
        mHitLayoutStub = view.findViewById(R.id.live_hit_layout);
    }

    /**
     * 初始化发送道具逻辑操作
     */
    private void initData() {
        if (null != mLivePropPopView) {
            mLivePropPopView.setOnSendListener(new LivePropPopView.onSendListener() {
                @Override
                public void onClick(LivePropCount count, LivePropProduct product) {
                    LoginInterceptor.interceptor(getContext(), new LoginInterceptor.LoginCallback() {
                        @Override
                        public void onHasLogin(long userId) {
                            // The interceptor hands back the user id; a non-positive id sends
                            // nothing.
                            if (userId <= 0) {
                                return;
                            }
                            int m = count == null ? 1 : count.count;
                            // A null count means one item, and a count of -1 charges a single
                            // price. For example, price 10 with count 5 gives 50, and price 10
                            // with count -1 gives 10.
                            long totalPrice = m == -1 ? product.price : product.price * (count != null ? count.count : 1);
                            // The balance is checked before anything is sent. If it is enough, the
                            // sheet slides away and the request goes out; otherwise the recharge
                            // dialog opens for this product.
                            walletPresenter.checkIsMoneyEnough(totalPrice, new MyWalletComponent.MoneyCallBackListener() {
                                @Override
                                public void isMoneyEnough(boolean isEnough) {
                                    if (isEnough) {
                                        quitPropPopView();
                                        // 8274: paid prop request
                                        mSendPropPresenter.requestLiveSendProp(product, mUserId, count, mLiveId, mSource, 8274);
                                    } else {
                                        // The product id falls back to 0 when there is no activity
                                        // or no product.
                                        LiveGiftUtil.showRechargeDialog(getBaseActivity(), getBaseActivity() != null && product != null ? product.productId : 0, 7);
                                    }
                                }
                            });
                        }
                    });
                }

                @Override
                public void onClick(LivePropCount count, final LiveParcelProduct product) {
                    LoginInterceptor.interceptor(getContext(), new LoginInterceptor.LoginCallback() {
                        @Override
                        public void onHasLogin(long userId) {
                            if (userId <= 0) {
                                return;
                            }
                            if (product != null) {
                                // A null count asks for one item. For example, owning 3 and asking
                                // for 5 shows the confirm dialog instead of sending.
                                if (product.count >= (count == null ? 1 : count.count)) {
                                    quitPropPopView();
                                    // 8275: parcel prop request
                                    mSendPropPresenter.requestLiveSendProp(product, mUserId, count, mLiveId, mSource, 8275);
                                } else {
                                    showPosiNaviDialog(getResources().getString(R.string.lz_prop_recharge_tip),
                                            getResources().getString(R.string.lz_prop_parcel_tip_msg),
                                            getResources().getString(R.string.lz_prop_cancel),
                                            getResources().getString(R.string.lz_prop_recharge_dialog_ok),
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    quitPropPopView();
                                                    // On confirm, the send uses the cached all-in count
                                                    // instead of the count the user picked.
                                                    LivePropCount allinCount = PropDataCache.getInstance().getAllinCount();
                                                    mSendPropPresenter.requestLiveSendProp(product, mUserId, allinCount, mLiveId, mSource, 8275);
                                                }
                                            });
                                }
                            }
                        }
                    });

                }

                @Override
                public void hide() {
                    // Hiding the pop view ends the whole activity, which then plays its slide-down
                    // exit.
                    getActivity().finish();
                }
            });
            // Gives the pop view the receiver and live ids that the requests also use.
            mLivePropPopView.setUserId(mUserId, mLiveId);
        }
        mLivePropPopView.setWallet(mWallet);
        // Both presenters report back to this fragment through the IView interfaces it implements.
        walletPresenter = new MyWalletPresenter(this, mLiveId);
        mSendPropPresenter = new SendPropPresenter2(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The wallet is requested only when a session exists; a login that happens later is
        // handled by onLoginNotify.
        if (LzSession.getSession().hasSession()) {
            walletPresenter.requestMyWallet();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginNotify(LoginNotifyEvent event) {
        Logz.tag("lzLiveLogin").d("liveprop onLoginNotify");
        // Refreshes the balance once the user has signed in, so the pop view shows the new
        // account's wallet.
        walletPresenter.requestMyWallet();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mAnimatorSet) {
            // Listeners are removed before cancel, because cancel also fires onAnimationEnd, which
            // would touch the pop view during teardown.
            mAnimatorSet.removeAllListeners();
            mAnimatorSet.cancel();
            mAnimatorSet = null;
        }
        mLivePropPopView.clearAnimation();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void showProgress() {
        showProgressDialog("", true, null);
    }

    @Override
    public void dissmissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void initDoubleHitPresenter(long liveId, int sendSource, long countId, long targetUserId, int repeatTypeDoubleHit,
                                       long productId, String rawData, String transactionId, int propType, LivePropEffect effect, int type) {
        // Only the first nine values are logged; effect and type are left out of the message.
        Logz.d("liveId=%s,sendSource=%s,countId=%s,targetUserId=%s,repeatTypeDoubleHit=%s,productId=%s,rawData=%s,transactionId=%s,propType=%s,",
                liveId, sendSource, countId, targetUserId, repeatTypeDoubleHit, productId, rawData, transactionId, propType);
        // Type 1 builds the combo presenter and type 2 the single-hit presenter; any other value
        // keeps whichever presenter was set before.
        if (type == 1) {
            mDoubleHitPresenter = new DoubleHitPropPresenter(transactionId, sendSource, countId, liveId, targetUserId, productId, rawData, propType,effect);
        } else if (type == 2) {
            mDoubleHitPresenter = new SingleHitPropPresenter(transactionId, sendSource, countId, liveId, targetUserId, productId, rawData, propType,effect);
        }
    }

    @Override
    public void showHitView(int hitCount, long hitProductId, int hitTime, int hitRepeat, int hitType) {
        if (mHitLayout == null) {
            // A ViewStub can be inflated only once, so the inflated layout is kept and reused on
            // later calls.
            mHitLayout = (LiveHitLayout) mHitLayoutStub.inflate();
        }
        mHitLayout.setHitProductId(hitProductId);
        mHitLayout.show(hitCount, hitTime, hitRepeat,hitType);
        // A new listener is set on every show. It reads mDoubleHitPresenter at tap time, so a
        // presenter swapped in later still receives the taps.
        mHitLayout.setOnHitListener(new LiveHitLayout.OnHitListener() {
            @Override
            public void onHitClick(int index) {
                Logz.d("onHitClick..." + index);
                if (mDoubleHitPresenter != null) {
                    mDoubleHitPresenter.onHitClick(index);
                }
            }


            @Override
            public void onHitLoop(int index, int clickRepeatCount) {
                Logz.d("onHitLoop...");

            }

            @Override
            public void onHitEnd(int index, int clickRepeatCount) {
                Logz.d("onHitEnd...");
                if (mDoubleHitPresenter != null) {
                    // Ending the combo tells the presenter that the hit view is gone.
                    mDoubleHitPresenter.onClickViewGone();
                }
            }

            @Override
            public void onNoEnoughMoney(int id, long producid) {
                Logz.d("onNoEnoughMoney...");
                // 8275: parcel prop request, 8274: paid prop request
                if (id == 8275) {
                    // The id is the one passed to requestLiveSendProp, so a parcel shortfall only
                    // shows a toast while a paid shortfall opens recharge.
                    ShowUtils.toastMsg(getContext(), getResources().getString(R.string.lz_prop_not_enough_parcel));
                } else if (id == 8274) {
                    LiveGiftUtil.showRechargeDialog(getBaseActivity(), producid, 7);
                }
                // In both shortfall cases the presenter is told the hit view is gone.
                if (mDoubleHitPresenter != null) {
                    mDoubleHitPresenter.onClickViewGone();
                }
            }

            @Override
            public void onNetworkUnAvailable() {
                ShowUtils.toastMsg(getContext(), getResources().getString(R.string.lz_prop_not_net_work));
            }
        });
    }

    @Override
    public void onError() {
        ShowUtils.toastMsg(getContext(), getResources().getString(R.string.lz_prop_send_failed));
    }

    @Override
    public void onPackageUsedSuccess() {
        ShowUtils.toastMsg(getContext(), getResources().getString(R.string.lz_prop_parcel_used_success));
    }

    @Override
    public void onMyWallet(Wallet wallet) {
        // Stored so initData can also hand it to the pop view; on first creation it is still null
        // at that point.
        mWallet = wallet;
        mLivePropPopView.setWallet(mWallet);
    }

    @Override
    public void onCoinChange(long coin) {

    }


    final void quitPropPopView() {
        float startY = mLivePropPopView.getTranslationY();
        // The view slides from its current offset to its own height plus the screen height. For
        // example, an 800 px view on a 1920 px display goes from 0 to 2720, so it ends fully below
        // the screen.
        float endY = mLivePropPopView.getHeight() + ViewUtils.getDisplayHeight(getContext());
        ObjectAnimator closeAnim = ObjectAnimator.ofFloat(mLivePropPopView, "translationY", startY, endY);

        if (null == mAnimatorSet) {
            mAnimatorSet = new AnimatorSet();
        }
        // Reusing the one set means onDestroy can cancel whichever close animation is running.
        mAnimatorSet.play(closeAnim);
        mAnimatorSet.setDuration(300);
        mAnimatorSet.start();

        mAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once off screen, the pop view is removed from layout so it no longer takes
                // touches.
                mLivePropPopView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {


            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

}
