/*
 * Walks the authorize module's screens under Robolectric against the long-link server that StandIn
 * starts. Instead of reading an SMS, it takes the verification code the server issued from
 * LongLinkStandIn's live handlers. Each screen is built from the intent the previous one started,
 * found through started. Results are passed back up the chain with receiveResult, because
 * Robolectric does not deliver one activity's result to another. Server replies are asynchronous,
 * so checks after a click wait in StandIn.idleUntil.
 */
package com.dorvinia.lizhi.lzauthorize;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvinia.cylavik.testing.LongLinkStandIn;
import com.dorvinia.lizhi.lzauthorize.bean.SessionUserInfo;
import com.dorvinia.lizhi.lzauthorize.view.ImagePickManger;
import com.dorvinia.lizhi.lzauthorize.widgets.IconFontTextView;
import com.galrafen.you.testing.StandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The LKit sign-in screens against the stand-in long-link server (8705-8712): SMS login from
 * LZAuthorize.authorize with the code the server issued, a wrong code refused, an unknown phone
 * registered, a country code picked, the agreement page.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorizeTest {
    /** The seeded user 1001's phone. */
    private static final String PHONE = "13900001001";

    /**
     * The server is started once for the whole class, and reset runs before each test.
     */
    @BeforeClass
    public static void servers() {
        StandIn.server();
    }

    @Before
    public void reset() {
        StandIn.reset();
    }

    @Test
    public void smsLoginWithIssuedCodeAuthorizesTheCaller() {
        // A bare activity acts as LZAuthorize's caller; authorizeFail fails the test at once.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<SessionUserInfo> session = new AtomicReference<>();
        LZAuthorize.getInstance().authorize(host, new LZAuthorize.AuthorizeListener() {
            @Override
            public void authorizeSuccess(SessionUserInfo info) {
                session.set(info);
            }

            @Override
            public void authorizeFail() {
                fail("authorize failed");
            }
        });
        Intent toAuthorize = started(AuthorizeActivity.class);
        AuthorizeActivity authorize = Robolectric.buildActivity(AuthorizeActivity.class, toAuthorize).setup().get();
        // The agreement box has to be ticked first; without it the login tap starts nothing, as
        // agreementBoxTogglesOnEachTap checks.
        authorize.findViewById(R.id.protocol_cb).performClick();
        authorize.findViewById(R.id.btn_login).performClick();
        Intent toPhone = started(PhoneIdentificationActivity.class);
        PhoneIdentificationActivity phone = Robolectric.buildActivity(PhoneIdentificationActivity.class, toPhone).setup().get();

        String code = sendCode(phone, PHONE);
        ((EditText) phone.findViewById(R.id.edit_identify_code)).setText(code);
        phone.findViewById(R.id.btn_login).performClick();
        // The phone screen finishes once the server accepts the code, and its result intent
        // carries lizhiId and sessionKey.
        StandIn.idleUntil(phone::isFinishing);

        Intent result = shadowOf(phone).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        assertEquals(1001L, result.getLongExtra("lizhiId", 0));
        // A successful login spends the code, so the server no longer holds one for that phone.
        assertNull("the code is spent", issued("86-" + PHONE));
        // The result is handed up by hand twice. First the phone screen's result goes to
        // AuthorizeActivity, which then finishes. Then AuthorizeActivity's code and intent go to
        // the host, and that delivery is what leads to authorizeSuccess.
        shadowOf(authorize).receiveResult(toPhone, Activity.RESULT_OK, result);
        assertTrue(authorize.isFinishing());
        shadowOf(host).receiveResult(toAuthorize, shadowOf(authorize).getResultCode(), shadowOf(authorize).getResultIntent());
        StandIn.idleUntil(() -> session.get() != null);
        assertEquals(1001L, session.get().getLizhiId());
        // The session given to the listener carries the same key as the phone screen's result.
        assertEquals(result.getStringExtra("sessionKey"), session.get().getSessionKey());
        assertEquals("小荔枝", session.get().getName());
    }

    @Test
    public void wrongCodeIsRefused() {
        PhoneIdentificationActivity phone = phoneScreen();
        String code = sendCode(phone, PHONE);
        ((EditText) phone.findViewById(R.id.edit_identify_code)).setText("1234".equals(code) ? "4321" : "1234");
        phone.findViewById(R.id.btn_login).performClick();
        // A wrong code shows only as a toast with the invalid-code text. The screen stays open and
        // the issued code is kept.
        StandIn.idleUntil(() -> phone.getString(R.string.component_oauth_err_msg_invalid_identity_code).equals(StandIn.latestToast()));
        assertFalse(phone.isFinishing());
        assertEquals("the issued code still stands", code, issued("86-" + PHONE));
    }

    @Test
    public void codeNeverIssuedCountsAsExpired() {
        PhoneIdentificationActivity phone = phoneScreen();
        ((EditText) phone.findViewById(R.id.edit_phone)).setText(PHONE);
        ((EditText) phone.findViewById(R.id.edit_identify_code)).setText("1234");
        phone.findViewById(R.id.btn_login).performClick();
        // With no send tap before login, the server holds no code for the phone, and the reply is
        // the expired-code toast rather than the invalid-code one.
        StandIn.idleUntil(() -> phone.getString(R.string.component_oauth_err_msg_expired_identity_code).equals(StandIn.latestToast()));
        assertFalse(phone.isFinishing());
    }

    @Test
    public void missingPhoneSendsNoCode() {
        PhoneIdentificationActivity phone = phoneScreen();
        // With the phone field empty, the send tap only sets an error on that field, and the
        // button stays enabled.
        phone.findViewById(R.id.btn_send).performClick();
        EditText edit = phone.findViewById(R.id.edit_phone);
        assertEquals(phone.getString(R.string.component_oauth_tips_phone_nonnull), String.valueOf(edit.getError()));
        assertTrue(phone.findViewById(R.id.btn_send).isEnabled());
    }

    @Test
    public void unknownPhoneRegistersWithNameGenderAndHead() throws IOException {
        // A small real JPEG file for the replaced picker to return as the chosen head image.
        File head = File.createTempFile("head", ".jpg");
        try (FileOutputStream out = new FileOutputStream(head)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Asking for an image now calls back at once with the temp file's path, with no picker
        // screen involved.
        ImagePickManger.getInstance().setPicker(listener -> listener.onImageSelected(head.getPath()));
        PhoneIdentificationActivity phone = phoneScreen();
        // The server has no user for this number, so logging in with its code leads to
        // registration instead of a result.
        String code = sendCode(phone, "13700000002");
        ((EditText) phone.findViewById(R.id.edit_identify_code)).setText(code);
        phone.findViewById(R.id.btn_login).performClick();
        // Waits for any started activity; started then skips the others and returns the
        // RegisterUserActivity intent, whose phone extra has the country prefix.
        StandIn.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent toRegister = started(RegisterUserActivity.class);
        assertEquals("86-13700000002", toRegister.getStringExtra("phone"));
        RegisterUserActivity register = Robolectric.buildActivity(RegisterUserActivity.class, toRegister).setup().get();

        register.findViewById(R.id.img_head).performClick();
        ((EditText) register.findViewById(R.id.edit_name)).setText("新朋友");
        // The done button is found as the first Button in the content tree, searched depth first.
        Button done = buttonIn(register.findViewById(android.R.id.content));
        done.performClick();
        // The first tap, with no gender checked, is refused with the gender toast. Checking women
        // and tapping again submits the form.
        assertEquals(register.getString(R.string.component_oauth_tips_sex_nonnull), StandIn.latestToast());
        register.findViewById(R.id.check_women).performClick();
        done.performClick();
        StandIn.idleUntil(register::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        Intent result = shadowOf(register).getResultIntent();
        // Registration returns a non-zero new lizhiId and spends the code. The phone screen then
        // passes that same intent on as its own result.
        assertNotEquals(0L, result.getLongExtra("lizhiId", 0));
        assertNull("the code is spent", issued("86-13700000002"));
        shadowOf(phone).receiveResult(toRegister, Activity.RESULT_OK, result);
        assertTrue(phone.isFinishing());
        assertEquals(result, shadowOf(phone).getResultIntent());
    }

    @Test
    public void nameWithSpaceIsRefused() {
        // Built directly from an intent with phone and code extras, skipping the send and login
        // steps, since only the name check is under test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterUserActivity.class)
                .putExtra("phone", "86-13700000002").putExtra("code", "1234");
        RegisterUserActivity register = Robolectric.buildActivity(RegisterUserActivity.class, intent).setup().get();
        EditText name = register.findViewById(R.id.edit_name);
        name.setText("新 朋友");
        register.findViewById(R.id.check_men).performClick();
        buttonIn(register.findViewById(android.R.id.content)).performClick();
        assertEquals(register.getString(R.string.component_oauth_tips_name_has_space), String.valueOf(name.getError()));
        assertFalse(register.isFinishing());
    }

    @Test
    public void agreementBoxTogglesOnEachTap() {
        AuthorizeActivity authorize = Robolectric.buildActivity(AuthorizeActivity.class).setup().get();
        TextView box = authorize.findViewById(R.id.protocol_cb);
        // Each tap swaps the box's icon-font text between checked and unchecked. After two taps it
        // is unchecked again, so the login tap must start no activity.
        box.performClick();
        assertEquals(authorize.getString(R.string.component_oauth_icon_checkbox_checked), box.getText().toString());
        box.performClick();
        assertEquals(authorize.getString(R.string.component_oauth_icon_checkbox_uncheck), box.getText().toString());
        authorize.findViewById(R.id.btn_login).performClick();
        assertNull("no login before the agreement is ticked", shadowOf(authorize).getNextStartedActivity());
        assertEquals(View.GONE, authorize.findViewById(R.id.iv_facebook).getVisibility());
    }

    @Test
    public void pickedCountryCodeIsTheOneTheCodeGoesTo() {
        PhoneIdentificationActivity phone = phoneScreen();
        phone.findViewById(R.id.txv_phone_code).performClick();
        Intent toCountry = started(CountryCodeSelectActivity.class);
        CountryCodeSelectActivity country = Robolectric.buildActivity(CountryCodeSelectActivity.class, toCountry).setup().get();
        RecyclerView list = country.findViewById(R.id.recyclerview);
        // The country list fills asynchronously. Once it has items it is measured and laid out at
        // 480×1600 so the RecyclerView creates child rows to search.
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        View hongKong = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows are matched on their country_name text; if several match the last one wins, and
            // no match fails the assert below.
            if ("中国香港".contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.country_name)).getText())) {
                hongKong = list.getChildAt(i);
            }
        }
        assertNotNull(hongKong);
        hongKong.performClick();
        assertTrue(country.isFinishing());
        // Picking a row finishes the picker. Its result is fed to the phone screen, which then
        // shows +852 and sends the code under the 852 prefix.
        shadowOf(phone).receiveResult(toCountry, shadowOf(country).getResultCode(), shadowOf(country).getResultIntent());

        assertEquals("+852", ((TextView) phone.findViewById(R.id.txv_phone_code)).getText().toString());
        assertNotNull(sendCode(phone, "91234567"));
        assertNotNull(issued("852-91234567"));
    }

    @Test
    public void agreementOpensInTheWebPage() {
        PhoneIdentificationActivity phone = phoneScreen();
        phone.findViewById(R.id.txv_lizhi_agreement).performClick();
        // The agreement link starts WebActivity, which shows the agreement title and loads the
        // agreement URL from the string resources.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started(WebActivity.class)).setup().get();
        assertEquals(phone.getString(R.string.component_oauth__identity_lizhi_agreement),
                ((TextView) web.findViewById(R.id.pay_web_title)).getText().toString());
        assertEquals(phone.getString(R.string.component_oauth_identity_lizhi_agreement_url),
                shadowOf((WebView) web.findViewById(R.id.pay_web_view)).getLastLoadedUrl());
    }

    @Test
    public void strokeRingShowsAroundTheFill() {
        // a round icon: a 4 px ring around a fill
        IconFontTextView icon = new IconFontTextView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.if_strokeColor, "#ffff0000").addAttribute(R.attr.if_strokeWidth, "4px")
                .addAttribute(R.attr.if_fillColor, "#ffffffff").build());
        // Circle 0 drawn is the ring and circle 1 the fill. The half-size is 20, so ring radius 18
        // is 20 minus half the 4 px stroke, and fill radius 16 is 20 minus the whole stroke.
        icon.layout(0, 0, 40, 40);
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        icon.draw(canvas);
        // the ring (radius 18, 4 px wide) spans 16 to 20; the fill stays inside it
        assertEquals(18f, shadowOf(canvas).getDrawnCircle(0).radius, 0f);
        assertEquals(16f, shadowOf(canvas).getDrawnCircle(1).radius, 0f);
    }

    /** The phone screen, as the sign-in entry opens it. */
    private static PhoneIdentificationActivity phoneScreen() {
        // Ticks the agreement and taps login on a fresh AuthorizeActivity, then builds the phone
        // screen from the intent that tap started.
        AuthorizeActivity authorize = Robolectric.buildActivity(AuthorizeActivity.class).setup().get();
        authorize.findViewById(R.id.protocol_cb).performClick();
        authorize.findViewById(R.id.btn_login).performClick();
        return Robolectric.buildActivity(PhoneIdentificationActivity.class, started(PhoneIdentificationActivity.class)).setup().get();
    }

    /** Types the number, asks for a code and returns the code the server issued (what the SMS carries). */
    private static String sendCode(PhoneIdentificationActivity phone, String number) {
        ((EditText) phone.findViewById(R.id.edit_phone)).setText(number);
        phone.findViewById(R.id.btn_send).performClick();
        // The prefix is the code label's text without its leading '+'. For example, "+852" and
        // 91234567 give "852-91234567", the key the server files the code under.
        String full = ((TextView) phone.findViewById(R.id.txv_phone_code)).getText().toString().substring(1) + "-" + number;
        // The send reply is asynchronous, so this waits until the server holds a code under that
        // key.
        StandIn.idleUntil(() -> issued(full) != null);
        return issued(full);
    }

    private static String issued(String phone) {
        try {
            // An IOException from reaching the server becomes an AssertionError, so callers,
            // including lambdas, need not declare it.
            return LongLinkStandIn.live().codeFor(phone);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity started of that class (others the app started meanwhile are passed over). */
    private static Intent started(Class<? extends Activity> type) {
        // Pending main-looper work runs first so that any activity starts posted there are
        // recorded. The started-activity queue is then drained, and intents of other classes are
        // discarded and not seen by later calls.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /**
     * Searches depth first and returns the first Button at or under view, or null if there is
     * none.
     */
    private static Button buttonIn(View view) {
        if (view instanceof Button) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = buttonIn(((ViewGroup) view).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }
}
