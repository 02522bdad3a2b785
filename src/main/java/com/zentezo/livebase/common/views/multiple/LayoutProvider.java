/*
 * Provider base with an empty library bind hook and a position-aware bind, plus attach, detach and
 * recycle hooks that do nothing unless overridden. LZMultiTypeAdapter calls all of these.
 */
package com.zentezo.livebase.common.views.multiple;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.drakeet.multitype.Item;
import me.drakeet.multitype.ItemViewProvider;

public abstract class LayoutProvider<C extends Item, V extends RecyclerView.ViewHolder> extends ItemViewProvider {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Item item) {
    }

    protected abstract void onBindViewHolder(@NonNull V holder, @NonNull C item, int position);


    protected void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {

    }

    protected void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {

    }

    protected void onViewRecycled(@NonNull V holder) {
    }

    /**
     * Declared as an inner, non-static class, so creating one needs an enclosing provider
     * instance, for example from within a subclass.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * -1 means no position has been stored, and the adapter's attach handling then skips this
         * holder.
         */
        private int mLZPosition = -1;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public int getLZPosition() {
            return mLZPosition;
        }

        public void setLZPosition(int LZPosition) {
            this.mLZPosition = LZPosition;
        }
    }
}
