/*
 * Lets the user pick up to MAX_FOLLOW_STARS_NUM stars from a searchable, paged three-column grid,
 * with the current picks mirrored in a horizontal strip below. onCreate first fetches the followed
 * stars through FansStarListPresenter, and their ids fill mMyFollowStarsIds, the set StarAdapter
 * receives for marking cells. The grid pages through StarListPresenter, driven by the refresh
 * layout and by search keywords. Tapping a grid cell toggles follow and adds the star to or
 * removes it from the strip; tapping a strip item removes it after a confirm dialog. In login mode
 * the title back button is hidden and the back key is consumed, and overlapMyFollowStarsSuccess
 * posts FocusStarsChangeEvent and closes.
 */
package com.cyrivan.star_module;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.commonlib.event.FocusStarsChangeEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.commonlib.mvpElement.leader.FansStarListLeader;
import com.cyrivan.commonlib.mvpElement.leader.OverlapMyFollowStarsLeader;
import com.cyrivan.commonlib.mvpElement.leader.StarListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.FansStarListPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.OverlapMyFollowStarsPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.StarListPresenter;
import com.cyrivan.star_module.adapter.MyFollowStarsAdapter;
import com.cyrivan.star_module.adapter.StarAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 明星列表界面【登录自动到此；关注模块中到此】
 */
