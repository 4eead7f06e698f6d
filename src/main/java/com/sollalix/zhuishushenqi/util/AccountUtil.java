package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Environment;
import android.text.SpannableString;
import android.util.TypedValue;
import android.text.Spanned;
import android.text.format.Formatter;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.common.lib.util.AppUtil;
import com.activeandroid.query.Select;
import com.sollalix.zhuishushenqi.ZSPlugin;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.httputils.HttpExecutor;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.AppEventActionBean;
import com.sollalix.zhuishushenqi.model.UserActionBean;
import com.sollalix.zhuishushenqi.reader.cartoon.CartoonBatchBuyActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The logged-in account (kept by ZSPlugin, cached here) and small helpers of the plug-in's screens.
 */
public class AccountUtil {

    private static Account account;

    /** The account, or null when nobody is logged in. */
    public static Account getAccount() {
        if (account == null) {
            account = ZSPlugin.get().getAccount();
        }
        return account;
    }

    public static void clearAccountCache() {
        account = null;
    }

    public static boolean isLoggedIn() {
        return getAccount() != null;
    }

    public static String getToken() {
        Account a = getAccount();
        return a == null ? null : a.getToken();
    }

    public static String getUserId() {
        Account a = getAccount();
        return a == null || a.getUser() == null ? null : a.getUser().getId();
    }

    /** Reads the stored account again. */
    public static void refreshAccount(Context context) {
        clearAccountCache();
        getAccount();
    }

    public static void logout(Context context) {
        ZSPlugin.removeAccount();
    }

    /** The server refused the token: the stored account is dropped, so the user logs in again. */
    public static void handleTokenInvalid(Activity activity) {
        logout(activity);
    }

    /** Whether batches are bought at the tier prices: only when the pay server gave tiers (level > 0; assumed from NewBatchUIActivity's use). */
    public static boolean isLevelPayEnabled(int level) {
        return level > 0;
    }

    /** Whether the user holds the monthly pass, as the last balance answer said. */
    public static boolean isMonthlyUser(Context context) {
        return AppUtil.get(context, "user_account_monthly", false);
    }

    public static boolean isNightMode(Context context) {
        return AppUtil.get(context, "customer_night_theme", false);
    }

    public static String formatScore(float score) {
        return String.format(Locale.US, "%.1f", score);
    }

    public static long getFreeSpace(File dir) {
        return dir.getUsableSpace();
    }

    public static long getTotalSpace(File dir) {
        return dir.getTotalSpace();
    }

    /** "free / total" of the storage, e.g. "1.2 GB / 8.0 GB". */
    public static String formatSpaceText(Context context, File dir) {
        return Formatter.formatFileSize(context, getFreeSpace(dir)) + " / "
                + Formatter.formatFileSize(context, getTotalSpace(dir));
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getTitleBarHeight(Activity activity) {
        TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        try {
            return a.getDimensionPixelSize(0, 0);
        } finally {
            a.recycle();
        }
    }

    /** Appends the text in the given size (sp) and colour. */
    public static void appendColoredText(Context context, TextView view, String text, int sizeSp, int color) {
        SpannableString s = new SpannableString(text);
        s.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(color), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.append(s);
    }

    /** A chapter link as a key and file name. */
    public static String toLinkKey(String link) {
        try {
            return URLEncoder.encode(link, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(link.hashCode());
        }
    }

    public static void saveSearchCount(Context context, int count) {
        AppUtil.put(context, "search_count", count);
    }

    /** The resource that the theme's attribute names (a drawable or colour), or 0 when the theme has none. */
    public static int resolveAttribute(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value.resourceId : 0;
    }

    /** The most books the shelf holds. */
    private static final int SHELF_MAX = 200;

    public static boolean isShelfFull() {
        return new Select().from(BookReadRecord.class).where("onShelf = ?", true).execute().size() >= SHELF_MAX;
    }

    /** Syncs the shelf with the user's shelf on the book server (see ShelfSyncHelper). */
    public static void syncBookShelf(Activity activity, boolean silent) {
        new ShelfSyncHelper(activity, getToken()).sync(silent);
    }

    /**
     * The state of the book's chapter download, as DownloadStatusEvent carries it (0: none); the
     * last state posted for the book, kept in the preferences.
     */
    public static int getDownloadStatus(String bookId) {
        return AppUtil.get(ZSPlugin.getApp(), "download_status_" + bookId, 0);
    }

    /** Whether a book put on the shelf gets the current time as its read time (it then sorts first). */
    public static boolean shouldRefreshReadTime(Context context) {
        return AppUtil.get(context, "shelf_sort_by_add", true);
    }

    /**
     * A dialog is skipped on a screen that is closing, and while the old user's voucher dialog
     * shows (only that one dialog then).
     */
    public static boolean shouldSkipDialog(Activity activity, String screenName) {
        return activity == null || activity.isFinishing()
                || (ZSPlugin.sIsShowingUpdateSendVoucherDialog && !ZSPlugin.isSendVoucher);
    }

    /** Sends the user's action to the book server when the plug-in is set to (ZSPlugin.openUserAction). */
    public static void reportUserAction(final UserActionBean.OperateType type) {
        if (!ZSPlugin.openUserAction) {
            return;
        }
        final UserActionBean action = new UserActionBean(getUserId(), type);
        HttpExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ApiClient.getApi().reportUserAction(action);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Opens the comic's purchase page at the chapter (from 0) that the user wants to read. */
    public static void openBuyPage(Activity activity, String bookId, String tocId, String chapterTitle, int chapterIndex,
                                   int chapterCount, String whereFrom) {
        Intent intent = new Intent(activity, CartoonBatchBuyActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("tocID", tocId);
        intent.putExtra("currentChapterNumber", chapterIndex);
        intent.putExtra("totalChapterNumber", chapterCount);
        intent.putExtra("WhereFrom", whereFrom);
        activity.startActivity(intent);
    }

    /**
     * Opens the comic's purchase page for the chosen VIP chapters to download (numbers from 1); freeCount
     * chosen chapters need no purchase.
     */
    public static void downloadChapterList(Activity activity, String bookId, String tocId, String whereFrom,
                                           List<String> chapters, int freeCount) {
        Intent intent = new Intent(activity, CartoonBatchBuyActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("tocID", tocId);
        intent.putExtra("WhereFrom", whereFrom);
        intent.putExtra("orders", android.text.TextUtils.join(",", chapters));
        intent.putExtra("downloadNumber", chapters.size());
        intent.putExtra("freeChapterCount", freeCount);
        activity.startActivity(intent);
    }

    /** A price in yuan without trailing zeros, e.g. "6" or "6.5". */
    public static String formatPrice(float price) {
        return new java.text.DecimalFormat("0.##").format(price);
    }

    /** Sends an event of the plug-in's screens to the book server when the plug-in is set to (as reportUserAction). */
    public static void logAppEvent(AppEventActionBean.AppEventType type, String bookId, Map<String, String> params) {
        if (!ZSPlugin.openUserAction) {
            return;
        }
        final AppEventActionBean event = new AppEventActionBean(getUserId(), type, bookId, params);
        HttpExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ApiClient.getApi().reportAppEvent(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Downloads an ad's file (a link of the H5 pages) into the public Downloads folder. */
    public static void downloadAd(Context context, String url) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        ZSPlugin.get().getDownloadAds().add(url);
    }
}
