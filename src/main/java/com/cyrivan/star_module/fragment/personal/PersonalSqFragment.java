/*
 * Shows a star's community posts in a two-column grid with pull-to-refresh and paging, plus photo
 * and video publish entries. getInstance stores the star id in the arguments, and onCreateView
 * passes it to the presenter and starts an automatic refresh. The presenter answers through the
 * CommunityRecommendLeader callbacks. A refresh replaces the shared results list, and a load more
 * appends to it. Each callback also ends the refresh layout's animation and sets whether more
 * pages can be pulled.
 */
package com.cyrivan.star_module.fragment.personal;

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
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.galrafen.you.home_module.PublishArticleActivity;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.CommunityRecommendLeader;
import com.cyrivan.commonlib.mvpElement.presenter.StarCommunityPresent;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.star_module.R;
import com.cyrivan.star_module.adapter.StarSqAdapter;

import java.util.ArrayList;
import java.util.List;

public class PersonalSqFragment extends NetFragment implements OnRefreshLoadMoreListener, View.OnClickListener, CommunityRecommendLeader {
  /**
   * Star id read from the "uid" argument; it stays null when the fragment has no arguments.
   */
  private String uuid;
  private View mRootView;
  private StarSqAdapter adapter;
  private SmartRefreshLayout smartRefreshLayout;
  private StarCommunityPresent starCommunityPresent;
  private RecyclerView rvContent;
  private List<CommunityRowsBean> results;
  private String newTime;
  private TextView tvPicture, tvVideo;
  private LinearLayout llVis,llNull;

  public static PersonalSqFragment getInstance(String uid) {
    PersonalSqFragment fragment = new PersonalSqFragment();
    Bundle bundle = new Bundle();
    bundle.putString("uid", uid);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The inflated view is cached, so when the view is requested again the old tree, presenter and
    // list are reused instead of being rebuilt.
    if (mRootView != null) {
      return mRootView;
    } else {
      mRootView = inflater.inflate(R.layout.fragment_sq, container, false);
      results = new ArrayList<>();
      starCommunityPresent = new StarCommunityPresent(this.getWorkerManager(), this);
      if (getArguments() != null) {
        uuid = getArguments().getString("uid");
      }
      // The id is given to the presenter before initView, because initView starts the first
      // refresh that makes the presenter load.
      starCommunityPresent.setStarId(uuid);
      initView();
    }
    return mRootView;
  }

  private void initView() {
    llVis = mRootView.findViewById(R.id.vis_dynamic);
    llNull = mRootView.findViewById(R.id.sq_is_null);
    smartRefreshLayout = mRootView.findViewById(R.id.smartRefreshLayout);
    smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    smartRefreshLayout.autoRefresh();
    rvContent = mRootView.findViewById(R.id.recyclerView);
    tvPicture = mRootView.findViewById(R.id.dynamic_new_photo);
    tvVideo = mRootView.findViewById(R.id.dynamic_new_video);
    GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
    rvContent.setLayoutManager(manager);
    tvPicture.setOnClickListener(this);
    tvVideo.setOnClickListener(this);
    // With nothing stored, the account type defaults to 0, which hides the publish entries.
    int key = (int) SharedPreferencesUtil.getData("key", 0);
    // publishing entries are only shown for account types 1 to 4
    if (key == 1 || key == 2 || key == 3 || key == 4) {
      llVis.setVisibility(View.VISIBLE);
    } else {
      llVis.setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.dynamic_new_photo) {
      // Opening the publish screen needs a logged-in user. The photo and video entries differ only
      // in the activityType extra they pass.
      if (RouteSkip.checkIsLoginAndLogin(1)) {
        Intent intent = new Intent(requireActivity(), PublishArticleActivity.class);
        intent.putExtra("activityType", "picture");
        startActivity(intent);
      }
    } else if (v.getId() == R.id.dynamic_new_video) {
      if (RouteSkip.checkIsLoginAndLogin(1)) {
        Intent intent = new Intent(requireActivity(), PublishArticleActivity.class);
        intent.putExtra("activityType", "video");
        startActivity(intent);
      }
    }
  }

  @Override
  public void refreshSuccessPagingList(List<CommunityRowsBean> list, boolean isLastPage, boolean isEmpty) {
    smartRefreshLayout.finishRefresh();
    // Load more stays off on the last page. Otherwise it is switched back on and the no-more-data
    // footer is reset.
    if (isLastPage) {
      smartRefreshLayout.setEnableLoadMore(false);
    } else {
      smartRefreshLayout.setEnableLoadMore(true);
      smartRefreshLayout.setNoMoreData(false);
    }
    // An empty result turns off both refresh and load more, and nothing in this fragment turns
    // them back on.
    if (isEmpty) {
      smartRefreshLayout.setEnableLoadMore(false);
      smartRefreshLayout.setEnableRefresh(false);
    }
    llNull.setVisibility(isEmpty?View.VISIBLE:View.GONE);
    results.clear();
    results.addAll(list);
    // A new adapter is created on every refresh, and loadMoreSuccessPagingList appends through
    // that adapter.
    adapter = new StarSqAdapter(results);
    rvContent.setAdapter(adapter);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void loadMoreSuccessPagingList(List<CommunityRowsBean> list, boolean isLastPage, boolean isEmpty) {
    if (isLastPage) {
      smartRefreshLayout.finishLoadMoreWithNoMoreData();
    } else {
      smartRefreshLayout.finishLoadMore();
    }
    if (null != list && list.size() > 0) {
      // The old size is the insert position: with 20 rows and 10 new ones, items 20 to 29 are
      // announced as inserted.
      int end = results.size();
      results.addAll(list);
      adapter.notifyItemRangeInserted(end, list.size());
    }
  }

  @Override
  public void refreshErrorPagingList() {
    // After a failed load, the star id is set on the presenter again before the refresh is ended
    // as failed.
    starCommunityPresent.setStarId(uuid);
    smartRefreshLayout.finishRefresh(false);
  }

  @Override
  public void loadMoreErrorPagingList() {
    starCommunityPresent.setStarId(uuid);
    smartRefreshLayout.finishLoadMore(false);
  }

  /**
   * Paging state lives in the presenter. The fragment only asks for the next or first page and
   * waits for the callbacks above.
   */
  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    starCommunityPresent.loadMore();
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    starCommunityPresent.refresh();
  }
}
