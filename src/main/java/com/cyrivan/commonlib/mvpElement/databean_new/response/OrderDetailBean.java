/*
 * Models one order's detail: header amounts and times in private fields with accessors, plus
 * nested beans for the latest state change, the delivery address, the price summary, logistics
 * data and a list of commodity lines, each line with its own list of spec type/value pairs.
 * Nothing here computes or checks values, and every accessor stores or returns the field as is.
 * Nested beans and the list start null and stay null until set, so callers must check before
 * dereferencing. Getters hand out the stored references, so changes made through a returned nested
 * bean or list show in this order.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, and so do the nested address, state-change, price and logistics beans.
 * Object-typed fields serialize only if the runtime values they hold are Serializable.
 */
public class OrderDetailBean implements Serializable{

    /**
     * This is the only public field and the only one without accessors, so code must read and
     * write it directly; it is separate from OrderCommodityModelBean.isComm, and nothing keeps the
     * two in step.
     */
    public int isComments;

    /**
     * Money amounts are doubles, so arithmetic on them carries binary rounding: 0.1 + 0.2 gives
     * 0.30000000000000004. Round or format before display or equality checks.
     */
    private double commTotalPrice;
    private String createTime;
    private double freightAmt;
    private double orderAmt;
    private String orderNo;
    /**
     * orderScoreAmt is a double while payScore is an int, so mixing them in arithmetic widens
     * payScore to double.
     */
    private double orderScoreAmt;
    private double payAmt;
    private int payScore;
    /**
     * Kept apart from payAmt; nothing here adds supplementPayAmt into payAmt or orderAmt, so any
     * total shown must state which fields it combines.
     */
    private double supplementPayAmt;
    /**
     * The order's own uuid, distinct from orderNo and from the uuid field of each nested bean; the
     * setter accepts null.
     */
    private String uuid;
    /**
     * Defaults to 0 when never set, and the int holds whatever number is given, with no unit
     * checked here.
     */
    private int receiveDefaultTime;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getReceiveDefaultTime() {
        return receiveDefaultTime;
    }

    public void setReceiveDefaultTime(int receiveDefaultTime) {
        this.receiveDefaultTime = receiveDefaultTime;
    }

    public double getCommTotalPrice() {
        return commTotalPrice;
    }

    public void setCommTotalPrice(double commTotalPrice) {
        this.commTotalPrice = commTotalPrice;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(double orderAmt) {
        this.orderAmt = orderAmt;
    }

    public double getFreightAmt() {
        return freightAmt;
    }

    public void setFreightAmt(double freightAmt) {
        this.freightAmt = freightAmt;
    }

    public double getOrderScoreAmt() {
        return orderScoreAmt;
    }

    public void setOrderScoreAmt(double orderScoreAmt) {
        this.orderScoreAmt = orderScoreAmt;
    }

    public double getSupplementPayAmt() {
        return supplementPayAmt;
    }

    public void setSupplementPayAmt(double supplementPayAmt) {
        this.supplementPayAmt = supplementPayAmt;
    }

    public double getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(double payAmt) {
        this.payAmt = payAmt;
    }

    public int getPayScore() {
        return payScore;
    }

    public void setPayScore(int payScore) {
        this.payScore = payScore;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }



    /**
     * Field declarations placed between methods are legal in Java, and their position has no
     * effect on the accessors above or below them.
     */
    private ShopOrderStateChangeBean shopOrderStateChange;

    public ShopOrderStateChangeBean getShopOrderStateChange() {
        return shopOrderStateChange;
    }

    public void setShopOrderStateChange(ShopOrderStateChangeBean shopOrderStateChange) {
        this.shopOrderStateChange = shopOrderStateChange;
    }

    public ShopOrderAddressModelBean getShopOrderAddressModel() {
        return shopOrderAddressModel;
    }

    public void setShopOrderAddressModel(ShopOrderAddressModelBean shopOrderAddressModel) {
        this.shopOrderAddressModel = shopOrderAddressModel;
    }


    private ShopOrderAddressModelBean shopOrderAddressModel;


    private OrderPriceModelBean orderPriceModel;

    public OrderPriceModelBean getOrderPriceModel() {
        return orderPriceModel;
    }

    public void setOrderPriceModel(OrderPriceModelBean orderPriceModel) {
        this.orderPriceModel = orderPriceModel;
    }


    private OrderLogisticsModelBean orderLogisticsModel;


    /**
     * The getter returns this same list object, and the setter stores the caller's list without
     * copying, so both sides share later edits. When serialized, the list's implementation class
     * must itself be Serializable, as java.util.ArrayList is.
     */
    private List<OrderCommodityModelBean> orderCommodityModel;

    public OrderLogisticsModelBean getOrderLogisticsModel() {
        return orderLogisticsModel;
    }

    public void setOrderLogisticsModel(OrderLogisticsModelBean orderLogisticsModel) {
        this.orderLogisticsModel = orderLogisticsModel;
    }

    public List<OrderCommodityModelBean> getOrderCommodityModel() {
        return orderCommodityModel;
    }

    public void setOrderCommodityModel(List<OrderCommodityModelBean> orderCommodityModel) {
        this.orderCommodityModel = orderCommodityModel;
    }

    /**
     * No serialVersionUID is declared in any class here, so the runtime derives one from each
     * class's shape; adding or removing a field makes earlier serialized forms unreadable.
     */
    public static class ShopOrderAddressModelBean implements Serializable{

        /**
         * Each address part is a separate string, and none is combined or validated here, so
         * building a full address is up to the caller.
         */
        private String detailAddress;
        private String district;
        private String phone;
        private String receiver;
        private String uuid;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }
    }

