/*
 * Grid of up to nine chosen pictures plus an add tile. getItemCount adds one extra position for
 * the add tile while fewer than MAX pictures are chosen, and onBindViewHolder treats position ==
 * data.size() as that tile. Each tile is built in code as a FrameLayout whose child 0 is the image
 * and child 1 the remove mark, and binding depends on that order. Picks from ImageSelectUtil
 * append to data and removals take from it, each followed by a full refresh.
 */
package com.obnoria.communityshop.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.myapplibrary.utils.ViewHeightUtil;
import com.obnoria.communityshop.utils.ImageLoad;
import com.obnoria.communityshop.utils.ImageSelectUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The chosen pictures in rows of three, each with a remove mark, and a last tile that picks more.
 * Entries are addresses of uploaded pictures or paths of picked ones.
 */
public class SelectedImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Cap on pictures: the add tile disappears at nine, and the picker is allowed MAX minus the
     * current count.
     */
    private static final int MAX = 9;
    private final Context context;
    private final int ratioWidth;
    private final int ratioHeight;
    private final List<String> data = new ArrayList<>();
    /**
     * Drawable resource for the add tile; it stays 0 unless setUploadImg is called before binding.
     */
    private int uploadImg;

    public SelectedImgAdapter(Context context, RecyclerView recyclerView, int ratioWidth, int ratioHeight) {
        this.context = context;
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
    }

    public void setUploadImg(int uploadImg) {
        this.uploadImg = uploadImg;
    }

    public void setData(List<String> list) {
        data.clear();
        // list must not be null, because ArrayList.addAll throws on null.
        data.addAll(list);
        notifyDataSetChanged();
    }

    public List<String> getUrlData() {
        return data;
    }

    /** Deletes the copies of picked pictures that were made in the cache. */
    public void delCache() {
        for (String path : data) {
            // Only entries under the app's cache directory are deleted; addresses and files
            // elsewhere are left alone.
            if (path.startsWith(context.getCacheDir().getPath())) new File(path).delete();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout tile = new FrameLayout(context);
        tile.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
        tile.setPadding(padding, padding, padding, padding);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Height starts at 0 and is set below by setViewHeight from a 40 dp margin, three columns
        // and the ratio.
        tile.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        TextView remove = new TextView(context);
        remove.setText("×");
        remove.setTextSize(18);
        remove.setTextColor(Color.WHITE);
        remove.setBackgroundColor(0x99000000);
        remove.setPadding(padding * 2, 0, padding * 2, 0);
        tile.addView(remove, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.END));
        ViewHeightUtil.setViewHeight(context, image, 40, 3, ratioWidth, ratioHeight);
        return new RecyclerView.ViewHolder(tile) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FrameLayout tile = (FrameLayout) holder.itemView;
        ImageView image = (ImageView) tile.getChildAt(0);
        View remove = tile.getChildAt(1);
        // For example, with four pictures positions 0–3 are pictures and 4 is the add tile; with
        // nine pictures there are only nine positions, so this branch never runs.
        if (position == data.size()) {
            image.setImageResource(uploadImg);
            remove.setVisibility(View.GONE);
            // The picker is limited to the free slots, e.g. 9 - 4 = 5, and each returned path is
            // appended.
            tile.setOnClickListener(v -> ImageSelectUtil.selectMultiple((Activity) context, MAX - data.size(), path -> {
                data.add(path);
                notifyDataSetChanged();
            }));
            return;
        }
        ImageLoad.showImage(context, image, data.get(position));
        remove.setVisibility(View.VISIBLE);
        remove.setOnClickListener(v -> {
            // The position is read at click time so it matches the row's place in the list at that
            // moment.
            data.remove(holder.getAdapterPosition());
            notifyDataSetChanged();
        });
        // Clears the add-tile click listener a recycled view may still carry.
        tile.setOnClickListener(null);
    }

    @Override
    public int getItemCount() {
        return data.size() < MAX ? data.size() + 1 : data.size();
    }
}
