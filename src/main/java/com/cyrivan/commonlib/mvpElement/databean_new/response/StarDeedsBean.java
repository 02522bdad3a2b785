/*
 * One banner entry that builds its own view. onCreateView inflates a layout, fills a label from
 * interactType, then sets the hits and title texts and loads picUrl into the image. The getters
 * feed the same fields to the banner library, and same() lets it tell whether two entries show
 * alike.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kelin.banner.BannerEntry;
import com.cyrivan.commonlib.R;

public class StarDeedsBean implements BannerEntry<String> {

    public String uuid;
    public String title;
    public String picUrl;
    public String hits;
    public String createTime;
    public String implementDate;
    public String interactType;
    /**
     * Like remainNum and num below, this count defaults to 0 and is not read by any method here.
     */
    public int commentsNum;
    // 福利签: end time ("yyyy-MM-dd HH:mm:ss"), remaining and total
    public String endTime;
    public int remainNum;
    public int num;

    @NonNull
    @Override
    public View onCreateView(@NonNull ViewGroup parent) {
        // attachToRoot is false, so the inflated view is returned detached and the banner host
        // adds it to parent itself.
        View bannerItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_banner_item1, parent, false);
        ImageView bannerImage = bannerItemView.findViewById(R.id.iv_image);
        // Bound to the view with id tv_active_type, despite the local variable name.
        TextView tv_active_name = bannerItemView.findViewById(R.id.tv_active_type);
        TextView tv_active_look = bannerItemView.findViewById(R.id.tv_active_look);
        TextView tv_title = bannerItemView.findViewById(R.id.tv_title);

        // Values other than "0" to "3", null included, leave the label as inflated.
        if ("0".equals(interactType)) {
            // Code "0" hides the label entirely, so it takes no space in the layout.
            tv_active_name.setVisibility(View.GONE);
        } else if ("1".equals(interactType)) {
            tv_active_name.setVisibility(View.VISIBLE);
            tv_active_name.setText("盖楼");

        } else if ("2".equals(interactType)) {
            tv_active_name.setVisibility(View.VISIBLE);
            tv_active_name.setText("投票");

        } else if ("3".equals(interactType)) {
            tv_active_name.setVisibility(View.VISIBLE);

            tv_active_name.setText("答题");
        }

        // TextView shows a null hits or title as empty text.
        tv_active_look.setText(hits);
        tv_title.setText(title);
        // Glide loads picUrl asynchronously with the parent's context, so the image may appear
        // after this method returns.
        Glide.with(parent.getContext()).load(picUrl).into(bannerImage);
        return bannerItemView;
    }

    @Nullable
    @Override
    public CharSequence getTitle() {
        // Returns null, like getSubTitle and getValue below; this entry draws its title in its own
        // layout instead.
        return null;
    }

    @Nullable
    @Override
    public CharSequence getSubTitle() {
        return null;
    }

    @Nullable
    @Override
    public CharSequence getType() {
        // Returns the raw code, such as "2", not the label text that onCreateView shows for it.
        return interactType;
    }

    @Nullable
    @Override
    public CharSequence getLook() {
        return hits;
    }

    @Nullable
    @Override
    public CharSequence getUuid() {
        return uuid;
    }

    @Nullable
    @Override
    public String getValue() {
        return null;
    }

    @Override
    public boolean same(BannerEntry another) {
        // Two entries count as the same only when both are StarDeedsBean and title, type code,
        // hits and picUrl all match. uuid is not compared: two beans with title "A", code "1",
        // hits "10" and one picUrl but different uuids return true. TextUtils.equals treats two
        // nulls as equal.
        return another instanceof StarDeedsBean &&
                TextUtils.equals(title, ((StarDeedsBean) another).title) &&
                TextUtils.equals(interactType, another.getType()) &&
                TextUtils.equals(hits, another.getLook()) &&
                TextUtils.equals(picUrl, ((StarDeedsBean) another).picUrl);
    }
}
