// Stand-in for the comics reader library (com.lianyou.comicsreader), which no registry serves: holds the reader view of a context.
package com.lianyou.comicsreader.manager;

import android.content.Context;

import com.lianyou.comicsreader.bean.ChapterBean;
import com.lianyou.comicsreader.listener.IComicsReaderListener;
import com.lianyou.comicsreader.reader.setting.Setting;
import com.lianyou.comicsreader.reader.view.ComicsReaderView;

public class ComicsReaderManager {
    private static ComicsReaderManager instance;
    private final ComicsReaderView view;

    private ComicsReaderManager(Context context) {
        view = new ComicsReaderView(context);
    }

    public static synchronized ComicsReaderManager getInstance(Context context) {
        if (instance == null || instance.view.getContext() != context) {
            instance = new ComicsReaderManager(context);
        }
        return instance;
    }

    public ComicsReaderView getComicsReaderView() {
        return view;
    }

    public void startReader(Setting setting, ChapterBean chapter, IComicsReaderListener listener, int pagerIndex) {
        view.show(setting, chapter, listener, pagerIndex);
    }

    public void setCurrentPager(int page) {
        view.setCurrentPager(page);
    }

    public synchronized void release() {
        view.release();
        if (instance == this) {
            instance = null;
        }
    }
}
