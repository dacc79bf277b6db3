/*
 * Tests SavedActivity from the launcher's Saved button. open first writes up to three solid-colour
 * 20 px PNGs, named by index, into the app_name folder. A preview is recognised by the colour of
 * one pixel, which colourOf maps back from the file name, and the strip's selection by each cell's
 * background. The tests cover browsing with the fish background, a missing and an empty folder,
 * sharing, deleting down to nothing, and the rating dialog on leaving, whose Rate choice is stored
 * in SharedPreference so that later leaves ask nothing.
 */
package com.fenvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The saved images: browsing, sharing, deleting and leaving them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedActivityTest {
    /**
     * Opaque red, green and blue, one per file; open can make at most three images, since
     * COLOURS[3] would throw.
     */
    private static final int[] COLOURS = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF};

    /** Saves an image of each colour (none: no folder) and opens the saved images from the launcher. */
    private static SavedActivity open(int images) throws Exception {
        // mkdirs runs only inside the loop, so open(0) leaves a missing folder missing; the
        // missing-folder case relies on this.
        File folder = folder();
        for (int i = 0; i < images; ++i) {
            folder.mkdirs();
            Bitmap image = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
            image.eraseColor(COLOURS[i]);
            try (FileOutputStream out = new FileOutputStream(new File(folder, i + ".png"))) {
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Going through the launcher gives SavedActivity the same intent a user's tap would.
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Flow.click(launcher.getWindow().getDecorView(), "Saved");
        return Flow.follow(launcher, SavedActivity.class);
    }

    private static File folder() {
        return new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    private static int colourOf(File file) {
        // For example "2.png" gives digit 2 and so blue; only single-digit names map correctly.
        return COLOURS[Integer.parseInt(file.getName().substring(0, 1))];
    }

    private static void assertPreview(ImageView preview, File file) throws Exception {
        // A solid colour survives any scaling of the preview, so pixel (5, 5) is enough; waitFor
        // covers Glide's asynchronous load.
        Flow.waitFor(() -> preview.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable)preview.getDrawable()).getBitmap().getPixel(5, 5) == colourOf(file));
    }

    private static void assertHighlight(SavedActivity saved, int selected) {
        Gallery gallery = (Gallery)saved.findViewById(R.id.galleryview);
        for (int i = 0; i < gallery.getCount(); ++i) {
            // getView builds a fresh cell, so its background shows the adapter's current
            // selection.
            View cell = gallery.getAdapter().getView(i, null, gallery);
            int colour = ((ColorDrawable)cell.findViewById(R.id.imagesview).getBackground()).getColor();
            assertEquals(saved.getResources().getColor(i == selected ? R.color.white : R.color.gradient_end), colour);
        }
    }

    @Test
    public void browsesTheSavedImagesWithFishSwimming() throws Exception {
        SavedActivity saved = open(3);
        // Files are told apart by colour through colourOf, so the checks follow whatever order
        // listFiles returns.
        File[] files = folder().listFiles();
        assertEquals(View.VISIBLE, saved.selectedImageView.getVisibility());
        assertEquals(View.INVISIBLE, saved.noFileText.getVisibility());
        // The screen opens on the last listed file, and that cell is the highlighted one.
        assertPreview(saved.selectedImageView, files[2]);
        assertHighlight(saved, 2);
        Gallery gallery = (Gallery)saved.findViewById(R.id.galleryview);
        gallery.performItemClick(null, 0, 0);
        assertPreview(saved.selectedImageView, files[0]);
        assertHighlight(saved, 0);
        // the saved files as pages; each page goes in at index 0, so the second page comes first
        ViewPager pager = new ViewPager(saved);
        // 3 is the screen number RatingDialog uses for SavedActivity.
        pager.setAdapter(new ViewPagerAdapter(saved, files, 3));
        saved.addContentView(pager, new ViewGroup.LayoutParams(200, 200));
        Flow.idle();
        assertPreview((ImageView)pager.getChildAt(0), files[1]);

        // The fish view is the first child of mainFishLayout.
        Fallingclass fish = (Fallingclass)saved.mainFishLayout.getChildAt(0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(fish.getWidth(), fish.getHeight(), Bitmap.Config.ARGB_8888));
        fish.draw(canvas);
        // All positions start at 0, and one draw moves index 0 by 2 px: right for fish, left for
        // front fish, up for bubbles. The draw is called directly, so the 40 ms redraw that onDraw
        // posts plays no part.
        assertTrue(fish.fishX[0] > 0 && fish.frontFishX[0] < 0 && fish.bubbleY[0] < 0);
        // they wrap round at the edges, and stay in sight
        for (int i = 0; i < 500; ++i) {
            // 500 steps of 2 px move index 0 by 1000 px in all, wrapping each time it passes an
            // edge.
            fish.draw(canvas);
        }
        // After each step a fish past the right edge is reset to minus its width, so it never ends
        // above the view's width; front fish and bubbles are reset the same way at the left and
        // top.
        assertTrue(fish.fishX[0] <= fish.getWidth() && fish.frontFishX[0] >= -saved.fishFrontBitmaps.get(0).getWidth());
        assertTrue(fish.bubbleY[0] >= -saved.bubbleBitmaps.get(0).getHeight());
    }

    @Test
    public void missingAndEmptyFoldersShowTheirOwnState() throws Exception {
        SavedActivity missing = open(0);
        // Only the missing folder is checked for the hidden ad view.
        assertEquals(View.GONE, missing.adView.getVisibility());
        // Creating the folder between the two opens makes the second see an empty folder rather
        // than a missing one.
        folder().mkdirs();
        SavedActivity empty = open(0);
        for (SavedActivity saved : new SavedActivity[]{missing, empty}) {
            assertEquals(View.VISIBLE, saved.noFileText.getVisibility());
            assertEquals(View.INVISIBLE, saved.selectedImageView.getVisibility());
            assertEquals(View.INVISIBLE, saved.shareLayout.getVisibility());
            assertEquals(View.VISIBLE, saved.backLayout.getVisibility());
            assertEquals(View.VISIBLE, saved.frameLayout.getVisibility());
        }
    }

    @Test
    public void sharesTheSelectedImage() throws Exception {
        SavedActivity saved = open(2);
        ((Gallery)saved.findViewById(R.id.galleryview)).performItemClick(null, 0, 0);
        // The first file was selected just before, so the shared stream must point at files[0].
        Flow.click(saved.getWindow().getDecorView(), "Share");
        Intent chooser = shadowOf(saved).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream Uri's path must equal the file's path on disk.
        assertEquals(folder().listFiles()[0].getPath(), ((Uri)send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void deletesUntilTheFolderIsEmpty() throws Exception {
        SavedActivity saved = open(2);
        File[] files = folder().listFiles();
        // Delete removes the shown file, the last listed, and the preview moves to the remaining
        // one.
        Flow.click(saved.getWindow().getDecorView(), "Delete");
        assertFalse(files[1].exists());
        assertTrue(files[0].exists());
        assertPreview(saved.selectedImageView, files[0]);
        assertEquals(1, ((Gallery)saved.findViewById(R.id.galleryview)).getCount());
        Flow.click(saved.getWindow().getDecorView(), "Delete");
        // After the second delete the folder still exists but holds no files.
        assertEquals(0, folder().listFiles().length);
        assertEquals(View.VISIBLE, saved.noFileText.getVisibility());
        assertEquals(View.INVISIBLE, saved.deleteLayout.getVisibility());
        assertEquals(View.VISIBLE, saved.backLayout.getVisibility());
    }

    @Test
    public void leavingAsksForARatingUntilRated() throws Exception {
        SavedActivity saved = open(1);
        // Down then up goes through the activity's key handling, as a real Back press does,
        // instead of calling onBackPressed.
        saved.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        saved.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.idle();
        // Activity checking is off, so the market intent is recorded and the web fallback does not
        // run.
        assertEquals(Uri.parse("market://details?id=com.fenvarix"), shadowOf(saved).getNextStartedActivity().getData());
        assertTrue(saved.isFinishing());
        // Rate stores false, which is what stops the dialog on later leaves.
        assertFalse(new SharedPreference(saved).RateSubmit());

        // Reset so getLatestDialog stays null unless a new dialog appears.
        ShadowDialog.reset();
        SavedActivity again = open(0);
        // The stored false is still read from the same application's preferences, so this leave
        // finishes at once without a dialog.
        again.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(again.isFinishing());
    }

    @Test
    public void laterClosesAndAsksAgainAndSelectFrameGoesToThePicker() throws Exception {
        SavedActivity saved = open(0);
        Flow.click(saved.getWindow().getDecorView(), "Back");
        ((AlertDialog)ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Flow.idle();
        // Later closes the screen without starting anything and without touching the stored value,
        // so it stays true and the next leave asks again.
        assertTrue(saved.isFinishing());
        assertTrue(new SharedPreference(saved).RateSubmit());
        assertNull(shadowOf(saved).getNextStartedActivity());

        SavedActivity again = open(0);
        Flow.click(again.getWindow().getDecorView(), "Select frame");
        // Select frame opens the category picker and finishes the saved images screen.
        assertEquals(StartActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
