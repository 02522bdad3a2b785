package com.kelin.banner;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Banner中每个页面对应的Entry，提供该页面的数据并负责创建该页面的View。
 */
public interface BannerEntry<VALUE> {
    /**
     * 判断两个BannerEntry是否是完全一样
     *
     * @param target other BannerEntry
     * @return if all data is same return true else false.
     */
    boolean same(BannerEntry target);

    /**
     * 该Entry的唯一标识。
     *
     * @return UUID
     */
    @Nullable
    CharSequence getUuid();

    /**
     * 该Entry的类型。
     *
     * @return type
     */
    @Nullable
    CharSequence getType();

    @Nullable
    CharSequence getLook();

    /**
     * May be null, so callers must not assume a title is present.
     */
    @Nullable
    CharSequence getTitle();

    /**
     * May be null, like the title.
     */
    @Nullable
    CharSequence getSubTitle();

    /**
     * 创建该Entry要显示的View。
     *
     * @param container 父容器
     * @return 创建的View
     */
    @NonNull
    View onCreateView(ViewGroup container);

    /**
     * Data carried by this page, typed by VALUE; may be null, so callers must check before use.
     */
    @Nullable
    VALUE getValue();
}
