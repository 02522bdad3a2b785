/*
 * Binds the recommend fragment's recycler view and refresh layout from the inflated view passed
 * in. A required view that is missing makes the lookup throw. unbind nulls both fields, and it
 * throws if the bindings were already cleared.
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

public class SocialRecommendFragmnet_ViewBinding implements Unbinder {
  private SocialRecommendFragmnet target;

  @UiThread
  public SocialRecommendFragmnet_ViewBinding(SocialRecommendFragmnet target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_Layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialRecommendFragmnet target = this.target;
    // A null target marks an unbind that already ran, so a second call fails instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
