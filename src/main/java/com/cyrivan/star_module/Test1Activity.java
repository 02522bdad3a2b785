/*
 * Screen reachable through the router path "/main/a1/test1". It shows a toast each time it is
 * created and opens WebActivity when tvTest is tapped.
 */
package com.cyrivan.star_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.cyrivan.commonlib.WebActivity;

@Route(path = "/main/a1/test1")
public class Test1Activity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test1);

        findViewById(R.id.tvTest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras.
                Intent intent = new Intent(Test1Activity.this, WebActivity.class);
                startActivity(intent);
            }
        });

        // Shown on every onCreate, including when the activity is recreated.
        ToastUtils.showLong("Test1Activity");
    }
}
