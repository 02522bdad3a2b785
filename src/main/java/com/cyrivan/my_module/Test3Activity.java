/*
 * Opens a plain screen from its layout and shows a long toast reading test3 each time it is
 * created, reachable through the router path on its route annotation.
 */
package com.cyrivan.my_module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;

@Route(path = "/my/a3/test3")
public class Test3Activity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test3);

        ToastUtils.showLong("test3");
    }
}
