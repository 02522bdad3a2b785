/*
 * Lists a star's activities. onCreateView reads the "uid" argument, asks an ActivityListPresenter
 * for that star's activities and registers a click listener on tvWho. On success, entries of type
 * "activity_online_support" are removed, and the rest fill a vertical RecyclerView, or the
 * empty-state layout is shown instead. Clicking tvWho records an analytics event and opens
 * SupportRoomActivity.
 */
package com.cyrivan.star_module.fragment.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrivan.activity_module.SupportRoomActivity;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.loca.StarActivity;
import com.cyrivan.commonlib.mvpElement.leader.ActivitysListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.ActivityListPresenter;
import com.cyrivan.star_module.R;
import com.cyrivan.star_module.adapter.StarsActivityAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;

public class PersonalActiveFragment extends NetFragment implements ActivitysListLeader, View.OnClickListener {


    /**
     * These are assigned by ButterKnife.bind in onCreateView. They are package-private so the
     * binding class can set them.
     */
    @BindView(R.id.activity_star_recyclerView)
    RecyclerView mRecyclerView;
    /**
     * The empty-state container. It is shown whenever nothing remains to list.
     */
    @BindView(R.id.activity_is_null)
    LinearLayout llActivity;
    @BindView(R.id.activity_who)
    TextView tvWho;
    // ================================  variables   ================================
    private View mRootView;

    /**
     * A new adapter replaces this one on every successful result.
     */
    private StarsActivityAdapter adapter;

    /**
     * The id goes into the arguments under "uid", the same key onCreateView reads, so it survives
     * recreation.
     */
    public static PersonalActiveFragment getInstance(String uid) {
        PersonalActiveFragment personalActiveFragment = new PersonalActiveFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        personalActiveFragment.setArguments(args);
        return personalActiveFragment;
    }


    // ================================  presenter   ================================
    private ActivityListPresenter mActivityListPresenter;
    /**
     * Null when no arguments were supplied. It is passed to the presenter as is.
     */
    private String uuid;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {
        // The tree is inflated once and reused, but binding, the presenter and the request are
        // redone on every call.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fragment_action, container, false);
        }
        ButterKnife.bind(this, mRootView);

        mActivityListPresenter = new ActivityListPresenter(getWorkerManager(), this);
        if (getArguments() != null) {
            uuid = getArguments().getString("uid");
        }
        // The result comes back through getActivitySucceed or getActivityError.
        mActivityListPresenter.getActivityList(uuid);
        tvWho.setOnClickListener(this);
        return mRootView;
    }

    @Override
    public void getActivitySucceed(List<StarActivity> starActivityList, Object o) {
        if (starActivityList != null) {
            Log.i("aaa", "starActivity==" + starActivityList.size());

            //过滤掉线上应援类型的活动
            Iterator<StarActivity> iterator = starActivityList.iterator();
            // The iterator's remove is used because removing inside a for-each would throw
            // ConcurrentModificationException. The presenter's list itself is changed. Putting the
            // constant first in equals lets entries with a null type pass through.
            while (iterator.hasNext()) {
                if ("activity_online_support".equals(iterator.next().type)) {
                    iterator.remove();
                }
            }
        }

        // A list emptied by the filter takes the empty-state branch. For example, three entries
        // that are all online-support leave size 0, so llActivity is shown.
        if (starActivityList == null) {
            llActivity.setVisibility(View.VISIBLE);
        } else {
            if (starActivityList.size() > 0) {
                llActivity.setVisibility(View.GONE);
                // The layout manager and adapter are installed again on each success, and the
                // adapter wraps the filtered list.
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                adapter = new StarsActivityAdapter(starActivityList);
                mRecyclerView.setAdapter(adapter);
            } else {
                llActivity.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Errors change nothing, so whatever was on screen stays.
     */
    @Override
    public void getActivityError(Object o) {

    }

    @Override
    public void onClick(View view) {
        // Only tvWho registers this listener, and the id check keeps other views from triggering
        // it.
        if (view.getId() == R.id.activity_who) {
            MobclickAgent.onEvent(getActivity(), "click_support_ad");
            Intent intent = new Intent(getActivity(), SupportRoomActivity.class);
            startActivity(intent);
        }
    }
}
