package com.cyvenor.common.utils;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.sollalix.zhuishushenqi.OfflineBook;
import com.squareup.otto.Subscribe;
import com.sollalix.zhuishushenqi.ZSPlugin;
import com.sollalix.zhuishushenqi.event.BookAddedEvent;
import com.sollalix.zhuishushenqi.event.BookRemovedEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;

import java.util.List;

/**
 * The app's entry to the bundled novel and comic reader (com.sollalix.zhuishushenqi.ZSPlugin): it
 * starts the reader with the application, opens its pages with the user's ticket, and hands out the
 * books on its shelf (the offline books), also after each change of the shelf.
 */
public final class IReaderUtils {

    /** The source the reader's statistics give for pages opened from this app. */
    private static final String SOURCE = "imgo";

    private static BookChangeListener sBookChangeListener;

    private IReaderUtils() {
    }

    /** Receives the books kept for offline reading (null when they cannot be read). */
    public interface OfflineBookCallBack {
        void onLoad(@Nullable List<OfflineBook> list);
    }

    /** The reader needs nothing before the application's onCreate. */
    public static void attachBaseContext(Application application) {
    }

    public static void onCreate(Application application) {
        ZSPlugin.init(application);
    }

    /**
     * Opens the reader at the path: "maintab" its home screen, "showdetail?bookid=ID" the book's
     * page; any other path opens the home screen.
     */
    public static void read(Activity activity, String path) {
        String ticket = AppBaseInfoUtil.getTicket();
        if (path != null && path.startsWith("showdetail")) {
            String bookId = Uri.parse("reader://" + path).getQueryParameter("bookid");
            if (!TextUtils.isEmpty(bookId)) {
                ZSPlugin.get().openBookDetailsCarryTicket(activity, ticket, bookId, SOURCE);
                return;
            }
        }
        ZSPlugin.get().readBookCarryTicket(activity, ticket, SOURCE);
    }

    /** Opens the reader on the book with this id, where the user left it. */
    public static void openReader(Activity activity, String fictionId) {
        ZSPlugin.get().openReaderCarryTicket(activity, AppBaseInfoUtil.getTicket(), fictionId, SOURCE);
    }

    public static void getAllOfflineBooks(final OfflineBookCallBack callBack) {
        ZSPlugin.get().getOfflineBooks(new com.sollalix.zhuishushenqi.OfflineBookCallBack() {
            @Override
            public void onLoadSuccess(List<OfflineBook> books) {
                callBack.onLoad(books);
            }

            @Override
            public void onLoadFailure() {
                callBack.onLoad(null);
            }
        });
    }

    /** The callback hears of every change of the offline shelf until unRegisterBookChange. */
    public static void registerBookChange(OfflineBookCallBack callBack) {
        unRegisterBookChange();
        sBookChangeListener = new BookChangeListener(callBack);
        BusProvider.getInstance().register(sBookChangeListener);
    }

    public static void unRegisterBookChange() {
        if (sBookChangeListener != null) {
            BusProvider.getInstance().unregister(sBookChangeListener);
            sBookChangeListener = null;
        }
    }

    /** Reloads the shelf for its callback when a book is put on or taken off it. */
    static final class BookChangeListener {
        private final OfflineBookCallBack callBack;

        BookChangeListener(OfflineBookCallBack callBack) {
            this.callBack = callBack;
        }

        @Subscribe
        public void onBookAdded(BookAddedEvent event) {
            getAllOfflineBooks(callBack);
        }

        @Subscribe
        public void onBookRemoved(BookRemovedEvent event) {
            getAllOfflineBooks(callBack);
        }
    }
}
