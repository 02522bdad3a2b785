/*
 * Runs a CountDownTimer from start() that rewrites the button text once per second and re-enables
 * the button when it ends. Only one timer is kept, because both start() and detaching from the
 * window cancel the current one first.
 */
package com.cyrivan.commonlib.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.cyrivan.commonlib.R;

/**
 * The "get verification code" button: start() disables it and counts 60 seconds down on its
 * text, then it reads "获取验证码" again and can be pressed.
 */
public class CountButton extends AppCompatTextView {
    private static final long TOTAL = 60_000L;
    private CountDownTimer timer;

    public CountButton(Context context) {
        this(context, null);
    }

    public CountButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A text given in the layout is kept; only an empty button gets the default label.
        if (getText().length() == 0) {
            setText(R.string.get_verify_code);
        }
    }

    public void start() {
        // Cancelling the old timer first keeps two countdowns from writing the text at once when
        // start() is called again.
        cancel();
        setEnabled(false);
        timer = new CountDownTimer(TOTAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks arrive a little before each whole second, so rounding up keeps the shown
                // number whole. For example, 59,400 ms left gives (59,400 + 999) / 1000 = 60.
                setText(getContext().getString(R.string.count_down_second, (int) ((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                setEnabled(true);
                setText(R.string.get_verify_code_again);
            }
        };
        timer.start();
    }

    private void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so it no longer ticks on a view that has left the window.
        cancel();
        super.onDetachedFromWindow();
    }
}
