/*
 * Binds the fans screen's user list and page title into the activity, and sends taps on the tvLeft
 * view to the activity's onClick through ButterKnife's debouncing listener. The one-argument
 * constructor looks the views up under the window's decor view, so it needs the content view to be
 * set first; a required view that is missing makes the lookup throw. unbind clears the bound
 * fields and the click listener, and it throws on a second call.
 */
package com.galrafen.you.plan.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrafen.you.plan.R;

public class SocialMineFansActivity_ViewBinding implements Unbinder {
  private SocialMineFansActivity target;

  /**
   * Held only so that unbind can detach the click listener and drop the reference.
   */
  private View tvLeftView;

  @UiThread
  public SocialMineFansActivity_ViewBinding(SocialMineFansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SocialMineFansActivity_ViewBinding(final SocialMineFansActivity target, View source) {
    this.target = target;

    View view;
    target.userRecyclerView = Utils.findRequiredViewAsType(source, R.id.user_recycler_view, "field 'userRecyclerView'", RecyclerView.class);
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvLeft, "method 'onClick'");
    tvLeftView = view;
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
    SocialMineFansActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userRecyclerView = null;
    target.tvPageTitle = null;

    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
