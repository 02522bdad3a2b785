/*
 * Monthly check-in calendar: a grid of day cells for the current month whose checked flags come
 * from the server's check-in history, plus buttons to check in today or make up a missed day. days
 * and status are parallel lists indexed by day minus one and shared with SignDateAdapter. Opening
 * the screen, a successful check-in and a successful make-up all end by requesting the history
 * again with doSignRecord, and signRecordSuccess is the only place that marks days and sets the
 * two buttons' look.
 */
package com.cyrivan.my_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SignRecordBean;
import com.cyrivan.commonlib.mvpElement.leader.RetroactiveLeader;
import com.cyrivan.commonlib.mvpElement.leader.SignLeader;
import com.cyrivan.commonlib.mvpElement.leader.SignRecordLeader;
import com.cyrivan.commonlib.mvpElement.presenter.RetroactivePresent;
import com.cyrivan.commonlib.mvpElement.presenter.SignPresent;
import com.cyrivan.commonlib.mvpElement.presenter.SignRecordPresent;
import com.cyrivan.commonlib.util.DatesUtil;
import com.cyrivan.my_module.adapter.SignDateAdapter;
import com.cyrivan.my_module.adapter.SignWeekAdapter;
import com.cyrivan.my_module.view.CustomGridView;
import com.cyrivan.my_module.view.MineDateUtil;

import java.util.ArrayList;
import java.util.List;

public class SignInActivity extends NetActivity implements View.OnClickListener, SignLeader,SignRecordLeader,RetroactiveLeader {
    private TextView tvRight,tvPageTitle, tvMonth;//规则、标题、当前月份；
    private Button butSignIn,butFillSign;//签到、补签；
    private CustomGridView gvWeek, gvDate;
    private SignDateAdapter adapterDate;

    /**
     * Day numbers 1 to maxDay; status holds one flag per entry at the same index, and the adapter
     * is given these same lists.
     */
    private List<Integer> days = new ArrayList<>();
    private List<Boolean> status = new ArrayList<>();//签到状态

    private int toDay, maxDay;//今天、当前月份最大天数
    private boolean isToDay = false;//今天是否已经签到
    /**
     * Day of month, 1-based, so the matching status index is dataPosition - 1.
     */
    private int dataPosition;//记录当前日期

