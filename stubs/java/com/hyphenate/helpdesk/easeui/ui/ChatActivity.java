// Stand-in for the Easemob kefu-easeui library (not served): the customer-service chat screen. The
// service is not rebuilt, so the screen only says so and names the service account it was opened for.
package com.hyphenate.helpdesk.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

public class ChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("客服暂不可用（" + getIntent().getStringExtra(IntentBuilder.EXTRA_SERVICE_IM_NUMBER) + "）");
        setContentView(text);
    }
}
