/*
 * Binds AllLiveActivity's refresh layout and RecyclerView fields to views found by id, and sets
 * both fields back to null on unbind.
 */
package com.cyrivan.star_module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllLiveActivity_ViewBinding implements Unbinder {
  private AllLiveActivity target;

  @UiThread
  public AllLiveActivity_ViewBinding(AllLiveActivity target) {
    // The one-argument form searches the window's decor view, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllLiveActivity_ViewBinding(AllLiveActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from the layout or the view is not of the
    // given type.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.all_live_smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.all_live_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllLiveActivity target = this.target;
    // unbind clears target, so calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
