/*
 * Connects SearchSocialActivity to its layout. Each bound field is looked up by id in a source
 * view, cast to its type and assigned, and the cancel, social and user views are wired to the
 * activity's onClick. unbind reverses this by nulling those fields and detaching the three click
 * listeners, so it needs a completed constructor and may run only once.
 */
package com.galrafen.you.plan.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galrafen.you.plan.R;

public class SearchSocialActivity_ViewBinding implements Unbinder {
  private SearchSocialActivity target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View cancelView;
  private View socialView;
  private View userView;

  @UiThread
  public SearchSocialActivity_ViewBinding(SearchSocialActivity target) {
    // The activity's decor view is the root that all ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchSocialActivity_ViewBinding(final SearchSocialActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has another type, naming the field
    // in the message.
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    // A debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgSocial = Utils.findRequiredViewAsType(source, R.id.img_social, "field 'imgSocial'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.social, "field 'social' and method 'onClick'");
    target.social = Utils.castView(view, R.id.social, "field 'social'", TextView.class);
    socialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.user, "field 'user' and method 'onClick'");
    target.user = Utils.castView(view, R.id.user, "field 'user'", TextView.class);
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_Layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.nullDataImage = Utils.findRequiredViewAsType(source, R.id.null_data_image, "field 'nullDataImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSocialActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of touching
    // views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchText = null;
    target.cancel = null;
    target.imgSocial = null;
    target.social = null;
    target.imgUser = null;
    target.user = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.nullDataImage = null;

    // Detaching the listeners stops them from calling onClick on an activity whose fields are now
    // null.
    cancelView.setOnClickListener(null);
    cancelView = null;
    socialView.setOnClickListener(null);
    socialView = null;
    userView.setOnClickListener(null);
    userView = null;
  }
}
