/*
 * Screen for editing one text field of the user profile, configured by the extras that intentFor
 * packs. setupViews reads the extras and wires the views; bindListeners then applies the title,
 * the filter and the initial text, so it relies on setupViews having run first. On confirm the
 * text is checked against either a byte budget or a character limit, and against emptiness. Name
 * and signature edits go through the presenter, while any other title returns the text directly as
 * RESULT_OK. A counter below the field is refreshed after every change.
 */
package com.zentezo.live.sdk.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.TextView;

import com.zentezo.live.sdk.R;
import com.zentezo.live.sdk.common.ui.LiveBaseActivity;
import com.zentezo.live.sdk.profile.component.ProfileEditorComponent;
import com.zentezo.live.sdk.profile.presenter.ProfileEditorPresenter;
import com.zentezo.livebase.common.models.bean.UserPlus;
import com.zentezo.livebase.common.utils.CommonDialog;
import com.zentezo.livebase.common.utils.ShowUtils;
import com.zentezo.livebase.common.utils.StatusBarUtil;
import com.zentezo.livebase.common.views.FixBytesEditText;
import com.zentezo.livebase.common.views.IconFontTextView;
import com.zentezo.livebase.common.views.SafeDialog;
import com.cylavik.liveuser.LiZhiLiveUser;
import com.dorvinia.cylavik.sdk.platformtools.IntentBuilder;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;

/**
 * 编辑用户资料的界面
 */
public class EditContentActivity extends LiveBaseActivity implements ProfileEditorComponent.IView {
    /**
     * Extra key used both for the initial text passed in and for the edited text returned in the
     * result.
     */
    public static final String EXTRA_KEY_CONTENT = "content";

    private FixBytesEditText contentEdit;
    private TextView wordCountView;
    private IconFontTextView leftButton;
    private IconFontTextView rightButton;
    private TextView titleView;
    private int maxBytes;
    private int maxLength;
    private String title;
    private String content;
    private boolean allowEmpty;
    private ProfileEditorComponent.IPresenter presenter;

    public EditContentActivity() {
    }

    /**
     * Content is added only when it is non-empty, so the screen then opens blank; the other extras
     * are always written.
     */
    public static Intent intentFor(Context context, String title, String content,
                                   int maxBytes, int maxLength,
                                   boolean allowEmpty, boolean singleLine, boolean isMaxBytes) {
        IntentBuilder intentBuilder = new IntentBuilder(context, EditContentActivity.class);
        intentBuilder.withExtra("title", title);
        if (!TextUtils.isNullOrEmpty(content)) {
            intentBuilder.withExtra(EXTRA_KEY_CONTENT, content);
        }
        intentBuilder.withExtra("max_bytes", maxBytes);           // 最大字节数
        intentBuilder.withExtra("max_length", maxLength);           // 最大字符数
        intentBuilder.withExtra("allow_empty", allowEmpty);       // 为空是否允许不填写
        intentBuilder.withExtra("is_single_line", singleLine);    // 是否只有一行
        intentBuilder.withExtra("is_max_bytes", isMaxBytes);    // 是否使用maxByte来限制字符数
        return intentBuilder.build();
    }

    /**
     * Returns the field's current text to the caller as RESULT_OK and closes; this is how name and
     * signature edits sent through the presenter are completed.
     */
    @Override
    public void onUpdateInfo() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_KEY_CONTENT, contentEdit.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onUserPlusResp(UserPlus userPlus) {

    }

    @Override
    protected final int getLayoutId() {
        return R.layout.lz_activity_edit_content;
    }

