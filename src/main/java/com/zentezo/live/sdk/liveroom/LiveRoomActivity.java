/*
 * Hosts a live room screen built from one tagged LiveRoomFragment plus views that are preloaded
 * from a page JSON resource. The static start method launches the activity with a live id and
 * stream id, posts an exposure event and stamps the entry time in the shared LiveRoomSession
 * singleton. onCreate reads both ids from saved state or the intent and syncs the session with the
 * live id. It then adds or reattaches the fragment, subscribes to LiveActionManager so that
 * incoming actions reach ActionEngine, and asks ComponentProviderDelegate for each preloaded view.
 * Resume and pause are reported to the comment view model as 1 and 2.
 */
package com.zentezo.live.sdk.liveroom;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zentezo.live.sdk.R;
import com.zentezo.live.sdk.common.listener.LiveFragmentListener;
import com.zentezo.live.sdk.liveroom.foreground.ForegroundController;
import com.zentezo.livebase.ActionEngine;
import com.zentezo.livebase.cobub.KeyValuePair;
import com.zentezo.livebase.cobub.LZPostCobubUtils;
import com.zentezo.livebase.models.beans.WidgetArea;
import com.zentezo.livebase.msgcenter.manager.LiveActionManager;
import com.zentezo.livebase.msgcenter.models.bean.Action;
import com.zentezo.livebase.msgcenter.view.BaseActivity;
import com.zentezo.livebase.webview.js.WidgetFunctionInterface;
import com.zentezo.livebase.webview.js.functions.SetAppDisplayInfoFunction;
import com.zentezo.livecomment.models.bean.LiveCommentViewModel;
import com.zentezo.liveroom.models.bean.LiveRoomSession;
import com.zentezo.yoga.component.ComponentProvider;
import com.zentezo.yoga.component.ComponentProviderDelegate;
import com.zentezo.yoga.datasource.PageDataSourceParser;
import com.dorvinia.cylavik.sdk.platformtools.IntentBuilder;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomActivity extends BaseActivity implements LiveFragmentListener, WidgetFunctionInterface,
        SetAppDisplayInfoFunction.JSFunctionLiveInterface {

    /**
     * start() writes these keys as intent extras, and onSaveInstanceState writes them into the
     * bundle that onCreate reads back.
     */
    public static final String KEY_LIVE_ID = "key_live_id";
    public static final String KEY_STREAM_ID = "key_pullstream_id";
    /**
     * Stays 0 when neither the saved state nor the intent carries KEY_LIVE_ID.
     */
    private long liveId;


    private LiveCommentViewModel commentViewModel;

    private String streamId;

    private LiveRoomFragment roomFragment;
    private LiveRoomViewModel roomViewModel;
    public static void start(Context context, long liveId, String streamId, String flag, String title) {
        IntentBuilder builder = new IntentBuilder(context, LiveRoomActivity.class);
        // Only a positive liveId launches the activity; the exposure event and the entry timestamp
        // below are recorded either way.
        if (liveId > 0) {
            builder.withExtra(KEY_LIVE_ID, liveId);
            builder.withExtra(KEY_STREAM_ID, streamId);
            context.startActivity(builder.build());
        }
        List<KeyValuePair> pairs = new ArrayList<>();
        pairs.add(new KeyValuePair("liveId", liveId));
        LZPostCobubUtils.postJsonEventImmediately("EVENT_LIVE_LIVEHOME_EXPOSURE", LZPostCobubUtils.createJSONString(pairs));
        LiveRoomSession.getInst().enterRoomTimeStamp = System.currentTimeMillis();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status and navigation bar color setters exist only from API 21, hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // These layout flags let the content draw behind the status and navigation bars;
            // LAYOUT_STABLE keeps the insets steady as the bars show and hide.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
        }
        setContentView(R.layout.lz_activity_live_room);
        // Must be assigned before parsing below, because onRootViewGroup returns this container.
        containerLayout = (FrameLayout) findViewById(R.id.activity_yoga);
        if (savedInstanceState != null) {
            liveId = savedInstanceState.getLong(KEY_LIVE_ID, 0);
            // Runs after liveId is set, since syncRoomSession compares that value against the
            // session's id.
            syncRoomSession();//1、恢复liveId相关数据、2、恢复状态相关数据
            streamId = savedInstanceState.getString(KEY_STREAM_ID);
        } else if (getIntent() != null) {
            liveId = getIntent().getLongExtra(KEY_LIVE_ID, 0);
            syncRoomSession();//1、恢复liveId相关数据、2、恢复状态相关数据
            streamId = getIntent().getStringExtra(KEY_STREAM_ID);
        }
        roomViewModel = ViewModelProviders.of(this).get(LiveRoomViewModel.class);
        commentViewModel = ViewModelProviders.of(this).get(LiveCommentViewModel.class);
        // After recreation the FragmentManager restores the fragment under this tag, so looking it
        // up first avoids adding a second copy; newInstance runs only when none exists.
        roomFragment = (LiveRoomFragment) getSupportFragmentManager().findFragmentByTag("LiveRoomFragment");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (roomFragment == null) {
            roomFragment = LiveRoomFragment.newInstance(liveId, streamId);
        }
        // A restored fragment reports isAdded and is reattached; a new one is added under the same
        // tag so that later lookups find it.
        if (roomFragment.isAdded()) {
            transaction.attach(roomFragment);
        } else {
            transaction.add(R.id.activity_yoga, roomFragment, "LiveRoomFragment");
        }
        transaction.commit();
        // Registered under this class's name; handleAction drops null actions.
        LiveActionManager.getDefault().registeMsg(LiveRoomActivity.class.getName(), action -> {
            handleAction(action);//处理跳转动作
        });
        if (componentProviderDelegate == null) {
            componentProviderDelegate = ComponentProviderDelegate.get(this);
        }
        // Registration comes before the parse below, which asks the delegate to load views by tag.
        ComponentProvider.getInstance().addComponentProvider("LiveRoomForeground", ForegroundController.class);
        String pageJson = getResources().getString(R.string.lz_pagejson1);
        PageDataSourceParser parser = new PageDataSourceParser(pageJson);
        parser.parserPreLoadview(new PageDataSourceParser.IParserLoadViewListenter() {
             @Override
             public View onPreLoadView(String viewTag) {
                 // Each preloaded tag is turned into a view by the delegate, with null as the
                 // second argument.
                 return componentProviderDelegate.onLoadView(viewTag,null);
             }

             @Override
             public void onLazyView(String viewTag, JSONObject pageJsonObject, ViewGroup parent) {

             }

             @Override
             public void onComplete() {

             }

             @Override
             public ViewGroup onRootViewGroup() {
                 return containerLayout;
             }
         });
    }

    ComponentProviderDelegate componentProviderDelegate;

    FrameLayout containerLayout;


    /**
     * Example: if the session holds id 5 and this room is 7, the id becomes 7 and resetRoomState
     * clears the old room state; reopening room 5 keeps the session and only clears isMinimized.
     */
    private void syncRoomSession() {
        if (liveId != LiveRoomSession.getInst().mLiveId) {
            //新的liveId 让session重置
            LiveRoomSession.getInst().mLiveId = liveId;
            LiveRoomSession.getInst().resetRoomState();
        } else {
            //上次的liveId，恢复部分属性
            LiveRoomSession.getInst().isMinimized = false;
        }
    }
    private void handleAction(Action action) {
        if (action != null) {
            // Runs the action with this activity as context and an empty string as the third
            // argument.
            ActionEngine.getInstance().action(action,this,"");
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity does not finish here; when the
        // fragment does not consume the key, showLoading is set to true on the shared
        // LiveRoomViewModel.
        if (!roomFragment.handleKeyBack()) {
            ViewModelProviders.of(this).get(LiveRoomViewModel.class).getShowLoading().postValue(true);
        }

    }

    @Override
    public void setLiveRoomStyle(String s, long l, String s1) {

    }

    @Override
    public void exitRoom() {

    }

    @Override
    public void miniRoom() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // setValue runs on the main thread and reaches active observers at once; 1 marks resume
        // and 2 marks pause.
        commentViewModel.getLifeCirleEvent().setValue(1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        commentViewModel.getLifeCirleEvent().setValue(2);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the ids across process death so the savedInstanceState branch of onCreate can
        // restore them.
        outState.putLong(KEY_LIVE_ID, liveId);
        outState.putString(KEY_STREAM_ID, streamId);
    }

    @Override
    public void setActivitiesWebViewVisible(boolean b) {

    }

    @Override
    public void setClickWidgetsAreas(List<WidgetArea> list) {

    }

    @Override
    public void setRoomWidgetArea(int i, int i1, int i2, int i3) {

    }

    @Override
    public void setSlideWidgetsAreas(List<WidgetArea> list) {

    }

    @Override
    public void onLiveFragmentShouldHide() {

    }

    @Override
    public void shouldSaveRecommendData() {

    }

    @Override
    public void onLiveFragmentSubscribeBtnDidPress(int i, boolean b, boolean b1, boolean b2, boolean b3) {

    }
}
