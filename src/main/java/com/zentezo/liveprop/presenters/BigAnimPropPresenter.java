/*
 * Queues big gift animation effects and decides which one the view plays next. Effects come in
 * from the event bus or from callers. They are merged by transactionId into remoteProps, sorted by
 * descending weight and capped at 100, and then startShowProp looks only at the head of the queue.
 * PropEffectManager holds a per-transaction sum: a head for which isMaxViewSum reports false is
 * dropped, and every effect that is shown records its sum there through setCurrentEffect. A shown
 * effect extends the running animation of the same transaction, replaces it when heavier, or
 * starts fresh when nothing is playing.
 */
package com.zentezo.liveprop.presenters;

import com.zentezo.livebase.common.models.mvp.BasePresenter;
import com.zentezo.liveprop.component.ILiveBigAnimComponent;
import com.zentezo.liveprop.events.BigPropsEvent;
import com.zentezo.liveprop.manager.PropEffectManager;
import com.zentezo.liveprop.manager.SvgaParseManager;
import com.zentezo.liveprop.models.beans.LivePropEffect;
import com.zentezo.liveprop.views.SvgaLayoutConfig;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;
import com.dorvinia.cylavik.svga.SVGADrawable;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class BigAnimPropPresenter extends BasePresenter implements ILiveBigAnimComponent.IPresenter {
    private ILiveBigAnimComponent.IView view;
    /**
     * Pending effects, kept in descending weight order and capped at 100 by refreshProps; index 0
     * is the next candidate for display.
     */
    private LinkedList<LivePropEffect> remoteProps;
    private LinkedList<LivePropEffect> locateProps;
    /**
     * Effect last shown or extended; used to spot a repeat of the same transaction and to compare
     * weights against a new head.
     */
    private LivePropEffect currentEffect;
    private Comparator effectComparator;
    /**
     * True between onActivityStop and onActivityResume; while set, startShowProp returns at once
     * and effects stay queued.
     */
    private boolean activityStopped;

    public BigAnimPropPresenter(ILiveBigAnimComponent.IView view) {
        remoteProps = new LinkedList<>();
        locateProps = new LinkedList<>();
        effectComparator = new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                // Subtracting o1 from o2 puts heavier effects first: comparing weight 5 with
                // weight 9 gives 9 - 5 = 4, so 5 sorts after 9.
                return (int) (((LivePropEffect) o2).weight - ((LivePropEffect) o1).weight);
            }
        };
        this.view = view;
    }

    @Override
    public void onActivityCreate() {
        // The guard stops a repeated create callback from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onActivityDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread; null or empty payloads are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBigPropEffectsEvent(BigPropsEvent event) {
        if (event.data != null && event.data.size() > 0) {
            addRemoteLiveProp((List) event.data);
        }
    }

    @Override
    public void addRemoteLiveProp(List<LivePropEffect> livePropEffects) {
        // For each incoming effect, queued entries of the same transaction with a smaller sum are
        // removed, and then the incoming effect is appended. An entry with an equal or larger sum
        // is kept, so both stay queued.
        for (int i = 0; i < livePropEffects.size(); i++) {
            LivePropEffect livePropEffect = livePropEffects.get(i);
            for (int j = 0; j < remoteProps.size(); j++) {
                LivePropEffect propEffect = remoteProps.get(j);
                if (propEffect.transactionId != null
                        && propEffect.transactionId.equals(livePropEffect.transactionId)) {
                    if (propEffect.sum < livePropEffect.sum) {
                        remoteProps.remove(propEffect);
                        // Step the index back after a removal so the element shifted into slot j
                        // is still checked.
                        j--;
                    }
                }
            }
            remoteProps.add(livePropEffect);
        }
        refreshProps();
    }

    @Override
    public void addLocateLiveProp(List<LivePropEffect> livePropEffects) {
        locateProps.addAll(livePropEffects);
        refreshProps();
    }

    /**
     * With 103 queued entries, removeSum is 3 and the three lightest entries at the tail are
     * dropped after sorting.
     */
    private void refreshProps() {
        Collections.sort(remoteProps, effectComparator);
        if (remoteProps.size() > 100) {
            int removeSum = remoteProps.size() - 100;
            for (int i = 0; i < removeSum; i++) {
                remoteProps.removeLast();
            }
        }
        if (remoteProps.size() > 0) {
            startShowProp();
        }
    }

    @Override
    public void startShowProp() {
        if (activityStopped) {
            Logz.d("startShowProp isActivityStop");
            return;
        }
        if (remoteProps.size() == 0) {
            Logz.d("startShowProp remoteProps.size() == 0");
            return;
        }
        if (view == null) {
            Logz.d("startShowProp iView == null");
            return;
        }
        // Only the head, the heaviest queued effect, is considered on each call.
        LivePropEffect livePropEffect = remoteProps.get(0);
        Logz.d("startShowProp===will start=" + livePropEffect.toString());
        // When isMaxViewSum reports false for this transaction and sum, the head is removed
        // without being shown and nothing else is tried on this call.
        boolean isNotMax = !PropEffectManager.newInstance().isMaxViewSum(livePropEffect.transactionId, livePropEffect.sum);
        if (isNotMax) {
            remoteProps.remove(livePropEffect);
            Logz.d("startShowProp===isNotMax=return");
            return;
        }
        if (view.showingAnim()) {
            boolean isAppendProp = false;
            // Same transaction as the running animation: copy the newer sum and step into
            // currentEffect and let the view raise its combo counter instead of restarting.
            if (currentEffect != null
                    && currentEffect.transactionId != null
                    && currentEffect.transactionId.equals(livePropEffect.transactionId)) {
                isAppendProp = true;
                currentEffect.sum = livePropEffect.sum;
                currentEffect.step = livePropEffect.step;
            }
            if (isAppendProp) {
                Logz.d("startShowProp===isAppendProp,sum=" + livePropEffect.sum + ",step=" + livePropEffect.step);
                view.triggerDoubleHit(view.getCurrentShowPropViewType(),
                        livePropEffect.sum,
                        livePropEffect.step,
                        livePropEffect.isLocal);
                // Records the new sum with PropEffectManager and takes the effect out of the
                // queue.
                setCurrentEffect(livePropEffect);
            } else {
                // A different transaction replaces the running animation only when it is strictly
                // heavier. Otherwise the head stays queued and nothing changes now. With no
                // currentEffect, isMaxWeight stays false.
                boolean isMaxWeight = false;
                if (currentEffect != null) {
                    isMaxWeight = currentEffect.weight < livePropEffect.weight;
                }
                Logz.d("startShowProp===isMaxWeight,currentPropEffect.weight="
                        + (currentEffect != null ? String.valueOf(currentEffect.weight) : "null")
                        + ",livePropEffect.weight="
                        + livePropEffect.weight);
                if (isMaxWeight) {
                    Logz.d("startShowProp===isMaxWeight,livePropEffect="
                            + livePropEffect.toString());
                    // Clears the running animation before the heavier effect is loaded.
                    view.resetView();
                    showProp(livePropEffect);
                    setCurrentEffect(livePropEffect);
                }
            }
        } else {
            Logz.d("startShowProp=== not showingAnim,livePropEffect=" + livePropEffect.toString());
            showProp(livePropEffect);
            setCurrentEffect(livePropEffect);
        }
    }

    private void showProp(LivePropEffect livePropEffect) {
        // prop type 3: SVGA animation
        if (livePropEffect.getPropType() == 3) {
            if (view != null) {
                Logz.e("loadPropAndShow PropAnimType.SVGA");
                String senderName = livePropEffect.senderName;
                String receiverName = livePropEffect.receiverName;
                // The counter's end value is the recorded sum for the transaction plus one step; a
                // recorded 10 with step 1 gives 11. When the total is 0, the effect's own sum is
                // used.
                int endSum = PropEffectManager.newInstance().getMaxViewSum(livePropEffect.transactionId)
                        + livePropEffect.step;
                if (endSum == 0) {
                    endSum = livePropEffect.sum;
                }
                // Default layout is applied at once; local effects move the text to -180.
                SvgaLayoutConfig svgaLayoutConfig = new SvgaLayoutConfig();
                svgaLayoutConfig.contentMode = 0;
                svgaLayoutConfig.textPosition = 0;
                if (livePropEffect.isLocal) {
                    svgaLayoutConfig.textPosition = -180;
                }
                view.setSvgaLayoutConfig(svgaLayoutConfig);
                view.setAnimData(endSum,
                        livePropEffect.sum,
                        livePropEffect.step,
                        senderName,
                        receiverName,
                        livePropEffect.propName);
                if (livePropEffect.isLocal) {
                    view.onShowSvgaTextAnim();
                }
                // Parsing is asynchronous: the drawable reaches the view in the callback, and a
                // failed parse only logs.
                SvgaParseManager.getInstance(view.getViewContext()).getSVGAVideoEntity(livePropEffect.localPackageUrl, new SvgaParseManager.onParseSVGAVideoEntityListener() {
                    @Override
                    public void onParseFinish(SVGAVideoEntity svgaVideoEntity) {
                        Logz.e("parseSvga onParseFinish");
                        SVGADrawable svgaDrawable = new SVGADrawable(svgaVideoEntity);
                        view.onShowSvgaAnim(svgaDrawable);
                    }

                    @Override
                    public void onError() {
                        Logz.e("parseSvga error");
                    }
                });
                // Remote effects that have a config URL fetch their own layout, which overrides
                // the default set above when its parse finishes.
                if (!TextUtils.isEmpty(livePropEffect.svgaPackageConfigUrl) && !livePropEffect.isLocal) {
                    SvgaParseManager.getInstance(view.getViewContext()).getSvgaLayoutConfig(livePropEffect.svgaPackageConfigUrl, new SvgaParseManager.onParseSvgaLayoutConfigListener() {
                        @Override
                        public void onParseFinish(SvgaLayoutConfig svgaLayoutConfig) {
                            if (view != null) {
                                view.setSvgaLayoutConfig(svgaLayoutConfig);
                            }
                            Logz.e("svgaPackageConfigUrl onParseFinish");
                        }

                        @Override
                        public void onError() {
                            Logz.e("svgaPackageConfigUrl error");
                        }
                    });
                }
            }
        } else if (livePropEffect.getPropType() == 2) {
            // prop type 2: H5 animation
            if (view != null) {
                Logz.e("loadPropAndShow PropAnimType.H5");
                view.onShowWebViewAnim(livePropEffect.localPackageUrl, livePropEffect.webQuery, livePropEffect.step, livePropEffect.sum);
            }
        }
    }

    /**
     * A null effect leaves currentEffect and the recorded sums unchanged.
     */
    private void setCurrentEffect(LivePropEffect effect) {
        if (effect == null) {
            return;
        }
        currentEffect = effect;
        PropEffectManager.newInstance().addMaxViewSum(currentEffect.transactionId, currentEffect.sum);
        if (remoteProps.contains(effect)) {
            Ln.d("remoteProps == removePropsFromList");
            remoteProps.remove(effect);
        }
    }

    /**
     * Takes a plain list instead of an event and has no empty check before the merge.
     */
    public void onBigPropEffectsEvent(List<LivePropEffect> livePropEffects) {
        addRemoteLiveProp(livePropEffects);
    }

    @Override
    public void onShowPropFinish() {

    }

    /**
     * Pauses display; effects keep queuing, and showing resumes with the first add after
     * onActivityResume.
     */
    @Override
    public void onActivityStop() {
        activityStopped = true;
    }

    @Override
    public void onActivityResume() {
        activityStopped = false;
    }

    @Override
    public void onAttachedToWindow() {

    }

    @Override
    public void onDetachedFromWindow() {

    }
}
