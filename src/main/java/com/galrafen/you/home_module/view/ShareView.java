/*
 * Builds a result card for sharing and renders it into a bitmap without attaching it to a window.
 * The constructor inflates share_ans_pic into this view and caches the child views. setInfo fills
 * in the avatar, name, correct-answer count and an optional reward line, and createImage lays the
 * view out at a fixed 720×1280 and draws it. setInfo has to run before createImage for the text to
 * appear in the picture.
 */
package com.galrafen.you.home_module.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrafen.you.home_module.R;

/**
 * describe 在线评测图片分享
 */

public class ShareView extends FrameLayout {
    //获取view的头像、姓名、成绩等
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvTranNum;
    private TextView tvObain;
    //设置IV的宽度和高度，分享图片的宽度和高度
    private final int IMAGE_WIDTH = 720;
    private final int IMAGE_HEIGHT = 1280;
    private Context context;

    public ShareView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated layout under this FrameLayout, so the
        // lookups below search this view's own children.
        View view = View.inflate(getContext(), R.layout.share_ans_pic, this);
        ivHead = view.findViewById(R.id.tran_head_pic);
        tvName = view.findViewById(R.id.tran_name);
        tvTranNum = view.findViewById(R.id.tran_num);
        tvObain = view.findViewById(R.id.tran_obtain);
    }

    public void setInfo(Activity activity, String imgHead, String name, int tranNum, String obtain) {
        Log.i("aaa", "imgHead===" + imgHead);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The avatar is loaded through Glide, which fetches the URL and sets the result
                // into ivHead.
                Glide.with(context).
                        load(imgHead).
                        into(ivHead);
            }
        });
        tvName.setText(name);
        // For example, tranNum 8 shows "共答对8题".
        tvTranNum.setText("共答对" + tranNum + "题");
        // Both a null and an empty obtain hide the reward line.
        if (obtain == null || obtain.equals("")) {
            //说明外推的简介为null
            tvObain.setVisibility(GONE);
        } else {
            tvObain.setText("获得：" + obtain);
        }
    }

    public Bitmap createImage() {
        // The view has no parent to lay it out, so EXACTLY specs force the fixed size before
        // layout and drawing.
        measure(MeasureSpec.makeMeasureSpec(IMAGE_WIDTH, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(IMAGE_HEIGHT, MeasureSpec.EXACTLY));
        layout(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);
        // ARGB_8888 uses four bytes per pixel: 720 × 1280 × 4 = 3,686,400 bytes per image.
        Bitmap bitmap = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
