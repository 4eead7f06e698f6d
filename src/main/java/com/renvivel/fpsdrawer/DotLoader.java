package com.renvivel.fpsdrawer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.teltenix.ads.api.loader.AdLoader;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.config.AdConfig;
import com.teltenix.model.AdPlaylist;
import com.teltenix.model.VASTAd;
import com.teltenix.model.VASTStaticResource;
import com.teltenix.platform.view.PlayerController;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the frame-synced ads of the content's dot points (type 6), one point after the other:
 * each answer's first ad with a picture becomes a dot (an FpsController at the point's second)
 * that the view draws once its picture is fetched. Prepared when every point was asked.
 */
public class DotLoader {

    public static final int DOT_TYPE = 6;

    /** Takes each dot as it is made. */
    public interface DotListener {
        void addDot(FpsController controller);
    }

    private final List<PlayerController> entries;
    private final AdConfig params;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean prepared;
    private volatile boolean stopped;

    public DotLoader(List<PlayerController> entries, AdConfig params) {
        this.entries = entries;
        this.params = params;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void load(Context context, DotListener listener, List<FpsController> dots) {
        stopped = false;
        List<PlayerController> points = new ArrayList<>();
        if (entries != null) {
            for (PlayerController entry : entries) {
                if (entry != null && entry.getType() == DOT_TYPE) {
                    points.add(entry);
                }
            }
        }
        next(new AdLoader(context), listener, points, 0);
    }

    private void next(final AdLoader loader, final DotListener listener, final List<PlayerController> points, final int index) {
        if (stopped) {
            return;
        }
        if (index >= points.size()) {
            prepared = true;
            return;
        }
        final PlayerController point = points.get(index);
        AdRequest request = new AdRequest().setParams(params).setWidgetKey("ADS_VIDEO_WIDGET_DOT").setEntry(point);
        loader.load(request, new AdLoader.AdLoadListener() {
            @Override
            public void onLoaded(AdPlaylist playlist) {
                VASTAd ad = playlist.getAds().isEmpty() ? null : playlist.getAds().get(0);
                VASTStaticResource picture = ad == null ? null : ad.getCurrentStaticResource();
                if (!stopped && picture != null && picture.getUrl() != null) {
                    FpsController dot = new FpsController(ad, point.getType());
                    dot.setEntryTime(point.getTime());
                    listener.addDot(dot);
                    fetch(dot, picture.getUrl());
                }
                next(loader, listener, points, index + 1);
            }

            @Override
            public void onLoadFailed() {
                next(loader, listener, points, index + 1);
            }
        }, "dot");
    }

    /** Fetches the dot's picture on a worker; it is drawn over the whole video once in. */
    private void fetch(final FpsController dot, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) {
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (stopped) {
                                return;
                            }
                            dot.setResource(new FpsController.Drawer() {
                                @Override
                                public void draw(Canvas canvas, float videoWidth, float videoHeight, float xOffset, float yOffset) {
                                    canvas.drawBitmap(bitmap, null,
                                            new RectF(xOffset, yOffset, xOffset + videoWidth, yOffset + videoHeight), null);
                                }
                            }, new FpsController.FollowPoint(50f, 50f));
                        }
                    });
                } catch (Exception ignored) {
                    // the dot stays without its picture and is not drawn
                }
            }
        }, "ad-dot").start();
    }

    public void stop() {
        stopped = true;
    }
}
