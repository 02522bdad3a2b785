/*
 * Keeps the item view with its concrete type, so binding can call setData on it without a cast.
 */
package com.zentezo.livebase.common.views.multiple;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder<T extends View & IBaseItemView> extends RecyclerView.ViewHolder {
    private T mItemView;

    public BaseViewHolder(T itemView) {
        super(itemView);
        this.mItemView = itemView;
    }

    public T getItemView() {
        return mItemView;
    }
}
