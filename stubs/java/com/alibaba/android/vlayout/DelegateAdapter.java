/* Stand-in for vlayout 1.2.x (not served on Maven Central): one RecyclerView adapter made of
 * several sub-adapters shown one after another. Positions, view types, binding and change
 * notices are passed between the whole list and each sub-adapter; each sub-adapter's LayoutHelper
 * gives its range margins, a background colour and columns. */
package com.alibaba.android.vlayout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** A sub-adapter: a plain adapter that also says how its rows are laid out. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }

    private static final class Section {
        final Adapter adapter;
        final LayoutHelper helper;
        final RecyclerView.AdapterDataObserver observer;

        Section(Adapter adapter, LayoutHelper helper, RecyclerView.AdapterDataObserver observer) {
            this.adapter = adapter;
            this.helper = helper;
            this.observer = observer;
        }
    }

    private final List<Section> sections = new ArrayList<>();
    /** Global view type n stands for (typeOwners[n], typeValues[n]). */
    private final List<Adapter> typeOwners = new ArrayList<>();
    private final List<Integer> typeValues = new ArrayList<>();
    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        layoutManager.setDelegateAdapter(this);
    }

    public void setAdapters(List<Adapter> adapters) {
        for (Section s : sections) {
            s.adapter.unregisterAdapterDataObserver(s.observer);
        }
        sections.clear();
        if (adapters != null) {
            for (Adapter a : adapters) {
                Section s = new Section(a, a.onCreateLayoutHelper(), new Forwarder(a));
                a.registerAdapterDataObserver(s.observer);
                sections.add(s);
            }
        }
        notifyDataSetChanged();
    }

    public int getAdaptersCount() {
        return sections.size();
    }

    @Override
    public int getItemCount() {
        int n = 0;
        for (Section s : sections) {
            n += s.adapter.getItemCount();
        }
        return n;
    }

    private int startOf(Adapter adapter) {
        int start = 0;
        for (Section s : sections) {
            if (s.adapter == adapter) {
                return start;
            }
            start += s.adapter.getItemCount();
        }
        return -1;
    }

    /** The section holding the global position, or null. */
    private Section sectionAt(int position) {
        int start = 0;
        for (Section s : sections) {
            int n = s.adapter.getItemCount();
            if (position >= start && position < start + n) {
                return s;
            }
            start += n;
        }
        return null;
    }

    /** The position inside its own sub-adapter of a position of the whole list. */
    public int findOffsetPosition(int absolutePosition) {
        Section s = sectionAt(absolutePosition);
        return s == null ? -1 : absolutePosition - startOf(s.adapter);
    }

    /** Span size out of totalSpans for the row at position (a short last grid row may stretch). */
    int spanSizeOf(int position, int totalSpans) {
        Section s = sectionAt(position);
        int span = s == null || s.helper == null ? 1 : s.helper.getSpanCount();
        // A grid whose column count does not divide totalSpans (for example 7 columns out of 60)
        // gets one item per full row here, unlike vlayout's GridLayoutHelper, which lays out any
        // column count.
        if (span <= 1 || totalSpans % span != 0) {
            return totalSpans;
        }
        int offset = position - startOf(s.adapter), count = s.adapter.getItemCount(), rest = count % span;
        boolean expand = s.helper instanceof com.alibaba.android.vlayout.layout.GridLayoutHelper
                && ((com.alibaba.android.vlayout.layout.GridLayoutHelper) s.helper).isAutoExpand();
        if (expand && rest != 0 && offset >= count - rest && totalSpans % rest == 0) {
            return totalSpans / rest;
        }
        return totalSpans / span;
    }

    @Override
    public int getItemViewType(int position) {
        Section s = sectionAt(position);
        int subType = s.adapter.getItemViewType(position - startOf(s.adapter));
        for (int i = 0; i < typeOwners.size(); i++) {
            if (typeOwners.get(i) == s.adapter && typeValues.get(i) == subType) {
                return i;
            }
        }
        typeOwners.add(s.adapter);
        typeValues.add(subType);
        return typeOwners.size() - 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return typeOwners.get(viewType).onCreateViewHolder(parent, typeValues.get(viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Section s = sectionAt(position);
        s.adapter.onBindViewHolder(holder, position - startOf(s.adapter));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        Section s = sectionAt(position);
        s.adapter.onBindViewHolder(holder, position - startOf(s.adapter), payloads);
    }

    private Adapter ownerOf(RecyclerView.ViewHolder holder) {
        int type = holder.getItemViewType();
        return type >= 0 && type < typeOwners.size() ? typeOwners.get(type) : null;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        Adapter a = ownerOf(holder);
        if (a != null) {
            a.onViewRecycled(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        Adapter a = ownerOf(holder);
        if (a != null) {
            a.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        Adapter a = ownerOf(holder);
        if (a != null) {
            a.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            if (recyclerView.getItemDecorationAt(i) instanceof HelperDecoration) {
                return;
            }
        }
        // The stub adds its own item decoration for each range's top and bottom margins and
        // background colour, whereas vlayout applies a LayoutHelper's margins and background
        // inside VirtualLayoutManager's layout, with no decoration on the RecyclerView.
        recyclerView.addItemDecoration(new HelperDecoration());
    }

    /** Passes a sub-adapter's change notices on, shifted by where its range starts. */
    private final class Forwarder extends RecyclerView.AdapterDataObserver {
        private final Adapter adapter;

        Forwarder(Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(startOf(adapter) + positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(startOf(adapter) + positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(startOf(adapter) + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(startOf(adapter) + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    }

    /** Margins above and below each range, and its background colour behind its rows. */
    private final class HelperDecoration extends RecyclerView.ItemDecoration {
        private final Paint paint = new Paint();

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            Section s = position == RecyclerView.NO_POSITION ? null : sectionAt(position);
            if (s == null || s.helper == null) {
                return;
            }
            int offset = position - startOf(s.adapter), count = s.adapter.getItemCount();
            int span = Math.max(1, s.helper.getSpanCount());
            if (offset < span) {
                outRect.top = s.helper.mMarginTop;
            }
            if (offset >= count - ((count - 1) % span + 1)) {
                outRect.bottom = s.helper.mMarginBottom;
            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                Section s = position == RecyclerView.NO_POSITION ? null : sectionAt(position);
                if (s != null && s.helper != null && s.helper.mBgColor != 0) {
                    paint.setColor(s.helper.mBgColor);
                    float dy = child.getTranslationY();
                    c.drawRect(parent.getPaddingLeft(), child.getTop() + dy,
                            parent.getWidth() - parent.getPaddingRight(), child.getBottom() + dy, paint);
                }
            }
        }
    }
}
