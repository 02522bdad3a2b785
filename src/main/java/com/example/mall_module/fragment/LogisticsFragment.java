/*
 * Shows one shipment's carrier and tracking number: newInstance stores both strings in the
 * fragment's arguments, and onCreateView reads them back into two labelled text views.
 */
package com.example.mall_module.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.mall_module.R;

/**
 * One shipment of an order: its carrier and tracking number, as LogisticsMsgActivity hands them on.
 */
public class LogisticsFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance and onCreateView; a key changed on one side only would
     * lose its value.
     */
    private static final String SHIPPING_NO = "shippingNo";
    private static final String SHIPPING_COMP = "shippingCompPinYinName";

    public static LogisticsFragment newInstance(String shippingNo, String shippingCompPinYinName) {
        LogisticsFragment fragment = new LogisticsFragment();
        Bundle args = new Bundle();
        args.putString(SHIPPING_NO, shippingNo);
        args.putString(SHIPPING_COMP, shippingCompPinYinName);
        // The framework keeps the arguments and restores them when it recreates the fragment, so
        // both values survive that.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.logistics_fragment, container, false);
        // Missing arguments give an empty Bundle. getString with "" covers both an absent key and
        // a null value, so each label then shows with nothing after it.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        ((TextView) view.findViewById(R.id.logistics_company)).setText("物流公司：" + args.getString(SHIPPING_COMP, ""));
        ((TextView) view.findViewById(R.id.logistics_no)).setText("运单号：" + args.getString(SHIPPING_NO, ""));
        return view;
    }
}
