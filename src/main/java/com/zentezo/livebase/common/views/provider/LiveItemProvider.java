/*
 * Supplies a RecyclerView item type whose view renders its own data. Subclasses build the view in
 * getItemView, and onCreateViewHolder wraps it in a LiveViewHolder. On each bind, the item and its
 * position go to the view's setData, and a click listener is installed that forwards to
 * onItemClick.
 */
package com.zentezo.livebase.common.views.provider;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentezo.livebase.common.listeners.IItemView;

import me.drakeet.multitype.Item;
import me.drakeet.multitype.ItemViewProvider;

/**
 * 直播相关的itemView提供类，绑定holder时自带了点击事件
 */
public abstract class LiveItemProvider<C extends Item, V extends View & IItemView<C>>
        extends ItemViewProvider<C, LiveViewHolder<V>> {

    @Override
    protected void onBindViewHolder(@NonNull final LiveViewHolder<V> holder, @NonNull final C item) {
        // A new listener is set on every bind, so a recycled holder always reports the item it was
        // last bound to.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it reflects later inserts or removals;
                // RecyclerView returns NO_POSITION (-1) if the holder has no current position.
                onItemClick(holder.getItemView(), holder.getAdapterPosition(), item);
            }
        });
        holder.getItemView().setData(holder.getAdapterPosition(), item);
    }

    /**
     * Does nothing by default; subclasses override it to react to taps.
     */
    protected void onItemClick(V itemView, int position, C item) {

    }

    @Override
    @NonNull
    protected LiveViewHolder<V> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new LiveViewHolder<>(getItemView(inflater, parent));
    }

    /**
     * 获取itemView
     */
    protected abstract V getItemView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

}
