/*
 * Shows only the activity_test_main layout on top of NetActivity, with no other behavior.
 */
package com.cyrivan.activity_module;

import android.os.Bundle;

import com.cyrivan.commonlib.mvp.netComponet.NetActivity;

public class TestMainActivity extends NetActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_main);
    }
}
