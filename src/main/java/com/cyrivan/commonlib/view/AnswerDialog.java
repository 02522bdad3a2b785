/*
 * Builds a non-cancelable result dialog over an inflated layout, with all views found once in
 * builder(), which must be called before any other method. Callers choose the mode with isLast and
 * fill the text with setCorrect for one answer or setLastInfo for the final grade. They then bind
 * the buttons and call show(). Button visibility comes only from isLast; the set*Button methods
 * only attach clicks, so binding a hidden button has no visible effect.
 */
package com.cyrivan.commonlib.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyrivan.commonlib.R;

/**
 * Result dialog of the quiz. isLast(true): the result of one answer (right, or wrong with the
 * right option) and a "next" button (setlastButton). isLast(false): the final grade (correct
 * count and prizes) with share, grade and close buttons. Each button closes the dialog first.
 */
public class AnswerDialog {
    private final Context context;
    private Dialog dialog;
    private TextView tvResult;
    private TextView tvInfo;
    private TextView butNext;
    private TextView butShare;
    private TextView butGrade;
    private TextView butCancel;

    public AnswerDialog(Context context) {
        this.context = context;
    }

    public AnswerDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_answer, null);
        tvResult = (TextView) view.findViewById(R.id.tvAnswerResult);
        tvInfo = (TextView) view.findViewById(R.id.tvAnswerInfo);
        butNext = (TextView) view.findViewById(R.id.butAnswerNext);
        butShare = (TextView) view.findViewById(R.id.butAnswerShare);
        butGrade = (TextView) view.findViewById(R.id.butAnswerGrade);
        butCancel = (TextView) view.findViewById(R.id.butAnswerCancel);
        dialog = new Dialog(context);
        dialog.setContentView(view);
        // Neither the back key nor an outside touch closes it, so the dialog goes away only
        // through a button or dismiss().
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            // A transparent window background, so only the layout's own shape shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        return this;
    }

    /** true: one answer's result with "next"; false: the final grade. */
    public AnswerDialog isLast(boolean oneAnswer) {
        // Example: isLast(true) shows only next, while isLast(false) hides next and shows share,
        // grade and cancel. Without a call, the layout's own visibility stays.
        butNext.setVisibility(oneAnswer ? View.VISIBLE : View.GONE);
        int grade = oneAnswer ? View.GONE : View.VISIBLE;
        butShare.setVisibility(grade);
        butGrade.setVisibility(grade);
        butCancel.setVisibility(grade);
        return this;
    }

    public AnswerDialog setCorrect(boolean correct, String correctOptionCode) {
        // A right answer clears the info line. A wrong one names the right option: a code such as
        // "B" is passed as the format argument of answer_right_option.
        tvResult.setText(correct ? R.string.answer_right : R.string.answer_wrong);
        tvInfo.setText(correct ? "" : context.getString(R.string.answer_right_option, correctOptionCode));
        return this;
    }

    public AnswerDialog setLastInfo(int correctNum, String awardNames) {
        tvResult.setText(context.getString(R.string.answer_correct_num, correctNum));
        // Null or empty award names leave the info line blank instead of showing the awards text
        // with nothing in it.
        tvInfo.setText(awardNames == null || awardNames.isEmpty() ? "" : context.getString(R.string.answer_awards, awardNames));
        return this;
    }

    public AnswerDialog setlastButton(View.OnClickListener listener) {
        bind(butNext, listener);
        return this;
    }

    public AnswerDialog setTestButton(View.OnClickListener listener) {
        bind(butShare, listener);
        return this;
    }

    public AnswerDialog setInGradeButton(View.OnClickListener listener) {
        bind(butGrade, listener);
        return this;
    }

    public AnswerDialog setCancelButton(View.OnClickListener listener) {
        bind(butCancel, listener);
        return this;
    }

    /**
     * Every bound button dismisses first and then calls the listener. With a null listener the
     * button still closes the dialog, and buttons are the only way out because the dialog is not
     * cancelable.
     */
    private void bind(TextView button, final View.OnClickListener listener) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
