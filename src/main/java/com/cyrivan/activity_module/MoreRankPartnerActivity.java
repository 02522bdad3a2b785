/*
 * Shows the ranking list of partners for one activity, together with one separately drawn partner
 * row that getUserSupportGold fills. goToHere puts activityId and useType into the intent.
 * onCreate closes the screen when activityId is absent and falls back to 0 when useType is absent.
 * useType goes to the adapter and also picks the unit text of that separate row. Refresh and
 * load-more gestures go to MoreRankPartnerPresent, which answers through MoreRankPartnerLeader
 * callbacks that replace or append the shared results list the adapter reads. A PageLayout shows
 * the empty and error states and retries with a refresh.
 */
package com.cyrivan.activity_module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.activity_module.adapter.RankingPartnerAdapter;
import com.cyrivan.commonlib.PageLayout;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PartnerRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.MoreRankPartnerLeader;
import com.cyrivan.commonlib.mvpElement.presenter.MoreRankPartnerPresent;
import com.cyrivan.commonlib.util.GlideOptions;

import java.util.ArrayList;
import java.util.List;

public class MoreRankPartnerActivity extends NetActivity implements OnRefreshLoadMoreListener, MoreRankPartnerLeader {
    private static final String ACTIVITY_ID = "activityId";
    private static final String USE_TYPE = "useType";

    private SmartRefreshLayout smartRefreshLayout;
    private List<PartnerRowsBean> results;
    private RankingPartnerAdapter adapter;
    private MoreRankPartnerPresent moreRankpartnerPresent;

    private TextView tvRankNum, tvUserName, tvMoney;
    private ImageView ivAvatar;
    private PageLayout pageLayout;

    private View divView;

    private int useType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String activityId = getIntent().getStringExtra(ACTIVITY_ID);
        // useType is read before the id check. When the extra is absent it becomes 0, which
        // selects the stick unit in getUserSupportGold.
        useType = getIntent().getIntExtra(USE_TYPE, 0);
        if (activityId == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_more_support);

        // divView is made visible only when getUserSupportGold receives a non-null partner.
        divView = findViewById(R.id.viewDiv);
        tvRankNum = findViewById(R.id.tvRankNum);
        ivAvatar = findViewById(R.id.ivAvatar);
        tvUserName = findViewById(R.id.tvUserName);
        tvMoney = findViewById(R.id.tvPayPrice);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        RecyclerView rvContent = findViewById(R.id.rvContent);

        TextView tvPageTitle = findViewById(R.id.tvPageTitle);
        tvPageTitle.setText(R.string.ranking);

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        results = new ArrayList<>();
        // The adapter gets the same useType, and it stays fixed for the life of the screen.
        adapter = new RankingPartnerAdapter(results, useType);
        rvContent.setAdapter(adapter);
        moreRankpartnerPresent = new MoreRankPartnerPresent(getWorkerManager(), this);
        moreRankpartnerPresent.setActivityId(activityId);
        // The presenter is built and given the activity id before this refresh, which reaches it
        // through onRefresh.
        smartRefreshLayout.autoRefresh();

        pageLayout = new PageLayout.Builder(this)
                .initPage(smartRefreshLayout)
                .setOnRetryListener(new PageLayout.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        moreRankpartnerPresent.refresh();
                    }
                })
                .create();
    }

    /**
     * Starts this screen using the same two extra keys that onCreate reads. The id must be
     * non-null, or the new screen closes at once.
     */
    public static void goToHere(Context context, String activityId, int useType) {
        Intent intent = new Intent(context, MoreRankPartnerActivity.class);
        intent.putExtra(ACTIVITY_ID, activityId);
        intent.putExtra(USE_TYPE, useType);
        context.startActivity(intent);
    }

    @Override
    public void refreshSuccessPagingList(List<PartnerRowsBean> resultsTemp, boolean zhJieShu, boolean isEmpty) {
        smartRefreshLayout.finishRefresh();
        // The flag is set on every refresh, so a no-more-data state left by an earlier load-more
        // is cleared when more pages exist.
        if (zhJieShu) {
            smartRefreshLayout.setNoMoreData(true);
        } else {
            smartRefreshLayout.setNoMoreData(false);
        }

        if (isEmpty) {
            pageLayout.showEmpty();
        } else {
            pageLayout.hide();
        }

        // The list is replaced even when the result is empty, so old rows are removed behind the
        // empty page.
        results.clear();
        results.addAll(resultsTemp);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<PartnerRowsBean> resultsTemp, boolean zhJieShu, boolean isEmpty) {
        if (zhJieShu) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }

        // New rows start at the old size. For example, with 15 rows held and 10 arriving,
        // positions 15 to 24 are announced as inserted.
        int currentLenth = results.size();
        results.addAll(resultsTemp);
        adapter.notifyItemRangeInserted(currentLenth, resultsTemp.size());
    }

    @Override
    public void refreshErrorPagingList() {
        // A failed refresh closes the header as failed and shows the error page, whose retry calls
        // refresh again.
        smartRefreshLayout.finishRefresh(false);
        pageLayout.showError();
    }

    @Override
    public void loadMoreErrorPagingList() {
        // A failed load-more only closes the footer as failed. The rows already shown remain.
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        moreRankpartnerPresent.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        moreRankpartnerPresent.refresh();
    }

    @Override
    public void getUserSupportGold(PartnerRowsBean partnerRowsBean) {
        // With a null partner the separate row keeps whatever it showed before, including
        // divView's visibility.
        if (partnerRowsBean == null) return;

        divView.setVisibility(View.VISIBLE);

        // Ranks 1 to 3 get a medal icon and empty text. Any other rank is written as a number
        // with no icon.
        tvRankNum.setText("");
        // Both the text and the icon are reset first, so a later call does not keep the previous
        // rank's medal or number.
        tvRankNum.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        switch (partnerRowsBean.ranking) {
            case 1:
                tvRankNum.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_top_1, 0, 0, 0);
                break;
            case 2:
                tvRankNum.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_top_2, 0, 0, 0);
                break;
            case 3:
                tvRankNum.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_top_3, 0, 0, 0);
                break;
            default:
                tvRankNum.setText(String.valueOf(partnerRowsBean.ranking));
        }

        Glide.with(this)
                .load(partnerRowsBean.photo)
                .apply(GlideOptions.optionsFor173())
                .into(ivAvatar);

        // A null nickname is shown as empty text.
        tvUserName.setText(partnerRowsBean.nickname == null ? "" : partnerRowsBean.nickname);

        // useType picks the unit shown with the total: 0 for sticks, 1 for beans
        if (useType == 0) {
            // "%.0f" rounds the total to a whole number, for example 12.6 is shown as 13 followed
            // by the unit. A null total is shown as 0.
            tvMoney.setText(partnerRowsBean.totalPrice == null ? "0应援棒" : String.format("%.0f应援棒", partnerRowsBean.totalPrice));
        } else if (useType == 1) {
            tvMoney.setText(partnerRowsBean.totalPrice == null ? "0应援豆" : String.format("%.0f应援豆", partnerRowsBean.totalPrice));
        }
    }
}
