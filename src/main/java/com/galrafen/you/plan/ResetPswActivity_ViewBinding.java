/*
 * Binds ResetPswActivity's @BindView fields and its @OnClick handler. The constructor finds each
 * view by id in source and stores it on the activity. It gives tvVerifyCode, tvLeft, flArea and
 * tvRegister a debouncing listener that calls onViewClicked. Those four views are kept here so
 * unbind can detach their listeners; tvRegister is held only here, since the activity has no field
 * for it.
 */
package com.galrafen.you.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrivan.commonlib.view.CountButton;

public class ResetPswActivity_ViewBinding implements Unbinder {
  private ResetPswActivity target;

  private View boundTvVerifyCodeView;
  private View boundTvLeftView;
  private View boundFlAreaView;
  private View boundTvRegisterView;

  /**
   * Searches the whole window by rooting the lookup at its decor view.
   */
  @UiThread
  public ResetPswActivity_ViewBinding(ResetPswActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPswActivity_ViewBinding(final ResetPswActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout lacking
    // any of these ids fails at bind time.
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.etPhoneNum, "field 'etPhoneNum'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.etVerifyCode, "field 'etVerifyCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvVerifyCode, "field 'tvVerifyCode' and method 'onViewClicked'");
    target.tvVerifyCode = Utils.castView(view, R.id.tvVerifyCode, "field 'tvVerifyCode'", CountButton.class);
    boundTvVerifyCodeView = view;
    // All four listeners call the same onViewClicked, which switches on the view's id. The
    // debouncing base drops a click that comes right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    boundTvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flArea, "field 'flArea' and method 'onViewClicked'");
    target.flArea = Utils.castView(view, R.id.flArea, "field 'flArea'", FrameLayout.class);
    boundFlAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRegister, "method 'onViewClicked'");
    boundTvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPswActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws at the check above.
    this.target = null;

    target.etPhoneNum = null;
    target.etVerifyCode = null;
    target.etPassword = null;
    target.tvVerifyCode = null;
    target.tvLeft = null;
    target.flArea = null;
    target.tvArea = null;

    // The anonymous listeners hold the activity, so dropping them breaks the link from each view
    // back to it.
    boundTvVerifyCodeView.setOnClickListener(null);
    boundTvVerifyCodeView = null;
    boundTvLeftView.setOnClickListener(null);
    boundTvLeftView = null;
    boundFlAreaView.setOnClickListener(null);
    boundFlAreaView = null;
    boundTvRegisterView.setOnClickListener(null);
    boundTvRegisterView = null;
  }
}
