/*
 * Horizontal banner that slides each luck-bag message across the screen and then asks its
 * presenter for the next one. It creates its own presenter in init, forwards the live id to it,
 * and listens on EventBus while attached for the room-entry status that the presenter checks
 * before playing. startAnim posts playAnimation to the UI thread. The animator's start and end
 * callbacks keep the animating flag that the presenter reads, and the end callback schedules
 * onStepNext after a short delay.
 */
package com.zentezo.live.sdk.liveroom.luckbag.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentezo.live.sdk.R;
import com.zentezo.live.sdk.liveroom.enternotice.event.LiveStatusEvent;
import com.zentezo.live.sdk.liveroom.luckbag.model.LuckBagMessage;
import com.zentezo.livebase.common.utils.LanguageUtils;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 红包消息横向滚动播报视图
 */

public class LuckBagMsgNoticeView extends HorizontalScrollView implements LuckBagMsgNoticeComponent.IView
{
    private int screenWidth;
    private TextView contentText;
    private RelativeLayout contentLayout;
    LuckBagMsgNoticePresenter presenter;
    private LuckBagMessage currentMsg;
    private ObjectAnimator animator;
    int restartDelay = 300; //动画重新播放的延迟(ms)
    /**
     * Set true only when the animator actually starts, and cleared on end, on reset and on each
     * startAnim; the presenter reads it so it does not start a second run.
     */
    boolean animating = false;
    private long livId;

    public LuckBagMsgNoticeView(Context context)
    {
        this(context, null);
    }

    public LuckBagMsgNoticeView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public LuckBagMsgNoticeView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init()
    {
        View.inflate(getContext(), R.layout.lz_layout_lucky_bag_message, this);
        contentText = findViewById(R.id.bag_gift_msg_content);
        contentLayout = findViewById(R.id.bag_gift_content_layout);
        presenter = new LuckBagMsgNoticePresenter(this);
        screenWidth = ViewUtils.getDisplayWidth(getContext());
        // Stays hidden until a message is played.
        setVisibility(INVISIBLE);
    }

    public void setLiveId(long liveId)
    {
        this.livId = liveId;
        // Both the view and the presenter filter by this id.
        presenter.setLiveId(livId);
    }

    @Override
    public void startAnim(final LuckBagMessage giftMessage)
    {
        if (giftMessage == null)
        {
            return;
        }
        currentMsg = giftMessage;
        animating = false;
        // Playing is deferred to the view's message queue, so it runs on the UI thread after the
        // current call returns.
        post(new Runnable()
        {
            @Override
            public void run()
            {
                playAnimation();
            }
        });
    }

    @Override
    public void onStop()
    {
        if (presenter != null)
        {
            presenter.stopAnim();
        }
    }

    @Override
    public void onResume()
    {
        if (presenter != null)
        {
            presenter.onResumAnim();
        }
    }

    @Override
    public int getEnterRoomStatus()
    {
        // Starts at 0; the presenter holds playback only when this is 1.
        return enterRoomStatus;
    }

    @Override
    public boolean isAnimating()
    {
        return animating;
    }

    @Override
    public void onDestory()
    {
        if (presenter != null)
        {
            presenter.onDestroy();
        }
    }

    @Override
    public void resetView()
    {
        if (presenter != null)
        {
            presenter.clear();
        }
        if (animator != null)
        {
            // Listeners are removed before cancel because cancel ends the animator and would
            // otherwise run onAnimationEnd, which schedules the next message.
            animator.removeAllListeners();
            animator.cancel();
        }
        // A value of 2 lets the presenter play again without waiting for a room-entry event.
        enterRoomStatus = 2;
        animating = false;
        setVisibility(INVISIBLE);
    }

    private int enterRoomStatus = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterRoomMsgNoticeEvent(LiveStatusEvent event)
    {
        Ln.d("直播进房公告状态 = " + livId + "event.mLiveId==" + event.liveId);
        if (livId == 0) return;                          // 还没有来得及赋值id,不响应改状态的更变
        if (event.liveId == 0) return;                   // liveId为0，表示该数据不属于任何liveId,不予理睬
        if (livId != event.liveId) return;               // 如果liveId与当前id不一致，直接返回
        enterRoomStatus = event.data;
        // Entry has finished, so any messages held while the status was 1 are released.
        if (enterRoomStatus == 2)
        {
            presenter.onStepNext();
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // EventBus rejects a second registration of the same subscriber, hence the check; status
        // events arrive only while the view is attached.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
    }

    private void playAnimation()
    {
        setVisibility(VISIBLE);
        contentText.setVisibility(VISIBLE);
        setFillViewport(false);
        setTranslationX(0);
        setLeft(0);
        // With left at 0, setX puts translationX at screenWidth, just off the right edge, before
        // the text is set.
        setX(screenWidth);

        if (currentMsg != null)
        {
            contentText.setText(currentMsg.content);
            contentText.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.lz_bg_luckmsg_danmu_barrage));
        }
        // Built again for each new run, so the end values follow the width measured for the
        // current message.
        if (animator == null || !animator.isStarted())
        {
            // The largest size a measure spec can encode, in UNSPECIFIED mode, lets the content
            // report its full width however long the text is.
            int widthSpec = MeasureSpec.makeMeasureSpec((1 << 30) - 1, MeasureSpec.UNSPECIFIED);
            measure(widthSpec, widthSpec);
            // In left-to-right layouts the banner moves from screenWidth to minus its width. For
            // example, screenWidth 1080 and width 600 give 1080 to -600, which is 1680 px in 10 s
            // at a steady 168 px/s, ending fully off the left edge. Right-to-left layouts reverse
            // the two ends.
            animator = ObjectAnimator.ofFloat(this, "translationX", LanguageUtils.isLtr() ? screenWidth : -getMeasuredWidth(), LanguageUtils.isLtr() ? -getMeasuredWidth() : screenWidth);
            animator.addListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    super.onAnimationEnd(animation);
                    setVisibility(INVISIBLE);
                    animating = false;
                    // Once the banner is hidden, the next message is requested restartDelay ms
                    // later, which keeps the queue loop going.
                    postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            presenter.onStepNext();
                        }
                    }, restartDelay);
                }

                @Override
                public void onAnimationStart(Animator animation)
                {
                    super.onAnimationStart(animation);
                    animating = true;
                }
            });
            animator.setDuration(10 * 1000);
            animator.setInterpolator(new LinearInterpolator());
        }
        // A call that arrives during a run only swaps the text; the running animator keeps going.
        if (!animator.isStarted())
        {
            animator.start();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Consumes every touch without the scroll view's own handling, so the banner cannot be
        // dragged.
        return true;
    }
}
