/*
 * A gift tab group and its products. It is built either from the server message, which includes
 * products, or from a stored OrmPropGroupData row, which does not. Both factories return null for
 * null input.
 */
package com.zentezo.liveprop.models.beans;

import com.cylavik.liveprop.LiZhiLiveProp;

import java.util.ArrayList;
import java.util.List;

//礼物分组
public class LivePropGroup {

    //分组id
    public long groupId;
    //分组名称
    public String title;
    //商品来源类型
    public int source;
    //是否展示红点
    public boolean red;
    //引导文案角标
    public String guideIconUrl;
    //引导文案跳转后三点按钮对应的action
    public String guideAction;
    //礼物列表
    public List<LivePropProduct> products;
    //直播类型
    public int liveType;

    /**
     * Fields are copied only when present; products is left null, not empty, when the message has
     * no products.
     */
    public static LivePropGroup from(LiZhiLiveProp.StructLivePropGroup pb) {
        if (pb != null) {
            LivePropGroup group = new LivePropGroup();
            if (pb.hasGroupId()) {
                group.groupId = pb.getGroupId();
            }
            if (pb.hasTitle()) {
                group.title = pb.getTitle();
            }
            if (pb.hasSource()) {
                group.source = pb.getSource();
            }
            if (pb.hasRed()) {
                group.red = pb.getRed();
            }
            if (pb.hasGuideIconUrl()) {
                group.guideIconUrl = pb.getGuideIconUrl();
            }
            if (pb.hasGuideAction()) {
                group.guideAction = pb.getGuideAction();
            }
            if (pb.getProductsCount() > 0) {
                group.products = new ArrayList<>();
                for (LiZhiLiveProp.StructLivePropProduct product : pb.getProductsList()) {
                    // Each product is stamped with the group id read from the message, so a
                    // product still knows its group outside this list. For example, a group
                    // message with id 3 and two products yields two products whose groupId is 3.
                    group.products.add(LivePropProduct.from(product, pb.getGroupId()));
                }
            }
            return group;
        }
        return null;
    }

    /**
     * Copies the stored columns through getters with no presence checks; products is not filled
     * here and stays null.
     */
    public static LivePropGroup from(OrmPropGroupData ormPropGroupData) {
        if (ormPropGroupData != null) {
            LivePropGroup group = new LivePropGroup();
            group.groupId = ormPropGroupData.getGroupId();
            group.title = ormPropGroupData.getTitle();
            group.source = ormPropGroupData.getSource();
            group.red = ormPropGroupData.isRed();
            group.guideIconUrl = ormPropGroupData.getGuideIconUrl();
            group.guideAction = ormPropGroupData.getGuideAction();
            return group;
        }
        return null;
    }
}
