/*
 * Supplies one section of a vlayout DelegateAdapter page: a single header item whose layout holds
 * a "more" text and a horizontal RecyclerView fed by CampaignsColumnHeadListAdapter. The holder
 * builds that inner adapter over mCampaignsColumnHeadList, the same list object this class owns,
 * so updata refills that list in place and then notifies the inner adapter. Taps on the "more"
 * view and on inner items are passed out through the two listener interfaces, which are read at
 * tap time, so they can be set before or after the view is created.
 */
package com.cyrivan.activity_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.cyrivan.activity_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarDeedsBean;

import java.util.ArrayList;
import java.util.List;

public class CampaignsColumnHeadAdapter extends DelegateAdapter.Adapter<CampaignsColumnHeadAdapter.ViewHolder> {


    /**
     * Set on each onCreateViewHolder call; updata uses it only as a sign that a holder, and so the
     * inner adapter, exists yet.
     */
    private ViewHolder mViewHolder;
    private CampaignsColumnHeadListAdapter mCampaignsColumnHeadListAdapter;
    /**
     * Shared by reference with the inner adapter, so it must be changed in place with clear and
     * addAll rather than replaced.
     */
    List<StarDeedsBean> mCampaignsColumnHeadList=new ArrayList<>();

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    //点击实现接口方法回调
    private OnItemChildClick onItemChildClick;

    public void setOnItemChildClick(OnItemChildClick onItemChildClick){
        this.onItemChildClick = onItemChildClick;
    }
    public interface OnItemChildClick{
        void lookMoreClick(View v);
    }

    //点击实现接口方法回调
    private OnChildListItemClick onChildListItemClick;

    public void setOnChildListItemClick(OnChildListItemClick onChildListItemClick){
        this.onChildListItemClick = onChildListItemClick;
    }
    public interface OnChildListItemClick{
        void childListItemClick(View v, int pos);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mViewHolder=new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_campaigns_column_head, parent, false));
        return mViewHolder;
    }

    /**
     * Nothing to bind per position; the views are wired in the holder constructor and the strip is
     * refreshed through updata.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Always exactly one header item, matching the SingleLayoutHelper above.
        return 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,CampaignsColumnHeadListAdapter.OnItemClick {

        TextView tv_more;
        RecyclerView recyclerView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_more= itemView.findViewById(R.id.tv_more);
            tv_more.setOnClickListener(this);

            recyclerView=itemView.findViewById(R.id.recyclerView);
            // Keeps the horizontal strip out of nested scrolling with the outer page list.
            recyclerView.setNestedScrollingEnabled(false);
            // Each new holder creates a fresh inner adapter and overwrites the outer field, so
            // updata notifies the adapter of the most recently created holder.
            mCampaignsColumnHeadListAdapter=new CampaignsColumnHeadListAdapter(mCampaignsColumnHeadList);
            mCampaignsColumnHeadListAdapter.setOnItemClick(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(mCampaignsColumnHeadListAdapter);

        }

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.tv_more) {
                if (onItemChildClick != null) {
                    onItemChildClick.lookMoreClick(v);
                }

            }
        }

        @Override
        public void campaignsColumnHeadListItemClick(View v, int pos) {
            if (onChildListItemClick != null) {
                onChildListItemClick.childListItemClick(v,pos);
            }
        }
    }


    /**
     * Copies list into the shared list and refreshes the strip; if no holder has been created yet
     * the call returns and the passed items are not kept.
     */
    public void updata(List<StarDeedsBean> list){
        if (mViewHolder==null){
            return;
        }
        mCampaignsColumnHeadList.clear();
        mCampaignsColumnHeadList.addAll(list);
        mCampaignsColumnHeadListAdapter.notifyDataSetChanged();
    }

}
