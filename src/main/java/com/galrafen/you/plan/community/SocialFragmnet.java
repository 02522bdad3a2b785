/*
 * Runs a community screen that switches between two child tab fragments (recommend and follow)
 * inside one frame and shows a red dot when there are notices. onCreateView inflates and binds the
 * views. onActivityCreated then calls init, which picks up restored tabs and opens the recommend
 * tab. Every header click goes through click, and tab changes go through showFragment, which hides
 * both tabs, adds or shows the chosen one and restyles the header labels. Each onStart requests
 * the notice count, and the reply toggles the red dot. A post screen started with request code 99
 * refreshes the recommend tab when it returns OK.
 */
package com.galrafen.you.plan.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galrafen.you.plan.R;
import com.galrafen.you.plan.community.notice.SocialMessageActivity;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

public class SocialFragmnet extends NetFragment {
    /** The models hold their leaders weakly: these fields keep the answers' leaders alive. */
    private NetLeader<Integer> modelLeader;

    @BindView(R.id.home_top_message)
    ImageView homeTopMessage;
    @BindView(R.id.message_red)
    ImageView messageRed;
    @BindView(R.id.img_recommend)
    ImageView imgRecommend;
    @BindView(R.id.recommend)
    TextView recommend;
    @BindView(R.id.img_follow)
    ImageView imgFollow;
    @BindView(R.id.follow)
    TextView follow;


    private Unbinder unbinder;

    /**
     * Child manager and the two tabs. A tab field stays null until showFragment creates it or init
     * finds a restored one, and showFragment takes null to mean the tab has not been added yet.
     */
    private FragmentManager fragmentManager;
    private SocialRecommendFragmnet socialRecommendFragmnet;
    private SocialFollowFragmnet socialFollowFragmnet;

