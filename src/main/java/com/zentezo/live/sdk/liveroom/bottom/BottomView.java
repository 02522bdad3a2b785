/*
 * Implements the comment input bar at the bottom of a live room. Touching the editor checks login
 * and phone binding, then either asks for phone binding or opens the keyboard and swaps the gift
 * icon for a lazily inflated send button. Keyboard callbacks stretch the bar to full height with a
 * dim background, or shrink it back to 10 percent. Text and @-mentions gathered while the bar is
 * closed are kept in draftText and restored by showSendButton; sending packs the text and the
 * mentioned users into a bean on LiveRoomViewModel. The hosting context must be an
 * AppCompatActivity, since view models are looked up through it.
 */
package com.zentezo.live.sdk.liveroom.bottom;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.yoga.android.YogaLayout;
import com.zentezo.live.sdk.R;
import com.zentezo.live.sdk.liveroom.LiveRoomViewModel;
import com.zentezo.livebase.cobub.LZPostCobubUtils;
import com.zentezo.livebase.common.utils.LoginUtil;
import com.zentezo.livebase.common.utils.SoftKeyboardUtil;
import com.zentezo.livebase.common.views.FixBytesEditText;
import com.zentezo.livebase.common.views.widget.KeyboardChangeListener;
import com.zentezo.livebase.events.BindPhoneEvent;
import com.zentezo.livebase.events.BindPhoneResultEvent;
import com.zentezo.livebase.events.KeyboardDismissEvent;
import com.zentezo.livebase.msgcenter.models.bean.LiveAtUserEvent;
import com.zentezo.livecomment.models.bean.LiveCommentAtUser;
import com.zentezo.livecomment.models.bean.LiveCommentViewModel;
import com.zentezo.livecomment.models.bean.SendLiveCommentBean;
import com.zentezo.liveroom.models.bean.LiveRoomSession;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.LzSession;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.SessionDBHelper;
import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BottomView extends YogaLayout implements ViewTreeObserver.OnGlobalLayoutListener, IBottomComponent.IView {

    /**
     * Static, so all instances share it. It is set just before an @-mention opens the keyboard,
     * and onKeyboardNotify reads it to skip one hide and then resets it.
     */
    public static boolean isAtMode = false;

    /**
     * Yoga height percentages for the bar while the keyboard is hidden or shown.
     */
    private static final Float hiddenHeightPercent = 10f;
    private static final Float shownHeightPercent = 100f;

    private KeyboardChangeListener keyboardListener;

    private ViewGroup bottomContainer;

    /**
     * While true, hasVisibleChildren reports true, which stops hideSendButton from collapsing the
     * bar.
     */
    private boolean keepOpen = false;
    /**
     * Users mentioned since the last send, each user id at most once; on send the list is copied
     * into the outgoing bean and cleared.
     */
    private List<LiveCommentAtUser> atUsers = new ArrayList<>();

    FixBytesEditText editor;
    private ImageView sendGiftImg;
    private View sendBtnContainer;
    private TextView sendBtnText;
    private TextView sendBtnIcon;

    /**
     * Holds the text while the send button is hidden, because hideSendButton empties the editor;
     * showSendButton writes it back.
     */
    private String draftText = "";

    public BottomView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        // Inflates the bar layout into this view; the child lookups in initViews only work after
        // this call.
        inflate(context, R.layout.lz_live_room_bottom, this);
        setBackgroundColor(Color.TRANSPARENT);

        initViews();
        initListeners();
    }

    private void initViews() {
        editor = findViewById(R.id.editor_content);
        sendGiftImg = findViewById(R.id.send_gift_img);
        bottomContainer = findViewById(R.id.editor_bottom_container);

        editor.setMarginRight(ViewUtils.dipToPx(getContext(), 0));
        editor.setShowLeftWords(false);

        // The guard keeps EventBus from rejecting a second registration of the same subscriber;
        // BottomController unregisters on destroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        editor.setOnTouchListener((v, event) -> onEditorTouch(v, event));
        setOnClickListener(v -> onRootClick(v));
        keyboardListener = new KeyboardChangeListener(this);
        // While the keyboard is up, the bar fills its parent with a 30% black background. On hide
        // it returns to 10% with a transparent background and a collapsed send button.
        keyboardListener.setOnSoftKeyBoardChangeListener(new KeyboardChangeListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void onKeyBoardShow(int height) {
                getYogaNode().setHeightPercent(shownHeightPercent);
                BottomView.this.requestLayout();
                setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lz_black_30));
            }

            @Override
            public void onKeyBoardHide(int height) {
                getYogaNode().setHeightPercent(hiddenHeightPercent);
                BottomView.this.requestLayout();
                setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lz_transparent));
                hideSendButton();
            }
        });
        sendGiftImg.setOnClickListener(v -> onSendGiftClick(v));

        // Observing through the activity ties the subscription to its lifecycle; a context that is
        // not an AppCompatActivity throws ClassCastException here.
        LiveCommentViewModel commentViewModel = ViewModelProviders.of((AppCompatActivity) getContext()).get(LiveCommentViewModel.class);
        commentViewModel.getLifeCirleEvent().observe((AppCompatActivity) getContext(), i -> onLifeCycleEvent(i));
    }

    /**
     * Reacts only to ACTION_UP and always returns false, so the editor still handles the touch
     * itself for focus and cursor placement.
     */
    private boolean onEditorTouch(View v, MotionEvent event) {
        if (event != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
            LZPostCobubUtils.postFieldEvent("EVENT_LIVE_LIVEHOME_COMMENT_INPUTBOX_CLICK", "liveId",
                    LiveRoomSession.getInst().mLiveId);
            LiveRoomViewModel liveRoomViewModel = ViewModelProviders.of((AppCompatActivity) getContext()).get(LiveRoomViewModel.class);
            liveRoomViewModel.getShowBindPhone().setValue(true);
            // Hides any open panel in bottomContainer so the keyboard takes its place.
            if (hasVisibleChildren()) {
                keepOpen = false;
                for (int i = 0, len = bottomContainer.getChildCount(); i < len; ++i) {
                    View child = bottomContainer.getChildAt(i);
                    if (child != null && child != null) {
                        child.setVisibility(View.GONE);
                    }
                }
            }

            SessionDBHelper helper = LzSession.getSession();

            // Three outcomes: with no session everything closes; with a session but no bound phone
            // a BindPhoneEvent is posted and the answer arrives in onBindPhoneSuccess; otherwise
            // the keyboard and the send button open.
            if (!helper.hasSession()) {
                SoftKeyboardUtil.dismissSoftKeyboard(editor, true);
                hideSendButton();
                Logz.tag("lzSDK").i("comment no login");

            }else {

                if (LoginUtil.obtainBindPhone(helper.getSessionUid()) == null) {
                    EventBus.getDefault().post(new BindPhoneEvent(true, false, 1));
                } else {
                    SoftKeyboardUtil.showSoftKeyboard(editor);
                    showSendButton();
                }

            }


        }
        return false;
    }

    private void onRootClick(View v) {
        // The draft must be read before hideSendButton runs, because that call empties the editor
        // when it collapses the bar.
        draftText = editor.getText().toString();
        hideSendButton();
    }

    private void onSendGiftClick(View v) {
        LiveRoomViewModel liveRoomViewModel = ViewModelProviders.of((AppCompatActivity) getContext()).get(LiveRoomViewModel.class);
        // Uses postValue, so observers get the value on a later main-thread pass rather than
        // immediately.
        liveRoomViewModel.getShowKeyboard().postValue(true);
    }

    private void onLifeCycleEvent(Integer eventType) {
        // Event type 2 from the comment view model closes the keyboard; other values are ignored.
        if (eventType.intValue() == 2) {
            SoftKeyboardUtil.dismissSoftKeyboard(editor, true);
        }

    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindPhoneSuccess(BindPhoneResultEvent event) {
        Logz.tag("lzSDK").i("onBindPhoneSuccess position=" + event.position + ",isBinded=" + event.isBinded);
        // Only results whose position is 1 or 5 are handled. A successful binding opens input, and
        // any other result closes it.
        if ((event.position == 1 || event.position == 5)) {
            if (event.isBinded) {
                SoftKeyboardUtil.showSoftKeyboard(editor);
                showSendButton();
            } else {
                SoftKeyboardUtil.dismissSoftKeyboard(editor, true);
                hideSendButton();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeyboardNotify(KeyboardDismissEvent event) {
        Logz.tag("lzKeyBoard").d("onKeyboardNotify start");
        // The 50 ms delay lets a pending @-mention set isAtMode first. In that case the hide is
        // skipped once and the flag is cleared; otherwise the send button collapses.
        bottomContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAtMode) {
                    hideSendButton();
                } else {
                    isAtMode = false;
                }
                Logz.tag("lzKeyBoard").d("onKeyboardNotify onSoftKeyboardClose isAt=" + isAtMode);
            }
        }, 50);
    }

    /**
     * The send button sits in a ViewStub, and its three fields stay null until this runs, so each
     * path that touches them calls it first; later calls return at once.
     */
    private void ensureSendBtnInflated() {
        if (sendBtnContainer != null) {
            return;
        }
        ViewStub stub = findViewById(R.id.editor_send_btn_container_view_stub);
        sendBtnContainer = stub.inflate();
        // findViewById also matches the inflated root itself, so this works whether the id is on
        // the root or on a child.
        sendBtnContainer = sendBtnContainer.findViewById(R.id.editor_send_btn_container);
        sendBtnText = sendBtnContainer.findViewById(R.id.editor_send_btn_text);
        sendBtnIcon = sendBtnContainer.findViewById(R.id.editor_send_btn_icon);
        sendBtnContainer.setOnClickListener(v -> onSendClick(v));
    }

    /**
     * Builds a text comment from the editor, copies the pending mentions into it and then clears
     * them, and resets the draft. It hands the bean over with setValue, so observers run
     * synchronously before the editor is emptied.
     */
    private void onSendClick(View v) {
        Logz.tag("lzLiveMsg").d("inflatSendMsgContainer setOnClickListener");
        SendLiveCommentBean bean = new SendLiveCommentBean();
        bean.content = editor.getText().toString();
        bean.type = 0;
        bean.sharePlatform = 1;
        bean.imageRequest = null;
        bean.atUsers = new ArrayList<>();
        bean.atUsers.addAll(atUsers);
        atUsers.clear();
        draftText = "";

        LiveRoomViewModel commentViewModel = ViewModelProviders.of((AppCompatActivity) getContext()).get(LiveRoomViewModel.class);
        commentViewModel.getSentComment().setValue(bean);
        editor.setText("");
    }

    public final void showSendButton() {
        ensureSendBtnInflated();
        // Returning early when the button is already shown keeps typed text from being overwritten
        // by draftText.
        if (sendBtnContainer.getVisibility() == View.VISIBLE) {
            return;
        }

        sendGiftImg.setVisibility(View.GONE);
        sendBtnContainer.setVisibility(View.VISIBLE);
        sendBtnText.setVisibility(View.VISIBLE);
        sendBtnIcon.setVisibility(View.VISIBLE);
        sendBtnIcon.setTextColor(getContext().getResources().getColor(R.color.lz_color_00b6bf));

        // The 16dp margin and the 100dp right padding leave room for the send button;
        // hideSendButton sets the margin back to 3dp and the padding to zero.
        editor.setMarginRight(ViewUtils.dipToPx(getContext(), 16));
        editor.setPadding(editor.getPaddingLeft(), 0, ViewUtils.dipToPx(getContext(), 100), 0);
        editor.setText(draftText);
        // Focus and cursor placement wait 128 ms, so they apply after the restored text and the
        // keyboard have settled.
        editor.postDelayed(() -> focusEditor(), 128);
    }

    private void focusEditor() {
        editor.setSelection(editor.getText().length());
        editor.requestFocus();
    }

    /**
     * Returns true when it collapsed the bar, and false when keepOpen or a visible panel in
     * bottomContainer keeps it open; the keyboard is dismissed in both cases.
     */
    public final boolean hideSendButton() {
        SoftKeyboardUtil.dismissSoftKeyboard(editor, true);
        ensureSendBtnInflated();
        if (!hasVisibleChildren()) {
            sendGiftImg.setVisibility(View.VISIBLE);
            sendBtnText.setVisibility(View.GONE);
            sendBtnIcon.setVisibility(View.GONE);
            sendBtnContainer.setVisibility(View.GONE);

            editor.setMarginRight(ViewUtils.dipToPx(getContext(), 3));
            editor.setPadding(editor.getPaddingLeft(), 0, 0, 0);
            // Because the editor is cleared here, callers that need the text save it to draftText
            // first.
            editor.setText("");

            return true;
        }
        return false;
    }

    /**
     * True if keepOpen is set or if any bottomContainer child is not GONE; INVISIBLE children
     * count as visible.
     */
    private boolean hasVisibleChildren() {
        if (keepOpen) {
            return true;
        }
        for (int i = 0, len = bottomContainer.getChildCount(); i < len; ++i) {
            View child = bottomContainer.getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                return true;
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAtClick(LiveAtUserEvent event) {
        editor.postDelayed(new Runnable() {
            @Override
            public void run() {
                isAtMode = true;
                Logz.tag("lzKeyBoard").d("onAtClick showSoftKeyboard isAt=true");
                SoftKeyboardUtil.showSoftKeyboard(editor);
                draftText += ("@" + event.mUserName + " ");
                showSendButton();
            }
        }, 120);

        Logz.tag("lzKeyBoard").d("onAtClick start  userId=" + event.mUserId);
        for (LiveCommentAtUser user : atUsers) {
            if (user.userId == event.mUserId) {
                Logz.tag("lzKeyBoard").d("onAtClick userId=" + event.mUserId);
                return;
            }
        }
        atUsers.add(new LiveCommentAtUser(event.mUserId, event.mUserName));
        // Scheduled at 150 ms, so it runs after the 120 ms task above and moves the cursor to the
        // end of whatever text that task left.
        editor.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logz.tag("lzKeyBoard").d("onAtClick requestFocus");
                editor.setSelection(editor.getText().length());
                editor.requestFocus();

            }
        }, 150);
        Logz.tag("lzKeyBoard").d("onAtClick end");
    }

    /**
     * On a global layout callback the keyboard listener is destroyed; BottomController removes
     * this view as a layout listener on destroy.
     */
    @Override
    public void onGlobalLayout() {
        if (keyboardListener != null) {
            keyboardListener.destroy();
        }
    }
}
