package com.sollalix.zhuishushenqi.util;

import android.app.Activity;

import com.activeandroid.query.Select;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.event.BookShelfRefreshEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.task.ActivityAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Syncs the bookshelf with the user's shelf on the book server: the ids of the books on this
 * shelf go up, the server answers with the merged shelf, and its books that are missing here are
 * put on this shelf. The shelf screens then refresh.
 */
public class ShelfSyncHelper {
    private final Activity activity;
    private final String token;

    public ShelfSyncHelper(Activity activity, String token) {
        this.activity = activity;
        this.token = token;
    }

    /** Unless silent, the user is told how the sync ended. */
    public void sync(boolean silent) {
        new SyncTask(activity, !silent).start();
    }

    final class SyncTask extends ActivityAsyncTask {
        private final boolean showToast;

        SyncTask(Activity activity, boolean showToast) {
            super(activity);
            this.showToast = showToast;
        }

        @Override
        public Object doInBackground2(Object[] params) {
            try {
                List<BookReadRecord> records = new Select().from(BookReadRecord.class)
                        .where("onShelf = ?", true).execute();
                List<String> ids = new ArrayList<String>();
                for (BookReadRecord record : records) {
                    ids.add(record.getBookId());
                }
                BookInfo[] books = ApiClient.getApi().syncBookShelf(token, ids);
                if (books != null) {
                    for (BookInfo book : books) {
                        if (BookReadRecord.getOnShelf(book.getId()) == null) {
                            BookReadRecord.create(book);
                        }
                    }
                }
                return books;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute2(Object result) {
            if (result != null) {
                BusProvider.getInstance().post(new BookShelfRefreshEvent());
            }
            if (showToast) {
                ToastUtil.show(activity, result != null ? "同步成功" : "同步失败，请重试");
            }
        }
    }
}
