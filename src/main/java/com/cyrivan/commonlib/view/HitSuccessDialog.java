/*
 * Shows a result dialog built from a CommunityLoveBean. The constructor copies ranking, distance
 * and state from the bean, onCreate inflates the layout and then fills its texts according to
 * state, and three buttons report back through ButClickListener. No button press dismisses the
 * dialog by itself; the listener decides what each press does, and only the cancel press receives
 * the bean.
 */
package com.cyrivan.commonlib.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivan.commonlib.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityLoveBean;

public class HitSuccessDialog extends Dialog {
    private LinearLayout llCancel;
    private TextView tvLastNo,tvLastNum,tvShareSit,tvResult1,tvResult2,tvResult3,tvContinueHit;
    private ButClickListener butClickListener;
    private int state;
    private int lastNo;
    private int lastNum;
    private CommunityLoveBean dataBean;

    public HitSuccessDialog(@NonNull Context context, ButClickListener butClickListener, CommunityLoveBean dataBean) {
        super(context);
        this.butClickListener = butClickListener;
        // The bean is read here, so a null bean throws at construction. The ints are copied, so
        // later changes to the bean's fields never reach the texts, though onCancelClick still
        // gets the same bean object.
        lastNo = dataBean.ranking;
        lastNum = dataBean.distance;
        state = dataBean.state;
        this.dataBean = dataBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hit_success_dialog);
        // Color 0 is fully transparent, so the default window background does not show around the
        // layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Outside touches are ignored; the back key can still cancel, since setCancelable is left
        // unchanged.
        setCanceledOnTouchOutside(false);
        // initView must run first, because initEvent sets listeners on the views that initView
        // looks up.
        initView();
        initEvent();
    }

    private void initView() {
        llCancel = (LinearLayout) findViewById(R.id.ll_cancel);
        tvLastNo = (TextView) findViewById(R.id.tv_last_no);
        tvLastNum = (TextView) findViewById(R.id.tv_last_num);
        tvShareSit = (TextView) findViewById(R.id.tv_share_sit);
        tvResult1 = (TextView) findViewById(R.id.tv_result1);
        tvResult2 = (TextView) findViewById(R.id.tv_result2);
        tvResult3 = (TextView) findViewById(R.id.tv_result3);
        tvContinueHit = (TextView) findViewById(R.id.tv_continue_hit);
        // The ranking text is set for every state but hidden again when state is 0.
        tvLastNo.setText("NO."+ lastNo);
        // Only states 0 to 3 are handled; any other value leaves the layout's own texts. Only
        // states 1 and 3 show the distance, and state 3 prefixes it with a colon, so a distance of
        // 12 shows as 12 in state 1 and ：12 in state 3.
        if (state == 0) {
            tvLastNo.setVisibility(View.GONE);
            tvResult1.setText("加油鸭！");
        }else if (state == 1){
            tvResult1.setText("距离");
            tvResult2.setText("还差");
            tvLastNum.setText(""+lastNum);
            tvResult3.setText("热度,加油鸭！");
        }else if(state == 2){
            tvResult1.setText("暂与");
            tvResult2.setText("持平，加油鸭！");
        }else if(state == 3){
            tvResult1.setText("超出");
            tvLastNum.setText("："+lastNum);
            tvResult3.setText("热度,给力鸭！");
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initEvent() {
        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the buttons do nothing and the dialog stays open.
                if (butClickListener != null){
                    butClickListener.onCancelClick(dataBean);
                }
            }
        });
        tvContinueHit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (butClickListener != null){
                    butClickListener.onContinueClick();
                }
            }
        });
        tvShareSit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (butClickListener != null){
                    butClickListener.onShareClick();
                }
            }
        });
    }

    public interface ButClickListener{
        void onShareClick();
        void onContinueClick();
        void onCancelClick(CommunityLoveBean dataBean);
    }
}
