package com.fenvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.fenvarix.Fragments.Help;
import com.fenvarix.Fragments.More;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;

/** The app's start: the launcher of the manifest, its screen, and where its buttons lead (job 1). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherShowsHelpAndLeadsToEachScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        ArrayList<View> buttons = new ArrayList<>();
        for (String word : new String[]{"Start", "Saved", "More", "Help"}) {
            decor.findViewsWithText(buttons, word, View.FIND_VIEWS_WITH_TEXT);
        }
        assertTrue(buttons.size() >= 4);
        assertTrue(fragment(activity) instanceof Help);
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        click(decor, "Start");
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(decor, "Saved");
        assertEquals(SavedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(decor, "More");
        assertTrue(fragment(activity) instanceof More);
        click(decor, "Help");
        assertTrue(fragment(activity) instanceof Help);
    }

    private static void click(View decor, String word) {
        ArrayList<View> found = new ArrayList<>();
        decor.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button) {
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no button " + word);
    }

    private static Object fragment(Activity activity) {
        Object fragment = ((android.support.v7.app.AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
        assertNotNull(fragment);
        return fragment;
    }
}
