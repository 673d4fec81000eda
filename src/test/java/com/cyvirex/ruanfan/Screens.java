package com.cyvirex.ruanfan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvirex.ruanfan.constant.Constant;
import com.cyvirex.ruanfan.server.Server;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Base of the screen tests: a fresh backend replacement in-process for each test, the app pointed
 * at it, and waits for its answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {

    protected Server server;

    @Before
    public void startServer() throws Exception {
        // The preferences singleton outlives Robolectric's application between tests.
        Field prefs = SharedPreferencesUtils.class.getDeclaredField("instance");
        prefs.setAccessible(true);
        prefs.set(null, null);
        server = Server.start(0, "stubs/server");
        Constant.BASE_URL = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** What LoginActivity stores for the seeded demo user. */
    protected static void loginAsDemo() {
        SharedPreferencesUtils prefs = SharedPreferencesUtils.getInstance();
        prefs.putBoolean("isLogin", true);
        prefs.putString("userId", "1");
        prefs.putString("mobile", "13800000001");
        prefs.putString("nickName", "演示用户");
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    /** Runs the main looper while the app's requests come back, until the condition holds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for the app");
    }

    /** Lets pending answers arrive when there is nothing on screen to wait for. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Waits for a picker's choices, which a screen keeps unseen until its picker opens. */
    protected static void waitForChoices(Object screen, String field) throws Exception {
        waitUntil(() -> !((List<?>) ReflectionHelpers.getField(screen, field)).isEmpty());
    }

    protected static void waitForToast(final String text) throws Exception {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Items in a list, grid or recycler view. */
    protected static int count(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }
        AdapterView<?> list = (AdapterView<?>) view;
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    protected static int count(Activity screen, int id) {
        return count(screen.findViewById(id));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Lays a list out and returns its row at that position. */
    protected static View row(View list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return ((ViewGroup) list).getChildAt(position);
    }

    /** Whether the backend holds a row of the table with these field values. */
    protected boolean has(String table, String... fieldsAndValues) {
        for (JsonObject row : server.rows(table)) {
            boolean all = true;
            for (int i = 0; i < fieldsAndValues.length; i += 2) {
                all &= row.has(fieldsAndValues[i]) && row.get(fieldsAndValues[i]).getAsString().equals(fieldsAndValues[i + 1]);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /** The screen the activity started last, or null. */
    protected static String started(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
