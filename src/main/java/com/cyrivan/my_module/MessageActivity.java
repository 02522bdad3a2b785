package com.cyrivan.my_module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.leader.CommentUnReadLeader;
import com.cyrivan.commonlib.mvpElement.leader.NotifyUnReadLeader;
import com.cyrivan.commonlib.mvpElement.presenter.CommentUnReadPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.NotifyUnReadPresenter;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.jpush_im.ConversationListFragment;
import com.cyrivan.jpush_im.entity.UnReadMessageCountEvent;
import com.cyrivan.my_module.adapter.CommonPageAdapter;
import com.cyrivan.my_module.fragment.CommentFragment;
import com.cyrivan.my_module.fragment.NotifyFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 消息页面
 */
@Route(path = "/mine/message")
public class MessageActivity extends NetActivity implements View.OnClickListener, NotifyUnReadLeader, CommentUnReadLeader {

    /**
     * 消息页面各标签的标题
     */
    private String[] pageTitle = {"通知", "私信", "评论"};
    private NotifyUnReadPresenter notifyUnReadPresenter;
    private CommentUnReadPresenter commentUnReadPresenter;
    private SlidingTabLayout slidingTabLayout;
    private int tab = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        tab = getIntent().getIntExtra("tab",0);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new NotifyFragment());
        fragmentList.add(new ConversationListFragment());
        fragmentList.add(new CommentFragment());

        //账号和密码都采用userId+"missyou"
        String userId = UserSp.getUserId() + "missyou";
        JMessageClient.login(userId, userId, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
            }
        });
        ((TextView) findViewById(R.id.tvPageTitle)).setText(R.string.message);
        ViewPager viewPager = findViewById(R.id.viewPager);
        findViewById(R.id.tvLeft).setOnClickListener(this);
        viewPager.setAdapter(new CommonPageAdapter(getSupportFragmentManager(), fragmentList, pageTitle));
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


        notifyUnReadPresenter = new NotifyUnReadPresenter(getWorkerManager(), this);
        commentUnReadPresenter = new CommentUnReadPresenter(getWorkerManager(), this);

        notifyUnReadPresenter.getNotifyUnRead();
        commentUnReadPresenter.getCommentUnRead();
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
    public void onMessageEvent(UnReadMessageCountEvent event) {
        // 1: 通知, 2: 私信, 3: 评论
        switch (event.getType()) {
            case 2:
                getConversionDot(event.getCount());
                break;
            case 1:
                notifyUnReadPresenter.getNotifyUnRead();
                break;
            case 3:
                commentUnReadPresenter.getCommentUnRead();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        //返回键
        if (v.getId() == R.id.tvLeft) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
        hideSoftKeyboard();
        finish();
    }

    /**
     * 通知是否有未读消息成功回调
     */
    @Override
    public void getNotifyUnReadSuccess(Integer data) {
        if (data > 0) {
            slidingTabLayout.showDot(0);
            slidingTabLayout.setMsgMargin(0, 50, 0);
        } else {
            slidingTabLayout.hideMsg(0);
        }
    }

    /**
     * 评论是否有未读消息成功回调
     */
    @Override
    public void getCommentUnReadSuccess(Integer data) {
        if (data > 0) {
            slidingTabLayout.showDot(2);
            slidingTabLayout.setMsgMargin(2, 50, 0);
        } else {
            slidingTabLayout.hideMsg(2);
        }
    }

    private void getConversionDot(Integer data) {
        if (data > 0) {
            slidingTabLayout.showDot(1);
            slidingTabLayout.setMsgMargin(1, 50, 0);
        } else {
            slidingTabLayout.hideMsg(1);
        }
    }

    @Override
    public boolean keyboardEnable() {
        return true;
    }
}
