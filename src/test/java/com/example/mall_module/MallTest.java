/*
 * Drives the mall screens under Robolectric against the StandIn server and checks both what the
 * screens show and the rows they leave in its store. Before every test the store is reset and c1
 * logs in, so writes land on c1's rows. The helpers row and mine read those rows back, nextStarted
 * takes the next activity the app launched, and items counts a list's rows. Screens are built with
 * Robolectric.buildActivity and the extras the app itself would pass. Loads finish asynchronously,
 * so checks wait through StandIn.idleUntil instead of asserting at once.
 */
package com.example.mall_module;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrivan.commonlib.mvpElement.databean_new.response.PreViewOrderModel;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AddressRowBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CreateOrderBean;
import com.galrafen.you.home_module.HomeJobsTest;
import com.galrafen.you.plan.MainActivity;
import com.galrafen.you.testing.StandIn;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The coin mall: its tab, cart, order, balance payment, addresses and coupons, on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    /**
     * Runs once before any test of the class, ahead of the per-test reset and login.
     */
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    @Before
    public void login() {
        // Resets the store first, then logs in c1; mine and every userId check below assume c1 is
        // the user.
        StandIn.reset();
        StandIn.login("c1");
    }

    private static JsonObject row(String table, String uuid) {
        return StandIn.server().store().first(table, "uuid", uuid);
    }

    private static List<JsonObject> mine(String table) {
        // Keeps only rows whose userId is c1, the user logged in before every test, so counts such
        // as collects or userCoupons are c1's alone.
        return StandIn.server().store().where(table, r -> "c1".equals(r.get("userId").getAsString()));
    }

    /**
     * A one-element array carries the intent out of the lambda, which cannot assign a local.
     * Robolectric's getNextStartedActivity removes the intent it returns, so each call yields a
     * later launch and the polling stops at the first one.
     */
    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        StandIn.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static int items(RecyclerView list) {
        // A list whose adapter is not set yet counts as empty, so waits on a count can start
        // before the screen has loaded.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void mallTabShowsTheStoredSpecials() {
        // Opens the main screen and switches to the mall through its bottom button, as a user
        // would.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.galrafen.you.plan.R.id.rb_mall).performClick();
        Fragment[] mall = new Fragment[1];
        // Waits for the fragment and for its view, since the tab layout can only be looked up once
        // the view exists.
        StandIn.idleUntil(() -> (mall[0] = main.getSupportFragmentManager().findFragmentByTag("fragmentTagMall")) != null && mall[0].getView() != null);
        TabLayout tabs = mall[0].getView().findViewById(R.id.tabLayout);
        // The tabs come from the store, so the count is awaited before the first title is read.
        StandIn.idleUntil(() -> tabs.getTabCount() == 2);
        assertEquals("热门推荐", tabs.getTabAt(0).getText().toString());
    }

    @Test
    public void collectingAProductIsStoredAndUndone() {
        // p2 is opened by uuid, the extra the product page reads.
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("uuid", "p2")).setup().get();
        TextView title = detail.findViewById(R.id.detail_title);
        // Waiting for the title makes sure the detail has loaded before the collect button is
        // pressed.
        StandIn.idleUntil(() -> "应援手幅".equals(title.getText().toString()));
        detail.findViewById(R.id.detail_tv_collection).performClick();
        // c1 starts with two collects, so a third row proves the first click stored one and the
        // second click removed it again.
        StandIn.idleUntil(() -> mine("collects").size() == 3);
        detail.findViewById(R.id.detail_tv_collection).performClick();
        StandIn.idleUntil(() -> mine("collects").size() == 2);
    }

    @Test
    public void cartSettlesOnlyChosenRows() {
        // c1's cart holds two rows in the store, and the list is awaited until both are shown.
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        RecyclerView rows = cart.findViewById(R.id.rvContent);
        StandIn.idleUntil(() -> items(rows) == 2);

        cart.findViewById(R.id.cart_settlement).performClick(); // nothing chosen
        // Settling with no row chosen must start no screen at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        CheckBox all = cart.findViewById(R.id.cart_all_check);
        // Checking the select-all box chooses both rows, so the confirmation receives both lines
        // in commList.
        all.performClick();
        cart.findViewById(R.id.cart_settlement).performClick();
        Intent confirm = nextStarted();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(2, ((List<?>) confirm.getSerializableExtra("commList")).size());
    }

    @Test
    public void confirmingAnOrderTakesTheBeansAndWaitsForPayment() {
        // Opens the confirmation for one unit of spec k4 of p3, as the product page would.
        ConfirmOrderActivity confirm = confirmOrder("p3", "k4", 1);
        TextView name = confirm.findViewById(R.id.confirm_order_name);
        // The receiver name comes from c1's default address and appears only once the preview has
        // loaded; submitting earlier would find no preview.
        StandIn.idleUntil(() -> name.getText().toString().contains("李小鹿"));
        confirm.findViewById(R.id.confirm_order_submit).performClick();
        // 20 beans from the 30 held: nothing left to pay, the order is paid at once; the M size gives 2 back
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, nextStarted()).setup().get();
        assertEquals("返现应捐豆：2豆", ((TextView) result.findViewById(R.id.pay_result_success_back_bean)).getText().toString());
        // The gold field holds c1's beans after the order was paid from them.
        assertEquals(10, StandIn.server().store().first("users", "userId", "c1").get("gold").getAsInt());
        // The paid unit of k4 is taken off the stored stock.
        assertEquals(9, row("stocks", "k4").get("stockNum").getAsInt());
    }

    /** The order confirmation of one line, opened as the product page and the cart open it. */
    static ConfirmOrderActivity confirmOrder(String commodityId, String skuId, int num) {
        // Builds the single line the confirmation reads from commList: product, spec and count.
        List<PreViewOrderModel.CommoditysBean> lines = new ArrayList<>();
        PreViewOrderModel.CommoditysBean line = new PreViewOrderModel.CommoditysBean();
        line.setCommodityId(commodityId);
        line.setSkuId(skuId);
        line.setNum(num);
        lines.add(line);
        // The list is cast to Serializable because putExtra needs it; ArrayList is serializable.
        return Robolectric.buildActivity(ConfirmOrderActivity.class,
                new Intent().putExtra("commList", (Serializable) lines)).setup().get();
    }

    /**
     * Opens the confirmation for one line, waits for the preview, taps the coupon row and builds
     * the chooser from the intent the tap launched. Then it taps the first coupon. The chooser is
     * returned so the caller can see whether it closed with a choice or stayed open.
     */
    private static ChooseCouponsActivity chooseCouponFor(String commodityId, String skuId, int num) {
        ConfirmOrderActivity confirm = confirmOrder(commodityId, skuId, num);
        TextView name = confirm.findViewById(R.id.confirm_order_name);
        StandIn.idleUntil(() -> name.getText().toString().contains("李小鹿"));
        StandIn.tap(confirm.findViewById(R.id.confirm_order_rl_coupons));
        ChooseCouponsActivity choose = Robolectric.buildActivity(ChooseCouponsActivity.class, nextStarted()).setup().get();
        RecyclerView list = choose.findViewById(R.id.rvContent);
        // The list gets a size and a layout pass so its view holders are bound; without layout
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return choose;
    }

    @Test
    public void aCouponIsChosenOnlyWhenTheOrderReachesItsThreshold() {
        // An order below the coupon's threshold leaves the chooser open, so the coupon is refused.
        assertEquals(false, chooseCouponFor("p2", "k3", 1).isFinishing()); // 29 < 100
        ChooseCouponsActivity reached = chooseCouponFor("p1", "k1", 2); // 158 >= 100
        // Reaching the threshold closes the chooser with a result naming the chosen user coupon
        // uc1.
        assertEquals(true, reached.isFinishing());
        assertEquals("uc1", shadowOf(reached).getResultIntent().getStringExtra("couponId"));
    }

    @Test
    public void aFailedOrderPreviewTakesNoSubmit() {
        ConfirmOrderActivity confirm = confirmOrder("p3", "k404", 1); // the spec was taken off sale
        // The preview of the missing spec fails, and the screen answers with a toast instead of a
        // preview.
        StandIn.idleUntil(() -> "请选择商品规格".equals(StandIn.latestToast()));
        // With no preview, neither submit nor the coupon row may start another screen; the
        // assertNull below checks both presses at once.
        confirm.findViewById(R.id.confirm_order_submit).performClick();
        confirm.findViewById(R.id.confirm_order_rl_coupons).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void balancePaymentPaysTheOrderOrIsRefusedWhenTooLow() {
        // Builds the order as creation returns it: order number, amount 29.00 and a timeout far
        // ahead, matching the stored order so1.
        CreateOrderBean bean = new CreateOrderBean();
        bean.setOrderNo("NO202612080001");
        bean.payAmt = "29.00";
        bean.setTimeoutTime("2099-12-31 23:59:59");
        // With 20 in money, the 29.00 order is more than the balance holds.
        StandIn.server().store().first("users", "userId", "c1").addProperty("money", 20);
        PaymentMethodActivity low = Robolectric.buildActivity(PaymentMethodActivity.class,
                new Intent().putExtra("orderBean", bean)).setup().get();
        // rbYyb is the balance option; the default is Alipay, as the Alipay test shows.
        low.findViewById(R.id.rbYyb).performClick();
        low.findViewById(R.id.confirm_pay_btn).performClick();
        // A refused payment reports error and leaves so1 at state 1, unpaid.
        assertEquals("error", nextStarted().getStringExtra("pay_result"));
        assertEquals(1, row("shopOrders", "so1").get("orderState").getAsInt());

        // Raising money to 50 covers the order: 50 minus 29 leaves the 21 checked below, and so1
        // moves to state 2.
        StandIn.server().store().first("users", "userId", "c1").addProperty("money", 50);
        // A fresh payment screen is built from the same bean, as a second attempt would be.
        PaymentMethodActivity pay = Robolectric.buildActivity(PaymentMethodActivity.class,
                new Intent().putExtra("orderBean", bean)).setup().get();
        pay.findViewById(R.id.rbYyb).performClick();
        pay.findViewById(R.id.confirm_pay_btn).performClick();
        assertEquals("success", nextStarted().getStringExtra("pay_result"));
        assertEquals(2, row("shopOrders", "so1").get("orderState").getAsInt());
        assertEquals(21, StandIn.server().store().first("users", "userId", "c1").get("money").getAsInt());
    }

    @Test
    public void cancellingAnUnpaidOrderClosesItAndGivesBackItsStock() {
        // Opens the detail of so1, the unpaid order, by the orderId extra.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", "so1")).setup().get();
        TextView orderNo = detail.findViewById(R.id.order_detail_order_no);
        // The order number appears once the detail has loaded, and only then is cancel pressed.
        StandIn.idleUntil(() -> "NO202612080001".equals(orderNo.getText().toString()));
        detail.findViewById(R.id.order_detail_cancel_order).performClick();
        // Cancelling asks for confirmation; the positive button of the latest dialog confirms it.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.butAlertPositive).performClick();
        // State 6 is the closed state the cancel writes.
        StandIn.idleUntil(() -> row("shopOrders", "so1").get("orderState").getAsInt() == 6);
        // Stock k3 reads 201 once the cancelled order's units are given back.
        assertEquals(201, row("stocks", "k3").get("stockNum").getAsInt());
    }

    @Test
    public void anOrderPaidMeanwhileNoLongerOffersCancel() {
        // The controller is kept so the screen can be paused and resumed later.
        org.robolectric.android.controller.ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", "so1")).setup();
        TextView state = screen.get().findViewById(R.id.order_detail_order_type);
        // The state label reads unpaid before the store is changed behind the screen's back.
        StandIn.idleUntil(() -> "待付款:".equals(state.getText().toString()));
        row("shopOrders", "so1").addProperty("orderState", 2); // paid on the payment page
        // Pausing and resuming replays the lifecycle; the screen must reload the order on resume
        // for the label to change.
        screen.pause().resume();
        StandIn.idleUntil(() -> "已付款".equals(state.getText().toString()));
        // Once paid, the cancel button must no longer be on screen.
        assertFalse(HomeJobsTest.shown(screen.get().findViewById(R.id.order_detail_cancel_order)));
    }

    @Test
    public void myOrdersListTheStoredOrders() {
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // The orders screen holds several fragments, so each is searched for a list showing c1's
        // two stored orders.
        StandIn.idleUntil(() -> {
            for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && f.getView().findViewById(R.id.rvContent) != null
                        && items(f.getView().findViewById(R.id.rvContent)) == 2) return true;
            }
            return false;
        });
    }

    @Test
    public void anAddressWithEmptyFieldsIsRefusedAndAnEditIsStoredAsDefault() {
        // Builds the address ma2 the way the address list passes it, as JSON read into
        // AddressRowBean.
        AddressRowBean address = new Gson().fromJson("{\"uuid\":\"ma2\",\"receiver\":\"李小鹿\",\"phone\":\"13800000001\","
                + "\"district\":\"上海市 上海市 徐汇区\",\"detailAddress\":\"漕溪北路8号\",\"defaultFlag\":false}", AddressRowBean.class);
        AddAddressActivity edit = Robolectric.buildActivity(AddAddressActivity.class,
                new Intent().putExtra("addressInfo", address)).setup().get();
        EditText detail = edit.findViewById(R.id.add_address_et_detail_address);
        // Clearing the detail address makes the form incomplete.
        detail.setText("");
        edit.findViewById(R.id.ivRight).performClick();
        // Lets pending work run once, so a save that wrongly went through would show in the store
        // before the check.
        StandIn.idleUntil(() -> true);
        // The stored row still holds its old detail address: the empty field refused the save.
        assertEquals("漕溪北路8号", row("addresses", "ma2").get("detailAddress").getAsString());

        detail.setText("漕溪北路18号");
        ((android.widget.Switch) edit.findViewById(R.id.add_address_switch)).setChecked(true);
        edit.findViewById(R.id.ivRight).performClick();
        StandIn.idleUntil(() -> "漕溪北路18号".equals(row("addresses", "ma2").get("detailAddress").getAsString()));
        // Saving ma2 as default takes the flag from ma1, so only one address stays default.
        assertEquals(true, row("addresses", "ma2").get("defaultFlag").getAsBoolean());
        assertEquals(false, row("addresses", "ma1").get("defaultFlag").getAsBoolean());
    }

    @Test
    public void aNewAddressTakesItsAreaFromThePicker() {
        // Without an addressInfo extra the screen adds a new address.
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.add_address_et_name)).setText("王小明");
        ((EditText) add.findViewById(R.id.add_address_et_phone)).setText("13800000002");
        ((EditText) add.findViewById(R.id.add_address_et_detail_address)).setText("长安街1号");
        // Tapping the area row opens the picker as an AlertDialog.
        StandIn.tap(add.findViewById(R.id.ll_area));
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The area hint is hidden once an area has been chosen, which the save needs.
        StandIn.idleUntil(() -> add.findViewById(R.id.add_address_tv_area).getVisibility() == View.GONE);
        add.findViewById(R.id.ivRight).performClick();
        // The new row is found by its detail address, since its uuid is chosen by the server.
        StandIn.idleUntil(() -> !StandIn.server().store().where("addresses", r -> "长安街1号".equals(r.get("detailAddress").getAsString())).isEmpty());
        JsonObject stored = StandIn.server().store().where("addresses", r -> "长安街1号".equals(r.get("detailAddress").getAsString())).get(0);
        assertEquals("北京市 东城区", stored.get("district").getAsString()); // the picker's first province and city
    }

    @Test
    public void couponsListAndClaimOnce() {
        CouponsActivity coupons = Robolectric.buildActivity(CouponsActivity.class).setup().get();
        RecyclerView list = coupons.findViewById(R.id.rvContent);
        // Three coupons are listed, and the list is laid out so its rows can be clicked.
        StandIn.idleUntil(() -> items(list) == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // The second row's claim button claims coupon cp2.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.coupons_receive).performClick();
        // c1 held two user coupons, so a third proves the claim was stored.
        StandIn.idleUntil(() -> mine("userCoupons").size() == 3);
        // The coupon's receive count rises to 1 with the claim.
        assertEquals(1, row("coupons", "cp2").get("receiveNum").getAsInt());
    }

    @Test
    public void searchListsTheProductsWhoseTitleHoldsTheWord() {
        SearchProductActivity search = Robolectric.buildActivity(SearchProductActivity.class).setup().get();
        EditText word = search.findViewById(R.id.etSearchProduct);
        // The word is searched through the keyboard's search action, as a user would send it.
        word.setText("应援");
        word.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.rvContent);
        // Two stored products have the word in their title.
        StandIn.idleUntil(() -> items(list) == 2);
    }

    @Test
    public void myFavouritesAndMyCouponsListTheStoredRowsAndAFavouriteOpensItsProduct() {
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        RecyclerView favourites = collect.findViewById(R.id.rvContent);
        // c1 has two stored collects, shown as favourites.
        StandIn.idleUntil(() -> items(favourites) == 2);
        favourites.measure(0, 0);
        favourites.layout(0, 0, 1080, 4000);
        // The second favourite is p3; tapping it opens that product's page with p3 as its uuid.
        favourites.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent product = nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("p3", product.getStringExtra("uuid"));
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        RecyclerView held = coupons.findViewById(R.id.rvContent);
        // c1 holds two coupons in the store.
        StandIn.idleUntil(() -> items(held) == 2);
    }

    @Test
    public void aShippedOrderShowsItsLogisticsAndIsConfirmedReceived() {
        // so2 is the shipped order.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", "so2")).setup().get();
        TextView orderNo = detail.findViewById(R.id.order_detail_order_no);
        // Waiting for the order number makes sure the detail has loaded before its buttons are
        // pressed.
        StandIn.idleUntil(() -> "NO202612010002".equals(orderNo.getText().toString()));
        detail.findViewById(R.id.order_detail_check_logistics).performClick();
        Intent logistics = nextStarted();
        assertEquals(LogisticsMsgActivity.class.getName(), logistics.getComponent().getClassName());
        // The logistics screen receives the order's stored trace, which here has one entry.
        assertEquals(1, ((List<?>) logistics.getSerializableExtra("logList")).size());

        detail.findViewById(R.id.order_detail_queren_shouhuo).performClick();
        // Receipt is confirmed through the positive button of the dialog that asks for it.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.butAlertPositive).performClick();
        // State 5 is the received state written by the confirmation.
        StandIn.idleUntil(() -> row("shopOrders", "so2").get("orderState").getAsInt() == 5);
    }

    @Test
    public void afterSalesListAndDetailShowTheStoredRequest() {
        // Opens after-sale request as1 by its uuid.
        AfteredActivity after = Robolectric.buildActivity(AfteredActivity.class, new Intent().putExtra("uuid", "as1")).setup().get();
        TextView title = after.findViewById(R.id.after_sale_title);
        // The product title appears once the request has loaded.
        StandIn.idleUntil(() -> "应援手幅".equals(title.getText().toString()));
        assertFalse(HomeJobsTest.shown(after.findViewById(R.id.after_sale_address))); // pending: no return address yet
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderKeepsWaiting() {
        CreateOrderBean bean = new CreateOrderBean();
        bean.setOrderNo("NO202612080001");
        bean.payAmt = "29.00";
        bean.setTimeoutTime("2099-12-31 23:59:59");
        // Builds the payment screen for so1 and leaves the payment option as it opens.
        PaymentMethodActivity pay = Robolectric.buildActivity(PaymentMethodActivity.class,
                new Intent().putExtra("orderBean", bean)).setup().get();
        pay.findViewById(R.id.confirm_pay_btn).performClick(); // Alipay is the default
        Intent result = nextStarted();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        // Alipay answers unpaid in the test run, so the result page gets no success.
        assertEquals(false, "success".equals(result.getStringExtra("pay_result")));
        // so1 stays at state 1, still waiting for payment.
        assertEquals(1, row("shopOrders", "so1").get("orderState").getAsInt());
    }

    @Test
    public void choosingASpecOnTheProductAddsItToTheCart() {
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("uuid", "p2")).setup().get();
        TextView title = detail.findViewById(R.id.detail_title);
        StandIn.idleUntil(() -> "应援手幅".equals(title.getText().toString()));
        // Adding to the cart first opens the spec popup.
        detail.findViewById(R.id.detail_add_cart).performClick();
        // The popup is taken from Robolectric's latest popup window, since it is not part of the
        // activity's view tree.
        android.view.View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView specs = popup.findViewById(R.id.detail_popup_rv);
        specs.measure(0, 0);
        // Laying out the spec list binds its rows, so the first spec group's chips can be found.
        specs.layout(0, 0, 1080, 2000);
        android.view.ViewGroup chips = specs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.popup_item_ll_size);
        chips.getChildAt(0).performClick(); // 标准款
        popup.findViewById(R.id.detail_popup_add_cart).performClick();
        // The chosen spec lands on cart row cart2, and its count reaching 3 shows the add was
        // stored.
        StandIn.idleUntil(() -> row("cartRows", "cart2").get("num").getAsInt() == 3);
    }
}
