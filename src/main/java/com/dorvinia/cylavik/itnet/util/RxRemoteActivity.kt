/*
 * Launches an activity for result from any Activity and delivers the outcome as an Observable.
 * startActivity finds or attaches a headless EmbedFragment on the main thread. That fragment
 * launches the intent under a fresh request code and parks a PublishSubject for it in a map shared
 * by every EmbedFragment. onActivityResult takes the subject out by that code, emits one RxResult
 * and completes it, or the subject errors at once when no activity can handle the intent.
 */
package com.dorvinia.cylavik.itnet.util

import android.app.Activity
import android.app.Fragment
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.util.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object RxRemoteActivity {
    private const val TAG = "RxRA-9527"

    /**
     * Reuses the fragment already registered under TAG and adds a new one only when none is found.
     */
    private fun findEmbedFragment(activity: Activity): EmbedFragment {
        val fragmentManager = activity.fragmentManager
        var fragment: EmbedFragment? = fragmentManager.findFragmentByTag(TAG) as EmbedFragment?
        if (fragment == null) {
            fragment = EmbedFragment()
            val transaction = fragmentManager.beginTransaction()
            transaction.add(fragment, TAG)
            transaction.commitAllowingStateLoss()
            // Runs the add right away, so the fragment is attached before startActivityForResult
            // is called on it.
            fragmentManager.executePendingTransactions()
        }
        return fragment
    }


    private fun getEmbedFragment(activity: Activity): Observable<EmbedFragment> {
        return Observable.just(activity)
                .map { findEmbedFragment(it) }
    }

    fun startActivity(host: Activity, intent: Intent): Observable<RxResult> {
        return startActivityImpl(host,intent)
    }

    private fun startActivityImpl(host: Activity, intent: Intent): Observable<RxResult> {
        // The lookup and the launch both run on the main thread, where fragment transactions must
        // run.
        return getEmbedFragment(host).subscribeOn(AndroidSchedulers.mainThread()).flatMap {
            return@flatMap it.startRemoteActivity(intent)
        }
    }

    class EmbedFragment : Fragment() {
        companion object {
            /**
             * Static, so entries keyed by request code stay here whichever EmbedFragment instance
             * later receives the result.
             */
            private val sSubjects: ConcurrentHashMap<Int, Subject<RxResult>> = ConcurrentHashMap()
            private val sRequestCode = AtomicInteger(1)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            retainInstance = true
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // Removing the entry means each subject answers at most once; an unknown request code
            // is only logged.
            val result = sSubjects.remove(requestCode)
            if (result == null) {
                Log.e(TAG, "组件未安装")
                return
            }
            result.onNext(RxResult(resultCode, data ?: Intent()))
            result.onComplete()
        }

        fun startRemoteActivity(intent: Intent): Observable<RxResult> {
            // Codes run 1, 2, 3, ... across all fragment instances.
            val requestCode = sRequestCode.andIncrement
            val subject = PublishSubject.create<RxResult>()
            try {
                Log.i(TAG, "start" + intent)
                startActivityForResult(intent, requestCode)
                sSubjects.put(requestCode, subject)
            } catch (e: ActivityNotFoundException) {
                val cn = intent.component
                // A PublishSubject keeps its terminal error, so the flatMap subscriber still
                // receives it after this method returns.
                subject.onError(Exception("组件未安装:" + (cn?.packageName ?: "")))
            }

            return subject
        }
    }
}
