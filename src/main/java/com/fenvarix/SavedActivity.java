/*
 * Shows the images saved in the app-named folder on external storage. onCreate lists that folder
 * into files, previews one image in a screen-wide square and fills a horizontal Gallery strip with
 * thumbnails. files and selecpos are shared by the click listener, the adapter, shareimage and
 * deleteimage, so the selected index points into whichever array is currently held. Deleting
 * re-lists the folder and resets the selection. Leaving the screen either finishes it or first
 * shows a rating dialog, depending on a stored flag.
 */
package com.fenvarix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvarix.AlertDialog.RatingDialog;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class SavedActivity extends AppCompatActivity {
    AdView adView;
    ImageView shareImageView, deleteImageView, selectedImageView;
    LinearLayout shareLayout, deleteLayout, backLayout, frameLayout;
    TextView noFileText;
    SharedPreferences.Editor sharedPrefsEditor;
    /**
     * selecpos is the index in files of the image in the large preview and the highlighted
     * thumbnail; width is the screen width in pixels and sizes the preview, strip spacing and
     * thumbnails.
     */
    private int selecpos,width;
    private SharedPreference sharedPreference;
    ArrayList<Bitmap> fishBitmaps, fishFrontBitmaps, bubbleBitmaps;
    RelativeLayout mainFishLayout;
    /**
     * Each id array is decoded once in onCreate, in array order, into the matching bitmap list
     * passed to Fallingclass.
     */
    int[] fishIds = {R.drawable.fish1, R.drawable.fish3, R.drawable.fish2};
    int[] fishFrontIds = {R.drawable.fish2_2, R.drawable.fish3_3, R.drawable.fish1_1};
    int[] bubbleIds = {R.drawable.bubble1, R.drawable.bubble2};
    /**
     * Snapshot of the folder listing, null when the folder is missing or cannot be listed;
     * deleteimage replaces it with a fresh listing rather than editing it.
     */
    private File[] files;
    private GalleryImageAdapter galleryImageAdapter;
    /**
     * Same decision as onBackPressed: with the rating flag false the screen finishes, otherwise a
     * RatingDialog with argument 3 is shown instead of finishing here; the flag reads true until
     * something stores false.
     */
    public void back(View view) {
        if (!sharedPreference.RateSubmit()){
            setIntent();
        }else{
            RatingDialog rateUsDialog = new RatingDialog(this, 3);
            rateUsDialog.showDialog();
        }

    }
    /**
     * The file at selecpos is removed from disk first, while the old array still names it.
     */
    public void deleteimage(View view) {
        this.files[this.selecpos].delete();
        Toast.makeText(this, "Your Image Saved Is Deleted", Toast.LENGTH_SHORT).show();
        // Re-listing is needed because the old array still holds the deleted entry, and getCount,
        // the click listener and shareimage all read this field.
        this.files = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + this.getResources().getString(R.string.app_name)).listFiles();
        if (this.files.length != 0) {
            this.shareLayout.setVisibility(View.VISIBLE);
            this.deleteLayout.setVisibility(View.VISIBLE);
            this.selectedImageView.setVisibility(View.VISIBLE);
            this.backLayout.setVisibility(View.INVISIBLE);
            this.frameLayout.setVisibility(View.INVISIBLE);
            this.noFileText.setVisibility(View.INVISIBLE);
            // Selection restarts at index 0 of the new listing, while onCreate starts at the last
            // entry; for example, deleting one of five images leaves four and previews the first
            // of them.
            Glide.with(this.getApplicationContext()).load(this.files[0]).into(this.selectedImageView);
            this.selecpos = 0;
        } else {
            this.shareLayout.setVisibility(View.INVISIBLE);
            this.deleteLayout.setVisibility(View.INVISIBLE);
            this.selectedImageView.setVisibility(View.INVISIBLE);
            this.backLayout.setVisibility(View.VISIBLE);
            this.frameLayout.setVisibility(View.VISIBLE);
            this.noFileText.setVisibility(View.VISIBLE);
        }
        // Runs after files is replaced, so getCount returns the new length and getView reloads the
        // visible thumbnails.
        this.galleryImageAdapter.notifyDataSetChanged();
    }

    /**
     * super is not called, so the activity only closes through setIntent's finish or whatever the
     * rating dialog does.
     */
    public void onBackPressed() {

        if (!sharedPreference.RateSubmit()) {
            this.setIntent();
        }else{
            RatingDialog rateUsDialog = new RatingDialog(this, 3);
            rateUsDialog.showDialog();
        }
    }

    /**
     * The layout must be set before any findViewById. The branch at the end picks one of three
     * states: folder missing, folder empty, or images present.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getSupportActionBar().hide();
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_saved);
        // The folder is named by the app_name string under the external storage root; this code
        // only lists it and never creates it.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + this.getResources().getString(R.string.app_name));
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        this.adView = (AdView)this.findViewById(R.id.adView);
        this.adView.loadAd(adRequest);
        this.adView.setAdListener(new AdListener(){

            public void onAdClosed() {
            }

            // A failed banner takes up no space.
            public void onAdFailedToLoad(int errorCode) {
                SavedActivity.this.adView.setVisibility(View.GONE);
            }

            public void onAdLeftApplication() {
            }

            public void onAdLoaded() {
                // Only show the banner when the saved images folder exists
                if (SavedActivity.this.files != null) {
                    SavedActivity.this.adView.setVisibility(View.VISIBLE);
                } else {
                    SavedActivity.this.adView.setVisibility(View.GONE);
                }
            }

            public void onAdOpened() {
            }
        });
        this.sharedPreference = new SharedPreference(this);
        this.sharedPrefsEditor = this.getSharedPreferences("permissionStatus", Context.MODE_PRIVATE).edit();
        this.files = file.listFiles();
        this.mainFishLayout = (RelativeLayout)this.findViewById(R.id.mainfish);
        this.fishBitmaps = new ArrayList<>();
        for (int id : this.fishIds) {
            this.fishBitmaps.add(BitmapFactory.decodeResource(this.getResources(), id));
        }
        this.fishFrontBitmaps = new ArrayList<>();
        for (int id : this.fishFrontIds) {
            this.fishFrontBitmaps.add(BitmapFactory.decodeResource(this.getResources(), id));
        }
        this.bubbleBitmaps = new ArrayList<>();
        for (int id : this.bubbleIds) {
            this.bubbleBitmaps.add(BitmapFactory.decodeResource(this.getResources(), id));
        }
        // Fallingclass receives the three bitmap lists and is added as a child of mainFishLayout.
        Fallingclass fallingclass = new Fallingclass(this, this.fishBitmaps, this.fishFrontBitmaps, this.bubbleBitmaps);
        this.mainFishLayout.addView(fallingclass);
        this.shareImageView = (ImageView)this.findViewById(R.id.shareimage);
        this.deleteImageView = (ImageView)this.findViewById(R.id.deleteimage);
        this.shareLayout = (LinearLayout)this.findViewById(R.id.sharelayout);
        this.deleteLayout = (LinearLayout)this.findViewById(R.id.deletelayout);
        this.backLayout = (LinearLayout)this.findViewById(R.id.backlayout);
        this.frameLayout = (LinearLayout)this.findViewById(R.id.framelayout);
        this.noFileText = (TextView)this.findViewById(R.id.nofiletext);
        // width feeds every size below; for example, at 1080 px the strip spacing is 1080 / 20 =
        // 54 px.
        this.width = this.getResources().getDisplayMetrics().widthPixels;
        RelativeLayout relativeLayout = (RelativeLayout)this.findViewById(R.id.mainlayout);
        // The preview area is a square as wide as the screen. For example, a 1080 px wide screen
        // gives a 1080x1080 area, centred in its parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.width, this.width);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        relativeLayout.setLayoutParams(layoutParams);
        this.selectedImageView = (ImageView)this.findViewById(R.id.selectedimage);
        // A non-null listing means the folder exists, so the banner is made visible; a missing
        // folder falls through to the end, where the banner is hidden.
        if (this.files != null) {
            this.adView.setVisibility(View.VISIBLE);
            if (this.files.length != 0) {
                this.shareLayout.setVisibility(View.VISIBLE);
                this.deleteLayout.setVisibility(View.VISIBLE);
                this.selectedImageView.setVisibility(View.VISIBLE);
                this.backLayout.setVisibility(View.INVISIBLE);
                this.frameLayout.setVisibility(View.INVISIBLE);
                this.noFileText.setVisibility(View.INVISIBLE);
                // The last entry is previewed first and selecpos is set to match, so getView
                // highlights it; File.listFiles guarantees no order, so "last" is whatever order
                // the file system returns.
                Glide.with(this.getApplicationContext()).load(this.files[this.files.length - 1]).into(this.selectedImageView);
                this.selecpos = this.files.length - 1;
                Gallery gallery = (Gallery)this.findViewById(R.id.galleryview);
                gallery.setSpacing(this.width / 20);
                this.galleryImageAdapter = new GalleryImageAdapter(this);
                gallery.setAdapter(this.galleryImageAdapter);
                gallery.setOnItemClickListener(new AdapterView.OnItemClickListener(){

                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // position indexes files. refresh() redraws the strip so the white
                        // highlight moves to the new selection.
                        Glide.with(SavedActivity.this.getApplicationContext()).load(SavedActivity.this.files[position]).into(SavedActivity.this.selectedImageView);
                        SavedActivity.this.selecpos = position;
                        SavedActivity.this.galleryImageAdapter.refresh();
                    }
                });
                return;
            }
            // The folder exists but is empty. noFileText is shown, as in the missing-folder branch
            // and deleteimage, and no adapter is attached.
            this.shareLayout.setVisibility(View.INVISIBLE);
            this.deleteLayout.setVisibility(View.INVISIBLE);
            this.selectedImageView.setVisibility(View.INVISIBLE);
            this.backLayout.setVisibility(View.VISIBLE);
            this.frameLayout.setVisibility(View.VISIBLE);
            this.noFileText.setVisibility(View.VISIBLE);
            return;
        }
        // Reached only when files is null, so the banner is hidden and the empty-state views are
        // shown.
        this.adView.setVisibility(View.GONE);
        this.shareLayout.setVisibility(View.INVISIBLE);
        this.deleteLayout.setVisibility(View.INVISIBLE);
        this.selectedImageView.setVisibility(View.INVISIBLE);
        this.backLayout.setVisibility(View.VISIBLE);
        this.frameLayout.setVisibility(View.VISIBLE);
        this.noFileText.setVisibility(View.VISIBLE);
    }

    /**
     * Opens StartActivity and finishes this one, so going back from there does not return here.
     */
    public void selectframe(View view) {
        this.startActivity(new Intent(this, StartActivity.class));
        this.finish();
    }

    /**
     * Only finishes the activity; both back paths call it when the rating flag is false.
     */
    public void setIntent() {
        this.finish();
    }

    public void shareimage(View view) {
        Uri uri = Uri.parse("file://" + this.files[this.selecpos].getAbsolutePath());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        this.startActivity(Intent.createChooser(intent, "Share image File"));
    }

    /**
     * Thumbnail adapter with one item per entry of files. Positions serve as both item objects and
     * ids, and each row reads files and selecpos live from the activity instead of keeping its own
     * copy.
     */
    private class GalleryImageAdapter
            extends BaseAdapter {
        private LayoutInflater mInflater;

        GalleryImageAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        /**
         * notifyDataSetChanged makes the Gallery call getView again for visible rows, which
         * re-evaluates the selection highlight.
         */
        void refresh() {
            this.notifyDataSetChanged();
        }

        public int getCount() {
            return SavedActivity.this.files.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through ViewHolder. Sizes are set only when a row is inflated, while
         * padding, image and background are set on every call, because a recycled row may have
         * shown another position. At 1080 px wide: cell 216x216, background 270x270, front 216x216
         * with 30 px padding (1080 / 35 = 30.86 truncated), leaving a 156 px area for the picture.
         */
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                // With a null parent, the layout's root params are not applied, so the Gallery
                // params set next define the cell size.
                view = this.mInflater.inflate(R.layout.gdrid_layout, null);
                view.setLayoutParams(new Gallery.LayoutParams(SavedActivity.this.width / 5, SavedActivity.this.width / 5));
                viewHolder = new ViewHolder();

                viewHolder.image = (ImageView)view.findViewById(R.id.imagesview);
                viewHolder.frontImage = (ImageView)view.findViewById(R.id.imageviewforfront);

                viewHolder.image.setLayoutParams(new RelativeLayout.LayoutParams(SavedActivity.this.width / 4, SavedActivity.this.width / 4));

                viewHolder.image.setVisibility(View.VISIBLE);
                viewHolder.frontImage.setLayoutParams(new RelativeLayout.LayoutParams(SavedActivity.this.width / 5, SavedActivity.this.width / 5));
                viewHolder.frontImage.setVisibility(View.VISIBLE);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)view.getTag();
            }
            viewHolder.frontImage.setPadding(SavedActivity.this.width / 35, SavedActivity.this.width / 35, SavedActivity.this.width / 35, SavedActivity.this.width / 35);
            Glide.with(SavedActivity.this.getApplicationContext()).load(SavedActivity.this.files[position]).into(viewHolder.frontImage);
            // Highlight the currently selected thumbnail
            if (position == SavedActivity.this.selecpos) {
                // White marks the row at selecpos; every other row is set to gradient_end, so a
                // recycled row loses any earlier highlight.
                viewHolder.image.setBackgroundResource(R.color.white);
                return view;
            }
            viewHolder.image.setBackgroundResource(R.color.gradient_end);
            return view;
        }

        class ViewHolder {
            ImageView image;
            ImageView frontImage;
        }

    }

}
