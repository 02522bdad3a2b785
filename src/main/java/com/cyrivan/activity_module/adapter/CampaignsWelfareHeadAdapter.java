/*
 * Provides one vlayout section holding a single header item whose horizontal RecyclerView shows
 * WelfareBean entries through CampaignsWelfareHeadListAdapter. The holder hands the inner adapter
 * the list field via setList, and updata later refills that same list in place and notifies the
 * inner adapter, so data can only arrive after the holder exists. A LinearSnapHelper settles the
 * strip on an item when scrolling stops, and taps on inner items are relayed out through
 * OnChildListItemClick.
 */
package com.cyrivan.activity_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.cyrivan.activity_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WelfareBean;

import java.util.ArrayList;
import java.util.List;

public class CampaignsWelfareHeadAdapter extends DelegateAdapter.Adapter<CampaignsWelfareHeadAdapter.ViewHolder> {

    /**
     * Handed to the inner adapter in the holder constructor; updata changes it in place so that
     * reference stays valid.
     */
    List<WelfareBean> list=new ArrayList<>();

    /**
     * Null until onCreateViewHolder runs; updata checks it to know the inner adapter exists.
     */
    private ViewHolder mViewHolder;
    private CampaignsWelfareHeadListAdapter mCampaignsWelfareHeadListAdapter;


    //点击实现接口方法回调
    private OnChildListItemClick onChildListItemClick;

    public void setOnChildListItemClick(OnChildListItemClick onChildListItemClick){
        this.onChildListItemClick = onChildListItemClick;
    }
    public interface OnChildListItemClick{
        void childListItemClick(View v, int pos);
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    /**
     * Replaces the strip contents with list; before any holder is created the call returns and the
     * items are not kept.
     */
    public void updata(List<WelfareBean> list){
        if (mViewHolder==null){
            return;
        }
        this.list.clear();
        this.list.addAll(list);
        mCampaignsWelfareHeadListAdapter.notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mViewHolder=new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_campaigns_welfare_head, parent, false));
        return mViewHolder;
    }

    @Override
    public int getItemCount() {
        // One header item, matching the SingleLayoutHelper.
        return 1;
    }

    /**
     * No per-position binding; the strip is filled through updata.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }


    class ViewHolder extends RecyclerView.ViewHolder implements CampaignsWelfareHeadListAdapter.OnItemClick {

        RecyclerView recyclerView;
        public final LinearLayoutManager layoutManager;
        public  ViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView=itemView.findViewById(R.id.recyclerView);
            // Keeps the strip out of nested scrolling with the outer page list.
            recyclerView.setNestedScrollingEnabled(false);

            layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);

            // After a drag or fling ends, snaps the item closest to the center of the strip into
            // the center.
            LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
            linearSnapHelper.attachToRecyclerView(recyclerView);
            recyclerView.setLayoutManager(layoutManager);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                        if (firstVisibleItemPosition < 0) {
                            return;
                        }
                    }
                }
            });

            // Created per holder and stored in the outer field, so updata notifies the adapter of
            // the most recently created holder.
            mCampaignsWelfareHeadListAdapter=new CampaignsWelfareHeadListAdapter();
            mCampaignsWelfareHeadListAdapter.setList(list);
            mCampaignsWelfareHeadListAdapter.setOnItemClick(this);
            recyclerView.setAdapter(mCampaignsWelfareHeadListAdapter);
        }

        /**
         * Receives the inner adapter's click callback and forwards the view and position unchanged
         * to the outer listener when one is set.
         */
        @Override
        public void campaignsColumnHeadListItemClick(View v, int pos) {
            if (onChildListItemClick != null) {
                onChildListItemClick.childListItemClick(v,pos);
            }
        }
    }
}
