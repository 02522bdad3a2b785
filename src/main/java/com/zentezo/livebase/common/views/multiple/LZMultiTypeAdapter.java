/*
 * Multitype adapter that sends binding and holder lifecycle events to providers.
 * LZItemViewProvider and LayoutProvider types bind through their position-aware method, and other
 * types use the library bind. Attach, detach and recycle events reach a LayoutProvider only when
 * the holder is a LayoutProvider.ViewHolder. Each override catches and logs any exception, so a
 * failing provider only skips that one callback.
 */
package com.zentezo.livebase.common.views.multiple;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.dorvinia.cylavik.sdk.platformtools.Ln;

import java.util.List;

import me.drakeet.multitype.Item;
import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.TypePool;

public class LZMultiTypeAdapter extends MultiTypeAdapter {
    public LZMultiTypeAdapter(@NonNull List<?extends Item> items) {
        super(items);
    }

    public LZMultiTypeAdapter(@NonNull List<?extends Item> items, TypePool typePool) {
        super(items, typePool);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            int viewType = getItemViewType(position);
            Item item = getItem(position);
            // The view type serves as the provider's index, so the same value selects the
            // provider.
            ItemViewProvider viewProvider = getProviderByIndex(viewType);
            // Both checked base classes have empty two-argument hooks, so their items are bound
            // only through this branch.
            if (viewProvider instanceof LZItemViewProvider) {
                ((LZItemViewProvider) getProviderByIndex(viewType)).onBindViewHolder(holder, onFlattenItem(item), position);
            } else if (viewProvider instanceof LayoutProvider) {
                ((LayoutProvider) getProviderByIndex(viewType)).onBindViewHolder(holder, onFlattenItem(item), position);
            } else {
                // Any other provider gets the library's usual bind.
                super.onBindViewHolder(holder, position);
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * Reads the backing list directly, so a position out of range throws. Inside onBindViewHolder
     * that exception is caught and logged.
     */
    public Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder != null) {
            try {
                if (holder instanceof LayoutProvider.ViewHolder) {
                    // The position comes from the holder's stored value, not from the adapter. It
                    // stays -1 until setLZPosition is called, and the range check then skips the
                    // provider.
                    int position = ((LayoutProvider.ViewHolder) holder).getLZPosition();
                    // Also ignores a stale stored position after the list shrinks: with 5 items, a
                    // stored 7 is skipped.
                    if (position >= 0 && position < items.size()) {
                        int viewType = getItemViewType(position);
                        ItemViewProvider viewProvider = getProviderByIndex(viewType);
                        if (viewProvider != null && viewProvider instanceof LayoutProvider) {
                            ((LayoutProvider) viewProvider).onViewAttachedToWindow(holder);
                        }
                    }
                }
            } catch (Exception e) {
                Ln.e(e);
            }

        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder != null) {
            try {
                if (holder instanceof LayoutProvider.ViewHolder) {
                    // Detach and recycle use the holder's recorded view type instead of a stored
                    // position. A negative type skips the provider call.
                    int viewType = holder.getItemViewType();
                    if (viewType >= 0) {
                        ItemViewProvider viewProvider = getProviderByIndex(viewType);
                        if (viewProvider != null && viewProvider instanceof LayoutProvider) {
                            ((LayoutProvider) viewProvider).onViewDetachedFromWindow(holder);
                        }
                    }

                }
            } catch (Exception e) {
                Ln.e(e);
            }
        }
    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The library recycle runs first. The provider hook then receives the holder, with the
        // provider found from the holder's own view type.
        super.onViewRecycled(holder);
        if (holder != null) {
            try {
                if (holder instanceof LayoutProvider.ViewHolder) {
                    int viewType = holder.getItemViewType();
                    if (viewType >= 0) {
                        ItemViewProvider viewProvider = getProviderByIndex(viewType);
                        if (viewProvider != null && viewProvider instanceof LayoutProvider) {
                            ((LayoutProvider) viewProvider).onViewRecycled(holder);
                        }
                    }
                }
            } catch (Exception e) {
                Ln.e(e);
            }

        }
    }
}
