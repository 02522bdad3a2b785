/*
 * Shows a product's detail pictures as a vertical stack of image views. The comma-separated
 * picture string passed to newInstance is kept in the arguments. When the view is created, it is
 * split into picList, and each entry becomes one GodImageView appended to the layout in order.
 */
package com.example.mall_module.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.mall_module.R;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.view.GodImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class ProductDetailFragment extends NetFragment {

    private LinearLayout llDetailPic;
    private List<String> picList = new ArrayList<>();
    private String pic;
    /**
     * The same scale value is passed to every image view.
     */
    private float scale = 0.6666f;

    public static ProductDetailFragment newInstance(String pic) {
        Bundle args = new Bundle();
        ProductDetailFragment fragment = new ProductDetailFragment();
        args.putString(PIC, pic);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String PIC = "pic";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pic = getArguments().getString(PIC);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.detail_product_fragment, container, false);

        // onCreateView can run again on the same instance, for example when the fragment comes
        // back from the back stack. The field would otherwise keep the old entries and duplicate
        // the images.
        picList.clear();
        // String.split drops trailing empty strings, so "a,b," gives two entries, while an empty
        // pic still gives one empty entry.
        String[] array = pic.split(",");
        for (int i = 0; i < array.length; i++) {
            picList.add(array[i]);
        }
        llDetailPic = (LinearLayout) rootView.findViewById(R.id.product_detail_ll);
        for (int i = 0; i < picList.size(); i++) {
            GodImageView imageView = new GodImageView(context);
            imageView.setImageViewBg(getActivity(), picList.get(i), scale);
            llDetailPic.addView(imageView);
        }
        return rootView;
    }
}
