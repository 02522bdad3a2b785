/*
 * Shows the live room's bulletin overlay. onCreate builds a presenter, copies the live id and
 * visited flag from the saved bundle into it and starts the fetch, after which the presenter fills
 * the view and may call onShow. A show either hides itself after three seconds unless the user
 * touched the content, or allows a tap on the mask to close it at once. The touch listeners, the
 * delayed hide and the outer click handler share the userTouched and canHide flags. getContentView
 * must run before onCreate, because onCreate reads the view's context.
 */
package com.zentezo.live.sdk.liveroom.announce;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.zentezo.live.sdk.liveroom.LiveRoomViewModel;
import com.zentezo.yoga.component.controller.BaseComponentController;

/**
 * 公告控制器
 */
public class AnnounceController extends BaseComponentController implements AnnounceComponent.IView {
    private long liveId;
    private AnnounceView view;
    private AnnouncePresenter presenter;
    private Animation hideAnimation;
    /**
     * Set by any touch or click on the content; stops the pending three-second auto-hide.
     */
    private boolean userTouched = false;
    /**
     * Whether a click on the masked area closes the bulletin; enabled by onShow(false) or by
     * touching the content.
     */
    private boolean canHide = false;

    @Override
    public View getContentView(Context context) {
        if (view == null) {
            view = new AnnounceView(context);
        }
        // Returning false lets the scroll view still scroll; the touch marks interaction, so the
        // auto-hide is skipped and outer taps may close.
        view.setOnContentTouchListener((v, event) -> {
            userTouched = true;
            canHide = true;
            return false;
        });
        view.setOnContentLayoutClickListsner(v -> {
            userTouched = true;
            canHide = true;
        });
        view.setOnClickListener(v -> {
            if (canHide && view.getVisibility() == View.VISIBLE) {
                // Clicks during a running fade are ignored, so the animation is not restarted
                // midway.
                if (hideAnimation == null || hideAnimation.hasEnded()) {
                    onHide();
                }
            }
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            presenter = new AnnouncePresenter(this);
        }
        // The bundle must be non-null here; getLong gives 0 for an absent key, so nothing is
        // fetched without a positive live id.
        if (savedInstanceState.getLong("liveid") > 0) {
            liveId = savedInstanceState.getLong("liveid");
            if (presenter != null) {
                presenter.liveId = liveId;
                // With hasVisited set, the content is filled but the presenter does not show it.
                presenter.visited = savedInstanceState.getBoolean("hasVisited", false);
                presenter.requestLiveBulletin();
            }
        }
        // Needs getContentView to have run and its context to be an AppCompatActivity; every
        // emission of the minimize flag is passed to onShow.
        AppCompatActivity activity = (AppCompatActivity) view.getContext();
        ViewModelProviders.of(activity).get(LiveRoomViewModel.class).getShowMinimize().observe(activity, this::onShow);
    }

    @Override
    public void onShow(boolean canHide) {
        view.setVisibility(View.VISIBLE);
        userTouched = false;
        // Inverted on purpose: onShow(true) leaves outer taps disabled and posts a hide for 3000
        // ms later, while onShow(false) allows tap-to-close at once and never auto-hides.
        this.canHide = !canHide;
        if (canHide) {
            view.postDelayed(this::hideIfNotTouched, 3000);
        }
    }

    private void hideIfNotTouched() {
        if (!userTouched) {
            onHide();
        }
    }

    @Override
    public void onHide() {
        // The fade is built once and reused; its end listener sets GONE, so the view leaves the
        // layout only after the 150 ms fade.
        if (hideAnimation == null) {
            hideAnimation = new AlphaAnimation(1, 0);
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            hideAnimation.setDuration(150);
        }
        view.startAnimation(hideAnimation);
    }

    @Override
    public void updateContent(String title, String content) {
        view.setTitle(title);
        view.setContent(content);
    }
}
