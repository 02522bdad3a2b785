/*
 * Holds a RecyclerView row whose root view is also its IItemView, keeping a typed reference so
 * binders can call setData without casting.
 */
package com.zentezo.livebase.common.views.provider;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zentezo.livebase.common.listeners.IItemView;

public class LiveViewHolder<T extends View & IItemView> extends RecyclerView.ViewHolder {

    private T mItemView;

    public LiveViewHolder(T view) {
        super(view);
        mItemView = view;
    }

    public T getItemView() {
        return mItemView;
    }

}
