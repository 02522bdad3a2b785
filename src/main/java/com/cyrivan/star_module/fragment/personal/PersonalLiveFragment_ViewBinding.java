/*
 * Links PersonalLiveFragment's refresh layout, list and empty-state fields to the views with
 * matching ids under a root. unbind nulls those fields and the stored target.
 */
package com.cyrivan.star_module.fragment.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrivan.star_module.R;

public class PersonalLiveFragment_ViewBinding implements Unbinder {
  private PersonalLiveFragment target;

  @UiThread
  public PersonalLiveFragment_ViewBinding(PersonalLiveFragment target, View source) {
    this.target = target;

    // If a view is missing or has the wrong type, this throws an IllegalStateException that names
    // the field.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.live_star_smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.live_star_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.llLive = Utils.findRequiredViewAsType(source, R.id.live_is_null, "field 'llLive'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalLiveFragment target = this.target;
    // unbind clears the target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.llLive = null;
  }
}
