/*
 * Runs the editor from a real pick: Flow.pick taps a category page in StartActivity and answers
 * the gallery request with a test photo, and Flow.follow builds MainPAge from the intent that
 * StartActivity started. One test checks the frame, the strip and its highlight for category 1.
 * The other saves with category 0, checks the written file's size and a border pixel, and checks
 * that SavedActivity opens with its preview visible.
 */
package com.fenvarix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The editor: framing the picked photo and saving it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainPAgeTest {

    @Test
    public void photoSitsInTheCategorysFrameAndTheStripChangesIt() throws Exception {
        MainPAge page = Flow.follow(Flow.pick(1), MainPAge.class);
        int[] frames = new Images().frames[1];
        // Compares resource ids, not pixels, so it only shows which frame was set.
        assertEquals(frames[0], shadowOf(page.frameView.getDrawable()).getCreatedFromResId());
        assertEquals(frames.length, page.frameGallery.getCount());
        // waitFor polls until Glide has put the picked photo in place.
        Flow.waitFor(() -> ((ImageView)page.findViewById(R.id.photo)).getDrawable() != null);

        // The view may be null because the listener reads only the position; 2 is passed as both
        // position and id.
        page.frameGallery.performItemClick(null, 2, 2);
        assertEquals(frames[2], shadowOf(page.frameView.getDrawable()).getCreatedFromResId());
        for (int i = 0; i < frames.length; ++i) {
            View cell = page.frameGallery.getAdapter().getView(i, null, page.frameGallery);
            int colour = ((ColorDrawable)cell.findViewById(R.id.imagesview).getBackground()).getColor();
            // The tapped cell's background is white and every other cell's is gradient_end.
            assertEquals(page.getResources().getColor(i == 2 ? R.color.white : R.color.gradient_end), colour);
        }
    }

    @Test
    public void saveWritesTheFramedPhotoAndOpensTheSavedImages() throws Exception {
        MainPAge page = Flow.follow(Flow.pick(0), MainPAge.class);
        Flow.click(page.getWindow().getDecorView(), "Save");
        // Same path as save builds: external storage plus the app_name folder; one click of Save
        // should write exactly one file.
        File[] saved = new File(Environment.getExternalStorageDirectory(), page.getString(R.string.app_name)).listFiles();
        assertEquals(1, saved.length);
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        int width = page.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, image.getWidth());
        assertEquals(width, image.getHeight());
        // the frame's border, in the colour of the category's first frame
        Bitmap frame = BitmapFactory.decodeResource(page.getResources(), new Images().frames[0][0]);
        // Pixel (1, 1) lies in the frame's border, where the frame covers the photo, so it should
        // match the frame resource's top-left colour.
        assertColour(frame.getPixel(0, 0), image.getPixel(1, 1));

        SavedActivity savedActivity = Flow.follow(page, SavedActivity.class);
        assertEquals(View.VISIBLE, savedActivity.selectedImageView.getVisibility());
    }

    private static void assertColour(int expected, int actual) {
        // Shifts 0, 8 and 16 compare blue, green and red and skip alpha; the tolerance of 12 per
        // channel allows for JPEG quality-90 loss, e.g. an expected red of 200 passes for 188 to
        // 212.
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(expected >> shift & 0xff, actual >> shift & 0xff, 12);
        }
    }
}
