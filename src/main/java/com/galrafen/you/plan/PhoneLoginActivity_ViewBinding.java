/*
 * Wires PhoneLoginActivity's view fields and click handling to the views under a given root and
 * undoes that wiring on unbind. The constructor looks up each view by id with Butter Knife's Utils
 * and stores it in a field of the activity. Ten clickable views get a DebouncingOnClickListener
 * that forwards to the single target.click(View). The clickable views are also kept here, so
 * unbind can detach their listeners. unbind nulls every field it set on the activity and detaches
 * every listener it added, and may be called only once per instance.
 */
package com.galrafen.you.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrivan.commonlib.view.CountButton;

public class PhoneLoginActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are filled. It stays non-null from construction until unbind, and the
     * null that unbind leaves behind is what makes a second unbind throw.
     */
    private PhoneLoginActivity target;

    /**
     * This and the other *View fields keep the clicked views only so unbind can remove their
     * listeners. For ivWeChat, ivQQ, ivSina, tvProtocol and tvLeft, which have no field on the
     * activity, this holder is the only reference kept.
     */
    private View countButtonView;

    private View txtPswLoginView;

    private View tvLoginView;

    private View forgetPswView;

    private View flAreaView;

    private View ivWeChatView;

    private View ivQQView;

    private View ivSinaView;

    private View tvProtocolView;

    private View tvLeftView;

    @UiThread
    public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
        // Searches the activity's whole window from its decor view, so the layout must already be
        // set on the window; otherwise the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
        // The target is stored first so unbind can reach it. If any lookup below throws, fields
        // assigned before the failure stay set on the activity.
        this.target = target;

        // Each required lookup fails with an exception naming the description text if the id is
        // absent or the view is not of the requested class, so layout and field types must agree.
        target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.etPhoneNum, "field 'etPhoneNum'", EditText.class);
        // The view is found once and then cast, so the same object goes into the activity field,
        // into countButtonView and under the listener. The cast requires the view with id
        // tvVerifyCode to be a CountButton.
        View countButton = Utils.findRequiredView(source, R.id.tvVerifyCode, "field 'countButton' and method 'click'");
        target.countButton = Utils.castView(countButton, R.id.tvVerifyCode, "field 'countButton'", CountButton.class);
        countButtonView = countButton;
        // Every listener forwards the clicked view itself to target.click, so the activity can
        // tell the ten sources apart only by that view, for example its id. The debouncing base
        // class drops a repeat tap that arrives before the first one has been handled.
        countButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.etVerifyCode, "field 'etVerifyCode'", EditText.class);
        View txtPswLogin = Utils.findRequiredView(source, R.id.txtPswLogin, "field 'txtPswLogin' and method 'click'");
        target.txtPswLogin = Utils.castView(txtPswLogin, R.id.txtPswLogin, "field 'txtPswLogin'", TextView.class);
        txtPswLoginView = txtPswLogin;
        txtPswLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // The field name and the id differ here; only R.id.lnShare is searched.
        target.llShare = Utils.findRequiredViewAsType(source, R.id.lnShare, "field 'llShare'", LinearLayout.class);
        target.lnOtherLogin = Utils.findRequiredViewAsType(source, R.id.lnOtherLogin, "field 'lnOtherLogin'", LinearLayout.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
        // The cast is to RelativeLayout, so the view with id flVerifyCode must be a RelativeLayout
        // in the layout.
        target.flVerifyCode = Utils.findRequiredViewAsType(source, R.id.flVerifyCode, "field 'flVerifyCode'", RelativeLayout.class);
        target.llInvitation = Utils.findRequiredViewAsType(source, R.id.ll_invitation, "field 'llInvitation'", LinearLayout.class);
        target.etInvitationCode = Utils.findRequiredViewAsType(source, R.id.etInvitation, "field 'etInvitationCode'", EditText.class);
        // Bound as a plain View, so any view type with this id is accepted.
        target.vDiv = Utils.findRequiredView(source, R.id.vDiv, "field 'vDiv'");
        target.etPsw = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPsw'", EditText.class);
        View tvLogin = Utils.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'click'");
        target.tvLogin = Utils.castView(tvLogin, R.id.tvLogin, "field 'tvLogin'", TextView.class);
        tvLoginView = tvLogin;
        tvLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // The lookup uses the id imageView2, not one matching the field name.
        target.ivBottom = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'ivBottom'", ImageView.class);
        target.llRule = Utils.findRequiredViewAsType(source, R.id.llRule, "field 'llRule'", LinearLayout.class);
        View forgetPsw = Utils.findRequiredView(source, R.id.txtForgetPsw, "field 'forgetPsw' and method 'click'");
        target.forgetPsw = Utils.castView(forgetPsw, R.id.txtForgetPsw, "field 'forgetPsw'", TextView.class);
        forgetPswView = forgetPsw;
        forgetPsw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.txtBindHint = Utils.findRequiredViewAsType(source, R.id.txt_bind_hint, "field 'txtBindHint'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
        View flArea = Utils.findRequiredView(source, R.id.flArea, "field 'flArea' and method 'click'");
        target.flArea = Utils.castView(flArea, R.id.flArea, "field 'flArea'", FrameLayout.class);
        flAreaView = flArea;
        flArea.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.llArea = Utils.findRequiredViewAsType(source, R.id.llArea, "field 'llArea'", LinearLayout.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
        // A click-only binding: no activity field receives this view, only ivWeChatView.
        View ivWeChat = Utils.findRequiredView(source, R.id.ivWeChat, "method 'click'");
        ivWeChatView = ivWeChat;
        ivWeChat.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        View ivQQ = Utils.findRequiredView(source, R.id.ivQQ, "method 'click'");
        ivQQView = ivQQ;
        ivQQ.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        View ivSina = Utils.findRequiredView(source, R.id.ivSina, "method 'click'");
        ivSinaView = ivSina;
        ivSina.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        View tvProtocol = Utils.findRequiredView(source, R.id.tvProtocol, "method 'click'");
        tvProtocolView = tvProtocol;
        tvProtocol.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        View tvLeft = Utils.findRequiredView(source, R.id.tvLeft, "method 'click'");
        tvLeftView = tvLeft;
        tvLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local and clears the field before any other work, so a second
        // call to unbind fails at once with "Bindings already cleared."
        PhoneLoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor assigned, so the activity holds no views from this
        // binding afterwards.
        target.etPhoneNum = null;
        target.countButton = null;
        target.etVerifyCode = null;
        target.txtPswLogin = null;
        target.llShare = null;
        target.lnOtherLogin = null;
        target.ivLogo = null;
        target.flVerifyCode = null;
        target.llInvitation = null;
        target.etInvitationCode = null;
        target.vDiv = null;
        target.etPsw = null;
        target.tvLogin = null;
        target.ivBottom = null;
        target.llRule = null;
        target.forgetPsw = null;
        target.txtBindHint = null;
        target.checkBox = null;
        target.flArea = null;
        target.llArea = null;
        target.tvArea = null;

        // Each anonymous listener captures the activity, so removing it from the view drops that
        // reference. The holder is then nulled so this binding holds no view either.
        countButtonView.setOnClickListener(null);
        countButtonView = null;
        txtPswLoginView.setOnClickListener(null);
        txtPswLoginView = null;
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
        forgetPswView.setOnClickListener(null);
        forgetPswView = null;
        flAreaView.setOnClickListener(null);
        flAreaView = null;
        ivWeChatView.setOnClickListener(null);
        ivWeChatView = null;
        ivQQView.setOnClickListener(null);
        ivQQView = null;
        ivSinaView.setOnClickListener(null);
        ivSinaView = null;
        tvProtocolView.setOnClickListener(null);
        tvProtocolView = null;
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
    }
}
