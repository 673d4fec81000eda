/*
 * Drives the mall screens end to end under Robolectric against the fake server inherited from
 * Screens, whose tables are read and edited through server.rows to seed data before a screen
 * starts and to check what requests stored afterwards. Each test starts an activity, waits for its
 * lists or texts to reach expected counts, and clicks through dialogs and popups. It then follows
 * the next started intent into the following screen, feeding results back with receiveResult where
 * a screen was opened for a result. Private helpers share the multi-step flows: choosing product
 * variants, building an order screen with an address chosen, and choosing a payment style.
 */
package com.cyvirex.ruanfan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.Screens;
import com.cyvirex.ruanfan.bean.MerchantInfoBean;
import com.cyvirex.ruanfan.bean.OrderInfo;
import com.cyvirex.ruanfan.personnal.PersonalActivity;
import com.cyvirex.ruanfan.view.MultipleTextView;
import com.cyvirex.ruanfan.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class MallTest extends Screens {




    /**
     * Returns the single row of a table and fails the test when the table holds zero or several
     * rows, so a duplicated cart line or order is caught as well as a missing one.
     */
    private JsonObject only(String table) {
        List<JsonObject> rows = server.rows(table);
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    /**
     * Reads a column as a string; when the key is absent, Gson's get returns null and the call
     * throws, failing the test instead of comparing against null.
     */
    private static String field(JsonObject row, String key) {
        return row.get(key).getAsString();
    }

    /** Picks a colour and the second size and material of a product page, through its dialogs. */
    private static void chooseAll(ProductDetailsActivity page, int colour) throws Exception {
        click(page, R.id.rl_color);
        // Each dialog is fetched as the latest one right after its opener is clicked, so the click
        // must come before getLatestDialog for every dialog in turn.
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView colors = (GridView) dialog.findViewById(R.id.gridview);
        // The colour grid gets the same value as position and id; position 0 and position 1 are
        // different variants, which the price tests read as 300 and 301.
        colors.performItemClick(null, colour, colour);
        dialog.findViewById(R.id.tv_sure).performClick();
        // Size and material dialogs use the same layout, so one loop clicks the option at index 1
        // in each and confirms it.
        for (int id : new int[]{R.id.rl_size, R.id.rl_material}) {
            click(page, id);
            dialog = ShadowDialog.getLatestDialog();
            MultipleTextView options = (MultipleTextView) dialog.findViewById(R.id.rl_keyword);
            options.getChildAt(1).performClick();
            dialog.findViewById(R.id.tv_sure).performClick();
        }
    }

    @Test
    public void mallHomeShowsSeckillStatesAndSearchesSingleItems() throws Exception {
        MallActivity home = start(MallActivity.class);
        // The list holds one entry more than the two seeded sales; the status checks below read
        // positions 1 and 2, so position 0 is not a sale row.
        waitUntil(() -> count(home, R.id.listview) == 2 + 1);
        // The statuses are waited on separately from the row count; the first sale must show as
        // running and the second as upcoming.
        waitUntil(() -> "正在进行".equals(text(row(home.findViewById(R.id.listview), 1), R.id.tv_status))
                && "即将开始".equals(text(row(home.findViewById(R.id.listview), 2), R.id.tv_status)));

        type(home, R.id.et_search, "商品1");
        click(home, R.id.iv_search);
        // Robolectric records the search's started intent instead of launching it, so the test
        // starts the results screen from that intent itself.
        Intent toSearch = shadowOf(home).getNextStartedActivity();
        MallProductActivity products = start(MallProductActivity.class, toSearch);
        // Two products match the typed keyword in the seeded data.
        waitUntil(() -> shown(products) == 2);
    }

    @Test
    public void anEndedFlashSaleOpensNothing() throws Exception {
        // Sets the first sale's end time to a fixed moment the screen treats as over and drops the
        // second sale, leaving one sale row plus the extra entry.
        server.rows("spikes").get(0).addProperty("endTime", "2017-01-02 00:00:00");
        server.rows("spikes").remove(1);
        MallActivity home = start(MallActivity.class);
        waitUntil(() -> count(home, R.id.listview) == 1 + 1);
        View ended = row(home.findViewById(R.id.listview), 1);
        assertEquals("活动结束", ((TextView) ended.findViewById(R.id.tv_status)).getText().toString());
        ended.performClick();
        // An ended sale's row click must start no activity, so the recorded next intent is null.
        assertEquals(null, started(home));
    }

    /** The number of items in the tab that is showing. */
    private static int shown(MallProductActivity products) {
        // Hidden tabs may still sit in the fragment manager, so the first visible one is taken.
        for (Fragment tab : products.getSupportFragmentManager().getFragments()) {
            if (tab != null && tab.isVisible()) {
                RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recycler);
                // Zero stands for a tab with no adapter yet and the -1 below for no visible tab,
                // so a wait on a positive count keeps polling in both cases.
                return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            }
        }
        return -1;
    }

    @Test
    public void productBrowserTabsLoadTheirTypes() throws Exception {
        // With data 0 the screen opens on the tab whose seeded count is five; the art tab then
        // shows three and the package tab two.
        MallProductActivity products = start(MallProductActivity.class, new Intent().putExtra("data", 0));
        waitUntil(() -> shown(products) == 5);
        click(products, R.id.rb_art);
        waitUntil(() -> shown(products) == 3);
        click(products, R.id.rb_package);
        waitUntil(() -> shown(products) == 2);
        click(products, R.id.iv_screen);
        // The screen filter opens a popup whose grid lists two brands here; picking position 1
        // narrows the package tab to one item and makes that cell's back cover view visible.
        GridView brands = (GridView) popup().getContentView().findViewById(R.id.gridview);
        waitUntil(() -> brands.getAdapter() != null && brands.getAdapter().getCount() == 2);
        brands.performItemClick(null, 1, 1);
        waitUntil(() -> shown(products) == 1);
        assertEquals(View.VISIBLE, row(brands, 1).findViewById(R.id.sdv_cover_big_back).getVisibility());
    }

    /**
     * Returns the first fragment of the given class, or null when none is attached; callers
     * dereference the result directly.
     */
    private static <T> T tab(MallProductActivity products, Class<T> type) {
        for (Fragment tab : products.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(tab)) {
                return type.cast(tab);
            }
        }
        return null;
    }

    @Test
    public void aFilterOrSearchAfterLoadMoreListsOnlyTheNewQuerysRows() throws Exception {
        // Nine copies of the first product raise the single tab from 5 to 14 items, and eight
        // copies of the fourth raise the art tab from 3 to 11, so each tab needs a second page
        // after its first ten.
        for (int i = 0; i < 9; i++) {
            JsonObject copy = server.rows("products").get(0).deepCopy();
            // Fresh ids and names make each copy a separate product.
            copy.addProperty("id", "79" + i);
            copy.addProperty("name", "单品" + i);
            server.rows("products").add(copy);
        }
        for (int i = 0; i < 8; i++) {
            JsonObject copy = server.rows("products").get(3).deepCopy();
            copy.addProperty("id", "78" + i);
            copy.addProperty("name", "艺术品" + i);
            server.rows("products").add(copy);
        }
        MallProductActivity products = start(MallProductActivity.class, new Intent().putExtra("data", 0));
        waitUntil(() -> shown(products) == 10);
        // Calling the layout callback directly with null loads the next page: 10 shown become 14.
        tab(products, SingleFragment.class).onBGARefreshLayoutBeginLoadingMore(null);
        waitUntil(() -> shown(products) == 14);
        click(products, R.id.iv_screen);
        GridView brands = (GridView) popup().getContentView().findViewById(R.id.gridview);
        waitUntil(() -> brands.getAdapter() != null && brands.getAdapter().getCount() > 0);
        // Settling lets the brand list finish loading before the entry at position 2 is read and
        // then picked.
        settle();
        assertEquals("品牌3", ((MerchantInfoBean) brands.getAdapter().getItem(2)).getNickName());
        brands.performItemClick(null, 2, 2);
        // After a load-more, the brand filter must replace the list rather than append to it: two
        // products, not 14 plus two.
        waitUntil(() -> shown(products) == 2);
        type(products, R.id.et_search, "商品7");
        waitUntil(() -> shown(products) == 1);
        // A refresh after the search must run the same search again, keeping one row instead of
        // reloading the unfiltered first page.
        tab(products, SingleFragment.class).onBGARefreshLayoutBeginRefreshing(null);
        settle();
        assertEquals(1, shown(products));
        // a search with no hits empties the grid on screen too
        RecyclerView grid = (RecyclerView) tab(products, SingleFragment.class).getView().findViewById(R.id.recycler);
        type(products, R.id.et_search, "无此商品");
        // getChildCount reads the rows laid out on screen, so this checks the views and not only
        // the adapter count.
        waitUntil(() -> grid.getChildCount() == 0);

        // The art tab repeats the checks: ten on the first page, eleven after loading more, one
        // after a search and still one after a refresh.
        click(products, R.id.rb_art);
        waitUntil(() -> shown(products) == 10);
        tab(products, ArtFragment.class).onBGARefreshLayoutBeginLoadingMore(null);
        waitUntil(() -> shown(products) == 11);
        type(products, R.id.et_search, "商品8");
        waitUntil(() -> shown(products) == 1);
        tab(products, ArtFragment.class).onBGARefreshLayoutBeginRefreshing(null);
        settle();
        assertEquals(1, shown(products));
    }

    @Test
    public void singleItemsFilterBySpaceAndKeepItOnRefresh() throws Exception {
        MallProductActivity products = start(MallProductActivity.class, new Intent().putExtra("data", 0));
        waitUntil(() -> shown(products) == 5);
        // Settling before opening the filter keeps the first page's reply from landing after the
        // filter's.
        settle();
        click(products, R.id.iv_screen);
        View filters = popup().getContentView();
        GridView grid = (GridView) filters.findViewById(R.id.gridview);
        ((RadioGroup) filters.findViewById(R.id.radiogroup)).check(R.id.rb_04);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4 + 1);
        grid.performItemClick(null, 1, 1);
        waitUntil(() -> shown(products) == 1);
        // A one-element array lets the anonymous observer set a flag that the lambda below reads,
        // since captured locals must be effectively final.
        final boolean[] answered = {false};
        SingleFragment single = tab(products, SingleFragment.class);
        ((RecyclerView) single.getView().findViewById(R.id.recycler)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answered[0] = true;
            }
        });
        single.onBGARefreshLayoutBeginRefreshing(null);
        waitUntil(() -> answered[0]);
        // The refreshed list must keep the space filter and still show one item.
        assertEquals(1, shown(products));
    }

    @Test
    public void productChoicesAreCheckedBeforeCartAndBuy() throws Exception {
        loginAsDemo();
        // Product 701 of type 1 is the seeded item priced 300 for its first colour.
        ProductDetailsActivity page = start(ProductDetailsActivity.class, new Intent().putExtra("data", "701").putExtra("TYPE_ID", "1"));
        waitUntil(() -> "商品1".equals(text(page, R.id.tv_name)));
        // Buy and add-to-cart both refuse with the same toast until a colour is chosen.
        click(page, R.id.tv_buy);
        assertEquals("请选择颜色", toast());
        click(page, R.id.tv_add_shopcar);
        assertEquals("请选择颜色", toast());
        chooseAll(page, 0);

        click(page, R.id.tv_add_shopcar);
        waitForToast("加入购物车成功");
        // The cart row must carry the choices: the colour at position 0 and the second size and
        // second material.
        JsonObject cart = only("carts");
        assertEquals("FF0000", field(cart, "colors"));
        assertEquals("小号", field(cart, "sizes"));
        assertEquals("布艺", field(cart, "materials"));

        click(page, R.id.tv_buy);
        // Buy opens the order screen with the lines as a serialized list extra and the unit price
        // as a string extra.
        Intent toOrder = shadowOf(page).getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), toOrder.getComponent().getClassName());
        List<OrderInfo> lines = (List<OrderInfo>) toOrder.getSerializableExtra("orderInfoList");
        assertEquals("商品1", lines.get(0).getName());
        assertEquals("FF0000", lines.get(0).getColors());
        assertEquals("300", toOrder.getStringExtra("price"));
    }

    @Test
    public void theChosenVariantsPriceReachesTheCartAndTheOrder() throws Exception {
        loginAsDemo();
        // A controller is kept instead of start so the activity can be paused and resumed later in
        // the test.
        ActivityController<ProductDetailsActivity> controller = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent().putExtra("data", "701").putExtra("TYPE_ID", "1")).setup();
        ProductDetailsActivity page = controller.get();
        waitUntil(() -> "商品1".equals(text(page, R.id.tv_name)));
        // Colour position 1 is the variant priced 301, one above the base 300; the cart row, the
        // price extra and the order line must all carry it.
        chooseAll(page, 1);
        click(page, R.id.tv_add_shopcar);
        waitForToast("加入购物车成功");
        assertEquals("301", field(only("carts"), "price"));
        click(page, R.id.tv_buy);
        Intent toOrder = shadowOf(page).getNextStartedActivity();
        assertEquals("301", toOrder.getStringExtra("price"));
        assertEquals("301", ((List<OrderInfo>) toOrder.getSerializableExtra("orderInfoList")).get(0).getPrice());

        // With an item in the cart the count badge shows; clearing the server table, then pausing
        // and resuming, must reload the count and hide the badge.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_shopCarNum).getVisibility());
        server.rows("carts").clear();
        controller.pause().resume();
        waitUntil(() -> page.findViewById(R.id.rl_shopCarNum).getVisibility() == View.GONE);
    }

    @Test
    public void packageIsBoughtWithAllItsProducts() throws Exception {
        loginAsDemo();
        // Package 901 holds two products; buying passes type 2 and the package id, and the order
        // screen's description counts both items.
        PackageDetailsActivity page = start(PackageDetailsActivity.class, new Intent().putExtra("data", "901"));
        waitUntil(() -> "软装套餐1".equals(text(page, R.id.tv_name)));
        assertEquals("人气:40", text(page, R.id.tv_popularity));
        click(page, R.id.tv_buy);
        Intent toOrder = shadowOf(page).getNextStartedActivity();
        assertEquals("2", toOrder.getStringExtra("type"));
        assertEquals("901", toOrder.getStringExtra("packageId"));
        assertEquals(2, ((List<OrderInfo>) toOrder.getSerializableExtra("orderInfoList")).size());
        assertTrue(text(start(CreateOrderActivity.class, toOrder), R.id.tv_pro_desc).startsWith("共2件商品"));
    }

    @Test
    public void reviewsShowTheStarsGiven() throws Exception {
        // Product 701 has one seeded review giving five stars, and the bar must also be sized to
        // five stars.
        ProductReviewActivity reviews = start(ProductReviewActivity.class, new Intent().putExtra("id", "701").putExtra("type", "1"));
        waitUntil(() -> count(reviews, R.id.listview) == 1);
        RatingBar stars = (RatingBar) row(reviews.findViewById(R.id.listview), 0).findViewById(R.id.rb_satisfaction);
        assertEquals(5f, stars.getRating(), 0.01);
        assertEquals(5, stars.getNumStars());
    }

    @Test
    public void brandDirectoryLeadsToABrandsProducts() throws Exception {
        MallActivity home = start(MallActivity.class);
        // The brand directory lists four brands, and the first brand's picture opens its page with
        // three products.
        click(home, R.id.ll_shop_now);
        Intent toBrands = shadowOf(home).getNextStartedActivity();
        assertEquals(BrandActivity2.class.getName(), toBrands.getComponent().getClassName());
        BrandActivity2 brands = start(BrandActivity2.class, toBrands);
        waitUntil(() -> count(brands, R.id.recycler) == 4);
        row(brands.findViewById(R.id.recycler), 0).findViewById(R.id.sdv_pic).performClick();
        Intent toBrand = shadowOf(brands).getNextStartedActivity();
        BrandProActivity brand = start(BrandProActivity.class, toBrand);
        waitUntil(() -> count(brand, R.id.recycler) == 3);

        ProductDetailsActivity product = start(ProductDetailsActivity.class, new Intent().putExtra("data", "702").putExtra("TYPE_ID", "1"));
        waitUntil(() -> "商品2".equals(text(product, R.id.tv_name)));
        // Product 702's shop button opens a brand page with two products; a refresh must replace
        // that list, so the count stays two rather than four.
        click(product, R.id.tv_enter_shops);
        BrandProActivity shop = start(BrandProActivity.class, shadowOf(product).getNextStartedActivity());
        waitUntil(() -> count(shop, R.id.recycler) == 2);
        shop.onBGARefreshLayoutBeginRefreshing(null);
        settle();
        assertEquals(2, count(shop, R.id.recycler));
    }

    /** An order screen for product 701 at 300, with the demo user's address chosen. */
    private CreateOrderActivity orderWithAddress() throws Exception {
        // Paying before an address is chosen must toast; the address is then picked on the address
        // screen and its result handed back with receiveResult so the order screen's
        // onActivityResult runs.
        loginAsDemo();
        ProductDetailsActivity page = start(ProductDetailsActivity.class, new Intent().putExtra("data", "701").putExtra("TYPE_ID", "1"));
        waitUntil(() -> "商品1".equals(text(page, R.id.tv_name)));
        chooseAll(page, 0);
        click(page, R.id.tv_buy);
        CreateOrderActivity order = start(CreateOrderActivity.class, shadowOf(page).getNextStartedActivity());
        settle();
        click(order, R.id.tv_pay);
        assertEquals("请您正确填写收货人,电话和地址!", toast());
        click(order, R.id.ll_addr);
        Intent toAddresses = shadowOf(order).getNextStartedActivity();
        MyAddressActivity addresses = start(MyAddressActivity.class, toAddresses);
        waitUntil(() -> count(addresses, R.id.listview) == 1);
        ((ListView) addresses.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        shadowOf(order).receiveResult(toAddresses, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        // Waiting for the points label keeps callers from typing points before the balance has
        // loaded.
        waitUntil(() -> text(order, R.id.rb_integral).startsWith("可使用"));
        return order;
    }

    /**
     * Opens the pay dialog, confirms once with no style to check the refusal, picks a style on
     * PayStyleActivity by the view id passed in, feeds its result back, then confirms again on the
     * same dialog.
     */
    private static void choosePay(CreateOrderActivity order, int payStyle) {
        click(order, R.id.tv_pay);
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择您的支付方式", toast());
        pay.findViewById(R.id.tv_dlg_paystyle).performClick();
        Intent toStyles = shadowOf(order).getNextStartedActivity();
        PayStyleActivity styles = start(PayStyleActivity.class, toStyles);
        click(styles, payStyle);
        shadowOf(order).receiveResult(toStyles, Activity.RESULT_OK, shadowOf(styles).getResultIntent());
        pay.findViewById(R.id.tv_sure).performClick();
    }

    /**
     * Returns empty text while the latest dialog has no state view, so a wait on a result text
     * keeps polling while the pay dialog is still the latest one.
     */
    private static String resultState() {
        TextView state = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_state);
        return state == null ? "" : state.getText().toString();
    }

    @Test
    public void offlineOrderTakesCouponAndPointsOff() throws Exception {
        CreateOrderActivity order = orderWithAddress();
        click(order, R.id.rl_coupon);
        Intent toCoupons = shadowOf(order).getNextStartedActivity();
        CouponActivity coupons = start(CouponActivity.class, toCoupons);
        waitUntil(() -> count(coupons, R.id.listview) == 1);
        click(coupons, R.id.tv_save);
        // The coupon screen's single coupon is saved and handed back to the order screen the same
        // way as the address.
        shadowOf(order).receiveResult(toCoupons, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());

        click(order, R.id.rb_integral);
        // The demo user holds 500 points, as the last order test checks, so 600 is refused.
        type(order, R.id.et_integral, "600");
        assertEquals("您没有这么多积分哦", toast());
        type(order, R.id.et_integral, "200");
        // 200 points take 2.00 off, so 300 becomes 298; the 248.00 total therefore means the
        // chosen coupon takes 50 off.
        assertEquals("248.00", text(order, R.id.tv_all_price));

        choosePay(order, R.id.tv_reality_transaction);
        waitUntil(() -> "提交订单成功".equals(resultState()));
        JsonObject saved = only("orders");
        // Offline payment saves pay type 3 with the paid total and points used, and the user's
        // coupon row is marked used.
        assertEquals("3", field(saved, "payType"));
        assertEquals("248.00", field(saved, "realPrice"));
        assertEquals("200", field(saved, "score"));
        assertEquals("1", field(server.rows("userCoupons").get(0), "used"));
    }

    @Test
    public void pointsBeyondThePriceAreRefused() throws Exception {
        CreateOrderActivity order = orderWithAddress();
        click(order, R.id.rb_integral);
        type(order, R.id.et_integral, "400");
        // 400 points show as -4.00 against the 300 price, which is 100 points to one unit.
        assertEquals("-4.00", text(order, R.id.tv_integral));
        server.rows("users").get(0).addProperty("score", "50000");
        // A fresh screen built from the same intent reloads the balance, now 50000; 40000 points
        // would be worth 400, more than the 300 price, so the other refusal shows.
        ActivityController<CreateOrderActivity> again = Robolectric.buildActivity(CreateOrderActivity.class, order.getIntent()).setup();
        waitUntil(() -> text(again.get(), R.id.rb_integral).startsWith("可使用50000"));
        click(again.get(), R.id.rb_integral);
        type(again.get(), R.id.et_integral, "40000");
        assertEquals("您不需要使用这么多积分哦", toast());
    }

    @Test
    public void refusedOrUntickedPointsAreNotSentAndTheOrderLeadsToTheOrdersTab() throws Exception {
        CreateOrderActivity order = orderWithAddress();
        click(order, R.id.rb_integral);
        type(order, R.id.et_integral, "3000");
        assertEquals("您没有这么多积分哦", toast());
        type(order, R.id.et_integral, "200");
        assertEquals("-2.00", text(order, R.id.tv_integral));
        // A second click unticks points, so the typed 200 must not be sent: the order saves score
        // 0 and the user keeps 500.
        click(order, R.id.rb_integral);
        choosePay(order, R.id.tv_reality_transaction);
        waitUntil(() -> "提交订单成功".equals(resultState()));
        assertEquals("0", field(only("orders"), "score"));
        assertEquals("500", field(server.rows("users").get(0), "score"));
        // The result dialog's back-to-orders button opens the personal screen with its orders tab
        // checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_back_order).performClick();
        PersonalActivity personal = start(PersonalActivity.class, shadowOf(order).getNextStartedActivity());
        assertTrue(((RadioButton) personal.findViewById(R.id.rb_order)).isChecked());
    }

    @Test
    public void alipayAnswersUnpaidAndTheScreenSaysSo() throws Exception {
        CreateOrderActivity order = orderWithAddress();
        // With the test server's answer the Alipay flow ends unpaid, and the order row stays at
        // status 0.
        choosePay(order, R.id.tv_alipay);
        waitUntil(() -> "付款失败".equals(resultState()));
        assertEquals("0", field(only("orders"), "status"));
    }

    @Test
    public void wechatAnswersUnpaidThroughItsCallback() throws Exception {
        CreateOrderActivity order = orderWithAddress();
        choosePay(order, R.id.tv_weixin);
        // WeChat payment comes back through WXPayEntryActivity; the wait only peeks, so the intent
        // is still queued to be started below.
        waitUntil(() -> shadowOf(order).peekNextStartedActivity() != null
                && WXPayEntryActivity.class.getName().equals(shadowOf(order).peekNextStartedActivity().getComponent().getClassName()));
        WXPayEntryActivity callback = start(WXPayEntryActivity.class, shadowOf(order).getNextStartedActivity());
        assertEquals("支付失败!", toast());
        // The callback screen shows the failure toast and starts an intent back carrying isSuccess
        // 1; onNewIntent is called by hand to deliver it, and the order's dialog must then show
        // the failure.
        Intent back = shadowOf(callback).getNextStartedActivity();
        assertEquals("1", back.getStringExtra("isSuccess"));
        order.onNewIntent(back);
        assertEquals("付款失败", resultState());
    }

    @Test
    public void addressesAreAddedEditedAndDeleted() throws Exception {
        loginAsDemo();
        // Each save click checks one field in turn: name, phone present, phone format, address;
        // the seven-digit number fails the format check and the eleven-digit one passes.
        CreateAddressActivity create = start(CreateAddressActivity.class, new Intent().putExtra("data", 0));
        click(create, R.id.tv_save);
        assertEquals("请输入收货人姓名", toast());
        type(create, R.id.et_name, "李四");
        click(create, R.id.tv_save);
        assertEquals("请输入收货人手机号码", toast());
        type(create, R.id.et_phone, "1231234");
        click(create, R.id.tv_save);
        assertEquals("手机号格式不正确", toast());
        type(create, R.id.et_phone, "19912345678");
        click(create, R.id.tv_save);
        assertEquals("请输入收货地址", toast());
        type(create, R.id.et_address, "上海市浦东新区2号");
        click(create, R.id.tv_save);
        waitUntil(create::isFinishing);

        MyAddressActivity addresses = start(MyAddressActivity.class);
        // The new address joins the seeded one, and row 0 is the one just added.
        waitUntil(() -> count(addresses, R.id.listview) == 2);
        View first = row(addresses.findViewById(R.id.listview), 0);
        assertEquals("收货人：李四", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        first.findViewById(R.id.tv_edit).performClick();
        CreateAddressActivity edit = start(CreateAddressActivity.class, shadowOf(addresses).getNextStartedActivity());
        type(edit, R.id.et_name, "李四四");
        click(edit, R.id.tv_save);
        waitUntil(edit::isFinishing);
        assertTrue(server.rows("addresses").stream().anyMatch(a -> "李四四".equals(a.get("name").getAsString())));

        // the second delete is sent once the first one's answer waits to be handled
        shadowOf(Looper.getMainLooper()).idle();
        row(addresses.findViewById(R.id.listview), 0).findViewById(R.id.tv_delete).performClick();
        // Polls up to 250 times at 20 ms, about five seconds, while the main looper has nothing
        // queued; it stops once the first delete's reply is posted but not yet run, so the second
        // click happens with that reply pending.
        for (int i = 0; i < 250 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        row(addresses.findViewById(R.id.listview), 1).findViewById(R.id.tv_delete).performClick();
        // Both deletes must reach the server and both rows must leave the list.
        waitUntil(() -> server.rows("addresses").isEmpty() && count(addresses, R.id.listview) == 0);
    }

    @Test
    public void vrCustomListOpensItsPage() throws Exception {
        VRActivity vr = start(VRActivity.class);
        waitUntil(() -> count(vr, R.id.listview) == 3);
        ((ListView) vr.findViewById(R.id.listview)).performItemClick(null, 1, 1);
        Intent toPage = shadowOf(vr).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), toPage.getComponent().getClassName());
        assertTrue(toPage.getStringExtra("data").endsWith("/vr/custom2.html"));
        start(WebViewActivity.class, toPage);
    }
}
