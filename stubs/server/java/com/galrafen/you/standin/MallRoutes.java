/*
 * Serves the coin mall's endpoints by reading and changing rows of call.store() in place:
 * browsing, favourites, cart, coupons, addresses, orders and balance payment, reviews, after-sale
 * and invitations. Every route goes through the private on wrapper, which deep-copies a JSON
 * answer and rewrites stored file paths to full addresses using the request's Host header. Order
 * creation reruns preview() on the submitted lines and coupon, so both share one set of totals. No
 * payment service is called: the two payment-code routes only build a code string here.
 */
package com.galrafen.you.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The coin mall's endpoints (mall_module): specials, classes and products, favourites, the cart,
 * coupons, delivery addresses, order preview and creation, balance payment, order states,
 * logistics, reviews and after-sale. Prices are in yuan ("price") plus 应援豆 ("bean"); an order's
 * beans come off the user's "gold", its cash is paid with the user's "money" (应援棒) or a payment
 * stand-in. Beans that the user lacks are made up in cash at {@link #YUAN_PER_BEAN}.
 */
class MallRoutes implements StandInServer.Routes {

    /** What one missing bean costs in cash when the order is made up (the supplement). */
    static final double YUAN_PER_BEAN = 0.1;
    /** Minutes an unpaid order waits for payment. */
    static final int PAY_MINUTES = 15;

    @Override
    public void register(StandInServer server) {
        // ---- browsing ----
        on(server, "GET", "ShopSpecial/list", call -> {
            JsonObject answer = new JsonObject();
            JsonArray specials = new JsonArray();
            for (JsonObject s : call.store().table("shopSpecials")) specials.add(s);
            answer.addProperty("count", specials.size());
            answer.addProperty("couponCoverUrl", setting(call, "couponCoverUrl"));
            answer.add("shopSpecialList", specials);
            return answer;
        });
        on(server, "GET", "coupon/getCover", call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("couponCoverUrl", setting(call, "couponCoverUrl"));
            return answer;
        });
        on(server, "GET", "ShopSpecial/fistClassList", call -> {
            String module = call.param("module", "");
            JsonObject answer = new JsonObject();
            answer.add("shopClassColumns", array(call.store().where("shopClasses",
                    r -> module.equals(text(r, "module")) && text(r, "parentId") == null)));
            return answer;
        });
        on(server, "GET", "ShopSpecial/secondList", call -> {
            String first = call.param("firstClassId", "");
            JsonObject answer = new JsonObject();
            answer.add("shopClassColumns", array(call.store().where("shopClasses", r -> first.equals(text(r, "parentId")))));
            return answer;
        });
        // products of a special, a module or a class, in the asked order
        on(server, "GET", "CommodityInfo/list", call -> {
            String special = call.param("specialId", ""), module = call.param("module", "");
            String first = call.param("firstTypeId", ""), second = call.param("secondTypeId", "");
            List<JsonObject> rows = call.store().where("commodities", r -> (special.isEmpty() || special.equals(text(r, "specials")))
                    && (module.isEmpty() || module.equals(text(r, "module")))
                    && (first.isEmpty() || first.equals(text(r, "firstTypeId")))
                    && (second.isEmpty() || second.equals(text(r, "secondTypeId"))));
            return Store.page(sorted(rows, call.intParam("orderType", 0)), call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        on(server, "GET", "commodity-index/searchCommodityByTitle", call -> {
            String title = call.param("title", "");
            List<JsonObject> rows = call.store().where("commodities", r -> text(r, "commodityName").contains(title));
            return Store.page(sorted(rows, call.intParam("orderType", 0)), call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        on(server, "GET", "CommodityInfo/findByUuid", call -> {
            JsonObject product = product(call, call.param("uuid", ""));
            JsonObject detail = product.deepCopy();
            JsonArray stock = new JsonArray();
            for (JsonObject s : call.store().where("stocks", r -> text(r, "commodityId").equals(text(product, "uuid")))) stock.add(s);
            detail.add("stockList", stock);
            JsonObject user = call.user();
            detail.addProperty("collect", user != null && collected(call, user, text(product, "uuid")) != null);
            return detail;
        });
        // ---- favourites ----
        on(server, "PUT", "CommodityCollect/collect", call -> {
            JsonObject user = call.requireUser();
            String commodityId = call.param("commodityId", "");
            product(call, commodityId);
            JsonObject row = collected(call, user, commodityId);
            if (row != null) {
                call.store().table("collects").remove(row);
                return false;
            }
            row = new JsonObject();
            row.add("userId", user.get("userId"));
            row.addProperty("commodityId", commodityId);
            row.addProperty("createTime", now());
            call.store().insert("collects", row);
            return true;
        });
        on(server, "GET", "CommodityCollect/myCollect", call -> {
            JsonObject user = call.requireUser();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : call.store().where("collects", r -> r.get("userId").equals(user.get("userId")))) {
                JsonObject p = call.store().first("commodities", "uuid", text(c, "commodityId"));
                if (p != null) rows.add(p);
            }
            return Store.page(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        // ---- cart ----
        on(server, "GET", "ShopCart/count", call -> {
            JsonObject user = call.requireUser();
            int count = 0;
            for (JsonObject r : cart(call, user)) count += r.get("num").getAsInt();
            JsonObject answer = new JsonObject();
            answer.addProperty("count", count);
            return answer;
        });
        on(server, "GET", "ShopCart/list", call -> {
            JsonObject user = call.requireUser();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : cart(call, user)) rows.add(cartView(call, r));
            return Store.page(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        on(server, "POST", "ShopCart/add", call -> {
            JsonObject user = call.requireUser();
            JsonObject sku = sku(call, call.param("skuId", ""));
            int num = call.intParam("num", 1);
            if (num <= 0) throw new StandInServer.ApiError(-1, "数量不正确");
            JsonObject row = null;
            for (JsonObject r : cart(call, user)) if (text(r, "skuId").equals(text(sku, "uuid"))) row = r;
            int total = num + (row == null ? 0 : row.get("num").getAsInt());
            if (total > sku.get("stockNum").getAsInt()) throw new StandInServer.ApiError(-1, "库存不足");
            if (row == null) {
                row = new JsonObject();
                row.addProperty("uuid", "cart" + call.store().newId());
                row.add("userId", user.get("userId"));
                row.add("commodityId", sku.get("commodityId"));
                row.add("skuId", sku.get("uuid"));
                row.addProperty("choose", false);
                call.store().insert("cartRows", row);
            }
            row.addProperty("num", total);
            return null;
        });
        // change by a step (+1 / -1)
        on(server, "POST", "ShopCart/change", call -> {
            JsonObject row = cartRow(call, call.param("shopCarId", ""));
            setCartNum(call, row, row.get("num").getAsInt() + call.intParam("num", 0));
            return null;
        });
        // set the quantity
        on(server, "POST", "ShopCart/update", call -> {
            JsonObject row = cartRow(call, call.param("shopCarId", ""));
            setCartNum(call, row, call.intParam("num", 1));
            return null;
        });
        on(server, "POST", "ShopCart/remove", call -> {
            if (!call.body().isJsonArray() || call.body().getAsJsonArray().size() == 0) throw new StandInServer.ApiError(-1, "请选择商品");
            for (JsonElement id : call.body().getAsJsonArray()) call.store().table("cartRows").remove(cartRow(call, id.getAsString()));
            return null;
        });
        // ---- coupons ----
        on(server, "GET", "coupon/list", call -> {
            call.requireUser();
            return Store.page(call.store().table("coupons"), call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        on(server, "GET", "coupon/listByCommodityId", call -> {
            String commodityId = call.param("commodityId", "");
            List<JsonObject> rows = call.store().where("coupons", r -> applies(call, r, commodityId));
            return Store.page(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        on(server, "POST", "userCoupon/obtain", call -> {
            JsonObject user = call.requireUser();
            JsonObject coupon = call.store().first("coupons", "uuid", call.param("couponId", ""));
            if (coupon == null) throw new StandInServer.ApiError(-1, "优惠券不存在");
            if (coupon.get("receiveNum").getAsInt() >= coupon.get("totalNum").getAsInt()) throw new StandInServer.ApiError(-1, "优惠券已领完");
            int mine = call.store().where("userCoupons", r -> r.get("userId").equals(user.get("userId")) && text(r, "couponId").equals(text(coupon, "uuid"))).size();
            if (mine >= coupon.get("limitNum").getAsInt()) throw new StandInServer.ApiError(-1, "已达领取上限");
            JsonObject own = coupon.deepCopy();
            own.addProperty("uuid", "uc" + call.store().newId());
            own.add("couponId", coupon.get("uuid"));
            own.add("userId", user.get("userId"));
            own.addProperty("useState", 0);
            if (coupon.get("validType").getAsInt() != 1) {
                own.addProperty("beginTime", now());
                own.addProperty("endTime", format(new Date(System.currentTimeMillis() + coupon.get("validDays").getAsLong() * 86400000L)));
            }
            call.store().insert("userCoupons", own);
            coupon.addProperty("receiveNum", coupon.get("receiveNum").getAsInt() + 1);
            return null;
        });
        on(server, "GET", "userCoupon/list", call -> {
            JsonObject user = call.requireUser();
            return Store.page(call.store().where("userCoupons", r -> r.get("userId").equals(user.get("userId"))),
                    call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        // ---- addresses ----
        on(server, "GET", "DeliveryAddress/list", call -> {
            JsonObject user = call.requireUser();
            return Store.page(addresses(call, user), call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        // a new address (no uuid) or an edit of one of the caller's; a default one unsets the others
        on(server, "POST", "DeliveryAddress/save", call -> {
            JsonObject user = call.requireUser();
            JsonObject in = call.bodyObject();
            for (String f : new String[]{"receiver", "phone", "district", "detailAddress"}) {
                if (text(in, f) == null || text(in, f).trim().isEmpty()) throw new StandInServer.ApiError(-1, "请填写完整的收货信息");
            }
            JsonObject row = text(in, "uuid") == null ? null : call.store().first("addresses", "uuid", text(in, "uuid"));
            if (row == null) {
                row = new JsonObject();
                row.addProperty("uuid", "addr" + call.store().newId());
                row.add("userId", user.get("userId"));
                call.store().insert("addresses", row);
            } else if (!row.get("userId").equals(user.get("userId"))) {
                throw new StandInServer.ApiError(-1, "地址不存在");
            }
            boolean first = addresses(call, user).size() == 1;
            boolean isDefault = first || (in.has("defaultFlag") && in.get("defaultFlag").getAsBoolean());
            if (isDefault) for (JsonObject a : addresses(call, user)) a.addProperty("defaultFlag", false);
            for (String f : new String[]{"receiver", "phone", "district", "detailAddress"}) row.add(f, in.get(f));
            row.addProperty("defaultFlag", isDefault);
            return null;
        });
        // ---- order ----
        on(server, "POST", "ShopOrder/preview", call -> preview(call, call.requireUser(), call.bodyObject()));
        on(server, "POST", "ShopOrder/add", call -> createOrder(call, call.requireUser(), call.bodyObject()));
        // pays an order's cash with the caller's 应援棒 balance ("money")
        on(server, "POST", "moneyLedger/payment", call -> {
            JsonObject user = call.requireUser();
            JsonObject order = call.store().first("shopOrders", "orderNo", call.param("outTradeNo", ""));
            if (order == null || !order.get("userId").equals(user.get("userId"))) throw new StandInServer.ApiError(-1, "订单不存在");
            if (order.get("orderState").getAsInt() != 1) throw new StandInServer.ApiError(-1, "订单已支付或已关闭");
            double price = order.get("payAmt").getAsDouble();
            double money = num(user, "money");
            if (money < price) throw new StandInServer.ApiError(-1, "余额不足");
            user.addProperty("money", round(money - price));
            ledger(call, "moneyLedger", user, -price, 3, "商城订单支付", text(order, "orderNo"));
            order.addProperty("orderState", 2);
            order.addProperty("paymentTime", now());
            order.addProperty("payType", 3);
            return null;
        });
        on(server, "GET", "UserShopOrder/list", call -> {
            JsonObject user = call.requireUser();
            int state = call.intParam("orderState", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : orders(call, user)) {
                int s = o.get("orderState").getAsInt();
                if (state == 0 || s == state || (state == 3 && s == 4)) rows.add(orderRow(o));
            }
            return Store.page(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        on(server, "GET", "UserShopOrder/getOrderMsg", call -> orderDetail(call, order(call, call.requireUser(), call.param("shopOrderId", ""))));
        // cancel (6) an unpaid order: beans, stock and coupon come back; confirm receipt (5)
        on(server, "POST", "UserShopOrder/updateOrderState", call -> {
            JsonObject order = order(call, call.requireUser(), call.param("shopOrderId", ""));
            int to = call.intParam("orderState", 0), from = order.get("orderState").getAsInt();
            if (to == 6 && from == 1) {
                giveBack(call, order);
                order.addProperty("tradingClosedTime", now());
            } else if (to == 5 && (from == 3 || from == 4)) {
                order.addProperty("successfulDealTime", now());
            } else {
                throw new StandInServer.ApiError(-1, "订单状态不允许此操作");
            }
            order.addProperty("orderState", to);
            return null;
        });
        on(server, "DELETE", "UserShopOrder/deleteOrder", call -> {
            JsonObject order = order(call, call.requireUser(), call.param("shopOrderId", ""));
            int state = order.get("orderState").getAsInt();
            if (state != 5 && state != 6) throw new StandInServer.ApiError(-1, "订单未完成，不能删除");
            call.store().table("shopOrders").remove(order);
            return null;
        });
        on(server, "GET", "UserShopOrder/getLogisticsMsg", call -> {
            JsonObject order = order(call, call.requireUser(), call.param("shopOrderId", ""));
            JsonArray shipments = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                if (text(item, "shippingNo") == null) continue;
                JsonObject s = new JsonObject();
                for (String f : new String[]{"commodityId", "shippingNo", "shippingCompName", "shippingCompPinYinName", "deliveryTime"}) s.add(f, item.get(f));
                s.add("orderNo", order.get("orderNo"));
                shipments.add(s);
            }
            JsonObject answer = new JsonObject();
            answer.add("orderLogisticsModels", shipments);
            return answer;
        });
        // reviews of a finished order's products; they show under the product (comments table)
        on(server, "POST", "comment/createCommentsBatch", call -> {
            JsonObject user = call.requireUser();
            JsonObject order = order(call, user, call.param("shopOrderId", ""));
            if (order.get("orderState").getAsInt() != 5) throw new StandInServer.ApiError(-1, "交易完成后才能评价");
            if (!call.body().isJsonArray()) throw new StandInServer.ApiError(-1, "请填写评价");
            for (JsonElement e : call.body().getAsJsonArray()) {
                JsonObject review = e.getAsJsonObject();
                if (text(review, "content") == null || text(review, "content").trim().isEmpty()) throw new StandInServer.ApiError(-1, "请填写评价内容");
                JsonObject c = new JsonObject();
                c.addProperty("uuid", "cm" + call.store().newId());
                c.add("activityId", review.get("activityId"));
                c.addProperty("activityType", 9);
                c.add("content", review.get("content"));
                c.addProperty("image", text(review, "imageList") == null ? "" : text(review, "imageList"));
                c.addProperty("parentId", "");
                c.addProperty("parentComments", "");
                c.add("imageList", review.get("imageList"));
                c.add("userId", user.get("userId"));
                c.add("nickname", user.get("nickname"));
                c.add("userName", user.get("nickname"));
                c.add("photo", user.get("photo"));
                c.addProperty("createTime", now());
                c.addProperty("praiseCount", 0);
                call.store().insert("comments", c);
                for (JsonElement i : order.getAsJsonArray("items")) {
                    if (text(i.getAsJsonObject(), "uuid").equals(text(review, "commodityOrderId"))) i.getAsJsonObject().addProperty("isComm", 1);
                }
            }
            order.addProperty("isComments", 0);
            return null;
        });
        // ---- after-sale ----
        on(server, "POST", "UserShopOrder/setAfterSales", call -> {
            JsonObject user = call.requireUser();
            JsonObject in = call.bodyObject();
            if (text(in, "afterSalesWhy") == null || text(in, "afterSalesWhy").trim().isEmpty()) throw new StandInServer.ApiError(-1, "请填写售后原因");
            for (JsonObject o : orders(call, user)) {
                for (JsonElement e : o.getAsJsonArray("items")) {
                    JsonObject item = e.getAsJsonObject();
                    if (!text(item, "uuid").equals(text(in, "commodityUuid"))) continue;
                    if (o.get("orderState").getAsInt() < 2 || o.get("orderState").getAsInt() == 6) throw new StandInServer.ApiError(-1, "该订单不能申请售后");
                    if (item.has("afterSalesState") && item.get("afterSalesState").getAsInt() > 0) throw new StandInServer.ApiError(-1, "已申请售后");
                    item.addProperty("afterSalesState", 1);
                    JsonObject after = item.deepCopy();
                    after.addProperty("uuid", "as" + call.store().newId());
                    after.add("userId", user.get("userId"));
                    after.addProperty("afterSalesState", 1);
                    after.add("afterSalesType", in.get("type"));
                    after.add("memo", in.get("afterSalesWhy"));
                    after.add("afterSalesPhoto", in.get("afterSalesPhoto"));
                    after.add("freightAmt", o.get("freightAmt"));
                    JsonObject address = o.getAsJsonObject("address");
                    for (String f : new String[]{"receiver", "phone", "district", "detailAddress"}) after.add(f, address.get(f));
                    after.addProperty("createTime", now());
                    call.store().insert("afterSales", after);
                    return null;
                }
            }
            throw new StandInServer.ApiError(-1, "订单商品不存在");
        });
        on(server, "GET", "ShopAfterSalesComtroller/list", call -> {
            JsonObject user = call.requireUser();
            return Store.page(call.store().where("afterSales", r -> r.get("userId").equals(user.get("userId"))),
                    call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });
        on(server, "GET", "ShopAfterSalesComtroller/getAfterSalesMsg", call -> {
            JsonObject user = call.requireUser();
            JsonObject after = call.store().first("afterSales", "uuid", call.param("uuid", ""));
            if (after == null || !after.get("userId").equals(user.get("userId"))) throw new StandInServer.ApiError(-1, "售后单不存在");
            return after;
        });
        // ---- friend pays: payment codes for the order (the payment services can't be had) ----
        on(server, "POST", "alipay/generateQRcode", call -> {
            JsonObject order = payableOrder(call, call.param("outTradeNo", ""));
            JsonObject answer = new JsonObject();
            answer.add("outTradeNo", order.get("orderNo"));
            // Unlike a code issued by a real payment service, this one is built here from the
            // order number and payAmt, and handling it changes no order state.
            answer.addProperty("qrCode", "alipay-standin://pay?outTradeNo=" + text(order, "orderNo") + "&amount=" + text(order, "payAmt"));
            return answer;
        });
        on(server, "POST", "wxpay/generateQRcode", call -> {
            JsonObject order = payableOrder(call, call.param("outTradeNo", ""));
            JsonObject answer = new JsonObject();
            answer.add("outTradeNo", order.get("orderNo"));
            answer.addProperty("qrCode", "weixin-standin://pay?outTradeNo=" + text(order, "orderNo") + "&amount=" + text(order, "payAmt"));
            answer.add("QRCode", answer.get("qrCode"));
            return answer;
        });
        // ---- invitation ----
        on(server, "GET", "user/myInviteCode", call -> {
            JsonObject user = call.requireUser();
            String code = text(user, "inviteCode");
            // the users registered with the caller as inviter (AccountRoutes keeps it as invitedBy), and those of today
            List<JsonObject> invited = call.store().where("users", r -> text(user, "userId").equals(text(r, "invitedBy")));
            String today = now().substring(0, 10);
            int award = Integer.parseInt(setting(call, "inviteAwardBean"));
            double credited = 0;
            for (JsonObject r : inviteAwards(call, user)) credited += num(r, "bean");
            JsonObject answer = new JsonObject();
            answer.addProperty("inviteCode", code);
            answer.addProperty("hasInvitePeopleNum", invited.size());
            answer.addProperty("todayInviteNum", invited.stream().filter(r -> String.valueOf(text(r, "createTime")).startsWith(today)).count());
            answer.addProperty("maxEveryInviteNum", Integer.parseInt(setting(call, "maxEveryInviteNum")));
            answer.addProperty("inviteAwardBean", award);
            answer.addProperty("inviteTotalBean", (int) credited);
            return answer;
        });
    }

    /** Registers a route whose answer has its stored file paths ("/files/...") made full addresses. */
    private static void on(StandInServer server, String method, String path, StandInServer.Handler handler) {
        server.on(method, path, call -> {
            Object data = handler.handle(call);
            if (!(data instanceof JsonElement)) return data;
            JsonElement copy = ((JsonElement) data).deepCopy();
            files(call, copy);
            return copy;
        });
    }

    private static void files(Call call, JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement i : e.getAsJsonArray()) files(call, i);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String key : new ArrayList<>(o.keySet())) {
                JsonElement v = o.get(key);
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().contains("," + StandInServer.FILES)) {
                    StringBuilder list = new StringBuilder();
                    for (String part : v.getAsString().split(",")) {
                        list.append(list.length() == 0 ? "" : ",").append(part.startsWith(StandInServer.FILES) ? "http://" + call.header("Host") + part : part);
                    }
                    o.addProperty(key, list.toString());
                } else if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                    call.absolute(o, key);
                } else {
                    files(call, v);
                }
            }
        }
    }

    // ---------------------------------------------------------------- order computation

    /**
     * The order preview: lines from the commodities asked for, the caller's address (the asked one
     * or the default), the coupons the caller holds (support = usable on these lines), and totals.
     */
    static JsonObject preview(Call call, JsonObject user, JsonObject model) {
        JsonArray lines = new JsonArray();
        double cash = 0, beans = 0;
        JsonArray wanted = model.has("commoditys") && model.get("commoditys").isJsonArray() ? model.getAsJsonArray("commoditys") : new JsonArray();
        if (wanted.size() == 0) throw new StandInServer.ApiError(-1, "请选择商品");
        for (JsonElement e : wanted) {
            JsonObject w = e.getAsJsonObject();
            JsonObject sku = sku(call, text(w, "skuId"));
            JsonObject product = product(call, text(sku, "commodityId"));
            int num = w.get("num").getAsInt();
            JsonObject line = new JsonObject();
            line.add("commodityId", sku.get("commodityId"));
            line.add("skuId", sku.get("uuid"));
            line.add("commodityName", product.get("commodityName"));
            line.add("commodityPic", product.get("picUrl"));
            line.add("commoditySpec", spec(sku));
            line.addProperty("num", num);
            line.addProperty("salePrice", sku.get("price").getAsDouble());
            line.addProperty("saleScorePrice", sku.get("bean").getAsInt());
            lines.add(line);
            cash += sku.get("price").getAsDouble() * num;
            beans += sku.get("bean").getAsDouble() * num;
        }
        JsonArray coupons = new JsonArray();
        int supportNum = 0;
        JsonObject chosen = null;
        for (JsonObject c : call.store().where("userCoupons", r -> r.get("userId").equals(user.get("userId")) && r.get("useState").getAsInt() == 0)) {
            boolean support = usable(call, c, lines, cash, beans);
            JsonObject view = c.deepCopy();
            view.addProperty("support", support);
            coupons.add(view);
            if (support) supportNum++;
            if (text(c, "uuid").equals(text(model, "couponId"))) {
                if (!support) throw new StandInServer.ApiError(-1, "未达到优惠券使用门槛");
                chosen = c;
            }
        }
        double reduceCash = 0, reduceBeans = 0;
        if (chosen != null) {
            if (chosen.get("deducttType").getAsInt() == 1) reduceCash = Math.min(cash, chosen.get("reduceAmt").getAsDouble());
            else reduceBeans = Math.min(beans, chosen.get("reduceAmt").getAsDouble());
        }
        JsonObject address = text(model, "deliveryAddressId") == null ? null : call.store().first("addresses", "uuid", text(model, "deliveryAddressId"));
        if (address == null || !address.get("userId").equals(user.get("userId"))) {
            address = null;
            for (JsonObject a : addresses(call, user)) if (a.get("defaultFlag").getAsBoolean()) address = a;
        }
        // one parcel: the order's freight is the highest of its products'
        double freight = 0;
        for (JsonElement e : lines) freight = Math.max(freight, num(product(call, text(e.getAsJsonObject(), "commodityId")), "freight"));
        double needBeans = beans - reduceBeans;
        double gold = num(user, "gold");
        double missing = Math.max(0, needBeans - gold);
        double supplement = round(missing * YUAN_PER_BEAN);
        double orderAmt = round(cash - reduceCash + freight + supplement);
        JsonObject bean = new JsonObject();
        bean.add("orderCommodityModelList", lines);
        bean.add("coupons", coupons);
        bean.addProperty("couponSupportNum", supportNum);
        bean.add("deliveryAddress", address);
        bean.addProperty("couponDeducttType", chosen == null ? 1 : chosen.get("deducttType").getAsInt());
        bean.addProperty("couponReduceAmt", money(chosen == null ? 0 : reduceCash + reduceBeans));
        bean.addProperty("totalPrice", money(cash));
        bean.addProperty("totalScorePrice", money(needBeans));
        bean.addProperty("freightAmt", money(freight));
        bean.addProperty("supplementPayScore", money(missing));
        bean.addProperty("supplementPayAmt", money(supplement));
        bean.addProperty("orderScoreAmt", money(needBeans - missing));
        bean.addProperty("orderAmt", money(orderAmt));
        bean.addProperty("payAmt", money(orderAmt));
        return bean;
    }

    /**
     * Creates the order from the lines, address and coupon: the lines' stock goes down, the beans
     * paid (payScore, at most the caller's gold) come off, the coupon is used, cart rows of the
     * same sku go when the order came from the cart. Cash due: the order waits unpaid (state 1);
     * none due: it is paid (state 2).
     */
    static JsonObject createOrder(Call call, JsonObject user, JsonObject model) {
        JsonObject addressRef = model.has("deliveryAddress") && model.get("deliveryAddress").isJsonObject() ? model.getAsJsonObject("deliveryAddress") : null;
        JsonObject address = addressRef == null ? null : call.store().first("addresses", "uuid", text(addressRef, "uuid"));
        if (address == null || !address.get("userId").equals(user.get("userId"))) throw new StandInServer.ApiError(-1, "请填写地址");
        JsonObject previewModel = new JsonObject();
        previewModel.add("commoditys", model.get("orderCommodityModelList"));
        previewModel.add("couponId", model.get("couponId"));
        previewModel.addProperty("deliveryAddressId", text(address, "uuid"));
        JsonObject preview = preview(call, user, previewModel);
        for (JsonElement e : preview.getAsJsonArray("orderCommodityModelList")) {
            JsonObject line = e.getAsJsonObject();
            if (sku(call, text(line, "skuId")).get("stockNum").getAsInt() < line.get("num").getAsInt()) {
                throw new StandInServer.ApiError(-1, line.get("commodityName").getAsString() + " 库存不足");
            }
        }
        double needBeans = preview.get("totalScorePrice").getAsDouble();
        double payScore = model.has("payScore") ? model.get("payScore").getAsDouble() : preview.get("orderScoreAmt").getAsDouble();
        if (payScore > num(user, "gold")) throw new StandInServer.ApiError(-1, "应援豆不足");
        if (payScore < needBeans - preview.get("supplementPayScore").getAsDouble() || payScore > needBeans) {
            throw new StandInServer.ApiError(-1, "订单金额有误");
        }
        double payAmt = round(preview.get("orderAmt").getAsDouble() - preview.get("supplementPayAmt").getAsDouble()
                + (needBeans - payScore) * YUAN_PER_BEAN);
        JsonArray items = new JsonArray();
        for (JsonElement e : preview.getAsJsonArray("orderCommodityModelList")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject sku = sku(call, text(line, "skuId"));
            sku.addProperty("stockNum", sku.get("stockNum").getAsInt() - line.get("num").getAsInt());
            JsonObject product = product(call, text(line, "commodityId"));
            product.addProperty("salesVolume", product.get("salesVolume").getAsInt() + line.get("num").getAsInt());
            JsonObject item = line.deepCopy();
            item.addProperty("uuid", "oi" + call.store().newId());
            item.addProperty("totalPrice", round(line.get("salePrice").getAsDouble() * line.get("num").getAsInt()));
            item.addProperty("totalScorePrice", line.get("saleScorePrice").getAsInt() * line.get("num").getAsInt());
            // the line's share of a cash coupon, which an after-sale refund leaves out
            double cashCut = preview.get("couponDeducttType").getAsInt() == 1 ? preview.get("couponReduceAmt").getAsDouble() : 0;
            double cashTotal = preview.get("totalPrice").getAsDouble();
            item.addProperty("reduceAmt", money(cashTotal > 0 ? cashCut * item.get("totalPrice").getAsDouble() / cashTotal : 0));
            item.addProperty("afterSalesState", 0);
            item.addProperty("isComm", 0);
            items.add(item);
            if (model.has("fromShorCart") && model.get("fromShorCart").getAsBoolean()) {
                for (JsonObject r : cart(call, user)) if (text(r, "skuId").equals(text(line, "skuId"))) call.store().table("cartRows").remove(r);
            }
        }
        if (payScore > 0) {
            user.addProperty("gold", round(num(user, "gold") - payScore));
            ledger(call, "goldLedger", user, -payScore, 3, "商城订单抵扣", null);
        }
        String couponId = text(model, "couponId");
        if (couponId != null && !couponId.isEmpty()) call.store().first("userCoupons", "uuid", couponId).addProperty("useState", 1);
        JsonObject order = new JsonObject();
        String id = call.store().newId();
        order.addProperty("uuid", "so" + id);
        order.addProperty("orderNo", "NO" + System.currentTimeMillis() + id);
        order.add("userId", user.get("userId"));
        order.addProperty("orderState", payAmt > 0 ? 1 : 2);
        order.addProperty("createTime", now());
        order.addProperty("timeoutTime", format(new Date(System.currentTimeMillis() + PAY_MINUTES * 60000L)));
        order.add("items", items);
        order.add("address", address.deepCopy());
        order.add("couponId", model.get("couponId"));
        order.addProperty("commTotalPrice", preview.get("totalPrice").getAsDouble());
        order.addProperty("freightAmt", preview.get("freightAmt").getAsDouble());
        order.addProperty("orderAmt", payAmt);
        order.addProperty("orderScoreAmt", payScore);
        order.addProperty("payAmt", payAmt);
        order.addProperty("payScore", payScore);
        order.addProperty("supplementPayAmt", round(payAmt - (preview.get("orderAmt").getAsDouble() - preview.get("supplementPayAmt").getAsDouble())));
        order.addProperty("isComments", 1);
        if (payAmt == 0) order.addProperty("paymentTime", now());
        call.store().insert("shopOrders", order);
        JsonObject answer = new JsonObject();
        answer.add("orderNo", order.get("orderNo"));
        answer.addProperty("payAmt", money(payAmt));
        answer.addProperty("payScore", money(payScore));
        answer.addProperty("giveScore", String.valueOf(giveScore(call, items)));
        answer.add("timeoutTime", order.get("timeoutTime"));
        return answer;
    }

    /** A cancelled order hands back its beans, stock and coupon. */
    private static void giveBack(Call call, JsonObject order) {
        JsonObject user = call.store().first("users", "userId", text(order, "userId"));
        double score = order.get("payScore").getAsDouble();
        if (score > 0 && user != null) {
            user.addProperty("gold", round(num(user, "gold") + score));
            ledger(call, "goldLedger", user, score, 4, "取消订单退回", null);
        }
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject sku = call.store().first("stocks", "uuid", text(e.getAsJsonObject(), "skuId"));
            if (sku != null) sku.addProperty("stockNum", sku.get("stockNum").getAsInt() + e.getAsJsonObject().get("num").getAsInt());
        }
        String couponId = text(order, "couponId");
        JsonObject coupon = couponId == null ? null : call.store().first("userCoupons", "uuid", couponId);
        if (coupon != null) coupon.addProperty("useState", 0);
    }

    /** Whether a held coupon applies to the lines and their totals reach its threshold. */
    private static boolean usable(Call call, JsonObject coupon, JsonArray lines, double cash, double beans) {
        boolean any = false;
        for (JsonElement e : lines) any |= applies(call, coupon, text(e.getAsJsonObject(), "commodityId"));
        double base = coupon.get("deducttType").getAsInt() == 1 ? cash : beans;
        return any && base >= coupon.get("fullAmt").getAsDouble();
    }

    /**
     * scope 1: every product; 2: products of the named first-level classes (categorys); 3: the
     * products listed in commodityInfos ({uuid, commodityName}).
     */
    private static boolean applies(Call call, JsonObject coupon, String commodityId) {
        int scope = coupon.get("scope").getAsInt();
        if (scope == 1) return true;
        String field = scope == 2 ? "categorys" : "commodityInfos";
        if (!coupon.has(field) || !coupon.get(field).isJsonArray()) return false;
        JsonObject product = call.store().first("commodities", "uuid", commodityId);
        JsonObject type = product == null ? null : call.store().first("shopClasses", "uuid", String.valueOf(text(product, "firstTypeId")));
        for (JsonElement e : coupon.getAsJsonArray(field)) {
            if (scope == 2 && type != null && e.getAsString().equals(text(type, "name"))) return true;
            if (scope == 3 && commodityId.equals(text(e.getAsJsonObject(), "uuid"))) return true;
        }
        return false;
    }

    private static JsonObject orderRow(JsonObject o) {
        JsonObject row = new JsonObject();
        for (String f : new String[]{"uuid", "orderNo", "orderState", "createTime"}) row.add(f, o.get(f));
        int count = 0;
        for (JsonElement e : o.getAsJsonArray("items")) count += e.getAsJsonObject().get("num").getAsInt();
        row.addProperty("orderNum", count);
        row.addProperty("orderTotalPrice", o.get("payAmt").getAsDouble());
        row.addProperty("orderFreightAmt", money(o.get("freightAmt").getAsDouble()));
        row.add("orderCommodityModelList", o.get("items"));
        return row;
    }

    private static JsonObject orderDetail(Call call, JsonObject o) {
        JsonObject d = new JsonObject();
        for (String f : new String[]{"uuid", "orderNo", "createTime", "commTotalPrice", "freightAmt", "orderAmt", "orderScoreAmt", "payAmt", "payScore", "supplementPayAmt", "isComments"}) {
            d.add(f, o.get(f));
        }
        d.addProperty("receiveDefaultTime", Integer.parseInt(setting(call, "receiveDefaultTime")));
        JsonObject state = new JsonObject();
        state.add("orderState", o.get("orderState"));
        state.add("shopOrderId", o.get("uuid"));
        state.add("createTime", o.get("createTime"));
        for (String f : new String[]{"paymentTime", "deliveryTime", "successfulDealTime", "tradingClosedTime"}) state.add(f, o.get(f));
        d.add("shopOrderStateChange", state);
        JsonObject address = o.getAsJsonObject("address").deepCopy();
        address.add("shopOrderId", o.get("uuid"));
        d.add("shopOrderAddressModel", address);
        JsonObject price = new JsonObject();
        price.add("totalPrice", o.get("commTotalPrice"));
        price.add("freightAmt", o.get("freightAmt"));
        price.add("shopOrderId", o.get("uuid"));
        d.add("orderPriceModel", price);
        JsonArray items = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            for (String f : new String[]{"paymentTime", "successfulDealTime", "tradingClosedTime"}) item.add(f, o.get(f));
            item.add("orderState", o.get("orderState"));
            item.add("shopOrderId", o.get("uuid"));
            if (!item.has("reduceAmt")) item.addProperty("reduceAmt", "0.00");
            items.add(item);
        }
        d.add("orderCommodityModel", items);
        return d;
    }

    // ---------------------------------------------------------------- lookups

    private static JsonObject product(Call call, String uuid) {
        JsonObject p = call.store().first("commodities", "uuid", uuid);
        if (p == null) throw new StandInServer.ApiError(-1, "商品不存在");
        return p;
    }

    private static JsonObject sku(Call call, String uuid) {
        JsonObject s = uuid == null ? null : call.store().first("stocks", "uuid", uuid);
        if (s == null) throw new StandInServer.ApiError(-1, "请选择商品规格");
        return s;
    }

    /** The stock's spec values, each with the spec (proJson's key) it is a value of. */
    private static JsonArray spec(JsonObject sku) {
        JsonArray spec = new JsonArray();
        JsonObject pro = new JsonParser().parse(text(sku, "proJson")).getAsJsonObject();
        for (String v : text(sku, "commodityProValueNames").split(",")) {
            JsonObject o = new JsonObject();
            for (String type : pro.keySet()) if (v.equals(pro.get(type).getAsString())) o.addProperty("type", type);
            o.addProperty("value", v);
            spec.add(o);
        }
        return spec;
    }

    /** The beans an order gives back: each stock's returnBean per item, on products that return beans. */
    private static int giveScore(Call call, JsonArray items) {
        int give = 0;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if ("true".equals(text(product(call, text(item, "commodityId")), "returnBean"))) {
                give += (int) num(sku(call, text(item, "skuId")), "returnBean") * item.get("num").getAsInt();
            }
        }
        return give;
    }

    private static List<JsonObject> cart(Call call, JsonObject user) {
        return call.store().where("cartRows", r -> r.get("userId").equals(user.get("userId")));
    }

    private static JsonObject cartRow(Call call, String uuid) {
        JsonObject user = call.requireUser();
        JsonObject row = call.store().first("cartRows", "uuid", uuid);
        if (row == null || !row.get("userId").equals(user.get("userId"))) throw new StandInServer.ApiError(-1, "购物车商品不存在");
        return row;
    }

    private static void setCartNum(Call call, JsonObject row, int num) {
        if (num < 1) throw new StandInServer.ApiError(-1, "数量不能少于1");
        if (num > sku(call, text(row, "skuId")).get("stockNum").getAsInt()) throw new StandInServer.ApiError(-1, "库存不足");
        row.addProperty("num", num);
    }

    private static JsonObject cartView(Call call, JsonObject row) {
        JsonObject sku = sku(call, text(row, "skuId"));
        JsonObject product = product(call, text(row, "commodityId"));
        JsonObject v = row.deepCopy();
        v.remove("userId");
        v.add("commodityName", product.get("commodityName"));
        v.add("commodityPicUrl", product.get("picUrl"));
        v.add("commoditySpec", spec(sku));
        v.add("price", sku.get("price"));
        v.add("bean", sku.get("bean"));
        v.addProperty("understock", sku.get("stockNum").getAsInt() < row.get("num").getAsInt());
        return v;
    }

    private static JsonObject collected(Call call, JsonObject user, String commodityId) {
        for (JsonObject c : call.store().where("collects", r -> r.get("userId").equals(user.get("userId")))) {
            if (text(c, "commodityId").equals(commodityId)) return c;
        }
        return null;
    }

    private static List<JsonObject> addresses(Call call, JsonObject user) {
        return call.store().where("addresses", r -> r.get("userId").equals(user.get("userId")));
    }

    private static List<JsonObject> orders(Call call, JsonObject user) {
        List<JsonObject> rows = call.store().where("shopOrders", r -> r.get("userId").equals(user.get("userId")));
        rows.sort(Comparator.comparing((JsonObject r) -> text(r, "createTime")).reversed());
        return rows;
    }

    private static JsonObject order(Call call, JsonObject user, String uuid) {
        JsonObject o = call.store().first("shopOrders", "uuid", uuid);
        if (o == null || !o.get("userId").equals(user.get("userId"))) throw new StandInServer.ApiError(-1, "订单不存在");
        return o;
    }

    private static JsonObject payableOrder(Call call, String orderNo) {
        JsonObject o = call.store().first("shopOrders", "orderNo", orderNo);
        if (o == null) throw new StandInServer.ApiError(-1, "订单不存在");
        if (o.get("orderState").getAsInt() != 1) throw new StandInServer.ApiError(-1, "订单已支付或已关闭");
        return o;
    }

    private static List<JsonObject> sorted(List<JsonObject> rows, int orderType) {
        List<JsonObject> out = new ArrayList<>(rows);
        // the app's codes: 1 综合 (stored order), 2 销量, 3 价格升序, 4 价格降序, 5 上架时间
        if (orderType == 3) out.sort(Comparator.comparingDouble(r -> r.get("showPrice").getAsDouble()));
        else if (orderType == 4) out.sort(Comparator.comparingDouble((JsonObject r) -> r.get("showPrice").getAsDouble()).reversed());
        else if (orderType == 2) out.sort(Comparator.comparingInt((JsonObject r) -> r.get("salesVolume").getAsInt()).reversed());
        else if (orderType == 5) out.sort(Comparator.comparing((JsonObject r) -> text(r, "createTime")).reversed());
        return out;
    }

    private static String setting(Call call, String name) {
        JsonObject row = call.store().first("mallSettings", "name", name);
        return row == null ? null : text(row, "value");
    }

    /** Credits the inviter the award's beans for a member who registered with their code, for at most maxEveryInviteNum a day. */
    static void inviteAward(Call call, JsonObject inviter) {
        String today = now().substring(0, 10);
        if (inviteAwards(call, inviter).stream().filter(r -> text(r, "createTime").startsWith(today)).count()
                >= Integer.parseInt(setting(call, "maxEveryInviteNum"))) return;
        double award = Double.parseDouble(setting(call, "inviteAwardBean"));
        inviter.addProperty("gold", round(num(inviter, "gold") + award));
        ledger(call, "goldLedger", inviter, award, 6, "邀请好友", null);
    }

    /** The beans the user was credited for invitations. */
    private static List<JsonObject> inviteAwards(Call call, JsonObject user) {
        return call.store().where("goldLedger", r -> text(user, "userId").equals(text(r, "userId")) && "6".equals(text(r, "bizType")));
    }

    /** One row of a user's ledger (goldLedger = beans, moneyLedger = 应援棒). */
    static void ledger(Call call, String table, JsonObject user, double amount, int bizType, String remark, String activityId) {
        JsonObject row = new JsonObject();
        row.addProperty("uuid", "l" + call.store().newId());
        row.add("userId", user.get("userId"));
        row.addProperty("bean", amount);
        row.addProperty("price", amount);
        row.addProperty("type", amount >= 0 ? "1" : "2");
        row.addProperty("bizType", bizType);
        row.addProperty("remark", remark);
        row.addProperty("activityId", activityId);
        row.addProperty("createTime", now());
        call.store().table(table).add(0, row);
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r);
        return a;
    }

    static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : null;
    }

    static double num(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsDouble() : 0;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static String now() {
        return format(new Date());
    }

    static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }
}
