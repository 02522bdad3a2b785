/*
 * Runs the live room screen. It takes the room id from the fragment arguments or from saved state,
 * maps component names to controller classes, and builds the page from a JSON string resource into
 * the live container. It then enters the room through the room, message, pull-engine, avatar and
 * prop-download managers. While the room is open, EventBus subscribers handle loading, room state,
 * prop downloads, login and phone binding, passing them to the host's SDK callback or to dialogs.
 * Leaving goes through an exit dialog opened from the activity-scoped LiveRoomViewModel: one
 * button tears everything down and finishes the activity, and the other either closes the dialog
 * or minimizes the room while the pull engine keeps running.
 */
package com.zentezo.live.sdk.liveroom;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zentezo.live.sdk.LzLiveClient;
import com.zentezo.live.sdk.LzLiveSession;
import com.zentezo.live.sdk.R;
import com.zentezo.live.sdk.account.AppAccount;
import com.zentezo.live.sdk.liveroom.announce.AnnounceController;
import com.zentezo.live.sdk.liveroom.controllers.BigAnimController;
import com.zentezo.live.sdk.liveroom.controllers.DanmuController;
import com.zentezo.live.sdk.liveroom.bottom.BottomController;
import com.zentezo.live.sdk.liveroom.bottom.BottomView;
import com.zentezo.live.sdk.liveroom.chat.LiveChatComponentController;
import com.zentezo.live.sdk.liveroom.enternotice.EnterNoticeController;
import com.zentezo.live.sdk.liveroom.headview.HeadViewController;
import com.zentezo.live.sdk.liveroom.luckbag.LuckBagMsgNoticeController;
import com.zentezo.live.sdk.liveroom.widgetWeb.LiveWidgetWebController;
import com.zentezo.live.sdk.liveroom.widgetWeb.WidgetValue;
import com.zentezo.live.sdk.login.cases.BindPhoneCase;
import com.zentezo.live.sdk.widget.BindPhoneDialog;
import com.zentezo.live.sdk.widget.LiveExitDialog;
import com.zentezo.livebase.cobub.KeyValuePair;
import com.zentezo.livebase.cobub.LZPostCobubUtils;
import com.zentezo.livebase.common.models.bean.LiveUser;
import com.zentezo.livebase.common.utils.SharePreferencesUtil;
import com.zentezo.livebase.events.BindPhoneEvent;
import com.zentezo.livebase.events.BindPhoneResultEvent;
import com.zentezo.livebase.events.Go2LoginEvent;
import com.zentezo.livebase.events.HideDialogEvent;
import com.zentezo.livebase.events.KeyboardDismissEvent;
import com.zentezo.livebase.events.LoadingEvent;
import com.zentezo.livebase.events.NeedLoginEvent;
import com.zentezo.livebase.events.RoomStateEvent;
import com.zentezo.livebase.msgcenter.manager.LiveMsgManager;
import com.zentezo.livebase.msgcenter.view.BaseFragment;
import com.zentezo.liveengine.pull.manager.LivePullEngineManager;
import com.zentezo.liveprop.avatarwidget.AvatarWidgetManager;
import com.zentezo.liveprop.events.DownPropsEvent;
import com.zentezo.liveprop.manager.PropEffectDispatcherManager;
import com.zentezo.liveprop.manager.ZipPackageEngine;
import com.zentezo.liveprop.views.LiveBigAnimContainsView;
import com.zentezo.liveroom.managers.LiveRoomManager;
import com.zentezo.liveroom.models.bean.LiveRoomSession;
import com.zentezo.yoga.component.ComponentProvider;
import com.zentezo.yoga.component.ComponentProviderDelegate;
import com.zentezo.yoga.datasource.PageDataSourceParser;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;
import com.dorvinia.cylavik.sdk.platformtools.executor.ThreadExecutor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LiveRoomFragment extends BaseFragment {

    /**
     * Room id read in onCreate, or 0 when neither the saved state nor the arguments hold the key;
     * every manager call, component bundle and analytics event uses it.
     */
    long liveId;
    private String pullStreamId;
    FrameLayout liveContainer;
    /**
     * Built on the first showExitDialog call and reused afterwards; later calls only reset its
     * content and second-button label.
     */
    LiveExitDialog exitDialog;
    private LiveRoomViewModel viewModel;
    ComponentProviderDelegate componentDelegate;
    /**
     * True when liveId was already in VisitedRooms.rooms as this fragment was created; only the
     * announce component receives it.
     */
    boolean hasVisited = false;
    /**
     * Created on the first bind-phone event that needs the dialog, reused afterwards and released
     * in onDestroy.
     */
    private BindPhoneDialog bindPhoneDialog;
    /**
     * Found in onCreateView and toggled by onShowOrHideLoading, which therefore expects the view
     * to exist.
     */
    private LinearLayout loadingLayout = null;

    /**
     * Stores both ids under the same keys that onCreate reads and onSaveInstanceState writes, so
     * renaming a key means changing all three places.
     */
    public static LiveRoomFragment newInstance(long liveId, String pullStreamId) {
        Bundle bundle = new Bundle();
        bundle.putLong("key_live_id", liveId);
        bundle.putString("key_pullstream_id", pullStreamId);
        LiveRoomFragment fragment = new LiveRoomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, so a recreated fragment reopens the room it last
        // saved rather than the one it was first created with.
        if (savedInstanceState != null) {
            liveId = savedInstanceState.getLong("key_live_id", 0);
            pullStreamId = savedInstanceState.getString("key_pullstream_id");
        } else {
            liveId = getArguments().getLong("key_live_id", 0);
            pullStreamId = getArguments().getString("key_pullstream_id");
        }
        // VisitedRooms.rooms is a static collection, so it outlives this fragment: opening room 42
        // twice gives hasVisited false the first time and true the second.
        hasVisited = VisitedRooms.rooms.contains(liveId);
        if (!hasVisited) {
            VisitedRooms.rooms.add(liveId);
        }
        // Forwards the create step to the prop effect dispatcher; onResume, onStop and both exit
        // paths forward the matching resume, stop and destroy calls.
        PropEffectDispatcherManager.newInstance().onActivityCreate();
        // The check is needed because EventBus throws when an already registered subscriber
        // registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ViewModel is scoped to the activity, so other fragments of the same activity share
        // these LiveData; the observer is bound to this fragment and replaced on each view
        // creation. Any value posted to showLoading opens the exit dialog, false included,
        // because showExitDialog ignores its argument.
        viewModel = ViewModelProviders.of(getActivity()).get(LiveRoomViewModel.class);
        viewModel.getShowLoading().removeObservers(this);
        viewModel.getShowLoading().observe(this, show -> showExitDialog(show));
        // The delegate is kept across view recreation, so it is created once per fragment instance
        // and destroyed in onDestroy.
        if (componentDelegate == null)
            componentDelegate = ComponentProviderDelegate.get(this);

        // These names must match the component names in the page JSON, the cases in the switch
        // below and the lookup in handleKeyBack, or the delegate has no controller to build.
        ComponentProvider.getInstance().addComponentProvider("LiveRoomHeader", HeadViewController.class);
        ComponentProvider.getInstance().addComponentProvider("LiveRoomBody", LiveChatComponentController.class);
        ComponentProvider.getInstance().addComponentProvider("LiveRoomBottom", BottomController.class);
        ComponentProvider.getInstance().addComponentProvider("LiveBigProp", BigAnimController.class);
        ComponentProvider.getInstance().addComponentProvider("LiveEntranceNotice", EnterNoticeController.class);
        ComponentProvider.getInstance().addComponentProvider("LiveLuckBag", LuckBagMsgNoticeController.class);
        ComponentProvider.getInstance().addComponentProvider("LiveMinProp", DanmuController.class);
        ComponentProvider.getInstance().addComponentProvider("LiveAnnounce", AnnounceController.class);
        ComponentProvider.getInstance().addComponentProvider("LiveWidgetWeb", LiveWidgetWebController.class);

        // The parser walks the page layout and calls back into the listener for each preloaded
        // component view and for the root container.
        String jsonString = getResources().getString(R.string.lz_pagejson);
        PageDataSourceParser parser = new PageDataSourceParser(jsonString);
        parser.parserPreLoadview(new PageDataSourceParser.IParserLoadViewListenter() {
            @Override
            public View onPreLoadView(String componentName) {
                Bundle bundle = new Bundle();
                // Every component except the widget web gets the room id under "liveid". The
                // announce component also gets hasVisited, and the widget web gets a WidgetValue
                // built from liveId and 0 instead. Any other name, including LiveMinProp, reaches
                // the delegate with an empty bundle.
                switch (componentName) {
                    case "LiveRoomHeader":
                        bundle.putLong("liveid", liveId);
                        break;
                    case "LiveRoomBody":
                        bundle.putLong("liveid", liveId);
                        break;
                    case "LiveRoomBottom":
                        bundle.putLong("liveid", liveId);
                        break;
                    case "LiveBigProp":
                        bundle.putLong("liveid", liveId);
                        break;
                    case "LiveEntranceNotice":
                        bundle.putLong("liveid", liveId);
                        break;
                    case "LiveLuckBag":
                        bundle.putLong("liveid", liveId);
                        break;
                    case "LiveAnnounce":
                        bundle.putLong("liveid", liveId);
                        bundle.putBoolean("hasVisited", hasVisited);
                        break;
                    case "LiveWidgetWeb":
                        bundle.putParcelable("widgetValue", new WidgetValue(liveId, 0));
                        break;
                }
                // Hands back whatever view the delegate builds for this name and bundle; the
                // parser places it in the container returned by onRootViewGroup.
                return componentDelegate.onLoadView(componentName, bundle);
            }

            @Override
            public void onLazyView(String groupName, JSONObject inflateData, ViewGroup container) {

            }

            @Override
            public ViewGroup onRootViewGroup() {
                // onCreateView has already set this by the time onViewCreated runs the parser.
                return liveContainer;
            }

            @Override
            public void onComplete() {

            }
        });

        // Points the room, message, pull-engine, avatar and prop-download managers at this room.
        // The false passed to start differs from the true used when a DownPropsEvent asks for a
        // download.
        LiveRoomManager.getInstance().enterRoom(liveId);
        LiveMsgManager.getDefault().setLiveId(liveId);
        LivePullEngineManager.getInstance().onCreate(ApplicationContext.getContext());
        AvatarWidgetManager.getInstance().enterRoom();
        ZipPackageEngine.getInstance().start(liveId, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching the returned view to the fragment
        // manager.
        View view = inflater.inflate(R.layout.lz_fragment_live_room, container, false);
        liveContainer = view.findViewById(R.id.mylive);
        loadingLayout = view.findViewById(R.id.ll_loading);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same keys as newInstance so that onCreate can read either source the same way.
        outState.putLong("key_live_id", liveId);
        outState.putString("key_pullstream_id", pullStreamId);
        super.onSaveInstanceState(outState);
    }

    /**
     * The argument is never read; which dialog appears depends only on whether the client supports
     * a minimized room. The first call builds the dialog with the matching second-button label,
     * and later calls reuse it after resetting its content and label.
     */
    private void showExitDialog(Object value) {
        if (LzLiveClient.getDefault().getSupportMinRoom()) {
            if (exitDialog == null) {
                exitDialog = new LiveExitDialog(getContext(), getResources().getString(R.string.lz_live_exit_title), getContext().getString(R.string.lz_live_exit_content),
                        getResources().getString(R.string.lz_live_exit_minimize), getResources().getString(R.string.lz_live_exit_confirm), new LiveExitDialog.OnClickListener() {
                    @Override
                    public void onOkClick(View view, boolean isChecked) {
                        // The pull engine is destroyed on the main thread before the background
                        // teardown starts; the minimize path skips this step so playback
                        // continues.
                        LivePullEngineManager.getInstance().destroy();
                        // Teardown runs on a background thread. finish is called only after both
                        // analytics events are posted, and getActivity is checked because the
                        // fragment may have detached by then.
                        ThreadExecutor.BACKGROUND.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Passes true here, whereas the minimize path passes false.
                                LiveRoomManager.getInstance().leaveRoom(true);
                                LiveMsgManager.getDefault().unregisteMsgAll();
                                LiveMsgManager.getDefault().clearSendCommentIds();
                                AvatarWidgetManager.getInstance().leaveRoom();
                                PropEffectDispatcherManager.newInstance().onActivityDestroy();
                                // Unregistering here stops later events from reaching this
                                // fragment once exit is confirmed; the isRegistered check in
                                // onDestroy then skips the second unregister.
                                if (EventBus.getDefault().isRegistered(LiveRoomFragment.this)) {
                                    EventBus.getDefault().unregister(LiveRoomFragment.this);
                                }
                                // Stamps the exit time so the quit event's duration is exit minus
                                // enter; for example, entering at 1000 ms and exiting at 61000 ms
                                // gives 60000.
                                LiveRoomSession.getInst().exitRoomTimeStamp = System.currentTimeMillis();

                                {
                                    List<KeyValuePair> list = new ArrayList<KeyValuePair>();
                                    list.add(new KeyValuePair("liveId", liveId));
                                    list.add(new KeyValuePair("duration", LiveRoomSession.getInst().exitRoomTimeStamp - LiveRoomSession.getInst().enterRoomTimeStamp));
                                    list.add(new KeyValuePair("status", LiveRoomSession.getInst().mConnectStateInfo.liveState));
                                    LZPostCobubUtils.postJsonEvent("EVENT_LIVE_QUIT", list);
                                }
                                {
                                    List<KeyValuePair> list = new ArrayList<KeyValuePair>();
                                    list.add(new KeyValuePair("liveId", liveId));
                                    // Play duration is taken from the connection state info, not
                                    // from the enter and exit timestamps used above.
                                    list.add(new KeyValuePair("duration", LiveRoomSession.getInst().mConnectStateInfo.startDurationTime));
                                    LZPostCobubUtils.postJsonEvent("EVENT_PLAY_DURATION", list);
                                }
                                if (getActivity() != null)
                                    getActivity().finish();
                            }
                        });
                        // Dismissed right after the work is scheduled; the background teardown
                        // does not wait for the dialog.
                        exitDialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(View view, boolean isChecked) {
                        // 最小化：离开房间但保留拉流
                        ThreadExecutor.BACKGROUND.execute(new Runnable() {
                            @Override
                            public void run() {
                                LiveRoomManager.getInstance().leaveRoom(false);
                                LiveMsgManager.getDefault().unregisteMsgAll();
                                LiveMsgManager.getDefault().clearSendCommentIds();
                                AvatarWidgetManager.getInstance().leaveRoom();
                                PropEffectDispatcherManager.newInstance().onActivityDestroy();
                                if (EventBus.getDefault().isRegistered(LiveRoomFragment.this)) {
                                    EventBus.getDefault().unregister(LiveRoomFragment.this);
                                }
                                // Set before the state is reported, so onRoomState passes
                                // isMinimized true to the host callback.
                                LiveRoomSession.getInst().isMinimized = true;
                                // View.post moves the onRoomState call from this background thread
                                // onto the main thread, where the host callback is invoked.
                                liveContainer.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        onRoomState(new RoomStateEvent());
                                    }
                                });
                                if (getActivity() != null)
                                    getActivity().finish();
                            }
                        });
                        exitDialog.dismiss();
                    }

                }, false);
            } else {
                // Reused dialog: resets its content and the minimize label before it is shown
                // again.
                exitDialog.updateContent(getContext().getString(R.string.lz_live_exit_content), getResources().getString(R.string.lz_live_exit_minimize), false);
            }
            exitDialog.show();
        } else {
            // Without minimize support, the second button only closes the dialog. Confirm runs the
            // same full teardown as above, but dismisses the dialog first.
            if (exitDialog == null) {
                exitDialog = new LiveExitDialog(getContext(), getResources().getString(R.string.lz_live_exit_title), getContext().getString(R.string.lz_live_exit_content),
                        getResources().getString(R.string.lz_live_exit_cancel), getResources().getString(R.string.lz_live_exit_confirm), new LiveExitDialog.OnClickListener() {
                    @Override
                    public void onOkClick(View view, boolean isChecked) {
                        exitDialog.dismiss();
                        LivePullEngineManager.getInstance().destroy();
                        ThreadExecutor.BACKGROUND.execute(new Runnable() {
                            @Override
                            public void run() {
                                LiveRoomManager.getInstance().leaveRoom(true);
                                LiveMsgManager.getDefault().unregisteMsgAll();
                                LiveMsgManager.getDefault().clearSendCommentIds();
                                AvatarWidgetManager.getInstance().leaveRoom();
                                PropEffectDispatcherManager.newInstance().onActivityDestroy();
                                if (EventBus.getDefault().isRegistered(LiveRoomFragment.this)) {
                                    EventBus.getDefault().unregister(LiveRoomFragment.this);
                                }
                                LiveRoomSession.getInst().exitRoomTimeStamp = System.currentTimeMillis();

                                {
                                    List<KeyValuePair> list = new ArrayList<KeyValuePair>();
                                    list.add(new KeyValuePair("liveId", liveId));
                                    list.add(new KeyValuePair("duration", LiveRoomSession.getInst().exitRoomTimeStamp - LiveRoomSession.getInst().enterRoomTimeStamp));
                                    list.add(new KeyValuePair("status", LiveRoomSession.getInst().mConnectStateInfo.liveState));
                                    LZPostCobubUtils.postJsonEvent("EVENT_LIVE_QUIT", list);
                                }
                                {
                                    List<KeyValuePair> list = new ArrayList<KeyValuePair>();
                                    list.add(new KeyValuePair("liveId", liveId));
                                    list.add(new KeyValuePair("duration", LiveRoomSession.getInst().mConnectStateInfo.startDurationTime));
                                    LZPostCobubUtils.postJsonEvent("EVENT_PLAY_DURATION", list);
                                }
                                if (getActivity() != null)
                                    getActivity().finish();
                            }
                        });

                    }

                    @Override
                    public void onCancelClick(View view, boolean isChecked) {
                        exitDialog.dismiss();
                    }

                }, false);
            } else {
                // Reused dialog: resets its content and the cancel label.
                exitDialog.updateContent(getContext().getString(R.string.lz_live_exit_content), getResources().getString(R.string.lz_live_exit_cancel), false);
            }
            exitDialog.show();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the loading layout's space in the layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowOrHideLoading(LoadingEvent event) {
        Logz.tag("lzLoading").d("onShowOrHideLoading isShow:" + event.isLoading);
        loadingLayout.setVisibility(event.isLoading ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Besides EventBus, the minimize path calls this directly with an empty event; the event
     * itself is never read, and all values come from LiveRoomSession.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomState(RoomStateEvent event) {
        try {
            LiveUser anchorInfo = LiveRoomSession.getInst().anchorInfo;
            String portrait = null;
            if (null != anchorInfo) {
                portrait = anchorInfo.portrait;
            }
            // A negative session state is reported as 2; for example, -1 becomes 2, while 0 or 3
            // pass through unchanged.
            int roomState = LiveRoomSession.getInst().liveState < 0 ? 2 : LiveRoomSession.getInst().liveState;
            LzLiveClient.getDefault().mLzLiveCallback.onRoomState(LiveRoomSession.getInst().isMinimized, LiveRoomSession.getInst().mLiveId, roomState, portrait);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrigerDownloaderEvent(DownPropsEvent event) {
        // Passes true here, unlike the false used when the room is entered in onViewCreated.
        ZipPackageEngine.getInstance().start(liveId, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGo2LoginEvent(Go2LoginEvent go2LoginEvent) {
        // Sets the session's enter-room post-event flag first, then asks the account layer to log
        // in.
        LzLiveSession.getInst().setEnterRoomNeedPostEvent(true);
        AppAccount.getInstance().pleaseLogin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindPhoneEventEvent(BindPhoneEvent needBindPhoneEvent) {
        // Events with isNeedBindPhone false are ignored. If the host callback returns a non-empty
        // phone, success is posted at once; otherwise the stored bind flag decides between showing
        // the dialog and posting success.
        if (needBindPhoneEvent.isNeedBindPhone) {
            String mobile = LzLiveClient.getDefault().mLzLiveCallback.onNeedBindPhone();
            Logz.tag("lzSDK").i("onBindPhoneEventEvent position=" + needBindPhoneEvent.position + ", phone=" + mobile);
            if (!TextUtils.isEmpty(mobile)) {
                EventBus.getDefault().post(new BindPhoneResultEvent(needBindPhoneEvent.position, true));
            } else {
                if (!SharePreferencesUtil.get(BindPhoneCase.bindPhoneKey, false)) { //如果Sp里没有保存绑定手机号码，则弹出绑定框
                    // If creating or showing the dialog throws, the error is printed and no
                    // BindPhoneResultEvent is posted for this request.
                    try {
                        if (null == bindPhoneDialog)
                            bindPhoneDialog = new BindPhoneDialog(getContext());
                        // Stops a second bind event from showing a dialog that is already visible.
                        if (!bindPhoneDialog.isShowing())
                            bindPhoneDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {  //如果Sp里有保存绑定手机号码，则不弹出绑定框，直接发送绑定结果
                    EventBus.getDefault().post(new BindPhoneResultEvent(needBindPhoneEvent.position, true));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedLoginEventEvent(NeedLoginEvent event) {
        // Passes false to the host's login callback; unlike Go2LoginEvent, this neither sets the
        // session flag nor calls AppAccount.
        LzLiveClient.getDefault().mLzLiveCallback.onNeedLogin(false);
        Logz.tag("lzSDK").i("onNeedLoginEventEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideBindPhoneDialog(HideDialogEvent hideDialogEvent) {
        // isHide only controls whether the dialog is dismissed; hideLoading runs in both cases.
        if (hideDialogEvent.isHide) {
            bindPhoneDialog.dismiss();
        }
        bindPhoneDialog.hideLoading();
        Logz.tag("lzSDK").i("onHideBindPhoneDialog");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logz.tag("lzKeyBoard").d("onResume post KeyboardDismissEvent");
        // On every resume, the prop dispatcher is resumed, BottomView's static at-mode flag is
        // cleared and a KeyboardDismissEvent is posted for its subscribers.
        PropEffectDispatcherManager.newInstance().onActivityResume();
        BottomView.isAtMode = false;
        EventBus.getDefault().post(new KeyboardDismissEvent());
    }

    @Override
    public void onStop() {
        super.onStop();
        PropEffectDispatcherManager.newInstance().onActivityStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The delegate can be null if onViewCreated never ran.
        if (componentDelegate != null)
            componentDelegate.onDestory();
        if (bindPhoneDialog != null) {
            bindPhoneDialog.release();
        }
        // Still needed when no exit button was pressed, because only the exit paths unregister
        // earlier.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Returns true only when the LiveBigProp component exists and its onKeyBack returns true;
     * otherwise it returns false. The cast relies on that component being a
     * LiveBigAnimContainsView.
     */
    public final boolean handleKeyBack() {
        LiveBigAnimContainsView bigAnimContainsView = (LiveBigAnimContainsView) componentDelegate.getComponnet("LiveBigProp");
        if (bigAnimContainsView != null) {
            return bigAnimContainsView.onKeyBack();
        }
        return false;
    }
}
