/*
 * Base fragment that reports each lifecycle callback in two ways: as an RxLifecycle FragmentEvent
 * on a BehaviorSubject that Rx streams bind to, and as a numeric state pushed to a shared
 * LifecycleObservable. It also merges resume, pause and the user-visible hint into a single
 * visibleToUser hook. It keeps one progress dialog in mProgressDialog, which later calls update in
 * place, and wraps confirm and two-button dialogs in SafeDialog. It hides the soft keyboard on
 * list or scroll touches. The dialog helpers go through getBaseActivity, so they need the fragment
 * attached to a BaseActivity.
 */
package com.zentezo.livebase.msgcenter.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.zentezo.livebase.R;
import com.zentezo.livebase.common.utils.CommonDialog;
import com.zentezo.livebase.common.views.SafeDialog;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.model.ILifecycleListener;
import com.dorvinia.cylavik.sdk.platformtools.model.LifecycleObservable;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class BaseFragment extends Fragment implements ILifecycleListener<FragmentEvent> {
    /**
     * True between onResume and onPause; setUserVisibleHint forwards to visibleToUser only while
     * this is set.
     */
    private boolean isResumed = false;
    private final String PageName = getClass().getSimpleName();
    /**
     * Current progress dialog; null before the first show and after dismissProgressDialog, so the
     * next show builds a new one.
     */
    protected SafeDialog mProgressDialog;
    /**
     * Receives the numeric state from each lifecycle callback through changeLifecycleState and is
     * handed out by getLifecycleObservable.
     */
    private LifecycleObservable lifecycleObservable = new LifecycleObservable();

    public BaseFragment() {
    }

    public void showProgressDialog(String msg, boolean isCancelable, Runnable runnable) {
        // Uses the shared lz_CommonDialog style as the theme.
        showProgressDialog(R.style.lz_CommonDialog, msg, isCancelable, runnable);
    }

    public void showProgressDialog(int themeId, String msg, boolean isCancelable, Runnable runnable) {
        // A dialog already on screen is reused: its message, cancelability and cancel action are
        // replaced in place, and themeId is not applied. A null runnable clears any earlier cancel
        // listener so an old action cannot fire.
        if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
            this.mProgressDialog.setProgressMessage(msg);
            Dialog dialog = this.mProgressDialog.getDialog();
            dialog.setCancelable(isCancelable);
            if (runnable == null) {
                dialog.setOnCancelListener((DialogInterface.OnCancelListener) null);
            } else {
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        runnable.run();
                    }
                });
            }
        } else {
            // Reached when no dialog exists or the previous one is no longer showing; the new
            // dialog replaces the old reference.
            this.mProgressDialog = new SafeDialog(this.getBaseActivity(), CommonDialog.progressDialog(this.getBaseActivity(), themeId, msg, isCancelable, runnable));
            this.mProgressDialog.show();
        }

    }

    //---------------------rxLifecycle------------------
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    @CheckResult
    @NonNull
    public final Observable<FragmentEvent> lifecycle() {
        // hide() lets callers observe without pushing events into the subject; as a
        // BehaviorSubject it gives each new subscriber the latest event first.
        return this.lifecycleSubject.hide();
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        // Bound streams end when the given event is emitted, e.g. FragmentEvent.PAUSE ends them at
        // the next onPause.
        return RxLifecycle.bindUntilEvent(this.lifecycleSubject, event);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Bound streams end at the event paired with the last one emitted, e.g. a subscription
        // made after RESUME ends at PAUSE, and one made after CREATE_VIEW ends at DESTROY_VIEW.
        return RxLifecycleAndroid.bindFragment(this.lifecycleSubject);
    }

    //----life cycle------
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Creation-side events are emitted after super, so subscribers see the fragment already in
        // that state.
        this.lifecycleSubject.onNext(FragmentEvent.ATTACH);

        // Each callback passes its own fixed code to the LifecycleObservable, in the same order as
        // the FragmentEvent sequence.
        changeLifecycleState(7);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.lifecycleSubject.onNext(FragmentEvent.CREATE);

        changeLifecycleState(8);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reported before super, which returns no view unless a subclass overrides this method.
        changeLifecycleState(9);

        this.lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onActivityCreated has no FragmentEvent counterpart, so only the numeric state is
        // reported.
        changeLifecycleState(10);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.lifecycleSubject.onNext(FragmentEvent.START);

        changeLifecycleState(11);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.lifecycleSubject.onNext(FragmentEvent.RESUME);
        changeLifecycleState(12);

        Ln.i("bqta  onResume\uff1a" + getClass().getSimpleName());
        // visibleToUser(true) fires on resume only if the hint says the fragment is visible; a
        // hidden one waits for setUserVisibleHint(true).
        boolean isVisibleToUser = getUserVisibleHint();
        isResumed = true;
        if (isVisibleToUser) {
            visibleToUser(isVisibleToUser);
        }
    }

    @Override
    public void onPause() {
        // Teardown events are emitted before super, so streams bound to PAUSE, STOP, DESTROY_VIEW
        // or DESTROY are disposed while the fragment is still intact.
        this.lifecycleSubject.onNext(FragmentEvent.PAUSE);
        changeLifecycleState(13);

        super.onPause();

        Ln.d("%s onPause", getClass().getSimpleName());

        boolean isVisibleToUser = getUserVisibleHint();
        isResumed = false;
        // A visible fragment gets visibleToUser(true) on resume and visibleToUser(false) on pause.
        if (isVisibleToUser) {
            visibleToUser(false);
        }
    }

    @Override
    public void onStop() {
        this.lifecycleSubject.onNext(FragmentEvent.STOP);
        changeLifecycleState(14);

        super.onStop();
    }


    @Override
    public void onDestroyView() {
        this.lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        changeLifecycleState(15);

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        this.lifecycleSubject.onNext(FragmentEvent.DESTROY);
        changeLifecycleState(16);

        super.onDestroy();

        Ln.d("%s onDestroy", getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        this.lifecycleSubject.onNext(FragmentEvent.DETACH);
        changeLifecycleState(17);

        super.onDetach();
    }

    private void changeLifecycleState(int state) {
        // Null-guarded so a missing observable only skips the notification.
        if (lifecycleObservable != null) {
            lifecycleObservable.changeLifecycleState(state);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Ln.d("%s setUserVisibleHint", getClass().getSimpleName());
        // While not resumed the hint is only stored, and onResume reads it later. Example: a
        // resumed fragment set to false gets visibleToUser(false) now and no second call on pause,
        // because the hint is false by then.
        if (isResumed) {
            visibleToUser(isVisibleToUser);
        }
    }

    public BaseActivity getBaseActivity() {
        // Throws ClassCastException if the host is not a BaseActivity, and returns null when the
        // fragment is detached.
        return (BaseActivity) getActivity();
    }

    /**
     * Override point, empty by default; called by onResume, onPause and setUserVisibleHint as
     * described above.
     */
    public void visibleToUser(boolean isVisibleToUser) {
       
    }

    public void showDialog(String title, String message, Runnable cancelRunnale) {
        // No reference is kept, so this dialog cannot be dismissed from here.
        SafeDialog dialog = new SafeDialog(getBaseActivity(), CommonDialog.confirmDialog(getBaseActivity(), title, message, cancelRunnale));
        dialog.show();
    }

    public SafeDialog showAlertDialog(String title, String message) {
        return SafeDialog.showAlertDialog(getBaseActivity(), title, message);
    }

    public SafeDialog showPosiNaviDialog(String title, String message, String posi, String navi,
                                         Runnable naviRunnable) {
        // No positive action is attached; only the negative button runs naviRunnable.
        SafeDialog mPosiNaviDialog = new SafeDialog(this.getBaseActivity(), CommonDialog.dialog(this.getBaseActivity(), title, message, posi, null, navi, naviRunnable));
        mPosiNaviDialog.show();
        return mPosiNaviDialog;
    }

    public SafeDialog showPosiNaviDialog(String title, String message, String posi, Runnable posiRunnable, String navi,
                                         Runnable naviRunnable) {
        SafeDialog mPosiNaviDialog = new SafeDialog(this.getBaseActivity(), CommonDialog.dialog(this.getBaseActivity(), title, message, posi, posiRunnable, navi, naviRunnable));
        mPosiNaviDialog.show();
        return mPosiNaviDialog;
    }

    public SafeDialog showPosiNaviDialog(String title, String message, String posi, String navi,
                                         Runnable naviRunnable, Runnable posiRunnable, boolean canCancel) {
        // In this overload naviRunnable comes before posiRunnable, the reverse of the overload
        // above; canCancel is passed through to the dialog.
        SafeDialog mPosiNaviDialog = new SafeDialog(this.getBaseActivity(), CommonDialog.dialog(this.getBaseActivity(), title, message, posi, posiRunnable, navi, naviRunnable, canCancel));
        mPosiNaviDialog.show();
        return mPosiNaviDialog;
    }

    public boolean progressDialogIsShowing() {
        // False when no dialog exists.
        return this.mProgressDialog != null ? this.mProgressDialog.isShowing() : false;
    }

    public void dismissProgressDialog() {
        if (this.mProgressDialog != null) {
            this.mProgressDialog.dismiss();
            // Cleared so the next showProgressDialog creates a fresh dialog instead of updating a
            // dismissed one.
            this.mProgressDialog = null;
        }
    }

    public String getFragmentTitle() {
        // Null by default; subclasses return their own title.
        return null;
    }

    /**
     * 列表开始拖动滚动时隐藏软键盘
     */
    protected void hideSoftKeyboardOnListScroll(ListView listView) {
        // Sets the list's only scroll listener, replacing any existing one. The keyboard hides
        // only when a finger starts a drag, not on flings or idle transitions.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    hideSoftKeyboard();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    protected void hideSoftKeyboardOnScrollView(ScrollView scrollView) {
        if (scrollView != null) {
            scrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard();
                    // Returning false leaves the touch unconsumed, so the ScrollView still
                    // scrolls.
                    return false;
                }
            });
        }
    }

    protected void hideSoftKeyboard() {
        // Does nothing when detached or when no view has focus, since the window token comes from
        // the focused view.
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public LifecycleObservable getLifecycleObservable() {
        return lifecycleObservable;
    }

    @Override
    public LifecycleTransformer<FragmentEvent> getLifecycleTransformer() {
        // Streams using this transformer end at onDestroyView.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
