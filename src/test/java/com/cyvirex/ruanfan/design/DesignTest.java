/*
 * Screen tests for designers, design companies, works and the customisation flow, each run against
 * the stub backend set up by Screens. Each test starts activities under Robolectric, feeds them
 * the intents their clicks started and waits for the backend's answers. It then checks list
 * counts, shown texts, started screens, toasts and the rows the backend stored. Counts written as
 * n + 1 expect one adapter item beyond the n data rows.
 */
package com.cyvirex.ruanfan.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.Screens;
import com.cyvirex.ruanfan.bean.PropertyBean;
import com.cyvirex.ruanfan.home.LoginActivity;
import com.cyvirex.ruanfan.inspiration.SpinnerActivity;
import com.cyvirex.ruanfan.personnal.ReviewOrReplyActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DesignTest extends Screens {



    /**
     * Clicks a list row by position through the AdapterView, passing no row view and the position
     * as the id.
     */
    private static void tapRow(Activity screen, int id, int position) {
        AdapterView<?> list = (AdapterView<?>) screen.findViewById(id);
        list.performItemClick(null, position, position);
    }


    /** Fills the booking form, picks the first style and sends it. */
    private static void book(Dialog booking) throws Exception {
        // The form's text fields are filled directly on the dialog's views before the first send.
        TextView sure = (TextView) booking.findViewById(R.id.tv_sure_yy);
        ((TextView) booking.findViewById(R.id.et_name)).setText("王先生");
        ((TextView) booking.findViewById(R.id.et_phone)).setText("13912345678");
        ((TextView) booking.findViewById(R.id.et_emall)).setText("wang@example.com");
        sure.performClick();
        // The first send has no style chosen, so it must be refused with this toast.
        assertEquals("请选择风格!", toast());
        booking.findViewById(R.id.tv_style).performClick();
        ListView styles = (ListView) popup().getContentView().findViewById(R.id.lv_sort);
        // The style popup's list loads from the backend, so the test waits for entries before
        // picking the first.
        waitUntil(() -> styles.getAdapter() != null && styles.getAdapter().getCount() > 0);
        styles.performItemClick(null, 0, 0);
        sure.performClick();
        waitForToast("恭喜你，预约成功!");
    }

    @Test
    public void designersFollowTheChosenCityAndSearch() throws Exception {
        DesignActivity2 designers = start(DesignActivity2.class);
        waitUntil(() -> count(designers, R.id.lv_design) == 10 + 1);
        click(designers, R.id.tv_city);
        Intent toCity = shadowOf(designers).getNextStartedActivity();
        CityActivity city = start(CityActivity.class, toCity);
        tapRow(city, R.id.listview, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
        // The city screen was built on its own, so its result is handed back to the list by hand.
        shadowOf(designers).receiveResult(toCity, Activity.RESULT_OK, null);
        waitUntil(() -> count(designers, R.id.lv_design) == 3 + 1);
        assertEquals("上海市", text(designers, R.id.tv_city));

        type(designers, R.id.et_search, "公司");
        click(designers, R.id.iv_search_btn);
        DesignSearchActivity search = start(DesignSearchActivity.class, shadowOf(designers).getNextStartedActivity());
        ExpandableListView results = (ExpandableListView) search.findViewById(R.id.lv_search_design);
        waitUntil(() -> results.getExpandableListAdapter().getChildrenCount(1) == 2);
        assertEquals(0, results.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void theDesignerListKeepsTheChosenCityThroughPickPullAndLoadMore() throws Exception {
        // Eight copies of the first designer, with ids 190 to 197, make enough rows for a second
        // page, so loading more grows the list to 19.
        for (int i = 0; i < 8; i++) {
            JsonObject copy = server.rows("designers").get(0).deepCopy();
            copy.addProperty("id", "19" + i);
            server.rows("designers").add(copy);
        }
        DesignActivity2 designers = start(DesignActivity2.class);
        waitUntil(() -> count(designers, R.id.lv_design) == 10 + 1);
        designers.onBGARefreshLayoutBeginLoadingMore(null);
        waitUntil(() -> count(designers, R.id.lv_design) == 19 + 1);
        click(designers, R.id.tv_city);
        Intent toCity = shadowOf(designers).getNextStartedActivity();
        tapRow(start(CityActivity.class, toCity), R.id.listview, 1);
        shadowOf(designers).receiveResult(toCity, Activity.RESULT_OK, null);
        // After the city change the list is back to one page of 10. Refreshing must keep that
        // city, and loading more must add only that city's rows, giving 11.
        waitUntil(() -> count(designers, R.id.lv_design) == 10 + 1);
        designers.onBGARefreshLayoutBeginRefreshing(null);
        settle();
        assertEquals(10 + 1, count(designers, R.id.lv_design));
        assertEquals("设计师6", text(row(designers.findViewById(R.id.lv_design), 2), R.id.tv_name));
        designers.onBGARefreshLayoutBeginLoadingMore(null);
        // Waiting for at least 11 and then settling before checking for exactly 11 makes a
        // duplicated or unfiltered page fail.
        waitUntil(() -> count(designers, R.id.lv_design) >= 11 + 1);
        settle();
        assertEquals(11 + 1, count(designers, R.id.lv_design));
    }

    @Test
    public void designerPageFollowsLikesCommentsAndBooks() throws Exception {
        // A logged-in user follows designer 102 from the overflow popup, likes the page, opens
        // commenting and books. Each action is checked by the row the backend stored: objectType 2
        // for the follow and 3 for the like.
        loginAsDemo();
        StylistActivity page = start(StylistActivity.class, new Intent().putExtra("id", "102"));
        waitUntil(() -> "设计师2".equals(text(page, R.id.tv_sjs_name)));
        click(page, R.id.iv_right);
        popup().getContentView().findViewById(R.id.tv_gz).performClick();
        waitForToast("关注成功");
        assertTrue(has("follows", "userId", "1", "objectId", "102", "objectType", "2"));

        click(page, R.id.tv_zan);
        waitUntil(() -> has("gams", "userId", "1", "objectId", "102", "objectType", "3"));
        click(page, R.id.tv_pl);
        Intent toComment = shadowOf(page).getNextStartedActivity();
        assertEquals(ReviewOrReplyActivity.class.getName(), toComment.getComponent().getClassName());
        // The comment screen receives objectType 1 for a designer.
        assertEquals("1", toComment.getStringExtra("objectType"));

        click(page, R.id.tv_sure);
        // The booking form opens as a dialog, taken here as the latest one shown.
        book(ShadowDialog.getLatestDialog());
        assertTrue(has("reserves", "userId", "1", "type", "1", "objectId", "102"));
    }

    @Test
    public void guestsAreAskedToLogInOnADesignerPage() throws Exception {
        // With no loginAsDemo call, the booking button shows a login prompt whose confirm button
        // starts LoginActivity.
        StylistActivity page = start(StylistActivity.class, new Intent().putExtra("id", "102"));
        waitUntil(() -> "设计师2".equals(text(page, R.id.tv_sjs_name)));
        click(page, R.id.tv_sure);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("您还没有登录，请先登录", ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
        prompt.findViewById(R.id.tv_sure).performClick();
        assertEquals(LoginActivity.class.getName(), started(page));
    }

    @Test
    public void brandPageShowsItsTextsFollowsAndBooks() throws Exception {
        loginAsDemo();
        DesignInfoActivitys page = start(DesignInfoActivitys.class, new Intent().putExtra("id", "112"));
        waitUntil(() -> "设计公司1".equals(text(page, R.id.tv_desgin_gzs)));
        // The list reports one item more than the single text it shows.
        assertEquals(1, ((ListView) page.findViewById(R.id.listview)).getAdapter().getCount() - 1);
        click(page, R.id.iv_right);
        popup().getContentView().findViewById(R.id.tv_gz).performClick();
        // Following a company is stored with objectType 3, where following a designer uses 2.
        waitUntil(() -> has("follows", "userId", "1", "objectId", "112", "objectType", "3"));
        click(page, R.id.tv_sure);
        book(ShadowDialog.getLatestDialog());
        assertTrue(has("reserves", "userId", "1", "objectId", "112"));
    }

    @Test
    public void worksListOpensAWorkThatIsCollectedLikedAndCommented() throws Exception {
        loginAsDemo();
        // Opens the first work of designer 101, listed with flag 1. The work's id comes from the
        // started intent; collects use objectType 2 and likes use 4.
        ProductionListActivity works = start(ProductionListActivity.class, new Intent().putExtra("id", "101").putExtra("flag", "1"));
        waitUntil(() -> count(works, R.id.lv_production_pic) == 3);
        tapRow(works, R.id.lv_production_pic, 0);
        Intent toWork = shadowOf(works).getNextStartedActivity();
        assertEquals(ProductionInfoActivity.class.getName(), toWork.getComponent().getClassName());

        ProductionInfoActivity work = start(ProductionInfoActivity.class, toWork);
        String id = toWork.getStringExtra("id");
        waitUntil(() -> text(work, R.id.tv_titile).startsWith("设计师1的作品"));
        click(work, R.id.rv_sc);
        waitUntil(() -> has("collects", "userId", "1", "objectId", id, "objectType", "2"));
        click(work, R.id.tv_dz);
        waitUntil(() -> has("gams", "userId", "1", "objectId", id, "objectType", "4"));
        click(work, R.id.tv_pl);
        assertEquals(ReviewOrReplyActivity.class.getName(), started(work));
    }

    @Test
    public void aWorksAvatarOpensTheListsOwner() throws Exception {
        // Flag 2 lists a company's works and flag 1 a designer's; an avatar in either list opens
        // the owner's page with the list's own id.
        ProductionListActivity company = start(ProductionListActivity.class, new Intent().putExtra("id", "113").putExtra("flag", "2"));
        waitUntil(() -> count(company, R.id.lv_production_pic) == 3);
        // row lays the list out first, so the child view exists before its avatar is clicked.
        row(company.findViewById(R.id.lv_production_pic), 0).findViewById(R.id.sdv_user).performClick();
        Intent toOwner = shadowOf(company).getNextStartedActivity();
        assertEquals(DesignInfoActivitys.class.getName(), toOwner.getComponent().getClassName());
        assertEquals("113", toOwner.getStringExtra("id"));

        ProductionListActivity designer = start(ProductionListActivity.class, new Intent().putExtra("id", "101").putExtra("flag", "1"));
        waitUntil(() -> count(designer, R.id.lv_production_pic) == 3);
        row(designer.findViewById(R.id.lv_production_pic), 2).findViewById(R.id.sdv_user).performClick();
        toOwner = shadowOf(designer).getNextStartedActivity();
        assertEquals(StylistActivity.class.getName(), toOwner.getComponent().getClassName());
        assertEquals("101", toOwner.getStringExtra("id"));
    }

    @Test
    public void customisationHubFindsPropertiesAndOpensABuilding() throws Exception {
        // Searching for 滨江 cuts the hub from two properties to one. Its row, at position 1, passes
        // the property on as a serializable extra.
        CustomizationActivity hub = start(CustomizationActivity.class);
        waitUntil(() -> count(hub, R.id.lv_customization) == 2 + 1);
        type(hub, R.id.et_search, "滨江");
        click(hub, R.id.iv_search_btn);
        waitUntil(() -> count(hub, R.id.lv_customization) == 1 + 1);
        tapRow(hub, R.id.lv_customization, 1);
        Intent toBuildings = shadowOf(hub).getNextStartedActivity();
        PropertyBean property = (PropertyBean) toBuildings.getSerializableExtra("data");
        assertEquals("滨江一号", property.name);

        HousesActivity buildings = start(HousesActivity.class, toBuildings);
        // The cover flow's first building opens a page whose image recycler fills with two images
        // from the backend.
        tapRow(buildings, R.id.fancyCoverFlow, 0);
        Intent toBuilding = shadowOf(buildings).getNextStartedActivity();
        HousesInfoActivity building = start(HousesInfoActivity.class, toBuilding);
        RecyclerView images = (RecyclerView) building.findViewById(R.id.recycler_pro);
        waitUntil(() -> images.getAdapter() != null && images.getAdapter().getItemCount() == 2);
    }

    @Test
    public void houseTypeFinderAndPackageBooking() throws Exception {
        // Covers the plan finder, each package's product links, filtering packages by area, and
        // booking a package.
        loginAsDemo();
        CustomizationActivity hub = start(CustomizationActivity.class);
        type(hub, R.id.et_search_dz, "三室");
        click(hub, R.id.iv_search_house);
        Intent toFinder = shadowOf(hub).getNextStartedActivity();
        HousesListActivity finder = start(HousesListActivity.class, toFinder);
        ViewPager plans = (ViewPager) finder.findViewById(R.id.viewpager);
        waitUntil(() -> plans.getAdapter() != null && plans.getAdapter().getCount() == 1);

        HousesTypeInfoActivity house = start(HousesTypeInfoActivity.class, new Intent().putExtra("data", "1202").putExtra("houseType", "三室两厅"));
        waitUntil(() -> count(house, R.id.lv_combo) == 2);
        for (int position = 0; position < 2; position++) {
            RecyclerView products = (RecyclerView) row(house.findViewById(R.id.lv_combo), position).findViewById(R.id.recycler_pro);
            // The recycler inside a row has no children until it is measured and laid out.
            products.measure(0, 0);
            products.layout(0, 0, 1000, 300);
            products.getChildAt(0).performClick();
            // Each package row opens its own first product: 701 for the first row and 702 for the
            // second.
            assertEquals(position == 0 ? "701" : "702", shadowOf(house).getNextStartedActivity().getStringExtra("data"));
        }
        // The area choices must be loaded before tv_right can open the picker with them.
        waitForChoices(house, "areaList");
        click(house, R.id.tv_right);
        Intent toAreas = shadowOf(house).getNextStartedActivity();
        SpinnerActivity areas = start(SpinnerActivity.class, toAreas);
        waitUntil(() -> count(areas, R.id.lv_spinner) > 1);
        tapRow(areas, R.id.lv_spinner, 1);
        // The picker's result intent for the second area is passed back, and the packages are
        // filtered down to one.
        shadowOf(house).receiveResult(toAreas, Activity.RESULT_OK, shadowOf(areas).getResultIntent());
        waitUntil(() -> count(house, R.id.lv_combo) == 1);

        click(house, R.id.tv_combo);
        click(house, R.id.tv_combo);
        book(ShadowDialog.getLatestDialog());
        // Package bookings are stored with type 2, where designer bookings use type 1.
        assertTrue(has("reserves", "userId", "1", "type", "2", "objectId", "12021"));
    }
}
