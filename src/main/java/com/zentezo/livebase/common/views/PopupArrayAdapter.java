package com.zentezo.livebase.common.views;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The rows of PopupWindowUtil's list popup: one text line per item.
 */
public class PopupArrayAdapter extends ArrayAdapter<String> {

    public PopupArrayAdapter(Context context, String[] items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
