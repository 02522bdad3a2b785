/*
 * Shows a fixed row of category tabs for the Lizhi fragment and keeps one of them selected.
 * Tapping a tab passes its id to the fragment through setExid and asks it to load data with
 * argument 1. It then marks only the tapped tab selected and rebinds every tab so colours and
 * selected state follow.
 */
package com.galrafen.you.home_module.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrafen.you.home_module.R;
import com.galrafen.you.home_module.fragment.CommunityLizhiFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.TagBean;

import java.util.ArrayList;
import java.util.List;

public class CommunityTabLizhiAdapter extends RecyclerView.Adapter<CommunityTabLizhiAdapter.ViewHodler> {
    private List<TagBean> results;
    private CommunityLizhiFragment fragment;

    /**
     * Builds eight tags in display order with only the first selected, so the first tab starts
     * highlighted; ids are handed to the fragment exactly as given here.
     */
    public CommunityTabLizhiAdapter(CommunityLizhiFragment fragment) {
        this.fragment = fragment;
        results = new ArrayList<>();
        TagBean tag = new TagBean();
        tag.setText("热门");
        tag.setId("0@type");
        tag.setSelect(true);
        results.add(tag);
        tag = new TagBean();
        tag.setText("音乐");
        tag.setId("1025@type");
        results.add(tag);
        tag = new TagBean();
        tag.setText("二次元");
        tag.setId("1027@type");
        results.add(tag);
        tag = new TagBean();
        tag.setText("情感");
        tag.setId("1026@type");
        results.add(tag);
        tag = new TagBean();
        tag.setText("脱口秀");
        tag.setId("1029@type");
        results.add(tag);
        tag = new TagBean();
        tag.setText("助眠");
        tag.setId("1036@type");
        results.add(tag);
        tag = new TagBean();
        tag.setText("声音恋人");
        tag.setId("1048@type");
        results.add(tag);
        tag = new TagBean();
        tag.setText("有声书");
        tag.setId("1049@type");
        results.add(tag);
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHodler(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_commounity_tag_lizhi, parent, false));

    }

    @Override
    public void onBindViewHolder(ViewHodler hodler, int position) {
        final TagBean info = results.get(position);
        // Selected state and colour are both set on every bind, so a recycled view never keeps the
        // look of the tab it showed before.
        if (info.isSelect()) {
            hodler.text.setSelected(true);
            hodler.text.setTextColor(Color.parseColor("#FF335F"));
        } else {
            hodler.text.setSelected(false);
            hodler.text.setTextColor(Color.parseColor("#666666"));
        }
        hodler.text.setText(info.getText());
        hodler.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setExid runs before getLizhiData so the tapped tab's id is stored before the
                // load is requested.
                fragment.setExid(info.getId());
                fragment.getLizhiData(1);
                // info is one of results' own elements, so the loop selects the tapped tab and
                // clears the rest.
                for (TagBean bean : results) {
                    if (bean.equals(info)) {
                        bean.setSelect(true);
                    } else {
                        bean.setSelect(false);
                    }
                }
                // A full refresh is needed because the previously selected tab, wherever it sits
                // in the list, must be redrawn too.
                CommunityTabLizhiAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    class ViewHodler extends RecyclerView.ViewHolder {
        private TextView text;

        public ViewHodler(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }
}
