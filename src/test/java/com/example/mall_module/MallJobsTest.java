/*
 * Robolectric tests that drive the mall module's screens through their views, from the mall tab
 * and product pages to the cart, orders, after-sale requests, coupons, payment and invitations.
 * Each test builds an activity, or clicks until one is started, and waits with StandIn.idleUntil
 * until the screen shows the server's answer. It then checks views, toasts, the intents the app
 * started, or rows in StandIn.server().store(). Some tests change a store row before building a
 * screen so that the screen reads that state. Two kinds of state carry across steps within a test:
 * the store, and the application's queue of started intents, which nextStarted drains one intent
 * at a time.
 */
package com.example.mall_module;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CreateOrderBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PreViewOrderModel;
import com.example.mall_module.fragment.AfterProductFragment;
import com.example.mall_module.fragment.CustomXYFragment;
import com.example.mall_module.fragment.MallHomeFragment;
import com.example.mall_module.fragment.OrderFragment;
import com.example.mall_module.fragment.ReViewFragment;
import com.example.mall_module.fragment.ReViewPicFragment;
import com.example.mall_module.fragment.SweepCodeFragment;
import com.galrafen.you.home_module.HomeJobsTest;
import com.galrafen.you.plan.MainActivity;
import com.galrafen.you.plan.PhoneLoginActivity;
import com.galrafen.you.testing.StandIn;
import com.google.gson.JsonArray;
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
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall's jobs that MallTest leaves out: browsing, buy now, reviews, coupons, order list, after-sale, friend pays. */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    /**
     * Runs once, before any test and before any per-test reset and login.
     */
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    @Before
    public void login() {
        // Reset comes before login, so every test starts logged in as c1. Tests that need another
        // user, such as one with no addresses, call login again themselves.
        StandIn.reset();
        StandIn.login("c1");
    }

    /**
     * Looks up the first row of a table whose "uuid" matches. Tests both read and change the
     * returned JsonObject, and some compare it to null to wait for a deletion.
     */
    private static JsonObject row(String table, String uuid) {
        return StandIn.server().store().first(table, "uuid", uuid);
    }

    private static Intent nextStarted() {
        // A one-element array lets the lambda store what it polls. getNextStartedActivity removes
        // the intent it returns, so each call consumes one started screen, and tests that expect
        // several must read them in the order they were started.
        Intent[] next = new Intent[1];
        StandIn.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The rows of a list once it holds n, laid out so that they can be clicked. */
    private static RecyclerView rows(RecyclerView list, int n) {
        // Waits for an exact count, so a list still holding its old rows after a sort or delete
        // keeps the wait going.
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        // Measuring and laying out create view holders for the visible positions; without this,
        // findViewHolderForAdapterPosition returns null and item() would throw. A height of 4000
        // leaves room for every row these tests open, and callers call rows again after data
        // changes to lay the list out anew.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static View item(RecyclerView list, int position) {
        // Returns the holder's root view; a position that is not laid out gives a null holder and
        // a NullPointerException, which is why callers go through rows first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first fragment of a type whose view exists (a pager adds its pages in order). */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(FragmentManager fm, Class<T> type) {
        // The array carries the match out of the lambda. The null check keeps the earliest match
        // in the manager's order, and requiring a view skips fragments whose onCreateView has not
        // yet run.
        Object[] found = new Object[1];
        StandIn.idleUntil(() -> {
            for (Fragment f : fm.getFragments()) if (found[0] == null && type.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        });
        return (T) found[0];
    }

    private static String text(View root, int id) {
        // Fails with a ClassCastException if the id names a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity screen, int id) {
        // Searches the whole window, from the decor view down, so ids in any part of the screen
        // are found.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static ProductDetailActivity product(String uuid, String name) {
        // setup() takes the activity through create, start and resume, and the "uuid" extra picks
        // the product.
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("uuid", uuid)).setup().get();
        // The expected title shows only once the product's details have loaded, so callers can
        // click on a filled-in page.
        StandIn.idleUntil(() -> name.equals(text(detail, R.id.detail_title)));
        return detail;
    }

    private static View popup() {
        // Returns whichever popup was shown last, so callers read it right after the click that
        // opens it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static Fragment mallTab() {
        // Each call builds a fresh MainActivity and switches it to the mall tab by clicking its
        // radio button.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.galrafen.you.plan.R.id.rb_mall).performClick();
        Fragment[] mall = new Fragment[1];
        // Waits until the tagged mall fragment exists and has a view, not just until it has been
        // added.
        StandIn.idleUntil(() -> (mall[0] = main.getSupportFragmentManager().findFragmentByTag("fragmentTagMall")) != null && mall[0].getView() != null);
        return mall[0];
    }

    @Test
    public void theMallTabCountsTheCartAndOpensCartCouponsAndSearch() {
        View mall = mallTab().getView();
        TextView badge = mall.findViewById(R.id.card_red);
        // The badge is filled in asynchronously; 3 is the count the seeded cart produces for c1.
        StandIn.idleUntil(() -> "3".equals(badge.getText().toString()));
        StandIn.tap(mall.findViewById(R.id.rl_cart));
        // The three checks consume the started intents in click order: cart, then coupons, then
        // search.
        assertEquals(CartActivity.class.getName(), nextStarted().getComponent().getClassName());
        mall.findViewById(R.id.mall_img_coupons).performClick();
        assertEquals(CouponsActivity.class.getName(), nextStarted().getComponent().getClassName());
        mall.findViewById(R.id.tv_search_mall).performClick();
        assertEquals(SearchProductActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aSpecialsGridOpensTheProductTapped() {
        // The specials page is a child fragment of the mall tab, so it is looked up in the tab's
        // child manager.
        MallHomeFragment special = shown(mallTab().getChildFragmentManager(), MallHomeFragment.class);
        RecyclerView grid = rows(special.getView().findViewById(R.id.rvContent), 2);
        item(grid, 1).performClick();
        // The second cell of the two-cell grid opens product p2, passed as the "uuid" extra.
        assertEquals("p2", nextStarted().getStringExtra("uuid"));
    }

    @Test
    public void aCategoryListsItsProductsFilteredByClassAndSortedByPriceAndOpensTheCart() {
        mallTab().getView().findViewById(R.id.mall_xydz).performClick();
        // Building the category screen from the started intent gives it the extras the mall tab
        // put on it.
        CustomActivity custom = Robolectric.buildActivity(CustomActivity.class, nextStarted()).setup().get();
        assertEquals("西柚定制", text(custom, R.id.custom_title));
        CustomXYFragment first = shown(custom.getSupportFragmentManager(), CustomXYFragment.class);
        RecyclerView grid = rows(first.getView().findViewById(R.id.rvCustom), 2);

        // The order button opens a popup; each sort choice reloads the grid, and rows(grid, 2)
        // lays it out again before the first row is read.
        StandIn.tap(first.getView().findViewById(R.id.custom_order));
        popup().findViewById(R.id.order_ascending).performClick();
        StandIn.idleUntil(() -> "应援手幅".equals(text(item(rows(grid, 2), 0), R.id.item_product_title))); // 29 before 79
        StandIn.tap(first.getView().findViewById(R.id.custom_order));
        popup().findViewById(R.id.order_descending).performClick();
        // Descending order brings the dearer product to the top, the reverse of the ascending
        // check just above.
        StandIn.idleUntil(() -> "星河应援灯牌".equals(text(item(rows(grid, 2), 0), R.id.item_product_title)));

        StandIn.tap(first.getView().findViewById(R.id.custom_class));
        // The class popup lists its choices as children; child 1 is the class under test.
        ViewGroup classes = popup().findViewById(R.id.popup_item_class);
        assertEquals("手幅", ((TextView) classes.getChildAt(1)).getText().toString());
        classes.getChildAt(1).performClick();
        // Filtering by that class leaves one of the two products, and the class label switches to
        // show the choice.
        rows(grid, 1);
        assertEquals("应援手幅", text(item(grid, 0), R.id.item_product_title));
        assertEquals("分类:手幅", text(first.getView(), R.id.custom_class_tv));

        StandIn.tap(custom.findViewById(R.id.rl_custom_cart));
        assertEquals(CartActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aModuleWithoutClassesAClassWithoutProductsAndAProductWithoutReviewsSaySo() {
        // Opening a module with no classes shows the empty view instead of the pager.
        mallTab().getView().findViewById(R.id.mall_xdlm).performClick(); // 星动联名: no classes
        CustomActivity module = Robolectric.buildActivity(CustomActivity.class, nextStarted()).setup().get();
        StandIn.idleUntil(() -> HomeJobsTest.shown(module.findViewById(R.id.custom_xy_empty)));
        assertFalse(HomeJobsTest.shown(module.findViewById(R.id.custom_viewpager)));

        mallTab().getView().findViewById(R.id.mall_0).performClick(); // 0元购: one class, no products
        CustomActivity zero = Robolectric.buildActivity(CustomActivity.class, nextStarted()).setup().get();
        View products = shown(zero.getSupportFragmentManager(), CustomXYFragment.class).getView();
        // In this module the pager has a page for its one class, but that page's list is empty.
        StandIn.idleUntil(() -> HomeJobsTest.shown(products.findViewById(R.id.mall_second_empty)));

        ProductDetailActivity detail = product("p2", "应援手幅");
        ViewPager pages = detail.findViewById(R.id.viewpager);
        StandIn.idleUntil(() -> pages.getAdapter() != null);
        // Page index 2 is the reviews page; product p2 has no reviews, so its empty view shows.
        pages.setCurrentItem(2);
        View reviews = shown(detail.getSupportFragmentManager(), ReViewFragment.class).getView();
        StandIn.idleUntil(() -> HomeJobsTest.shown(reviews.findViewById(R.id.review_empty)));
    }

    @Test
    public void buyNowNeedsASpecAndThenOpensTheOrderForIt() {
        ProductDetailActivity detail = product("p1", "星河应援灯牌");
        // The first buy-now tap only opens the spec popup; the popup's own button does the buying.
        detail.findViewById(R.id.detail_buy_now).performClick();
        View popup = popup();
        popup.findViewById(R.id.detail_popup_buy_now).performClick();
        assertEquals("请选择规格", StandIn.latestToast());
        // With no spec chosen, nothing is started; this call also confirms that the queue of
        // started screens is empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Child 1 of the spec row is the second option; choosing it before buying sends sku k2 to
        // the order.
        RecyclerView specs = rows(popup.findViewById(R.id.detail_popup_rv), 1);
        ((ViewGroup) item(specs, 0).findViewById(R.id.popup_item_ll_size)).getChildAt(1).performClick(); // 粉色
        popup.findViewById(R.id.detail_popup_buy_now).performClick();
        Intent confirm = nextStarted();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // The confirm screen receives its lines as a serializable list under "commList".
        PreViewOrderModel.CommoditysBean line = (PreViewOrderModel.CommoditysBean) ((List<?>) confirm.getSerializableExtra("commList")).get(0);
        assertEquals("k2", line.getSkuId());
    }

    @Test
    public void buyNowAfterAnAddToCartNeedsTheSpecChosenAgain() {
        ProductDetailActivity detail = product("p1", "星河应援灯牌");
        detail.findViewById(R.id.detail_add_cart).performClick();
        View popup = popup();
        RecyclerView specs = rows(popup.findViewById(R.id.detail_popup_rv), 1);
        ((ViewGroup) item(specs, 0).findViewById(R.id.popup_item_ll_size)).getChildAt(1).performClick(); // 粉色
        // Adding to the cart with the spec chosen succeeds.
        popup.findViewById(R.id.detail_popup_add_cart).performClick();
        StandIn.idleUntil(() -> "添加成功~".equals(StandIn.latestToast()));
        detail.findViewById(R.id.detail_buy_now).performClick();
        // Reopening the popup for buy now does not carry over the earlier choice, so the same spec
        // error comes back.
        popup().findViewById(R.id.detail_popup_buy_now).performClick();
        assertEquals("请选择规格", StandIn.latestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aClearedQuantityCountsAsOne() {
        product("p2", "应援手幅").findViewById(R.id.detail_add_cart).performClick();
        View popup = popup();
        EditText num = popup.findViewById(R.id.detail_popup_num);
        // The expected 2 follows if the blank field is read as 1, the minus button stops at 1, and
        // the plus button raises it to 2.
        num.setText("");
        popup.findViewById(R.id.detail_popup_reduction).performClick();
        popup.findViewById(R.id.detail_popup_add).performClick();
        assertEquals("2", num.getText().toString());
        RecyclerView specs = rows(popup.findViewById(R.id.detail_popup_rv), 1);
        ((ViewGroup) item(specs, 0).findViewById(R.id.popup_item_ll_size)).getChildAt(0).performClick(); // 标准款
        // The field is blanked again after choosing the spec, so the order line is sent with the
        // quantity that a blank stands for.
        num.setText("");
        popup.findViewById(R.id.detail_popup_buy_now).performClick();
        // A blank quantity reaches the order as 1.
        assertEquals(1, ((PreViewOrderModel.CommoditysBean) ((List<?>) nextStarted().getSerializableExtra("commList")).get(0)).getNum());
        // The same popup is still in use after buy now; cart2 starts at 2, and adding a blank
        // quantity of 1 brings it to 3.
        popup.findViewById(R.id.detail_popup_add_cart).performClick();
        StandIn.idleUntil(() -> row("cartRows", "cart2").get("num").getAsInt() == 3);
    }

    @Test
    public void theProductsCartAndSpecRowsOpenTheCartAndTheSpecChoice() {
        ProductDetailActivity detail = product("p2", "应援手幅");
        // The cart row and the spec row of the product page start the cart and open the spec
        // popup.
        StandIn.tap(detail.findViewById(R.id.rl_detail_cart));
        assertEquals(CartActivity.class.getName(), nextStarted().getComponent().getClassName());
        StandIn.tap(detail.findViewById(R.id.detail_rl_choose_size));
        RecyclerView specs = rows(popup().findViewById(R.id.detail_popup_rv), 1);
        // The first option of p2's only spec row is its standard style.
        assertEquals("标准款", ((TextView) ((ViewGroup) item(specs, 0).findViewById(R.id.popup_item_ll_size)).getChildAt(0)).getText().toString());
    }

    @Test
    public void theSpecRowTappedBeforeTheProductHasLoadedOpensNothingUntilItHas() {
        ProductDetailActivity detail;
        // The details have not come back while the store's lock is held; the lock is released when
        // the block ends.
        synchronized (StandIn.server().store()) {   // the product's details have not come back yet
            detail = Robolectric.buildActivity(ProductDetailActivity.class,
                    new Intent().putExtra("uuid", "p2")).setup().get();
            StandIn.tap(detail.findViewById(R.id.detail_rl_choose_size));
        }
        // A tap before the product loads opens no popup at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        StandIn.idleUntil(() -> "应援手幅".equals(text(detail, R.id.detail_title)));
        StandIn.tap(detail.findViewById(R.id.detail_rl_choose_size));
        // Once the title shows, the same tap opens the popup with its one spec row.
        rows(popup().findViewById(R.id.detail_popup_rv), 1);
    }

    @Test
    public void theProductsCouponsAreClaimedAndShownInDetail() {
        ProductDetailActivity detail = product("p1", "星河应援灯牌");
        StandIn.tap(detail.findViewById(R.id.detail_rl_coupons));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The coupons dialog lists three coupons, and position 1 is the product's own coupon.
        RecyclerView coupons = rows(dialog.findViewById(R.id.coupons_dialog_rv), 3); // two for all products, one for 灯牌
        item(coupons, 1).findViewById(R.id.coupons_receive).performClick();
        StandIn.idleUntil(() -> "领取成功".equals(StandIn.latestToast()));
        // Claiming writes to the store: cp2's claimed count becomes 1.
        assertEquals(1, row("coupons", "cp2").get("receiveNum").getAsInt());

        // Tapping the row itself, rather than its claim button, opens that coupon's detail page.
        item(coupons, 1).performClick();
        ProductCouponsDetailActivity shown = Robolectric.buildActivity(ProductCouponsDetailActivity.class, nextStarted()).setup().get();
        assertEquals("灯牌立减5元", text(shown, R.id.coupons_detail_name));
    }

    @Test
    public void customerServiceOpensTheChatForTheLoggedInUserFromAProductAndAPaidOrder() {
        // The customer-service button starts the chat screen with a service number extra.
        product("p2", "应援手幅").findViewById(R.id.detail_tv_customer_service).performClick();
        Intent chat = nextStarted();
        assertEquals(com.hyphenate.helpdesk.easeui.ui.ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("YOUR_SERVICE_IM_NUMBER", chat.getStringExtra(com.hyphenate.helpdesk.easeui.util.IntentBuilder.EXTRA_SERVICE_IM_NUMBER));

        // The row is changed before the order page is built, so the page reads state 2.
        row("shopOrders", "so2").addProperty("orderState", 2); // paid, not yet shipped
        OrderDetailActivity paid = orderDetail("so2", "NO202612010002");
        // In state 2 only the paid-order bar shows; the submit bar and the other states' service
        // bars stay hidden.
        for (int other : new int[]{R.id.order_detail_submit, R.id.order_detail_yfh_service, R.id.order_detail_service}) {
            assertFalse(HomeJobsTest.shown(paid.findViewById(other))); // the other states' bars
        }
        // The paid-order bar's button also starts the chat screen.
        StandIn.tap(paid.findViewById(R.id.order_detail_yzf_bottom_btn));
        assertEquals(com.hyphenate.helpdesk.easeui.ui.ChatActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theReviewTabsListAllReviewsAndThoseWithPictures() {
        ProductDetailActivity detail = product("p1", "星河应援灯牌");
        ViewPager pages = detail.findViewById(R.id.viewpager);
        StandIn.idleUntil(() -> pages.getAdapter() != null);
        // The reviews page holds two tabs: all reviews, with two rows, and reviews with pictures,
        // with one.
        pages.setCurrentItem(2);
        rows(shown(detail.getSupportFragmentManager(), ReViewFragment.class).getView().findViewById(R.id.rvContent), 2);
        rows(shown(detail.getSupportFragmentManager(), ReViewPicFragment.class).getView().findViewById(R.id.rvContent), 1);
    }

    @Test
    public void anAddressPickedFromTheListGoesOnTheOrder() {
        ConfirmOrderActivity confirm = MallTest.confirmOrder("p2", "k3", 1);
        StandIn.idleUntil(() -> text(confirm, R.id.confirm_order_address).contains("文三路100号"));
        // Freight is read from the chosen product, not fixed per order.
        assertEquals("￥6.00", text(confirm, R.id.confirm_order_freight)); // 应援手幅's freight
        // The address row starts the list for a result; Robolectric does not pass that result back
        // between separately built activities, so receiveResult hands the list's result code and
        // intent to the confirm screen.
        StandIn.tap(confirm.findViewById(R.id.confirm_order_rl_address));
        Intent pick = nextStarted();
        ShippingAddressActivity list = Robolectric.buildActivity(ShippingAddressActivity.class, pick).setup().get();
        item(rows(list.findViewById(R.id.rvContent), 2), 1).performClick();
        // Picking a row sets the result and finishes the list.
        assertTrue(list.isFinishing());
        shadowOf(confirm).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // The confirm screen then shows the second address instead of the first.
        StandIn.idleUntil(() -> text(confirm, R.id.confirm_order_address).contains("漕溪北路8号"));
    }

    @Test
    public void anOrderWithoutAnAddressOffersToAddOne() {
        StandIn.login("c3"); // no addresses
        ConfirmOrderActivity confirm = MallTest.confirmOrder("p2", "k3", 1);
        // With no address, the address row is gone and an add button takes its place.
        StandIn.idleUntil(() -> confirm.findViewById(R.id.confirm_order_rl_address).getVisibility() == View.GONE);
        StandIn.tap(confirm.findViewById(R.id.confirm_order_add_address));
        assertEquals(ShippingAddressActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void managingAddressesOpensTheEditorForOneOrForANewOne() {
        // ARouter queues its navigation as a started activity, which nextStarted then reads; mode
        // 1 is the managing mode.
        ARouter.getInstance().build("/mall_module/address").withInt("mode", 1).navigation(); // as the settings open it
        ShippingAddressActivity list = Robolectric.buildActivity(ShippingAddressActivity.class, nextStarted()).setup().get();
        RecyclerView addresses = rows(list.findViewById(R.id.rvContent), 2);
        item(addresses, 1).performClick(); // nothing to pick in this mode
        assertTrue(!list.isFinishing());
        // The editor button on row 1 passes that address bean, ma2, under "addressInfo".
        item(addresses, 1).findViewById(R.id.address_item_editor).performClick();
        Intent edit = nextStarted();
        assertEquals(AddAddressActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("ma2", ((com.cyrivan.commonlib.mvpElement.databean_new.response.AddressRowBean) edit.getSerializableExtra("addressInfo")).getUuid());
        // The title bar's right button opens the same editor without an address, for a new one.
        list.findViewById(R.id.tvRight).performClick();
        assertNull(nextStarted().getSerializableExtra("addressInfo"));
    }

    @Test
    public void missingBeansAreExchangedOrMadeUpInCash() {
        // The order needs 40 beans and c1 holds 30, so it is 10 short.
        ConfirmOrderActivity confirm = MallTest.confirmOrder("p3", "k4", 2); // 40 beans, 30 held
        StandIn.idleUntil(() -> text(confirm, R.id.confirm_order_address).contains("文三路100号"));
        confirm.findViewById(R.id.confirm_order_submit).performClick();
        // Confirming the short-of-beans dialog starts the screen for getting more beans.
        ShadowDialog.getLatestDialog().findViewById(R.id.butAlertPositive).performClick();
        assertEquals(com.cyrivan.my_module.SupportGoldActivity.class.getName(), nextStarted().getComponent().getClassName());

        assertFalse(HomeJobsTest.shown(confirm.findViewById(R.id.confirm_order_supplement)));
        // Ticking the check box shows the cash top-up, and the next submit goes through.
        confirm.findViewById(R.id.confirm_order_check).performClick();
        assertTrue(HomeJobsTest.shown(confirm.findViewById(R.id.confirm_order_supplement)));
        confirm.findViewById(R.id.confirm_order_submit).performClick();
        CreateOrderBean order = (CreateOrderBean) nextStarted().getSerializableExtra("orderBean");
        assertEquals("1.00", order.payAmt); // 10 beans at 0.1 yuan
        // The 30 beans held are all spent on the order, leaving 0.
        assertEquals(0, StandIn.server().store().first("users", "userId", "c1").get("gold").getAsInt());
    }

    @Test
    public void theCartChangesARowsQuantityButNotBelowOne() {
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        // The cart holds cart1 at quantity 1 and cart2 at quantity 2.
        RecyclerView list = rows(cart.findViewById(R.id.rvContent), 2);
        item(list, 1).findViewById(R.id.item_cart_add).performClick(); // cart2: 2 -> 3
        StandIn.idleUntil(() -> row("cartRows", "cart2").get("num").getAsInt() == 3);
        item(list, 0).findViewById(R.id.item_cart_reduction).performClick(); // cart1 stays at 1
        // The list is laid out again before the second click, because the earlier change may have
        // rebound its rows.
        item(rows(list, 2), 1).findViewById(R.id.item_cart_reduction).performClick(); // cart2: 3 -> 2
        StandIn.idleUntil(() -> row("cartRows", "cart2").get("num").getAsInt() == 2);
        // Waits half a second of wall-clock time so that any answer still in flight lands before
        // the final checks.
        long settled = System.currentTimeMillis() + 500; // every answer in
        StandIn.idleUntil(() -> System.currentTimeMillis() > settled);
        assertEquals(2, row("cartRows", "cart2").get("num").getAsInt());
        assertEquals(1, row("cartRows", "cart1").get("num").getAsInt());
        // The store and the quantity field must agree at 2.
        assertEquals("2", ((EditText) item(rows(list, 2), 1).findViewById(R.id.item_cart_num)).getText().toString());
    }

    @Test
    public void theCartDeletesOnlyTheChosenRows() {
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        RecyclerView list = rows(cart.findViewById(R.id.rvContent), 2);
        cart.findViewById(R.id.tvRight).performClick();
        // Deleting with nothing ticked only shows a toast.
        assertEquals("请选择要删除的商品", StandIn.latestToast());

        // Ticking row 0 and confirming removes cart1 from the store, after which the list shrinks
        // to one row.
        item(list, 0).findViewById(R.id.item_cart_check).performClick();
        cart.findViewById(R.id.tvRight).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.butAlertPositive).performClick();
        StandIn.idleUntil(() -> row("cartRows", "cart1") == null);
        rows(list, 1);
        assertNotNull(row("cartRows", "cart2"));
    }

    /**
     * The first order page, listing all orders, shows two orders: an unpaid one at 0 and so2 at 1.
     */
    private static RecyclerView allOrders(MyOrderActivity orders) {
        return rows(shown(orders.getSupportFragmentManager(), OrderFragment.class).getView().findViewById(R.id.rvContent), 2);
    }

    @Test
    public void anOrderInTheListOpensItsDetail() {
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        item(allOrders(orders), 1).performClick();
        Intent detail = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the order's uuid under "orderId".
        assertEquals("so2", detail.getStringExtra("orderId"));
    }

    @Test
    public void anUnpaidOrderInTheListIsPaidFromIt() {
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        View unpaid = item(allOrders(orders), 0);
        assertEquals("待付款", text(unpaid, R.id.my_order_item_status));
        // An unpaid row's right button starts payment, and its order number reaches the payment
        // screen as a CreateOrderBean.
        unpaid.findViewById(R.id.order_item_btn_right).performClick();
        Intent pay = nextStarted();
        assertEquals(PaymentMethodActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("NO202612080001", ((CreateOrderBean) pay.getSerializableExtra("orderBean")).getOrderNo());
    }

    @Test
    public void aClosedOrderIsDeletedFromTheList() {
        // State 6 is set before the list loads, so so2's left button reads as delete.
        row("shopOrders", "so2").addProperty("orderState", 6);
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        View closed = item(allOrders(orders), 1);
        assertEquals("删除订单", text(closed, R.id.order_item_btn_left));
        closed.findViewById(R.id.order_item_btn_left).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.butAlertPositive).performClick();
        // Deletion is checked in the store once the dialog is confirmed.
        StandIn.idleUntil(() -> row("shopOrders", "so2") == null);
    }

    @Test
    public void aShippedOrdersLogisticsShowFromTheList() {
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        View shipped = item(allOrders(orders), 1);
        assertEquals("查看物流", text(shipped, R.id.order_item_btn_left));
        // In so2's default state the left button opens logistics, and the logistics page shows the
        // tracking number in its own fragment.
        shipped.findViewById(R.id.order_item_btn_left).performClick();
        LogisticsMsgActivity logistics = Robolectric.buildActivity(LogisticsMsgActivity.class, nextStarted()).setup().get();
        View shipment = shown(logistics.getSupportFragmentManager(), com.example.mall_module.fragment.LogisticsFragment.class).getView();
        assertEquals("运单号：SF1234567890", text(shipment, R.id.logistics_no));
    }

    @Test
    public void theAfterSalesTabListsTheRequestsAndOpensOne() {
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ((ViewPager) orders.findViewById(R.id.my_order_viewpager)).setCurrentItem(4);
        // Page index 4 is the after-sales tab; its row 1 opens request as2.
        AfterProductFragment after = shown(orders.getSupportFragmentManager(), AfterProductFragment.class);
        item(rows(after.getView().findViewById(R.id.rvContent), 2), 1).performClick();
        Intent detail = nextStarted();
        assertEquals(AfteredActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("as2", detail.getStringExtra("uuid"));
    }

    @Test
    public void aProductWithoutSpecsOpensItsAfterSalePages() {
        // Both the request and the order's first item get an empty spec list, so the after-sale
        // pages must cope with no spec.
        row("afterSales", "as2").add("commoditySpec", new JsonArray());
        row("shopOrders", "so2").getAsJsonArray("items").get(0).getAsJsonObject().add("commoditySpec", new JsonArray());
        AfteredActivity request = afterSaleOfTheHoodie();
        // With no spec, the size text is empty, not left stale.
        assertEquals("", text(request, R.id.after_sale_size));

        OrderDetailActivity detail = orderDetail("so2", "NO202612010002");
        // The return button on the order's only item starts a new after-sale request.
        item(rows(detail.findViewById(R.id.order_detail_rv), 1), 0).findViewById(R.id.order_detail_item_sales_return).performClick();
        AfterSaleActivity sale = Robolectric.buildActivity(AfterSaleActivity.class, nextStarted()).setup().get();
        assertEquals("", text(sale, R.id.after_sale_size));
    }

    @Test
    public void anApprovedReturnShowsItsReturnRecipient() {
        // State 3 is set before the page loads, so it shows the return recipient.
        row("afterSales", "as2").addProperty("afterSalesState", 3);
        AfteredActivity request = afterSaleOfTheHoodie();
        assertEquals("收货人：李小鹿", text(request, R.id.after_sale_name));
    }

    /** The after-sale page of the hoodie's return (as2), opened from the orders' after-sale tab. */
    private static AfteredActivity afterSaleOfTheHoodie() {
        // Goes the user's way, through the orders screen's after-sales tab, not straight to the
        // page.
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ((ViewPager) orders.findViewById(R.id.my_order_viewpager)).setCurrentItem(4);
        AfterProductFragment after = shown(orders.getSupportFragmentManager(), AfterProductFragment.class);
        item(rows(after.getView().findViewById(R.id.rvContent), 2), 1).performClick();
        AfteredActivity request = Robolectric.buildActivity(AfteredActivity.class, nextStarted()).setup().get();
        // The page is complete once the hoodie's title appears.
        StandIn.idleUntil(() -> "明星同款卫衣".equals(text(request, R.id.after_sale_title)));
        return request;
    }

    private static OrderDetailActivity orderDetail(String uuid, String orderNo) {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", uuid)).setup().get();
        // The order number shows only once the order has loaded.
        StandIn.idleUntil(() -> orderNo.equals(text(detail, R.id.order_detail_order_no)));
        return detail;
    }

    @Test
    public void aClosedOrderIsDeletedFromItsDetail() {
        row("shopOrders", "so2").addProperty("orderState", 6);
        OrderDetailActivity detail = orderDetail("so2", "NO202612010002");
        // In state 6, deleting from the detail page closes the page and removes the row.
        detail.findViewById(R.id.order_detail_deal_close_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.butAlertPositive).performClick();
        StandIn.idleUntil(detail::isFinishing);
        assertNull(row("shopOrders", "so2"));
    }

    @Test
    public void aFinishedOrdersReviewIsRefusedEmptyAndStored() {
        // State 5 shows the review button on the detail page.
        row("shopOrders", "so2").addProperty("orderState", 5);
        View review = orderDetail("so2", "NO202612010002").findViewById(R.id.order_detail_review);
        assertTrue(review.isShown());
        review.performClick();
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, nextStarted()).setup().get();
        // Submitting with no text is refused with a toast.
        comment.findViewById(R.id.comment_submit).performClick();
        assertEquals("请填写评论内容！", StandIn.latestToast());

        RecyclerView products = rows(comment.findViewById(R.id.comment_rv), 1);
        ((EditText) item(products, 0).findViewById(R.id.comment_item_content)).setText("灯牌很亮");
        comment.findViewById(R.id.comment_submit).performClick();
        // The order's isComments field turning 0 is the sign the review was stored.
        StandIn.idleUntil(() -> row("shopOrders", "so2").get("isComments").getAsInt() == 0);
        // The stored comment is found by its text and points to product p1 under "activityId".
        JsonObject stored = StandIn.server().store().where("comments", r -> "灯牌很亮".equals(r.get("content").getAsString())).get(0);
        assertEquals("p1", stored.get("activityId").getAsString());
        assertEquals(MyOrderActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A freshly loaded detail no longer offers the review.
        assertFalse(orderDetail("so2", "NO202612010002").findViewById(R.id.order_detail_review).isShown()); // reviewed
    }

    @Test
    public void anAfterSaleRequestNeedsAReasonAndAPicture() {
        OrderDetailActivity detail = orderDetail("so2", "NO202612010002");
        item(rows(detail.findViewById(R.id.order_detail_rv), 1), 0).findViewById(R.id.order_detail_item_sales_return).performClick();
        AfterSaleActivity after = Robolectric.buildActivity(AfterSaleActivity.class, nextStarted()).setup().get();
        assertEquals("星河应援灯牌", text(after, R.id.after_sale_title));
        // The reason is checked before the picture, so each toast appears only once the earlier
        // field is filled.
        after.findViewById(R.id.after_sale_submit).performClick();
        assertEquals("请输入原因描述", StandIn.latestToast());
        ((EditText) after.findViewById(R.id.after_sale_describe)).setText("灯不亮");
        after.findViewById(R.id.after_sale_submit).performClick();
        assertEquals("请编辑图片", StandIn.latestToast());
    }

    @Test
    public void aFriendPaysThroughTheOrdersTwoPaymentCodes() {
        CreateOrderBean bean = new CreateOrderBean();
        bean.setOrderNo("NO202612080001");
        // payAmt is set directly, and the timeout lies far ahead so the order has not expired.
        bean.payAmt = "29.00";
        bean.setTimeoutTime("2099-12-31 23:59:59");
        PaymentMethodActivity pay = Robolectric.buildActivity(PaymentMethodActivity.class,
                new Intent().putExtra("orderBean", bean)).setup().get();
        pay.findViewById(R.id.rbFriend).performClick();
        // Choosing the friend option and confirming starts the friend-payment screen.
        pay.findViewById(R.id.confirm_pay_btn).performClick();
        FriendPaidActivity friend = Robolectric.buildActivity(FriendPaidActivity.class, nextStarted()).setup().get();
        // Waits until two code pages have drawn their image, one per payment code.
        StandIn.idleUntil(() -> {
            int codes = 0;
            for (Fragment f : friend.getSupportFragmentManager().getFragments()) {
                if (f instanceof SweepCodeFragment && f.getView() != null
                        && ((ImageView) f.getView().findViewById(R.id.sweep_code_pic)).getDrawable() != null) codes++;
            }
            return codes == 2;
        });
        TabLayout tabs = friend.findViewById(R.id.tabLayout);
        assertEquals("微信", tabs.getTabAt(1).getText().toString());
        // The first code page shows the order amount with its unit added.
        assertEquals("29.00元", text(shown(friend.getSupportFragmentManager(), SweepCodeFragment.class).getView(), R.id.sweep_code_price));
    }

    @Test
    public void thePaymentResultLeadsToTheOrdersOrBackToTheMall() {
        CreateOrderBean bean = new CreateOrderBean();
        bean.payAmt = "29.00";
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class,
                new Intent().putExtra("pay_result", "success").putExtra("totalPrice", bean)).setup().get();
        // On success the price shows and the failure reason stays hidden.
        assertTrue(HomeJobsTest.shown(result.findViewById(R.id.pay_result_success_price)));
        assertFalse(HomeJobsTest.shown(result.findViewById(R.id.pay_result_why)));
        result.findViewById(R.id.pay_result_to_view_order).performClick();
        assertEquals(MyOrderActivity.class.getName(), nextStarted().getComponent().getClassName());
        result.findViewById(R.id.pay_result_back_mall).performClick();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Going back to the mall starts MainActivity with currentTab 3.
        assertEquals(3, main.getIntExtra("currentTab", 0));
    }

    @Test
    public void aCouponsDetailShowsWhatIsLeftAndMyCouponsDetailItsTerms() {
        CouponsActivity coupons = Robolectric.buildActivity(CouponsActivity.class).setup().get();
        item(rows(coupons.findViewById(R.id.rvContent), 3), 0).performClick();
        CouponsDetailActivity detail = Robolectric.buildActivity(CouponsDetailActivity.class, nextStarted()).setup().get();
        // The coupon detail shows how many are left and the limit per user.
        assertEquals("(剩余99张,限领1张)", text(detail, R.id.coupons_detail_remaining));

        // My coupons is opened through its ARouter path, and its first coupon's detail shows name
        // and terms.
        ARouter.getInstance().build("/mall_module/coupon_list").navigation();
        MyCouponActivity mine = Robolectric.buildActivity(MyCouponActivity.class, nextStarted()).setup().get();
        item(rows(mine.findViewById(R.id.rvContent), 2), 0).performClick();
        MyCouponsDetailActivity held = Robolectric.buildActivity(MyCouponsDetailActivity.class, nextStarted()).setup().get();
        assertEquals("全场满100减20", text(held, R.id.coupons_detail_name));
        assertEquals("订单满100元可用", text(held, R.id.coupons_detail_conditions));
    }

    /** Registers the phone on the SMS login screen with the invite code. */
    private static void register(String phone, String inviteCode) {
        // The login action extra puts the screen in SMS mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class).putExtra("loginAction", PhoneLoginActivity.PHONE_LOGIN_ACTION);
        PhoneLoginActivity screen = Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.etPhoneNum)).setText(phone);
        screen.findViewById(R.id.tvVerifyCode).performClick();
        // Waits for the server to store a code for the phone, then enters that code.
        StandIn.idleUntil(() -> StandIn.server().store().first("smsCodes", "mobile", phone) != null);
        ((EditText) screen.findViewById(R.id.etVerifyCode)).setText(StandIn.server().store().first("smsCodes", "mobile", phone).get("code").getAsString());
        ((EditText) screen.findViewById(R.id.etInvitation)).setText(inviteCode);
        screen.findViewById(R.id.tvLogin).performClick();
        // Waits for the screen to close once login completes.
        StandIn.idleUntil(screen::isFinishing);
        // Registration may start other screens; clearing the queue keeps them from reaching a
        // later nextStarted.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @Test
    public void myInvitationShowsMyCodeAndTheBeansMyInvitesBrought() {
        StandIn.server().store().first("mallSettings", "name", "inviteAwardBean").addProperty("value", "30");
        StandIn.server().store().first("mallSettings", "name", "maxEveryInviteNum").addProperty("value", "2");
        // Three new users register with c1's invite code.
        for (String phone : new String[]{"13900000021", "13900000022", "13900000023"}) register(phone, "YQc1");
        // 30 + 2 awards: the third of the day brings nothing; a later award setting changes no past total
        assertEquals(90, StandIn.server().store().first("users", "userId", "c1").get("gold").getAsInt());
        // The award is raised only after the registrations, to show that past totals do not
        // change.
        StandIn.server().store().first("mallSettings", "name", "inviteAwardBean").addProperty("value", "50");
        // Registering goes through the login screen, so c1 logs in again before the page is
        // opened.
        StandIn.login("c1");
        ARouter.getInstance().build("/mall_module/invitation").navigation();
        MyInvitationActivity invitation = Robolectric.buildActivity(MyInvitationActivity.class, nextStarted()).setup().get();
        StandIn.idleUntil(() -> "YQc1".equals(text(invitation, R.id.invitation_code)));
        // All three invitees count, while the beans they brought stay at 2 × 30 = 60.
        assertEquals("3人", text(invitation, R.id.invitation_people_num));
        assertEquals("60豆", text(invitation, R.id.invitation_obtained));
    }
}
