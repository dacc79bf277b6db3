/*
 * Launcher screen with one fragment container that switches between Help and More, and buttons
 * that start StartActivity or SavedActivity. onCreate puts Help in the container, and every later
 * change goes through showFragment.
 */
package com.fenvarix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.fenvarix.Fragments.Help;
import com.fenvarix.Fragments.More;

/**
 * Launcher: shows Help or More above four buttons, and opens the category picker and the saved
 * images.
 */
public class MainActivity extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        this.showFragment(new Help());
    }

    public void start(View view) {
        this.startActivity(new Intent(this, StartActivity.class));
    }

    public void saved(View view) {
        this.startActivity(new Intent(this, SavedActivity.class));
    }

    public void more(View view) {
        this.showFragment(new More());
    }

    public void help(View view) {
        this.showFragment(new Help());
    }

    /**
     * replace removes whatever the container holds before adding, so More and Help swap instead of
     * stacking; with no back stack, Back leaves the screen rather than returning to the previous
     * fragment.
     */
    private void showFragment(Fragment fragment) {
        this.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
