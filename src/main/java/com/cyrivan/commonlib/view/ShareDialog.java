/*
 * A share dialog, anchored to the bottom and as wide as the screen, that lists share targets in a
 * four-column grid. onCreate inflates the layout, builds the grid and adapter, and then reshapes
 * the window. The dialog itself is the adapter's click listener, so a tapped position goes
 * straight to the caller's listener and the dialog closes.
 */
package com.cyrivan.commonlib.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.cyrivan.commonlib.R;
import com.cyrivan.commonlib.adapter.ShareAdapter;

/**
 * 分享Dialog
 */

public class ShareDialog extends Dialog implements ShareAdapter.ItemClickListener {
    private Context context;
    private RecyclerView rvShare;
    private ShareAdapter shareAdapter;

    private ShareItemClickListener shareItemClickListener;

    private int mode;

    public ShareDialog(@NonNull Context context, ShareItemClickListener shareItemClickListener) {
        super(context);
        this.context = context;
        this.shareItemClickListener = shareItemClickListener;
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_share);
        setCanceledOnTouchOutside(true);  //可以点击界面其他地方实现消失效果

        initView();

        // Zero decor padding, a MATCH_PARENT width and a minimum width equal to the screen width
        // together keep the window from being narrower than the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        Window win = getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0f;
        win.setAttributes(lp);

        //设置宽度为全屏
        getWindow().getDecorView().setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        // Paints the whole decor white so the window without padding has a solid background.
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
    }

    private void initView() {
        rvShare = findViewById(R.id.rvShare);
        rvShare.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
        shareAdapter = new ShareAdapter(context, this, mode);
        rvShare.setAdapter(shareAdapter);
    }

    @Override
    public void onItemClick(int position) {
        shareItemClickListener.onShareItemClick(position);
        dismiss();//隐藏弹框
    }

    public interface ShareItemClickListener {
        void onShareItemClick(int position);
    }
}
