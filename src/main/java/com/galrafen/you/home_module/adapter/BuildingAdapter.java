/*
 * Shows one card listing users on prize floors in a five-column grid, plus the activity deadline.
 * The grid's WinFloorAdapter is built inside each ViewHolder from the list given to the
 * constructor. onBindViewHolder only hides the building label when that list is null or empty, and
 * sets the deadline text.
 */
package com.galrafen.you.home_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.DetailFloorBean;

import java.util.List;

public class BuildingAdapter extends DelegateAdapter.Adapter<BuildingAdapter.ViewHolder> {

    private List<DetailFloorBean.PrizeFloorsUserListBean> prizeFloorsUserList;
    private ViewHolder viewHolder;
    private String implementDate;

    public BuildingAdapter(List<DetailFloorBean.PrizeFloorsUserListBean> prizeFloorsUserList, String implementDate) {
        this.prizeFloorsUserList = prizeFloorsUserList;
        this.implementDate = implementDate;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_building,
                parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Null and empty lists are treated alike: the label is hidden, while the grid view itself
        // is left as it is.
        if (prizeFloorsUserList == null || prizeFloorsUserList.size() == 0) {
            holder.tvBuild.setVisibility(View.GONE);
        } else {
            holder.tvBuild.setVisibility(View.VISIBLE);
        }
        // A null implementDate yields empty text between the parentheses.
        holder.tvDeadline.setText("(本活动于" + (implementDate == null ? "" : implementDate) + "截止)");
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView rvWinFloor;
        private WinFloorAdapter adapter;
        private TextView tvBuild;
        private TextView tvDeadline;

        ViewHolder(View itemView) {
            super(itemView);
            rvWinFloor = itemView.findViewById(R.id.rv_win_floor);
            tvBuild = itemView.findViewById(R.id.tv_building);
            tvDeadline = itemView.findViewById(R.id.tv_deadline);

            // Five columns per row, so for example 12 users fill two full rows and two cells of a
            // third.
            rvWinFloor.setLayoutManager(new GridLayoutManager(itemView.getContext(), 5));
            // The nested adapter receives the same list instance that was given to this adapter's
            // constructor.
            adapter = new WinFloorAdapter(prizeFloorsUserList);
            rvWinFloor.setAdapter(adapter);
        }
    }

    @Override
    public int getItemCount() {
        // Always a single card.
        return 1;
    }
}
