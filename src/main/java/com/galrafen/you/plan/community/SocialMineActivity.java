/*
 * Shows another user's social profile: a header with avatar, background, counts, signature, follow
 * state and up to five followed profiles, above a paged list of that user's posts. onCreate binds
 * the views, sets up the collapsing header and the refresh listeners, and then starts the profile
 * request. The refresh layout's auto-refresh loads the first page of posts. Each request builds a
 * NetModel with a NetLeader callback, and each success handler reads the model's stored response
 * to fill the views. The click handler treats the follow label's text as the follow state, and the
 * message button logs into JMessage before it opens a chat.
 */
package com.galrafen.you.plan.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.galrafen.you.plan.R;
import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberInfoBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SocialBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SocialMineBean;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.jpush_im.ChatActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Expects the profile owner's id in the UserId intent extra, which the profile request and every
 * page request read again each time they run.
 */
public class SocialMineActivity extends NetActivity {
    /** The models hold their leaders weakly: these fields keep the answers' leaders alive. */
    private NetLeader<SocialMineBean> userLeader;
    private NetLeader<SocialBean> listLeader;
    private NetLeader cancelFollowLeader;
    private NetLeader createFollowLeader;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_sub)
    TextView titleSub;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.follow)
    TextView followText;
    @BindView(R.id.message)
    TextView messageText;
    @BindView(R.id.icon)
    CircleImageView icon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.trends)
    TextView trends;
    @BindView(R.id.fans)
    TextView fans;
    @BindView(R.id.follow_profiles_layout)
    LinearLayout followProfilesLayout;
    @BindView(R.id.sign)
    TextView sign;
    @BindView(R.id.user_recycler_view)
    RecyclerView userRecyclerView;
    @BindView(R.id.follow_layout)
    LinearLayout followLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.data_size)
    TextView dataSize;
    @BindView(R.id.smart_refresh_Layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.user_follow_more)
    TextView userFollowMore;

    /**
     * Holds the latest profile response; the follow and message click handlers read its data, so
     * both depend on the profile request having succeeded.
     */
    private NetModel<SocialMineBean> model;
    private NetModel<BaseDataBean> createFollowModel;
    private NetModel<BaseDataBean> cancelFollowModel;
    /**
     * Replaced by a new model on every page request; the success callback reads the response from
     * this field rather than from its data parameter.
     */
    private NetModel<SocialBean> modelList;

    /**
     * Backing list shared with the post adapter set in init; the page callback clears it for page
     * 1 and appends each later page.
     */
    private List<SocialBean.SocialListBean> result = new ArrayList<>();

    /**
     * 1-based page number, sent with a page size of 10; a refresh resets it to 1 and each
     * load-more adds one before it requests.
     */
    private int page = 1;

    /**
     * Set from the last page's result: true when that page had at least one row. While it is
     * false, load-more ends at once and sends no request.
     */
    private boolean LoadMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_mine);
        // Views must be bound before init, which uses appBarLayout, smartRefreshLayout and
        // recyclerView.
        ButterKnife.bind(this);
        // init calls autoRefresh, which leads to the first post page; getUserData loads the header
        // in a separate request.
        init();
        getUserData();
    }

    @OnClick({R.id.back, R.id.follow ,R.id.user_follow_more,R.id.message})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.follow:
                // The follow button can act only after the profile request has filled the model.
                SocialMineBean data = model.getResponseData().data;
                // Tapping follow on one's own profile does nothing; the profile id is compared
                // with the id stored in UserSp.
                if (data.getUserId().equals(UserSp.getUserId()))return;
                // The label text is the follow state: the followed label makes the tap unfollow,
                // and any other text makes it follow.
                if ("已关注".equals(followText.getText().toString())) {
                    cancleFollow(data.getUserId());
                } else {
                    createFollow(data.getUserId());
                }
                break;
            case R.id.message:
                String userId = UserSp.getUserId();
                // The JMessage account name and password are both the current user id with a fixed
                // suffix appended.
                userId = userId +"missyou";
                JMessageClient.login(userId, userId, new BasicCallback() {
                    @Override
                    public void gotResult(int i, String s) {
                        dismissLoading();
                        // Only a status message equal to success, ignoring case, opens the chat;
                        // any other result only dismisses loading.
                        if (s.equalsIgnoreCase("success")) {

                            SocialMineBean data = model.getResponseData().data;

                            // Builds the chat partner from just the profile's user id and
                            // nickname.
                            MemberInfoBean info = new MemberInfoBean();
                            info.userId = data.getUserId();
                            info.nickname = data.getNickname();

                            ChatActivity.goToHere(SocialMineActivity.this, info);
                        }
                    }
                });
                break;
            case R.id.user_follow_more:

                Intent intent = new Intent(this, SocialMineFansActivity.class);
                // The tag holds the full followed list. The profile callback sets it only when
                // that list has five or more entries, which is also the only case in which this
                // button is shown.
                List fansList = (List) userFollowMore.getTag();
                // Passed as a Serializable extra under fansList, the key that
                // SocialMineFansActivity reads.
                intent.putExtra("fansList", (Serializable) fansList);
                startActivity(intent);

                break;
        }
    }

    private void init() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is expanded and grows negative as it scrolls.
                // It equals toolbar height minus app bar height only when the bar is fully
                // collapsed: with a 56 px toolbar in a 300 px bar, that is -244.
                if (toolbar.getHeight() - appBarLayout.getHeight() == verticalOffset) {
                    title.setVisibility(View.VISIBLE);
                    titleSub.setVisibility(View.VISIBLE);
                    back.setImageResource(R.mipmap.ic_back_dark);
                    followText.setVisibility(View.GONE);
                    messageText.setVisibility(View.GONE);
                } else {
                    title.setVisibility(View.GONE);
                    titleSub.setVisibility(View.GONE);
                    back.setImageResource(R.mipmap.ic_back_white);
                    followText.setVisibility(View.VISIBLE);
                    messageText.setVisibility(View.VISIBLE);
                }
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载
                if (LoadMore) {
                    page = page + 1;
                    getUserSocialData();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新
                page = 1;
                LoadMore = true;
                getUserSocialData();
            }
        });
        // Triggers onRefresh above, which loads the first page of posts.
        smartRefreshLayout.autoRefresh();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter shares result with the page callback, which changes that list and then calls
        // notifyDataSetChanged.
        SocialRecommendAdapter adapter = new SocialRecommendAdapter(result, this);
        recyclerView.setAdapter(adapter);
    }

    private void getUserData() {
        showLoading();

        String userId = getIntent().getStringExtra("UserId");
        Call<BaseDataBean<SocialMineBean>> call = NetApiProvide.netapi().getUser(userId);

        // Runs on the activity's worker manager; the leader is stored in userLeader as well as
        // passed to the model.
        model = new NetModel<>(getWorkerManager(), userLeader = new NetLeader<SocialMineBean>() {
            @Override
            public boolean onInterceptEvent(NetEvent event) {
                return false;
            }

            @Override
            public void onRequestError(NetEvent event, Throwable e) {
                dismissLoading();
            }

            @Override
            public void onCodeError(BaseDataBean<SocialMineBean> data, NetEvent event) {
                dismissLoading();
            }

            @Override
            public void onSuccess(BaseDataBean<SocialMineBean> data, NetEvent event) {
                dismissLoading();

                // Reads the response through the model field rather than the data parameter.
                SocialMineBean bean = model.getResponseData().data;

                Glide.with(SocialMineActivity.this)
                        .load(bean.getPhoto())
                        .apply(GlideOptions.userHeadImgOptions())
                        .into(icon);
                // The background image is loaded only when present, but the fade to full opacity
                // over 800 ms runs either way.
                if (bean.getBackground() != null) {
                    Glide.with(SocialMineActivity.this)
                            .load(bean.getBackground())
                            .into(background);
                }
                background.animate().alpha(1).setDuration(800).start();
                title.setText(bean.getNickname());
                name.setText(bean.getNickname());
                trends.setText(bean.getFriendCount());
                fans.setText(bean.getFriendshipCount());
                // An empty or null signature shows the fixed placeholder text; any other signature
                // is shown after the same prefix.
                sign.setText(TextUtils.isEmpty(bean.getAutograph()) ? "签名：主人很懒，空空如也~" : "签名：" + bean.getAutograph());

                // An isFriendship of 0 shows the follow label, the detail colour and the
                // unselected state. Any other value shows the followed label, the hint colour and
                // the selected state, the same styles that cancleFollow and createFollow set.
                if (bean.getIsFriendship() == 0) {
                    followText.setText("+关注");
                    followText.setTextColor(getResources().getColor(R.color.colorDetails));
                    followText.setSelected(false);
                } else {
                    followText.setText("已关注");
                    followText.setTextColor(getResources().getColor(R.color.text_color_hint));
                    followText.setSelected(true);
                }

                List list = bean.getStarModelList();
                if (list != null) {
                    // With 8 entries the row shows 5, the tag keeps all 8 and the more button
                    // appears; with 3 entries the row shows all 3 and the button is hidden. A null
                    // list leaves both the row and the button as they were.
                    if (list.size() >= 5) {
                        userFollowMore.setTag(bean.getStarModelList());
                        userFollowMore.setVisibility(View.VISIBLE);
                        // subList returns a view over the first five items of the same list, not a
                        // copy.
                        list = list.subList(0, 5);
                    } else {
                        userFollowMore.setVisibility(View.GONE);
                    }

                    // A new horizontal layout manager and a new adapter are set each time the
                    // profile loads.
                    LinearLayoutManager manager = new LinearLayoutManager(SocialMineActivity.this);
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    userRecyclerView.setLayoutManager(manager);
                    SocialMineFansAdapter adapter = new SocialMineFansAdapter(list, SocialMineActivity.this);
                    userRecyclerView.setAdapter(adapter);
                }

            }

            @Override
            public void onEndEvent(NetEvent event) {
                dismissLoading();
            }
        });
        model.newEvent().call(call).execute();
    }

    private void getUserSocialData() {

        String userId = getIntent().getStringExtra("UserId");
        Call<BaseDataBean<SocialBean>> call = NetApiProvide.netapi().
                getUserSoical(userId, page, 10);
        modelList = new NetModel<>(getWorkerManager(), listLeader = new NetLeader<SocialBean>() {
            @Override
            public boolean onInterceptEvent(NetEvent event) {
                return false;
            }

            @Override
            public void onRequestError(NetEvent event, Throwable e) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onCodeError(BaseDataBean<SocialBean> data, NetEvent event) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onEndEvent(NetEvent event) {

            }

            @Override
            public void onSuccess(BaseDataBean<SocialBean> data, NetEvent event) {
                // Both spinners are stopped on every outcome, because this one request serves both
                // refresh and load-more.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();

                SocialBean bean = modelList.getResponseData().data;
                List<SocialBean.SocialListBean> list = bean.getRows();

                // A null or empty page turns off further load-more requests, and any rows turn it
                // back on.
                if (list != null && list.size() > 0) {
                    LoadMore = true;
                } else {
                    LoadMore = false;
                }

                // Page 1 replaces the rows and later pages append to them: two full pages give 20
                // rows.
                if(page == 1){
                    result.clear();
                }

                if (list != null) {
                    result.addAll(list);
                }

                recyclerView.getAdapter().notifyDataSetChanged();
                // Shows the server's total, not the number of loaded rows, and copies it into the
                // subtitle of the collapsed title bar.
                dataSize.setText("全部动态 " + bean.getTotal());
                titleSub.setText(dataSize.getText().toString());
            }
        });
        modelList.newEvent().call(call).execute();
    }

    private void cancleFollow(String userId) {
        showLoading();
        Call<BaseDataBean> call = NetApiProvide.netapi().cancleFollow(userId);

        // Runs on a new WorkerManager instead of the activity's own one, as createFollow does.
        cancelFollowModel = new NetModel<>(new WorkerManager(), cancelFollowLeader = new NetLeader() {
            @Override
            public boolean onInterceptEvent(NetEvent event) {
                return false;
            }

            @Override
            public void onSuccess(BaseDataBean data, NetEvent event) {
                dismissLoading();
                // The label changes only when the body status is 200. Any other status leaves the
                // followed label in place, so the next tap sends the unfollow again.
                if (200 == data.status) {
                    followText.setText("+关注");
                    followText.setTextColor(getResources().getColor(R.color.colorDetails));
                    followText.setSelected(false);
                }
            }

            @Override
            public void onEndEvent(NetEvent event) {

            }

            @Override
            public void onRequestError(NetEvent event, Throwable e) {
                dismissLoading();
            }

            @Override
            public void onCodeError(BaseDataBean data, NetEvent event) {
                dismissLoading();
            }
        });

        cancelFollowModel.newEvent().call(call).execute();
    }

    private void createFollow(String userId) {
        showLoading();
        Call<BaseDataBean> call = NetApiProvide.netapi().createFollow(userId);

        // Works the same way as cancleFollow but calls the follow endpoint; a status of 200
        // switches the label to the followed state.
        createFollowModel = new NetModel<>(new WorkerManager(), createFollowLeader = new NetLeader() {
            @Override
            public boolean onInterceptEvent(NetEvent event) {
                return false;
            }



            @Override
            public void onEndEvent(NetEvent event) {

            }

            @Override
            public void onRequestError(NetEvent event, Throwable e) {
                dismissLoading();
            }

            @Override
            public void onCodeError(BaseDataBean data, NetEvent event) {
                dismissLoading();
            }

            @Override
            public void onSuccess(BaseDataBean data, NetEvent event) {
                dismissLoading();
                if (200 == data.status) {
                    followText.setText("已关注");
                    followText.setTextColor(getResources().getColor(R.color.text_color_hint));
                    followText.setSelected(true);
                }
            }
        });

        createFollowModel.newEvent().call(call).execute();
    }

}
