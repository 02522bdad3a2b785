/*
 * Binds AllLoveActivity's refresh layout, RecyclerView and title-bar right TextView to views found
 * by id, and sets all three fields back to null on unbind.
 */
package com.cyrivan.star_module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllLoveActivity_ViewBinding implements Unbinder {
  private AllLoveActivity target;

  @UiThread
  public AllLoveActivity_ViewBinding(AllLoveActivity target) {
    // The one-argument form searches the window's decor view, so setContentView must run before
    // binding, as it does in AllLoveActivity.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllLoveActivity_ViewBinding(AllLoveActivity target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.all_love_smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.all_love_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // tvRight has to be present in the activity's view tree; findRequiredViewAsType fails when it
    // is absent or is not a TextView.
    target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mTitleRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllLoveActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTitleRight = null;
  }
}
