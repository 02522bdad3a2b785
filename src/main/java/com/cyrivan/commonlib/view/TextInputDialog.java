/*
 * A DialogFragment that is set up through chained setters before it is shown. It keeps the hint
 * and the length limit across recreation through the saved-state bundle, builds its input from
 * dialog_text_input, and passes the trimmed text to the callback when OK is pressed.
 */
package com.cyrivan.commonlib.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cyrivan.commonlib.R;

/**
 * One-line text input (nickname, signature) with a length limit; "确定" hands the text and the
 * dialog to the callback, which decides whether to dismiss.
 */
public class TextInputDialog extends DialogFragment {
    private OnEnterCallback onEnterCallback;
    private String hint;
    private int maxTextLength;

    /**
     * The setters return this so they can be chained. Call them before the dialog creates its
     * view, because onCreateView reads the fields only once.
     */
    public TextInputDialog setOnEnterCallback(OnEnterCallback onEnterCallback) {
        this.onEnterCallback = onEnterCallback;
        return this;
    }

    public TextInputDialog setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public TextInputDialog setMaxTextLengh(int maxTextLength) {
        this.maxTextLength = maxTextLength;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the hint and the limit come back from the bundle. The callback is not stored there,
        // so a recreated dialog has none and OK simply dismisses it.
        if (savedInstanceState != null) {
            hint = savedInstanceState.getString("hint");
            maxTextLength = savedInstanceState.getInt("maxTextLength");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("hint", hint);
        outState.putInt("maxTextLength", maxTextLength);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_text_input, container, false);
        final EditText etInput = (EditText) view.findViewById(R.id.etTextInput);
        etInput.setHint(hint);
        // 0, the default, means no limit. setFilters replaces any filters the layout declared.
        if (maxTextLength > 0) {
            etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxTextLength)});
        }
        view.findViewById(R.id.butTextInputOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When there is a callback, the dialog stays open until the callback dismisses it,
                // for example after validating the text.
                if (onEnterCallback != null) {
                    onEnterCallback.enter(etInput.getText().toString().trim(), TextInputDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        return view;
    }

    public interface OnEnterCallback {
        void enter(String text, TextInputDialog dialog);
    }
}
