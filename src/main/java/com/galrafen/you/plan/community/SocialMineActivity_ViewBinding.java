/*
 * Connects SocialMineActivity's annotated fields to the views in its layout and sends clicks on
 * back, follow, message and the more button to its onClick. The constructor looks up every view by
 * id, stores it in the activity's fields and keeps the four clickable views so their listeners can
 * be removed later. unbind reverses this by clearing the fields and the listeners, and it can run
 * only once per binding.
 */
package com.galrafen.you.plan.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galrafen.you.plan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SocialMineActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SocialMineActivity target;

  /**
   * The clickable views are kept only so that unbind can detach their listeners.
   */
  private View backClick;
  private View followClick;
  private View messageClick;
  private View userFollowMoreClick;

  @UiThread
  public SocialMineActivity_ViewBinding(SocialMineActivity target) {
    // With no explicit source, views are looked up from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SocialMineActivity_ViewBinding(final SocialMineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, using the description string to name the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClick = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, then passes the view to the
    // activity's onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titleSub = Utils.findRequiredViewAsType(source, R.id.title_sub, "field 'titleSub'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.follow, "field 'followText' and method 'onClick'");
    target.followText = Utils.castView(view, R.id.follow, "field 'followText'", TextView.class);
    followClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message, "field 'messageText' and method 'onClick'");
    target.messageText = Utils.castView(view, R.id.message, "field 'messageText'", TextView.class);
    messageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.trends = Utils.findRequiredViewAsType(source, R.id.trends, "field 'trends'", TextView.class);
    target.fans = Utils.findRequiredViewAsType(source, R.id.fans, "field 'fans'", TextView.class);
    target.followProfilesLayout = Utils.findRequiredViewAsType(source, R.id.follow_profiles_layout, "field 'followProfilesLayout'", LinearLayout.class);
    target.sign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'sign'", TextView.class);
    target.userRecyclerView = Utils.findRequiredViewAsType(source, R.id.user_recycler_view, "field 'userRecyclerView'", RecyclerView.class);
    target.followLayout = Utils.findRequiredViewAsType(source, R.id.follow_layout, "field 'followLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.dataSize = Utils.findRequiredViewAsType(source, R.id.data_size, "field 'dataSize'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_Layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.user_follow_more, "field 'userFollowMore' and method 'onClick'");
    target.userFollowMore = Utils.castView(view, R.id.user_follow_more, "field 'userFollowMore'", TextView.class);
    userFollowMoreClick = view;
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
    SocialMineActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views from the activity.
    target.back = null;
    target.title = null;
    target.titleSub = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.followText = null;
    target.messageText = null;
    target.icon = null;
    target.name = null;
    target.trends = null;
    target.fans = null;
    target.followProfilesLayout = null;
    target.sign = null;
    target.userRecyclerView = null;
    target.followLayout = null;
    target.recyclerView = null;
    target.background = null;
    target.dataSize = null;
    target.smartRefreshLayout = null;
    target.userFollowMore = null;

    // Removing the listeners stops the stored views from calling into the activity after unbind.
    backClick.setOnClickListener(null);
    backClick = null;
    followClick.setOnClickListener(null);
    followClick = null;
    messageClick.setOnClickListener(null);
    messageClick = null;
    userFollowMoreClick.setOnClickListener(null);
    userFollowMoreClick = null;
  }
}
