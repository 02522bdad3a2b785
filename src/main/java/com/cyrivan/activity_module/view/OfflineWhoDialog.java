/*
 * Shows a quantity picker for spending up to a fixed limit, taken from the constructor, of one of
 * two unit types chosen by type. The amount lives in exchangeNum and changes in three ways. The
 * minus and plus buttons change it through setReductionAdd, directly on a tap and through the
 * handler while held; the max label sets it to the limit; and typing sets it through the text
 * watcher. setReductionAdd writes the text field, so each of its steps also runs the watcher.
 * After every change the remaining label is recomputed as limit minus amount, and confirm checks
 * the amount and text before passing the amount to the listener.
 */
package com.cyrivan.activity_module.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.cyrivan.activity_module.R;

/**
 * Suppresses the lint warning raised because the touch listeners consume events without calling
 * performClick.
 */
@SuppressLint("ClickableViewAccessibility")
public class OfflineWhoDialog extends Dialog {

    private Context context;
    /**
     * May be null, in which case confirm and cancel do nothing at all, not even the input checks.
     */
    private ButClickListener butClickListener;
    private TextView butReduction;
    private TextView butAdd;
    private EditText etNum;
    private TextView tvAfter;
    private TextView tvMax;
    private Button butCancel;
    private Button butDetermine;
    /**
     * Amount to spend, starting at 1. The buttons keep it within 1..whoStickNum, but typed text
     * can set it to 0, to a value above the limit, or to Integer.MAX_VALUE for oversized input.
     */
    private Integer exchangeNum = 1;
    /**
     * Upper limit for the amount; it stays 1 unless the constructor receives a non-null value.
     */
    private int whoStickNum = 1;
    private String message;
    /**
     * The values 0 and 1 select the unit word that is appended to the labels and to the at-limit
     * toast.
     */
    private int type;

    public OfflineWhoDialog(@NonNull Context context, ButClickListener butClickListener, Double numberExchange,int type) {
        super(context);
        this.context=context;
        this.butClickListener=butClickListener;
        if (numberExchange!=null){
            // Keeps the whole-number part of the Double, so 35.0 becomes 35 and
            // 3.9 becomes 3. With a null argument the limit stays 1.
            whoStickNum = numberExchange.intValue();
        }
        this.type=type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views exist only after setContentView, so initView and initEvent must run after it;
        // touches outside the dialog do not dismiss it.
        setContentView(R.layout.dialog_offline_who);
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
    }

    private void initView() {
        butReduction = (TextView) findViewById(R.id.butReduction);
        butAdd = (TextView) findViewById(R.id.butAdd);
        etNum = (EditText) findViewById(R.id.etNum);
        tvMax = (TextView) findViewById(R.id.tvMax);
        tvAfter = (TextView) findViewById(R.id.tvAfter);
        butCancel = (Button) findViewById(R.id.butCancel);
        butDetermine = (Button) findViewById(R.id.butDetermine);

        message=null;
        // Any other type leaves message null.
        if (type==0){
            message="应援棒";
        }else if (type==1){
            message="应援豆";
        }
        // The initial label assumes the starting amount of 1, so a limit of 35 shows 34 remaining.
        tvAfter.setText(context.getResources().getString(R.string.YuEMoney)+ (whoStickNum-1)+")"+message);
        etNum.addTextChangedListener(editClick);

    }




