/*
 * Connects MainActivity's six bottom-tab RadioButtons to its fields and sends each button's click
 * to onChangePage through a DebouncingOnClickListener. The constructor does all the binding for
 * one view tree and keeps each button in its own field, so that unbind can later remove the
 * listeners and clear both the activity's fields and its own.
 */
package com.galrafen.you.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MainActivity target;

  /**
   * Each of these six fields keeps one bound button so that unbind can detach its click listener.
   */
  private View view2131363370;

  private View view2131363373;

  private View view2131363374;

  private View view2131363369;

  private View view2131363371;

  private View view2131363372;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no explicit root, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView looks the id up under source. The description string names the field and
    // the method for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.rb_community_tab, "field 'rbCommunityTab' and method 'onChangePage'");
    // castView checks that the view is a RadioButton before it is stored in the activity's field.
    target.rbCommunityTab = Utils.castView(view, R.id.rb_community_tab, "field 'rbCommunityTab'", RadioButton.class);
    view2131363370 = view;
    // The listener passes the clicked view on, so onChangePage receives the button and switches on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_mine, "field 'rbMine' and method 'onChangePage'");
    target.rbMine = Utils.castView(view, R.id.rb_mine, "field 'rbMine'", RadioButton.class);
    view2131363373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_mine_two, "field 'rbMineTwo' and method 'onChangePage'");
    target.rbMineTwo = Utils.castView(view, R.id.rb_mine_two, "field 'rbMineTwo'", RadioButton.class);
    view2131363374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_campaigns, "field 'rbCampaigns' and method 'onChangePage'");
    target.rbCampaigns = Utils.castView(view, R.id.rb_campaigns, "field 'rbCampaigns'", RadioButton.class);
    view2131363369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_home_tab, "field 'tbHome' and method 'onChangePage'");
    target.tbHome = Utils.castView(view, R.id.rb_home_tab, "field 'tbHome'", RadioButton.class);
    view2131363371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_mall, "field 'tbMall' and method 'onChangePage'");
    target.tbMall = Utils.castView(view, R.id.rb_mall, "field 'tbMall'", RadioButton.class);
    view2131363372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePage(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbCommunityTab = null;
    target.rbMine = null;
    target.rbMineTwo = null;
    target.rbCampaigns = null;
    target.tbHome = null;
    target.tbMall = null;

    // The listeners are removed so that the buttons no longer hold references back to the
    // activity.
    view2131363370.setOnClickListener(null);
    view2131363370 = null;
    view2131363373.setOnClickListener(null);
    view2131363373 = null;
    view2131363374.setOnClickListener(null);
    view2131363374 = null;
    view2131363369.setOnClickListener(null);
    view2131363369 = null;
    view2131363371.setOnClickListener(null);
    view2131363371 = null;
    view2131363372.setOnClickListener(null);
    view2131363372 = null;
  }
}
