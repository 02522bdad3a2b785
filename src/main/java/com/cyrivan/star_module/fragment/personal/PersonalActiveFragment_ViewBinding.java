/*
 * Links PersonalActiveFragment's list, empty-state layout and tvWho fields to the views with
 * matching ids under a root. unbind nulls those fields and the stored target.
 */
package com.cyrivan.star_module.fragment.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrivan.star_module.R;

public class PersonalActiveFragment_ViewBinding implements Unbinder {
  private PersonalActiveFragment target;

  @UiThread
  public PersonalActiveFragment_ViewBinding(PersonalActiveFragment target, View source) {
    this.target = target;

    // If a view is not found or has the wrong type, this throws an IllegalStateException naming
    // the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_star_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.llActivity = Utils.findRequiredViewAsType(source, R.id.activity_is_null, "field 'llActivity'", LinearLayout.class);
    target.tvWho = Utils.findRequiredViewAsType(source, R.id.activity_who, "field 'tvWho'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalActiveFragment target = this.target;
    // The target is cleared on the first unbind, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.llActivity = null;
    target.tvWho = null;
  }
}