    /**
     * Default only; setupViews overwrites it from the is_max_bytes extra, which is true when
     * absent.
     */
    private boolean isMaxBytes = true;
    /**
     * True when the title equals the signature label string; only then is the byte filter
     * installed.
     */
    private boolean isSignatureMode = false;

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);

        findViewById(R.id.ll_content).setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        contentEdit = findViewById(R.id.content_edit);
        wordCountView = findViewById(R.id.txv_word_count);
        leftButton = findViewById(R.id.iftv_left);
        leftButton.setOnClickListener(v -> onLeftClick());
        rightButton = findViewById(R.id.iftv_right);
        rightButton.setOnClickListener(v -> onRightClick());
        titleView = findViewById(R.id.tv_title);

        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra(EXTRA_KEY_CONTENT);

        // Defaults when the extras are missing: 90 bytes, 20 characters, empty allowed, byte mode
        // on, multi-line.
        maxBytes = getIntent().getIntExtra("max_bytes", 90);
        maxLength = getIntent().getIntExtra("max_length", 20);
        allowEmpty = getIntent().getBooleanExtra("allow_empty", true);
        isMaxBytes = getIntent().getBooleanExtra("is_max_bytes", true);
        contentEdit.setSingleLine(getIntent().getBooleanExtra("is_single_line", false));
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refreshes the counter after every edit, including text that is set
                // programmatically.
                updateContentEditText(s.toString());
            }
        });
        contentEdit.setShowLeftWords(false);
        contentEdit.setMarginRight(20);
    }

    @Override
    protected final void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        presenter = new ProfileEditorPresenter(this);
        titleView.setText(title);
        // The mode is chosen by comparing the title with a localized label, so callers must pass
        // exactly that string.
        isSignatureMode = getString(R.string.lz_user_signature).equals(title);
        if (isSignatureMode) {
            // setFilters replaces the view's filter array, so in signature mode MaxBytesFilter is
            // the only filter on the field.
            contentEdit.setFilters(new InputFilter[]{new MaxBytesFilter(maxBytes)});
        }
        contentEdit.setMaxBytes(maxBytes);
        if (!TextUtils.isNullOrEmpty(content)) {
            contentEdit.setTextAndLeftWords(content);
            updateContentEditText(content);
        }
        Editable etext = contentEdit.getText();
        // Places the cursor at the end of any preloaded text.
        Selection.setSelection(etext, etext.length());
    }

    public void onLeftClick() {
        onBackPressed();
    }

    public void onRightClick() {

        Editable etext = contentEdit.getText();
        // Character mode compares the raw String length with maxLength; byte mode rejects the text
        // when the editor's left-words count is negative.
        if (!isMaxBytes) {
            if (etext.toString().length() > maxLength) {
                ShowUtils.toastMsg(EditContentActivity.this, getString(
                        getString(R.string.lz_user_name).equals(title) ? R.string.lz_register_tips_nickname_too_long
                                : R.string.lz_input_content_to_long));
                return;
            }
        } else {
            if (contentEdit.getLeftWordsCount() < 0) {
                ShowUtils.toastMsg(EditContentActivity.this, getString(
                        getString(R.string.lz_user_name).equals(title) ? R.string.lz_register_tips_nickname_too_long
                                : R.string.lz_input_content_to_long));
                return;
            }
        }

        // Whitespace-only text counts as empty here, but it is accepted when empty text is
        // allowed.
        if (!allowEmpty) {
            if (etext.toString().trim().length() <= 0) {
                ShowUtils.toastMsg(EditContentActivity.this, getString(
                        getString(R.string.lz_user_name).equals(title) ? R.string.lz_register_input_nickname_tip
                                : R.string.lz_input_content_empty));
                return;
            }
        }
        // Stored before dispatch, so onBackPressed then treats the submitted text as unchanged.
        content = etext.toString();
        if (getString(R.string.lz_user_name).equals(title)) {
            presenter.updateUserInfo(LiZhiLiveUser.StructChangeUserInfo.newBuilder()
                    .setName(content).build());
        } else if (getString(R.string.lz_user_signature).equals(title)) {
            presenter.updateUserInfo(LiZhiLiveUser.StructChangeUserInfo.newBuilder()
                    .setSignature(content).build());
        } else {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_KEY_CONTENT, etext.toString());
            setResult(Activity.RESULT_OK, intent);
            finish();

        }
    }

    /**
     * Asks for confirmation only when the field is non-empty and differs from content; a cleared
     * or unchanged field closes the screen immediately.
     */
    @Override
    public void onBackPressed() {
        hideSoftKeyboard();
        String contentString = contentEdit.getText().toString();
        if (!TextUtils.isNullOrEmpty(contentString) && !contentString.equals(content)) {
            SafeDialog mExitDialog = new SafeDialog(this, CommonDialog.dialog(
                    this, getResources().getString(R.string.lz_exit_edit_content_title),
                    getResources().getString(R.string.lz_exit_pub_program_content), this::finish));
            mExitDialog.show();
        } else {
            finish();
        }
    }

    /**
     * Limits the field to maxBytes bytes, measured with String.getBytes in the platform default
     * charset.
     */
    class MaxBytesFilter implements InputFilter {

        private int maxBytes = Integer.MAX_VALUE;

        public MaxBytesFilter(int maxBytes) {
            this.maxBytes = maxBytes;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int currentByteLenth = source.toString().getBytes().length;
            // The current text is counted, except any selection about to be replaced.
            // Example: 90 bytes max with 84 used leaves 6, so pasting three CJK characters (9
            // bytes) keeps two.
            int destByteLength = (dest.subSequence(0, dstart).toString()
                    + dest.subSequence(dend, dest.length()).toString()).getBytes().length; //计算原有字符串的长度（字节）
            // This is the remaining budget; zero or less rejects the whole insertion by returning
            // an empty string.
            int lenth = maxBytes - destByteLength;

            if (lenth <= 0) {
                source = "";
                return source;
            }
            // When the insertion needs all of the remaining bytes or more, the loop keeps the
            // longest prefix of source whose byte length fits; an exact fit also lands here and
            // still returns all of source.
            if (lenth - currentByteLenth <= 0) {
                CharSequence result = source;
                for (int i = 0; i < source.length(); i++) {
                    CharSequence cs = source.subSequence(0, i + 1);//截取前i+1个字符
                    currentByteLenth = cs.toString().getBytes().length;
                    if ((lenth - currentByteLenth) >= 0) {
                        result = cs;//不超过剩余字节数时记录该前缀
                    }
                }
                return result;
            }

            // Returning source unchanged accepts the insertion as typed.
            return source;
        }


    }

    /**
     * In byte mode the limit shown is maxBytes / 3 (90 bytes gives 30), and the used count is that
     * limit minus the editor's left-words count. In character mode it is the text length against
     * maxLength. The counter takes the color_fe5353 resource once the used count exceeds the
     * limit.
     */
    public void updateContentEditText(String contentEditText) {
        int maxCount = maxBytes / 3;
        int count = 0;
        count = maxCount - contentEdit.getLeftWordsCount();
        if (!isMaxBytes) {
            count = 0;
            maxCount = maxLength;
            if (contentEditText != null) {
                count = contentEditText.length();
            }
        }
        wordCountView.setTextColor(getResources().getColor(count > maxCount
                ? R.color.color_fe5353 : R.color.lz_color_4c000000));
        wordCountView.setText(String.format(getString(R.string.lz_word_count_mmm_nnn), count, maxCount));
    }

}
