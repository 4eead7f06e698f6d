package com.sollalix.zhuishushenqi.util;

import android.os.AsyncTask;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.RelateBookRoot;

/**
 * Loads the books that readers of a book also read and hands them, with the book's id, to the one
 * listener set (the end page of a book).
 */
public class RelateBooksManager {

    public interface RelateBooksCallback {
        void onRelateBooksLoaded(RelateBookRoot relateBookRoot, String[] extras);
    }

    private static RelateBooksManager instance;
    private RelateBooksCallback listener;

    public static synchronized RelateBooksManager getInstance() {
        if (instance == null) {
            instance = new RelateBooksManager();
        }
        return instance;
    }

    public void setListener(RelateBooksCallback listener) {
        this.listener = listener;
    }

    public void load(final String bookId) {
        new AsyncTask<Void, Void, RelateBookRoot>() {
            @Override
            protected RelateBookRoot doInBackground(Void... params) {
                try {
                    return ApiClient.getApi().getRelateBooks(bookId);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(RelateBookRoot result) {
                if (listener != null) {
                    listener.onRelateBooksLoaded(result, new String[] { bookId });
                }
            }
        }.execute();
    }
}
