/*
 * Wires RegisterActivity's view fields and click handling to a layout. The constructor looks up
 * each view by id, casts it to the field's type and stores it on the activity. Five views get a
 * debouncing click listener that forwards to the activity's onClick. Those clicked views are also
 * kept here so that unbind can detach their listeners later, and unbind may run only once.
 */
package com.galrafen.you.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrivan.commonlib.view.CountButton;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null here means the bindings are gone,
   * which makes a second unbind throw.
   */
  private RegisterActivity target;

  /**
   * Kept only so unbind can remove the listener. flArea, tvVerifyCode and tvProtocol are also
   * stored on the activity, but tvLeft and tvRegister exist only here.
   */
  private View boundFlAreaView;
  private View boundTvVerifyCodeView;
  private View boundTvProtocolView;
  private View boundTvLeftView;
  private View boundTvRegisterView;

  /**
   * Roots the search at the window's decor view, so ids are found anywhere in the activity's
   * layout.
   */
  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view has a different
    // type; the quoted text only names the field in that error.
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    View view;
    // A view that is both a field and a click target is found once and then cast, so one lookup
    // serves both uses.
    view = Utils.findRequiredView(source, R.id.flArea, "field 'flArea' and method 'onClick'");
    target.flArea = Utils.castView(view, R.id.flArea, "field 'flArea'", FrameLayout.class);
    boundFlAreaView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so rapid taps reach
    // onClick once. All five listeners call the same onClick, which must tell them apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.etPhoneNum, "field 'etPhoneNum'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.etVerifyCode, "field 'etVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvVerifyCode, "field 'tvVerifyCode' and method 'onClick'");
    target.tvVerifyCode = Utils.castView(view, R.id.tvVerifyCode, "field 'tvVerifyCode'", CountButton.class);
    boundTvVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvProtocol, "field 'tvProtocol' and method 'onClick'");
    target.tvProtocol = Utils.castView(view, R.id.tvProtocol, "field 'tvProtocol'", TextView.class);
    boundTvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLeft, "method 'onClick'");
    boundTvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRegister, "method 'onClick'");
    boundTvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeated unbind fails at the null check above
    // instead of touching fields twice.
    this.target = null;

    target.tvPageTitle = null;
    target.tvArea = null;
    target.flArea = null;
    target.etPhoneNum = null;
    target.etVerifyCode = null;
    target.tvVerifyCode = null;
    target.etPassword = null;
    target.checkbox = null;
    target.tvProtocol = null;

    // The anonymous listeners hold target, so removing them keeps the views from holding on to the
    // activity.
    boundFlAreaView.setOnClickListener(null);
    boundFlAreaView = null;
    boundTvVerifyCodeView.setOnClickListener(null);
    boundTvVerifyCodeView = null;
    boundTvProtocolView.setOnClickListener(null);
    boundTvProtocolView = null;
    boundTvLeftView.setOnClickListener(null);
    boundTvLeftView = null;
    boundTvRegisterView.setOnClickListener(null);
    boundTvRegisterView = null;
  }
}