    //网络请求类
    private SignPresent signPresent;
    private SignRecordPresent signRecordPresent;
    private RetroactivePresent retroactivePresent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        initView();
    }

    private void initView(){
        //返回键
        findViewById(R.id.tvLeft).setOnClickListener(this);
        tvPageTitle = findViewById(R.id.tvPageTitle);
        tvPageTitle.setText(R.string.mineSignIn);
        tvRight = findViewById(R.id.tvRight);
        tvRight.setText(R.string.rule);
        tvRight.setOnClickListener(this);

        butSignIn = findViewById(R.id.butSignIn);
        butSignIn.setOnClickListener(this);

        butFillSign = findViewById(R.id.butFillSign);
        butFillSign.setOnClickListener(this);

        tvMonth = findViewById(R.id.tvMonth);
        gvWeek = findViewById(R.id.gvWeek);
        gvDate = findViewById(R.id.gvDate);

        tvMonth.setText(MineDateUtil.getCurrentMonth());
        // Fills days and status before the adapter is created, so the grid starts with one
        // unchecked cell per day.
        setDateDay();
        gvWeek.setAdapter(new SignWeekAdapter(this));
        adapterDate = new SignDateAdapter(this, days, status);
        gvDate.setAdapter(adapterDate);

        signPresent=new SignPresent(getWorkerManager(),this);
        signRecordPresent=new SignRecordPresent(getWorkerManager(),this);
        retroactivePresent=new RetroactivePresent(getWorkerManager(),this);

        showLoading();
        signRecordPresent.doSignRecord();

    }

    /**
     * For a 30-day month this adds days 1..30 and 30 false flags. It appends, so calling it twice
     * would duplicate the month.
     */
    private void setDateDay() {
        maxDay = MineDateUtil.getCurrentMonthLastDay();
        toDay = MineDateUtil.getCurrentDay();

        for (int i = 0; i < maxDay; i++) {
            days.add(i + 1);
            status.add(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvLeft) {//返回
            finish();
        } else if (v.getId() == R.id.butSignIn) {//签到
            //旅行者登入判断
            if(!RouteSkip.checkIsLoginAndLogin(1)){
                return;
            }
            dataPosition = MineDateUtil.getCurrentDay();
            // On the 15th this reads status index 14; if that day is already marked the tap does
            // nothing and no request is sent.
            if (!status.get(dataPosition - 1)) {
                showLoading();
                signPresent.doSign();
            }

        }else if(v.getId()==R.id.butFillSign){//补签
            //旅行者登入判断
            if(!RouteSkip.checkIsLoginAndLogin(1)){
                return;
            }
            showLoading();
            // The make-up request carries no date, so which day is filled is decided by the
            // server.
            retroactivePresent.doSignRepair();

        }else  if(v.getId() == R.id.tvRight){//规则
            startActivity(new Intent(SignInActivity.this, RuleActivity.class).putExtra("rule", "sign"));
        }


    }

    @Override
    public void signSuccess(BaseDataBean<Object> signBean) {
        Toast.makeText(SignInActivity.this,signBean.message,Toast.LENGTH_SHORT).show();
        // The history is fetched again so the grid and buttons reflect the new check-in.
        signRecordPresent.doSignRecord();
    }

    @Override
    public void signRecordSuccess(SignRecordBean signRecordBean) {

        if(signRecordBean==null){
            return;
        }
        List<SignRecordBean.SignHistoryListBean> signHistoryList = signRecordBean.getSignHistoryList();
        if(signHistoryList==null){
            return;
        }
        // Every day number is compared with the day part of every record's sign time, e.g. a
        // record on the 3rd sets status index 2 to true; a record whose day equals today also
        // disables the check-in button.
        for (int i = 0; i < maxDay; i++) {
            int day = i + 1;
            for (int j = 0; j < signHistoryList.size(); j++) {
                //只取签到时间中的日
                int signDay = Integer.parseInt(DatesUtil.getmDay(String.valueOf(DatesUtil.getStringToDate(
                        signHistoryList.get(j).getSignTime(), "yyyy-MM-dd HH:mm:ss"))));

                if (signDay == day) {
                    status.set(i, true);
                }
                if (toDay == signDay) {
                    butSignIn.setBackground(getResources().getDrawable(R.mipmap.mine_sign_no));
                    butSignIn.setText("已"+getResources().getString(R.string.mineSignIn));
                    butSignIn.setEnabled(false);
                    butFillSign.setVisibility(View.VISIBLE);
                    isToDay = true;
                }
            }
        }

        // When the server reports today as done, the make-up button is disabled and relabelled;
        // otherwise it gets the active background and the make-up label.
        if (signRecordBean.isSignToday()) {
            butFillSign.setBackground(getResources().getDrawable(R.mipmap.mine_sign_no));
            butFillSign.setEnabled(false);
            butFillSign.setText(getResources().getString(R.string.mineYesSignIn));
            butSignIn.setVisibility(View.VISIBLE);
        }else {//补签
            butFillSign.setBackground(getResources().getDrawable(R.mipmap.mine_sign_yes));
            butFillSign.setText(getResources().getString(R.string.mineSignInFill));
        }
        // Final visibility of the make-up button comes from the server's make-up flag, overriding
        // the VISIBLE set inside the loop.
        if (signRecordBean.isSignRepair()) {//可以补签
            butFillSign.setVisibility(View.VISIBLE);
        } else {
            butFillSign.setVisibility(View.GONE);
        }
        // Hands the updated flags to the adapter so the grid redraws.
        adapterDate.setDataChanged(status);
    }

    @Override
    public void signRetroactiveSuccess() {
        // The make-up toast has fixed text; the history is then requested again so the newly
        // filled day shows as checked.
        Toast.makeText(SignInActivity.this, "补签成功-1应援豆", Toast.LENGTH_SHORT).show();
        //再次请求最新签到表单
        signRecordPresent.doSignRecord();
    }
}
