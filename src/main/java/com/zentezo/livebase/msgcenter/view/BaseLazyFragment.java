package com.zentezo.livebase.msgcenter.view;

/**
 * Base of fragments that build their content when first shown (the prop panel's pages).
 */
public class BaseLazyFragment extends BaseFragment {

    public BaseLazyFragment() {
        super();
    }
}
