// Stand-in for the comics reader library (com.lianyou.comicsreader), which no registry serves: what the reader tells the app.
package com.lianyou.comicsreader.listener;

import android.view.MotionEvent;

import com.lianyou.comicsreader.reader.setting.ChapterMode;
import com.lianyou.comicsreader.reader.setting.PagerMode;
import com.lianyou.comicsreader.reader.setting.Status;

public interface IComicsReaderListener {
    void onQualityChanged(String chapterId, String pagerId, int pager);

    void onPagerLoadingStatus(Status status, String chapterId, String pagerId, int mode);

    void onChapterChanged(ChapterMode mode, String chapterId, int chapterIndex);

    void onPagerChanged(PagerMode pagerMode, String chapterId, String pagerId, int chapterPosition, String pagerTitle,
                        int pagerPosition, int pagerCount);

    boolean onSingleTapUp(MotionEvent event);
}
