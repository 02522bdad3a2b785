/*
 * Connects the fragment's layout views to its fields and sends clicks on five views to its click
 * method through debouncing listeners. unbind reverses this by clearing the fields and detaching
 * the listeners, and it can run only once per binding.
 */
package com.galrafen.you.plan.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrafen.you.plan.R;

public class SocialFragmnet_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  private SocialFragmnet target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View homeTopMessageView;
  private View recommendView;
  private View followView;
  private View searchView;
  private View createSocialView;

  @UiThread
  public SocialFragmnet_ViewBinding(final SocialFragmnet target, View source) {
    this.target = target;

    View view;
    // Looks up a view that must exist. The text names the field and method in the failure message
    // if the id is absent.
    view = Utils.findRequiredView(source, R.id.home_top_message, "field 'homeTopMessage' and method 'click'");
    target.homeTopMessage = Utils.castView(view, R.id.home_top_message, "field 'homeTopMessage'", ImageView.class);
    homeTopMessageView = view;
    // The debouncing listener drops rapid repeat clicks before passing the click on to the
    // fragment's click method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Views with no click handler are looked up and type-checked in one call.
    target.messageRed = Utils.findRequiredViewAsType(source, R.id.message_red, "field 'messageRed'", ImageView.class);
    target.imgRecommend = Utils.findRequiredViewAsType(source, R.id.img_recommend, "field 'imgRecommend'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.recommend, "field 'recommend' and method 'click'");
    target.recommend = Utils.castView(view, R.id.recommend, "field 'recommend'", TextView.class);
    recommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.imgFollow = Utils.findRequiredViewAsType(source, R.id.img_follow, "field 'imgFollow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.follow, "field 'follow' and method 'click'");
    target.follow = Utils.castView(view, R.id.follow, "field 'follow'", TextView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Search and create have no field on the fragment. The view is held here only for its
    // listener.
    view = Utils.findRequiredView(source, R.id.search_view, "method 'click'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_social, "method 'click'");
    createSocialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialFragmnet target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTopMessage = null;
    target.messageRed = null;
    target.imgRecommend = null;
    target.recommend = null;
    target.imgFollow = null;
    target.follow = null;

    // Removing the listeners stops the views from keeping references back to the fragment through
    // these callbacks.
    homeTopMessageView.setOnClickListener(null);
    homeTopMessageView = null;
    recommendView.setOnClickListener(null);
    recommendView = null;
    followView.setOnClickListener(null);
    followView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    createSocialView.setOnClickListener(null);
    createSocialView = null;
  }
}
