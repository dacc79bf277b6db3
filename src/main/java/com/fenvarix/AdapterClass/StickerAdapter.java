/*
 * Backs a Gallery of sticker images given as drawable resource ids, with Glide loading each one
 * into its row. The item at selectedPosition, fixed at construction, gets a white background and
 * every other item gets gradient_end. All sizes and padding are fractions of the width passed in.
 * getView reuses a recycled row through the ViewHolder stored in its tag.
 */
package com.fenvarix.AdapterClass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvarix.R;
import com.bumptech.glide.Glide;

/**
 * Sticker picker for a Gallery; the item at selectedPosition is shown as selected.
 */
public class StickerAdapter extends BaseAdapter {

    /**
     * Set only in the constructor, so changing the highlighted sticker needs a new adapter.
     */
    private int selectedPosition;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Width used to size each cell, its image and its padding.
     */
    private int width;
    private int height;
    /**
     * Drawable resource ids, one per Gallery item.
     */
    private int[] images;

    public StickerAdapter(Context mContext, int[]images, int selectedPosition,int width, int height) {
        this.mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.images=images;
        this.selectedPosition = selectedPosition;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the resource id, so callers read images for the
        // drawable.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        // A new row is inflated and sized only when the Gallery has no row to recycle.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.gallerylayout, null);
            // With a width of 1080 each Gallery cell is 135 x 135.
            convertView.setLayoutParams(new Gallery.LayoutParams(width/8,width/8));
            viewholder = new ViewHolder();
            viewholder.background = (ImageView) convertView.findViewById(R.id.imagesview);
            viewholder.image = (ImageView) convertView.findViewById(R.id.imagesview);
            viewholder.background.setLayoutParams(new RelativeLayout.LayoutParams(width/4, width/4));
            viewholder.background.setVisibility(View.VISIBLE);
            viewholder.image.setLayoutParams(new RelativeLayout.LayoutParams(width/5, width/5));
            viewholder.image.setVisibility(View.VISIBLE);
            convertView.setTag(viewholder);
        } else
        {
            viewholder = (ViewHolder) convertView.getTag();
        }
        // Padding is set on every bind; for a width of 1080 it is 1080/35 = 30 px per side, by
        // integer division.
        viewholder.image.setPadding(width/35, width/35, width/35, width/35);

        // Glide loads the drawable without blocking, so the image may appear after getView
        // returns.
        Glide.with(mContext).load(images[position]).into(viewholder.image);

        // Each bind sets the background in both branches, so a recycled row never keeps an old
        // highlight.
        if (position == selectedPosition)
        {
            viewholder.background.setBackgroundResource(R.color.white);
        } else
        {
            viewholder.background.setBackgroundResource(R.color.gradient_end);
        }
        return convertView;
    }

    class ViewHolder
    {
        ImageView image, background;
    }
}
