package com.zentezo.live.sdk.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentezo.live.sdk.R;
import com.zentezo.live.sdk.common.ui.LiveBaseActivity;
import com.zentezo.livebase.common.utils.StatusBarUtil;
import com.zentezo.livebase.common.views.IconFontTextView;
import com.dorvinia.lizhi.lzauthorize.WebActivity;
import com.dorvinia.cylavik.sdk.platformtools.MobileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.concurrent.atomic.AtomicReference;

public class AboutUsActivity extends LiveBaseActivity {
    private TextView versionInfoView;
    private ImageView aboutImage;
    private TextView bottomProtocol;
    private IconFontTextView backButton;

    @Override
    protected final int getLayoutId() {
        return R.layout.lz_activity_about_us;
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        // The status bar becomes transparent with dark icons, so the content root is padded down
        // by the status bar height to keep it from drawing under the bar.
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);

        findViewById(R.id.cl_content).setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);

        versionInfoView = findViewById(R.id.tv_version_info);
        aboutImage = findViewById(R.id.img_about);
        bottomProtocol = findViewById(R.id.tv_bottom_protocol);
        backButton = findViewById(R.id.iftv_back);
        backButton.setOnClickListener(v -> AboutUsActivity.this.onBackClick());

        String protocolImprovementPlan = getString(R.string.lz_protocol_improvement_plan);
        String protocolCopyrightComplaint = getString(R.string.lz_protocol_copyright_complaint);
        String protocolPrivacy = getString(R.string.lz_protocol_privacy);
        String protocolLitchiService = getString(R.string.lz_protocol_litchi_service);
        String protocolCopyright = getString(R.string.lz_protocol_copyright);

        String protocolContent = protocolImprovementPlan + " " + protocolCopyrightComplaint +
                " \n" + protocolPrivacy + " " + protocolLitchiService + "\n" + protocolCopyright;

        int bottomProtocolDefaultColor = bottomProtocol.getCurrentTextColor();

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(protocolContent);


        addClickableSpan(spannableStringBuilder, protocolImprovementPlan, protocolContent.indexOf(protocolImprovementPlan), this::openImprovementPlan);
        addClickableSpan(spannableStringBuilder, protocolCopyrightComplaint, protocolContent.indexOf(protocolCopyrightComplaint), this::openCopyrightComplaint);
        addClickableSpan(spannableStringBuilder, protocolPrivacy, protocolContent.indexOf(protocolPrivacy), this::openPrivacyPolicy);
        addClickableSpan(spannableStringBuilder, protocolLitchiService, protocolContent.indexOf(protocolLitchiService), this::openLitchiService);


        bottomProtocol.setText(spannableStringBuilder);
        bottomProtocol.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod routes taps to the ClickableSpan handlers; without it the spans draw
        // but never fire. The transparent highlight hides the pressed background on a tapped span.
        bottomProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected final void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        // The resource string takes two format arguments, filled with the version name and then
        // the version code, and " : " is appended after the formatted text.
        String versionInfo = String.format(this.getString(R.string.lz_about_version_info),
                MobileUtils.getVersionNameFromManifest(this),
                MobileUtils.getVersionCodeFromManifest(this))
                + " : ";
        this.versionInfoView.setText(versionInfo);
    }

    /**
     * Nothing is shown until subscription, because Observable.create runs showChoiceDialog at
     * subscribe time; the dialog is created and shown there, so subscribe on the main thread.
     * Every subscription reuses the same builder and replaces the dialog held in dialogReference.
     */
    public Observable<Integer> showSingleAlertDialog(String title, String[] choiceItems, int checkedIndex) {
        AtomicReference<AlertDialog> dialogReference = new AtomicReference<>();
        final AlertDialog.Builder builder = new AlertDialog.Builder(AboutUsActivity.this);
        builder.setTitle(title);
        return Observable.create(emitter -> showChoiceDialog(builder, choiceItems, checkedIndex, dialogReference, emitter));
    }


    /**
     * The AtomicReference is a mutable holder, so the click lambdas, built before the dialog
     * exists, can dismiss it later. It is filled before show(), so it is set when any click
     * arrives.
     */
    private static void showChoiceDialog(AlertDialog.Builder builder, String[] choiceItems, int checkedIndex,
                                         AtomicReference<AlertDialog> dialogRef, ObservableEmitter<Integer> emitter) throws Exception {
        // Tapping an item emits its zero-based position and closes the dialog at once, with no
        // confirm button: for items {"Low", "High"}, a tap on "High" emits 1.
        builder.setSingleChoiceItems(choiceItems, checkedIndex, (dialog, which) -> {
            onChoiceSelected(dialogRef, emitter, dialog, which);
        });
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
            onCancelSelected(dialogRef, emitter, dialog, which);
        });
        // Runs when the dialog is cancelled by back or an outside touch rather than by a button,
        // and reports the same -1 as the cancel button.
        builder.setOnCancelListener(dialog -> {
            emitter.onNext(-1);
            emitter.onComplete();
        });
        dialogRef.set(builder.create());
        dialogRef.get().show();
    }

    private static void onChoiceSelected(AtomicReference<AlertDialog> dialogRef, ObservableEmitter<Integer> emitter, DialogInterface dialog, int which) {
        dialogRef.get().dismiss();
        emitter.onNext(which);
        emitter.onComplete();
    }

    private static void onCancelSelected(AtomicReference<AlertDialog> dialogRef, ObservableEmitter<Integer> emitter, DialogInterface dialog, int which) {
        dialogRef.get().dismiss();
        emitter.onNext(-1);
        emitter.onComplete();
    }

    public void onBackClick() {
        this.finish();
    }


    /**
     * Covers the range from startIndex to startIndex + text.length() with two spans: a click span
     * that runs the action and a color span using the TextView's current color. A title of length
     * 6 at index 10 spans 10 to 16.
     */
    private void addClickableSpan(SpannableStringBuilder spannableStringBuilder, String text, int startIndex, Runnable action) {
        spannableStringBuilder.setSpan(new ClickableLinkSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                action.run();
            }
        }, startIndex, startIndex + text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(bottomProtocol.getCurrentTextColor()), startIndex, startIndex + text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    abstract class ClickableLinkSpan extends ClickableSpan {

        /**
         * Paints with the paint's link color and removes the underline that ClickableSpan draws by
         * default.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Reuses the link's own title string as the WebActivity title, as the other open methods do.
     */
    private void openLitchiService() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", getString(R.string.lz_protocol_litchi_service_url));
        intent.putExtra("title", getString(R.string.lz_protocol_litchi_service));
        this.startActivity(intent);
    }

    private void openPrivacyPolicy() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", getString(R.string.lz_protocol_privacy_url));
        intent.putExtra("title", getString(R.string.lz_protocol_privacy));
        this.startActivity(intent);
    }

    private void openImprovementPlan() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", getString(R.string.lz_protocol_improvement_plan_url));
        intent.putExtra("title", getString(R.string.lz_protocol_improvement_plan));
        this.startActivity(intent);
    }

    private void openCopyrightComplaint() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", getString(R.string.lz_protocol_copyright_complaint_url));
        intent.putExtra("title", getString(R.string.lz_protocol_copyright_complaint));
        this.startActivity(intent);
    }
}
