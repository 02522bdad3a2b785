/* Stand-in for MultiType 1.x (not served on Maven Central): the registered item classes and their providers; a class's index
 * is its view type. */
package me.drakeet.multitype;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class TypePool {
    private final List<Class<? extends Item>> contents = new ArrayList<>();
    private final List<ItemViewProvider> providers = new ArrayList<>();

    public void register(@NonNull Class<? extends Item> clazz, @NonNull ItemViewProvider provider) {
        int index = contents.indexOf(clazz);
        if (index >= 0) {
            providers.set(index, provider);
        } else {
            contents.add(clazz);
            providers.add(provider);
        }
    }

    /** The index of the class, or else of the first registered superclass or interface; -1 if none. */
    public int indexOf(@NonNull Class<?> clazz) {
        int index = contents.indexOf(clazz);
        if (index >= 0) {
            return index;
        }
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i).isAssignableFrom(clazz)) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    public ItemViewProvider getProviderByIndex(int index) {
        return providers.get(index);
    }
}
