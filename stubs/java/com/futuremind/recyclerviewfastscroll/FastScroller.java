/* Stand-in for recycler-fast-scroll (not served on Maven Central): a vertical bar beside a
 * RecyclerView; its handle follows the list, dragging it scrolls the list, and while dragging a
 * bubble shows the section title of the adapter (a SectionTitleProvider). */
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * This stub reads nothing from attrs, so handle and bubble colours or text appearance set in XML
 * for the library's FastScroller have no effect here. Both always take the fixed grey look built
 * in the constructor.
 */
public class FastScroller extends FrameLayout {
    private final View handle;
    private final TextView bubble;
    private RecyclerView recyclerView;

    public FastScroller(Context context) {
        this(context, null);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        handle = new View(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(0xff999999);
        shape.setCornerRadius(3 * d);
        handle.setBackground(shape);
        addView(handle, new LayoutParams((int) (6 * d), (int) (40 * d), Gravity.END | Gravity.TOP));
        bubble = new TextView(context);
        bubble.setTextColor(0xffffffff);
        bubble.setTextSize(24);
        bubble.setGravity(Gravity.CENTER);
        bubble.setBackgroundColor(0xcc666666);
        bubble.setVisibility(INVISIBLE);
        LayoutParams lp = new LayoutParams((int) (56 * d), (int) (56 * d), Gravity.END | Gravity.TOP);
        lp.rightMargin = (int) (16 * d);
        addView(bubble, lp);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                float fraction = range <= 0 ? 0 : rv.computeVerticalScrollOffset() / (float) range;
                handle.setY(fraction * (getHeight() - handle.getHeight()));
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float fraction = Math.max(0, Math.min(1, event.getY() / Math.max(1, getHeight())));
                int count = recyclerView.getAdapter().getItemCount();
                int position = Math.min(count - 1, (int) (fraction * count));
                if (position >= 0) {
                    recyclerView.scrollToPosition(position);
                    handle.setY(fraction * (getHeight() - handle.getHeight()));
                    if (recyclerView.getAdapter() instanceof SectionTitleProvider) {
                        bubble.setText(((SectionTitleProvider) recyclerView.getAdapter()).getSectionTitle(position));
                        bubble.setY(Math.max(0, handle.getY() - bubble.getHeight() / 2f));
                        bubble.setVisibility(VISIBLE);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                bubble.setVisibility(INVISIBLE);
                return true;
            default:
                return true;
        }
    }
}
