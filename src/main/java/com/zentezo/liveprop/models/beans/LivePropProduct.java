/*
 * A gift item shown in multitype lists. It is built either from the server product message or from
 * a stored OrmPropProductData row. Each factory takes the owning groupId as a parameter and stores
 * it on the product, rather than reading it from the source. The list overload converts stored
 * rows in their original order.
 */
package com.zentezo.liveprop.models.beans;

import com.cylavik.liveprop.LiZhiLiveProp;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Item;

public class LivePropProduct implements Item {

    // 商品ID
    public long productId;
    // 商品所属分组ID
    public long groupId;
    // 商品类型
    public int type;
    // 商品名称
    public String name;
    // 商品价格
    public long price;
    // 商品cover
    public String cover;
    //名称标签
    public String tag;
    //是否支持多送
    public boolean multiple;
    //商品价格、数量 etc。总代表礼物的价值
    public int value;
    //点赞动作
    public int repeat;
    /**
     * An opaque string carried through unchanged from the message or the row.
     */
    public String rawData;

    //是否被选中
    public boolean isSelected;

    /**
     * Returns null for a null message. Present fields are copied, and groupId is always set from
     * the argument, even when every other field is absent.
     */
    public static LivePropProduct from(LiZhiLiveProp.StructLivePropProduct product, long groupId) {
        if (product != null) {
            LivePropProduct livePropProduct = new LivePropProduct();
            if (product.hasProductId()) {
                livePropProduct.productId = product.getProductId();
            }
            if (product.hasType()) {
                livePropProduct.type = product.getType();
            }
            if (product.hasName()) {
                livePropProduct.name = product.getName();
            }
            if (product.hasPrice()) {
                livePropProduct.price = product.getPrice();
            }
            if (product.hasCover()) {
                livePropProduct.cover = product.getCover();
            }
            if (product.hasTag()) {
                livePropProduct.tag = product.getTag();
            }
            if (product.hasMultiple()) {
                livePropProduct.multiple = product.getMultiple();
            }
            if (product.hasValue()) {
                livePropProduct.value = product.getValue();
            }
            if (product.hasRawData()) {
                livePropProduct.rawData = product.getRawData();
            }
            if (product.hasRepeat()) {
                livePropProduct.repeat = product.getRepeat();
            }
            livePropProduct.groupId = groupId;
            return livePropProduct;
        }
        return null;
    }

    /**
     * Copies every column through getters with no presence checks, so null strings in the row stay
     * null.
     */
    public static LivePropProduct from(OrmPropProductData liveProduct, long groupId) {
        if (liveProduct != null) {
            LivePropProduct product = new LivePropProduct();
            product.productId = liveProduct.getProductId();
            product.type = liveProduct.getType();
            product.name = liveProduct.getName();
            product.price = liveProduct.getPrice();
            product.cover = liveProduct.getCover();
            product.tag = liveProduct.getTag();
            product.multiple = liveProduct.isMultiple();
            product.value = liveProduct.getValue();
            product.rawData = liveProduct.getRawData();
            product.repeat = liveProduct.getRepeat();
            product.groupId = groupId;
            return product;
        }
        return null;
    }

    /**
     * Returns null, not an empty list, when the input is null or empty. A null element becomes a
     * null entry, because from returns null for it. For example, three rows give a three-item list
     * in the same order.
     */
    public static List<LivePropProduct> from(List<OrmPropProductData> liveProducts, long groupId) {
        if (liveProducts != null && liveProducts.size() > 0) {
            List<LivePropProduct> products = new ArrayList<>();
            for (OrmPropProductData product : liveProducts) {
                products.add(from(product, groupId));
            }
            return products;
        }
        return null;
    }
}
