/*
 * Connects TLoginActivity's annotated fields and click handler to the views of its window. The
 * constructor looks up each required id, assigns the activity's five view fields, and gives seven
 * clickable views a DebouncingOnClickListener that forwards to target.onClick. It keeps those
 * seven views so that unbind can detach their listeners. unbind clears the fields and the
 * listeners and works only once.
 */
package com.galrafen.you.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TLoginActivity_ViewBinding implements Unbinder {
  private TLoginActivity target;

  /**
   * Kept only so that unbind can remove the listener set on each clickable view.
   */
  private View view2131363781;
  private View view2131363791;
  private View view2131363792;
  private View view2131363322;
  private View view2131362724;
  private View view2131362730;
  private View view2131362739;

  @UiThread
  public TLoginActivity_ViewBinding(TLoginActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TLoginActivity_ViewBinding(final TLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with the quoted description when the id is
    // missing, so a missing view fails here at bind time rather than later as a null.
    view = Utils.findRequiredView(source, R.id.view_title, "field 'view_title'");
    target.view_title = view;
    view = Utils.findRequiredView(source, R.id.ivWeChat, "field 'imgWeiXin' and method 'onClick'");
    // castView also checks the type and throws if the view found is not an ImageView.
    target.imgWeiXin = Utils.castView(view, R.id.ivWeChat, "field 'imgWeiXin'", ImageView.class);
    view2131362739 = view;
    // DebouncingOnClickListener drops further clicks until a posted re-enable runs on the main
    // thread, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivQQ, "field 'imgQQ' and method 'onClick'");
    target.imgQQ = Utils.castView(view, R.id.ivQQ, "field 'imgQQ'", ImageView.class);
    view2131362724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSina, "field 'imgWeiBo' and method 'onClick'");
    target.imgWeiBo = Utils.castView(view, R.id.ivSina, "field 'imgWeiBo'", ImageView.class);
    view2131362730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llThree = Utils.findRequiredViewAsType(source, R.id.lnOtherLogin, "field 'llThree'", LinearLayout.class);
    // These ids have no field, so only their click listener is bound.
    view = Utils.findRequiredView(source, R.id.tvPhoneLogin, "method 'onClick'");
    view2131363781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPswLogin, "method 'onClick'");
    view2131363792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvProtocol, "method 'onClick'");
    view2131363791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.policy, "method 'onClick'");
    view2131363322 = view;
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
    TLoginActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_title = null;
    target.imgWeiXin = null;
    target.imgQQ = null;
    target.imgWeiBo = null;
    target.llThree = null;

    // Each listener is removed before its view reference is dropped, so the views no longer keep
    // the activity reachable through the anonymous listeners.
    view2131363781.setOnClickListener(null);
    view2131363781 = null;
    view2131363791.setOnClickListener(null);
    view2131363791 = null;
    view2131363792.setOnClickListener(null);
    view2131363792 = null;
    view2131362739.setOnClickListener(null);
    view2131362739 = null;
    view2131362730.setOnClickListener(null);
    view2131362730 = null;
    view2131362724.setOnClickListener(null);
    view2131362724 = null;
    view2131363322.setOnClickListener(null);
    view2131363322 = null;
  }
}
