/*
 * Links PersonalAboutFragment's five text fields to the views with matching ids under a given
 * root, and clears them again. The constructor assigns the fields. unbind nulls both the fields
 * and the stored target, so the instance cannot be reused.
 */
package com.cyrivan.star_module.fragment.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrivan.star_module.R;

public class PersonalAboutFragment_ViewBinding implements Unbinder {
  private PersonalAboutFragment target;

  @UiThread
  public PersonalAboutFragment_ViewBinding(PersonalAboutFragment target, View source) {
    this.target = target;

    // If the id is missing or the view has another type, this throws an IllegalStateException
    // whose message names the field.
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.about_position, "field 'tvPosition'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.about_company, "field 'tvCompany'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.about_birthday, "field 'tvBirthday'", TextView.class);
    target.tvBehalf = Utils.findRequiredViewAsType(source, R.id.about_behalf, "field 'tvBehalf'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.about_introduction, "field 'tvIntroduction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalAboutFragment target = this.target;
    // Because the target was cleared on the first call, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPosition = null;
    target.tvCompany = null;
    target.tvBirthday = null;
    target.tvBehalf = null;
    target.tvIntroduction = null;
  }
}
