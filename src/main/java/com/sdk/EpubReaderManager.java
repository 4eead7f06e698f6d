/*
 * Launches the EPUB reader and relays calls between the host app and the reader's internal parts.
 * startReader stores the host context and AppDeployIF callbacks, checks that the book file exists,
 * gives the book to FileManager and starts CoreReaderActivity; open results go back to the host
 * through setBookOpenStatus. Property changes fired on the host's Setting become menu commands for
 * FileManager's FileChangeListener, while executeMenu goes straight to ReaderManager. All state
 * lives in one lazily created instance, so startReader must come before calls that need the
 * context or callbacks, and release clears them again.
 */
package com.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.RelativeLayout;

import com.peltario.epubreader.activity.CoreReaderActivity;
import com.peltario.epubreader.util.CacheUtils;
import com.peltario.epubreader.view.ReaderManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EpubReaderManager {

    /**
     * Host context stored by startReader and cleared by release; openChapter casts it to Activity
     * to reach the UI thread.
     */
    public Context mContext;
    private static EpubReaderManager INSTANCE;
    private AppDeployIF mAppDeployIF;
    private Setting mViewSetting; // 阅读器控制类
    /**
     * Book currently open; also set by openChapter, setCategoryFile and FileManager.saveProgress,
     * and attached to the exception of every Fail report.
     */
    private CategoryFile mCurrentCategoryFile = null;
    /**
     * Setting instance that already carries this manager's listener; release does not clear it, so
     * passing the same Setting again later adds no second listener.
     */
    private Setting mListenedSetting = null;

    /**
     * Turns a Setting property change into a menu command: the event's property name becomes the
     * Setting's menuId and the whole Setting is sent through executeCmd. A null event, an empty
     * name or no current Setting drops the change.
     */
    private void delieverPropertyChangeEvent(PropertyChangeEvent event) {
        if (event != null) {
            String menuId = event.getPropertyName();
            if (!TextUtils.isEmpty(menuId)) {
                if (mViewSetting != null) {
                    mViewSetting.menuId = menuId;
                    EpubReaderManager.getInstance().executeCmd(mViewSetting);
                }
            }

        }
    }

    /**
     * Creates the shared instance on first call, without the locking that FileManager.getInstance
     * uses.
     */
    public static EpubReaderManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EpubReaderManager();
        }
        return INSTANCE;
    }

    private void preloadConfiguration(Context context, AppDeployIF listener) {
        this.mContext = context;
        this.mAppDeployIF = listener;
    }

    private void setViewSettingPropertyChangeListener() { // 设置SettingPropertyChangeListener
        // Reads back the Setting just stored by startReader; when it is null no listener is
        // registered.
        mViewSetting = getViewSetting();
        if (mViewSetting != null && mViewSetting != mListenedSetting) {
            mListenedSetting = mViewSetting;

            // A listener is registered only when the Setting differs from the last one listened to.
            mViewSetting.addPropertyChangeListenner(new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent event) {
                    delieverPropertyChangeEvent(event);
                }
            });

        }
    }

    public void cleanCache(){
        CacheUtils.clearCache();
    }

    /**
     * Sends a Setting command to the reader through FileManager's FileChangeListener; nothing
     * happens until FileManager.init has registered a listener, and any exception thrown by the
     * listener is printed and swallowed.
     */
    public void executeCmd(Setting cmd) {
        try {
            FileManager.FileChangeListener listener = FileManager.getInstance().getFileChangeListener();
            if (listener != null) {
                listener.onMenuItemClickListener(cmd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void executeMenu(String menuId) {
        executeMenu(menuId, null);
    }

    /**
     * Skips the FileChangeListener path and calls ReaderManager directly with the menu id and the
     * optional payload.
     */
    public void executeMenu(String menuId, Object obj) {
        ReaderManager.getInstance().executeMenu(menuId, obj);
    }

    public CategoryFile getCategoryFile() {
        return mCurrentCategoryFile;
    }

    public AppDeployIF getManagerDeployListener() {
        return mAppDeployIF;
    }

    public Setting getViewSetting() {
        return mViewSetting;
    }

    /**
     * Switches to another chapter file on the UI thread. mContext must be an Activity because it
     * is cast, and a ClassCastException is caught and printed. Nothing runs while mContext is
     * null, as it is after release.
     */
    public void openChapter(final CategoryFile CategoryFile) {
        try {
            if (mContext != null) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    public void run() {
                        // Recorded before the existence check, so a missing file still becomes the
                        // current book even though the listener is not told.
                        mCurrentCategoryFile = CategoryFile;
                        if (new File(CategoryFile.filePath).exists()) {
                            FileManager.FileChangeListener listener = FileManager.getInstance().getFileChangeListener();
                            if (listener != null) {
                                listener.onFileChange(CategoryFile);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Afterwards setBookOpenStatus finds no AppDeployIF and openChapter finds no context, so both
     * do nothing until startReader runs again.
     */
    public void release() {
    	Log.d("reader_log", "release=========EpubReaderManager=============");
        mCurrentCategoryFile = null;
        mContext = null;
        mAppDeployIF = null;
        // release clears the current book, the context and the callbacks. The Setting stays
        // referenced by the singleton.
        System.gc();
    }

    /**
     * Posts the report to the UI thread of ctx, which must be an Activity because of the cast,
     * with error code 0 and no message. A null ctx drops the report.
     */
    public void setBookOpenStatus(final Context ctx, final Status type) {
        if (ctx != null) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                public void run() {
                    setBookOpenStatus(ctx, type, 0, null);
                }
            });

        }
    }

    /**
     * Only Fail builds an EpubReaderException carrying the current book, the message and the code
     * (startReader passes 1 for a missing file and 4 for an exception); every other Status passes
     * null. With no AppDeployIF registered the call does nothing.
     */
    public void setBookOpenStatus(Context ctx, Status type, int errorCode, String errorMsg) {
        if (mAppDeployIF != null) {
            if (type == Status.Fail) {
                mAppDeployIF.onOpenBookStatus(ctx, type, new EpubReaderException(mCurrentCategoryFile, errorMsg, errorCode));
            } else {
                mAppDeployIF.onOpenBookStatus(ctx, type, null);
            }

        }
    }

    public void setCategoryFile(CategoryFile category) {
        mCurrentCategoryFile = category;
    }

    /**
     * Order matters: the context and callbacks are stored and the Setting listener is registered
     * before the null checks, so a call with a null book still keeps them. A null book or Setting
     * returns without any status report.
     */
    public void startReader(final Context context, CategoryFile CategoryFile, Setting viewSetting, AppDeployIF listener) {
        try {
            preloadConfiguration(context, listener);
            mViewSetting = viewSetting;
            setViewSettingPropertyChangeListener();
            if (CategoryFile == null || viewSetting == null) {
                return;
            }

            mCurrentCategoryFile = CategoryFile;
            // A missing file reports Fail with code 1, and the reader activity is not started.
            if (new File(CategoryFile.filePath).exists()) {

                System.out.println("本地图书路径：" + CategoryFile.filePath);
            } else {
                setBookOpenStatus(mContext, Status.Fail, 1, "文件不存在");
                return;
            }
            // FileManager must hold the book before CoreReaderActivity starts; the intent is built
            // from context but started through mContext, the same object stored by
            // preloadConfiguration.
            FileManager.getInstance().setCurrentCategoryFile(CategoryFile);
            Intent intent = new Intent(context, CoreReaderActivity.class);
            mContext.startActivity(intent);
        } catch (Exception e) {
            // Any exception, for example a null filePath making the File constructor throw
            // NullPointerException, reports Fail with code 4.
            setBookOpenStatus(mContext, Status.Fail, 4, "文件异常");
            e.printStackTrace();
        }

    }

    /**
     * Menu ids are compared as strings; SET_READER_ADD_BOOKMARK and SET_READER_SET_PAGE_JUMP both
     * hold "16", so that id alone matches either constant. The int constants form a separate set
     * of text-selection actions numbered 1 to 3.
     */
    public static final class EpubOpertation { // 阅读器内部菜单命令
        public static final String SET_READER_ADD_BOOKMARK = "16";
        public static final String SET_READER_CHANGE_ALIGNMODE = "13";
        public static final String SET_READER_CHANGE_BACKGROUND = "6";
        public static final String SET_READER_CHANGE_BACKGROUND_NEW = "15";
        public static final String SET_READER_CHANGE_DIRECTION = "10";
        public static final String SET_READER_CHANGE_LINESPACE = "9";
        public static final String SET_READER_CHANGE_MARGIN = "8";
        public static final String SET_READER_CHANGE_PAGEMODE = "11";
        public static final String SET_READER_CHANGE_SCREENLIGHT = "12";
        public static final String SET_READER_CHANGE_TEXTCOLOR = "5";
        public static final String SET_READER_CHANGE_TEXTSIZE = "4";
        public static final String SET_READER_CHANGE_THEME = "7";
        public static final String SET_READER_MORE_SETTING = "2";
        public static final String SET_READER_SEARCH = "1";
        public static final String SET_READER_SET_PAGE_FINISH = "3";
        public static final String SET_READER_SET_PAGE_JUMP = "16";
        public static final int SET_READER_TEXT_COPY = 1;
        public static final int SET_READER_TEXT_MARK = 3;
        public static final int SET_READER_TEXT_SHARE = 2;
        public static final String SET_READER_UPDATE_SETTING_MENU = "14";

    }

    /**
     * Callbacks the host passes to startReader; onOpenBookStatus is called from setBookOpenStatus,
     * while onChapterChangeRequest and onProgressChanged are called from FileManager.
     */
    public interface AppDeployIF { // 阅读器回调接口

        void onBackPressed(Context ctx);

        void onChapterChangeRequest(int index);

        void onGetRootLayout(Context ctx, RelativeLayout mRootLayout);

        void onOpenBookStatus(Context ctx, Status type, EpubReaderException exception);

        void onProgressChanged(CategoryFile CategoryFile);

        void onShowSettingView(Context ctx, RelativeLayout mRootLayout);

        void onTextSeleted(int pageIndex, int start, int end, String text, CategoryFile CategoryFile);
    }

    /**
     * Book or chapter record shared by reference between this manager, FileManager and the host;
     * FileManager.saveProgress writes currentPage, totalPage and subIndex into it in place.
     */
    public static class CategoryFile { // 书籍类

        public String fileName;
        public String filePath;
        public String bookCover;
        public String bookAuthor;
        public String bookCopyRight;
        public String bookName;
        public String id;
        public int currentPage;
        public int totalPage;
        public int EndParapgrahIndex;// 当前章节的最后一段的paragraghIndex
        public int ParagraphIndex = -1;// 段落数或者图片数目的index
        public int ElementIndex = -1;//元素数
        public int CharIndex = -1;//字符数
        public String Txt = null;//文字
        private BookmarkMode bookmarkMode = BookmarkMode.Normal;
        private List<MarkText> markPairList = new ArrayList<MarkText>();
        public int index;
        public int subIndex;
        public int totalParagraph;
        public int storePos;
        public String decKey;
        public String decIv;

        public CategoryFile() {
            super();
        }

        public CategoryFile(String id, String bookName) {
            super();
            this.fileName = bookName;
            this.id = id;
        }

        /**
         * Appends a selection tagged with the book's currentPage at the moment of the call, the
         * value getSelectedMarkPairList later matches on; duplicates are not checked.
         */
        public void addMarkPair(int chapterIndex, int start, int end,
                                Pair<Integer, Integer> startP, Pair<Integer, Integer> endP) {
            MarkText text = new MarkText(chapterIndex, start, end, startP, endP, currentPage);
            markPairList.add(text);
        }

        /**
         * Drops the screen coordinates of every mark but keeps the marks, so updateMarkPair can
         * supply new ones later.
         */
        public void clearMarkCoordinate() {

            for (MarkText text : markPairList) {
                text.startP = null;
                text.endP = null;
            }

        }

        public String getChapterIv() {
            return decIv;
        }

        public String getChapterKey() {
            return decKey;
        }

        /**
         * Returns the live list, so changes made by callers affect this book.
         */
        public List<MarkText> getMarkPairList() {
            return markPairList;
        }

        /**
         * Builds a new list of the marks whose chapter and page both match; marks on (2,5) and
         * (2,6) queried with (2,5) yield only the first. The MarkText objects themselves are
         * shared.
         */
        public List<MarkText> getSelectedMarkPairList(int chapterIndex, int page) {
            List<MarkText> selectedPair = new ArrayList<MarkText>();
            for (MarkText text : markPairList) {
                if ((text.chapterIndex == chapterIndex) && (text.page == page)) {
                    selectedPair.add(text);
                }
            }
            return selectedPair;
        }

        public void setChapterIv(String decIv) {
            this.decIv = decIv;
        }

        public void setChapterKey(String decKey) {
            this.decKey = decKey;
        }

        /**
         * Replaces the list by reference; it must not be null, because addMarkPair and the loops
         * use it without checks.
         */
        public void setMarkPairList(List<MarkText> markPairList) {
            this.markPairList = markPairList;
        }

        @Override
        public String toString() {
            return "fileName : " + fileName + " index : " + index;
        }

        /**
         * Changes the coordinates of the first mark with matching chapter, start and end only;
         * with no match nothing changes and no mark is added.
         */
        public void updateMarkPair(int chapterIndex, int start, int end,
                                   Pair<Integer, Integer> startP, Pair<Integer, Integer> endP) {
            for (MarkText text : markPairList) {
                if ((text.start == start) && (text.end == end)
                        && (text.chapterIndex == chapterIndex)) {
                    text.startP = startP;
                    text.endP = endP;
                    break;
                }
            }
        }
    }

    /**
     * One text selection: start, end and chapterIndex identify it in updateMarkPair, page is the
     * book's page when it was added, and startP/endP may be null after clearMarkCoordinate.
     */
    public static class MarkText {// 选中文字标识

        public int chapterIndex;
        public Pair<Integer, Integer> center;
        public int page;
        public Pair<Integer, Integer> startP;
        public Pair<Integer, Integer> endP;

        public int start;
        public int end;

        public MarkText(int chapterIndex, int start, int end, Pair<Integer, Integer> startP,
                        Pair<Integer, Integer> endP, int page) {
            super();
            this.chapterIndex = chapterIndex;
            this.start = start;
            this.end = end;
            this.startP = startP;
            this.endP = endP;
            this.page = page;

        }

    }

    /**
     * Each enum carries an int type code that differs from its ordinal; Left is declared third but
     * has type 1, so callers needing the number should read type.
     */
    public enum AlignMode {
        Align(4), Center(3), Left(1), Right(2);
        public int type;

        AlignMode(int type) {
            this.type = type;
        }
    }

    public enum BookmarkMode { // 书签类型
        Normal(1), Bookmark(2);
        public int type;

        BookmarkMode(int type) {
            this.type = type;
        }
    }

    public enum DirectionMode {
        Vertical(1), Horizon(2);
        public int type;

        DirectionMode(int type) {
            this.type = type;
        }
    }

    public enum PageMode {
        Slide(1), Scroll(2), None(3), Cover(4);
        public int type;

        PageMode(int type) {
            this.type = type;
        }
    }

    /**
     * Result given to AppDeployIF.onOpenBookStatus; only Fail comes with an exception.
     */
    public enum Status {
        Fail(1), Success(2), Start(3), Close(4);
        public int type;

        Status(int type) {
            this.type = type;
        }
    }

    public enum ThemeMode {
        DayLight(1), Night(2);
        public int type;

        ThemeMode(int type) {
            this.type = type;
        }
    }
}
