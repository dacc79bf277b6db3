/*
 * Builds a help screen by filling three text views with fixed intro, feature and step text, and by
 * turning three image views into buttons that leave the app through intents. All setup happens in
 * onCreateView. The click listeners read the hosting activity's package name only when tapped, so
 * they depend on the fragment still being attached at that moment. Rate and share both point at
 * this app's own store listing, while the privacy button opens a fixed web page.
 */
package com.fenvarix.Fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvarix.R;

public class Help extends Fragment {
    /**
     * Each field is assigned once per view creation in onCreateView, so a recreated view replaces
     * these references.
     */
    TextView introText,featuresText, stepsText;
    ImageView rateButton,shareButton,privacyButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view= inflater.inflate(R.layout.helplayout, container, false);
        introText=(TextView)view.findViewById(R.id.tv_pr);
        featuresText=(TextView)view.findViewById(R.id.tv_p1);
        stepsText =(TextView)view.findViewById(R.id.tv_p2);
        rateButton=(ImageView)view.findViewById(R.id.rate);
        shareButton=(ImageView)view.findViewById(R.id.share);
        privacyButton=(ImageView)view.findViewById(R.id.privacy);

        // The leading spaces indent the first line.
        introText.setText("                         Aquarium Photo Frames can enhance the beauty of your photos and make them look even more beautiful.\n" +
                "This app is one of the best way to add a perfect frame to your photo. Take your pictures add frames and change the look of the picture completely in a beautiful way.There are multiple frames depending on the theme of your photos.Take your photos apply frames and the beautiful framed pictures are" +
                " everything you need for a great look of your photos.");
        // Each numbered item ends with a newline so that it renders on its own line.
        featuresText.setText("1.Beautiful photo frames with great image quality.\n" +
                "2.Multiple frames are available to match with the theme of your photo.\n" +
                "3.Can add text and can also change colours for the text view.\n" +
                "4.Attractive colours and amazing font sizes are available for the text.\n" +
                "5.Zoom in,Zoom out options are available for the photos.\n" +
                "6.Crystal Clear Image Quality.\n" +
                "7.Image saving and direct sharing of the image from the app available.");

        stepsText.setText("1.Select a photo from your gallery in this Aquarium photo frame editor to apply any frame for your photo.\n" +
                "2.After selecting the photo,you can apply any frame which best suits your photo.\n" +
                "3.According to your choice,zoom in zoom out or drag the photo to fit your frame perfectly.\n" +
                "4.You can easily change another photo from the gallery option available.\n" +
                "5.Add text as you want and adjust it on the frame.\n" +
                "6.Add colours for the text view if needed.\n" +
                "7.Add brightness effect to the photo if needed.\n" +
                "8.Save the final photo and Share the photo to any social media platforms directly from the app.");

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store app's URI scheme is tried first. For a package com.fenvarix this
                // builds details?id=com.fenvarix.
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY drops the store screen from the back stack once the user leaves it.
                // NEW_DOCUMENT together with MULTIPLE_TASK opens it in a separate task, so
                // returning lands back on this screen.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // This path runs when no installed activity handles the store scheme, and it
                    // opens the same listing as a web page instead.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared text is only the web listing address built from the package name, and
                // the app name goes in as the subject.
                String shareBody = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // Wrapping the intent in a chooser shows the picker on every tap instead of
                // reusing a remembered default app.
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }


        });
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW);
                // The page address is fixed and does not depend on the package name.
                launchBrowser.setData(Uri.parse("https://apps.example/privacy-policy"));
                startActivity(launchBrowser);
            }
        });
        return view;
    }
    }
