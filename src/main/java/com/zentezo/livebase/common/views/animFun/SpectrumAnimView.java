/*
 * Draws three vertical bars that rise and fall one unit per frame. Attaching to a window registers
 * it with SpectrumAnimManager under getID and detaching unregisters it; LoopThread then
 * invalidates it, and each onDraw draws the current heights and advances them with countRepeat.
 * Geometry and paint are set once on the first layout, which drawing depends on.
 */
package com.zentezo.livebase.common.views.animFun;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zentezo.livebase.R;

import java.lang.ref.WeakReference;

public class SpectrumAnimView extends View implements AnimFun{
    /**
     * 动画帧率
     * **/
    public static final int FPS = 32;

    private Rect mRect = new Rect();
    /**
     * 动画线条数量
     * **/
    private int SPECTRUM_NUM = 3;

    /**
     * 动画线条之间的间隔
     * **/
    private final float SPACE = 3.0f;

    /**
     * 动画一个循环的周期
     * **/
    private final int DURATION = 530;
    private float avg;//线条的最大单位数

    /**
     * 点阵数据，根据点阵数据绘制线段
     */
    private int mRepeats[] = null;

    /**
     * 每一条线条的运动状态，0表示向下运动，1 表示向上运动
     */
    private int mOrders[] = {0, 0, 0};

    private float unitHeight;//每一单位对应的高度

    private int mRectColor;
    /**
     * 画笔
     */
    private Paint mPaint = null;

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        start();
        super.onAttachedToWindow();
    }

    public SpectrumAnimView(Context context) {
        super(context);
        mRectColor = getResources().getColor(R.color.lz_white);
        init();
    }
    public SpectrumAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.lz_SpectrumAnimView, 0, 0);
        try {
            mRectColor = a.getColor(R.styleable.lz_SpectrumAnimView_lz_rectColor, getResources().getColor(R.color.lz_white));

        } finally {
            a.recycle();
        }
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        doDraw(canvas);
    }


    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs only on the first layout; later size changes do not recompute mRect, unitHeight or
        // the stroke width.
        if (mPaint == null) {
            mRect.set(0, 0, getWidth(), getHeight());
            // avg is 530 / 32 = 16.5625, so bars start at 16, 8 and 3 units, and a 33 px tall view
            // gets about 1.99 px per unit.
            avg = DURATION / (float) FPS;
            mRepeats = new int[]{(int) avg, (int) (avg / 2), 3};//三个值，分别表示高，中，低
            unitHeight = mRect.height() / avg;
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(mRectColor);
            // Each bar gets a third of the width minus the 3 px gap, e.g. 30 px wide gives a 7 px
            // stroke.
            mPaint.setStrokeWidth((mRect.width() / SPECTRUM_NUM) - SPACE);
        }
    }

    public void doDraw(Canvas canvas) {
        if(canvas == null)
            return;
        try {
            // Four floats per bar (x0, y0, x1, y1), so bar i uses indices 4i to 4i+3.
            float[] sr = new float[SPECTRUM_NUM << 2];
            int totalWidth = mRect.width();
            int singleWidth = totalWidth / SPECTRUM_NUM;
            int height = mRect.height();
            int startCoord;
            for (int i = 0; i < SPECTRUM_NUM; i++) {
                // Bars are centred in equal slices and run from the bottom edge up by their unit
                // count times unitHeight.
                startCoord = singleWidth * i + singleWidth / 2;
                int k = i << 2;
                sr[k] = startCoord;
                sr[k + 1] = height;
                sr[k + 2] = startCoord;
                sr[k + 3] = height - (mRepeats[i] * unitHeight);
            }
            canvas.drawLines(sr, 0, sr.length, mPaint);
            // Heights advance after drawing, so each invalidate shows one step.
            countRepeat(mRepeats, mOrders);
        } catch (Exception e) {
            // A draw failure, e.g. doDraw before the first layout when mPaint and mRepeats are
            // still null, unregisters the view.
            stop();
            e.printStackTrace();
        }
    }

    @Override
    public void start() {
        //添加到animview列表里面
        AnimViewModel viewModel = new AnimViewModel();
        viewModel.isRunning = true;
        viewModel.refView = new WeakReference<>(this);
        SpectrumAnimManager.getInstance().start(viewModel , getID());
    }

    @Override
    public void stop() {
        SpectrumAnimManager.getInstance().stop(getID());
    }

    /**
     * Uses the tag's text when set, otherwise the hash code as a decimal string; views sharing a
     * tag share one manager entry.
     */
    protected String getID(){
        Object tag = getTag();
        if(tag != null){
            return tag.toString();
        }else{
            return ""+hashCode();
        }
    }

    /**
     * The first bar goes 16, 15 down to 2, turns up, climbs to 17 (the first value at or above
     * 16.5625) and turns down, so each bar moves between 2 and 17 units.
     */
    private void countRepeat(int[] mRepeats, int[] mOrders) {
        for (int i = 0; i < mRepeats.length; i++) {
            // 当等于0时，向下运动
            if (mOrders[i] == 0) {
                mRepeats[i]--;
            }else{
                mRepeats[i]++;
            }
            // 到达最低点，改为向上运动
            if (mRepeats[i] <= 2)
                mOrders[i] = 1;
                // 到达最高点，改为向下运动
            else {
                if (mRepeats[i] >= avg) {
                    mOrders[i] = 0;
                }
            }
        }
    }

    @Override
    public boolean isRunning() {
        return SpectrumAnimManager.getInstance().isRunning(getID());
    }

}
