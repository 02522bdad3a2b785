/*
 * Shows a paged list of users related to one user, either the follow list or the fans list, picked
 * by the relation type in the launch intent. parseArguments reads the intent extras. setupViews
 * builds the pull-to-refresh layout and a multi-type adapter over a shared items list, and
 * bindListeners creates the presenter and requests the first page. The presenter answers through
 * onRelateUsersUpdate, where mode 1 replaces the list and mode 2 appends to it. Tapping a row
 * opens that user's profile, and each onResume posts an exposure event named by page type and
 * relation type.
 */
package com.zentezo.live.sdk.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentezo.live.sdk.R;
import com.zentezo.live.sdk.common.ui.LiveBaseActivity;
import com.zentezo.live.sdk.profile.presenter.RelationShipPresenter;
import com.zentezo.live.sdk.profile.component.RelationShipComponent;
import com.zentezo.live.sdk.profile.views.UserPlusItem;
import com.zentezo.livebase.cobub.LZPostCobubUtils;
import com.zentezo.livebase.common.models.bean.UserPlus;
import com.zentezo.livebase.common.utils.StatusBarUtil;
import com.zentezo.livebase.common.views.IconFontTextView;
import com.zentezo.livebase.common.views.multiple.BaseItemProvider;
import com.zentezo.livebase.common.views.multiple.LZMultiTypeAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Item;

/**
 * 关注粉丝列表
 */
public class RelationshipActivity extends LiveBaseActivity implements RelationShipComponent.IView {

    /**
     * The page constants share the values 1 and 2 with UserProfileActivity's, which passes its
     * profileType straight in as pageType, so the two sets must stay equal.
     */
    public static final int RELATION_TYPE_FOLLOW = 1;
    public static final int RELATION_TYPE_FANS   = 2;
    public static final int PAGE_MINE_PROFILE    = 1;
    public static final int PAGE_OTHER_PROFILE   = 2;

    private int                         relationType = RELATION_TYPE_FOLLOW;
    private Long                        userId;
    private RelationShipComponent.IPresenter presenter;

    private int pageType = PAGE_MINE_PROFILE;

    /**
     * The extra keys written here must match the ones parseArguments reads back.
     */
    public static Intent intentFor(Context context, long userId, int pageType, int relationType) {
        Intent intent = new Intent(context, RelationshipActivity.class);
        intent.putExtra("key_relation_type", relationType);
        intent.putExtra("key_user_id", userId);
        intent.putExtra("key_page_type", pageType);
        return intent;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.lz_activity_relationship;
    }

    @Override
    protected final void parseArguments(Bundle savedInstanceState) {
        super.parseArguments(savedInstanceState);
        if (null != getIntent()) {
            // Missing extras fall back to the follow list, user id 0 and the own-profile page, so
            // a bare intent requests a follow list for id 0.
            relationType = getIntent().getIntExtra("key_relation_type", RELATION_TYPE_FOLLOW);
            userId = getIntent().getLongExtra("key_user_id", 0);
            pageType = getIntent().getIntExtra("key_page_type", PAGE_MINE_PROFILE);
        }
    }

    private SmartRefreshLayout refreshLayout;
    private RecyclerView       recyclerView;
    private TextView           titleView;
    private IconFontTextView   backView;

    @SuppressWarnings("unchecked")
    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        View contentView = findViewById(R.id.cl_content);

        // Top padding equal to the status bar height keeps the content below the transparent bar
        // set just above.
        contentView.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);

        refreshLayout = findViewById(R.id.srl);
        recyclerView = findViewById(R.id.rv_content);
        titleView = findViewById(R.id.tv_title);
        backView = findViewById(R.id.iftv_back);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });

        // Only RELATION_TYPE_FOLLOW gets the follow title; every other value, including
        // RELATION_TYPE_FANS, shows the fans title.
        int titleRes = R.string.lz_relation_fans_title;
        if (relationType == RELATION_TYPE_FOLLOW) {
            titleRes = R.string.lz_relation_follow_title;
        }
        titleView.setText(titleRes);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // Pull-down and pull-up both call the presenter, which is only assigned later in
        // bindListeners.
        refreshLayout.setOnRefreshListener(layout -> refresh(layout));
        refreshLayout.setOnLoadMoreListener(layout -> loadMore(layout));

        // The adapter and the item provider below share this one list, so onRelateUsersUpdate must
        // change it in place rather than replace it.
        items = new ArrayList<>();
        adapter = new LZMultiTypeAdapter(items);

        final RelationshipActivity activity = this;
        adapter.register(UserPlus.class, new BaseItemProvider() {

            @Override
            protected final void onItemClick(View view, int position, Item model) {
                UserPlus userPlus = (UserPlus) model;
                // Only UserPlus rows are registered with this provider, so the cast holds for each
                // row it is given.
                startActivity(UserProfileActivity.intentFor(activity, userPlus.userId));
            }

            @Override
            protected final int getListSize() {
                if (null == items) {
                    return 0;
                }
                return items.size();
            }

            @Override
            protected final View getItemView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new UserPlusItem(activity);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.lz_divider_relation_list);
        decoration.setDrawable(drawable);
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * Mode 1 asks for the first page again; onRelateUsersUpdate then replaces the whole list with
     * the reply.
     */
    private void refresh(RefreshLayout refreshLayout) {
        presenter.getRelateUsers(userId, 1);
    }

    /**
     * Mode 2 asks for the next page; the reply is appended after the rows already shown.
     */
    private void loadMore(RefreshLayout refreshLayout) {
        presenter.getRelateUsers(userId, 2);
    }

    @Override
    protected final void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        // The presenter is bound to the relation type here, so one screen loads either follows or
        // fans, and the first page is requested at once.
        presenter = new RelationShipPresenter(this, relationType);
        presenter.getRelateUsers(userId, 1);
    }

    private LZMultiTypeAdapter adapter;

    private List<Item> items;

    @Override
    public void onRelateUsersUpdate(int mode, List<UserPlus> users, boolean isLockHistory) {
        // The no-more-data flag is applied before the mode check, so it is updated for any mode
        // value.
        refreshLayout.setNoMoreData(isLockHistory);
        if (mode == 1) {
            items.clear();
            items.addAll(users);
            adapter.notifyDataSetChanged();
            refreshLayout.finishRefresh();
        } else if (mode == 2) {
            // The insert position is the old size: with 20 rows shown and a page of 10 arriving,
            // inserts are notified at 20 with count 10, covering rows 20 to 29.
            int position = items.size();
            items.addAll(users);
            adapter.notifyItemRangeInserted(position, users.size());
            refreshLayout.finishLoadMore();
        }
    }

    public void onBackClick() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The own-profile page posts a plain event; any other page type posts the friend-home
        // event carrying the viewed user's id.
        if (pageType == PAGE_MINE_PROFILE){
            LZPostCobubUtils.postEvent(relationType== RELATION_TYPE_FANS?"EVENT_MY_USERHOME_FANSLIST_EXPOSURE":"EVENT_MY_USERHOME_FOLLOWLIST_EXPOSURE");
        }else{
            LZPostCobubUtils.postFieldEvent(relationType== RELATION_TYPE_FANS?"EVENT_PUBLIC_FRIENDHOME_FANSLIST_EXPOSURE":"EVENT_PUBLIC_FRIENDHOME_FOLLOWLIST_EXPOSURE","fromUserId",userId);
        }
    }
}
