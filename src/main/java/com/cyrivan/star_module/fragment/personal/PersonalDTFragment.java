/*
 * Shows a star's posts in a two-column grid. Only on the first onCreateView it inflates the
 * layout, finds the grid and empty view by id, then has a StarDynamicListPresenter refresh the
 * list for the "uid" argument. A refresh success copies the data into dList and installs a new
 * StarDtAdapter over it. Tapping an item opens ArticleDetailActivity with that post's uuid. The
 * load-more and error callbacks do nothing, so only refreshed data is shown.
 */
package com.cyrivan.star_module.fragment.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galrafen.you.home_module.ArticleDetailActivity;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.DynamicBean;
import com.cyrivan.commonlib.mvpElement.leader.StarDynamicListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.StarDynamicListPresenter;
import com.cyrivan.star_module.R;
import com.cyrivan.star_module.adapter.StarDtAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor keeps the uuid in the arguments under "uid", so it survives when the fragment is
 * recreated; that constructor is why the ValidFragment lint check is suppressed.
 */
@SuppressLint("ValidFragment")
public class PersonalDTFragment extends NetFragment implements StarDynamicListLeader, StarDtAdapter.OnItemClick {


    /**
     * Created once, in init, because later onCreateView calls return early.
     */
    private StarDynamicListPresenter dynamicListPresenter;
    private View mRootView;

    private RecyclerView mRecyclerView;
    private LinearLayout llNull;

    private StarDtAdapter adapter;


    /**
     * The adapter wraps this same list, so the click positions it reports index straight into it.
     */
    private List<DynamicBean> dList = new ArrayList<>();

    private String uuid;


    /**
     * A public no-arg constructor lets the framework recreate the fragment, and the id is then
     * restored from the arguments.
     */
    public PersonalDTFragment() {
    }

    /**
     * Stores the id under "uid", which init reads back.
     */
    public PersonalDTFragment(String uuid) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uuid);
        setArguments(bundle);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {
        // Returning the cached view skips initView and init, so later calls neither rebuild the
        // presenter nor fetch again.
        if (null != mRootView) {
            return mRootView;
        }
        mRootView = inflater.inflate(R.layout.people_dynamic, container, false);
        // initView runs first so the grid and the empty view exist before any result callback can
        // use them.
        initView(mRootView);
        init();
        return mRootView;
    }

    private void init() {


        dynamicListPresenter = new StarDynamicListPresenter(getWorkerManager(), this);
        // Reads the id stored by the one-argument constructor.
        uuid = getArguments().getString("uid");
        // refresh takes no id, so the id has to be set on the presenter first.
        dynamicListPresenter.setUuid(uuid);
        dynamicListPresenter.refresh();
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        llNull = view.findViewById(R.id.dynamic_is_null);
        // The span count of 2 puts two posts on each row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
    }


    @Override
    public void itemClickCampaignsGrid(View view, int position) {
        Intent intent = new Intent(view.getContext(), ArticleDetailActivity.class);
        // Sends the post's uuid under the "activityId" extra. The position matches dList because
        // the adapter wraps dList.
        intent.putExtra("activityId",dList.get(position).uuid);
        startActivity(intent);
    }

    @Override
    public void refreshSuccessPagingList(List<DynamicBean> data, boolean noMore, boolean isEmpty) {
        if (data == null) {
            llNull.setVisibility(View.VISIBLE);
        } else {
            if (data.size() > 0) {
                llNull.setVisibility(View.GONE);
                // dList is refilled in place rather than replaced, so the click handler always
                // reads the latest data.
                dList.clear();
                dList.addAll(data);
                // A new adapter is built on each refresh, with this fragment registered as its
                // click callback.
                adapter = new StarDtAdapter(dList);
                adapter.setOnItemClick(this);
                mRecyclerView.setAdapter(adapter);
            } else {
                // An empty, non-null list also shows the empty view, and the previous adapter
                // stays attached.
                llNull.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void refreshErrorPagingList() {

    }

    /**
     * Load-more pages are not appended. The grid keeps only the refresh data.
     */
    @Override
    public void loadMoreSuccessPagingList(List<DynamicBean> data, boolean noMore, boolean isEmpty) {

    }

    @Override
    public void loadMoreErrorPagingList() {

    }
}