    /**
     * These values are the keys of the switch in showFragment. Any other value still hides both
     * tabs and commits, which leaves the frame empty.
     */
    public static final int TAG_TAB0 = 0;
    public static final int TAG_TAB1 = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_social, container, false);
        // Binding here fills the view fields before onActivityCreated runs init, which styles them
        // through showFragment.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @OnClick({R.id.home_top_message, R.id.recommend, R.id.follow, R.id.search_view, R.id.create_social})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.home_top_message:
                // If the login check returns false, the click ends without opening the notice
                // screen.
                if (!RouteSkip.checkIsLoginAndLogin(1)) {
                    return;
                }
                MobclickAgent.onEvent(getContext(), "kCommunityNoticeUserClick", "用户点击社区页面的通知");
                startActivity(new Intent(getActivity(), SocialMessageActivity.class));
                break;
            //推荐点击
            case R.id.recommend:
                MobclickAgent.onEvent(getContext(), "kCommunityRecommendUserClick", "用户点击社区页面的推荐");
                showFragment(TAG_TAB0);
                break;
            //关注
            case R.id.follow:
                // Unlike the notice and create branches, this one reports the analytics event
                // before the login check, so clicks that fail the check are counted too.
                MobclickAgent.onEvent(getContext(), "kCommunityFollowUserClick", "用户点击社区页面的关注");
                if (!RouteSkip.checkIsLoginAndLogin(1)) {
                    return;
                }
                showFragment(TAG_TAB1);
                break;
            case R.id.search_view:
                startActivity(new Intent(getActivity(), SearchSocialActivity.class));
                break;
            case R.id.create_social:
                MobclickAgent.onEvent(getContext(), "kCommunityHomeReleaseUserClick", "用户点击社区页面的发布");
                if (!RouteSkip.checkIsLoginAndLogin(1)) {
                    return;
                }
                // Code 99 is the value onActivityResult matches to refresh the recommend tab.
                startActivityForResult(new Intent(getActivity(), CreateSocialActivity.class), 99);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null until onCreateView binds them again.
        unbinder.unbind();

    }

    private void init() {
        fragmentManager = getChildFragmentManager();
        // Tabs restored by the manager after recreation are picked up again.
        if (fragmentManager.getFragments() != null) {
            for (Fragment frg : fragmentManager.getFragments()) {
                if (frg instanceof SocialRecommendFragmnet) {
                    socialRecommendFragmnet = (SocialRecommendFragmnet) frg;
                } else if (frg instanceof SocialFollowFragmnet) {
                    socialFollowFragmnet = (SocialFollowFragmnet) frg;
                }
            }
        }
        // Opens on the recommend tab even when a restored follow tab was showing; hideFragment
        // hides any restored tab first.
        showFragment(TAG_TAB0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the dot is re-checked after returning from another screen, such
        // as the notice screen.
        getNoticeReadCount();
    }

    public void showFragment(int tabIndx) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding both tabs first leaves exactly one tab visible once the chosen one is added or
        // shown.
        hideFragment(transaction);
        switch (tabIndx) {
            case TAG_TAB0:
                //推荐
                if (socialRecommendFragmnet == null) {
                    socialRecommendFragmnet = new SocialRecommendFragmnet();
                    // The first selection adds the tab rather than showing it. Later selections
                    // show the existing instance.
                    add(transaction, socialRecommendFragmnet);
                } else
                    show(transaction, socialRecommendFragmnet);

                // The selected label gets colour tv_32 at size 17, the other gets tv_bf at size
                // 15, and only the selected tab's indicator image is visible.
                recommend.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tv_32));
                follow.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tv_bf));

                recommend.setTextSize(17);
                follow.setTextSize(15);
                imgRecommend.setVisibility(View.VISIBLE);
                imgFollow.setVisibility(View.GONE);
                break;
            case TAG_TAB1:
                //关注
                if (socialFollowFragmnet == null) {
                    socialFollowFragmnet = new SocialFollowFragmnet();
                    add(transaction, socialFollowFragmnet);
                } else {
                    show(transaction, socialFollowFragmnet);
                    // Re-selecting an existing follow tab reloads it. A follow tab that has just
                    // been added gets no such call.
                    socialFollowFragmnet.autoRefresh();
                }
                recommend.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tv_bf));
                follow.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tv_32));

                recommend.setTextSize(15);
                follow.setTextSize(17);
                imgRecommend.setVisibility(View.GONE);
                imgFollow.setVisibility(View.VISIBLE);
                break;
        }
        // commitAllowingStateLoss lets the switch commit even after state is saved. Such a change
        // can be dropped on restore, and init then resets to tab 0 anyway.
        transaction.commitAllowingStateLoss();
    }

    private void add(FragmentTransaction transaction, Fragment frg) {
        transaction.add(R.id.frame_layout, frg);
    }

    private void show(FragmentTransaction transaction, Fragment frg) {
        transaction.show(frg);
    }


    public void hideFragment(FragmentTransaction transaction) {
        if (socialRecommendFragmnet != null) {
            transaction.hide(socialRecommendFragmnet);
        }
        if (socialFollowFragmnet != null) {
            transaction.hide(socialFollowFragmnet);
        }
    }

    private NetModel<Integer> model;

    /**
     * 获取通知数量
     */
    private void getNoticeReadCount() {
        Call<BaseDataBean<Integer>> call = NetApiProvide.netapi().getSocilaNoticeCount(-1);
        // Each start builds a new model and leader, replacing the previous ones in model and
        // modelLeader.
        model = new NetModel<>(getWorkerManager(), modelLeader = new NetLeader<Integer>() {
            @Override
            public boolean onInterceptEvent(NetEvent event) {
                return false;
            }

            @Override
            public void onSuccess(BaseDataBean<Integer> data, NetEvent event) {
                // The count is read from this answer's own data.
                Integer integer = data.data;
                // A null or zero count hides the dot and any positive count shows it, e.g. 3 shows
                // it and 0 hides it.
                if (integer != null && integer > 0) {
                    messageRed.setVisibility(View.VISIBLE);
                } else {
                    messageRed.setVisibility(View.GONE);
                }
            }

            @Override
            public void onEndEvent(NetEvent event) {

            }

            // Code errors, request errors and end events do nothing, so a failed request leaves
            // the dot as it was.
            @Override
            public void onCodeError(BaseDataBean<Integer> data, NetEvent event) {

            }

            @Override
            public void onRequestError(NetEvent event, Throwable e) {

            }
        });
        // Sends the call through a new event of the model just built, and the leader above
        // receives the reply.
        model.newEvent().call(call).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to an OK result from the post screen started with code 99, and reloads the
        // recommend list.
        if (resultCode == Activity.RESULT_OK && requestCode == 99) {
            socialRecommendFragmnet.refresh();
        }
    }
}
