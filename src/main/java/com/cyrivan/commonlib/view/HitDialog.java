package com.cyrivan.commonlib.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrivan.commonlib.R;
import com.cyrivan.commonlib.util.HeatUtil;

/**
 * "Hit" (打榜) dialog: the user gives a star some heat out of his coins. It shows the star, the
 * coins he has and the most he may use; "确定" hands the amount with the row position and the
 * caller's index back to the listener.
 */
public class HitDialog extends Dialog {
    private final ButClickListener butClickListener;
    private final double goldCount;
    private final double hitGoldCount;
    private final String name;
    private final int position;
    private final int index;
    private EditText etHitNum;

    /**
     * @param goldCount    coins the user has
     * @param hitGoldCount the most coins one hit may use (0 or less: no limit beyond goldCount)
     * @param position     row of the star, handed back on "确定"
     * @param index        caller's own index (e.g. the topic), handed back on "确定"
     */
    public HitDialog(@NonNull Context context, ButClickListener butClickListener, double goldCount, double hitGoldCount,
                     String name, int position, int index) {
        super(context);
        this.butClickListener = butClickListener;
        this.goldCount = goldCount;
        this.hitGoldCount = hitGoldCount;
        this.name = name;
        this.position = position;
        this.index = index;
    }

    public HitDialog(@NonNull Context context, ButClickListener butClickListener, double goldCount, String name, int position) {
        this(context, butClickListener, goldCount, 0, name, position, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hit);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(false);
        TextView tvName = (TextView) findViewById(R.id.tvHitName);
        TextView tvGold = (TextView) findViewById(R.id.tvHitGold);
        etHitNum = (EditText) findViewById(R.id.etHitNum);
        tvName.setText(getContext().getString(R.string.hit_for_star, name == null ? "" : name));
        tvGold.setText(getContext().getString(R.string.hit_gold_count, HeatUtil.getDoubleString(goldCount)));
        findViewById(R.id.butHitNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (butClickListener != null) {
                    butClickListener.onNoOnClick();
                }
            }
        });
        findViewById(R.id.butHitYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onYes();
            }
        });
    }

    private void onYes() {
        String text = etHitNum.getText().toString().trim();
        int num = 0;
        if (!TextUtils.isEmpty(text)) {
            try {
                num = Integer.parseInt(text);
            } catch (NumberFormatException ignored) {
                num = 0;
            }
        }
        if (num <= 0) {
            Toast.makeText(getContext(), R.string.hit_input_num, Toast.LENGTH_SHORT).show();
        } else if (num > goldCount) {
            Toast.makeText(getContext(), R.string.hit_gold_not_enough, Toast.LENGTH_SHORT).show();
        } else if (hitGoldCount > 0 && num > hitGoldCount) {
            Toast.makeText(getContext(), getContext().getString(R.string.hit_gold_max, HeatUtil.getDoubleString(hitGoldCount)),
                    Toast.LENGTH_SHORT).show();
        } else if (butClickListener != null) {
            butClickListener.onYesOnclick(num, position, index);
        }
    }

    /**
     * Screens implement either form of onYesOnclick: the three-int form gets the amount, the row
     * position and the caller's index; the older two-int form the amount and the position.
     */
    public interface ButClickListener {
        void onNoOnClick();

        default void onYesOnclick(int hitNum, int position, int index) {
            onYesOnclick(hitNum, position);
        }

        default void onYesOnclick(int hitNum, int position) {
        }
    }
}
