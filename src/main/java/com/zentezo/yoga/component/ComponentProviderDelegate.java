/*
 * Binds component controllers to a host activity or fragment and keeps the views they produce.
 * Each get() builds a new delegate that attaches to the host's lifecycle fragment and registers
 * itself, so onDestory clears its maps. onLoadView creates a controller and its view at once.
 * onLazyView records a placeholder holding the parent and its current child position. A later
 * onLoadLazyView with the same name creates the controller and inserts its view at that position.
 */
package com.zentezo.yoga.component;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.zentezo.yoga.component.base.IComponentDelegate;
import com.zentezo.yoga.component.base.NodeView;
import com.zentezo.yoga.component.controller.BaseComponentController;
import com.zentezo.yoga.component.life.ComponentLifeDelegate;
import com.zentezo.yoga.component.life.ILifecycleListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ComponentProviderDelegate implements IComponentDelegate ,ILifecycleListener {
    /**
     * Holds views loaded through onLoadView, by component name; lazily inserted views are not
     * stored here.
     */
    private Map<String, View> components = new ConcurrentHashMap<>();
    /**
     * Holds placeholders waiting for onLoadLazyView; each entry is removed when it is loaded, so a
     * second load of the same name does nothing.
     */
    private Map<String, NodeView> lazyViews = new ConcurrentHashMap<>();
    private Context context;

    private ComponentLifeDelegate mComponentLifeDelegate;

    private ComponentProviderDelegate(Fragment fragment){
        context = fragment.getContext();
        mComponentLifeDelegate = new ComponentLifeDelegate();
        mComponentLifeDelegate.init(fragment);
        registerLife(this);
    }

    private ComponentProviderDelegate(FragmentActivity activity){
        this.context = activity;
        mComponentLifeDelegate = new ComponentLifeDelegate();
        mComponentLifeDelegate.init(activity);
        registerLife(this);
    }

    public static ComponentProviderDelegate get(FragmentActivity activity){
        return new ComponentProviderDelegate(activity);
    }

    public static ComponentProviderDelegate get(Fragment fragment){
        return new ComponentProviderDelegate(fragment);
    }

    private void registerLife(ILifecycleListener iLifecycleListener){
        // Skips null, since onLoadView and onLoadLazyView pass the controller before checking it.
        if(iLifecycleListener!=null)
            mComponentLifeDelegate.registerLife(iLifecycleListener);
    }

    private void unRegisterLife(ILifecycleListener iLifecycleListener){
        mComponentLifeDelegate.unResgisterLife(iLifecycleListener);
    }



    public View getComponnet(String componentName) {
        return components.get(componentName);
    }

    @Override
    public View onLoadView(String componentName, Bundle savedInstanceState) {
        BaseComponentController componentController = ComponentProvider.getInstance().getComponentProvider(componentName);
        // Registration replays the host's current state (onStart, onStop or onDestory) into the
        // controller before getContentView and onCreate run.
        registerLife(componentController);
        if (componentController!=null){
            View view = componentController.getContentView(context);
            componentController.onCreate(savedInstanceState);
            if (view!=null){
                components.put(componentName,view);
            }
            return view;
        }
        return null;
    }

    @Override
    public void onLoadLazyView(String componentName, Bundle savedInstanceState) {
        if (lazyViews.containsKey(componentName)){
            NodeView nodeView = lazyViews.remove(componentName);
            BaseComponentController componentController = ComponentProvider.getInstance().getComponentProvider(componentName);
            registerLife(componentController);
            // A missing controller yields null, which NodeView.loading ignores, so nothing is
            // inserted.
            nodeView.loading(componentController != null ? componentController.getContentView(context) : null);
        }
    }

    @Override
    public void onLazyView(String componentName,JSONObject jsonObject,ViewGroup parentView) {
        // The placeholder captures the parent's current child count as its insert position; a
        // second placeholder under the same name replaces the first.
        NodeView nodeView = new NodeView(jsonObject);
        nodeView.setParentNodeView(parentView);
        lazyViews.put(componentName,nodeView);
    }

    @Override
    public void onCreate(Bundle bundle) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestory() {
        components.clear();
        lazyViews.clear();
        // Clears the listener set of the shared lifecycle fragment, which also drops listeners
        // registered by other delegates attached to the same host.
        mComponentLifeDelegate.removeAllLifeListenter();
    }


}
