/*
 * Shows a pull-to-refresh, paged list of support-gold rows, filtered by a three-entry spinner and
 * by a keyword read from the arguments. The refresh layout's callbacks ask MoreSupportGoldPresent
 * for the first page or the next page. The presenter answers through the MoreSupportGoldLeader
 * methods, which rewrite or extend the results list shared with CampaignsSupportAdapter and end
 * the refresh or load-more animation. Changing the spinner sets a new type on the presenter and
 * reloads from the first page.
 */
package com.cyrivan.activity_module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.activity_module.R;
import com.cyrivan.activity_module.SupportRoomActivity;
import com.cyrivan.activity_module.adapter.CampaignsSupportAdapter;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportGoldRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.MoreSupportGoldLeader;
import com.cyrivan.commonlib.mvpElement.presenter.MoreSupportGoldPresent;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动，助力金Fragment
 */
public class CampaignsSupportFragment extends NetFragment implements OnRefreshLoadMoreListener, MoreSupportGoldLeader {


    /**
     * Search keyword from the arguments. It stays null when the fragment is built with the plain
     * constructor, as ActivityFragment does, and is then passed to the presenter as null.
     */
    private String key;
    private View mRootView;
    private SmartRefreshLayout smartRefreshLayout;
    private CampaignsSupportAdapter adapter;
    private List<SupportGoldRowsBean> results;
    private MoreSupportGoldPresent supportGoldPresent;
    private List<String> types = new ArrayList<>();
    /**
     * Type code sent to the presenter: 2 for spinner entry 0, 1 for entry 1 and 0 for entry 2. It
     * starts at 2 to match the initial selection 0.
     */
    private int supportType = 2;


    /**
     * Carries the keyword in the arguments Bundle, so it survives recreation and is read back in
     * onCreate.
     */
    public static CampaignsSupportFragment getInstance(String key) {
        CampaignsSupportFragment fragment = new CampaignsSupportFragment();
        Bundle args = new Bundle();
        args.putString("key", key);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            key = getArguments().getString("key");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the cached view, so the list, the spinner entries and the presenter are built
        // only once per instance.
        if (mRootView != null) {
            return mRootView;
        }
        mRootView = inflater.inflate(R.layout.fragment_campaigns_support, container, false);
        initView();
        // Type and keyword are set on the presenter before the view is returned, so its requests
        // carry the current filter.
        supportGoldPresent = new MoreSupportGoldPresent(getWorkerManager(), this);
        supportGoldPresent.setType(supportType);
        supportGoldPresent.setKeywords(key);
        return mRootView;
    }

    private void initView() {
        results = new ArrayList<>();
        RecyclerView rvContent = mRootView.findViewById(R.id.recyclerView);
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        smartRefreshLayout = mRootView.findViewById(R.id.smartRefreshLayout);
        Spinner spinner = mRootView.findViewById(R.id.spinner);
        TextView tvSupport = mRootView.findViewById(R.id.tv_support);
        tvSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is null while the fragment is detached; the tap is then ignored.
                if (getActivity() == null) return;
                getActivity().startActivity(new Intent(getActivity(), SupportRoomActivity.class));
            }
        });
        // The adapter reads the same results list that the leader callbacks clear and append to,
        // so that list is changed in place and never replaced.
        adapter = new CampaignsSupportAdapter(results);
        rvContent.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Starts the first load, which reaches the presenter through onRefresh.
        smartRefreshLayout.autoRefresh();

        // Index order here must match the switch in onItemSelected, which turns the index into a
        // type code.
        types.add("全部");
        types.add("线上");
        types.add("线下");
        if (getActivity() != null) {
            spinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, types));
            spinner.setSelection(0);
        }


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the spinner index to a type code; for example, picking index 1 sets
                // supportType to 1. Any other index keeps the previous type.
                switch (position) {
                    case 0:
                        supportType = 2;
                        break;
                    case 1:
                        supportType = 1;
                        break;
                    case 2:
                        supportType = 0;
                        break;
                }
                // The new type goes to the presenter before the reload, so the reloaded first page
                // uses it.
                supportGoldPresent.setType(supportType);
                smartRefreshLayout.autoRefresh();
                supportGoldPresent.refresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        supportGoldPresent.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        supportGoldPresent.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<SupportGoldRowsBean> resultList, boolean noMoreData, boolean isEmpty) {
        // A refresh replaces the whole list. A true noMoreData turns off further load-more, a false
        // one turns it on again.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.setNoMoreData(noMoreData);
        results.clear();
        results.addAll(resultList);
        adapter.notifyDataSetChanged();
    }

    //加载更多数据
    @Override
    public void loadMoreSuccessPagingList(List<SupportGoldRowsBean> resultList, boolean noMoreData, boolean isEmpty) {
        // A true noMoreData closes load-more and marks the end of the list, so the footer stops
        // asking for pages until a refresh turns it back on.
        if (noMoreData) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // start is the old size. With 20 rows loaded and 10 arriving, the adapter is told rows 20
        // to 29 were inserted, so the existing rows are not rebound.
        int start = results.size();
        results.addAll(resultList);
        adapter.notifyItemRangeInserted(start, resultList.size());
    }

    @Override
    public void refreshErrorPagingList() {
        // false marks the refresh as failed, and the list keeps its previous rows.
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {
        // Marks the load-more as failed, and the rows already shown stay.
        smartRefreshLayout.finishLoadMore(false);
    }
}
