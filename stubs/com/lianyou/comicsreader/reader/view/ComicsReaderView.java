// Stand-in for the comics reader library (com.lianyou.comicsreader), which no registry serves:
// shows a chapter's pages, one at a time (view-pager mode: a fling or a tap on the page's forward
// or back third turns the page, in the reading direction) or one under the other (list mode).
// Images come from file:// paths or http(s) URLs, loaded off the main thread; the listener hears
// each page's loading state, page changes (pages counted from 0), and a chapter change when the
// reader turns past either end of the chapter. In view-pager mode a neighbouring chapter handed in
// while the reader is near that end (one to three pages before it: preloaded) is kept and shown when
// the reader turns past it, even one chosen in the table of contents (the reader hands both in the
// same way); otherwise a chapter handed in is shown at once.
package com.lianyou.comicsreader.reader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.lianyou.comicsreader.bean.ChapterBean;
import com.lianyou.comicsreader.bean.PagerBean;
import com.lianyou.comicsreader.listener.IComicsReaderListener;
import com.lianyou.comicsreader.reader.setting.ChapterMode;
import com.lianyou.comicsreader.reader.setting.Habit;
import com.lianyou.comicsreader.reader.setting.LoadingStatus;
import com.lianyou.comicsreader.reader.setting.PagerMode;
import com.lianyou.comicsreader.reader.setting.ReaderMode;
import com.lianyou.comicsreader.reader.setting.Setting;
import com.lianyou.comicsreader.reader.setting.Status;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ComicsReaderView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    private final ImageView page;
    private final ListView list;
    private final GestureDetector gestures;
    private Setting setting = new Setting.Builder().build();
    private ChapterBean chapter;
    /** The chapters before and after the one shown, handed in ahead. */
    private ChapterBean prev;
    private ChapterBean next;
    private IComicsReaderListener listener;
    private int current;

    public ComicsReaderView(Context context) {
        super(context);
        // the reader fills the place it is added to
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        list = new ListView(context);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null && listener.onSingleTapUp(e)) {
                    return true;
                }
                if (e.getX() < getWidth() / 3f) {
                    turn(setting.getHabit() == Habit.RIGHT_HABIT ? -1 : 1);
                } else if (e.getX() > getWidth() * 2 / 3f) {
                    turn(setting.getHabit() == Habit.RIGHT_HABIT ? 1 : -1);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                boolean towardsLeft = vx < 0;
                turn(towardsLeft == (setting.getHabit() == Habit.RIGHT_HABIT) ? 1 : -1);
                return true;
            }
        });
        list.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(android.widget.AbsListView view, int first, int visible, int total) {
                if (chapter != null && setting.getReaderMode() == ReaderMode.MODE_PORTRAIT_LIST && first != current && total > 0) {
                    PagerMode mode = first > current ? PagerMode.NEXT_PAGER : PagerMode.PREV_PAGER;
                    current = first;
                    pageChanged(mode);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void show(Setting newSetting, ChapterBean newChapter, IComicsReaderListener newListener, int pagerIndex) {
        setting = newSetting == null ? new Setting.Builder().build() : newSetting;
        listener = newListener;
        boolean listMode = setting.getReaderMode() == ReaderMode.MODE_PORTRAIT_LIST;
        page.setVisibility(listMode ? GONE : VISIBLE);
        list.setVisibility(listMode ? VISIBLE : GONE);
        if (!listMode && chapter != null && newChapter != null && Math.abs(newChapter.chapterIndex - chapter.chapterIndex) == 1) {
            boolean after = newChapter.chapterIndex > chapter.chapterIndex;
            int left = after ? chapter.pagers.size() - 1 - current : current;
            if (left > 0 && left <= 3) {
                if (after) {
                    next = newChapter;
                } else {
                    prev = newChapter;
                }
                return;
            }
        }
        chapter = newChapter;
        prev = null;
        next = null;
        if (chapter == null) {
            return;
        }
        if (listMode) {
            list.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return chapter.pagers.size();
                }

                @Override
                public Object getItem(int position) {
                    return chapter.pagers.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(null);
                    load(chapter.pagers.get(position), image);
                    return image;
                }
            });
        }
        setCurrentPager(pagerIndex);
    }

    public void setCurrentPager(int index) {
        if (chapter == null || chapter.pagers.isEmpty()) {
            return;
        }
        current = Math.max(0, Math.min(index, chapter.pagers.size() - 1));
        if (setting.getReaderMode() == ReaderMode.MODE_PORTRAIT_LIST) {
            list.setSelection(current);
        } else {
            load(chapter.pagers.get(current), page);
        }
        pageChanged(PagerMode.CURRENT_PAGER);
    }

    private void turn(int step) {
        if (chapter == null) {
            return;
        }
        int to = current + step;
        if (to < 0 || to >= chapter.pagers.size()) {
            ChapterBean neighbour = step > 0 ? next : prev;
            if (neighbour == null) {
                if (listener != null) {
                    listener.onChapterChanged(step > 0 ? ChapterMode.NEXT_CHAPTER : ChapterMode.PREV_CHAPTER,
                            chapter.chapterId, chapter.chapterIndex);
                }
                return;
            }
            prev = step > 0 ? chapter : null;
            next = step > 0 ? null : chapter;
            chapter = neighbour;
            to = step > 0 ? 0 : chapter.pagers.size() - 1;
        }
        current = to;
        load(chapter.pagers.get(current), page);
        pageChanged(step > 0 ? PagerMode.NEXT_PAGER : PagerMode.PREV_PAGER);
    }

    private void pageChanged(PagerMode mode) {
        if (listener != null && chapter != null && current < chapter.pagers.size()) {
            PagerBean p = chapter.pagers.get(current);
            listener.onPagerChanged(mode, chapter.chapterId, p.pagerId, chapter.chapterIndex, chapter.title, current,
                    chapter.pagers.size());
        }
    }

    private void load(final PagerBean pager, final ImageView target) {
        final String chapterId = chapter.chapterId;
        status(LoadingStatus.LOADING, chapterId, pager);
        target.setTag(pager);
        loader.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    if (pager.url != null && pager.url.startsWith("file://")) {
                        bitmap = BitmapFactory.decodeFile(pager.url.substring("file://".length()));
                    } else if (pager.url != null) {
                        try (InputStream in = new URL(pager.url).openStream()) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                    }
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (target.getTag() == pager) {
                            target.setImageBitmap(result);
                        }
                        status(result != null ? LoadingStatus.SUCCESS : LoadingStatus.FAILURE, chapterId, pager);
                    }
                });
            }
        });
    }

    private void status(LoadingStatus s, String chapterId, PagerBean pager) {
        if (listener != null) {
            listener.onPagerLoadingStatus(new Status(s), chapterId, pager.pagerId, setting.getReaderMode().ordinal());
        }
    }

    public void release() {
        loader.shutdownNow();
        listener = null;
        chapter = null;
        prev = null;
        next = null;
        page.setImageBitmap(null);
        list.setAdapter(null);
    }
}
