/*
 * Starts the app the way the system would, from the manifest's launch intent, under Robolectric
 * with native graphics. It checks that Help is shown first, renders the whole window to
 * target/screen.png, then clicks each button by its label. Start and Saved are judged by the next
 * started activity, More and Help by the fragment in the container.
 */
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
import android.view.View;

import com.fenvarix.Fragments.Help;
import com.fenvarix.Fragments.More;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The app's start: the launcher of the manifest, its screen, and where its buttons lead. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherShowsHelpAndLeadsToEachScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The activity class comes from the manifest rather than being named, so the test also
        // checks which activity is the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Runs the main looper so that the fragment transaction committed in onCreate has taken
        // effect before the checks.
        Flow.idle();

        View decor = activity.getWindow().getDecorView();
        assertTrue(fragment(activity) instanceof Help);
        // With native graphics draw produces real pixels; the PNG path is relative to the working
        // directory, which must already contain target.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Flow.click(decor, "Start");
        // getNextStartedActivity removes the intent it returns, so each check sees only the
        // activity started by the latest click.
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Flow.click(decor, "Saved");
        assertEquals(SavedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Flow.click(decor, "More");
        assertTrue(fragment(activity) instanceof More);
        Flow.click(decor, "Help");
        assertTrue(fragment(activity) instanceof Help);
    }

    private static Object fragment(Activity activity) {
        // assertNotNull fails the test when the container holds no fragment, before any instanceof
        // check.
        Object fragment = ((android.support.v7.app.AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
        assertNotNull(fragment);
        return fragment;
    }
}
