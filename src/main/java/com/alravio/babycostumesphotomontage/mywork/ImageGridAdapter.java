/*
 * Adapts a list of image file paths to a GridView: each position is one path, its id is the
 * position, and getView has Glide load that path into a square, center-cropped ImageView. Views
 * that the grid hands back are reused, and only newly made ones get their size and scale type set.
 */
package com.alravio.babycostumesphotomontage.mywork;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Shows each image path as a square thumbnail of the given width.
 */
public class ImageGridAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<String> imagePaths;
    private final int imageWidth;

    public ImageGridAdapter(Activity activity, ArrayList<String> imagePaths, int imageWidth) {
        this.activity = activity;
        this.imagePaths = imagePaths;
        this.imageWidth = imageWidth;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on every recycled view having come from this adapter, which only ever
        // makes ImageViews.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new GridView.LayoutParams(imageWidth, imageWidth));
        }
        // Runs for reused views as well, so Glide replaces whatever image the recycled view showed
        // before.
        Glide.with(activity).load(imagePaths.get(position)).into(imageView);
        return imageView;
    }
}
