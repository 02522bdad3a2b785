/*
 * Provider base whose library bind hook does nothing. Binding goes through the three-argument
 * abstract method, which LZMultiTypeAdapter calls with the adapter position.
 */
package com.zentezo.livebase.common.views.multiple;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import me.drakeet.multitype.Item;
import me.drakeet.multitype.ItemViewProvider;

public abstract class LZItemViewProvider<C extends Item, V extends RecyclerView.ViewHolder> extends ItemViewProvider {


    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Item item) {
    }

    protected abstract void onBindViewHolder(@NonNull V holder, @NonNull C item, int position);
}
