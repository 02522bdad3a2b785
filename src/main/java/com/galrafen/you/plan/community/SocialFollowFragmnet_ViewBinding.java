/*
 * Finds the fragment's recycler view and refresh layout by id in the inflated view and stores them
 * in its fields. unbind clears both fields and works only once; a second call throws
 * IllegalStateException.
 */
package com.galrafen.you.plan.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galrafen.you.plan.R;

public class SocialFollowFragmnet_ViewBinding implements Unbinder {
  private SocialFollowFragmnet target;

  @UiThread
  public SocialFollowFragmnet_ViewBinding(SocialFollowFragmnet target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is missing or has
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_Layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialFollowFragmnet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so any repeated unbind hits the check above.
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
