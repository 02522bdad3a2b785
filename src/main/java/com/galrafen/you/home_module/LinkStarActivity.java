/*
 * Lets the user pick up to ten stars from a paged, searchable list and hands the picks back to the
 * caller. The main list (results) and the selected strip (selectResult) are two adapters over
 * shared StarBean rows, and each row's isFollow flag marks it as picked. Pull-to-refresh and
 * load-more go through StarListPresenter, which calls back into the paging methods. Every page
 * that arrives has its checks restored by matching uuids against the current picks. Confirming
 * returns the picks as JSON under "link_star" with RESULT_OK.
 */
package com.galrafen.you.home_module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.galrafen.you.home_module.adapter.LinkSelectStarAdapter;
import com.galrafen.you.home_module.adapter.LinkStarAdapter;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.commonlib.mvpElement.leader.LinkStarLeader;
import com.cyrivan.commonlib.mvpElement.leader.StarListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.LinkStarPresent;
import com.cyrivan.commonlib.mvpElement.presenter.StarListPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 关联明星搜索页面
 */
public class LinkStarActivity extends NetActivity implements LinkStarLeader,
        OnRefreshLoadMoreListener, LinkStarAdapter.OnSeletStarListener, View.OnClickListener,
        LinkSelectStarAdapter.OnSelectLinkStarListener, TextView.OnEditorActionListener, StarListLeader {

    private LinkStarPresent linkStarPresent;
    private ImageView ivEmpty;
    private SmartRefreshLayout smartRefreshLayout;
    private LinkStarAdapter adapter;
    private LinkSelectStarAdapter selectStarAdapter;

    private EditText etSearchStar;
    /**
     * Rows behind the main list. A refresh replaces them and load more appends to them, so an
     * index here equals the adapter position.
     */
    private List<StarBean> results = new ArrayList<>();
    /**
     * Picks behind the selected strip; onSelectStar never lets a tap add an eleventh entry.
     */
    private List<StarBean> selectResult = new ArrayList<>();
    private StarListPresenter searchStarPresenter;
    /**
     * Picks passed in by the caller, read only by getLinkStarSuccess to pre-check rows; null when
     * the extra is absent.
     */
    private List<StarBean> selectedStar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Despite its key, this extra is parsed below as a JSON array of StarBean, not as an id.
        String activityId= getIntent().getStringExtra("activityId");
        setContentView(R.layout.activity_link_star);
        linkStarPresent = new LinkStarPresent(getWorkerManager(), this);
        searchStarPresenter = new StarListPresenter(getWorkerManager(), this);
        Gson gson = new Gson();
        Type objectType = new TypeToken<List<StarBean>>() {}.getType();
        selectedStar = gson.fromJson(activityId, objectType);
        initView();
    }

    private void initView() {
        findViewById(R.id.tvLeft).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvPageTitle)).setText(R.string.star_list);
        etSearchStar = findViewById(R.id.etSearchStar);
        RecyclerView rvSelectContent = (RecyclerView) findViewById(R.id.rvSelectContent);
        findViewById(R.id.tvSure).setOnClickListener(this);
        RecyclerView rvContent = (RecyclerView) findViewById(R.id.rvContent);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        ivEmpty = (ImageView) findViewById(R.id.ivEmpty);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setEnableLoadMore(true);
        // autoRefresh fires onRefresh, so the first page is loaded through the search presenter
        // with a page size of 20.
        smartRefreshLayout.autoRefresh();
        etSearchStar.setOnEditorActionListener(this);


        adapter = new LinkStarAdapter(results, this);
        rvContent.setAdapter(adapter);

        selectStarAdapter = new LinkSelectStarAdapter(selectResult, this);
        rvSelectContent.setAdapter(selectStarAdapter);
    }

    @Override
    public void getLinkStarSuccess(List<StarBean> results) {
        smartRefreshLayout.finishRefresh();
        if (results == null) {
            ivEmpty.setVisibility(View.VISIBLE);
            return;
        }
        ivEmpty.setVisibility(results.size() != 0 ? View.GONE : View.VISIBLE);
        this.results.clear();
        this.results.addAll(results);

        if (selectedStar != null) {
            // The strip is rebuilt from scratch: each row whose uuid appears among the caller's
            // picks is checked and added, so a caller pick missing from these rows does not appear
            // in the strip.
            selectResult.clear();
            for (StarBean starBean : this.results) {
                for (StarBean bean : selectedStar) {
                    if (starBean.uuid.equals(bean.uuid)) {
                        starBean.isFollow = true;
                        selectResult.add(starBean);
                    }
                }
            }
            selectStarAdapter.notifyDataSetChanged();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getLinkStarError() {
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        searchStarPresenter.setSize(20);
        searchStarPresenter.refresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        searchStarPresenter.loadMore();
    }

    @Override
    public void onSelectStar(int pos, StarBean bean) {
        if (bean.isFollow) {
            int i = selectResult.indexOf(bean);
            selectResult.remove(bean);
            results.get(pos).isFollow = false;
            selectStarAdapter.notifyItemRemoved(i);
        } else {
            if (selectResult.size() >= 10) {
                ToastUtils.showShort(R.string.toast_link_star);
                return;
            }
            results.get(pos).isFollow = true;
            selectResult.add(bean);
            selectStarAdapter.notifyItemInserted(selectResult.size() - 1);
        }
        // Redraws only the tapped row so its check mark follows isFollow.
        adapter.notifyItemChanged(pos);
    }

    @Override
    public void onClick(View v) {
        hideSoftKeyboard();
        if (v.getId() == R.id.tvLeft) {
            finish();
        } else if (v.getId() == R.id.tvSure) {
            Intent intent = new Intent();
            intent.putExtra("link_star", new Gson().toJson(selectResult));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Removal from the selected strip. The matching row in the main list, if any, is found by uuid
     * (a search reloads the rows) and unchecked before the strip entry at pos is removed.
     */
    @Override
    public void onSelectLinkStar(int pos, StarBean bean) {
        int i = -1;
        // Scans the whole list, so if a uuid occurs twice the last match is the row unchecked.
        for (int k = 0; k < results.size(); k++) {
            if (results.get(k).uuid.equals(bean.uuid)) i = k;
        }
        if (i != -1) {
            results.get(i).isFollow = false;
            adapter.notifyItemChanged(i);
        }
        selectResult.remove(pos);
        selectStarAdapter.notifyItemRemoved(pos);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search key is consumed; other actions return false and fall through
        // to default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        String searchStr = etSearchStar.getText().toString();
        hideSoftKeyboard();

        // An empty box clears the keyword and goes through onRefresh, which also resets the page
        // size to 20; a typed query refreshes with it as the keyword.
        if (TextUtils.isEmpty(searchStr)){
            searchStarPresenter.setKeywords(null);
            onRefresh(smartRefreshLayout);
            return true;
        }

        searchStarPresenter.setKeywords(searchStr);
        searchStarPresenter.refresh();
        return true;
    }

    @Override
    public void refreshSuccessPagingList(List<StarBean> list, boolean isLastPage, boolean isEmpty) {
        // Replaces every row but leaves the strip and the empty image as they are, so picks
        // survive a new search.
        smartRefreshLayout.finishRefresh();
        results.clear();
        results.addAll(list);

        // Search results arrive from the server, so checked state is restored by matching uuids
        // against the current selection (the server's isFollow, the user's own follow, is no pick).
        for (StarBean starBean : this.results) {
            starBean.isFollow = false;
            for (StarBean bean : selectResult) {
                if (bean.uuid.equals(starBean.uuid)) {
                    starBean.isFollow = true;
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<StarBean> list, boolean isLastPage, boolean isEmpty) {
        if (isLastPage) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // Taken before the append so the inserted range starts at the old end; 20 rows plus a page
        // of 20 notifies positions 20 to 39.
        int indexStart = results.size();
        for (StarBean starBean : list) {
            starBean.isFollow = false;
            for (StarBean bean : selectResult) {
                if (bean.uuid.equals(starBean.uuid)) {
                    starBean.isFollow = true;
                }
            }
        }
        results.addAll(list);
        adapter.notifyItemRangeInserted(indexStart, list.size());
    }

    @Override
    public void refreshErrorPagingList() {
        // Passing false marks the refresh as failed, and the current rows stay.
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {

    }
}
