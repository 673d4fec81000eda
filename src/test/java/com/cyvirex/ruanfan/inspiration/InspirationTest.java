/*
 * Drives the inspiration section against the test server: single pictures, picture sets, VR rooms
 * and magazines, with filters, paging, search, collect, like, share and booking. The hub's tabs
 * swap a fragment into realtabcontent, so tests fetch it from the fragment manager and call its
 * refresh-layout delegate directly instead of dragging. Server effects are checked with has on
 * stored rows, list state with count and item on adapters. Filter popups are opened only after
 * waitForChoices has seen the fragment's choice list, so the row being tapped exists.
 */
package com.cyvirex.ruanfan.inspiration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.Screens;
import com.cyvirex.ruanfan.bean.InspirationBean;
import com.cyvirex.ruanfan.bean.Magazine;
import com.cyvirex.ruanfan.bean.VrBean;
import com.cyvirex.ruanfan.home.LoginActivity;
import com.cyvirex.ruanfan.mall.WebViewActivity;
import com.cyvirex.ruanfan.personnal.ReviewOrReplyActivity;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.view.MultipleTextView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

public class InspirationTest extends Screens {


    /**
     * Reads from the adapter, so it works whether or not the row has been laid out.
     */
    private static Object item(Activity screen, int id, int position) {
        return ((AdapterView<?>) screen.findViewById(id)).getAdapter().getItem(position);
    }

    /**
     * populateItems creates the child views so performItemClick gets a real row; position also
     * serves as the row id.
     */
    private static void tapRow(Activity screen, int id, int position) {
        AdapterView<?> list = (AdapterView<?>) screen.findViewById(id);
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /**
     * Taps a row in whichever popup is showing; the style popup is read through the same list id,
     * as singlePicturesFilterByAreaAndStyle picks styles with it too.
     */
    private static void pickFromPopup(int position) {
        PopupWindow popup = popup();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.nspiration_ares_type_listview);
        list.performItemClick(null, position, position);
    }


    @Test
    public void singlePicturesFilterByAreaAndStyle() throws Exception {
        InspirationMainActivity hub = start(InspirationMainActivity.class);
        // The first page holds ten pictures; both choice lists are awaited before any popup opens.
        waitUntil(() -> count(hub, R.id.gv_sigle_pic) == 10);
        waitForChoices(hub.getInspirationFragment(), "areaList");
        waitForChoices(hub.getInspirationFragment(), "styleList");
        click(hub, R.id.rb_area);
        // Area row 1 narrows the grid to 3 pictures and relabels the tab 客厅.
        pickFromPopup(1);
        waitUntil(() -> count(hub, R.id.gv_sigle_pic) == 3);
        assertEquals("客厅", ((TextView) hub.findViewById(R.id.rb_area)).getText().toString());
        click(hub, R.id.rb_style);
        pickFromPopup(2);
        // Style row 2 together with that area finds nothing, and style row 1 brings back the 3, so
        // style and area filters combine.
        waitUntil(() -> count(hub, R.id.gv_sigle_pic) == 0);
        click(hub, R.id.rb_style);
        pickFromPopup(1);
        waitUntil(() -> count(hub, R.id.gv_sigle_pic) == 3);
    }

    @Test
    public void guestsAreSentToLoginAfterTheFirstPage() throws Exception {
        InspirationMainActivity hub = start(InspirationMainActivity.class);
        waitUntil(() -> count(hub, R.id.gv_sigle_pic) == 10);
        Fragment fragment = hub.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        BGARefreshLayout pull = (BGARefreshLayout) hub.findViewById(R.id.pull_sigle);
        // A guest asking for the next page gets false, and LoginActivity is started instead.
        assertEquals(false, ((BGARefreshLayout.BGARefreshLayoutDelegate) fragment).onBGARefreshLayoutBeginLoadingMore(pull));
        assertEquals(LoginActivity.class.getName(), started(hub));
    }

    @Test
    public void membersPageOnToTheLastPicture() throws Exception {
        loginAsDemo();
        InspirationMainActivity hub = start(InspirationMainActivity.class);
        waitUntil(() -> count(hub, R.id.gv_sigle_pic) == 10);
        Fragment fragment = hub.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        BGARefreshLayout pull = (BGARefreshLayout) hub.findViewById(R.id.pull_sigle);
        // A member's first load-more returns true and adds the last 2 pictures (10 to 12); the
        // next call returns false.
        assertTrue(((BGARefreshLayout.BGARefreshLayoutDelegate) fragment).onBGARefreshLayoutBeginLoadingMore(pull));
        waitUntil(() -> count(hub, R.id.gv_sigle_pic) == 12);
        assertEquals(false, ((BGARefreshLayout.BGARefreshLayoutDelegate) fragment).onBGARefreshLayoutBeginLoadingMore(pull));
    }

