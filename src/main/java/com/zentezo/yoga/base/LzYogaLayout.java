/*
 * Extends the Yoga layout with a per-child cache of LzYogaNode wrappers and a way to apply a JSON
 * style config to a child's node. getLzYogaNodeForView finds or rebuilds the wrapper for a child,
 * and fixChildStyleLzConfig passes that wrapper with the config to PageFlexConfigHelper.
 */
package com.zentezo.yoga.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.yoga.YogaNode;
import com.facebook.yoga.android.YogaLayout;
import com.zentezo.yoga.datasource.PageFlexConfigHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LzYogaLayout extends YogaLayout {

    private String componentName = "lzYogaLayout";

    /**
     * Cache from child view to its wrapper; entries are overwritten but never removed here.
     */
    private Map<View,LzYogaNode> mYogaNodes;

    public LzYogaLayout(Context context) {
        super(context);
        init();
    }

    public LzYogaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LzYogaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init(){
        mYogaNodes = new HashMap<>();
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public void fixChildStyleLzConfig(View child, JSONObject styleConfig){

        if (child ==null || styleConfig ==null){
            return;
        }

        LzYogaNode lzYogaNode =getLzYogaNodeForView(child);

        if (lzYogaNode!=null){
            PageFlexConfigHelper.fixToLzYogaNode(lzYogaNode,styleConfig);
        }

    }

    public LzYogaNode getLzYogaNodeForView(View child){

        YogaNode yogaNode =getYogaNodeForView(child);

        LzYogaNode lzYogaNode;
        // Reuses the cached wrapper only while it still wraps the view's current YogaNode; if the
        // node was replaced or the child is new, a fresh wrapper overwrites the entry.
        if (mYogaNodes.containsKey(child)&&mYogaNodes.get(child).getmYogaNode()==yogaNode){
            lzYogaNode =mYogaNodes.get(child);
        }else {
            lzYogaNode =new LzYogaNode(yogaNode);
            mYogaNodes.put(child,lzYogaNode);
        }

        return lzYogaNode;

    }

}