    /**
     * orderState here is a primitive int defaulting to 0, whereas
     * OrderCommodityModelBean.orderState is an Object that may be null or of any type; the two are
     * independent fields.
     */
    public static class ShopOrderStateChangeBean implements Serializable{

        /**
         * createTime and updateTime are plain strings, so ordering them means parsing; comparing
         * them as text works only when both use the same fixed-width format.
         */
        private String createTime;
        private String creator;
        private String memo;
        private String modifier;
        private int orderState;
        private String shopOrderId;
        private String updateTime;
        private String uuid;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public String getModifier() {
            return modifier;
        }

        public void setModifier(String modifier) {
            this.modifier = modifier;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getShopOrderId() {
            return shopOrderId;
        }

        public void setShopOrderId(String shopOrderId) {
            this.shopOrderId = shopOrderId;
        }

        public int getOrderState() {
            return orderState;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }
    }

    /**
     * Holds its own freightAmt, apart from the order-level and per-line freightAmt fields; no code
     * here keeps the three equal, so pick one source when showing freight.
     */
    public static class OrderPriceModelBean implements Serializable{

        private double freightAmt;
        private double totalPrice;
        private int returnBean;

        public double getFreightAmt() {
            return freightAmt;
        }

        public void setFreightAmt(double freightAmt) {
            this.freightAmt = freightAmt;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public int getReturnBean() {
            return returnBean;
        }

        public void setReturnBean(int returnBean) {
            this.returnBean = returnBean;
        }
    }

    /**
     * Several fields here are typed Object, so their runtime type is whatever was stored. Check
     * for null and for type before casting: a wrong cast throws ClassCastException, and calling
     * toString on null throws NullPointerException.
     */
    public static class OrderCommodityModelBean implements Serializable{

        private int afterSalesState;
        private String commodityId;
        private String commodityName;
        private String commodityPic;
        private int commodityState;
        private String deliveryTime;
        private double freightAmt;
        private int isComm;
        private Object memo;
        /**
         * num defaults to 0, so a line built without setting num reads as zero items.
         */
        private int num;
        private Object orderState;
        private String paymentTime;
        /**
         * reduceAmt is a String, unlike the double amounts; to compute with it, Double.parseDouble
         * throws NumberFormatException on non-numeric text and NullPointerException on null.
         */
        private String reduceAmt;
        private String refundTime;
        private String returnGoodsTime;
        /**
         * salePrice, num and totalPrice are stored independently, and nothing derives totalPrice
         * from the other two. Recomputing it in doubles can drift: salePrice 0.1 with num 3 gives
         * 0.30000000000000004.
         */
        private double salePrice;
        /**
         * saleScorePrice is an int while totalScorePrice is an Object, so the score total cannot
         * be read as a number without a type check.
         */
        private int saleScorePrice;
        /**
         * shippingMoney and freightAmt are two separate doubles on each line, and neither is
         * derived from the other.
         */
        private double shippingMoney;
        private Object shippingNo;
        private String shopOrderId;
        /**
         * stockNum is stored alongside num, but nothing here checks num against it.
         */
        private int stockNum;
        private String successfulDealTime;
        private double totalPrice;
        private Object totalScorePrice;
        private String tradingClosedTime;
        private Object userName;
        private String uuid;
        /**
         * Starts null, so for a line with no specs set, getCommoditySpec returns null rather than
         * an empty list.
         */
        private List<CommoditySpecBean> commoditySpec;

        public int getIsComm() {
            return isComm;
        }