    @Test
    public void pictureSetsAreCollectedLikedAndShared() throws Exception {
        loginAsDemo();
        InspirationMainActivity hub = start(InspirationMainActivity.class);
        waitUntil(() -> count(hub, R.id.gv_sigle_pic) == 10);
        click(hub, R.id.rb_multi_pic);
        waitUntil(() -> count(hub, R.id.lv_multi_pic) == 5);
        ListView list = (ListView) hub.findViewById(R.id.lv_multi_pic);
        shadowOf(list).populateItems();
        // 321 is the id of the first picture set the server lists.
        String id = "321";

        list.getChildAt(0).findViewById(R.id.tv_collect).performClick();
        waitForToast("收藏成功!");
        // A set's collect is stored with objectType 1 and its like in gams with 2; the VR tests
        // expect 3 and 5.
        assertTrue(has("collects", "userId", "1", "objectId", id, "objectType", "1"));

        // Rows are populated again before each tap, as the list may have rebuilt them after the
        // last change.
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.tv_praise).performClick();
        waitForToast("点赞成功!");
        assertTrue(has("gams", "userId", "1", "objectId", id, "objectType", "2"));

        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.tv_share).performClick();
        // Share opens a dialog; choosing WeChat adds a row to shares.
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.tv_wechat).performClick();
        waitUntil(() -> has("shares", "userId", "1", "objectId", id));
    }

    @Test
    public void viewerCollectsThePictureAndLabelPagesKeepTheirLabel() throws Exception {
        loginAsDemo();
        SiglePicActivity label = start(SiglePicActivity.class, new Intent().putExtra("data", "卧室"));
        // A label page opened with 卧室 lists 3 pictures, and tapping the second passes the label on
        // to the viewer.
        waitUntil(() -> count(label, R.id.gv_sigle_pic) == 3);
        tapRow(label, R.id.gv_sigle_pic, 1);
        Intent toViewer = shadowOf(label).getNextStartedActivity();
        assertEquals("卧室", toViewer.getStringExtra("labels"));

        BigImgActivity viewer = start(BigImgActivity.class, toViewer);
        // The viewer's extras carry the whole list, so the bean at the tapped position is the one
        // the collect must store.
        InspirationBean shown = ((List<InspirationBean>) toViewer.getSerializableExtra("listSingle")).get(1);
        click(viewer, R.id.rv_right_collect);
        waitForToast("收藏成功!");
        assertTrue(has("collects", "userId", "1", "objectId", shown.id, "objectType", "1"));
    }

    @Test
    public void searchOffersHotWordsAndKeepsHistory() throws Exception {
        // Eleven stored history words, of which the list shows the first 10.
        SharedPreferencesUtils.getInstance().putString("history", "北欧;k2;k3;k4;k5;k6;k7;k8;k9;k10;k11;");
        InspirationSearchActivity search = start(InspirationSearchActivity.class);
        MultipleTextView hot = (MultipleTextView) search.findViewById(R.id.rl_hot_keyword);
        waitUntil(() -> hot.getChildCount() == 3);
        assertEquals(10, count(search, R.id.lv_search_history));
        assertEquals("北欧", item(search, R.id.lv_search_history, 0));
        // The second of the three hot words is 客厅, and tapping it fills the search box.
        hot.getChildAt(1).performClick();
        assertEquals("客厅", ((TextView) search.findViewById(R.id.et_serach_content)).getText().toString());
        click(search, R.id.tv_right_search);
        // The search screen hands the word back as its result; it is also pushed to the front of
        // the history.
        assertEquals("客厅", shadowOf(search).getResultIntent().getStringExtra("data"));
        assertTrue(SharedPreferencesUtils.getInstance().getString("history").startsWith("客厅;北欧;k2;"));
    }

    @Test
    public void pictureSetPageLikesCommentsCollectsAndBooks() throws Exception {
        // Built with a controller rather than start, so it can be paused and resumed after logging
        // in.
        ActivityController<MultipicInfoActivity> controller = Robolectric.buildActivity(MultipicInfoActivity.class, new Intent().putExtra("data", "321")).setup();
        MultipicInfoActivity page = controller.get();
        waitUntil(() -> "套图灵感1".equals(((TextView) page.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals(3, count(page, R.id.lv_multi_pic));

        // a guest's like leads to login, and the login counts on return
        click(page, R.id.tv_love);
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        loginAsDemo();
        // Pausing and resuming stands for coming back from LoginActivity, after which the same tap
        // is recorded in gams with objectType 2.
        controller.pause().resume();
        settle();
        click(page, R.id.tv_love);
        waitUntil(() -> has("gams", "userId", "1", "objectId", "321", "objectType", "2"));
        click(page, R.id.tv_comment);
        Intent toComment = shadowOf(page).getNextStartedActivity();
        assertEquals(ReviewOrReplyActivity.class.getName(), toComment.getComponent().getClassName());
        // The comment screen gets the set's id under objectId.
        assertEquals("321", toComment.getStringExtra("objectId"));

        click(page, R.id.tv_reserve);
        Dialog booking = ShadowDialog.getLatestDialog();
        TextView sure = (TextView) booking.findViewById(R.id.tv_sure_yy);
        ((TextView) booking.findViewById(R.id.et_name)).setText("王先生");
        ((TextView) booking.findViewById(R.id.et_phone)).setText("12345");
        ((TextView) booking.findViewById(R.id.et_emall)).setText("wang@example.com");
        // The confirm button stays disabled while the phone is 12345 and enables for a valid
        // eleven-digit number; the style is checked only on tapping it.
        assertEquals(false, sure.isEnabled());
        ((TextView) booking.findViewById(R.id.et_phone)).setText("13912345678");
        assertTrue(sure.isEnabled());
        sure.performClick();
        assertEquals("请选择风格!", toast());
        booking.findViewById(R.id.tv_style).performClick();
        ListView styles = (ListView) popup().getContentView().findViewById(R.id.lv_sort);
        // The style list fills asynchronously, so the first row is picked only once rows exist.
        waitUntil(() -> styles.getAdapter() != null && styles.getAdapter().getCount() > 0);
        styles.performItemClick(null, 0, 0);
        sure.performClick();
        waitForToast("恭喜你，预约成功!");
        // The reservation stores type 1 with the set id and the name typed in.
        assertTrue(has("reserves", "userId", "1", "type", "1", "objectId", "321", "name", "王先生"));
    }

    @Test
    public void aFilterOrSearchAfterPagingListsOnlyTheNewQuerysRows() throws Exception {
        loginAsDemo();
        InspirationMainActivity hub = start(InspirationMainActivity.class);
        // Paging to 12 and then filtering must replace the rows, not add to them.
        waitUntil(() -> count(hub, R.id.gv_sigle_pic) == 10);
        BGARefreshLayout.BGARefreshLayoutDelegate grid = (BGARefreshLayout.BGARefreshLayoutDelegate) hub.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        grid.onBGARefreshLayoutBeginLoadingMore(null);
        waitUntil(() -> count(hub, R.id.gv_sigle_pic) == 12);
        waitForChoices(hub.getInspirationFragment(), "areaList");
        click(hub, R.id.rb_area);
        pickFromPopup(2);
        waitUntil(() -> count(hub, R.id.gv_sigle_pic) == 3);
        // Area row 2 shows exactly 3 pictures with 灵感单图2 first; area row 0 then brings back the
        // unfiltered 10.
        assertEquals("灵感单图2", ((InspirationBean) item(hub, R.id.gv_sigle_pic, 0)).name);
        click(hub, R.id.rb_area);
        pickFromPopup(0);
        waitUntil(() -> count(hub, R.id.gv_sigle_pic) == 10);
        tapRow(hub, R.id.gv_sigle_pic, 0);
        // Opening a picture with no filter sends bol as false.
        assertEquals(false, shadowOf(hub).getNextStartedActivity().getBooleanExtra("bol", true));

        // Six copies of the first VR row, ids 490 to 495, lift the VR rows from 5 to 11 so there
        // is a second page.
        for (int i = 0; i < 6; i++) {
            JsonObject copy = server.rows("vr").get(0).deepCopy();
            copy.addProperty("id", "49" + i);
            server.rows("vr").add(copy);
        }
        click(hub, R.id.rb_vr);
        // The VR list has one leading row before its items, hence the +1: a first page of 10, 11
        // after loading more, and 1 after searching 样板间3.
        waitUntil(() -> count(hub, R.id.lv_multi_pic) == 10 + 1);
        BGARefreshLayout.BGARefreshLayoutDelegate vr = (BGARefreshLayout.BGARefreshLayoutDelegate) hub.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        vr.onBGARefreshLayoutBeginLoadingMore(null);
        waitUntil(() -> count(hub, R.id.lv_multi_pic) == 11 + 1);
        click(hub, R.id.rl_search);
        shadowOf(hub).receiveResult(shadowOf(hub).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", "样板间3"));
        waitUntil(() -> count(hub, R.id.lv_multi_pic) == 1 + 1);
    }

    @Test
    public void collectAndLikeIconsFollowTheRowsState() throws Exception {
        loginAsDemo();
        InspirationMainActivity hub = start(InspirationMainActivity.class);
        waitUntil(() -> count(hub, R.id.gv_sigle_pic) == 10);
        click(hub, R.id.rb_multi_pic);
        waitUntil(() -> count(hub, R.id.lv_multi_pic) == 5);
        ListView sets = (ListView) hub.findViewById(R.id.lv_multi_pic);
        row(sets, 0).findViewById(R.id.tv_collect).performClick();
        waitForToast("收藏成功!");
        // A collected row shows a left drawable, and an uncollected one has none.
        waitUntil(() -> ((TextView) row(sets, 0).findViewById(R.id.tv_collect)).getCompoundDrawables()[0] != null);
        // A one-element array lets the observer flag that the refresh reached the adapter, so the
        // checks below run on reloaded rows.
        final boolean[] answered = {false};
        sets.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                answered[0] = true;
            }
        });
        ((BGARefreshLayout.BGARefreshLayoutDelegate) hub.getSupportFragmentManager().findFragmentById(R.id.realtabcontent)).onBGARefreshLayoutBeginRefreshing(null);
        waitUntil(() -> answered[0]);
        TextView collect = (TextView) row(sets, 0).findViewById(R.id.tv_collect);
        // The icon survives the refresh, so the collected state comes back from the server rows
        // and not only from the tap.
        assertNotNull(collect.getCompoundDrawables()[0]);
        collect.performClick();
        waitForToast("取消收藏!");
        waitUntil(() -> ((TextView) row(sets, 0).findViewById(R.id.tv_collect)).getCompoundDrawables()[0] == null);

        click(hub, R.id.rb_vr);
        waitUntil(() -> count(hub, R.id.lv_multi_pic) == 5 + 1);
        ListView vr = (ListView) hub.findViewById(R.id.lv_multi_pic);
        row(vr, 1).findViewById(R.id.tv_praise).performClick();
        waitForToast("点赞成功!");
        // On a VR row isGam reads 0 after liking and 1 again after unliking, and the icon is
        // cleared with it.
        waitUntil(() -> "0".equals(((VrBean) item(hub, R.id.lv_multi_pic, 1)).isGam));
        row(vr, 1).findViewById(R.id.tv_praise).performClick();
        waitForToast("取消点赞!");
        waitUntil(() -> "1".equals(((VrBean) item(hub, R.id.lv_multi_pic, 1)).isGam));
        assertEquals(null, ((TextView) row(vr, 1).findViewById(R.id.tv_praise)).getCompoundDrawables()[0]);
    }

    @Test
    public void aSimilarSetTakesOverThePage() throws Exception {
        loginAsDemo();
        MultipicInfoActivity page = start(MultipicInfoActivity.class, new Intent().putExtra("data", "321"));
        waitUntil(() -> "套图灵感1".equals(((TextView) page.findViewById(R.id.tv_name)).getText().toString()));
        RecyclerView similar = (RecyclerView) page.findViewById(R.id.recycler_in);
        waitUntil(() -> similar.getAdapter().getItemCount() > 0);
        // Measured and laid out by hand so the RecyclerView creates a child view to click.
        similar.measure(0, 0);
        similar.layout(0, 0, 1000, 300);
        assertEquals(1, count(similar));
        assertEquals(1, count(page, R.id.mulitepic_info_content_listview));
        similar.getChildAt(0).performClick();
        // Tapping the one similar set reloads the page with 套图灵感5, whose two content lists are
        // empty.
        waitUntil(() -> "套图灵感5".equals(((TextView) page.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals(0, count(page, R.id.mulitepic_info_content_listview));
        assertEquals(0, count(page, R.id.recycler_view));
        click(page, R.id.rv_right_collect);
        waitForToast("收藏成功!");
        // No collect row for 321 shows the collect went to the set now shown.
        assertEquals(false, has("collects", "objectId", "321"));
        assertTrue(has("collects", "userId", "1", "objectType", "1"));
    }

    @Test
    public void vrTabFiltersSearchesLikesAndCollects() throws Exception {
        loginAsDemo();
        InspirationMainActivity hub = start(InspirationMainActivity.class);
        click(hub, R.id.rb_vr);
        waitUntil(() -> count(hub, R.id.lv_multi_pic) == 5 + 1);
        Fragment vr = hub.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        // The VR find types must load before SpinnerActivity is opened.
        waitForChoices(vr, "findList");

        click(hub, R.id.tv_right_found);
        Intent toTypes = shadowOf(hub).getNextStartedActivity();
        SpinnerActivity types = start(SpinnerActivity.class, toTypes);
        waitUntil(() -> count(types, R.id.lv_spinner) == 3);
        tapRow(types, R.id.lv_spinner, 0);
        // The spinner's result is handed back to the hub as if it had returned, narrowing the list
        // to 3 VR rows.
        shadowOf(hub).receiveResult(toTypes, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        waitUntil(() -> count(hub, R.id.lv_multi_pic) == 3 + 1);

        click(hub, R.id.rl_search);
        Intent toSearch = shadowOf(hub).getNextStartedActivity();
        shadowOf(hub).receiveResult(toSearch, Activity.RESULT_OK, new Intent().putExtra("data", "样板间3"));
        waitUntil(() -> count(hub, R.id.lv_multi_pic) == 1 + 1);
        // Position 1 is the first VR item, after the leading row.
        VrBean row = (VrBean) item(hub, R.id.lv_multi_pic, 1);
        assertEquals("VR样板间3", row.name);

        ListView list = (ListView) hub.findViewById(R.id.lv_multi_pic);
        shadowOf(list).populateItems();
        list.getChildAt(1).findViewById(R.id.tv_collect).performClick();
        waitUntil(() -> has("collects", "userId", "1", "objectId", row.id, "objectType", "3"));
        shadowOf(list).populateItems();
        list.getChildAt(1).findViewById(R.id.tv_praise).performClick();
        waitUntil(() -> has("gams", "userId", "1", "objectId", row.id, "objectType", "5"));
        assertNotNull(vr);
    }

    @Test
    public void vrItemPageOpensTheSceneAndCollects() throws Exception {
        loginAsDemo();
        VrBean bean = new VrBean();
        bean.id = "402";
        bean.name = "VR样板间2";
        bean.url = "http://127.0.0.1/vr/402.html";
        bean.cover = "";
        bean.isCollect = "1";
        bean.isGam = "1";
        // The cast picks putExtra's Serializable overload.
        VrInfoActivity page = start(VrInfoActivity.class, new Intent().putExtra("data", (Serializable) bean));
        click(page, R.id.sdv_big_img);
        // Tapping the big image opens the bean's url in WebViewActivity.
        Intent scene = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), scene.getComponent().getClassName());
        assertEquals(bean.url, scene.getStringExtra("data"));
        click(page, R.id.rv_right_collect);
        waitUntil(() -> has("collects", "userId", "1", "objectId", "402", "objectType", "3"));
        click(page, R.id.iv_love);
        waitUntil(() -> has("gams", "userId", "1", "objectId", "402", "objectType", "5"));
    }

    @Test
    public void magazinesOpenByCoverAndByYear() throws Exception {
        InspirationMainActivity hub = start(InspirationMainActivity.class);
        click(hub, R.id.rb_magz);
        // More than one cover means the magazines have loaded.
        waitUntil(() -> count(hub, R.id.fancyCoverFlow) > 1);
        click(hub, R.id.tv_right_found);
        waitUntil(() -> popup() != null);
        PopupWindow popup = popup();
        ListView years = (ListView) popup.getContentView().findViewById(R.id.magz_found_years_listview);
        ListView issues = (ListView) popup.getContentView().findViewById(R.id.magz_found_zazhi_listview);
        // the first year's issues load as the popup opens; a year tapped before they land races them
        waitUntil(() -> years.getAdapter() != null && years.getAdapter().getCount() == 2 && issues.getAdapter() != null);
        years.performItemClick(null, 1, 1);
        // The second year reloads the issue list, and the wait checks its first item is from 2016
        // rather than the first year.
        waitUntil(() -> issues.getAdapter() != null && "2016".equals(((Magazine) issues.getAdapter().getItem(0)).year));
        issues.performItemClick(null, 0, 0);
        Intent toIssue = shadowOf(hub).getNextStartedActivity();
        assertEquals(MagzInfoActivity.class.getName(), toIssue.getComponent().getClassName());

        MagzInfoActivity issue = start(MagzInfoActivity.class, toIssue);
        // The issue opens with 3 entries and a title naming 2016.
        waitUntil(() -> count(issue, R.id.listview) == 3);
        assertTrue(((TextView) issue.findViewById(R.id.tv_title)).getText().toString().startsWith("软饭杂志2016年"));
    }
}
