/*
 * Wraps a PopupWindow around a white ListView of strings built from area beans. create sizes it to
 * a view and setEntities fills the rows. showAsDropDown records the anchor and matches the
 * anchor's width. A row tap dismisses the popup and then passes the row index to the listener.
 * Because the popup remembers the last anchor, one instance can serve several fields, and the
 * listener can ask which field opened it.
 */
package com.cyrivan.commonlib.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cyrivan.commonlib.app.AreaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of areas ("中国香港（+852）") under an anchor. Picking a row closes it and tells
 * the listener the popup and the row; getLastAnchor() says which anchor it was shown under.
 */
public class PopupView extends PopupWindow {
    private final ListView listView;
    private final ArrayAdapter<String> adapter;
    private EntityPopupSelectListener entityPopupSelectListener;
    private View lastAnchor;

    private PopupView(Context context) {
        super(context);
        listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setBackgroundColor(0xFFFFFFFF);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed before the callback, so the listener can show it again or
                // open something else while it is off screen. position follows the order of the
                // list last passed to setEntities.
                dismiss();
                if (entityPopupSelectListener != null) {
                    entityPopupSelectListener.selectStringAt(PopupView.this, position);
                }
            }
        });
        setContentView(listView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside or the back key close the popup. The
        // background drawable is set as well, which older platform versions need before outside
        // taps dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    /** A popup as wide as the given view. */
    public static PopupView create(View view) {
        PopupView popupView = new PopupView(view.getContext());
        // A view that is not laid out yet has width 0, so the popup falls back to MATCH_PARENT;
        // showAsDropDown sets the real width once the anchor has one.
        popupView.setWidth(view.getWidth() > 0 ? view.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT);
        return popupView;
    }

    public void setEntities(List<? extends AreaBean> entities) {
        adapter.clear();
        for (AreaBean bean : entities) {
            // Each row reads areaName followed by areaNum in full-width brackets.
            adapter.add(bean.areaName + "（" + bean.areaNum + "）");
        }
        adapter.notifyDataSetChanged();
    }

    public void setEntityPopupSelectListener(EntityPopupSelectListener entityPopupSelectListener) {
        this.entityPopupSelectListener = entityPopupSelectListener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The anchor is recorded before showing, so getLastAnchor is already set when a selection
        // callback runs.
        lastAnchor = anchor;
        if (anchor.getWidth() > 0) {
            setWidth(anchor.getWidth());
        }
        super.showAsDropDown(anchor);
    }

    public View getLastAnchor() {
        return lastAnchor;
    }

    public interface EntityPopupSelectListener {
        void selectStringAt(PopupView popupView, int position);
    }
}
