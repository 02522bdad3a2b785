/*
 * Connects CreateSocialActivity's view fields and its click handler to the views in the layout,
 * and undoes that on unbind. The constructor looks up each required view, casting it where a field
 * of that type waits for it. For the four clickable views it also keeps the view and attaches a
 * listener that forwards to target.onClick. unbind then nulls the fields, drops those listeners
 * and marks the binding as cleared.
 */
package com.galrafen.you.plan.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrafen.you.plan.R;

/**
 * Returned by ButterKnife.bind so that unbind can later be called on it.
 */
public class CreateSocialActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which is how a second unbind is detected.
     */
    private CreateSocialActivity target;

    /**
     * The clickable views are kept only so unbind can remove their listeners.
     */
    private View view2131363751;

    private View view2131363330;

    private View view2131363286;

    private View view2131363638;

    @UiThread
    public CreateSocialActivity_ViewBinding(CreateSocialActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateSocialActivity_ViewBinding(final CreateSocialActivity target, View source) {
        this.target = target;

        View view;
        // Fails with the given description if the layout has no view with this id; the text names
        // both the field and the method that need it.
        view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onClick'");
        target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
        view2131363751 = view;
        // ButterKnife's debouncing listener ignores a click that comes right after another one, so
        // a double tap does not post twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.post, "field 'post' and method 'onClick'");
        target.post = Utils.castView(view, R.id.post, "field 'post'", TextView.class);
        view2131363330 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", FrameLayout.class);
        target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
        target.editNum = Utils.findRequiredViewAsType(source, R.id.edit_num, "field 'editNum'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
        // photo_view and tag_view have no field; they are looked up only to receive clicks.
        view = Utils.findRequiredView(source, R.id.photo_view, "method 'onClick'");
        view2131363286 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tag_view, "method 'onClick'");
        view2131363638 = view;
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
        CreateSocialActivity target = this.target;
        // Calling unbind a second time is an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLeft = null;
        target.tvPageTitle = null;
        target.post = null;
        target.header = null;
        target.editContent = null;
        target.editNum = null;
        target.recyclerView = null;
        target.bottomLayout = null;
        target.rootView = null;

        // Listeners are removed so the views no longer hold a reference to the activity.
        view2131363751.setOnClickListener(null);
        view2131363751 = null;
        view2131363330.setOnClickListener(null);
        view2131363330 = null;
        view2131363286.setOnClickListener(null);
        view2131363286 = null;
        view2131363638.setOnClickListener(null);
        view2131363638 = null;
    }
}
