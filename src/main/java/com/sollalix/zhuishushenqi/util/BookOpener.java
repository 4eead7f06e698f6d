package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.peltario.epubreader.DisplayUtils;
import com.sdk.EpubReaderException;
import com.sdk.EpubReaderManager;
import com.sdk.Setting;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ZSPlugin;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.reader.cartoon.CartoonReaderActivity;

import java.io.File;

/**
 * Opens a book in the reader for its kind: comics ("picture") in the comic reader, "epub" books
 * in the EPUB reader, other books in the text reader. The text reader is missing from the code:
 * its action here is assumed and nothing answers it, so such a book fails to open (a toast). The
 * EPUB file's place in the plug-in's download folder is assumed too (nothing names it), and so is
 * the EPUB reader's host (nothing in the code is one): it only closes the reader on back.
 */
public class BookOpener {
    /** The text reader's action (assumed: the text reader is missing). */
    public static final String ACTION_READ = "com.sollalix.zhuishushenqi.mgtv.ACTION_READ";

    /** The plug-in as the EPUB reader's host: the reader leaves its back key to the host. */
    private static final EpubReaderManager.AppDeployIF EPUB_HOST = new EpubReaderManager.AppDeployIF() {
        public void onBackPressed(Context ctx) {
            ((Activity) ctx).finish();
        }

        public void onChapterChangeRequest(int index) {
        }

        public void onGetRootLayout(Context ctx, RelativeLayout rootLayout) {
        }

        public void onOpenBookStatus(Context ctx, EpubReaderManager.Status type, EpubReaderException exception) {
        }

        public void onProgressChanged(EpubReaderManager.CategoryFile file) {
        }

        public void onShowSettingView(Context ctx, RelativeLayout rootLayout) {
        }

        public void onTextSeleted(int pageIndex, int start, int end, String text, EpubReaderManager.CategoryFile file) {
        }
    };

    private final Activity activity;
    /** Where the book is opened from (3: the host app). */
    private int source;
    private boolean fromEndPage;
    /** 1: from the review area, 2: from a normal post, 0: other. */
    private int hasChat;

    public BookOpener(Activity activity, int source) {
        this.activity = activity;
        this.source = source;
    }

    public BookOpener(Activity activity, boolean fromEndPage, boolean isQuestionUser, boolean isNoQuestionOrAnswerUser) {
        this(activity, fromEndPage, isQuestionUser, isNoQuestionOrAnswerUser, 0);
    }

    public BookOpener(Activity activity, boolean fromEndPage, boolean isQuestionUser, boolean isNoQuestionOrAnswerUser,
            int hasChat) {
        this.activity = activity;
        this.fromEndPage = fromEndPage;
        this.hasChat = hasChat;
    }

    /** Opens a book that has no read record yet. */
    public void openBook(BookInfo book) {
        ZSPlugin.get().setBookInfo(book);
        open(book.getId(), book.getTitle(), book.getContentType(), book.getSizetype(), book.getChaptersCount(),
                book.isAllowMonthly(), book.isAllowVoucher());
    }

    /** Opens a book where its read record left it. */
    public void openRecord(BookReadRecord record) {
        BookInfo book = ZSPlugin.get().getBookInfo();
        boolean same = book != null && record.getBookId().equals(book.getId());
        open(record.getBookId(), record.getTitle(), record.getContentType(), record.getSizetype(),
                same ? book.getChaptersCount() : 0, same && book.isAllowMonthly(), same && book.isAllowVoucher());
    }

    private void open(String bookId, String title, String contentType, int sizeType, int chapterCount,
            boolean allowMonthly, boolean allowVoucher) {
        AppConstants.bookId = bookId;
        AppConstants.bookTitle = title;
        if ("picture".equals(contentType)) {
            // a comic's table of contents goes by the book's id (the reader's cloud record keeps it as the toc id)
            activity.startActivity(CartoonReaderActivity.createIntent(activity, bookId, title, bookId,
                    String.valueOf(source), false, null, true, true, false, allowMonthly, allowVoucher, sizeType,
                    chapterCount));
        } else if ("epub".equals(contentType)) {
            EpubReaderManager.CategoryFile file = new EpubReaderManager.CategoryFile();
            file.id = bookId;
            file.bookName = title;
            file.filePath = new File(new File(new File(ZSPlugin.getApp().getFilesDir(), "download"), bookId),
                    bookId + ".epub").getPath();
            EpubReaderManager manager = EpubReaderManager.getInstance();
            Setting setting = manager.getViewSetting();
            // the reader's own defaults (CoreReaderActivity.loadSetting): an empty setting has no text size
            manager.startReader(activity, file, setting != null ? setting : new Setting.Builder()
                    .textsize(DisplayUtils.spToPx(activity, 18.0F)).linespace(DisplayUtils.dipToPx(activity, 10.0F))
                    .builder(), EPUB_HOST);
        } else {
            Intent intent = new Intent(ACTION_READ);
            intent.setPackage(activity.getPackageName());
            intent.putExtra("BOOK_ID", bookId);
            intent.putExtra("BOOK_TITLE", title);
            intent.putExtra("fromEndPage", fromEndPage);
            intent.putExtra("hasChat", hasChat);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.show(activity, "打开失败");
            }
        }
    }
}
