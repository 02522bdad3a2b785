/*
 * Runs the 我的 tab. Each time the tab is shown, and only when a login token exists, it asks four
 * presenters for the member's profile, sign-in days and two unread counts, and the presenters
 * answer through the leader callbacks implemented here. Every entry in ENTRIES is routed by
 * onClick to an activity, a RouteSkip helper or an ARouter path. Through EventBus it receives
 * profile edits and posts RedEvent whenever the unread state is recomputed. The two unread counts
 * are kept in fields so that each answer can be combined with the other.
 */
package com.cyrivan.my_module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.cyrivan.commonlib.ARoutePath;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.event.MemberInfoChangeEvent;
import com.cyrivan.commonlib.event.RedEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberInfoBean;
import com.cyrivan.commonlib.mvpElement.leader.CommentUnReadLeader;
import com.cyrivan.commonlib.mvpElement.leader.MemberInfoLeader;
import com.cyrivan.commonlib.mvpElement.leader.NotifyUnReadLeader;
import com.cyrivan.commonlib.mvpElement.leader.SignInLeader;
import com.cyrivan.commonlib.mvpElement.presenter.CommentUnReadPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.MemberInfoPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.NotifyUnReadPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.SignInPresenter;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.my_module.LoveLedgerActivity;
import com.cyrivan.my_module.MyCommentActivity;
import com.cyrivan.my_module.MyFriendActivity;
import com.cyrivan.my_module.MyInitiateSupportActivity;
import com.cyrivan.my_module.MyLikeActivity;
import com.cyrivan.my_module.R;
import com.cyrivan.my_module.SettingActivity;
import com.cyrivan.my_module.SignInActivity;
import com.cyrivan.my_module.WhoStickActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The 我的 tab: the signed-in member's header (photo, nickname, signature, sign-in days), the
 * unread-message dot, and the entries to the personal screens and the mall's order, coupon,
 * favourite and invitation pages.
 */
