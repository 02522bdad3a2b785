/*
 * Sets the page title and fills flContent with a MySupportOfflineFragment, passing a "pageValue"
 * argument of "my_initiate" so the fragment can read it.
 */
package com.cyrivan.my_module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.my_module.fragment.MySupportOfflineFragment;

/**
 * 我发起的支持
 *
 */
public class MyInitiateSupportActivity extends NetActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_initiate_support);
        TextView tvPageTitle = findViewById(R.id.tvPageTitle);
        tvPageTitle.setText(R.string.MyInitiateSupport);
        MySupportOfflineFragment mySupportOfflineFragment = new MySupportOfflineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pageValue", "my_initiate");
        // The arguments are attached before the transaction is committed, so they are already in
        // place when the fragment is created; replace swaps out whatever flContent held.
        mySupportOfflineFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.flContent, mySupportOfflineFragment).commit();
    }
}
