package com.rallerel.imgo.h5;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.rallerel.imgo.util.BitmapUtils;

import java.io.File;
import java.util.Locale;

/**
 * Screenshots of the web pages: watches the media store for a screenshot that the user takes,
 * and takes one of an activity's window on request; either way the listener gets the image path.
 */
public class WebViewScreenshotManager {

    /** True while a manager watches for screenshots (one at a time). */
    public static boolean sIsObserverRegistered;

    /** A screenshot counts only when the media store got it this recently. */
    private static final long MAX_AGE_MS = 10_000L;

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnScreenShotListener mListener;
    private ContentObserver mObserver;
    private String mLastPath;

    private WebViewScreenshotManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static WebViewScreenshotManager newInstance(Context context) {
        return new WebViewScreenshotManager(context);
    }

    public void setScreenShotListener(OnScreenShotListener listener) {
        mListener = listener;
    }

    public void startWatching() {
        if (mObserver != null) {
            return;
        }
        mObserver = new ContentObserver(mHandler) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                checkNewScreenshot();
            }
        };
        mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mObserver);
        sIsObserverRegistered = true;
    }

    public void stopWatching() {
        if (mObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
            sIsObserverRegistered = false;
        }
    }

    /** Draws the activity's window into an image in the app's cache and reports its path. */
    public void shotWindow(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Bitmap bitmap = BitmapUtils.getCacheBitmap(activity.getWindow().getDecorView());
        if (bitmap == null) {
            return;
        }
        File dir = new File(mContext.getCacheDir(), "screenshot");
        File file = BitmapUtils.saveBitmap2File(bitmap, dir.getAbsolutePath(), "screenshot_" + System.currentTimeMillis() + ".png");
        if (file != null) {
            report(file.getAbsolutePath());
        }
    }

    /** The newest image of the media store, if it is a screenshot taken just now. */
    private void checkNewScreenshot() {
        ContentResolver resolver = mContext.getContentResolver();
        String[] columns = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED};
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            long addedMs = cursor.getLong(1) * 1000L;
            if (!TextUtils.isEmpty(path) && path.toLowerCase(Locale.US).contains("screenshot")
                    && Math.abs(System.currentTimeMillis() - addedMs) <= MAX_AGE_MS) {
                report(path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void report(String path) {
        // The media store may announce the same image more than once.
        if (path.equals(mLastPath)) {
            return;
        }
        mLastPath = path;
        if (mListener != null) {
            mListener.onShot(path);
        }
    }
}
