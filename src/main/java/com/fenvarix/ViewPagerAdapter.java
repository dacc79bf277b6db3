/*
 * Supplies pages to a ViewPager in one of three modes set by whichactivity. Mode 3 uses the
 * SavedActivity constructor and shows saved image files through Glide. Modes 1 and 2 show drawable
 * ids, and only in mode 2 does tapping a page pass its position to StartActivity.setCatagerious.
 * Each page is inflated fresh, added to the container, and returned as its own key.
 * isViewFromObject compares by identity and destroyItem removes the page.
 */
package com.fenvarix;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class ViewPagerAdapter extends PagerAdapter {
    private File[] ImageList;
    private LayoutInflater layoutInflater;
    private Context context;
    private int whichactivity;
    private int[] images;
    public ViewPagerAdapter(Context context, int[] images, int whichactivity) {
        this.context = context;
        this.images = images;
        this.whichactivity = whichactivity;
    }
    public ViewPagerAdapter(SavedActivity savedActivity, File[] imageList, int whichactivity) {
        this.context = savedActivity;
        this.ImageList = imageList;
        this.whichactivity = whichactivity;
    }
    @Override
    public int getCount() {
        // Only mode 3 reads ImageList; any other mode reads images, so the matching constructor
        // must have been used.
        return  whichactivity==3?ImageList.length:images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a new page, so pages are never reused.
        View view = layoutInflater.inflate(R.layout.viewpagerlist, null);
        ImageView imageView = (ImageView)view.findViewById(R.id.imageView);
        if(whichactivity==3)
        {
            // Glide loads the file without blocking the page creation.
            Glide.with(context).load(ImageList[position]).into(imageView);
        }
        if(whichactivity==2)
        {
            imageView.setImageResource(images[position]);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is attached in every mode but acts only in mode 2, where context
                // must be a StartActivity.
                if(whichactivity==2)
                {
                    ((StartActivity)context).setCatagerious(position);
                }
            }
        });
        if(whichactivity==1)
        {
            imageView.setImageResource(images[position]);
        }

        ((ViewPager) container).addView(view, 0);
        // The page view itself is the key object, which isViewFromObject matches by identity.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
