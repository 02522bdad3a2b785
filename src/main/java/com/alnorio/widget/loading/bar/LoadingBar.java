package com.alnorio.widget.loading.bar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A loading view laid over a screen: make(parent, layout) builds it from the layout, show() puts
 * it on top of the parent (a window's decor view or another FrameLayout), cancel(parent) takes
 * it away again. One bar a parent.
 */
public class LoadingBar {
    /** The bar shown on each host. */
    private static final Map<ViewGroup, WeakReference<View>> SHOWN = new WeakHashMap<>();

    private final ViewGroup parent;
    private final View view;

    private LoadingBar(ViewGroup parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    /** The FrameLayout the bar goes in: the parent, or the nearest one above it. */
    private static ViewGroup host(View parent) {
        View v = parent;
        while (v != null) {
            if (v instanceof FrameLayout) {
                return (ViewGroup) v;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return parent instanceof ViewGroup ? (ViewGroup) parent : null;
    }

    public static LoadingBar make(View parent, int layoutId) {
        ViewGroup host = host(parent);
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, host, false);
        view.setClickable(true);
        return new LoadingBar(host, view);
    }

    public static LoadingBar make(View parent, View view) {
        return new LoadingBar(host(parent), view);
    }

    public void show() {
        if (parent == null) {
            return;
        }
        cancel(parent);
        SHOWN.put(parent, new WeakReference<>(view));
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void cancel(View parent) {
        ViewGroup host = host(parent);
        if (host == null) {
            return;
        }
        WeakReference<View> ref = SHOWN.remove(host);
        View shown = ref != null ? ref.get() : null;
        if (shown != null) {
            host.removeView(shown);
        }
    }
}
