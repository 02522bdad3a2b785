/*
 * newInstance stores the picture URL in the fragment's arguments. onCreateView builds a black
 * ImageView in code, loads that URL into it with Glide and finishes the host activity on a tap.
 */
package com.cyrivan.commonlib.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * One picture of PhotoPagerAdapter, shown whole on a black page; a tap closes the viewer.
 */
public class PhotoFragment extends Fragment {
    private static final String KEY_URL = "url";

    /**
     * The URL goes in the arguments rather than a field, so it survives the framework recreating
     * the fragment.
     */
    public static PhotoFragment newInstance(String url) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setBackgroundColor(0xFF000000);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the fragment is detached when the tap arrives, nothing happens.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        // Missing arguments pass null to Glide instead of throwing.
        Glide.with(this).load(getArguments() == null ? null : getArguments().getString(KEY_URL)).into(imageView);
        return imageView;
    }
}
