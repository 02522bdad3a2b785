/*
 * Builds the star section of a vlayout search results page. Position 0 is a title header, and each
 * later position i binds results.get(i - 1) as a star row with an avatar, an optional talent
 * badge, a name and a follow button. Follow state comes from the list of followed uuids given
 * through setKeyWords. Taps on the follow button go to the OnFocusListener passed to the
 * constructor, and taps on the row open the star's profile. A footer type at position 4 opens a
 * page of more stars and passes the stored keywords along. setNewData replaces the list and
 * refreshes, but setKeyWords only stores its values, so it must run before setNewData for its
 * values to show.
 */
package com.cyrivan.star_module.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarRowsBean;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.star_module.PersonalActivity;
import com.cyrivan.star_module.SearchMoreStarActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchStarAdapter extends DelegateAdapter.Adapter {

    /**
     * View type values for the header and the footer; they only need to differ from each other and
     * from the inherited type used for star rows.
     */
    private final int HEADER = 0x12;
    private final int FOOT = 0x123;
    private List<StarRowsBean> results;
    private String keyWords;

    /**
     * Uuids of stars already followed; it starts empty, so rows bind as not followed until
     * setKeyWords is called.
     */
    private List<String> fList = new ArrayList<>();

    private Activity activity;
    /**
     * Bottom margin for the whole section, applied only when it is positive.
     */
    private int margin;

    private OnFocusListener onFocusListener;

    public SearchStarAdapter(Activity activity, int margin, OnFocusListener onFocusListener) {
        this.activity = activity;
        this.margin = margin;
        this.onFocusListener = onFocusListener;
    }

    public void setKeyWords(String keyWords, List<String> flist) {
        this.keyWords = keyWords;
        this.fList = flist;
    }

    public void setNewData(List<StarRowsBean> results) {
        this.results = results;
        this.notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // vlayout asks each delegate adapter for its own layout helper, so this section is laid
        // out as a single linear column on a light background, apart from the other sections of
        // the page.
        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setBgColor(Color.parseColor("#fafafa"));
        if (margin > 0) {
            helper.setMarginBottom(margin);
        }
        return helper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        if (viewType == HEADER) {
            return new HeaderHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_search_title, viewGroup, false));
        }

        if (viewType == FOOT) {
            return new FootViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_search_foot, viewGroup, false));
        }

        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_search_star, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof HeaderHolder) {
            HeaderHolder holder = (HeaderHolder) viewHolder;
            holder.tvSearchTitle.setText("明星");
            // Hidden only when the list is present but empty. An empty list still counts one item,
            // so the header is bound and then hidden rather than showing a title over no stars.
            holder.tvSearchTitle.setVisibility(results == null || results.size() != 0 ? View.VISIBLE : View.GONE);
        } else if (viewHolder instanceof ViewHolder) {

            // Position 0 is the header, so star rows are shifted by one: position 1 binds
            // results.get(0).
            StarRowsBean starRowsBean = results.get(i - 1);

            Glide.with(viewHolder.itemView).load(starRowsBean.photo).apply(GlideOptions.userHeadImgOptions()).into(((ViewHolder) viewHolder).ivAvatar);

            // An enter value other than "1", including null, hides the talent flag, so a recycled
            // row never keeps another star's badge.
            if (starRowsBean.enter != null && starRowsBean.enter.equals("0")) {
                ((ViewHolder) viewHolder).ivTalentFlag.setVisibility(View.GONE);
            } else if (starRowsBean.enter != null && starRowsBean.enter.equals("1")) {
                ((ViewHolder) viewHolder).ivTalentFlag.setVisibility(View.VISIBLE);
                ((ViewHolder) viewHolder).ivTalentFlag.setImageResource(R.mipmap.in);
            } else {
                ((ViewHolder) viewHolder).ivTalentFlag.setVisibility(View.GONE);
            }

            // Followed state is looked up by uuid in the list from setKeyWords; a change to that
            // list shows only after the rows are bound again.
            if (fList.contains(starRowsBean.uuid)) {
                ((ViewHolder) viewHolder).tvFollow.setTextColor(Color.WHITE);
                ((ViewHolder) viewHolder).tvFollow.setText("已关注");
                ((ViewHolder) viewHolder).tvFollow.setBackgroundResource(R.drawable.shape_bg_gray);
            } else {
                ((ViewHolder) viewHolder).tvFollow.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.tv_ff7654));
                ((ViewHolder) viewHolder).tvFollow.setText("关注");
                ((ViewHolder) viewHolder).tvFollow.setBackgroundResource(R.drawable.shape_corners_red);
            }
            ((ViewHolder) viewHolder).tvStarName.setText(starRowsBean.name == null ? "" : starRowsBean.name);

            ((ViewHolder) viewHolder).tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, while the bean is the one captured at bind
                    // time. A new listener is set on every bind and replaces the one from the
                    // row's previous item.
                    if (onFocusListener != null) {
                        onFocusListener.onFocus(viewHolder.getAdapterPosition(), starRowsBean);
                    }
                }
            });

            ((ViewHolder) viewHolder).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the profile screen for this star, keyed by its uuid.
                    Intent intent = new Intent(activity, PersonalActivity.class);
                    intent.putExtra("uuid", starRowsBean.uuid);
                    ActivityUtils.startActivity(intent);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // Adds one item for the header; a null list gives no items at all, header included.
        return results == null ? 0 : results.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 4 gets the footer type. Every other position except 0 falls through to the
        // inherited type, which onCreateViewHolder inflates as a star row because it matches
        // neither constant.
        if (position == 0) {
            return HEADER;
        } else if (position == 4) {
            return FOOT;
        }
        return super.getItemViewType(position);
    }

    /**
     * Static because it needs no adapter state; its views are filled entirely in onBindViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvFollow;
        private CircleImageView ivAvatar;
        private LinearLayout rootView;
        private TextView tvStarName;
        private ImageView ivTalentFlag;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            ivTalentFlag = itemView.findViewById(R.id.ivTalentFlag);
            tvStarName = itemView.findViewById(R.id.tvStarName);
            tvFollow = itemView.findViewById(R.id.tvFollow);
            rootView = itemView.findViewById(R.id.rootView);
        }
    }

    /**
     * Non-static so its click handler can read the adapter's keyWords at tap time.
     * onBindViewHolder gives it no data, so all of its setup happens here.
     */
    class FootViewHolder extends RecyclerView.ViewHolder {
        private TextView tvFooter;
        private FrameLayout flMoreView;

        FootViewHolder(@NonNull View itemView) {
            super(itemView);
            flMoreView = itemView.findViewById(R.id.flMoreView);
            tvFooter = itemView.findViewById(R.id.tvFooter);
            tvFooter.setText(R.string.more_star);
            flMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), SearchMoreStarActivity.class);
                    // The current keywords travel to the more-stars screen under the key
                    // "activityId".
                    intent.putExtra("activityId", keyWords);
                    v.getContext().startActivity(intent);
                }
            });
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        private TextView tvSearchTitle;

        HeaderHolder(@NonNull View itemView) {
            super(itemView);
            tvSearchTitle = itemView.findViewById(R.id.tvSearchTitle);
        }
    }

    /**
     * Receives the adapter position at tap time and the bean bound to that row.
     */
    public interface OnFocusListener {
        void onFocus(int pos, StarRowsBean starRowsBean);
    }

}
