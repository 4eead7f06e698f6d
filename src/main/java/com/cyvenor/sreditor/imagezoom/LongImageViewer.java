package com.cyvenor.sreditor.imagezoom;

import android.app.Activity;
import android.content.Intent;

import com.cyvenor.sreditor.imagezoom.activity.ImagePagerActivity;

import java.util.ArrayList;

/**
 * Shows one (long) picture full screen in the image viewer.
 */
public final class LongImageViewer {

    private LongImageViewer() {
    }

    public static void show(Activity activity, String imagePath) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(imagePath);
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putStringArrayListExtra(ImagePagerActivity.IMAGE_PATHS_EXTRA, paths);
        intent.putExtra(ImagePagerActivity.IMAGE_INDEX_EXTRA, 0);
        activity.startActivity(intent);
    }
}
