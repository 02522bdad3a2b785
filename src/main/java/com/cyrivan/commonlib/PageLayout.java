/*
 * Builder creates the layout, initPage swaps it into the view tree around the content, and create
 * adds the empty and error text views and starts on the content. show() makes the given view
 * visible and sets the other non-null ones to GONE. A tap on the error view shows the content
 * again and then calls the retry listener, if one was set.
 */
package com.cyrivan.commonlib;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Page states over a content view: the content itself, an empty page and an error page that
 * retries on a tap. Builder.initPage puts this layout where the content view stood and the
 * content inside it.
 */
public class PageLayout extends FrameLayout {
    private View contentView;
    private TextView emptyView;
    private TextView errorView;
    private OnRetryClickListener onRetryClickListener;

    public PageLayout(@NonNull Context context) {
        super(context);
    }

    /** Shows the content. */
    public void hide() {
        show(contentView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    /**
     * Null entries are skipped, so with no content view hide() just hides the state views.
     */
    private void show(View shown) {
        View[] all = {contentView, emptyView, errorView};
        for (View view : all) {
            if (view != null) {
                view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Each state view fills the layout with an opaque white background, so it covers whatever lies
     * beneath while visible. It starts GONE, and when create runs after initPage it is drawn above
     * the content.
     */
    private TextView addStateView(int textRes) {
        TextView view = new TextView(getContext());
        view.setText(textRes);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF999999);
        view.setBackgroundColor(0xFFFFFFFF);
        view.setVisibility(View.GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public interface OnRetryClickListener {
        void onRetry();
    }

    public static class Builder {
        private final PageLayout pageLayout;

        public Builder(Context context) {
            pageLayout = new PageLayout(context);
        }

        /** Puts the page layout in target's place (same parent, index and size) and target inside it. */
        public Builder initPage(View target) {
            // Index and layout parameters are read before removal, so the page layout takes
            // exactly the content's old slot; a target with no parent is only wrapped.
            ViewGroup parent = (ViewGroup) target.getParent();
            if (parent != null) {
                int index = parent.indexOfChild(target);
                ViewGroup.LayoutParams params = target.getLayoutParams();
                parent.removeView(target);
                parent.addView(pageLayout, index, params);
            }
            pageLayout.contentView = target;
            // Inside the page layout the content always fills it, whatever its old parameters
            // were.
            pageLayout.addView(target, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return this;
        }

        public Builder setOnRetryListener(OnRetryClickListener listener) {
            pageLayout.onRetryClickListener = listener;
            return this;
        }

        public PageLayout create() {
            pageLayout.emptyView = pageLayout.addStateView(R.string.page_empty);
            pageLayout.errorView = pageLayout.addStateView(R.string.page_error);
            pageLayout.errorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The content is shown before onRetry runs, so a retry that fails again can
                    // call showError and end on the error page.
                    pageLayout.hide();
                    if (pageLayout.onRetryClickListener != null) {
                        pageLayout.onRetryClickListener.onRetry();
                    }
                }
            });
            // The state views stay GONE until showEmpty or showError is called.
            pageLayout.hide();
            return pageLayout;
        }
    }
}