public class AllStarsActivity extends NetActivity implements View.OnClickListener, StarListLeader
        , OnRefreshLoadMoreListener, StarAdapter.OnItemClick, FansStarListLeader, MyFollowStarsAdapter.OnItemClick
        , OverlapMyFollowStarsLeader, TextView.OnEditorActionListener {
    /**
     * 从关注模块等过来添加明星
     */
    public static final int REQUEST_TYPE_ATTENTION = 2;
    /**
     * 首次登录关注明星
     */
    public static final int REQUEST_TYPE_LOGIN = 1;

    /**
     * 标题左侧返回按钮
     */
    private TextView mTvTitleLeft;

    private StarAdapter mAdapter;

    /**
     * Grid rows, shared by reference with StarAdapter; the paging callbacks clear and append in
     * place.
     */
    private ArrayList<StarBean> mList = new ArrayList<>();

    private StarListPresenter mStarListPresenter;

    private SmartRefreshLayout mSmartRefreshLayout;

    private MyFollowStarsAdapter mMyFollowStarsAdapter;

    /**
     * Picked stars shown in the strip, shared with MyFollowStarsAdapter; the follow limit is
     * checked against this list's size.
     */
    private List<StarBean> mMyFollowStarsList = new ArrayList<>();

    private FansStarListPresenter mFansStarListPresenter;

    /**
     * 我关注的明星ID：
     */
    private Set<String> mMyFollowStarsIds = new HashSet<>();

    /**
     * Holds REQUEST_TYPE_LOGIN or REQUEST_TYPE_ATTENTION from the launching intent, or -1 when the
     * extra is absent, which matches neither constant and so gets no login restrictions.
     */
    private int mRequestType;

    /**
     * 最多关注的明星数量
     */
    public final int MAX_FOLLOW_STARS_NUM = 3;

    private OverlapMyFollowStarsPresenter mOverlapMyFollowStarsPresenter;
    /**
     * 搜索框内容及清除
     */
    private EditText mEtSearch;
    /**
     * 是否是搜索模式
     */
    private boolean mIsSearch = false;
    /**
     * 搜索结果为空提示
     */
    private LinearLayout lnmEmpty;

    /**
     * Plain start with no result expected; -1 is the sentinel that the overload below checks.
     */
    public static void startToThis(Activity activity, int requestType) {
        startToThis(activity, requestType, -1);
    }

    public static void startToThis(Activity activity, int requestType, int requestCode) {
        Intent intent = new Intent(activity, AllStarsActivity.class);
        intent.putExtra("requestType", requestType);
        // Any other requestCode launches for a result under that code.
        if (requestCode == -1) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_stars);
        mRequestType = getIntent().getIntExtra("requestType", -1);
        initView();
        addTitleName("爱豆列表");
        if (mRequestType == REQUEST_TYPE_LOGIN) {
            mTvTitleLeft.setVisibility(View.GONE);
        }
        mOverlapMyFollowStarsPresenter = new OverlapMyFollowStarsPresenter(getWorkerManager(), this);
        mStarListPresenter = new StarListPresenter(getWorkerManager(), this);
        // 21 items fill exactly seven rows of the three-column grid per page.
        mStarListPresenter.setPageSize(21);
        mFansStarListPresenter = new FansStarListPresenter(getWorkerManager(), this);
        showLoading();
        // Requests page 1 with page size MAX_FOLLOW_STARS_NUM, which is enough to hold every
        // allowed pick.
        mFansStarListPresenter.getMyFollowStarList(1, MAX_FOLLOW_STARS_NUM);

    }

    private void initView() {
        mTvTitleLeft = (TextView) findViewById(R.id.tvLeft);
        mTvTitleLeft.setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mAdapter = new StarAdapter(mList);
        mAdapter.setOnItemClick(this);
        mAdapter.setFollowForId(true);
        // This set is later cleared and edited in place, never replaced, so the grid adapter keeps
        // seeing the current follow ids.
        mAdapter.setMyFollowStarsIds(mMyFollowStarsIds);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dragging the grid hides the keyboard; returning false lets the RecyclerView
                // still handle the scroll.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    KeyboardUtils.hideSoftInput(AllStarsActivity.this);
                }
                return false;
            }
        });
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mSmartRefreshLayout.autoRefresh();

        RecyclerView recyclerViewBottom = (RecyclerView) findViewById(R.id.recyclerViewBottom);
        mMyFollowStarsAdapter = new MyFollowStarsAdapter(mMyFollowStarsList);
        mMyFollowStarsAdapter.setOnItemClick(this);
        recyclerViewBottom.setAdapter(mMyFollowStarsAdapter);
        recyclerViewBottom.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        ((TextView) findViewById(R.id.tv_enter)).setOnClickListener(this);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mEtSearch.setOnEditorActionListener(this);

        lnmEmpty = (LinearLayout) findViewById(R.id.lnEmpty);
        findViewById(R.id.tvFeedback).setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //后退限制
        if (keyCode == KeyEvent.KEYCODE_BACK && mRequestType == REQUEST_TYPE_LOGIN) {
            // In login mode the back key is consumed and a reminder is shown, matching the hidden
            // title back button.
            ToastUtils.showShort("需要关注1~3个明星哦");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvLeft) {
            finish();
        } else if (v.getId() == R.id.tvRight) {
            mEtSearch.requestFocus();
        } else if (v.getId() == R.id.tv_cancel) {
            KeyboardUtils.hideSoftInput(this);
            mEtSearch.setText("");
            // Outside search mode, cancel only clears the box and needs no reload.
            if (!mIsSearch) {
                //不是搜索不执行刷新
                return;
            }
            // Returning before mIsSearch is reset keeps search mode on, so a later cancel can
            // still restore the full list.
            if (mSmartRefreshLayout.getState() == RefreshState.Refreshing) {
                //防止重复刷新
                return;
            }
            // A null keyword makes the next refresh load the unfiltered list.
            mIsSearch = false;
            mStarListPresenter.setKeywords(null);
            mSmartRefreshLayout.autoRefresh();
        } else if (v.getId() == R.id.tv_enter) {
            // Confirming requires at least one picked star.
            if (mMyFollowStarsList.size() == 0) {
                ToastUtils.showShort("至少关注一个明星");
                return;
            }
            showLoading();
        } else if (v.getId() == R.id.tvFeedback) {
            ARouter.getInstance().build("/home1/feed_back").navigation();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled. A blank query becomes a null keyword,
        // which gives the full list, but it still turns search mode on so that cancel will reload.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //搜索功能
            String serarch = mEtSearch.getText().toString().trim();
            mIsSearch = true;
            mStarListPresenter.setKeywords(TextUtils.isEmpty(serarch) ? null : serarch);
            mSmartRefreshLayout.autoRefresh();
            KeyboardUtils.hideSoftInput(this);
            return true;
        }
        return false;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mStarListPresenter.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mStarListPresenter.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<StarBean> list, boolean noMoreData, boolean isEmpty) {
        mSmartRefreshLayout.finishRefresh();
        // When the first page is also the last, load-more is switched off entirely. Otherwise it
        // is re-enabled, and any no-more-data state left by a previous query is cleared.
        if (noMoreData) {
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(true);
            mSmartRefreshLayout.setNoMoreData(false);
        }
        if (isEmpty) {
            lnmEmpty.setVisibility(View.VISIBLE);
        } else {
            lnmEmpty.setVisibility(View.GONE);
        }
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<StarBean> list, boolean noMoreData, boolean isEmpty) {
        if (noMoreData) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        // The empty hint is also driven by load-more pages.
        if (isEmpty) {
            lnmEmpty.setVisibility(View.VISIBLE);
        } else {
            lnmEmpty.setVisibility(View.GONE);
        }
        // Index of the first appended row: 21 existing rows plus 21 new ones announce positions 21
        // to 41.
        int sizeBeginIndex = mList.size();
        mList.addAll(list);
        mAdapter.notifyItemRangeInserted(sizeBeginIndex, list.size());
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
    public void getMyFollowStarListSucceed(List<StarBean> beans) {
        // Results are appended to whatever the strip already holds, so the loop below removes
        // repeats by uuid and rebuilds the id set from scratch.
        mMyFollowStarsList.addAll(beans);
        //去重
        Iterator<StarBean> iterator = mMyFollowStarsList.iterator();
        mMyFollowStarsIds.clear();
        while (iterator.hasNext()) {
            StarBean next = iterator.next();
            mMyFollowStarsIds.add(next.uuid);
            // An item is dropped when another object in the list shares its uuid, so the later
            // copy survives. For A1, B, A2, where A1 and A2 share a uuid, A1 is removed and A2,
            // now alone, stays, leaving B, A2.
            for (int i = 0; i < mMyFollowStarsList.size(); i++) {
                StarBean starBean = mMyFollowStarsList.get(i);
                if (next == starBean) {
                    continue;
                }
                if (next.uuid.equals(starBean.uuid)) {
                    iterator.remove();
                    break;
                }
            }
        }
        mMyFollowStarsAdapter.notifyDataSetChanged();
        // The grid is notified too, because the id set it was given has changed.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getMyFollowStarListError() {
        //提示再次请求
        reQueryMyFollowStars();
    }

    @Override
    public void overlapMyFollowStarsSuccess() {
        // Posts FocusStarsChangeEvent before finishing so that subscribers see the change.
        EventBus.getDefault().post(new FocusStarsChangeEvent());
        finish();
    }

    private void reQueryMyFollowStars() {
        // The dialog cannot be dismissed, so the user must either retry the same request or finish
        // the screen.
        new AlertDialog.Builder(this)
                .setTitle("已关注明星获取失败，是否尝试重新获取？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setPositiveButton("重试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLoading();
                mFansStarListPresenter.getMyFollowStarList(1, MAX_FOLLOW_STARS_NUM);
            }
        }).setCancelable(false).create().show();
    }

    @Override
    public void ItemClick(View view, int position, Object data) {
        StarBean starBean = mList.get(position);
        boolean isFollow = starBean.isFollow;
        // Once MAX_FOLLOW_STARS_NUM stars are picked, only unfollow taps pass. With 3 picks,
        // tapping an unpicked star shows the limit toast.
        if (mMyFollowStarsList.size() >= MAX_FOLLOW_STARS_NUM && !isFollow) {
            ToastUtils.showShort("最多关注三个明星哦");
            return;
        }
        // isFollow keeps the state from before the toggle and decides both branches below.
        starBean.isFollow = !isFollow;
        mAdapter.notifyItemChanged(position);
        //移除No1
        String starBeanId = starBean.uuid;
        // Any strip entry with this uuid is removed. The removal is announced only when
        // unfollowing, and its index is taken before iterator.remove shifts the list.
        Iterator<StarBean> iterator = mMyFollowStarsList.iterator();
        while (iterator.hasNext()) {
            StarBean next = iterator.next();
            if (next.uuid.equals(starBeanId)) {
                if (isFollow) {
                    int indexOf = mMyFollowStarsList.indexOf(next);
                    mMyFollowStarsAdapter.notifyItemRemoved(indexOf);
                }
                iterator.remove();
                break;
            }
        }
        //tip2:添加下面
        if (!isFollow) {
            // Following appends the star at the end of the strip and announces that last index: a
            // strip of 2 becomes 3, with index 2 inserted.
            mMyFollowStarsIds.add(starBean.uuid);
            mMyFollowStarsList.add(starBean);
            mMyFollowStarsAdapter.notifyItemInserted(mMyFollowStarsList.size() - 1);
        } else {
            // Unfollowing only drops the id here, because the strip entry was already removed
            // above.
            mMyFollowStarsIds.remove(starBean.uuid);
        }
    }

    @Override
    public void itemClickMyFollowStars(View view, final int position, Object data) {
        new AlertDialog.Builder(this).setTitle("确认取消关注？").setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // position was captured when the dialog opened, so it must still point to
                        // the same strip entry when the user confirms.
                        StarBean starBean = mMyFollowStarsList.get(position);
                        mMyFollowStarsIds.remove(starBean.uuid);
                        mMyFollowStarsList.remove(position);
                        mMyFollowStarsAdapter.notifyItemRemoved(position);
                        // Clears the follow flag on the first loaded grid row with the same uuid,
                        // if there is one, and refreshes only that cell.
                        for (int i = 0; i < mList.size(); i++) {
                            StarBean bean = mList.get(i);
                            if (starBean.uuid.equals(bean.uuid)) {
                                bean.isFollow = false;
                                mAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                }).create().show();
    }

}
