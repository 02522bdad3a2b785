/* Stand-in for MultiType 1.x (not served on Maven Central): a RecyclerView adapter over a list of Items that picks each
 * row's provider by the item's class. */
package me.drakeet.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

@SuppressWarnings("unchecked")
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @NonNull
    protected final List<? extends Item> items;
    @NonNull
    protected TypePool typePool;
    private LayoutInflater inflater;

    public MultiTypeAdapter(@NonNull List<? extends Item> items) {
        this(items, new TypePool());
    }

    public MultiTypeAdapter(@NonNull List<? extends Item> items, TypePool typePool) {
        this.items = items;
        this.typePool = typePool != null ? typePool : new TypePool();
    }

    public void register(@NonNull Class<? extends Item> clazz, @NonNull ItemViewProvider provider) {
        typePool.register(clazz, provider);
    }

    /** The item a row shows; a subclass may hand its providers something else. */
    @NonNull
    public Item onFlattenItem(@NonNull Item item) {
        return item;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Item item = onFlattenItem(items.get(position));
        int index = typePool.indexOf(item.getClass());
        if (index < 0) {
            throw new IllegalStateException("no ItemViewProvider registered for " + item.getClass().getName());
        }
        return index;
    }

    @NonNull
    public ItemViewProvider getProviderByIndex(int index) {
        return typePool.getProviderByIndex(index);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return getProviderByIndex(viewType).onCreateViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Item item = items.get(position);
        getProviderByIndex(getItemViewType(position)).onBindViewHolder(holder, onFlattenItem(item));
    }
}
