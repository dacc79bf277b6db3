/*
 * Lets the user type a short text, style it in a live preview and, on confirm, render it into a
 * bitmap. onCreate binds the views, fills the color, font and pattern tables, and wires five tabs.
 * Each tab swaps the visible option panel and hands an array plus a mode number to the shared
 * AllAdapter grid. The public setters take an index into those tables and update both the preview
 * and the fields that drawText later reads, so the styling seen in the preview is what ends up in
 * the bitmap. Before the activity finishes with result code 101, the bitmap is kept in the static
 * textBitmap.
 */
package com.fenvarix;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvarix.AdapterClass.AllAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class TextFormat extends AppCompatActivity {
    /**
     * Hex strings in #RRGGBB form, indexed by position for both text color and shadow color. Every
     * entry has a form that Color.parseColor accepts.
     */
    private String[] colors;
    private AdView mAdView;
    /**
     * Asset font file names. Index 0 is preloaded into the input field, and SetFont indexes this
     * array by position.
     */
    private String[] textFonts;
    private AllAdapter allAdapter;
    private TextWatcher text = null;
    public TextView tvTextView;
    ImageView colorIcon, textStyleIcon, textSizeIcon, shadowIcon, shaderIcon, hideIcon;
    ImageView showIcon, confirmButton;
    Context context;
    LinearLayout colorLayout, textStyleLayout, textSizeLayout, shadowLayout, shaderLayout, recycleLayout, sizeLayout, shadowSeekLayout, iconsLayout;
    RecyclerView colorRecycler;
    SeekBar sizeSeekBar, shadowSeekBar;
    TextView colorLabel, textStyleLabel, textSizeLabel, shadowLabel, shaderLabel;
    /**
     * Stays null until SetFont runs. drawText then hands null to its paint, which falls back to
     * the default typeface rather than the preview's font.
     */
    Typeface typeface;
    /**
     * Null until the first edit of the input field. The confirm handler treats null as "nothing
     * typed".
     */
    String enteredText;
    EditText editText;
    int greyColor, purpleColor;
    /**
     * Null until SetShader runs. drawText passes it to the paint as is, and null leaves the paint
     * without a shader.
     */
    Shader shader;
    int fontIndex, shadeIndex;
    /**
     * Drawable ids of the tiling patterns, nine entries. SetShader indexes this array by position.
     */
    private int[] shadeitems;
    int shadowColor = Color.BLACK;
    /**
     * Last seen shadow slider progress, kept so each progress change can be turned into a delta
     * added to shadowRadius.
     */
    int lastShadowProgress;
    /**
     * Starts at 0. A radius of 0 in setShadowLayer removes the shadow, so no shadow shows until
     * the slider moves.
     */
    int shadowRadius;
    /**
     * Starting size, which the size slider adjusts by deltas rather than replacing.
     */
    int textSize = 25;
    int lastSizeProgress;
    int textColor = Color.WHITE;
    StaticLayout layout;
    /**
     * Static, so the rendered bitmap outlives this activity after finish(). Each confirm
     * overwrites it.
     */
    public static Bitmap textBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is hidden and the window made fullscreen before setContentView, so the
        // layout is inflated into the full screen.
        getSupportActionBar().hide();
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_text_styles);
        // Devices registered with addTestDevice receive test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("1721C5B1A95ACBD28DD937FD3AF0EE51").
                build();

        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);

        // The banner is made visible only once an ad loads. On failure it becomes GONE, so it
        // takes no layout space.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mAdView.setVisibility(View.GONE);

            }

            @Override
            public void onAdOpened() {


            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }

        });
        context = this;
        colors = new String[]{"#FFFFFF", "#FFFF00", "#EE82EE", "#40E0D0", "#FF6347",
                "#D8BFD8", "#9ACD32", "#00FF7F", "#000000", "#6A5ACD", "#0000FF", "#8A2BE2", "#A52A2A", "#ed0cea", "#1df5d9",
                "#7FFF00", "#D2691E", "#FF7F50", "#6495ED", "#f5ee08", "#DC143C", "#00FFFF", "#00008B", "#008B8B", "#B8860B", "#A9A9A9",
                "#006400", "#BDB76B", "#8B008B", "#2be491", "#FF8C00", "#9932CC", "#8B0000", "#E9967A", "#8FBC8F", "#483D8B", "#2F4F4F",
                "#e9150a", "#9400D3", "#FF1493", "#00BFFF", "#0a3ee9", "#1E90FF", "#0be67c", "#B22222", "#7705e1", "#228B22", "#FF00FF",
                "#12d76b", "#06af0e", "#1692ea", "#FFD700", "#DAA520", "#a42020", "#808080", "#008000", "#970ae2", "#ADFF2F", "#334e33",
                "#FF69B4", "#CD5C5C", "#4B0082", "#0cefd1", "#F0E68C", "#2d2db1", "#FFF0F5", "#af3b62", "#FFFACD", "#ADD8E6", "#F08080",
                "#E0FFFF", "#FAFAD2", "#90EE90", "#D3D3D3", "#FFB6C1", "#FFA07A", "#20B2AA", "#87CEFA", "#778899", "#B0C4DE", "#FFFFE0",
                "#00FF00", "#00FF00", "#32CD32", "#FAF0E6", "#FF00FF", "#800000", "#800000", "#66CDAA", "#0000CD", "#BA55D3", "#9370DB",
                "#3CB371", "#7B68EE", "#00FA9A", "#48D1CC", "#C71585", "#191970", "#F5FFFA", "#FFE4E1", "#FFE4B5", "#FFDEAD", "#000080",
                "#000080", "#CFB53B", "#FDF5E6", "#808000", "#808000", "#6B8E23", "#FFA500", "#FF4500", "#DA70D6", "#EEE8AA", "#98FB98",
                "#2a8f8f", "#29b327", "#f1f10b", "#FFDAB9", "#CD853F", "#FFC0CB", "#DDA0DD", "#B0E0E6"};
        textFonts = new String[]{"font16.ttf", "font15.ttf", "font1.ttf", "font2.ttf", "font3.ttf", "font4.ttf", "font5.ttf", "font6.ttf", "font7.ttf", "font8.ttf", "font9.ttf", "font10.ttf", "font11.ttf", "font12.ttf", "font13.ttf", "font14.ttf"};
        shadeitems = new int[]{
                R.drawable.style_ic1,
                R.drawable.style_ic2,
                R.drawable.style_ic3,
                R.drawable.style_ic4,
                R.drawable.style_ic5,
                R.drawable.style_ic6,
                R.drawable.style_ic7,
                R.drawable.style_ic8,
                R.drawable.style_ic10};


        colorIcon = (ImageView) findViewById(R.id.img_color);
        textStyleIcon = (ImageView) findViewById(R.id.img_textstyle);
        textSizeIcon = (ImageView) findViewById(R.id.img_textsize);
        shadowIcon = (ImageView) findViewById(R.id.img_shadow);
        shaderIcon = (ImageView) findViewById(R.id.img_shader);
        showIcon = (ImageView) findViewById(R.id.img_show);
        hideIcon = (ImageView) findViewById(R.id.img_hide);

        colorLabel = (TextView) findViewById(R.id.tv_color);
        textStyleLabel = (TextView) findViewById(R.id.tv_textstyle);
        textSizeLabel = (TextView) findViewById(R.id.tv_textsize);
        shadowLabel = (TextView) findViewById(R.id.tv_shadow);
        shaderLabel = (TextView) findViewById(R.id.tv_shader);
        editText = (EditText) findViewById(R.id.et_text);
        tvTextView = (TextView) findViewById(R.id.tv_textView);
        confirmButton = (ImageView) findViewById(R.id.img_confirm);
        colorLayout = (LinearLayout) findViewById(R.id.ll_color);
        textStyleLayout = (LinearLayout) findViewById(R.id.ll_textstyle);
        textSizeLayout = (LinearLayout) findViewById(R.id.ll_textsize);
        shadowLayout = (LinearLayout) findViewById(R.id.ll_shadow);
        shaderLayout = (LinearLayout) findViewById(R.id.ll_shader);
        recycleLayout = (LinearLayout) findViewById(R.id.ll_reycle);
        sizeLayout = (LinearLayout) findViewById(R.id.ll_size);
        shadowSeekLayout = (LinearLayout) findViewById(R.id.ll_Shader);
        iconsLayout = (LinearLayout) findViewById(R.id.ll_icons);
        colorRecycler = (RecyclerView) findViewById(R.id.recyclerView_color);
        // Only the input field gets the default font; the preview keeps its own until a font is chosen
        Typeface defaultTypeface = Typeface.createFromAsset(getAssets(), textFonts[0]);
        editText.setTypeface(defaultTypeface);
        shadowSeekBar = (SeekBar) findViewById(R.id.sb_shodow);
        sizeSeekBar = (SeekBar) findViewById(R.id.sb_size);
        confirmButton = (ImageView) findViewById(R.id.img_confirm);
        greyColor = getResources().getColor(R.color.grey);
        purpleColor = getResources().getColor(R.color.collage_purple);
        // The color tab starts highlighted, matching the adapter's initial colors array in mode 1.
        colorIcon.setColorFilter(context.getResources().getColor(R.color.colorAccent));
        colorLabel.setTextColor(getResources().getColor(R.color.colorAccent));
        tvTextView.setTextColor(textColor);


        // Built with the same array and mode that the color tab passes, so the grid opens on text
        // colors. The grid has a single column.
        allAdapter = new AllAdapter(this, colors, 1);
        colorRecycler.setLayoutManager(new GridLayoutManager(context, 1));
        colorRecycler.setAdapter(allAdapter);
        colorRecycler.setItemAnimator(new DefaultItemAnimator());

        // Reveals the tab row and the list container but keeps both slider containers hidden, so a
        // tab must be picked again to get a slider back.
        showIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideIcon.setVisibility(View.VISIBLE);
                showIcon.setVisibility(View.GONE);
                recycleLayout.setVisibility(View.VISIBLE);
                colorLayout.setVisibility(View.VISIBLE);
                textStyleLayout.setVisibility(View.VISIBLE);
                textSizeLayout.setVisibility(View.VISIBLE);
                sizeLayout.setVisibility(View.GONE);
                shadowLayout.setVisibility(View.VISIBLE);
                shadowSeekLayout.setVisibility(View.GONE);
                shaderLayout.setVisibility(View.VISIBLE);

            }
        });


        // Collapses every option panel, leaving only the show icon to bring them back.
        hideIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideIcon.setVisibility(View.GONE);
                showIcon.setVisibility(View.VISIBLE);
                recycleLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
                textStyleLayout.setVisibility(View.GONE);
                textSizeLayout.setVisibility(View.GONE);
                sizeLayout.setVisibility(View.GONE);
                shadowLayout.setVisibility(View.GONE);
                shadowSeekLayout.setVisibility(View.GONE);
                shaderLayout.setVisibility(View.GONE);
            }
        });


        text = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the changed range, so the preview mirrors the
                // full text after every keystroke.
                enteredText = editText.getText().toString();
                tvTextView.setText(enteredText);
            }

            @Override
            public void afterTextChanged(Editable currentText) {
            }
        };
        editText.addTextChangedListener(text);

        // Each tab handler follows one pattern: paint its own icon and label in the accent color
        // and the other four white, then choose the visible panel. This one shows the grid with
        // the font list in mode 2. Its slider views are made INVISIBLE, not GONE as in the other
        // tabs.
        textStyleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorIcon.setColorFilter(context.getResources().getColor(R.color.white));
                textStyleIcon.setColorFilter(context.getResources().getColor(R.color.colorAccent));
                textSizeIcon.setColorFilter(context.getResources().getColor(R.color.white));
                shadowIcon.setColorFilter(context.getResources().getColor(R.color.white));
                shaderIcon.setColorFilter(context.getResources().getColor(R.color.white));
                colorLabel.setTextColor(getResources().getColor(R.color.white));
                textStyleLabel.setTextColor(getResources().getColor(R.color.colorAccent));
                textSizeLabel.setTextColor(getResources().getColor(R.color.white));
                shadowLabel.setTextColor(getResources().getColor(R.color.white));
                shaderLabel.setTextColor(getResources().getColor(R.color.white));
                shadowSeekLayout.setVisibility(View.GONE);
                sizeLayout.setVisibility(View.GONE);
                recycleLayout.setVisibility(View.VISIBLE);
                colorRecycler.setVisibility(View.VISIBLE);
                sizeSeekBar.setVisibility(View.INVISIBLE);
                shadowSeekBar.setVisibility(View.INVISIBLE);
                allAdapter.settextFont(textFonts, 2);
            }
        });


        // Shows the grid with pattern drawable ids in mode 4, replacing whatever the adapter held
        // before.
        shaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorIcon.setColorFilter(context.getResources().getColor(R.color.white));
                textStyleIcon.setColorFilter(context.getResources().getColor(R.color.white));
                textSizeIcon.setColorFilter(context.getResources().getColor(R.color.white));
                shadowIcon.setColorFilter(context.getResources().getColor(R.color.white));
                shaderIcon.setColorFilter(context.getResources().getColor(R.color.colorAccent));
                colorLabel.setTextColor(getResources().getColor(R.color.white));
                textStyleLabel.setTextColor(getResources().getColor(R.color.white));
                textSizeLabel.setTextColor(getResources().getColor(R.color.white));
                shadowLabel.setTextColor(getResources().getColor(R.color.white));
                shaderLabel.setTextColor(getResources().getColor(R.color.colorAccent));
                shadowSeekLayout.setVisibility(View.GONE);
                sizeLayout.setVisibility(View.GONE);
                recycleLayout.setVisibility(View.VISIBLE);
                sizeSeekBar.setVisibility(View.GONE);
                shadowSeekBar.setVisibility(View.GONE);
                colorRecycler.setVisibility(View.VISIBLE);
                allAdapter.settextShader(shadeitems, 4);
            }
        });


        // The only tab that hides the grid. It makes no adapter call, so the adapter keeps its
        // last array for when another tab reopens the grid.
        textSizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorIcon.setColorFilter(context.getResources().getColor(R.color.white));
                textStyleIcon.setColorFilter(context.getResources().getColor(R.color.white));
                textSizeIcon.setColorFilter(context.getResources().getColor(R.color.colorAccent));
                shadowIcon.setColorFilter(context.getResources().getColor(R.color.white));
                shaderIcon.setColorFilter(context.getResources().getColor(R.color.white));
                colorLabel.setTextColor(getResources().getColor(R.color.white));
                textStyleLabel.setTextColor(getResources().getColor(R.color.white));
                textSizeLabel.setTextColor(getResources().getColor(R.color.colorAccent));
                shadowLabel.setTextColor(getResources().getColor(R.color.white));
                shaderLabel.setTextColor(getResources().getColor(R.color.white));
                shadowSeekLayout.setVisibility(View.GONE);
                sizeLayout.setVisibility(View.VISIBLE);
                recycleLayout.setVisibility(View.GONE);
                sizeSeekBar.setVisibility(View.VISIBLE);
                shadowSeekBar.setVisibility(View.GONE);
                colorRecycler.setVisibility(View.GONE);
            }
        });


        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int sizeprogress, boolean fromUser) {
                // Adds the change since the last callback instead of using progress directly.
                // Example: textSize 25 and lastSizeProgress 0; progress 10 gives diff 10 and size
                // 35; dragging back to 4 gives diff -6 and size 29. As long as the bar starts at
                // 0, textSize stays 25 plus the current progress.
                int sizediff = sizeprogress - lastSizeProgress;
                textSize = textSize + sizediff;
                lastSizeProgress = sizeprogress;
                // TextView.setTextSize(float) reads the value as sp. drawText gives the same
                // number to Paint.setTextSize, which reads it as pixels.
                tvTextView.setTextSize(textSize);
            }
        });


        colorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorIcon.setColorFilter(context.getResources().getColor(R.color.colorAccent));
                textStyleIcon.setColorFilter(context.getResources().getColor(R.color.white));
                textSizeIcon.setColorFilter(context.getResources().getColor(R.color.white));
                shadowIcon.setColorFilter(context.getResources().getColor(R.color.white));
                shaderIcon.setColorFilter(context.getResources().getColor(R.color.white));
                colorLabel.setTextColor(getResources().getColor(R.color.colorAccent));
                textStyleLabel.setTextColor(getResources().getColor(R.color.white));
                textSizeLabel.setTextColor(getResources().getColor(R.color.white));
                shadowLabel.setTextColor(getResources().getColor(R.color.white));
                shaderLabel.setTextColor(getResources().getColor(R.color.white));
                shadowSeekLayout.setVisibility(View.GONE);
                sizeLayout.setVisibility(View.GONE);
                recycleLayout.setVisibility(View.VISIBLE);
                sizeSeekBar.setVisibility(View.GONE);
                shadowSeekBar.setVisibility(View.GONE);
                colorRecycler.setVisibility(View.VISIBLE);
                // Text color and shadow color both use the colors array. Only the mode number (1
                // here, 3 for shadow) tells them apart.
                allAdapter.setwhichitems(colors, 1);
            }
        });


        // Shows the shadow slider together with the color grid, so radius and shadow color can be
        // changed from one panel.
        shadowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorIcon.setColorFilter(context.getResources().getColor(R.color.white));
                textStyleIcon.setColorFilter(context.getResources().getColor(R.color.white));
                textSizeIcon.setColorFilter(context.getResources().getColor(R.color.white));
                shadowIcon.setColorFilter(context.getResources().getColor(R.color.colorAccent));
                shaderIcon.setColorFilter(context.getResources().getColor(R.color.white));
                colorLabel.setTextColor(getResources().getColor(R.color.white));
                textStyleLabel.setTextColor(getResources().getColor(R.color.white));
                textSizeLabel.setTextColor(getResources().getColor(R.color.white));
                shadowLabel.setTextColor(getResources().getColor(R.color.colorAccent));
                shaderLabel.setTextColor(getResources().getColor(R.color.white));
                sizeLayout.setVisibility(View.GONE);
                shadowSeekLayout.setVisibility(View.VISIBLE);
                recycleLayout.setVisibility(View.VISIBLE);
                shadowSeekBar.setVisibility(View.VISIBLE);
                sizeSeekBar.setVisibility(View.GONE);
                colorRecycler.setVisibility(View.VISIBLE);
                allAdapter.setwhichitems(colors, 3);
            }
        });


        shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int shadowprogress, boolean fromUser) {
                // Same delta scheme as the size slider. Starting from radius 0 and progress 0, the
                // radius equals the progress, and dragging back to 0 removes the shadow again.
                int shadowdiff = shadowprogress - lastShadowProgress;
                shadowRadius = shadowRadius + shadowdiff;
                lastShadowProgress = shadowprogress;
                // Zero x and y offsets center the shadow on the glyphs, so it reads as a glow
                // around them rather than a drop shadow.
                tvTextView.setShadowLayer(shadowRadius, 0, 0, shadowColor);
            }
        });


        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the user deletes everything, the field yields an empty string rather than
                // null, so this check passes. Only a field never edited is rejected.
                if (enteredText != null) {
                    // The returned bitmap is not used here; it stays in the static textBitmap. The
                    // empty intent carries no extras, only result code 101.
                    drawText(enteredText);
                    Intent intent = new Intent();
                    TextFormat.this.setResult(101, intent);
                    finish();
                } else {
                    Toast.makeText(context, "Please Enter text.....", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    /**
     * pos indexes colors; an index outside the array throws. The current radius is kept, so with
     * radius 0 the color is stored but nothing shows until the shadow slider moves.
     */
    public void setShodow(int pos) {
        shadowColor = Color.parseColor(colors[pos]);
        tvTextView.setShadowLayer(shadowRadius, 0, 0, shadowColor);
    }


    /**
     * The color is stored in textColor as well as applied, because drawText builds its own paint
     * from the fields, not from the preview.
     */
    public void setcolor(int pos) {
        textColor = Color.parseColor(colors[pos]);
        tvTextView.setTextColor(textColor);
    }


    /**
     * Decodes the pattern drawable on each call. REPEAT on both axes tiles it across the glyphs.
     * Once a paint has a shader, its color adds only alpha, so later setcolor calls no longer
     * change the visible fill.
     */
    public void SetShader(int position) {
        shadeIndex = position;
        Bitmap pattern = BitmapFactory.decodeResource(getResources(), shadeitems[position]);
        shader = new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        // The preview is rendered in software after a shader is set.
        tvTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Set on the TextView's own paint because TextView has no shader setter. The same shader
        // object is kept in the field for drawText.
        tvTextView.getPaint().setShader(shader);
    }


    /**
     * Loads the asset typeface on each call and keeps it in typeface, so drawText renders with the
     * font shown in the preview.
     */
    public void SetFont(int position) {
        fontIndex = position;
        typeface = Typeface.createFromAsset(getAssets(), textFonts[fontIndex]);
        tvTextView.setTypeface(typeface);
    }


    /**
     * Rebuilds the style from the fields, not from the TextView, so the bitmap reflects exactly
     * what the setters and sliders stored. The result goes into textBitmap and is also returned.
     */
    public Bitmap drawText(String text) {
        // ANTI_ALIAS_FLAG smooths the glyph edges in the bitmap, and LINEAR_TEXT_FLAG keeps glyphs
        // scaled linearly at the chosen size.
        TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.LINEAR_TEXT_FLAG);
        textPaint.setTypeface(typeface);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setShader(shader);
        textPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);

        // The bitmap width is fixed at 200 pixels. StaticLayout wraps lines to fit it, so longer
        // text gains lines and a taller bitmap rather than a wider one.
        int textWidth = 200;
        // Lines are centered within the 200 pixels, with a spacing multiplier of 1, no extra
        // spacing and no font padding. The layout height is therefore just the sum of its line
        // heights.
        layout = new StaticLayout(
                text,
                textPaint,
                textWidth,
                Layout.Alignment.ALIGN_CENTER,
                1.0f,
                0.0f,
                false);

        int textheight = layout.getHeight();


        // Height comes from the layout, so two wrapped lines give roughly twice the height of one.
        // ARGB_8888 keeps an alpha channel, and only the glyphs and their shadow are painted on
        // it.
        textBitmap = Bitmap.createBitmap(textWidth, textheight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(textBitmap);
        // The save/restore pair keeps the canvas state around the draw. The zero translation
        // leaves the layout drawn from the bitmap's top-left corner.
        canvas.save();
        canvas.translate(0, 0);
        layout.draw(canvas);
        canvas.restore();
        return textBitmap;
    }
}
