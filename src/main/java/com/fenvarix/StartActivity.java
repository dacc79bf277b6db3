/*
 * Start screen: onCreate begins loading an interstitial and a banner ad and fills a ViewPager of
 * category covers with a dot indicator. setCatagerious stores the chosen category and opens the
 * system image picker. onActivityResult resolves the returned URI to a file path and starts
 * MainPAge with the path and category, after the interstitial when one is ready. selectedCategory
 * and photoPath carry the choice across the picker round trip.
 */
package com.fenvarix;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class StartActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult matches to recognise the picker result; results with any
     * other code are ignored.
     */
    private static final int PHOTO_PICKED_WITH_DATA = 3021;
    ViewPager viewPager;
    private ImageView[] dots;
    private int dotscount;
    LinearLayout sliderDots;
    ViewPagerAdapter pagerAdapter;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    int selectedCategory;

    Images images;


    private String photoPath = null;

    /**
     * ACTION_PICK on the external images collection; the result returns to onActivityResult under
     * PHOTO_PICKED_WITH_DATA.
     */
    private void getPictureFromPhoto() {
        this.startActivityForResult(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PHOTO_PICKED_WITH_DATA);
    }

    /**
     * Needs pagerAdapter and sliderDots set and at least one page, since dots[0] is marked active
     * without a check. Margins are 8 raw pixels on each side, not density-scaled.
     */
    public void Dots() {
        this.dotscount = this.pagerAdapter.getCount();
        this.dots = new ImageView[this.dotscount];
        for (int i = 0; i < this.dotscount; ++i) {
            this.dots[i] = new ImageView(this);
            this.dots[i].setImageDrawable(ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.non_activedot));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(8, 0, 8, 0);
            this.sliderDots.addView(this.dots[i], layoutParams);
        }
        this.dots[0].setImageDrawable(ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.active_dot));
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset before the selected one is lit, so exactly one stays active;
                // moving from page 0 to page 2 clears dot 0 and lights dot 2.
                for (int i = 0; i < StartActivity.this.dotscount; ++i) {
                    StartActivity.this.dots[i].setImageDrawable(ContextCompat.getDrawable(StartActivity.this.getApplicationContext(), R.drawable.non_activedot));
                }
                StartActivity.this.dots[position].setImageDrawable(ContextCompat.getDrawable(StartActivity.this.getApplicationContext(), R.drawable.active_dot));
            }
        });
    }

    /**
     * Any failure inside this block, such as a null data intent or a URI the resolver cannot
     * query, is caught and printed, and no navigation happens.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PHOTO_PICKED_WITH_DATA: {
                try {
                    Uri uri = data.getData();
                    // The DATA column holds the file path; it is read from the first row, and the
                    // cursor is closed in finally even if reading throws.
                    String[] projection = new String[]{MediaStore.Images.Media.DATA};
                    Cursor cursor = this.getContentResolver().query(uri, projection, null, null, null);
                    try {
                        cursor.moveToFirst();
                        this.photoPath = cursor.getString(cursor.getColumnIndex(projection[0]));
                    } finally {
                        cursor.close();
                    }
                    // With an interstitial ready, navigation waits for onAdClosed; otherwise it
                    // runs right below with the same extras. Both paths start MainPAge with
                    // slide-left animations and finish this activity.
                    if (this.mInterstitialAd.isLoaded()) {
                        this.mInterstitialAd.show();
                        this.mInterstitialAd.setAdListener(new AdListener(){
                            public void onAdClosed() {
                                Intent intent = new Intent(StartActivity.this.getApplicationContext(), MainPAge.class);
                                intent.putExtra("photoPath", StartActivity.this.photoPath);
                                intent.putExtra("number", StartActivity.this.selectedCategory);
                                StartActivity.this.startActivity(intent);
                                StartActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                StartActivity.this.finish();
                                // A fresh InterstitialAd is created and loaded after a close or a
                                // failure, because one that has been shown cannot be shown again.
                                StartActivity.this.mInterstitialAd = new InterstitialAd(StartActivity.this);
                                StartActivity.this.mInterstitialAd.setAdUnitId(StartActivity.this.getResources().getString(R.string.intertitialad));
                                AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
                                StartActivity.this.mInterstitialAd.loadAd(adRequest);
                            }

                            public void onAdFailedToLoad(int errorCode) {
                                StartActivity.this.mInterstitialAd = new InterstitialAd(StartActivity.this);
                                StartActivity.this.mInterstitialAd.setAdUnitId(StartActivity.this.getResources().getString(R.string.intertitialad));
                                AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
                                StartActivity.this.mInterstitialAd.loadAd(adRequest);
                            }

                            public void onAdLeftApplication() {
                            }

                            public void onAdLoaded() {
                            }

                            public void onAdOpened() {
                            }
                        });
                        return;
                    }
                    Intent intent = new Intent(this.getApplicationContext(), MainPAge.class);
                    intent.putExtra("photoPath", this.photoPath);
                    intent.putExtra("number", this.selectedCategory);
                    this.startActivity(intent);
                    this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    this.finish();
                    return;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return;
                }
            }
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.getSupportActionBar().hide();
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_start);
        // The interstitial starts loading at creation so it may be ready by the time a picture is
        // picked; the banner gets its own request.
        this.mInterstitialAd = new InterstitialAd(this);
        this.mInterstitialAd.setAdUnitId(this.getResources().getString(R.string.intertitialad));
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        this.mInterstitialAd.loadAd(adRequest);
        adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        this.mAdView = (AdView)this.findViewById(R.id.adView);
        this.mAdView.loadAd(adRequest);
        // The banner is hidden when loading fails and shown once it loads.
        this.mAdView.setAdListener(new AdListener(){

            public void onAdClosed() {
            }

            public void onAdFailedToLoad(int errorCode) {
                StartActivity.this.mAdView.setVisibility(View.GONE);
            }

            public void onAdLeftApplication() {
            }

            public void onAdLoaded() {
                StartActivity.this.mAdView.setVisibility(View.VISIBLE);
            }

            public void onAdOpened() {
            }
        });
        final int width = this.getResources().getDisplayMetrics().widthPixels;
        this.viewPager = (ViewPager) this.findViewById(R.id.viewPager);
        images = new Images();
        this.sliderDots = (LinearLayout) this.findViewById(R.id.SliderDots);
        // Each page is built from images.covers. In mode 2 a tap on a page picks its category.
        this.pagerAdapter = new ViewPagerAdapter(this, images.covers, 2);
        this.viewPager.setAdapter(pagerAdapter);
        this.Dots();
    }

    /**
     * Takes the chosen category index, which waits in selectedCategory until onActivityResult
     * passes it to MainPAge as "number".
     */
    public void setCatagerious(int category) {
        this.selectedCategory = category;
        this.getPictureFromPhoto();
    }

}
