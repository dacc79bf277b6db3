/*
 * Feeds one RecyclerView that switches between four picker modes chosen by whichadapter: 1 shows
 * color swatches, 2 shows font samples, 3 shows shadow-color swatches and 4 shows text filled with
 * a tiled drawable. The color array comes from the constructor or setwhichitems, while fonts and
 * textures come from settextFont and settextShader. Each of these setters also switches the mode
 * and calls notifyDataSetChanged so every visible row is bound again. A click on a bound item
 * passes its position to a callback on context cast to TextFormat, so context must be a
 * TextFormat. Item size is set in the view holder from the screen width.
 */
package com.fenvarix.AdapterClass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvarix.R;
import com.fenvarix.TextFormat;

public class AllAdapter extends RecyclerView.Adapter<AllAdapter.Myvieholder> {

    /**
     * colors holds strings parsed by Color.parseColor in modes 1 and 3; textFonts holds paths
     * under the assets folder used in mode 2.
     */
    private String[] colors,textFonts;
    /**
     * Drawable resource ids that are decoded into bitmaps in mode 4.
     */
    private int[] shadeitems;
    private Context context;
    /**
     * Holds the count for modes 1 and 3, which both read colors; modes 2 and 4 return their array
     * lengths directly.
     */
    private int itemscount;
    /**
     * Every view holder constructor writes these from the display metrics.
     */
    private int height, width;
    private int whichadapter;

    /**
     * Only colors is set here, so a font or texture array must be supplied through its setter
     * before mode 2 or 4 is shown, because getItemCount reads that array.
     */
    public AllAdapter(Context context,String[] colors,int whichadapter)
    {
        this.context = context;
        this.colors=colors;
        this.whichadapter=whichadapter;
    }

    @Override
    public int getItemCount() {
        // The count follows the array for the current mode; for example, 12 color strings in mode
        // 3 give 12 items.
        if (whichadapter==1)
        {
            itemscount = colors.length;
        }
         else if (whichadapter==2)
        {
            return textFonts.length;
        } else if (whichadapter==3)
        {
            itemscount = colors.length;
        } else if(whichadapter==4)
        {
            return shadeitems.length;
        }
        return itemscount;
    }

    @Override
    public void onBindViewHolder( Myvieholder holder, final int position) {
        // Every case sets the visibility of both label and colorView, because a recycled holder
        // may last have been bound in another mode.
        switch (whichadapter) {

            case 1:
                holder.label.setVisibility(View.GONE);
                holder.colorView.setVisibility(View.VISIBLE);
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                holder.colorView.setBackgroundColor(Color.parseColor(colors[position]));
                // The listener captures the position at bind time and passes it to setcolor.
                holder.colorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((TextFormat) context).setcolor(position);
                    }
                });
                break;

                case 2:
                    holder.label.setVisibility(View.VISIBLE);
                    holder.colorView.setVisibility(View.GONE);
                    holder.label.setText("FONT");
                    // Clears any texture shader left on a holder last bound in mode 4, so the font
                    // sample draws in plain white.
                    holder.label.getPaint().setShader(null);
                    // The typeface is loaded from assets on every bind.
                    Typeface face = Typeface.createFromAsset(context.getAssets(), textFonts[position]);
                    holder.label.setTypeface(face);
                    holder.label.setTextColor(Color.WHITE);
                    holder.label.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((TextFormat) context).SetFont(position);
                        }
                    });
                    break;


            case 3:
                holder.label.setVisibility(View.GONE);
                holder.colorView.setVisibility(View.VISIBLE);
                holder.colorView.setBackgroundColor(Color.parseColor(colors[position]));
                holder.colorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((TextFormat) context).setShodow(position);
                    }
                });

                break;
            case 4:
                holder.label.setVisibility(View.VISIBLE);
                holder.colorView.setVisibility(View.GONE);
                holder.label.setText("ABC");
                // The decoded bitmap tiles in both directions across the glyphs of "ABC" once it
                // is attached to the label's paint.
                Bitmap bit = BitmapFactory.decodeResource(context.getResources(), shadeitems[position]);
                BitmapShader shader = new BitmapShader (bit,Shader.TileMode.REPEAT,  Shader.TileMode.REPEAT);
                // The label renders in a software layer before the shader is attached to its
                // paint.
                holder.label.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                holder.label.getPaint().setShader(shader);
                holder.label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((TextFormat) context).SetShader(position);
                    }
                });
                break;

        }
    }


    @Override
    public Myvieholder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With a null parent the root layout params from the XML are dropped, and the holder sets
        // the item size itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyler_color, null);
        return new Myvieholder(itemView);
    }


    public class Myvieholder extends RecyclerView.ViewHolder{
        ImageView colorView;
        TextView label;

        public Myvieholder(View view)
        {
            super(view);
            label = (TextView) view.findViewById(R.id.grid_item_label);
            colorView = (ImageView) view.findViewById(R.id.color_picker_view);
            colorView.setVisibility(View.VISIBLE);
            // On a screen 1080 px wide, rl_item becomes a 216 x 216 square centered in its parent.
            DisplayMetrics displaymetrics= context.getResources().getDisplayMetrics();
            width = displaymetrics.widthPixels;
            height = displaymetrics.heightPixels;

            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_item);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width / 5, width / 5);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            relativeLayout.setLayoutParams(params);
        }

    }
    public void settextFont(String[] textFont,int whichadapter)
    {
        this.textFonts = textFont;
        this.whichadapter = whichadapter;
        notifyDataSetChanged();
    }
    public void settextShader(int[] shaders,int whichadapter)
    {
        this.shadeitems = shaders;
        this.whichadapter = whichadapter;
        notifyDataSetChanged();
    }

    public void setwhichitems(String[] items,int whichadapter)
    {
        this.colors = items;
        this.whichadapter = whichadapter;
        notifyDataSetChanged();
    }
}
