/*
 * Shows a picker for a count between 1 and maxNum, the smaller of the balance and the remaining
 * claimable number, both given to the constructor. currentNum holds the count. The minus, plus and
 * max controls change it through onClick, and typing changes it through the text watcher. Each
 * change refreshes the balance label as balance minus count, and confirm normalises the typed text
 * before it hands the count to the listener.
 */
package com.cyrivan.activity_module.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrivan.activity_module.R;
import com.cyrivan.commonlib.util.FastClickUtils;

public class WelfareDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ButClickListener butClickListener;
    private TextView tv_num;
    private TextView butReduction;
    private TextView butAdd;
    private EditText etNum;
    private TextView tvAfter;
    private TextView tvMax;
    private Button butCancel;
    private Button butDetermine;
    /**
     * Balance; it stays 0 when the constructor gets null.
     */
    private int valueNum;
    /**
     * Upper bound, set in initView as the smaller of valueNum and num: a balance of 120 with 5
     * left gives 5, and a balance of 3 with 5 left gives 3.
     */
    private int maxNum;
    private int currentNum = 1;
    /**
     * Remaining claimable count, shown in tv_num and used as one side of maxNum.
     */
    private int num;

    public WelfareDialog(@NonNull Context context, ButClickListener butClickListener, Double numberExchange, int num) {
        super(context);
        this.context=context;
        this.butClickListener=butClickListener;
        if (numberExchange!=null){
            // Keeps the integer part of the Double, so 120.0 becomes 120.
            // With a null argument the balance stays 0.
            valueNum = numberExchange.intValue();
        }
        this.num = num;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_welfare);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        tv_num = (TextView) findViewById(R.id.tv_num);
        butReduction = (TextView) findViewById(R.id.butReduction);
        butAdd = (TextView) findViewById(R.id.butAdd);
        etNum = (EditText) findViewById(R.id.etNum);
        tvMax = (TextView) findViewById(R.id.tvMax);
        tvAfter = (TextView) findViewById(R.id.tvAfter);
        butCancel = (Button) findViewById(R.id.butCancel);
        butDetermine = (Button) findViewById(R.id.butDetermine);
        // currentNum starts at 1, so a balance of 120 first shows 119.
        tvAfter.setText("当前余额"+ (valueNum-currentNum)+ "应援豆");
        tv_num.setText("当前剩余可领取："+num+"签");
        butReduction.setOnClickListener(this);
        butAdd.setOnClickListener(this);
        tvMax.setOnClickListener(this);
        butCancel.setOnClickListener(this);
        butDetermine.setOnClickListener(this);
        maxNum=valueNum>num?num:valueNum;
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.toString().length()==0){
                    currentNum=1;
                }else {
                    // For the balance label, empty text and 0 are both treated as 1, and a number
                    // beyond the int range as Integer.MAX_VALUE.
                    currentNum=Long.parseLong(s.toString())==0?1:(int) Math.min(Long.parseLong(s.toString()), Integer.MAX_VALUE);
                }
                tvAfter.setText("当前余额"+ (valueNum-currentNum)+ "应援豆");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickUtils reports as a fast repeat for the same view id are ignored.
        if (FastClickUtils.isFastDoubleClick(String.valueOf(v.getId()))) {
            return;
        }
        if (v.getId() == R.id.butReduction) {
            // At 1 the count stays and a toast is shown. The text and label are still rewritten,
            // which runs the watcher with the same value.
            if (currentNum == 1) {
                Toast.makeText(context, "数量不能小于1", Toast.LENGTH_SHORT).show();
            } else {
                currentNum--;
            }
            etNum.setText(String.valueOf(currentNum));
            tvAfter.setText("当前余额"+ (valueNum-currentNum)+ "应援豆");
        } else if (v.getId() == R.id.butAdd) {
            // Only the buttons respect maxNum here; typed text can exceed it until confirm clamps
            // it.
            if (currentNum >= maxNum) {
                Toast.makeText(context, "兑换数量超过限制", Toast.LENGTH_SHORT).show();
            } else {
                currentNum++;
            }
            etNum.setText(String.valueOf(currentNum));
            tvAfter.setText("当前余额"+ (valueNum-currentNum)+ "应援豆");
        } else if (v.getId() == R.id.tvMax) {
            currentNum = maxNum;
            etNum.setText(String.valueOf(currentNum));
            tvAfter.setText("当前余额"+ (valueNum-currentNum)+ "应援豆");
        } else if (v.getId() == R.id.butCancel) {
            if (butClickListener != null) {
                butClickListener.onNoOnClick();
            }
        } else if (v.getId() == R.id.butDetermine) {
            if (butClickListener != null) {
                String text = etNum.getText().toString();
                // Empty or zero input resets the field to 1 and stops, so the user has to confirm
                // again.
                if (text.length() == 0 || Long.parseLong(text) == 0) {
                    currentNum = 1;
                    Toast.makeText(context, "数量不能小于1", Toast.LENGTH_SHORT).show();
                    etNum.setText(String.valueOf(1));
                    return;
                }
                // Parsing as a long and capping at Integer.MAX_VALUE avoids int overflow before
                // the comparison with maxNum. For example, with a maxNum of 5, typing 8 resets the
                // field to 5 and stops, and a second confirm sends 5.
                currentNum = (int) Math.min(Long.parseLong(text), Integer.MAX_VALUE);
                if (currentNum>maxNum){
                    currentNum=maxNum;
                    etNum.setText(String.valueOf(currentNum));
                    Toast.makeText(context, "兑换数量超过限制", Toast.LENGTH_SHORT).show();
                    return;
                }
                butClickListener.onYesOnclick(currentNum);
            }
        }
    }

    public interface ButClickListener{
        /**
         * Receives the confirmed count, which is never zero and never above maxNum.
         */
        void onYesOnclick(int num);
        void onNoOnClick();
    }
}
