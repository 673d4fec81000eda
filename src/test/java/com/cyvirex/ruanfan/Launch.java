package com.cyvirex.ruanfan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvirex.ruanfan.home.GifTransitionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host: the launcher activity, then the hub, against the
 * backend at Constant.BASE_URL, and prints what each screen holds. -Dlaunch.tap=id1,id2 taps those
 * views in turn, each on the screen the previous tap opened. Not a test: run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() throws Exception {
        Activity screen = Robolectric.buildActivity(GifTransitionActivity.class).setup().get();
        print(screen);
        screen = next(screen, 100);
        String taps = System.getProperty("launch.tap", "");
        for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
            View view = screen.findViewById(screen.getResources().getIdentifier(tap.trim(), "id", screen.getPackageName()));
            System.out.println("-- tap " + tap);
            view.performClick();
            Activity opened = next(screen, 30);
            screen = opened == null ? screen : opened;
        }
    }

    /** Waits for the activity that screen starts, starts it, lets it load, and prints it. */
    private static Activity next(Activity screen, int tries) throws Exception {
        Intent next = null;
        for (int i = 0; i < tries && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(screen).getNextStartedActivity();
        }
        if (next == null) {
            print(screen);
            return null;
        }
        Activity opened = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print(opened);
        return opened;
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "");
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView && ((TextView) view).getText().length() > 0 ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
