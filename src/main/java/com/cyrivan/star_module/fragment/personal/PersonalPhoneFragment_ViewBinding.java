/*
 * Binds the photo list and the empty-state layout of a PersonalPhoneFragment from its inflated
 * view, and clears both again. The constructor looks each view up by id and required type;
 * unbind() is meant to run once to drop the references.
 */
package com.cyrivan.star_module.fragment.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrivan.star_module.R;

public class PersonalPhoneFragment_ViewBinding implements Unbinder {
  private PersonalPhoneFragment target;

  @UiThread
  public PersonalPhoneFragment_ViewBinding(PersonalPhoneFragment target, View source) {
    this.target = target;

    target.picRecycle = Utils.findRequiredViewAsType(source, R.id.photo_recycle, "field 'picRecycle'", RecyclerView.class);
    target.llNull = Utils.findRequiredViewAsType(source,R.id.photo_null,"field 'llNull'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalPhoneFragment target = this.target;
    // A second unbind() call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picRecycle = null;
    target.llNull = null;
  }
}
