/*
 * Lets the user pick how many sticks to exchange, from 1 up to a whole-number balance, and shows
 * the result at a fixed multiplier along with the balance left. The constructor fixes the balance
 * and multiplier. onCreate inflates the layout and wires the views. The minus and plus buttons,
 * the max label and the confirm button then all work on the shared exchangeNum field. Holding
 * minus or plus drives a Handler loop that repeats the step, and confirming reads the edit box and
 * passes the amount to the listener only if it does not exceed the balance.
 */
package com.cyrivan.my_module.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrivan.my_module.R;

public class ExchangeDialog extends Dialog {
    private Context context;
    private Double exchangeNum = 1d;/*用于兑换的数量*/
    private Double whoStickNum = 1d;/*用户的应援棒数量*/
    private Double proportion = 3d;/*比例*/

    private TextView butReduction;
    private TextView butAdd;
    private EditText etNum;
    private TextView tvMax;
    private TextView tvDueTo;
    private TextView tvAfter;
    private TextView tvProportion;
    private Button butCancel;
    private Button butDetermine;
    /**
     * The balance is cut to its integer part by dropping the text from the decimal point on, so
     * 12.7 becomes "12" and then 12.0; a null balance keeps the default of 1.
     */
    public ExchangeDialog(@NonNull Context context, ButClickListener butClickListener, Double whoBeanNun, Double proportion) {
        super(context);
        this.context = context;
        this.butClickListener = butClickListener;
        if (whoBeanNun!=null){
            String s = String.valueOf(whoBeanNun);
            String substring = s.substring(0, s.indexOf("."));
            this.whoStickNum = Double.valueOf(substring);
        }
        if(whoBeanNun!=null){
            this.proportion=proportion;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views, and initView must run before
        // initEvent attaches listeners to them.
        setContentView(R.layout.dialog_exchange);
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
    }

    /**
     * May be null, in which case confirm and cancel do nothing.
     */
    private ButClickListener butClickListener;
    public interface ButClickListener {
        void onYesOnclick(double num);
        void onNoClick();
    }

    private void initView() {
        butReduction = (TextView) findViewById(R.id.butReduction);
        butAdd = (TextView) findViewById(R.id.butAdd);
        etNum = (EditText) findViewById(R.id.etNum);
        tvMax = (TextView) findViewById(R.id.tvMax);
        tvDueTo = (TextView) findViewById(R.id.tvDueTo);
        tvAfter = (TextView) findViewById(R.id.tvAfter);
        tvProportion = (TextView) findViewById(R.id.tvProportion);
        butCancel = (Button) findViewById(R.id.butCancel);
        butDetermine = (Button) findViewById(R.id.butDetermine);
        // The initial texts assume the starting amount of 1: with the default multiplier 3 the
        // result reads "= 3.0豆", and the remaining balance is the balance minus 1.
        tvProportion.setText(context.getResources().getString(R.string.mineChangeProp)+proportion+context.getResources().getString(R.string.whoBeanFont));
        tvAfter.setText("("+context.getResources().getString(R.string.mineChangeYuE)+(whoStickNum-1)+")");
        tvDueTo.setText("= "+exchangeNum*proportion+"豆");
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initEvent() {
        // Down queues message 0 for 500 ms later; if the finger is still down then, handler steps
        // down every 100 ms until up or cancel clears the queue.
        butReduction.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    handler.sendEmptyMessageDelayed(0, 500);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // A MOVE after 100 ms queues a start message, 500 ms later, unless one is pending.
                    if ((event.getEventTime() - event.getDownTime()) > 100 && !handler.hasMessages(0)) {
                        handler.sendEmptyMessageDelayed(0, 500);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A touch under 500 ms, before the repeat starts, counts as a single tap and steps once.
                    if ((event.getEventTime() - event.getDownTime()) < 500) {
                        // removeCallbacksAndMessages(null) clears every pending message on this
                        // handler, including one queued by the other button.
                        handler.removeCallbacksAndMessages(null);
                        setReductionAdd(false);
                    } else {
                        handler.removeCallbacksAndMessages(null);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeCallbacksAndMessages(null);
                }
                // Returning true consumes the gesture, so this view keeps receiving the move and
                // up events.
                return true;
            }
        });
        // Same press logic as the minus button, with message 1 stepping up.
        butAdd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    handler.sendEmptyMessageDelayed(1, 500);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if ((event.getEventTime() - event.getDownTime()) > 100 && !handler.hasMessages(1)) {
                        handler.sendEmptyMessageDelayed(1, 500);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if ((event.getEventTime() - event.getDownTime()) < 500) {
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
        // Jumps the amount to the whole balance; for example, a balance of 5 with multiplier 3
        // shows "= 15.0豆".
        tvMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNum.setText(""+String.valueOf(whoStickNum));
                exchangeNum=whoStickNum;
                tvDueTo.setText("= "+whoStickNum*proportion+"豆");
            }
        });
        butDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (butClickListener != null) {
                    try {
                        // A typed number takes the place of the amount the buttons set.
                        exchangeNum = Double.valueOf(etNum.getText().toString());
                    } catch (NumberFormatException e) {
                        // An empty or unreadable entry keeps the amount the buttons set.
                    }
                    // Above the balance, a toast is shown and the listener is not called.
                    if (exchangeNum>whoStickNum){
                        Toast.makeText(context,"您的应援棒不足",Toast.LENGTH_SHORT).show();
                    }else {
                        butClickListener.onYesOnclick(exchangeNum);
                    }
                }
            }
        });
        butCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (butClickListener != null) {
                    butClickListener.onNoClick();
                }
            }
        });
    }
    /**
     * Each handled message re-queues itself 100 ms later, so a step repeats until a touch release
     * or cancel removes the messages; the no-argument constructor binds it to the looper of the
     * thread that creates the dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==0){
                setReductionAdd(false);
                sendEmptyMessageDelayed(0,100);
            }else if(msg.what==1){
                setReductionAdd(true);
                sendEmptyMessageDelayed(1,100);
            }
        }
    };
    /**
     * 根据传入 是否为 加的值 确定 加或者减
     * @param isAdd
     */
    public void setReductionAdd(boolean isAdd){
        // Plus stops at the balance and minus stops at 1, each with a toast and no change; for
        // example, with a balance of 5, pressing plus at 5 leaves 5.
        if (isAdd==true){
            if (exchangeNum>=whoStickNum){
                Toast.makeText(context,"您最多可兑换"+whoStickNum+"个应援金",Toast.LENGTH_SHORT).show();
                return;
            }else {
                exchangeNum++;
            }
        }else {
            if (exchangeNum<=1){
                Toast.makeText(context,"数量不能小于1",Toast.LENGTH_SHORT).show();
                return;
            }else {
                exchangeNum--;
            }
        }
       // With amount 3, multiplier 3 and balance 5, the views show 3.0, "= 9.0豆" and a remaining
       // 2.0.
       etNum.setText(""+exchangeNum);
       tvDueTo.setText("= "+exchangeNum*proportion+"豆");
       tvAfter.setText("("+context.getResources().getString(R.string.mineChangeYuE)+(this.whoStickNum-exchangeNum)+")");
    }
}