        public void setIsComm(int isComm) {
            this.isComm = isComm;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getShopOrderId() {
            return shopOrderId;
        }

        public void setShopOrderId(String shopOrderId) {
            this.shopOrderId = shopOrderId;
        }

        public Object getOrderState() {
            return orderState;
        }

        public void setOrderState(Object orderState) {
            this.orderState = orderState;
        }

        public int getAfterSalesState() {
            return afterSalesState;
        }

        public void setAfterSalesState(int afterSalesState) {
            this.afterSalesState = afterSalesState;
        }

        public String getReduceAmt() {
            return reduceAmt;
        }

        public void setReduceAmt(String reduceAmt) {
            this.reduceAmt = reduceAmt;
        }

        public String getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public void setCommodityName(String commodityName) {
            this.commodityName = commodityName;
        }

        public String getCommodityPic() {
            return commodityPic;
        }

        public void setCommodityPic(String commodityPic) {
            this.commodityPic = commodityPic;
        }

        public double getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(double salePrice) {
            this.salePrice = salePrice;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public double getShippingMoney() {
            return shippingMoney;
        }

        public void setShippingMoney(double shippingMoney) {
            this.shippingMoney = shippingMoney;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public Object getUserName() {
            return userName;
        }

        public void setUserName(Object userName) {
            this.userName = userName;
        }

        public double getFreightAmt() {
            return freightAmt;
        }

        public void setFreightAmt(double freightAmt) {
            this.freightAmt = freightAmt;
        }

        public int getStockNum() {
            return stockNum;
        }

        public void setStockNum(int stockNum) {
            this.stockNum = stockNum;
        }

        public int getSaleScorePrice() {
            return saleScorePrice;
        }

        public void setSaleScorePrice(int saleScorePrice) {
            this.saleScorePrice = saleScorePrice;
        }

        public Object getTotalScorePrice() {
            return totalScorePrice;
        }

        public void setTotalScorePrice(Object totalScorePrice) {
            this.totalScorePrice = totalScorePrice;
        }

        public int getCommodityState() {
            return commodityState;
        }

        public void setCommodityState(int commodityState) {
            this.commodityState = commodityState;
        }

        public Object getMemo() {
            return memo;
        }

        public void setMemo(Object memo) {
            this.memo = memo;
        }

        public String getPaymentTime() {
            return paymentTime;
        }

        public void setPaymentTime(String paymentTime) {
            this.paymentTime = paymentTime;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public String getSuccessfulDealTime() {
            return successfulDealTime;
        }

        public void setSuccessfulDealTime(String successfulDealTime) {
            this.successfulDealTime = successfulDealTime;
        }

        public String getTradingClosedTime() {
            return tradingClosedTime;
        }

        public void setTradingClosedTime(String tradingClosedTime) {
            this.tradingClosedTime = tradingClosedTime;
        }

        public String getRefundTime() {
            return refundTime;
        }

        public void setRefundTime(String refundTime) {
            this.refundTime = refundTime;
        }

        public String getReturnGoodsTime() {
            return returnGoodsTime;
        }

        public void setReturnGoodsTime(String returnGoodsTime) {
            this.returnGoodsTime = returnGoodsTime;
        }

        public Object getShippingNo() {
            return shippingNo;
        }

        public void setShippingNo(Object shippingNo) {
            this.shippingNo = shippingNo;
        }

        /**
         * 快递公司
         */
        private Object shippingCompName;

        public Object getShippingCompName() {
            return shippingCompName;
        }

        public void setShippingCompName(Object shippingCompName) {
            this.shippingCompName = shippingCompName;
        }

        /**
         * 快递公司名称(拼音)
         */
        private Object shippingCompPinyinName;

        public Object getShippingCompPinyinName() {
            return shippingCompPinyinName;
        }

        public void setShippingCompPinyinName(Object shippingCompPinyinName) {
            this.shippingCompPinyinName = shippingCompPinyinName;
        }


        public List<CommoditySpecBean> getCommoditySpec() {
            return commoditySpec;
        }

        public void setCommoditySpec(List<CommoditySpecBean> commoditySpec) {
            this.commoditySpec = commoditySpec;
        }

        /**
         * Each entry pairs a spec type string with its value string; the list keeps whatever order
         * the list passed to the setter holds.
         */
        public static class CommoditySpecBean implements Serializable{

            private String value;
            private String type;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }

    /**
     * The accessor here is spelled getShippingCompPinYinName with a capital Y, while the commodity
     * line uses getShippingCompPinyinName, so code moving values between them must use each
     * class's own spelling.
     */
    public static class OrderLogisticsModelBean implements Serializable{

        private String commodityId;
        /**
         * deliveryTime and payType are Object here, whereas OrderCommodityModelBean keeps
         * deliveryTime as a String; userName is the reverse, so values copied between the two need
         * a type check or conversion.
         */
        private Object deliveryTime;
        private String orderNo;
        private Object payType;
        private Object shippingCompName;
        private Object shippingCompPinYinName;
        private Object shippingNo;
        private String userName;

        public String getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public Object getPayType() {
            return payType;
        }

        public void setPayType(Object payType) {
            this.payType = payType;
        }

        public Object getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(Object deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public Object getShippingNo() {
            return shippingNo;
        }

        public void setShippingNo(Object shippingNo) {
            this.shippingNo = shippingNo;
        }

        public Object getShippingCompName() {
            return shippingCompName;
        }

        public void setShippingCompName(Object shippingCompName) {
            this.shippingCompName = shippingCompName;
        }

        public Object getShippingCompPinYinName() {
            return shippingCompPinYinName;
        }

        public void setShippingCompPinYinName(Object shippingCompPinYinName) {
            this.shippingCompPinYinName = shippingCompPinYinName;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }


    }
}
