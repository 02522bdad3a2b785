/*
 * Hosts a single offline-support fragment under a fixed title, passing it a "pageValue" argument
 * of "offline_support".
 */
package com.cyrivan.my_module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.my_module.fragment.MySupportOfflineFragment;

@Route(path = "/mine/support")
public class MySupportActivity extends NetActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_support);

		TextView tvPageName = findViewById(R.id.tvPageTitle);
		tvPageName.setText(R.string.MyJoinSupport);
		MySupportOfflineFragment mySupportOfflineFragment = new MySupportOfflineFragment();
		Bundle bundle = new Bundle();
		bundle.putString("pageValue","offline_support");
		// The arguments must be set before the fragment is added. replace puts it in flContent and
		// removes any fragment already there.
		mySupportOfflineFragment.setArguments(bundle);
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.flContent, mySupportOfflineFragment)
				.commit();
	}
}
