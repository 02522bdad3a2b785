/*
 * Wraps a YogaNode together with an optional name and JSON style config so other code can handle
 * Yoga nodes through one object; child operations forward to the wrapped node.
 */
package com.zentezo.yoga.base;

import com.facebook.annotations.DoNotStrip;
import com.facebook.yoga.YogaNode;

import org.json.JSONObject;

@DoNotStrip
public class LzYogaNode {

    public String name;

    public LzYogaNode(YogaNode yogaNode){
        this.mYogaNode =yogaNode;
    }

    public LzYogaNode (String name,YogaNode mYogaNode){
        this.name =name;
        this.mYogaNode =mYogaNode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public JSONObject getStyeConfig() {
        return styeConfig;
    }

    public void setStyeConfig(JSONObject styeConfig) {
        this.styeConfig = styeConfig;
    }

    private JSONObject styeConfig;

    private YogaNode mYogaNode;

    public YogaNode getmYogaNode() {
        return mYogaNode;
    }

    public void setmYogaNode(YogaNode mYogaNode) {
        this.mYogaNode = mYogaNode;
    }


    /**
     * Does nothing when this wrapper has no node; the child's node is passed without a null check.
     */
    public void addChildAt(LzYogaNode child, int index){
        if (this.mYogaNode!=null){
            this.mYogaNode.addChildAt(child.mYogaNode,index);
        }
    }

    /**
     * Returns 0 when no node is wrapped.
     */
    public int getChildCount() {
        if (mYogaNode!=null){
            return mYogaNode.getChildCount();
        }else {
            return 0;
        }
    }
}
