/*
 * Binds FindOtherFragment's four @BindView fields to views found by id under the given root, and
 * sets them back to null on unbind.
 */
package com.cyrivan.star_module.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrivan.commonlib.view.IndexBar;
import com.cyrivan.star_module.R;

public class FindOtherFragment_ViewBinding implements Unbinder {
  private FindOtherFragment target;

  @UiThread
  public FindOtherFragment_ViewBinding(FindOtherFragment target, View source) {
    this.target = target;

    // If a view is missing or has the wrong type, findRequiredViewAsType throws. The quoted field
    // description is used in that error message.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.all_smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.all_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run only once: target is cleared first, so a second call throws. Nulling the four
    // fields means the fragment no longer holds the views.
    FindOtherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mIndexBar = null;
    target.mTvSideBarHint = null;
  }
}
