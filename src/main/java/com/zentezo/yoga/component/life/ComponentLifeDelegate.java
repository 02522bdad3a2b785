/*
 * Finds or attaches a headless ComponnetLifeFragment in the host's fragment manager and exposes
 * its ActivityFragmentLifecycle for listener registration. init must be called before
 * registerLife, unResgisterLife or removeAllLifeListenter; until a lifecycle is found, all three
 * do nothing. An activity uses its support fragment manager and a fragment its child fragment
 * manager, so each host gets its own lifecycle fragment.
 */
package com.zentezo.yoga.component.life;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.zentezo.yoga.log.TagLogger;

public class ComponentLifeDelegate {

    private static final String TAG = "ComponentLifeDelegate";

    /**
     * Fixed tag used to find an existing lifecycle fragment, so repeated init calls on one host
     * share one fragment and one listener set.
     */
    private static final String FRAGMENT_TAG = "com.zentezo.yoga.component.life";
    private TagLogger logTool;
    private ActivityFragmentLifecycle mLifecycle;

    public ComponentLifeDelegate(){
        logTool = new TagLogger(TAG);
    }

    public void init(FragmentActivity activity){
         get(activity);
    }

    public void init(Fragment fragment){
        get(fragment);
    }

    public void registerLife(ILifecycleListener iLifecycleListener){
        if(mLifecycle!=null)
            mLifecycle.addListener(iLifecycleListener);
    }

    public void unResgisterLife(ILifecycleListener iLifecycleListener){
        if(mLifecycle!=null)
            mLifecycle.removeListener(iLifecycleListener);
    }

    public void removeAllLifeListenter(){
        if (mLifecycle!=null)
            mLifecycle.removeAllListenter();
    }
    private void get(FragmentActivity activity){
        ComponnetLifeFragment componnetLifeFragment = getFragment(activity,activity.getSupportFragmentManager());
        if (componnetLifeFragment!=null){
            mLifecycle = componnetLifeFragment.getActivityFragmentLifecycle();
        }

    }

    private void get(Fragment fragment){
        // A fragment not yet attached to an activity leaves mLifecycle null.
        if (fragment.getActivity()!=null){
            ComponnetLifeFragment componnetLifeFragment = getFragment(fragment.getActivity(),fragment.getChildFragmentManager());
            if (fragment!=null){
                mLifecycle = componnetLifeFragment.getActivityFragmentLifecycle();
            }
        }

    }

    private ComponnetLifeFragment getFragment(Context context, FragmentManager fragmentManager){
        ComponnetLifeFragment componnetLifeFragment = null;
        if (fragmentManager!=null){
            componnetLifeFragment = (ComponnetLifeFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
            if(componnetLifeFragment==null){
                componnetLifeFragment = new ComponnetLifeFragment();
                // The commit runs later, but the new instance is returned at once, so listeners
                // attach to its lifecycle before the fragment itself starts;
                // commitAllowingStateLoss also permits the add after state has been saved.
                fragmentManager.beginTransaction().add(componnetLifeFragment, FRAGMENT_TAG).commitAllowingStateLoss();

            }
            logTool.log("%s",componnetLifeFragment);
        }

        return componnetLifeFragment;


    }

}
