package com.alravio.babycostumesphotomontage.mywork;

import android.content.Context;
import android.os.Environment;

import com.alravio.babycostumesphotomontage.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Finds the saved images in the app's folder on external storage, a folder named after app_name.
 */
public class ImageFinder {
    private final Context context;

    public ImageFinder(Context context) {
        this.context = context;
    }

    /** The paths of the jpg, jpeg and png files in the app's folder; none when it is missing. */
    public ArrayList<String> getImagePaths() {
        ArrayList<String> paths = new ArrayList<String>();
        // listFiles gives null when the folder is missing or unreadable.
        File[] files = new File(Environment.getExternalStorageDirectory(),
                context.getString(R.string.app_name)).listFiles();
        if (files != null) {
            for (File file : files) {
                // Locale.ROOT keeps this independent of the device language: "two.PNG" becomes
                // "two.png" and matches.
                String name = file.getName().toLowerCase(Locale.ROOT);
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        // The order is whatever listFiles returns, and that order is not guaranteed.
        return paths;
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
