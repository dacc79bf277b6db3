/*
 * Shows a two-column grid of other apps, each with an icon and a title, and opens that app's store
 * web page when either its icon or its button is tapped. Three parallel arrays on the fragment
 * hold the icons, titles and URLs, and the inner adapter indexes all three by the same position.
 * The arrays must therefore keep the same order. The item count comes from the icon array alone.
 */
package com.fenvarix.Fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvarix.R;

public class More extends Fragment {
    /**
     * Index i in this array, in Categorytitle and in appUrls describes the same app, so entries
     * must be added or removed in all three together.
     */
    int[] Categoryimages= {R.drawable.beauty,R.drawable.quotes,R.drawable.fontmania,
            R.drawable.lovelyframes,R.drawable.natureframes,R.drawable.lovequotes};
    String Categorytitle[]= {"Beauty Tips","DP Status Quotes","Fontmania",
            "Lovely Frames","Natural Photo Frames","Love Quotes"};
        String appUrls[]={"https://play.google.com/store/apps/details?id=com.trendy.beauty_tips",
                "https://play.google.com/store/apps/details?id=com.example.allquotes_wishes",
                "https://play.google.com/store/apps/details?id=com.fontmania&hl=en",
                "https://play.google.com/store/apps/details?id=com.lovelyframes_hd&hl=en",
                "https://play.google.com/store/apps/details?id=com.nacturephotoframes_hd&hl=en",
                "https://play.google.com/store/apps/details?id=com.lovequotes_hd&hl=en"


        };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.morelayout, container, false);
        // The screen width in pixels is handed to the adapter constructor.
        int width= getResources().getDisplayMetrics().widthPixels;

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        SelectionAdapter selectionAdapter = new SelectionAdapter(getContext(), width, appUrls,Categoryimages,Categorytitle);
        // With a span count of 2, the six entries fill three rows.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(selectionAdapter);

        return view;
    }
    /**
     * The adapter is a non-static inner class so that its click handlers can call the enclosing
     * fragment's startActivity.
     */
    public class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.Myviewholder>  {


        private Context context;
        private int[] categoriesimages;
        private String[] TextViewItems;
        private int width;
        private String[] appUrl;

        public SelectionAdapter(Context context, int width, String[] appurl, int[]categoriesimages, String[] TextViewItems) {
            this.width = width;
            this.context = context;
            this.categoriesimages = categoriesimages;
            this.TextViewItems = TextViewItems;
            this.appUrl=appurl;

        }

        @Override
        public int getItemCount() {
            // The count comes from the icon array, so the title and URL arrays must be at least
            // this long, or binding the extra positions throws ArrayIndexOutOfBoundsException.
            return categoriesimages.length;
        }

        @Override
        public void onBindViewHolder(Myviewholder myviewholder, final int position) {
            myviewholder.image.setImageResource(categoriesimages[position]);
            myviewholder.title.setText(TextViewItems[position]);
            myviewholder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View holder) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(appUrl[position]));
                    startActivity(intent);
                }
            });
            // The icon repeats the button's action, which makes the whole picture tappable as
            // well.
            myviewholder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View holder) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(appUrl[position]));
                    startActivity(intent);
                }
            });
        }
        @Override
        public Myviewholder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // The row is inflated with the grid as parent so that it gets the grid's layout
            // params, but it is not attached, because RecyclerView attaches rows itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gdrid_layout1, viewGroup, false);
            Myviewholder myviewholder = new Myviewholder(view);
            return myviewholder;
        }
        /**
         * The holder caches the three view lookups once per inflated row, so binding does no
         * findViewById calls.
         */
        class Myviewholder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView title;
            Button button;
            Myviewholder(final View itemView) {
                super(itemView);
                image=itemView.findViewById(R.id.imagesview);
                title=itemView.findViewById(R.id.tv_items);
                button = itemView.findViewById(R.id.share);
                // The image view is forced visible whatever visibility the row layout declares.
                image.setVisibility(View.VISIBLE);
            }
        }
    }
}
