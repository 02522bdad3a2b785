/*
 * Carries one banner slide as an id plus an image URL, for the banner component's BannerEntry
 * interface. onCreateView inflates layout_banner_item and loads the URL into its image with Glide.
 * Type, title, subtitle, look and value all return null, so the slide is image only. same()
 * decides whether two entries are equal.
 */
package com.galrafen.you.home_module.entity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.kelin.banner.BannerEntry;
import com.galrafen.you.home_module.R;

public class ImageBannerEntry implements BannerEntry<String> {

    private String uuid;

    private String imgUrl;

    public ImageBannerEntry(String uuid, String imgUrl) {
        this.uuid = uuid;
        this.imgUrl = imgUrl;
    }

    @NonNull
    @Override
    public View onCreateView(ViewGroup viewGroup) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_banner_item, viewGroup, false);
        ImageView ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
        // The load is tied to the parent's context, not the item view.
        Glide.with(viewGroup.getContext()).load(imgUrl).into(ivImage);
        return itemView;
    }

    @Nullable
    @Override
    public CharSequence getType() {
        return null;
    }

    @Nullable
    @Override
    public CharSequence getUuid() {
        // Used by same() when comparing with another entry.
        return uuid;
    }

    @Nullable
    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Nullable
    @Override
    public CharSequence getSubTitle() {
        return null;
    }

    @Nullable
    @Override
    public CharSequence getLook() {
        return null;
    }

    @Nullable
    @Override
    public String getValue() {
        return null;
    }

    private String getImgUrl() {
        return imgUrl;
    }

    @Override
    public boolean same(BannerEntry bannerEntry) {
        // Entries match only when both are ImageBannerEntry and their uuid and imgUrl match.
        // TextUtils.equals treats two nulls as equal. The cast can reach private getImgUrl because
        // the code runs in the same class.
        return  (bannerEntry instanceof ImageBannerEntry) &&  TextUtils.equals(this.uuid, bannerEntry.getUuid())
                && TextUtils.equals(this.imgUrl, ((ImageBannerEntry) bannerEntry).getImgUrl());
    }
}
