/*
 * Wires PswLoginActivity's two input fields and its login view to the views under a given root and
 * undoes that wiring on unbind. Clicks on tvLogin are debounced and forwarded to
 * target.click(View).
 */
package com.galrafen.you.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PswLoginActivity_ViewBinding implements Unbinder {

    private PswLoginActivity target;

    private View tvLoginView;

    @UiThread
    public PswLoginActivity_ViewBinding(PswLoginActivity target) {
        // Searches from the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PswLoginActivity_ViewBinding(final PswLoginActivity target, View source) {
        this.target = target;

        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhoneNum, "field 'etPhone'", EditText.class);
        target.etPsw = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPsw'", EditText.class);
        // Click-only binding: the activity gets no field for this view, so tvLoginView is its only
        // holder.
        View tvLogin = Utils.findRequiredView(source, R.id.tvLogin, "method 'click'");
        tvLoginView = tvLogin;
        tvLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PswLoginActivity target = this.target;
        // A second unbind throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etPsw = null;

        // Removing the listener drops the activity reference it captured.
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
    }
}
