/*
 * Describes a placeholder child of a ViewGroup: its flex style config, the position it should
 * take, and the view that later fills it. setParentNodeView must run before loading, since it
 * fixes that position. For a plain ViewGroup, loading adds the view at the position. For an
 * LzYogaLayout it rebuilds the whole child list, recreating nested LzYogaLayout children and
 * reapplying each child's style config.
 */
package com.zentezo.yoga.component.base;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.yoga.YogaNode;
import com.facebook.yoga.android.YogaLayout;
import com.zentezo.yoga.base.LzYogaLayout;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class NodeView<T extends View>  {

    /**
     * Position in the parent, taken as the parent's child count when setParentNodeView runs; a
     * parent with 2 children gives 2, so the view later lands before any children added after
     * that.
     */
    private int index;

    private T view;
    private ViewGroup parentNodeView;
    /**
     * Style config applied to the inserted view when the parent is an LzYogaLayout.
     */
    private JSONObject flexConfig;


    public NodeView(T view,JSONObject flexConfig,YogaNode yogaNode){
        this.view = view;
        this.flexConfig = flexConfig;
    }

    public NodeView(T view,JSONObject flexConfig){
        this.view = view;
        this.flexConfig = flexConfig;
    }

    public NodeView(JSONObject flexConfig){
        this.flexConfig = flexConfig;
    }



    public T getView() {
        return view;
    }

    public ViewGroup getParentNodeView() {
        return parentNodeView;
    }

    public void createView(T view){
        this.view = view;
    }

    public void setParentNodeView(ViewGroup parentNodeView) {
        this.parentNodeView = parentNodeView;
        // parentNodeView must be non-null here.
        index = parentNodeView.getChildCount();
    }

    /**
     * add view to parent layout at the recorded index.
     * for an LzYogaLayout parent all children are re-added and their style configs
     * restored with LzYogaLayout.fixChildStyleLzConfig()
     */
    public void loading(T t){
        if (t == null){
            return;
        }
        view = t;
        // Both branches need the parent to still hold at least index children, or the insert
        // throws IndexOutOfBoundsException.
        if (parentNodeView instanceof LzYogaLayout){
            List<View>         views = new LinkedList<>();
            List<JSONObject>   configs  = new LinkedList<>();

            int childCount =  parentNodeView.getChildCount();
            for ( int i = 0; i < childCount; i++){
                View v = parentNodeView.getChildAt(i);
                views.add(v);
                configs.add(((LzYogaLayout) parentNodeView).getLzYogaNodeForView(v).getStyeConfig());
            }
            views.add(index , view);
            configs.add(index , flexConfig);

            // Children are detached before re-adding, because an Android view cannot be added
            // while it still has a parent.
            parentNodeView.removeAllViews();
            for (int j = 0; j < views.size(); j++){
                View chileView = views.get(j);
                JSONObject             styleConfig = configs.get(j);
                // Only the new view is re-added as is; other children go through loadingChildView,
                // which returns non-LzYogaLayout views unchanged.
                View                newView         = chileView == view ? view : loadingChildView(chileView);
                ((YogaLayout) parentNodeView).addView(newView);
                ((LzYogaLayout) parentNodeView).fixChildStyleLzConfig(newView, styleConfig);
            }
        }else{
            parentNodeView.addView(view,index);
        }





    }

    /**
     * copy parent view to new view,and fix chileView style
     */
    private View loadingChildView(View parentView){
        if (parentView instanceof LzYogaLayout){
            // Builds a new LzYogaLayout with the same context and background; other properties of
            // the source are not copied.
            LzYogaLayout loadView = new LzYogaLayout(((LzYogaLayout) parentView).getContext());
            loadView.setBackground(parentView.getBackground());
            List<View>         views = new LinkedList<>();
            List<JSONObject>   configs  = new LinkedList<>();

            int childCount =  ((LzYogaLayout) parentView).getChildCount();
            for ( int i = 0; i < childCount; i++){
                View v = ((LzYogaLayout) parentView).getChildAt(i);
                views.add(v);
                configs.add(((LzYogaLayout) parentView).getLzYogaNodeForView(v).getStyeConfig());
            }
            ((LzYogaLayout) parentView).removeAllViews();

            // The source was emptied above, so its children, each copied recursively, can be
            // attached to the new layout with their saved style configs.
            for (int j = 0; j < views.size(); j++){
                View chileView = views.get(j);
                JSONObject             styleConfig = configs.get(j);
                View                newView         = loadingChildView(chileView);
                loadView.addView(newView);
                loadView.fixChildStyleLzConfig(newView, styleConfig);
            }
            return loadView;
        }
        return parentView;

    }


}
