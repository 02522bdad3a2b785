/*
 * Connects PhotoPickerActivity's view fields and its two click targets to the inflated layout, and
 * undoes both in unbind. The constructor looks up each view by id, failing if a view is missing or
 * has the wrong type. Clicks on finish_layout and header_left are routed to the activity's onClick
 * through debouncing listeners. unbind nulls the fields and detaches the listeners, and may be
 * called only once.
 */
package com.galrafen.you.plan.photopicker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrafen.you.plan.R;
import com.galrafen.you.plan.photopicker.utils.CountTextView;

public class PhotoPickerActivity_ViewBinding implements Unbinder {
  private PhotoPickerActivity target;

  private View finishLayoutView;
  private View headerLeftView;

  @UiThread
  public PhotoPickerActivity_ViewBinding(PhotoPickerActivity target) {
    // The window's decor view is the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoPickerActivity_ViewBinding(final PhotoPickerActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'title'", TextView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", LinearLayout.class);
    target.finish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'finish'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'recyclerView'", RecyclerView.class);
    target.countView = Utils.findRequiredViewAsType(source, R.id.circle_view, "field 'countView'", CountTextView.class);
    // The two clickable views are kept in fields only so unbind can remove their listeners later.
    view = Utils.findRequiredView(source, R.id.finish_layout, "method 'onClick'");
    finishLayoutView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_left, "method 'onClick'");
    headerLeftView = view;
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
    PhotoPickerActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.headerLayout = null;
    target.finish = null;
    target.recyclerView = null;
    target.countView = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    finishLayoutView.setOnClickListener(null);
    finishLayoutView = null;
    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
  }
}
