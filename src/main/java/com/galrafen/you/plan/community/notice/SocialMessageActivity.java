package com.galrafen.you.plan.community.notice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.flyco.tablayout.SlidingTabLayout;
import com.galrafen.you.plan.R;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.jpush_im.ConversationListFragment;
import com.cyrivan.jpush_im.entity.UnReadMessageCountEvent;
import com.cyrivan.my_module.adapter.CommonPageAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class SocialMessageActivity extends NetActivity implements View.OnClickListener {
    /** The models hold their leaders weakly: these fields keep the answers' leaders alive. */
    private NetLeader<Integer> modelNoticeLeader;
    private NetLeader<Integer> modelCommentLeader;
    private SlidingTabLayout slidingTabLayout;
    private String[] pageTitle = {"通知", "私信", "评论"};
    private int tab = 0;
    private NetModel<Integer> modelNotice;
    private NetModel<Integer> modelComment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        tab = getIntent().getIntExtra("tab", 0);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new SocialNotifyFragment());
        fragments.add(new ConversationListFragment());
        fragments.add(new SocialCommentFragment());
        String username = UserSp.getUserId() + "missyou";
        JMessageClient.login(username, username, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
            }
        });
        ((TextView) findViewById(R.id.tvPageTitle)).setText(R.string.message);
        ViewPager viewPager = findViewById(R.id.viewPager);
        findViewById(R.id.tvLeft).setOnClickListener(this);
        viewPager.setAdapter(new CommonPageAdapter(getSupportFragmentManager(), fragments, pageTitle));
        viewPager.setCurrentItem(tab);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                hideSoftKeyboard();
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        viewPager.setOffscreenPageLimit(3);
        slidingTabLayout = findViewById(R.id.slidingTabLayout);
        slidingTabLayout.setViewPager(viewPager);
        getNoticeReadCount();
        getCommentReadCount();
    }

    private void getNoticeReadCount() {
        Call<BaseDataBean<Integer>> socilaNoticeCount = NetApiProvide.netapi().getSocilaNoticeCount(2);
        modelNotice = new NetModel<>(getWorkerManager(), modelNoticeLeader = new NetLeader<Integer>() {
            @Override
            public boolean onInterceptEvent(NetEvent netEvent) {
                return false;
            }

            @Override
            public void onSuccess(BaseDataBean<Integer> baseResponse, NetEvent netEvent) {
                if (modelNotice.getResponseData().data > 0) {
                    slidingTabLayout.showDot(0);
                    slidingTabLayout.setMsgMargin(0, 50, 0);
                } else {
                    slidingTabLayout.hideMsg(0);
                }
            }

            @Override
            public void onCodeError(BaseDataBean<Integer> baseResponse, NetEvent netEvent) {

            }

            @Override
            public void onEndEvent(NetEvent netEvent) {

            }

            @Override
            public void onRequestError(NetEvent netEvent, Throwable throwable) {

            }
        });
        modelNotice.newEvent().call(socilaNoticeCount).execute();
    }

    private void getCommentReadCount() {
        Call<BaseDataBean<Integer>> socilaNoticeCount = NetApiProvide.netapi().getSocilaNoticeCount(3);
        modelComment = new NetModel<>(getWorkerManager(), modelCommentLeader = new NetLeader<Integer>() {
            @Override
            public boolean onInterceptEvent(NetEvent netEvent) {
                return false;
            }

            @Override
            public void onSuccess(BaseDataBean<Integer> baseResponse, NetEvent netEvent) {
                if (modelComment.getResponseData().data > 0) {
                    slidingTabLayout.showDot(2);
                    slidingTabLayout.setMsgMargin(2, 50, 0);
                } else {
                    slidingTabLayout.hideMsg(2);
                }
            }

            @Override
            public void onCodeError(BaseDataBean<Integer> baseResponse, NetEvent netEvent) {

            }

            @Override
            public void onEndEvent(NetEvent netEvent) {

            }

            @Override
            public void onRequestError(NetEvent netEvent, Throwable throwable) {

            }
        });
        modelComment.newEvent().call(socilaNoticeCount).execute();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnReadMessageCountEvent unReadMessageCountEvent) {
        switch (unReadMessageCountEvent.getType()) {
            case 1:
                getNoticeReadCount();
                break;
            case 2:
                getConversionDot(unReadMessageCountEvent.getCount());
                break;
            case 3:
                getCommentReadCount();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                onBackPressed();
                break;
        }
    }

    @Override
    public boolean keyboardEnable() {
        return true;
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
        hideSoftKeyboard();
        finish();
    }

    private void getConversionDot(Integer count) {
        if (count > 0) {
            slidingTabLayout.showDot(1);
            slidingTabLayout.setMsgMargin(1, 50, 0);
        } else {
            slidingTabLayout.hideMsg(1);
        }
    }
}
