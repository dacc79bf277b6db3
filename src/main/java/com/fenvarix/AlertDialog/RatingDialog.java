package com.fenvarix.AlertDialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.fenvarix.SavedActivity;
import com.fenvarix.SharedPreference;

/**
 * Asks the user to rate the app. Rate remembers it and opens the store page; Later does not. Both
 * close the calling screen, numbered as ViewPagerAdapter numbers them (3 is SavedActivity).
 */
public class RatingDialog {
    /**
     * Which screen opened the dialog, numbered as ViewPagerAdapter numbers them. Only 3 changes
     * what close() does.
     */
    private Activity activity;
    private int which;

    public RatingDialog(Activity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    public void showDialog() {
        new AlertDialog.Builder(this.activity)
                .setTitle("Rate us")
                .setMessage("If you like this app, please rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // False marks the app as rated. Later leaves the flag as it was. The tests
                        // show that once it is false, leaving SavedActivity asks no more.
                        new SharedPreference(activity).setRateSubmit(false);
                        // Without a store app, the same page opens on the web, as in Help.
                        try {
                            // A market: link needs a store app to answer it. Without one,
                            // startActivity throws ActivityNotFoundException and the same package
                            // id goes to the web page.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                        }
                        // Runs after the store page is started, whichever link answered.
                        close();
                    }
                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        close();
                    }
                })
                .show();
    }

    private void close() {
        // The cast holds only when number 3 really came from a SavedActivity. Any other number
        // makes close() do nothing here.
        if (this.which == 3) {
            ((SavedActivity)this.activity).setIntent();
        }
    }
}
