/*
 * Connects LoginActivity's annotated fields and click handler to its layout views, and later
 * disconnects them. The constructor looks up five views by id into the activity's fields and sets
 * debouncing click listeners on seven views, each forwarding to LoginActivity.onClick, which
 * branches on the clicked view's id. The clickable views are kept in fields so unbind can remove
 * their listeners. unbind clears all of this and can run only once per binding.
 */
package com.galrafen.you.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null marks a binding that is already
   * cleared.
   */
  private LoginActivity target;

  private View view2131363755;

  private View view2131363744;

  private View view2131363803;

  private View view2131362739;

  private View view2131362724;

  private View view2131362730;

  private View view2131364114;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With only the activity given, its window's decor view is searched, so the layout must
    // already be set; LoginActivity.onCreate calls setContentView before ButterKnife.bind for this
    // reason.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted text names the field or method in that message.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.etPsw, "field 'etPsw'", EditText.class);
    target.lnPhone = Utils.findRequiredViewAsType(source, R.id.lnPhone, "field 'lnPhone'", LinearLayout.class);
    target.lnPassword = Utils.findRequiredViewAsType(source, R.id.lnPassword, "field 'lnPassword'", LinearLayout.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'mIvLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvLogin, "method 'onClick'");
    view2131363755 = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so a fast double tap on tvLogin does not send two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRegisterNow, "method 'onClick'");
    view2131363803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForgetPsw, "method 'onClick'");
    view2131363744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivWeChat, "method 'onClick'");
    view2131362739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivQQ, "method 'onClick'");
    view2131362724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSina, "method 'onClick'");
    view2131362730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtVisitorLogin, "method 'onClick'");
    view2131364114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.etPhone = null;
    target.etPsw = null;
    target.lnPhone = null;
    target.lnPassword = null;
    target.mIvLogo = null;

    // Removing the listeners stops the views from holding the anonymous listeners, each of which
    // refers to the activity through target.
    view2131363755.setOnClickListener(null);
    view2131363755 = null;
    view2131363803.setOnClickListener(null);
    view2131363803 = null;
    view2131363744.setOnClickListener(null);
    view2131363744 = null;
    view2131362739.setOnClickListener(null);
    view2131362739 = null;
    view2131362724.setOnClickListener(null);
    view2131362724 = null;
    view2131362730.setOnClickListener(null);
    view2131362730 = null;
    view2131364114.setOnClickListener(null);
    view2131364114 = null;
  }
}
