/* Stand-in for vlayout 1.2.x (not served on Maven Central): the layout manager of a DelegateAdapter: a vertical grid whose
 * span sizes come from each row's LayoutHelper, so plain and single helpers take a whole row and a
 * GridLayoutHelper splits it into its columns. */
package com.alibaba.android.vlayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;

public class VirtualLayoutManager extends GridLayoutManager {
    /** Enough columns for grids of 1 to 6 columns (their least common multiple). */
    static final int SPANS = 60;
    private DelegateAdapter adapter;

    public VirtualLayoutManager(@NonNull Context context) {
        super(context, SPANS);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter == null) {
                    return SPANS;
                }
                return adapter.spanSizeOf(position, SPANS);
            }
        });
    }

    void setDelegateAdapter(DelegateAdapter adapter) {
        this.adapter = adapter;
    }
}
