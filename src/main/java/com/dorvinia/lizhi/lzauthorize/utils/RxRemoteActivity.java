/*
 * Starts an activity for its result and turns that result into an Observable. A headless fragment
 * is found on the source activity under TAG, or attached if it is missing. It launches the intent
 * with a fresh request code and stores a PublishSubject for that code in a static map. When
 * onActivityResult arrives, the subject for that code is removed, emits one RxResult and
 * completes; a failed launch makes the Observable error instead.
 */
package com.dorvinia.lizhi.lzauthorize.utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 一个启动远程Activity的工具类
 */
public class RxRemoteActivity {

    private static final String TAG = "RxRA-9527";

    /**
     * 启动Activity并监听结果
     *
     * @param src    原始Activity
     * @param intent 远端Intent
     * @return Rx封装的结果，{@link Exception}如果未安装组件。
     */
    public static Observable<RxResult> startActivity(@NonNull Activity src, @NonNull Intent intent) {
        return startActivityImpl(src, intent);
    }

    private static Observable<RxResult> startActivityImpl(Activity src, Intent intent) {
        // subscribeOn puts the fragment lookup and the launch on the main thread, where the
        // fragment transaction runs.
        return getEmbedFragment(src).subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(e -> e.startRemoteActivity(intent));
    }

    private static Observable<EmbedFragment> getEmbedFragment(Activity src) {
        return Observable.just(src).map(RxRemoteActivity::findEmbedFragment);
    }

    private static EmbedFragment findEmbedFragment(Activity src) {
        EmbedFragment fragment = (EmbedFragment) src.getFragmentManager().findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new EmbedFragment();

            FragmentManager fm = src.getFragmentManager();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            // Runs the add at once, so the fragment is attached before startActivityForResult and
            // a later lookup by TAG finds it instead of adding a second one.
            fm.executePendingTransactions();
        }
        return fragment;
    }

    public static class RxResult {
        public int resultCode;
        public Intent data;

        public RxResult(int resultCode, Intent data) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    public static class EmbedFragment extends Fragment {
        private static final Map<Integer, Subject<RxResult>> sSubjects = new ConcurrentHashMap<>();
        private static final AtomicInteger sRequestCode = new AtomicInteger(1);

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A retained fragment survives configuration changes, so the same instance keeps
            // receiving results.
            setRetainInstance(true);
        }

        Observable<RxResult> startRemoteActivity(Intent intent) {
            // The counter is static and starts at 1, so launches from any fragment instance get
            // distinct codes.
            final int rc = sRequestCode.getAndIncrement();
            final Subject<RxResult> subject = PublishSubject.create();
            try {
                Log.i(TAG, "start" + intent.toString());
                startActivityForResult(intent, rc);
                // The subject is registered only after the launch succeeds, so a missing component
                // leaves no map entry.
                sSubjects.put(rc, subject);
            } catch (ActivityNotFoundException ex) {
                ComponentName cn = intent.getComponent();
                subject.onError(new Exception("组件未安装:" + (cn != null ? cn.getPackageName() : "")));
            }
            // A PublishSubject that has already failed still delivers its error to later
            // subscribers, so flatMap sees the missing-component exception.
            return subject;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Subject<RxResult> subject = sSubjects.remove(requestCode);
            // A result whose code has no subject is logged and dropped.
            if (subject == null) {
                Log.e(TAG, "组件未安装");
                return;
            }
            subject.onNext(new RxResult(resultCode, data));
            subject.onComplete();
        }
    }

}
