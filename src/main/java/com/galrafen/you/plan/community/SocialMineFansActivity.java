/*
 * Shows a vertical list of the followed profiles that SocialMineActivity passes in the fansList
 * extra, under a fixed page title, with a left button that closes the screen.
 */
package com.galrafen.you.plan.community;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrafen.you.plan.R;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;

import java.util.List;

public class SocialMineFansActivity extends NetActivity {

    @BindView(R.id.user_recycler_view)
    RecyclerView userRecyclerView;
    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_mine_fans);
        ButterKnife.bind(this);
        init();
    }

    @OnClick({R.id.tvLeft})
    protected void onClick(View view){
        switch (view.getId()){
            case R.id.tvLeft:
                finish();
                break;
        }
    }

    private void init() {

        tvPageTitle.setText("Ta关注的爱豆");

        // Reads the full list that the profile screen kept in its more button's tag and put into
        // the intent as a Serializable.
        List fansList = (List) getIntent().getSerializableExtra("fansList");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        userRecyclerView.setLayoutManager(manager);
        SocialMineFansUserAdapter adapter = new SocialMineFansUserAdapter(fansList, this);
        userRecyclerView.setAdapter(adapter);
    }
}
