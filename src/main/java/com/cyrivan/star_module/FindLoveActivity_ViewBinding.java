/*
 * Fills FindLoveActivity's three annotated view fields by looking up their ids under a root view,
 * and clears them again on unbind. The one-argument constructor uses the activity window's decor
 * view as that root, so it must run after the content view is set. unbind can succeed once; a
 * second call throws IllegalStateException because target has already been set to null.
 */
package com.cyrivan.star_module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FindLoveActivity_ViewBinding implements Unbinder {
  private FindLoveActivity target;

  @UiThread
  public FindLoveActivity_ViewBinding(FindLoveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindLoveActivity_ViewBinding(FindLoveActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field in its message, if the id is missing
    // or the view has another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mTitleRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindLoveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above instead of
    // touching the activity again.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.mTitleRight = null;
  }
}
