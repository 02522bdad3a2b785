/*
 * Binds the four views of FindNDFragment's layout into its @BindView fields when constructed, and
 * sets them back to null in unbind. A second unbind throws, because target is already null.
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

public class FindNDFragment_ViewBinding implements Unbinder {
  private FindNDFragment target;

  @UiThread
  public FindNDFragment_ViewBinding(FindNDFragment target, View source) {
    this.target = target;

    // Each view is looked up by id in source and cast to the given class. The quoted field name
    // appears in the error raised when a required view is missing.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.all_smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.all_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindNDFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first is what makes the check above reject a repeated unbind.
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mIndexBar = null;
    target.mTvSideBarHint = null;
  }
}
