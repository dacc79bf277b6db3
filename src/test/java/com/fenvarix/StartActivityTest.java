/*
 * Robolectric tests for the start screen. A picked photo launches MainPAge with the photo path and
 * the chosen category number, and a cancelled pick leaves the screen open. The slider shows one
 * dot per cover, with the current page's dot marked active. The ad banner on three screens ends up
 * gone once no ad arrives.
 */
package com.fenvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The category picker, and the banners that hide with no ad. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void pickedPhotoOpensMainPAgeWithItsCategory() throws Exception {
        StartActivity start = Flow.pick(1);
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(MainPAge.class.getName(), intent.getComponent().getClassName());
        assertEquals(Flow.Gallery.photo().getAbsolutePath(), intent.getStringExtra("photoPath"));
        // The category travels as the "number" extra, and the -1 default makes a missing extra
        // fail rather than pass as 0.
        assertEquals(1, intent.getIntExtra("number", -1));
        assertTrue(start.isFinishing());
    }

    @Test
    public void cancelledPickStays() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.setCatagerious(2);
        // Choosing category 2 starts a pick. That request is taken and answered with
        // RESULT_CANCELED and no data, after which nothing further may start.
        shadowOf(start).receiveResult(shadowOf(start).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(start.isFinishing());
    }

    @Test
    public void oneDotPerPageAndTheActiveOneFollowsThePage() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(new Images().covers.length, start.sliderDots.getChildCount());
        assertEquals("0", activeDots(start));
        start.viewPager.setCurrentItem(2);
        assertEquals("2", activeDots(start));
    }

    /**
     * Concatenates the indices of dots drawn from active_dot, so "0" means only the first dot is
     * active, and a second active dot would show as, say, "02".
     */
    private static String activeDots(StartActivity start) {
        String active = "";
        for (int i = 0; i < start.sliderDots.getChildCount(); ++i) {
            ImageView dot = (ImageView)start.sliderDots.getChildAt(i);
            if (shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.active_dot) {
                active += i;
            }
        }
        return active;
    }

    @Test
    public void bannersHideWhenNoAdComes() {
        Activity[] screens = {Robolectric.buildActivity(StartActivity.class).setup().get(),
                Robolectric.buildActivity(TextFormat.class).setup().get(),
                Robolectric.buildActivity(SavedActivity.class).setup().get()};
        // AdView.loadAd only posts its no-fill failure to the main looper, so the banners are
        // checked after Flow.idle(), and each screen must by then have set its banner GONE.
        Flow.idle();
        for (Activity screen : screens) {
            assertEquals(View.GONE, screen.findViewById(R.id.adView).getVisibility());
        }
    }
}
