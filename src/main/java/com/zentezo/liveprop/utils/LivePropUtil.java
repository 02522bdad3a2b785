/*
 * Helpers for the gift panel: paging gift lists into fixed-size pages, formatting a remaining time
 * in seconds as days and hours or hours and minutes, and finding which tab, page and slot holds a
 * product.
 */
package com.zentezo.liveprop.utils;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.zentezo.liveprop.R;
import com.zentezo.liveprop.models.beans.LiveParcelProduct;
import com.zentezo.liveprop.models.beans.LivePropGroup;
import com.zentezo.liveprop.models.beans.LivePropProduct;
import com.zentezo.liveprop.models.beans.PropSelect;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物工具类
 */
public class LivePropUtil {

    /** 分割礼物列表 **/
    public static List<List<LivePropProduct>> splitProducts(@NonNull List<LivePropProduct> products, @IntRange(from = 1) int capacity) {
        // Each page is a subList view of the input, not a copy, so changing the input list's size
        // afterwards breaks the pages.
        ArrayList<List<LivePropProduct>> result = new ArrayList<>(); // 把拆分后的加入此容器内
        int length = products.size();
        // 10 products with capacity 4 give ceil(2.5) = 3 pages: [0,4), [4,8) and [8,10). An empty
        // list gives no pages.
        int num = (int) Math.ceil(length * 1.0 / capacity);
        for (int i = 0, cursor = 0; i < num; i++) {
            int cur = Math.min(cursor + capacity, length);
            List<LivePropProduct> son = products.subList(cursor, cur);
            cursor = cur;
            result.add(son);
        }
        return result;
    }

    /** 分割礼物列表 **/
    public static List<List<LiveParcelProduct>> splitParcelProducts(@NonNull List<LiveParcelProduct> products, @IntRange(from = 1) int capacity) {
        // Same paging as splitProducts, for parcel items.
        ArrayList<List<LiveParcelProduct>> result = new ArrayList<>(); // 把拆分后的加入此容器内
        int length = products.size();
        int num = (int) Math.ceil(length * 1.0 / capacity);
        for (int i = 0, cursor = 0; i < num; i++) {
            int cur = Math.min(cursor + capacity, length);
            List<LiveParcelProduct> son = products.subList(cursor, cur);
            cursor = cur;
            result.add(son);
        }
        return result;
    }

    /** 秒数转时分 */
    public static String Second2String(long s) {
        // 转时分
        int day = (int) (s / (24 * 3600));
        // 90061 seconds gives day 1, hour 1, min 1, shown as days and hours only; 3725 gives hour
        // 1 and min 2, shown as hours and minutes. Hours are always shown, even when 0.
        int hour = (int) ((s % (24 * 3600)) / 3600);
        int min = (int) (s % 3600 / 60);
        StringBuilder sb = new StringBuilder();
        if (0 != day) {
            sb.append(day).append(ApplicationContext.getContext().getResources().getString(R.string.lz_prop_parcel_item_day));
        }
        sb.append(hour).append(ApplicationContext.getContext().getResources().getString(R.string.lz_prop_parcel_item_hour));
        if (0 == day) {
            sb.append(min).append(ApplicationContext.getContext().getResources().getString(R.string.lz_prop_parcel_item_minute));
        }
        return sb.toString();
    }


    /** 根据礼物productId、分组groupIndex及每页数量groupSize，查询对应的索引 **/
    public static PropSelect getIndexByData(List<LivePropGroup> livePropGroups, long productId, int groupSize, long groupIndex) {
        // When no group matches, or the matching group lacks the product, this PropSelect comes
        // back with its fields untouched.
        PropSelect propSelect = new PropSelect();
        for (int i = 0; i < livePropGroups.size(); i++) {
            if (groupIndex == livePropGroups.get(i).groupId) {
                for (int j = 0; j < livePropGroups.get(i).products.size(); j++) {
                    if (productId == livePropGroups.get(i).products.get(j).productId) {
                        // Tab indexes start at 1 here, one more than the group's position in the
                        // list.
                        propSelect.tabIndex = i + 1;
                        // Product 9 in a group with 8 per page sits on page 9 / 8 = 1, slot 9 % 8
                        // = 1.
                        propSelect.itemTabIndex = j / groupSize;
                        propSelect.itemIndex = j % groupSize;

                        return propSelect;
                    }
                }
                // Only the first group with a matching id is searched; later groups with the same
                // id are not.
                return propSelect;
            }
        }
        return propSelect;
    }
}
