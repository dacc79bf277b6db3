package com.fenvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** What the tests share: the user's way through the app's screens, and the host's gallery. */
class Flow {

    static void idle() {
        // Runs everything queued on the main looper, such as fragment commits and posted work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Glide loads on its own threads: waits until it has shown what it loads. */
    static void waitFor(BooleanSupplier loaded) throws InterruptedException {
        // Up to 100 tries of 20 ms, about two seconds, before the check fails.
        for (int i = 0; i < 100 && !loaded.getAsBoolean(); ++i) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(loaded.getAsBoolean());
    }

    /** Clicks the view that shows this word under root; a word beside an icon is clicked through its row. */
    static void click(View root, String word) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches parts of texts in any case, so the exact word is checked
        // below.
        root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // Only an exact match is clicked. A word that isn't clickable itself is clicked
            // through its parent row.
            if (((TextView)view).getText().toString().equals(word)) {
                (view.isClickable() ? view : (View)view.getParent()).performClick();
                idle();
                return;
            }
        }
        // No view shows exactly this word.
        throw new AssertionError("no " + word);
    }

    /** Starts the screen that the given one started last, with its intent, and checks which it is. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Built with the very intent that was sent, so extras such as "number" and "photoPath"
        // arrive.
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    /** From the launcher's Start, the category's page is tapped (0 or 1, the pages
     * laid out at the start) and the host's gallery answers with a photo. */
    static StartActivity pick(int category) {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(launcher.getWindow().getDecorView(), "Start");
        StartActivity start = follow(launcher, StartActivity.class);
        // The pages lie side by side, each as wide as the pager.
        for (int i = 0; i < start.viewPager.getChildCount(); ++i) {
            View page = start.viewPager.getChildAt(i);
            // Only a page lying at that offset is clicked. A category not laid out yet starts no
            // pick, and the check below fails.
            if (page.getLeft() == category * start.viewPager.getWidth()) {
                page.performClick();
            }
        }
        ShadowActivity.IntentForResult pick = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The code StartActivity must use for picking a photo.
        assertEquals(3021, pick.requestCode);
        Robolectric.setupContentProvider(Gallery.class, "media");
        // Any image id answers alike, because query ignores the URI.
        shadowOf(start).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        idle();
        return start;
    }

    /** The host's media provider: the picked image is a photo the test made. */
    public static class Gallery extends ContentProvider {
        static File photo() throws Exception {
            File file = new File(Environment.getExternalStorageDirectory(), "photo.png");
            // Made once and reused by later picks in the same storage.
            if (!file.exists()) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            return file;
        }

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The projection must have exactly one column, or addRow throws for the one-value row.
            MatrixCursor cursor = new MatrixCursor(projection);
            try {
                cursor.addRow(new Object[]{photo().getAbsolutePath()});
            } catch (Exception e) {
                // query cannot declare a checked exception, so the failure is rethrown unchecked.
                throw new IllegalStateException(e);
            }
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        /**
         * Read only: writes add, remove and change nothing.
         */
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
