package com.common.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.activeandroid.query.Select;
import com.sollalix.zhuishushenqi.api.ApiCallback;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.db.ReadHistory.ReadHistoryInfo;
import com.sollalix.zhuishushenqi.event.BookAddedEvent;
import com.sollalix.zhuishushenqi.event.BookRemovedEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;

/**
 * The reader plug-in's helpers: its preferences (the default shared preferences), screen and network
 * state, text checks and small lists kept in files.
 */
public class AppUtil {

    /** A text the comic reader shows in its bottom bar; empty while unset. */
    public static String value;

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static boolean get(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static int get(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static long get(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    public static String get(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void put(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void put(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void put(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /** Width and height of the screen in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /** The colour that the theme style gives the attribute. */
    public static int getThemeColor(Context context, int attr, int style) {
        TypedArray a = context.obtainStyledAttributes(style, new int[]{attr});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    /** 1 on Wi-Fi, 2 on another network, 0 without one. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotBlank(String s) {
        return s != null && s.trim().length() > 0;
    }

    public static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** Reverses the array in place. */
    public static <T> void reverse(T[] array) {
        for (int i = 0, j = array.length - 1; i < j; i++, j--) {
            T t = array[i];
            array[i] = array[j];
            array[j] = t;
        }
    }

    /** The lines of dir/name; empty when the file is missing. */
    public static List<String> loadList(String dir, String name) {
        List<String> list = new ArrayList<>();
        File file = new File(dir, name);
        if (!file.exists()) {
            return list;
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file),
                StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.length() > 0) {
                    list.add(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** Writes one entry a line to dir/name. */
    public static void saveList(List<String> list, String dir, String name) {
        File folder = new File(dir);
        folder.mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(folder, name)), StandardCharsets.UTF_8)) {
            for (String s : list) {
                out.write(s + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Tells the open screens (through the plug-in's event bus) that the book went onto the shelf. */
    public static void notifyBookAdded(Context context, String bookId) {
        BusProvider.getInstance().post(new BookAddedEvent(bookId));
    }

    /** Puts the book on the shelf once the book server has given its details, and tells the open screens. */
    public static void addShelfBook(final Context context, final String bookId) {
        ApiClient.getApi().requestBookInfo(bookId, new ApiCallback<BookInfo>() {
            @Override
            public void onSuccess(BookInfo result) {
                if (result != null) {
                    BookReadRecord.create(result);
                    notifyBookAdded(context, bookId);
                }
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }
        });
    }

    /** Tells the open screens (through the plug-in's event bus) that the book left the shelf. */
    public static void notifyBookRemoved(Context context, String bookId) {
        BusProvider.getInstance().post(new BookRemovedEvent(bookId));
    }

    public static boolean hasReadHistory(String bookId) {
        return new Select().from(ReadHistoryInfo.class).where("bookId = ?", bookId).executeSingle() != null;
    }

    /** Puts a book the user opens into the reading history. */
    public static void addReadHistory(String bookId, String title, String cover, String lastChapter, String author,
                                      String shortIntro, int chapterIndex, int chaptersCount, String readTime, int expire) {
        ReadHistoryInfo info = new ReadHistoryInfo();
        info.bookId = bookId;
        info.title = title;
        info.cover = cover;
        info.lastChapter = lastChapter;
        info.author = author;
        info.shortIntro = shortIntro;
        info.chapterIndex = chapterIndex;
        info.chaptersCount = chaptersCount;
        info.readTime = readTime;
        info.expire = expire;
        info.save();
    }

    /**
     * Keeps where the book was left in its reading history entry (a book not in the history is left
     * out); the history keeps no TOC or character index.
     */
    public static void saveReadRecord(String bookId, String tocId, int chapterIndex, int charIndex, String readTime,
                                      String chapterTitle, int expire) {
        ReadHistoryInfo info = new Select().from(ReadHistoryInfo.class).where("bookId = ?", bookId).executeSingle();
        if (info != null) {
            info.chapterIndex = chapterIndex;
            info.lastChapter = chapterTitle;
            info.readTime = readTime;
            info.expire = expire;
            info.save();
        }
    }

    /** The charge screen's index of a way to pay: 0 Alipay, 1 WeChat, -1 another. */
    public static int getPayTypeIndex(String type) {
        if ("mgalipay".equals(type)) {
            return 0;
        }
        return "mgweixinpay".equals(type) ? 1 : -1;
    }
}