    private void initEvent() {
        // A short tap changes the amount once; holding the button starts repeated changes via the handler.
        butReduction.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The first repeat is due 500 ms after the press. An UP inside that window
                    // removes it and takes a single step instead.
                    handler.sendEmptyMessageDelayed(0, 500);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // The press queues the first repeat 500 ms out, which then continues from the
                    // handler. A move after 100 ms queues it only when none is pending.
                    if (event.getEventTime() - event.getDownTime() > 100 && !handler.hasMessages(0)) {
                        handler.sendEmptyMessageDelayed(0, 500);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release before the first repeat counts as a single tap. Either way every
                    // queued repeat message is cleared, whichever button queued it.
                    if (event.getEventTime() - event.getDownTime() < 500) {
                        handler.removeCallbacksAndMessages(null);
                        setReductionAdd(false);
                    } else {
                        handler.removeCallbacksAndMessages(null);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeCallbacksAndMessages(null);
                }
                // Returning true consumes the whole gesture, so this view keeps receiving the
                // MOVE, UP and CANCEL events the logic above depends on.
                return true;
            }
        });

        // Mirrors the minus button with message 1, which increases the amount.
        butAdd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    handler.sendEmptyMessageDelayed(1, 500);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (event.getEventTime() - event.getDownTime() > 100 && !handler.hasMessages(1)) {
                        handler.sendEmptyMessageDelayed(1, 500);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getEventTime() - event.getDownTime() < 500) {
                        handler.removeCallbacksAndMessages(null);
                        setReductionAdd(true);
                    } else {
                        handler.removeCallbacksAndMessages(null);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeCallbacksAndMessages(null);
                }
                return true;
            }
        });
        tvMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNum.setText(String.valueOf(whoStickNum));
                // Setting the text runs the watcher. The amount and the label are also set here
                // directly, and the label shows 0 left.
                exchangeNum = whoStickNum;
                tvAfter.setText(context.getResources().getString(R.string.YuEMoney)+ (whoStickNum-exchangeNum)+")"+message);
            }
        });
        butDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (butClickListener != null) {
                    // The checks run in order: an amount above the limit (including the
                    // Integer.MAX_VALUE set for oversized input), then empty text, then zero.
                    // Empty text leaves exchangeNum at its previous value, which is why the text
                    // itself is checked as well.
                    if (exchangeNum > whoStickNum) {
                        Toast.makeText(context, "您的应援棒不足...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(etNum.getText().toString())){
                        Toast.makeText(context, "请输入应援豆...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Long.valueOf(etNum.getText().toString()) == 0) {
                        Toast.makeText(context, "应援数量不能为0", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The Integer is unboxed and widened to the listener's double parameter; this
                    // handler does not dismiss the dialog.
                    butClickListener.onYesOnclick(exchangeNum);
                }
            }
        });
        butCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (butClickListener != null) {
                    butClickListener.onNoOnClick();
                }
            }
        });
    }

    // what == 0 keeps decreasing, what == 1 keeps increasing, every 100 ms
    private Handler handler = new Handler() {
        // Each message schedules the next one, so the repeat runs until a touch UP or CANCEL or
        // onStop clears the queue. At a bound setReductionAdd only shows a toast, so holding the
        // button keeps toasting. A one-second hold gives steps at about 500, 600, 700, 800, 900
        // and 1000 ms, six in all.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                setReductionAdd(false);
                sendEmptyMessageDelayed(0, 100);
            } else if (msg.what == 1) {
                setReductionAdd(true);
                sendEmptyMessageDelayed(1, 100);
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Drops any pending repeat so no step runs after the dialog stops.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Steps the amount by one within 1..whoStickNum and shows a toast instead at a bound. Writing
     * the text runs the watcher, which reparses the same value and toasts at the limit: with a
     * limit of 3, a step from 2 to 3 shows the at-limit toast.
     */
    public void setReductionAdd(boolean isAdd) {
        if (isAdd) {
            if (exchangeNum >= whoStickNum) {
                Toast.makeText(context, "您最多可应援" + whoStickNum+message, Toast.LENGTH_SHORT).show();
                return;
            }
            exchangeNum += 1;
        } else {
            if (exchangeNum <= 1) {
                Toast.makeText(context, "数量不能小于1", Toast.LENGTH_SHORT).show();
                return;
            }
            exchangeNum -= 1;
        }
        etNum.setText(String.valueOf(exchangeNum));
        tvAfter.setText(context.getResources().getString(R.string.YuEMoney)+ (whoStickNum-exchangeNum)+")"+message);
    }

    public interface ButClickListener {
        /**
         * Receives the confirmed amount as a double.
         */
        void onYesOnclick(double num);
        void onNoOnClick();
    }
    /**
     * Parses the typed text into exchangeNum and refreshes the label. It also runs for every
     * setText the dialog makes itself, so the button and max paths pass through it too.
     */
    public TextWatcher editClick=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(etNum.getText().toString())) {
                // The text is parsed as a Long first, so values above Integer.MAX_VALUE are caught
                // before Integer.valueOf would overflow. Such input sets the amount to
                // Integer.MAX_VALUE so that confirm rejects it.
                if (Long.valueOf(etNum.getText().toString()) > 2147483647){
                    ToastUtils.showShort("你特么有那么多应援豆吗！！！");
                    exchangeNum = Integer.MAX_VALUE;
                    return;
                }
                exchangeNum = Integer.valueOf(etNum.getText().toString());
                // The balance label is refreshed first; at or above the limit a toast is shown as
                // well.
                tvAfter.setText(context.getResources().getString(R.string.YuEMoney)+(whoStickNum-exchangeNum)+")"+message);
                if (exchangeNum >= whoStickNum) {
                    Toast.makeText(context, "您最多可应援" + whoStickNum+message, Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                // Empty text leaves exchangeNum unchanged, and the label shows the whole limit as
                // remaining.
                tvAfter.setText(context.getResources().getString(R.string.YuEMoney)+ whoStickNum+")"+message);

            }

        }

    };
}
