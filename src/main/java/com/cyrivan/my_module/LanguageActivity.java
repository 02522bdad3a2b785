package com.cyrivan.my_module;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivan.commonlib.event.LanguageEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.sp.LanguageSp;
import com.cyrivan.commonlib.util.LanguageUtil;
import com.cyrivan.commonlib.util.MyContextWrapper;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 语言切换页面
 */
public class LanguageActivity extends NetActivity implements View.OnClickListener {
    private ImageView ivSimple, ivTraditional;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase, LanguageUtil.getLanguageType()));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        initView();

        //如果首次还没设置语言 那么按手机语言设置为简体或繁体
        Locale myLocale = getResources().getConfiguration().locale;
        if (TextUtils.isEmpty(LanguageSp.getLocalLanguageType())) {
            if (myLocale.equals(Locale.SIMPLIFIED_CHINESE)) {
                LanguageSp.setLocalLanguageType("zh-CN");
                LanguageUtil.changeLanguageType(Locale.SIMPLIFIED_CHINESE);
            } else {
                LanguageSp.setLocalLanguageType("zh-TW");
                LanguageUtil.changeLanguageType(Locale.TRADITIONAL_CHINESE);
            }
        }

        if (LanguageSp.getLocalLanguageType().equals("zh-CN")) {
            ivSimple.setVisibility(View.VISIBLE);
            ivTraditional.setVisibility(View.GONE);
        } else {
            ivSimple.setVisibility(View.GONE);
            ivTraditional.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        ((TextView) findViewById(R.id.tvPageTitle)).setText(R.string.setting_language);
        findViewById(R.id.flSimpleLanguage).setOnClickListener(this);
        findViewById(R.id.flTraditionalLanguage).setOnClickListener(this);
        findViewById(R.id.tvLeft).setOnClickListener(this);
        ivSimple = findViewById(R.id.ivSimple);
        ivTraditional = findViewById(R.id.ivTraditional);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvLeft) {
            finish();
        } else if (v.getId() == R.id.flSimpleLanguage) {
            changeLanguage(v.getId());
        } else if (v.getId() == R.id.flTraditionalLanguage) {
            changeLanguage(v.getId());
        }
    }

    private void changeLanguage(@IdRes int resId) {
        if (resId == R.id.flSimpleLanguage) {  //简体
            ivSimple.setVisibility(View.VISIBLE);
            ivTraditional.setVisibility(View.GONE);

            LanguageSp.setLocalLanguageType("zh-CN");
            LanguageUtil.changeLanguageType(Locale.SIMPLIFIED_CHINESE);
        } else if (resId == R.id.flTraditionalLanguage) {  //繁体
            ivSimple.setVisibility(View.GONE);
            ivTraditional.setVisibility(View.VISIBLE);

            LanguageSp.setLocalLanguageType("zh-TW");
            LanguageUtil.changeLanguageType(Locale.TRADITIONAL_CHINESE);
        }

        //重建当前页面
        recreate();

        //通知语言已切换
        EventBus.getDefault().post(new LanguageEvent(true));
    }
}
