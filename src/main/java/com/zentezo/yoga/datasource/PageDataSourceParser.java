/*
 * Turns a JSON page description into either real Android views or a tree of LzYogaNode objects.
 * The constructor parses the string once into mPageJson. parserPreLoadview gets a root ViewGroup
 * from the listener and adds a new LzYogaLayout to it. It then walks the "childs" arrays
 * depth-first, adding non-lazy nodes from onPreLoadView and passing lazy ones to onLazyView, and
 * finally calls onComplete. parserNode builds a matching LzYogaNode tree from each "flex" object
 * and returns the root through onParseResult. A JSONException inside either walk is caught and
 * logged by its public entry point, so the final callback is then not called.
 */
package com.zentezo.yoga.datasource;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.zentezo.yoga.base.LzYogaLayout;
import com.zentezo.yoga.base.LzYogaNode;
import com.zentezo.yoga.log.TagLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageDataSourceParser {
    private static final String KEY_DATA = "data";
    private static final String KEY_FLEX = "flex";
    private static final String KEY_CHILDS = "childs";
    private static final String KEY_NAME = "name";
    private static final String KEY_WEIGHT = "weight";
    private static final String KEY_LAZY = "lazy";
    private static final String TAG = "PageDataSourceParser";

    /**
     * Stays null when the constructor's parse failed, and both walks then log and return without
     * calling any listener.
     */
    private JSONObject mPageJson;
    private IParserListenter mIParserListenter;
    private IParserLoadViewListenter mIParserLoadViewListenter;
    private TagLogger logTool =new TagLogger(TAG);

    public PageDataSourceParser(String pageJson) {
        try {
            loadPageData(pageJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析页面数据
     */
    private void loadPageData(String pageJson) throws JSONException {
        mPageJson = new JSONObject(pageJson);
    }

    /**
     * The listener must be non-null for a valid page, because onRootViewGroup is called on it
     * without a null check; any exception is caught and logged here.
     */
    public void parserPreLoadview(IParserLoadViewListenter lister) {
        try {
            mIParserLoadViewListenter = lister;
            justParserPreLoadView();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage() != null ? e.getMessage().toString() : "");
            e.printStackTrace();
        }
    }

    private void justParserPreLoadView() throws JSONException {
        if (null == mPageJson || !mPageJson.has(KEY_FLEX)) {
            Log.d(TAG, "pagejson无效。。。");
            return;
        }

        // The root ViewGroup only hosts the new LzYogaLayout and provides its Context; page nodes
        // go inside the LzYogaLayout, not directly into this group.
        ViewGroup rootSuperViewGroup = mIParserLoadViewListenter.onRootViewGroup();

        // 创建根布局
        LzYogaLayout yogaLayout = new LzYogaLayout(rootSuperViewGroup.getContext());
        yogaLayout.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        JSONObject flexJsonCofing = mPageJson.getJSONObject(KEY_FLEX);
        // 添加本身的view
        addView(rootSuperViewGroup, yogaLayout, flexJsonCofing);

        // 继续递归parser node addview
        recursionParserViewNode(mPageJson, yogaLayout);

        Log.d(TAG, "=================================================");
        Log.d(TAG, "解析完成");
        if (mIParserLoadViewListenter != null) {
            mIParserLoadViewListenter.onComplete();
        }
    }

    /**
     * Tags the container with the node's name, then adds each child in array order and recurses
     * into children that became ViewGroups. "flex" is read but unused here, yet a missing key
     * still throws.
     */
    private void recursionParserViewNode(JSONObject jsonObject, ViewGroup superViewGroup) throws JSONException {
        String superNodeName = jsonObject.getString(KEY_NAME);
        JSONObject config = jsonObject.getJSONObject(KEY_FLEX);

        superViewGroup.setTag(superNodeName);

        // 解析子节点
        if (jsonObject.has(KEY_CHILDS) && jsonObject.getJSONArray(KEY_CHILDS).length() > 0) {
            JSONArray array = jsonObject.getJSONArray(KEY_CHILDS);

            int childSize = jsonObject.getJSONArray(KEY_CHILDS).length();
            logTool.log("当前节点 %s ,有 %d 个子节点",superNodeName,childSize);

            for (int i = 0; i < childSize; i++) {
                JSONObject jObject = array.getJSONObject(i);

                // Every child needs "lazy", "flex" and "name"; a missing or wrongly typed value
                // throws and ends the whole walk.
                boolean lazy = jObject.getBoolean(KEY_LAZY);
                JSONObject flex = jObject.getJSONObject(KEY_FLEX);
                String nodeName = jObject.getString(KEY_NAME);

                logTool.log("当前父节点：%s，子节点为: %s",superNodeName,nodeName);
                logTool.log("是否需要懒加载？ %s",lazy);
                logTool.log("flex 配置为: %s",flex.toString());

                boolean isSucess = displayAddView(jObject, superViewGroup);
                // 取最后添加的子view，继续递归
                int subNodeIndex = superViewGroup.getChildCount() - 1;
                View sublayout =  superViewGroup.getChildAt(subNodeIndex);
                // A non-lazy child that is a plain View cannot host children, so its own "childs"
                // are skipped.
                if(isSucess && sublayout instanceof  ViewGroup){
                    ViewGroup viewChild = (ViewGroup)sublayout;
                    viewChild.setTag(nodeName);

                    if(jObject.has(KEY_CHILDS) && jObject.getJSONArray(KEY_CHILDS).length() > 0) {
                        recursionParserViewNode(jObject, viewChild);
                    }
                }

            }
        }
        return;
    }

    /**
     * Returns true only when a non-lazy view was produced and added. Lazy nodes return false, so
     * their "childs" are not visited by this walk. Without a listener nothing is added.
     */
    private boolean displayAddView(JSONObject jsonObject, ViewGroup superViewGroup) throws JSONException {
        if (mIParserLoadViewListenter != null) {

            boolean lazy = jsonObject.getBoolean(KEY_LAZY);
            String nodeName = jsonObject.getString(KEY_NAME);
            JSONObject flex = jsonObject.getJSONObject(KEY_FLEX);

            if (!lazy) {
                View view = mIParserLoadViewListenter.onPreLoadView(nodeName);
                // 添加本身的view
                boolean sucess = addView(superViewGroup, view, flex);
                return sucess;
            } else {
                // lazy ,对外回调，通知加载布局。
                mIParserLoadViewListenter.onLazyView(nodeName, flex, superViewGroup);
                return false;
            }
        }
        return false;
    }

    public void parserNode(IParserListenter lister) {
        try {
            mIParserListenter = lister;
            justParserNode();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage() != null ? e.getMessage().toString() : "");
            e.printStackTrace();
        }
    }

    private void justParserNode() throws JSONException {
        if (null == mPageJson || !mPageJson.has(KEY_FLEX)) {
            Log.d(TAG, "pagejson无效。。。");
            return;
        }

        // The root needs both "flex" and "name"; "lazy" is read only for children.
        JSONObject rootConfig = mPageJson.getJSONObject(KEY_FLEX);
        final LzYogaNode rootYogaNode = PageFlexConfigHelper.flexToLzYogaNode(rootConfig);
        rootYogaNode.name = mPageJson.getString(KEY_NAME);

        // 继续递归parser node
        recursionParserNode(mPageJson, rootYogaNode);

        Log.d(TAG, "=================================================");
        Log.d(TAG, "root 节点处理完毕,节点数 ： " + rootYogaNode.getChildCount());

        mIParserListenter.onParseResult(rootYogaNode);
    }

    /**
     * Builds each child's subtree before attaching the child, so a parent receives fully built
     * children.
     */
    private void recursionParserNode(JSONObject jsonObject, LzYogaNode superNode) throws JSONException {

        // 解析子节点
        if (jsonObject.has(KEY_CHILDS) && jsonObject.getJSONArray(KEY_CHILDS).length() > 0) {
            JSONArray array = jsonObject.getJSONArray(KEY_CHILDS);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jObject = array.getJSONObject(i);

                Log.d(TAG, String.format("当前父节点：%s，子节点为: %s", jsonObject.getString(KEY_NAME), jObject.getString(KEY_NAME)));
                // getString turns the boolean into text for the log; a missing "lazy" still throws
                // here.
                Log.d(TAG, "是否需要懒加载？ " + jObject.getString(KEY_LAZY));
                Log.d(TAG, "flex配置为： " + jObject.getJSONObject(KEY_FLEX).toString());

                LzYogaNode node = PageFlexConfigHelper.flexToLzYogaNode(jObject.getJSONObject(KEY_FLEX));
                node.name = jObject.getString(KEY_NAME);
                //递归
                recursionParserNode(jObject, node);

                // Using i keeps JSON order: for three children the inserts go to positions 0, 1
                // and 2, each at the current end.
                superNode.addChildAt(node, i);

            }
            Log.d(TAG, String.format("%s 节点处理完毕,节点数 ： %d", jsonObject.getString(KEY_NAME), superNode.getChildCount()));
        }

    }

    /**
     * Returns false and adds nothing when onPreLoadView gave null. The flex config is applied only
     * under an LzYogaLayout and is ignored for other parents.
     */
    private boolean addView(ViewGroup superViewGroup, View view, JSONObject flex) {
        if (view == null) return false;

        if (superViewGroup instanceof LzYogaLayout) {
            LzYogaLayout lzYogaLayout = (LzYogaLayout) superViewGroup;
            lzYogaLayout.addView(view);
            lzYogaLayout.fixChildStyleLzConfig(view, flex);

        } else {
            superViewGroup.addView(view);
        }
        return true;
    }

    /**
     * Receives the fully built LzYogaNode root once parsing ends without an exception.
     */
    public interface IParserListenter {
        void onParseResult(LzYogaNode node);
    }

    /**
     * Callbacks for parserPreLoadview, called in this order: onRootViewGroup once, then
     * onPreLoadView or onLazyView per child, then onComplete.
     */
    public interface IParserLoadViewListenter {

        /**
         * 提供一个 ViewGroup （root view），便于添加子view
         */
        ViewGroup onRootViewGroup();

        /**
         * 预加载的布局，填充本地布局
         *
         * @param propertyName
         */
        View onPreLoadView(String propertyName);

        /**
         * 需要动态加载的布局
         *
         * @param propertyName
         * @param flexConfig
         * @param parent
         */
        void onLazyView(String propertyName, JSONObject flexConfig, ViewGroup parent);

        /**
         * 所有page加载完毕的回调
         */
        void onComplete();
    }
}
