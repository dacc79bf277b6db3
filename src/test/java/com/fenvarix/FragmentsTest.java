/*
 * Checks the launcher's Help and More fragments through the launcher's own views. Help must show
 * three long texts, and its rate, share and privacy buttons must start intents carrying fixed
 * links. A second Help test registers a browser that answers only http and turns on activity
 * checking, so Rate has to fall back to the web link. More must list six entries in two columns,
 * where one entry's image and share open the same link and two entries open different links.
 */
package com.fenvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's Help and More. */
@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {

    private static MainActivity launcher() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Flow.idle();
        return launcher;
    }

    /**
     * Returns the intent started by this click and removes it from the shadow, so the next call
     * sees only its own.
     */
    private static Intent started(MainActivity launcher, int id) {
        launcher.findViewById(id).performClick();
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void helpShowsItsTextsAndRatesSharesAndShowsThePolicy() {
        MainActivity launcher = launcher();
        for (int id : new int[]{R.id.tv_pr, R.id.tv_p1, R.id.tv_p2}) {
            // Only the length is checked, more than 100 characters each, not the wording.
            assertTrue(((TextView)launcher.findViewById(id)).getText().length() > 100);
        }
        // Activity checking is off here, so the market intent is recorded without needing an app
        // to answer it and no fallback runs.
        assertEquals("market://details?id=com.fenvarix", started(launcher, R.id.rate).getDataString());
        Intent chooser = started(launcher, R.id.share);
        // Share goes through a chooser; the send intent itself is the chooser's EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.fenvarix", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("https://apps.example/privacy-policy", started(launcher, R.id.privacy).getDataString());
    }

    @Test
    public void rateOpensTheWebPageWhereNoStoreAppAnswers() {
        MainActivity launcher = launcher();
        // With checking on, starting an intent that no registered activity answers throws
        // ActivityNotFoundException; nothing answers market, so Help's catch branch runs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("browser", "browser.Browser");
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        // The filter needs CATEGORY_DEFAULT to match an implicit start; it covers only http, so
        // the market intent still fails.
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(browser, web);
        assertEquals("http://play.google.com/store/apps/details?id=com.fenvarix", started(launcher, R.id.rate).getDataString());
    }

    @Test
    public void moreShowsSixEntriesInTwoColumnsAndOpensTheirLinks() {
        MainActivity launcher = launcher();
        Flow.click(launcher.getWindow().getDecorView(), "More");
        RecyclerView recycler = (RecyclerView)launcher.findViewById(R.id.recycler_view);
        assertEquals(6, recycler.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager)recycler.getLayoutManager()).getSpanCount());
        // findViewHolderForAdapterPosition returns null for an entry that is not laid out, so the
        // test relies on the first four entries being on screen.
        View first = recycler.findViewHolderForAdapterPosition(0).itemView;
        View fourth = recycler.findViewHolderForAdapterPosition(3).itemView;
        fourth.findViewById(R.id.imagesview).performClick();
        String link = shadowOf(launcher).getNextStartedActivity().getDataString();
        assertTrue(link.startsWith("https://play.google.com/store/apps/details?id="));
        fourth.findViewById(R.id.share).performClick();
        // The fourth entry's share must carry the same link its image opened.
        assertEquals(link, shadowOf(launcher).getNextStartedActivity().getDataString());
        first.findViewById(R.id.share).performClick();
        // A different entry gives a different link, so the links belong to the entries and are not
        // shared.
        assertNotEquals(link, shadowOf(launcher).getNextStartedActivity().getDataString());
    }
}
