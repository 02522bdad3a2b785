/*
 * Draws a star ranking list. Position 0 is a head item that shows the first three entries side by
 * side, and every later position is a list row with its ranking number. Both row types share one
 * ViewHolder and one bind path: onBindViewHolder fills the main slot from the row's own bean and
 * fills the second and third slots from list entries 1 and 2. It then sets the hit buttons from
 * the current flag and the trend icon, and calls setValue, which only the list holder overrides.
 * Because entries 1 and 2 already appear in the head, the list holder collapses those rows to zero
 * size. Taps on photos and hit buttons go to OnItemChildClick with a position and the flag.
 */
package com.cyrivan.star_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarRankRowsBean;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.HeatUtil;
import com.cyrivan.star_module.R;

import java.util.List;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.ViewHolder> {

    /**
     * Returned by getItemViewType for every position from 1 on; only position 0 gets TYPE_HEAD.
     */
    public final int TYPE_LIST = 0;

    public final int TYPE_HEAD = 1;


    private List<StarRankRowsBean> list;
    private OnItemChildClick mOnItemChildClick;
    private boolean current;
    /**
     * Passed back unchanged to both callbacks. This class has no setter for it, so it stays the
     * class object set here.
     */
    private Object mFlag =MyFollowStarsBottomAdapter.class;

    public void reorder(List<StarRankRowsBean> list) {
    }
    public RankingAdapter(List<StarRankRowsBean> list) {
        this.list = list;
    }

    public void setOnItemChildClick(OnItemChildClick onItemChildClick) {
        mOnItemChildClick = onItemChildClick;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager is changed; any other layout manager is left as it is.
        if(layoutManager instanceof GridLayoutManager){
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if(getItemViewType(position) == TYPE_LIST){
                        return gridLayoutManager.getSpanCount();
                    }else {
                        return 1;
                    }
                }
            });
            // This is set after the lookup is installed, and the lookup reads getSpanCount each
            // time it is called. List rows therefore also span just 1, the same as the head, so a
            // grid that had 3 columns becomes a single column.
            gridLayoutManager.setSpanCount(1);
        }
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The head layout item_ranking_head uses the plain ViewHolder. Every other position gets
        // ViewHolderList, which adds the ranking number and the row collapsing in setValue.
        if (viewType == TYPE_HEAD) {
            ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ranking_head, parent, false));
            return viewHolder;
        } else{
            ViewHolder viewHolder = new ViewHolderList(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ranking, parent, false));
            return viewHolder;

        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StarRankRowsBean bean = list.get(position);
        // A null entry keeps its row in place but invisible, still taking its space. The early
        // return also skips setValue, so a list holder keeps the size and background from its last
        // bind.
        if (bean == null) {
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        // Needed because a recycled holder may have been hidden by a null entry or by setValue.
        holder.itemView.setVisibility(View.VISIBLE);
        // When current is true, all three hit buttons are enabled with the enabled background.
        // Otherwise all three are disabled and given the other drawable, and disabled buttons do
        // not deliver taps to onClick.
        if (current) {
            holder.btnFirstHit.setEnabled(true);
            holder.btnSecondHit.setEnabled(true);
            holder.btnThirdHit.setEnabled(true);
            holder.btnFirstHit.setBackgroundResource(R.drawable.hit_enable_bg);
            holder.btnSecondHit.setBackgroundResource(R.drawable.hit_enable_bg);
            holder.btnThirdHit.setBackgroundResource(R.drawable.hit_enable_bg);
        }else {
            holder.btnFirstHit.setEnabled(false);
            holder.btnSecondHit.setEnabled(false);
            holder.btnThirdHit.setEnabled(false);
            holder.btnFirstHit.setBackgroundResource(R.drawable.hit_un_enable_bg);
            holder.btnSecondHit.setBackgroundResource(R.drawable.hit_un_enable_bg);
            holder.btnThirdHit.setBackgroundResource(R.drawable.hit_un_enable_bg);
        }

        // The slot layout depends on the size of the whole list, not on the row. With one entry
        // the second and third slots are removed, and with two only the third is. With three or
        // more, a null entry at index 1 or 2 leaves its slot invisible but still taking space.
        // List rows run the same branches, so their second and third slots also show entries 1 and
        // 2.
        if (list.size() == 1) {
            holder.llSecond.setVisibility(View.GONE);
            holder.llThird.setVisibility(View.GONE);
            Glide.with(holder.itemView)
                    .load(bean.photo)
                    .apply(GlideOptions.userHeadImgOptions())
                    .into(holder.mIvImg);
            HeatUtil.changeHeatW(bean.score, holder.mTvValue);
            holder.mTvStarsName.setText(bean.name);
            // enter "0" hides the in-icon and "1" shows it. Null or any other value leaves the
            // icon as the recycled holder last had it.
            if (bean.enter != null) {
                if (bean.enter.equals("0")) {
                    holder.imgIn.setVisibility(View.GONE);
                }else if (bean.enter.equals("1")) {
                    holder.imgIn.setVisibility(View.VISIBLE);
                }
            }
        } else if (list.size() == 2) {
            holder.llSecond.setVisibility(View.VISIBLE);
            holder.llThird.setVisibility(View.GONE);
            Glide.with(holder.itemView)
                    .load(bean.photo)
                    .apply(GlideOptions.userHeadImgOptions())
                    .into(holder.mIvImg);
            HeatUtil.changeHeatW(bean.score, holder.mTvValue);
            holder.mTvStarsName.setText(bean.name);
            if (bean.enter != null) {
                if (bean.enter.equals("0")) {
                    holder.imgIn.setVisibility(View.GONE);
                }else if (bean.enter.equals("1")) {
                    holder.imgIn.setVisibility(View.VISIBLE);
                }
            }
            // In a two-entry list the second slot always shows index 1, whatever position is being
            // bound.
            Glide.with(holder.itemView)
                    .load(list.get(1).photo)
                    .apply(GlideOptions.userHeadImgOptions())
                    .into(holder.mIvImgSecond);
            HeatUtil.changeHeatW(list.get(1).score, holder.mTvValueSecond);
            holder.mTvStarsNameSecond.setText(list.get(1).name);
            if (list.get(1).enter != null) {
                if (list.get(1).enter.equals("0")) {
                    holder.imgSecondIn.setVisibility(View.GONE);
                }else if (list.get(1).enter.equals("1")) {
                    holder.imgSecondIn.setVisibility(View.VISIBLE);
                }
            }

        } else if (list.size() >= 3) {
            // Visibility is set first, and a null at index 1 or 2 is then skipped below without
            // loading anything.
            holder.llSecond.setVisibility(list.get(1) != null ? View.VISIBLE : View.INVISIBLE);
            holder.llThird.setVisibility(list.get(2) != null ? View.VISIBLE : View.INVISIBLE);
            if (list.get(1) != null) {
                Glide.with(holder.itemView)
                        .load(list.get(1).photo)
                        .apply(GlideOptions.userHeadImgOptions())
                        .into(holder.mIvImgSecond);
                HeatUtil.changeHeatW(list.get(1).score, holder.mTvValueSecond);
                holder.mTvStarsNameSecond.setText(list.get(1).name);

                if (list.get(1).enter != null) {
                    if (list.get(1).enter.equals("0")) {
                        holder.imgSecondIn.setVisibility(View.GONE);
                    }else if (list.get(1).enter.equals("1")) {
                        holder.imgSecondIn.setVisibility(View.VISIBLE);
                    }
                }
            }

            if (list.get(2) != null) {
                Glide.with(holder.itemView)
                        .load(list.get(2).photo)
                        .apply(GlideOptions.userHeadImgOptions())
                        .into(holder.mIvImgThird);
                HeatUtil.changeHeatW(list.get(2).score, holder.mTvValueThird);
                holder.mTvStarsNameThird.setText(list.get(2).name);
                if (list.get(2).enter != null) {
                    if (list.get(2).enter.equals("0")) {
                        holder.imgThirdIn.setVisibility(View.GONE);
                    }else if (list.get(2).enter.equals("1")) {
                        holder.imgThirdIn.setVisibility(View.VISIBLE);
                    }
                }
            }
            Glide.with(holder.itemView)
                    .load(bean.photo)
                    .apply(GlideOptions.userHeadImgOptions())
                    .into(holder.mIvImg);
            HeatUtil.changeHeatW(bean.score, holder.mTvValue);
            holder.mTvStarsName.setText(bean.name);
            if (bean.enter != null) {
                if (bean.enter.equals("0")) {
                    holder.imgIn.setVisibility(View.GONE);
                }else if (bean.enter.equals("1")) {
                    holder.imgIn.setVisibility(View.VISIBLE);
                }
            }

        }
        // 0-不显示 1-上升 2-持平 3-下降
        if (bean.trend == 0) {
            holder.imgState.setVisibility(View.GONE);
        } else if (bean.trend == 1) {
            holder.imgState.setVisibility(View.VISIBLE);
            holder.imgState.setImageResource(R.mipmap.rank_up);
        } else if (bean.trend == 2) {
            holder.imgState.setVisibility(View.VISIBLE);
            holder.imgState.setImageResource(R.mipmap.rank_no_change);
        } else if (bean.trend == 3) {
            holder.imgState.setVisibility(View.VISIBLE);
            holder.imgState.setImageResource(R.mipmap.rank_down);
        }

        // Runs last so the list holder's size and visibility settings override the VISIBLE set
        // above.
        holder.setValue(bean);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the head. For example, a list of 5 gives one head and four list rows,
        // and the rows at 1 and 2 are later collapsed.
        if (position >= 1) {
            return TYPE_LIST;
        } else {
            return TYPE_HEAD;
        }
    }

    /**
     * Holds the views of all three slots for both layouts and is itself the click listener. The
     * constructor attaches it to the three photos and the three hit buttons, so each of those taps
     * arrives at onClick below.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView mIvImg;
        private ImageView mIvImgSecond;
        private ImageView mIvImgThird;
        private Button btnFirstHit;


        private Button btnSecondHit;
        private Button btnThirdHit;
        private TextView mTvStarsName;
        private TextView mTvStarsNameSecond;
        private TextView mTvStarsNameThird;
        private TextView mTvValue;
        private TextView mTvValueSecond;
        private TextView mTvValueThird;
        private ImageView imgIn;
        private ImageView imgSecondIn;
        private ImageView imgThirdIn;
        private ImageView imgState;
        private LinearLayout llSecond;
        private LinearLayout llThird;


        ViewHolder(View itemView) {
            super(itemView);
            mIvImg = (ImageView) itemView.findViewById(R.id.iv_img);
            mTvStarsName = (TextView) itemView.findViewById(R.id.tv_stars_name);
            mTvValue = (TextView) itemView.findViewById(R.id.tv_value);
            btnFirstHit = (Button) itemView.findViewById(R.id.btn_first_hit);
            imgIn = (ImageView) itemView.findViewById(R.id.img_stars_in);
            imgState = (ImageView) itemView.findViewById(R.id.img_trend);

            mIvImgSecond = (ImageView) itemView.findViewById(R.id.iv_img_second);
            mTvStarsNameSecond = (TextView) itemView.findViewById(R.id.tv_stars_name_second);
            mTvValueSecond = (TextView) itemView.findViewById(R.id.tv_value_second);
            btnSecondHit = (Button) itemView.findViewById(R.id.btn_second_hit);
            imgSecondIn = (ImageView) itemView.findViewById(R.id.img_second_in);
            llSecond =  itemView.findViewById(R.id.ll_second);

            mIvImgThird = (ImageView) itemView.findViewById(R.id.iv_img_third);
            mTvStarsNameThird = (TextView) itemView.findViewById(R.id.tv_stars_name_third);
            mTvValueThird = (TextView) itemView.findViewById(R.id.tv_value_third);
            btnThirdHit = (Button) itemView.findViewById(R.id.btn_third_hit);
            imgThirdIn = (ImageView) itemView.findViewById(R.id.img_third_in);
            llThird =  itemView.findViewById(R.id.ll_third);

            mIvImg.setOnClickListener(this);
            mIvImgSecond.setOnClickListener(this);
            mIvImgThird.setOnClickListener(this);
            btnFirstHit.setOnClickListener(this);
            btnSecondHit.setOnClickListener(this);
            btnThirdHit.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Taps are dropped when the holder has no adapter position (-1, as during a removal
            // animation) or when no OnItemChildClick is set.
            if (position < 0) {
                return;
            }
            if (mOnItemChildClick == null) {
                return;
            }

            // The first photo and first hit button report the bound adapter position. The second
            // and third report the fixed indices 1 and 2, which match the list entries that
            // onBindViewHolder drew into those slots.
            if (v.getId() == R.id.iv_img) {
                mOnItemChildClick.onItemClick(v, position, mFlag);
            }else if (v.getId() == R.id.iv_img_second) {
                mOnItemChildClick.onItemClick(v, 1, mFlag);
            }else if (v.getId() == R.id.iv_img_third) {
                mOnItemChildClick.onItemClick(v, 2, mFlag);
            }else if (v.getId() == R.id.btn_first_hit) {
                mOnItemChildClick.onHitClick(v, position, mFlag);
            }else if (v.getId() == R.id.btn_second_hit ) {
                mOnItemChildClick.onHitClick(v, 1, mFlag);
            }else if (v.getId() == R.id.btn_third_hit ) {
                mOnItemChildClick.onHitClick(v, 2, mFlag);
            }
        }

        /**
         * Does nothing for the head; ViewHolderList overrides it to show the rank and size the
         * row.
         */
        public void setValue(StarRankRowsBean bean) {

        }
    }

    public interface OnItemChildClick {
        void onItemClick(View v, int position, Object flag);
        void onHitClick(View v, int position, Object flag);
    }

    /**
     * Holder for every position from 1 on. It adds the tv_No ranking number view and sets the
     * row's size and background in setValue.
     */
    class ViewHolderList extends ViewHolder{

        TextView mTvNo;


        ViewHolderList(View itemView) {
            super(itemView);
            mTvNo = (TextView) itemView.findViewById(R.id.tv_No);
        }

        @Override
        public void setValue(StarRankRowsBean bean) {
            // The cast relies on RecyclerView giving its children RecyclerView.LayoutParams; the
            // width and height below are changed on this object in place.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            mTvNo.setText(String.valueOf(bean.ranking));
            int position = getAdapterPosition();
            // positions 1 and 2 are already shown in the head item
            if (position == 1 || position == 2) {
                itemView.setVisibility(View.GONE);
                // Both dimensions are zeroed along with GONE so the row takes no space. Other
                // positions restore wrap-content height and full width, because a reused holder
                // may still carry the zero size.
                layoutParams.height = 0;
                layoutParams.width = 0;
            }else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            }

            // Position 3 is the first list row shown after the head, since rows 1 and 2 are
            // collapsed, so it alone gets the person_activity_bg background. Every other row is
            // reset to white.
            if (position == 3) {
                itemView.setBackgroundResource(R.drawable.person_activity_bg);
            }else {
                itemView.setBackgroundResource(R.color.white);
            }
        }
    }
}
