/*
 * Base provider for the multitype list that wraps a custom item view in a holder. On bind it
 * passes the list size, the adapter position, the item and optional extra data to the view's
 * setData. Subclasses supply the view and the list size, and may override click handling and the
 * extra data.
 */
package com.zentezo.livebase.common.views.multiple;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvinia.cylavik.sdk.platformtools.Ln;

import me.drakeet.multitype.Item;
import me.drakeet.multitype.ItemViewProvider;

public abstract class BaseItemProvider<C extends Item, ItemView extends View & IBaseItemView<C>> extends ItemViewProvider<C, BaseViewHolder<ItemView>> {
    @NonNull
    @Override
    protected BaseViewHolder<ItemView> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemView itemView = getItemView(inflater, parent);
        return new BaseViewHolder<>(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemView> holder, @NonNull C item) {
        // The listener is replaced on every bind so it captures the current item. The position is
        // read only when the click happens.
        holder.getItemView().setOnClickListener(v -> onItemClick((ItemView) v, holder.getAdapterPosition(), item));
        // Errors from the view's setData are logged and swallowed, so one bad item does not stop
        // the bind.
        try {
            holder.getItemView().setData(getListSize(), holder.getAdapterPosition(), item, getOtherData());
        } catch (Exception e) {
            Ln.e(e);
        }

    }


    protected void onItemClick(ItemView itemView, int position, C data) {

    }

    protected abstract int getListSize();

    protected abstract ItemView getItemView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    protected Object getOtherData() {
        return null;
    }
}
