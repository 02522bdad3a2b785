/*
 * Wires SelectTagActivity's views and clicks by looking each one up by id in a source view, and
 * undoes the wiring in unbind. The create view becomes both a field and a click route into
 * onClick, while tvLeft gets only the click route. The clicked views are kept in fields so unbind
 * can detach their listeners.
 */
package com.galrafen.you.plan.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrafen.you.plan.R;

public class SelectTagActivity_ViewBinding implements Unbinder {
  private SelectTagActivity target;

  private View createClickView;

  private View tvLeftClickView;

  @UiThread
  public SelectTagActivity_ViewBinding(SelectTagActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set. The
    // activity binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTagActivity_ViewBinding(final SelectTagActivity target, View source) {
    this.target = target;

    // Required lookups throw when the id is missing or the view has another type, naming the field
    // in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.createTag = Utils.findRequiredViewAsType(source, R.id.create_tag, "field 'createTag'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.create, "field 'create' and method 'onClick'");
    target.create = Utils.castView(view, R.id.create, "field 'create'", TextView.class);
    createClickView = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs on the main
    // thread, so a fast double tap on create calls saveTag once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.createLayout = Utils.findRequiredViewAsType(source, R.id.create_layout, "field 'createLayout'", RelativeLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvLeft, "method 'onClick'");
    tvLeftClickView = view;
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
    SelectTagActivity target = this.target;
    // Unbind works once: a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.editText = null;
    target.createTag = null;
    target.create = null;
    target.createLayout = null;
    target.rootView = null;

    // Removing the listeners drops their references to the activity.
    createClickView.setOnClickListener(null);
    createClickView = null;
    tvLeftClickView.setOnClickListener(null);
    tvLeftClickView = null;
  }
}
