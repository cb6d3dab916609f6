/*
 * Shows the images found in the app's folder on external storage as a two-column grid and opens
 * one full-screen when it is tapped. onCreate builds the folder path, lists its files into the
 * static imagePaths array and hands that array to PhotoAdapter. onRestart lists the folder again
 * and installs a fresh adapter, so files removed on another screen disappear from the grid.
 * PhotoViewHolder sends the tapped position as the "POS" extra, and MyCards_opened indexes the
 * same static imagePaths with it, so that index only holds while the array is unchanged.
 */
package com.zenvafen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

import unnamed.AdHelper;
import unnamed.BaseActivity;

public class MyCards extends BaseActivity {

    /**
     * Static so the detail screen can turn a "POS" index back into a path. Each listing replaces
     * it, so an index always refers to the most recent listing, in whatever order listFiles
     * returned.
     */
    public static String[] imagePaths;
    private GridLayoutManager layoutManager;
    RecyclerView recyclerView;
    PhotoAdapter adapter;
    File photoDir;
    /**
     * Result of the last listing, parallel to imagePaths by index.
     */
    public File[] photoFiles;

    AdHelper adHelper = new AdHelper();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prepared on create so PhotoViewHolder.onClick can show it later through this same
        // AdHelper instance.
        adHelper.prepareFullScreenAd(this);

        setContentView(R.layout.activity_myphotos);

         findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ((LinearLayout) findViewById(R.id.Ad)).addView(adHelper.createBannerView(this));

        adHelper.loadFirstAd(this);

        // photoDir is only assigned when storage is mounted; otherwise it stays null and the else
        // branch below gives an empty grid. If the folder already exists, mkdir just returns false
        // and the listing goes on.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdCard = Environment.getExternalStorageDirectory();
            photoDir = new File(sdCard.getAbsolutePath() + "/Fake ID Card Maker/");
            photoDir.mkdir();
        }
        if (photoDir != null && photoDir.isDirectory()) {
            photoFiles = photoDir.listFiles();
            // listFiles returns null on an I/O error, and that case is treated as zero files, so
            // neither the loop nor the adapter dereferences null. With 3 files this gives 3
            // absolute paths at positions 0 to 2.
            imagePaths = new String[photoFiles == null ? 0 : photoFiles.length];
            for (int i = 0; i < imagePaths.length; i++) {
                imagePaths[i] = photoFiles[i].getAbsolutePath();

            }
        } else {
            // An empty array rather than null lets getItemCount return 0.
            imagePaths = new String[0];
        }
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PhotoAdapter(this, imagePaths);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When photoDir is null, imagePaths keeps its previous contents and the adapter below is
        // rebuilt from those.
        if (photoDir != null && photoDir.isDirectory()) {
            photoFiles = photoDir.listFiles();
            imagePaths = new String[photoFiles == null ? 0 : photoFiles.length];
            for (int i = 0; i < imagePaths.length; i++) {
                imagePaths[i] = photoFiles[i].getAbsolutePath();

            }
        }
        // A new adapter is needed because PhotoAdapter keeps a reference to the array it was built
        // with, and the listing above assigns a new array.
        adapter = new PhotoAdapter(this, imagePaths);
        recyclerView.setAdapter(adapter);

    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After super finishes this screen, StartCreating is brought to the top, and any
        // activities above an existing instance are cleared.
        startActivity(new Intent(this, StartCreating.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) );


    }






    /**
     * One grid cell per path; each cell's image is decoded from its file when the cell is bound.
     */
    public class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {

        private String[] paths;
        private Context context;

        public PhotoAdapter(Context context, String[] paths) {
            this.context = context;
            this.paths = paths;
        }

        @Override
        public int getItemCount() {
                return paths.length;
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_adapter, null);
            PhotoViewHolder viewHolder = new PhotoViewHolder(v);
            return viewHolder;
        }


        @Override
        public void onBindViewHolder(PhotoViewHolder holder, int position) {
            try {
                // decodeFile returns null for a file that isn't a decodable image, which leaves
                // the cell blank. Any exception is swallowed, so one bad file doesn't stop the
                // rest of the grid binding.
                Bitmap b = BitmapFactory.decodeFile(paths[position]);
                holder.imageView.setImageBitmap(b);
            } catch (Exception ex) {}
        }
    }




    /**
     * Holds a cell's ImageView and turns a tap on the cell into opening the detail screen.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;
        public PhotoViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            imageView = (ImageView) itemView.findViewById(R.id.adapter_image);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is the cell's current index into imagePaths. The detail screen
            // starts first, then the prepared full-screen ad is shown.
            MyCards.this.startActivity(new Intent(v.getContext(), MyCards_opened.class).putExtra("POS", getAdapterPosition()));
            adHelper.showFullScreenAd(MyCards.this);

        }
    }


}
