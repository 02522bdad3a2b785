/*
 * Builds a menu sheet anchored at the screen bottom from text rows added through chained calls,
 * with an optional title and cancel row. addItem, setTitle and setCancelItem only record state,
 * and initView reads that state when onCreateView runs. They therefore have to be called before
 * the dialog is shown, and later calls leave an already built view unchanged. onStart then sizes
 * the window, and every row click goes through this one listener, which finds the row's item in
 * mDialogMenus.
 */
package com.cyrivan.commonlib.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivan.commonlib.R;
import com.cyrivan.commonlib.util.MyDensityUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class ItemMenuDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Items are referenced weakly here and kept reachable by mMenuItemRefs; a cleared reference gets no row.
     */
    List<WeakReference<MenuItem>> mMenuItem = new ArrayList<>();
    /**
     * Items are never removed from either list, so repeated addItem calls add duplicate rows, and
     * a recreated view rebuilds every row.
     */
    private final List<MenuItem> mMenuItemRefs = new ArrayList<>();
    /**
     * Maps each inflated row view to its item for onClick. Keys are weak, so rows from a discarded
     * view do not keep their entries alive.
     */
    WeakHashMap<View, MenuItem> mDialogMenus = new WeakHashMap<>();
    private TextView mTvCancel, mDialogTilte;
    private LinearLayout mLayout;
    public View mView;
    public LayoutInflater mInflater;
    private String mTitleStr;
    /**
     * The cancel row shows by default; the title view is touched only after setTitle.
     */
    private boolean hasTitle = false, hasCancel = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must be called before the dialog is created, so it is set here rather than in
        // onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NoTitleDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        // Inflating without a parent drops the root's layout params; initParams sets the window
        // size instead.
        mView = inflater.inflate(R.layout.dialog_menus, null, false);
        initView(mView);
        return mView;
    }


    /**
     * Same as the three-argument form, with no completion callback.
     */
    public ItemMenuDialog addItem(String name, OnMenuItemClick onMenuItemClick) {
        addItem(name, onMenuItemClick, null);
        return this;
    }

    public ItemMenuDialog addItem(String name, OnMenuItemClick onMenuItemClick, OnItemCompletCallBack onItemCompletCallBack) {
        MenuItem menuItem = new MenuItem(name, onMenuItemClick, onItemCompletCallBack);
        mMenuItemRefs.add(menuItem);
        mMenuItem.add(new WeakReference<MenuItem>(menuItem));
        return this;
    }

    public ItemMenuDialog setTitle(String dialogTitle) {
        mTitleStr = dialogTitle;
        hasTitle = true;
        return this;
    }

    public ItemMenuDialog setCancelItem(boolean hasCancelItem) {
        hasCancel = hasCancelItem;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the width is recomputed each time the dialog becomes visible.
        initParams();
    }

    private void initParams() {
        Window w = getDialog().getWindow();
        if (w != null) {
            WindowManager.LayoutParams lp = w.getAttributes();
            // Dims what is behind to 30 percent, pins the window to the bottom, spans the full
            // screen width and wraps the content height.
            lp.dimAmount = 0.3f;
            lp.gravity = Gravity.BOTTOM;
            lp.width = MyDensityUtil.getScreenWidth(getActivity());
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            w.setAttributes(lp);
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel dismisses, but item rows only call their callback and leave the dialog open, so
        // the callback must dismiss when needed.
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else {
            MenuItem menuItem = mDialogMenus.get(v);
            // Clicks on views not registered as rows are ignored.
            if (menuItem == null) {
                return;
            }
            String menuStr = menuItem.getMenuStr();
            OnMenuItemClick onMenuItemClick = menuItem.getOnMenuItemClick();
            if (onMenuItemClick != null) {
                onMenuItemClick.menuItemClick(v, menuStr);
            }
        }
    }

    private void initView(View view) {
        mLayout = (LinearLayout) view.findViewById(R.id.layout);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);
        // When setTitle was never called, the title view keeps the visibility it has in the
        // layout.
        if (hasTitle) {
            mDialogTilte = (TextView) view.findViewById(R.id.dialog_tilte);
            mDialogTilte.setVisibility(View.VISIBLE);
            mDialogTilte.setText(mTitleStr);
        }
        if (hasCancel) {
            mTvCancel.setVisibility(View.VISIBLE);
        } else {
            mTvCancel.setVisibility(View.GONE);
        }
        if (mMenuItem.size() > 0) {
            for (WeakReference<MenuItem> item : mMenuItem) {
                MenuItem menuItem = item.get();
                if (menuItem == null) {
                    continue;
                }
                // Each row goes in at childCount - 1. With two children already present, the first
                // row lands at index 1 and the next at index 2, so rows keep the order they were
                // added in and stay above the last child.
                View layout = mInflater.inflate(R.layout.item_dialog_menu, null, false);
                layout.setOnClickListener(this);
                TextView itemText = (TextView) layout.findViewById(R.id.tv_menu_item);
                itemText.setText(menuItem.getMenuStr());
                // insert before the last child of the container
                mLayout.addView(layout, mLayout.getChildCount() - 1);
                mDialogMenus.put(layout, menuItem);
                // The completion callback gets the row's TextView after its text is set and the
                // row is attached, so callers can restyle it.
                OnItemCompletCallBack onItemCompletCallBack = menuItem.getOnItemCompletCallBack();
                if (onItemCompletCallBack != null) {
                    onItemCompletCallBack.itemCompletCallBack(itemText);
                }
            }
        }
    }

    public interface OnMenuItemClick {
        void menuItemClick(View view, String menuStr);
    }

    public interface OnItemCompletCallBack {
        void itemCompletCallBack(TextView text);
    }

    static class MenuItem {
        String menuStr;
        OnMenuItemClick onMenuItemClick;
        OnItemCompletCallBack onItemCompletCallBack;


        /**
         * Any argument may be null: a null click callback makes the row inert, and a null
         * completion callback is skipped.
         */
        public MenuItem(String name, OnMenuItemClick onMenuItemClick, OnItemCompletCallBack onItemCompletCallBack) {
            this.menuStr = name;
            this.onMenuItemClick = onMenuItemClick;
            this.onItemCompletCallBack = onItemCompletCallBack;
        }

        public String getMenuStr() {
            return menuStr;
        }

        public void setMenuStr(String menuStr) {
            this.menuStr = menuStr;
        }

        public OnMenuItemClick getOnMenuItemClick() {
            return onMenuItemClick;
        }

        public void setOnMenuItemClick(OnMenuItemClick onMenuItemClick) {
            this.onMenuItemClick = onMenuItemClick;
        }

        public OnItemCompletCallBack getOnItemCompletCallBack() {
            return onItemCompletCallBack;
        }

        public void setOnItemCompletCallBack(OnItemCompletCallBack onItemCompletCallBack) {
            this.onItemCompletCallBack = onItemCompletCallBack;
        }
    }


}