@Route(path = ARoutePath.ROUTE_MY_MODULE_FRAGMENT)
public class MineFragment extends NetFragment implements View.OnClickListener, MemberInfoLeader, SignInLeader,
        NotifyUnReadLeader, CommentUnReadLeader {

    /**
     * Each id here gets this fragment as its click listener in onCreateView, so each must exist in
     * fragment_mine. An id added here also needs a branch in onClick, or taps on it do nothing.
     */
    private static final int[] ENTRIES = {R.id.flMineHeader, R.id.flMineMessage, R.id.flMineSignIn, R.id.flMineEveryDay,
            R.id.flMineWhoStick, R.id.flMineLoveBean, R.id.flMineLoveLedger, R.id.flMineOrder, R.id.flMineCoupon,
            R.id.flMineCollect, R.id.flMineInvitation, R.id.flMineLike, R.id.flMineArticle, R.id.flMineComment,
            R.id.flMineFriend, R.id.flMineJoinSupport, R.id.flMineInitiateSupport, R.id.flMineSetting};

    private ImageView ivMineHead;
    private TextView tvMineNickname, tvMineSignature, tvMineSignDays, tvMineMessageDot;
    private MemberInfoPresenter memberInfoPresenter;
    private SignInPresenter signInPresenter;
    private NotifyUnReadPresenter notifyUnReadPresenter;
    private CommentUnReadPresenter commentUnReadPresenter;
    /**
     * These hold the latest counts from the two unread requests. Both start at 0 and keep their
     * last value until the next answer arrives.
     */
    private int notifyUnRead, commentUnRead;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ivMineHead = view.findViewById(R.id.ivMineHead);
        tvMineNickname = view.findViewById(R.id.tvMineNickname);
        tvMineSignature = view.findViewById(R.id.tvMineSignature);
        tvMineSignDays = view.findViewById(R.id.tvMineSignDays);
        tvMineMessageDot = view.findViewById(R.id.tvMineMessageDot);
        for (int id : ENTRIES) {
            view.findViewById(id).setOnClickListener(this);
        }
        // The presenters run their requests on the fragment's worker manager and report back
        // through the leader methods of this class.
        memberInfoPresenter = new MemberInfoPresenter(getWorkerManager(), this);
        signInPresenter = new SignInPresenter(getWorkerManager(), this);
        notifyUnReadPresenter = new NotifyUnReadPresenter(getWorkerManager(), this);
        commentUnReadPresenter = new CommentUnReadPresenter(getWorkerManager(), this);
        // Registered here and unregistered in onDestroyView, so each created view has exactly one
        // registration; EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment is skipped here; onHiddenChanged reloads it when it is shown again.
        if (!isHidden()) refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Switching tabs with show and hide does not call onResume, so showing the tab triggers
        // the reload here instead.
        if (!hidden) refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /** Reloads the header and the unread counts; nothing is asked without a login. */
    private void refresh() {
        // Without a token nothing is requested, and the header keeps whatever it showed before.
        if (TextUtils.isEmpty(UserSp.getToken())) {
            return;
        }
        // The member's own userId is passed as both arguments.
        memberInfoPresenter.getMemberInfo(UserSp.getUserId(), UserSp.getUserId());
        signInPresenter.getSignRecording();
        notifyUnReadPresenter.getNotifyUnRead();
        commentUnReadPresenter.getCommentUnRead();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.flMineHeader) {
            RouteSkip.skipToFansProfile(UserSp.getUserId());
        } else if (id == R.id.flMineMessage) {
            RouteSkip.skipToMessage();
        } else if (id == R.id.flMineSignIn) {
            startActivity(new Intent(getActivity(), SignInActivity.class));
        } else if (id == R.id.flMineEveryDay) {
            RouteSkip.skipToEveryActivity();
        } else if (id == R.id.flMineWhoStick) {
            startActivity(new Intent(getActivity(), WhoStickActivity.class));
        } else if (id == R.id.flMineLoveBean) {
            ARouter.getInstance().build(ARoutePath.ROUTE_LOVE_BEAN).navigation();
        } else if (id == R.id.flMineLoveLedger) {
            startActivity(new Intent(getActivity(), LoveLedgerActivity.class));
        } else if (id == R.id.flMineOrder) {
            ARouter.getInstance().build(ARoutePath.ROUTE_ORDER_LIST).navigation();
        } else if (id == R.id.flMineCoupon) {
            ARouter.getInstance().build(ARoutePath.ROUTE_COUPON_LIST).navigation();
        } else if (id == R.id.flMineCollect) {
            ARouter.getInstance().build(ARoutePath.ROUTE_COLLECT_LIST).navigation();
        } else if (id == R.id.flMineInvitation) {
            ARouter.getInstance().build(ARoutePath.ROUTE_INVITATION).navigation();
        } else if (id == R.id.flMineLike) {
            MyLikeActivity.gotoThere(getActivity(), 1);
        } else if (id == R.id.flMineArticle) {
            MyLikeActivity.gotoThere(getActivity(), 2);
        } else if (id == R.id.flMineComment) {
            startActivity(new Intent(getActivity(), MyCommentActivity.class));
        } else if (id == R.id.flMineFriend) {
            startActivity(new Intent(getActivity(), MyFriendActivity.class));
        } else if (id == R.id.flMineJoinSupport) {
            RouteSkip.skipToMySupportActivity();
        } else if (id == R.id.flMineInitiateSupport) {
            startActivity(new Intent(getActivity(), MyInitiateSupportActivity.class));
        } else if (id == R.id.flMineSetting) {
            startActivity(new Intent(getActivity(), SettingActivity.class));
        }
    }

    /** A profile edit (ModifyMemberInfoActivity) shows here at once. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberInfoChange(MemberInfoChangeEvent event) {
        // An event without a member is ignored.
        if (event.getmMemberInfo() != null) {
            showMember(event.getmMemberInfo());
        }
    }

    private void showMember(MemberInfoBean member) {
        tvMineNickname.setText(member.nickname);
        tvMineSignature.setText(member.getAutograph());
        // An empty photo URL keeps the current image. Glide.with(this) needs the fragment
        // attached, hence the activity check.
        if (!TextUtils.isEmpty(member.photo) && getActivity() != null) {
            Glide.with(this).load(member.photo).into(ivMineHead);
        }
    }

    @Override
    public void getMemberInfoSucceed(MemberInfoBean memberInfo) {
        showMember(memberInfo);
    }

    /**
     * A failed profile load leaves the header as it was.
     */
    @Override
    public void getMemberInfoError() {
    }

    @Override
    public void getSignSuccess(int result) {
        // The day count is inserted into the mine_sign_days format string.
        tvMineSignDays.setText(String.format(getString(R.string.mine_sign_days), result));
    }

    @Override
    public void getNotifyUnReadSuccess(Integer data) {
        // A null count is treated as 0.
        notifyUnRead = data == null ? 0 : data;
        showUnRead();
    }

    @Override
    public void getCommentUnReadSuccess(Integer data) {
        commentUnRead = data == null ? 0 : data;
        showUnRead();
    }

    /** The dot on the message entry, and the 我的• tab button of MainActivity through RedEvent. */
    private void showUnRead() {
        // Either count above zero shows the dot, for example 0 notices and 3 comments. Both unread
        // callbacks call this, so one refresh posts RedEvent twice. Until the second answer
        // arrives, the first is combined with the other count's previous value.
        boolean hasMsg = notifyUnRead + commentUnRead > 0;
        tvMineMessageDot.setVisibility(hasMsg ? View.VISIBLE : View.GONE);
        RedEvent event = new RedEvent();
        event.hasMsg = hasMsg;
        // The event is posted on every call, even when hasMsg has not changed.
        EventBus.getDefault().post(event);
    }
}
