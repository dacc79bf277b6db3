/*
 * Frames a picked photo. onCreate reads the category index and the photo path from the starting
 * intent, lays out a screen-wide square holding the photo, the current frame and any texts, and
 * fills a strip with that category's frames. Tapping a strip cell swaps the frame and rebuilds the
 * strip's adapter with the tapped position. addtext starts TextFormat for a result and
 * onActivityResult centres the returned bitmap in the square. save renders the whole square to a
 * JPEG and then opens SavedActivity.
 */
package com.fenvarix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenvarix.AdapterClass.StickerAdapter;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The editor: the picked photo ("photoPath") under a frame of the chosen category ("number"), a
 * strip of that category's frames, a text from TextFormat, and saving the result.
 */
public class MainPAge extends AppCompatActivity {
    /**
     * This is the request code sent to TextFormat; onActivityResult tests the result code against
     * 101, not this value.
     */
    private static final int TEXT_FORMAT = 101;
    RelativeLayout frameArea;
    ImageView frameView;
    Gallery frameGallery;
    int[] frames;
    private int width, height;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getSupportActionBar().hide();
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_main_page);
        this.width = this.getResources().getDisplayMetrics().widthPixels;
        this.height = this.getResources().getDisplayMetrics().heightPixels;
        // A missing "number" gives 0, the first category; Images.frames has three rows, so only 0
        // to 2 select a row.
        this.frames = new Images().frames[this.getIntent().getIntExtra("number", 0)];
        // A square as wide as the screen, under the buttons.
        this.frameArea = (RelativeLayout)this.findViewById(R.id.framearea);
        // The screen width is used for both sides, so a 1080 px wide screen gives a 1080 by 1080
        // area; save builds a bitmap of the same width-by-width size.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.width, this.width);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.buttons);
        this.frameArea.setLayoutParams(layoutParams);
        // Glide loads the photo off the main thread, so it may appear only after onCreate has
        // returned.
        Glide.with(this).load(this.getIntent().getStringExtra("photoPath")).into((ImageView)this.findViewById(R.id.photo));
        this.frameView = (ImageView)this.findViewById(R.id.frame);
        // Index 0 matches the selected position of 0 passed to the first adapter below.
        this.frameView.setImageResource(this.frames[0]);
        this.frameGallery = (Gallery)this.findViewById(R.id.framestrip);
        this.frameGallery.setAdapter(new StickerAdapter(this, this.frames, 0, this.width, this.height));
        this.frameGallery.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                MainPAge.this.frameView.setImageResource(MainPAge.this.frames[position]);
                // A fresh adapter is built on every tap so that it gets the new position; the
                // frame set itself does not change.
                MainPAge.this.frameGallery.setAdapter(new StickerAdapter(MainPAge.this, MainPAge.this.frames, position, MainPAge.this.width, MainPAge.this.height));
            }
        });
    }

    public void addtext(View view) {
        this.startActivityForResult(new Intent(this, TextFormat.class), TEXT_FORMAT);
    }

    /**
     * TextFormat answers 101 when a text was made; the bitmap comes through its static textBitmap.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any other result, including a cancel, adds nothing. The bitmap is taken from
        // TextFormat's static field, so TextFormat must set it before it finishes.
        if (resultCode == 101) {
            ImageView textView = new ImageView(this);
            textView.setImageBitmap(TextFormat.textBitmap);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            // Each accepted result adds another ImageView, so repeated texts pile up in the
            // centre, drawn above the area's earlier children.
            this.frameArea.addView(textView, layoutParams);
        }
    }

    /**
     * Writes the framed photo with its text as a JPEG into the folder named after app_name, the
     * one SavedActivity lists, and opens it.
     */
    public void save(View view) {
        // The bitmap matches frameArea's width-by-width size, so drawing the area into it captures
        // the photo, frame and texts exactly as laid out.
        Bitmap bitmap = Bitmap.createBitmap(this.width, this.width, Bitmap.Config.ARGB_8888);
        this.frameArea.draw(new Canvas(bitmap));
        // mkdirs does nothing when the folder already exists, and its result is not checked.
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + this.getResources().getString(R.string.app_name));
        folder.mkdirs();
        try {
            // The file name carries the current time in milliseconds, so each save in a different
            // millisecond gets its own file.
            FileOutputStream outputStream = new FileOutputStream(new File(folder, "Image_" + System.currentTimeMillis() + ".jpg"));
            // Quality 90 of 100; JPEG holds no alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            outputStream.close();
        } catch (IOException exception) {
            // On a write failure the method returns before the toast, so SavedActivity opens only
            // after a successful write.
            exception.printStackTrace();
            return;
        }
        Toast.makeText(this, "Your Image Is Saved", Toast.LENGTH_SHORT).show();
        this.startActivity(new Intent(this, SavedActivity.class));
    }
}
