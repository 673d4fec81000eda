/*
 * Checks start-up under Robolectric: the splash screen's timed hand-off to MainActivity and how
 * the app stores the located city. City tests idle the main looper and then read the gps and
 * cityId preferences. The amap.city system property supplies a located city, and tearDown clears
 * it so later tests see the default.
 */
package com.cyvirex.ruanfan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyvirex.ruanfan.base.RuanFanApplication;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        System.clearProperty("amap.city");
    }

    @Test
    public void splashHandsOverToTheHubAfterBothAnimations() throws Exception {
        ActivityController<GifTransitionActivity> controller = Robolectric.buildActivity(GifTransitionActivity.class).setup();
        GifTransitionActivity splash = controller.get();
        // Uses real sleeps: after 2.7 s and an idle the splash is still open, and only after
        // another 3.4 s (6.1 s in all) has it started MainActivity and finished.
        Thread.sleep(2700);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the hub waits for the second animation", splash.isFinishing());
        Thread.sleep(3400);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, splash.isFinishing());
        controller.destroy();
    }

    @Test
    public void locatedCityInTheListStoresItsId() {
        // No property is set here, so the stored city is 北京市, found in the list with id 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京市", SharedPreferencesUtils.getInstance().getString("gps"));
        assertEquals("1", SharedPreferencesUtils.getInstance().getString("cityId"));
    }

    @Test
    public void locatedCityNotInTheListFallsBackToTheDefault() {
        System.setProperty("amap.city", "拉萨市");
        RuanFanApplication app = RuanFanApplication.getInstance();
        // Clearing the cached city and calling getCity again locates anew with 拉萨市; not in the
        // list, it falls back to 城市 with an empty cityId.
        app.setCity(null);
        app.getCity();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("城市", SharedPreferencesUtils.getInstance().getString("gps"));
        assertEquals("", SharedPreferencesUtils.getInstance().getString("cityId"));
        assertEquals("城市", app.getCity());
    }
}
