/*
 * Generated ButterKnife binding for `FindAllFragment`. The constructor looks up four views in the
 * inflated layout by id and assigns them to the fragment's fields. `unbind` sets those fields back
 * to null and drops the fragment reference, so the binding can be undone only once.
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

public class FindAllFragment_ViewBinding implements Unbinder {
  private FindAllFragment target;

  @UiThread
  public FindAllFragment_ViewBinding(FindAllFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type, and the message names the field.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.all_smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.all_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindAllFragment target = this.target;
    // A second `unbind` throws, because the first one cleared `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later `unbind` fail at the check above.
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mIndexBar = null;
    target.mTvSideBarHint = null;
  }
}
