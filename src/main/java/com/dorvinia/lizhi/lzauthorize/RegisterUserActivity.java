/*
 * Profile step after phone verification. It requires non-empty `phone` and `code` extras and
 * crashes creation without them. It collects a name, a gender choice and a head image from
 * `ImagePickManger`, and the presenter reads the name, empty location strings and a zero birth
 * date through the View getters. `register` validates the name, then calls one of two presenter
 * overloads depending on whether `bindPlatformInfo` was present.
 */
package com.dorvinia.lizhi.lzauthorize;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorvinia.lizhi.lzauthorize.bean.BindPlatformInfo;
import com.dorvinia.lizhi.lzauthorize.contract.RegisterUserContract;
import com.dorvinia.lizhi.lzauthorize.presenter.RegisterUserPresenter;
import com.dorvinia.lizhi.lzauthorize.view.ImagePickManger;
import com.dorvinia.lizhi.lzauthorize.widgets.IconFontTextView;

public class RegisterUserActivity extends Activity implements RegisterUserContract.View, TextWatcher {

    private ImageView imgHead;
    private IconFontTextView checkMen;
    private IconFontTextView checkWomen;
    private EditText edtName;

    private RegisterUserContract.Presenter presenter;
    private String phone;
    private String code;

    private BindPlatformInfo bindPlatformInfo;
    private int network;
    private String lang;
    private boolean isThirdPlatformAuthBindPhone = false;//是否是三方授权绑定手机号

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.component_oauth_activity_register_user);
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        // A null and an empty value both fail, and the exception stops the screen from running
        // without credentials.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            throw new NullPointerException("phone or code can't be null!");
        }
        processIntent(getIntent());

        // `presenter.onCreate` runs before `init` binds the views, so anything it does that
        // reaches these view fields finds them null.
        presenter = new RegisterUserPresenter(this, this);
        presenter.onCreate();
        init();
    }

    private void init() {
        imgHead = (ImageView) findViewById(R.id.img_head);
        edtName = (EditText) findViewById(R.id.edit_name);
        checkMen = (IconFontTextView) findViewById(R.id.check_men);
        checkWomen = (IconFontTextView) findViewById(R.id.check_women);
        edtName.addTextChangedListener(this);
    }

    private void processIntent(Intent intent) {
        bindPlatformInfo = intent.getParcelableExtra("bindPlatformInfo");
        if (bindPlatformInfo == null) {
            return;
        }
        isThirdPlatformAuthBindPhone = true;
        network = intent.getIntExtra("network", -1);
        lang = intent.getStringExtra("lang");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void setPresenter(RegisterUserContract.Presenter presenter) {

    }

    public void selectHead(View view) {

        // When `getPicker` returns null, tapping the head does nothing. Otherwise the chosen path
        // goes to the presenter.
        ImagePickManger.Picker picker = ImagePickManger.getInstance().getPicker();
        if (picker != null) {
            picker.selectImage(path -> {
                presenter.selectHead(path);
            });
        }

    }

    @Override
    public String getName() {
        return edtName.getText().toString().trim();
    }

    @Override
    public void showGenderCheck(boolean check) {
        // `true` marks men as checked and `false` marks women; the other option gets the
        // `black_20` colour and the unchecked icon.
        if (check) {
            checkMen.setTextColor(color(R.color.black));
            checkMen.setText(R.string.component_oauth_icon_checkbox_circle_checked);
            checkWomen.setTextColor(color(R.color.black_20));
            checkWomen.setText(R.string.component_oauth_icon_checkbox_circle_uncheck);
        } else {
            checkWomen.setTextColor(color(R.color.black));
            checkWomen.setText(R.string.component_oauth_icon_checkbox_circle_checked);
            checkMen.setTextColor(color(R.color.black_20));
            checkMen.setText(R.string.component_oauth_icon_checkbox_circle_uncheck);
        }
    }

    private int color(int color) {
        return getResources().getColor(color);
    }

    /**
     * This screen always reports empty country, province and city and a birth value of 0.
     */
    @Override
    public String getCountry() {
        return "";
    }

    @Override
    public String getProvice() {
        return "";
    }

    @Override
    public String getCity() {
        return "";
    }

    @Override
    public long getBirthData() {
        return 0;
    }


    public void selectMen(View view) {
        presenter.selectGender(0);
    }

    public void selectWomen(View view) {
        presenter.selectGender(1);
    }

    /**
     * Checks run in order: empty, contains a space (after trimming, so only inner spaces count),
     * then longer than 30 characters. "ab cd" fails on the space, and a 31-character name fails on
     * length.
     */
    public void register(View view) {
        String name = getName();

        if (TextUtils.isEmpty(name)) {
            edtName.setError(getString(R.string.component_oauth_tips_name_nonnull));
        } else if (name.contains(" ")) {
            edtName.setError(getString(R.string.component_oauth_tips_name_has_space));
        } else if (name.length() > 30) {
            edtName.setError(getString(R.string.component_oauth_tips_name_out_limit));
        } else {

            // Plain registration sends only phone and code. Bind mode also passes `lang`,
            // `network` and the bind info taken from the intent.
            if (!isThirdPlatformAuthBindPhone) {
                presenter.registerPersonInfo(phone, code);
            } else {
                presenter.registerPersonInfo(phone, code, lang, network, bindPlatformInfo);
            }
        }
    }

    public void back(View view) {
        finish();
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // While typing, only the length is flagged; the empty and space checks wait for
        // `register`.
        String name = getName();
        // The warning appears above 30 characters, matching the limit that register enforces.
        if (!TextUtils.isEmpty(name) && name.length() > 30) {
            edtName.setError(getString(R.string.component_oauth_tips_name_out_limit));
        }
    }
}
