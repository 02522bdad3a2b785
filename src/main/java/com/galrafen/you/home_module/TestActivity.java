/*
 * Declares an activity whose onCreate only runs the NetActivity setup and sets no content view.
 */
package com.galrafen.you.home_module;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cyrivan.commonlib.mvp.netComponet.NetActivity;

public class TestActivity extends NetActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
