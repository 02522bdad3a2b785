/*
 * Contract for loading component views by name, either at once or deferred through a recorded
 * placeholder that a later call fills.
 */
package com.zentezo.yoga.component.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

public interface IComponentDelegate {
    View onLoadView(String componentId, Bundle savedInstanceState);
    void onLoadLazyView(String componentId, Bundle savedInstanceState);
    void onLazyView(String componentName,JSONObject jsonObject,ViewGroup parentView);
}
