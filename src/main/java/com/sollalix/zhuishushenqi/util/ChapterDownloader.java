package com.sollalix.zhuishushenqi.util;

import android.app.Activity;

import com.rallerel.imgo.util.DominUrl;
import com.sollalix.zhuishushenqi.cartoondownload.cache.CartoonCache;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.cartoon.CartoonImages;
import com.sollalix.zhuishushenqi.reader.cartoon.CartoonManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Caches the pages of the comic's loaded chapters in the background while the reader is open, into
 * CartoonCache.rootDir/BOOK/CHAPTER/ under CartoonManager.getCacheFileName (each chapter tried once);
 * the reader then shows them from there, until it closes. VIP chapters are cached once their key is known.
 */
public class ChapterDownloader extends Thread {
    private final Activity activity;
    private final String bookId;
    /** The chapters whose pages were tried once. */
    private final Set<Integer> done = new HashSet<Integer>();

    public ChapterDownloader(Activity activity, String bookId) {
        this.activity = activity;
        this.bookId = bookId;
    }

    @Override
    public void run() {
        while (!activity.isFinishing() && !activity.isDestroyed()) {
            CartoonManager manager = CartoonManager.getInstance();
            ChapterLink[] links = manager.getChapterLinks();
            for (int i = 0; i < links.length && !activity.isFinishing() && !activity.isDestroyed(); i++) {
                CartoonImages images = manager.getCartoonImages(AccountUtil.toLinkKey(links[i].getLink()));
                if (images == null || images.getChapter() == null || images.getChapter().getImages() == null) {
                    continue;
                }
                String pages = images.getChapter().getImages();
                if (links[i].isVip()) {
                    String key = manager.getChapterKeys().get(i + 1);
                    pages = key == null ? null : CipherUtil.decrypt(key, pages);
                }
                if (pages != null && done.add(i)) {
                    cache(bookId, i, pages.split(","));
                }
            }
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Saves a chapter's pages that are not there yet; whether all of them are there afterwards. */
    public static boolean cache(String bookId, int chapter, String[] pages) {
        boolean ok = true;
        File dir = new File(CartoonCache.rootDir + bookId + File.separator + chapter);
        for (String page : pages) {
            try {
                File file = new File(dir, CartoonManager.getCacheFileName(page));
                if (file.exists()) {
                    continue;
                }
                dir.mkdirs();
                File part = new File(dir, file.getName() + ".part");
                HttpURLConnection connection = (HttpURLConnection) new URL(DominUrl.toServer(page)).openConnection();
                try {
                    InputStream in = connection.getInputStream();
                    try {
                        OutputStream out = new FileOutputStream(part);
                        try {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                            }
                        } finally {
                            out.close();
                        }
                    } finally {
                        in.close();
                    }
                } finally {
                    connection.disconnect();
                }
                part.renameTo(file);
            } catch (Exception e) {
                e.printStackTrace();
                ok = false;
            }
        }
        return ok;
    }
}
