/*
 * Shows a star's fan ranking for a chosen period, plus the contribution header for that period.
 * onCreate needs a non-empty "starUuid" extra; without it the activity shows a toast and closes,
 * and otherwise it asks WeekFansPresenter for the period list with type 1. When periods arrive,
 * the first is selected automatically. That sets the member presenter's star, period and type,
 * refreshes the paged member list and requests the header. The left picker switches among three
 * ranking labels and reloads the periods; the right picker chooses a period, and tapping a row
 * opens that fan's info screen by userId.
 */
package com.cyrivan.star_module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.galrafen.you.home_module.SearchFaceRankActivity;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.FansWeekRowsBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberRowsBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MyContributeBean;
import com.cyrivan.commonlib.mvpElement.leader.FansWeekRankingListLeader;
import com.cyrivan.commonlib.mvpElement.leader.MemBerListLeader;
import com.cyrivan.commonlib.mvpElement.leader.MyContributeLeader;
import com.cyrivan.commonlib.mvpElement.presenter.MemBerListPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.MyContributePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.WeekFansPresenter;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.HeatUtil;
import com.cyrivan.star_module.adapter.MemberListAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FansListActivity extends NetActivity implements OnRefreshLoadMoreListener,
        MemBerListLeader, MemberListAdapter.OnItemClick, View.OnClickListener, FansWeekRankingListLeader, MyContributeLeader {

    private MemBerListPresenter mMemBerListPresenter;//粉丝列表present
    private WeekFansPresenter mWeekRankingListPresenter;//本周星光榜present
    private MyContributePresenter contributePresenter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRvContent;
    private MemberListAdapter mAdapter;
    private List<MemberRowsBean> mList = new ArrayList<>();
    /**
     * Periods for the current type. getWeekList replaces it with whatever the presenter delivers,
     * which may be null or empty.
     */
    private List<FansWeekRowsBean> sList = new ArrayList<>();
    /**
     * Labels for the left picker; their insertion order gives picker indexes 0, 1 and 2.
     */
    private List<String> leftList = new ArrayList<>();
    private String mStarUuid;//明星uuid
    /**
     * The selected period; null until the first period list arrives, and refresh is refused while
     * it is null.
     */
    private FansWeekRowsBean mCheckedItem;//选中的位置
    private TextView tvBack;
    private TextView tvSearch;
    private TextView tvMemberLeft;
    private TextView tvMemberRight;
    /**
     * Label last chosen in the left picker; null until then, so showRank opens on index 0.
     */
    private String rankType;
    /**
     * Sent to the presenters together with the period. It starts at 1 to match the first
     * getWeekList call, and changeCheckedPositionType sets it to 1, 2 or 4 from the chosen label.
     */
    private int type = 1;//月,季,年榜

    private TextView tvFaceNumber;//本周脸值
    private TextView mTvNickname;//昵称
    private CircleImageView mIvHead;//头像
    private TextView mTvLoveCount;//爱慕我的
    private ImageView imgEmpty;
    private ImageView ivV;//是否认证

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);
        mMemBerListPresenter = new MemBerListPresenter(getWorkerManager(), this);
        mWeekRankingListPresenter = new WeekFansPresenter(getWorkerManager(), this);
        contributePresenter = new MyContributePresenter(getWorkerManager(), this);
        mStarUuid = getIntent().getStringExtra("starUuid");
        if (TextUtils.isEmpty(mStarUuid)) {
            ToastUtils.showShort("未找到明星");
            this.finish();
            // The return skips the label setup, the period request and initView, so a closing
            // screen gets no listeners or adapter.
            return;
        }
        leftList.add("月榜");
        leftList.add("季榜");
        leftList.add("年榜");
        // Starts the chain: the period list for type 1 leads to the first automatic selection and
        // the first member load.
        mWeekRankingListPresenter.getWeekList(1);
        initView();
    }

    /**
     * 跳转到这个页面
     *
     * @param context
     * @param starUuid 明星uuid
     */
    public static void goToHere(Context context, String starUuid) {
        Intent intent = new Intent(context, FansListActivity.class);
        intent.putExtra("starUuid", starUuid);
        context.startActivity(intent);
    }

    /**
     * 初始化View
     */
    private void initView() {
        mRvContent = findViewById(R.id.rvContent);
        tvSearch = (TextView) findViewById(R.id.tvSearch);
        tvBack = (TextView) findViewById(R.id.tvLeftBack);
        imgEmpty = (ImageView) findViewById(R.id.ivEmpty);
        tvMemberLeft = (TextView) findViewById(R.id.tv_member_left);
        tvMemberRight = (TextView) findViewById(R.id.tv_member_right);
        tvFaceNumber = (TextView) findViewById(R.id.face_number);
        mIvHead = (CircleImageView) findViewById(R.id.ivHead);
        mTvNickname = (TextView) findViewById(R.id.tvNickname);
        mTvLoveCount = (TextView) findViewById(R.id.tvLoveCount);

        tvMemberRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_indicator_4, 0);
        tvMemberLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_indicator_4, 0);
        tvSearch.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, com.cyrivan.activity_module.R.mipmap.ic_com_search_black, 0);
        tvSearch.setOnClickListener(this);
        tvBack.setOnClickListener(this);

        tvMemberLeft.setOnClickListener(this);
        tvMemberRight.setOnClickListener(this);
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);

        // Gets mList, which is only cleared and appended to afterwards, so the notify calls match
        // what the adapter holds.
        mAdapter = new MemberListAdapter(mList, "fans_page");
        mAdapter.setOnItemClick(this);
        mRvContent.setAdapter(mAdapter);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mMemBerListPresenter.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // With no period selected there is nothing to query, so the refresh indicator is closed as
        // failed.
        if (mCheckedItem == null) {
            mSmartRefreshLayout.finishRefresh(false);
            return;
        }
        // The current star, period and type are sent again on each refresh, so a manual pull uses
        // the latest picker choices.
        mMemBerListPresenter.setStarUuid(mStarUuid, mCheckedItem.periods,type);
        mMemBerListPresenter.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<MemberRowsBean> v, boolean isLast, boolean isEmpty) {
        // The empty image follows refresh results only; load-more pages never change it.
        if (v.size() == 0) {
            imgEmpty.setVisibility(View.VISIBLE);
        } else {
            imgEmpty.setVisibility(View.GONE);
        }
        mSmartRefreshLayout.finishRefresh();
        // Load-more stays enabled here; only the no-more-data flag is set or cleared.
        if (isLast) {
            mSmartRefreshLayout.setNoMoreData(true);
        } else {
            mSmartRefreshLayout.setNoMoreData(false);
        }
        mList.clear();
        mList.addAll(v);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<MemberRowsBean> v, boolean isLast, boolean isEmpty) {
        if (isLast) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        // The new page is appended. For example, 20 rows plus a page of 20 insert positions 20 to
        // 39.
        int yesterdayCount = mList.size();
        mList.addAll(v);
        mAdapter.notifyItemRangeInserted(yesterdayCount, v.size());
    }

    @Override
    public void refreshErrorPagingList() {
        mSmartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {
        mSmartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void itemClick(View view, int position, Object data) {
        // position indexes mList directly, and the route gets that row's userId.
        MemberRowsBean bean = mList.get(position);
        ARouter.getInstance()
                .build("/mine2/fans_info")
                .withString("userId", bean.userId)
                .navigation();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvLeftBack) {
            FansListActivity.this.finish();
        } else if (v.getId() == R.id.tv_member_left) {
            showRank();
        } else if (v.getId() == R.id.tv_member_right) {
            showSelect();
        } else if (v.getId() == R.id.tvSearch) {
            startActivity(new Intent(FansListActivity.this, SearchFaceRankActivity.class));
        }
    }

    private void showRank() {
        // indexOf returns -1 for a null or unknown rankType, so the picker falls back to the first
        // label.
        int checkedPosition = leftList.indexOf(rankType);
        if (checkedPosition < 0) {
            checkedPosition = 0;
        }
        SinglePicker<String> picker = new SinglePicker<>(this, leftList);
        picker.setSelectedIndex(checkedPosition);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {

            @Override
            public void onItemPicked(int index, String item) {
                changeCheckedPositionType(item);
            }
        });
        picker.show();
    }

    private void showSelect() {
        // sList is null only when getWeekList delivered null. Then the picker is not shown; a
        // loading state appears and the list is requested again with type 1.
        if (sList == null) {
            showLoading();
            mWeekRankingListPresenter.getWeekList(1);
            return;
        }
        // indexOf compares with equals; a null or unmatched mCheckedItem gives -1, so the picker
        // opens on the first period.
        int checkedPosition = sList.indexOf(mCheckedItem);
        if (checkedPosition < 0) {
            checkedPosition = 0;
        }

        SinglePicker<FansWeekRowsBean> picker = new SinglePicker<>(this, sList);
        picker.setSelectedIndex(checkedPosition);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<FansWeekRowsBean>() {

            @Override
            public void onItemPicked(int index, FansWeekRowsBean item) {
                changeCheckedPosition(item);
            }
        });
        picker.show();
    }

    /**
     * 选择人气榜类型后更改人气榜
     * @param periods 榜单类型（月榜、季榜、年榜）
     */
    private void changeCheckedPositionType(String periods) {
        rankType = periods;
        tvMemberLeft.setText(periods);
        // Maps a label to the type sent to the presenters, for example "季榜" gives 2. Any other
        // label leaves type unchanged.
        if(periods.equals("月榜")) type = 1;
        else if(periods.equals("季榜")) type = 2;
        else if(periods.equals("年榜")) type = 4;
        // Only the periods are reloaded here. The member list and header follow once the new list
        // arrives and its first period is selected; until then mCheckedItem still holds the old
        // period.
        mWeekRankingListPresenter.getWeekList(type);
    }
    /**
     * 选择星光榜后更改星光列表
     * @param item 选中的期数
     */
    private void changeCheckedPosition(FansWeekRowsBean item) {
        mCheckedItem = item;
        tvMemberRight.setText(item.toString());
        // Set here so the refresh started next already queries the new period; onRefresh sets the
        // same values again.
        mMemBerListPresenter.setStarUuid(mStarUuid, item.periods,type);
        // autoRefresh shows the indicator and calls onRefresh, which loads page one for the new
        // period.
        mSmartRefreshLayout.autoRefresh();
        // The header is requested with the same star, type and period as the member list.
        contributePresenter.getContribute(mStarUuid,type,mCheckedItem.periods);//重新获取本周贡献模块

    }

    @Override
    public void getWeekList(List<FansWeekRowsBean> v) {
        // Stored even when null or empty; in those cases the current selection and member list
        // stay as they were.
        this.sList = v;
        if (sList != null && sList.size() > 0) {
            // The first period is always chosen, so changing the ranking type resets the period
            // choice.
            changeCheckedPosition(sList.get(0));
        }
    }

    /*-----------获取个人头部信息---------------*/
    @Override
    public void getContributeSuccess(MyContributeBean bean) {
        Glide.with(FansListActivity.this).load(bean.photo)
                .apply(GlideOptions.userHeadImgOptions()).into(mIvHead);//头像
        mTvNickname.setText(bean.nickname);//昵称
        // A rank of 0 hides the rank view; any other value is shown as a number, for example 3
        // shows "3".
        if (bean.rank == 0) {
            tvFaceNumber.setVisibility(View.GONE); //周榜index
        } else {
            tvFaceNumber.setVisibility(View.VISIBLE); //周榜index
            tvFaceNumber.setText(String.valueOf(bean.rank));
        }
        // Zero shows a dash. Any other value is formatted by HeatUtil.changeHeatW, which writes
        // into mTvLoveCount.
        if (bean.contributionNum == 0) {//贡献值
            mTvLoveCount.setText("——");
        } else {
            HeatUtil.changeHeatW(bean.contributionNum,mTvLoveCount);
        }
    }
}
