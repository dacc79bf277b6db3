/*
 * Robolectric tests for the text screen. Typed text previews at once, and on confirm the screen
 * finishes with result code 101 and a 200-pixel-wide static bitmap that MainPAge adds on top of
 * its frame; confirming empty text only shows a toast. Two seek bars set text size and shadow
 * radius, each tool loads its items into one shared recycler where a tapped item styles the
 * preview, and a hide icon toggles all tools.
 */
package com.fenvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Styling a text and putting it on the photo. */
@RunWith(RobolectricTestRunner.class)
public class TextFormatTest {

    @Test
    public void typedTextIsConfirmedOntoThePhoto() throws Exception {
        // Picking category 0 leads to MainPAge, and tapping its "Text" view starts TextFormat,
        // which is then followed into.
        MainPAge page = Flow.follow(Flow.pick(0), MainPAge.class);
        Flow.click(page.getWindow().getDecorView(), "Text");
        TextFormat textFormat = Flow.follow(page, TextFormat.class);
        textFormat.editText.setText("Hello");
        assertEquals("Hello", textFormat.tvTextView.getText().toString());

        textFormat.confirmButton.performClick();
        assertTrue(textFormat.isFinishing());
        assertEquals(101, shadowOf(textFormat).getResultCode());
        assertEquals(200, TextFormat.textBitmap.getWidth());
        // The result is handed back to MainPAge by hand, with code 101 and the intent TextFormat
        // set, so MainPAge places the text image.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), 101, shadowOf(textFormat).getResultIntent());
        ImageView text = (ImageView)page.frameArea.getChildAt(page.frameArea.getChildCount() - 1);
        // The text becomes the last child of frameArea and shows the very bitmap instance
        // TextFormat holds in its static field.
        assertSame(TextFormat.textBitmap, ((BitmapDrawable)text.getDrawable()).getBitmap());
    }

    @Test
    public void confirmingNothingTypedStays() {
        TextFormat textFormat = Robolectric.buildActivity(TextFormat.class).setup().get();
        textFormat.confirmButton.performClick();
        assertEquals("Please Enter text.....", ShadowToast.getTextOfLatestToast());
        assertFalse(textFormat.isFinishing());
    }

    @Test
    public void sizeMovesByTheChangeAndTheShadowFollowsTheProgress() {
        TextFormat textFormat = Robolectric.buildActivity(TextFormat.class).setup().get();
        textFormat.sizeSeekBar.setProgress(10);
        // Progress 10 gives size 35, and moving back to 4, a change of -6, gives 29; the preview's
        // pixel size follows.
        assertEquals(35, textFormat.textSize);
        textFormat.sizeSeekBar.setProgress(4);
        assertEquals(29, textFormat.textSize);
        assertEquals(29f, textFormat.tvTextView.getTextSize(), 0.01f);
        textFormat.shadowSeekBar.setProgress(8);
        textFormat.shadowSeekBar.setProgress(3);
        // After 8 and then 3, the radius is 3, the latest progress rather than a sum.
        assertEquals(3f, textFormat.tvTextView.getShadowRadius(), 0.01f);
    }

    @Test
    public void eachToolShowsItsItemsAndATapApplies() {
        TextFormat textFormat = Robolectric.buildActivity(TextFormat.class).setup().get();
        textFormat.colorLayout.performClick();
        // The color tool lists 122 items, and item 1 colors the text yellow.
        tap(textFormat, 122, 1);
        assertEquals(Color.YELLOW, textFormat.tvTextView.getCurrentTextColor());

        textFormat.textStyleLayout.performClick();
        // The style tool lists 16 fonts, and item 1 sets a typeface and records fontIndex 1.
        tap(textFormat, 16, 1);
        assertNotNull(textFormat.tvTextView.getTypeface());
        assertEquals(1, textFormat.fontIndex);

        textFormat.shadowLayout.performClick();
        tap(textFormat, 122, 2);
        assertEquals(Color.parseColor("#EE82EE"), textFormat.tvTextView.getShadowColor());

        textFormat.shaderLayout.performClick();
        // The shader tool lists 9 items, and item 3 puts a shader on the text paint and sets
        // shadeIndex 3.
        tap(textFormat, 9, 3);
        assertNotNull(textFormat.tvTextView.getPaint().getShader());
        assertEquals(3, textFormat.shadeIndex);
    }

    /** Checks the tool's item count, then taps its item at position. */
    private static void tap(TextFormat textFormat, int count, int position) {
        // Every tool fills this same recycler, so the adapter's item count tells which tool is
        // showing.
        RecyclerView recycler = textFormat.colorRecycler;
        assertEquals(count, recycler.getAdapter().getItemCount());
        // Builds and binds one holder of view type 0 directly, without a layout pass, then clicks
        // the color swatch if it is visible and the text label otherwise.
        RecyclerView.ViewHolder holder = recycler.getAdapter().createViewHolder(recycler, 0);
        ((RecyclerView.Adapter)recycler.getAdapter()).bindViewHolder(holder, position);
        View item = holder.itemView.findViewById(R.id.color_picker_view);
        (item.getVisibility() == View.VISIBLE ? item : holder.itemView.findViewById(R.id.grid_item_label)).performClick();
    }

    @Test
    public void hideAndShowTheTools() {
        TextFormat textFormat = Robolectric.buildActivity(TextFormat.class).setup().get();
        View[] tools = {textFormat.colorLayout, textFormat.textStyleLayout, textFormat.textSizeLayout,
                textFormat.shadowLayout, textFormat.shaderLayout, textFormat.recycleLayout};
        textFormat.hideIcon.performClick();
        for (View tool : tools) {
            assertEquals(View.GONE, tool.getVisibility());
        }
        assertEquals(View.VISIBLE, textFormat.showIcon.getVisibility());
        textFormat.showIcon.performClick();
        for (View tool : tools) {
            assertEquals(View.VISIBLE, tool.getVisibility());
        }
        // The show icon hides itself again once the tools are back.
        assertNotEquals(View.VISIBLE, textFormat.showIcon.getVisibility());
    }
}
