/*
 * Hosts a two-tab pager whose tabs both show SupportRoomFragment, told apart only by the "index"
 * argument 0 or 1. The tab layout is bound to the pager. The pager's adapter gets the fragment
 * list together with the pageTitle array, so titles and fragments are matched by position.
 */
package com.cyrivan.activity_module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cyrivan.activity_module.adapter.CommPageAdapter;
import com.cyrivan.activity_module.fragment.SupportRoomFragment;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;

import java.util.ArrayList;
import java.util.List;

public class SupportRoomActivity extends NetActivity {

    /**
     * The order must match the fragments list: the first title labels the index 0 fragment and the
     * second labels the index 1 fragment.
     */
    private String[] pageTitle = new String[]{"应援项目" , "周边定制"};
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_support_room);

        ((TextView)findViewById(R.id.tvPageTitle)).setText(getString(R.string.support_room));
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        tabLayout.setupWithViewPager(viewPager);

        findViewById(R.id.tvLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        List<Fragment> fragments = new ArrayList<>();
        SupportRoomFragment supportRoomFragment1 = new SupportRoomFragment();
        Bundle bundle1 = new Bundle();
        // Each fragment reads its index from its arguments Bundle, which Android restores when the
        // fragment is recreated.
        bundle1.putInt("index", 0);
        supportRoomFragment1.setArguments(bundle1);

        SupportRoomFragment supportRoomFragment2 = new SupportRoomFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("index", 1);
        supportRoomFragment2.setArguments(bundle2);

        fragments.add(supportRoomFragment1);
        fragments.add(supportRoomFragment2);

        viewPager.setAdapter(new CommPageAdapter(getSupportFragmentManager(), fragments, pageTitle));
    }
}
