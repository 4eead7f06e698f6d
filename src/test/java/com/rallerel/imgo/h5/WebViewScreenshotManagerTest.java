package com.rallerel.imgo.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A web page's screenshot for sharing: the window is saved as a picture whose path goes to the
 * listener (the share dialog), and watching for system screenshots can be switched on and off.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewScreenshotManagerTest {

    @Test
    public void windowIsSavedAndHandedToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View page = new View(activity);
        page.setBackgroundColor(Color.RED);
        activity.setContentView(page, new FrameLayout.LayoutParams(200, 100));
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 200, 100);

        final List<String> shots = new ArrayList<>();
        WebViewScreenshotManager manager = WebViewScreenshotManager.newInstance(activity);
        manager.setScreenShotListener(shots::add);
        manager.shotWindow(activity);

        assertEquals(1, shots.size());
        File file = new File(shots.get(0));
        assertTrue(file.isFile());
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        assertEquals(200, bitmap.getWidth());
        assertEquals(100, bitmap.getHeight());

        manager.startWatching();
        assertTrue(WebViewScreenshotManager.sIsObserverRegistered);
        manager.stopWatching();
        assertFalse(WebViewScreenshotManager.sIsObserverRegistered);
    }
}
