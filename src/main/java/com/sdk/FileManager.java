/*
 * Tracks the chapter file being read and routes chapter navigation and progress between the reader
 * view, ReaderManager and the host app's callbacks. init must run after
 * EpubReaderManager.startReader, because it copies that manager's AppDeployIF at call time. Next
 * and previous moves ask the host for an adjacent index through onChapterChangeRequest, the host
 * replies through openFile(CategoryFile), and saveProgress pushes page counts back to the host and
 * ReaderManager. A background HandlerThread created with the singleton delivers the start-of-book
 * cover notice.
 */
package com.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.sdk.EpubReaderManager.AppDeployIF;
import com.sdk.EpubReaderManager.CategoryFile;
import com.peltario.epubreader.R;
import com.peltario.epubreader.view.ReaderManager;

public class FileManager {

    private static final int MESSAGE_WHAT_OPENF_FILE = 3;
    private static final int MESSAGE_WHAT_BEGIN_OF_BOOK = 4;

    private static FileManager INSTANCE = null;

    public boolean switchChapterByTouch = false;

    private Context mContext;
    private AppDeployIF mManagerDeployListener;
    private CategoryFile mCurrentCategoryFile; // 当前书籍
    /**
     * -1 means no chapter is known yet; openNextFile from this state requests index 0.
     */
    private int mCurrentFileIndex = -1;// 当前文件的索引
    private FileChangeListener mFileChangeListener;
    private String mCurrentFilePath = null;
    public boolean isNext = true;

    private MyHandler mHandler;
    private Looper mLooperService;

    /**
     * Starts the HandlerThread whose looper drives MyHandler, so its messages are handled off the
     * main thread.
     */
    private FileManager() {
        HandlerThread thread = new HandlerThread("FileInfomanagerHandlerThread",
                Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        mLooperService = thread.getLooper();
        mHandler = new MyHandler(mLooperService);
    }

    public static FileManager getInstance() {
        if (INSTANCE == null) {
            synchronized (FileManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FileManager();
                }
            }
        }
        return INSTANCE;
    }

    public CategoryFile getCurrentCategoryFile() {
        return mCurrentCategoryFile;
    }

    public FileChangeListener getFileChangeListener() {
        return mFileChangeListener;
    }

    public void init(Context context, FileChangeListener listener) {
        mContext = context;
        mManagerDeployListener = EpubReaderManager.getInstance().getManagerDeployListener();
        setFileChangeListener(listener);
    }

    /**
     * Only asks the host for the chapter; the switch happens when the host calls
     * openFile(CategoryFile). Nothing happens if init ran before startReader supplied callbacks.
     */
    public void openFile(int fileindex) {
        if (mManagerDeployListener != null) {
            mManagerDeployListener.onChapterChangeRequest(fileindex);
        }
    }

    public void openFile(CategoryFile CategoryFile) {
        setCurrentCategoryFile(CategoryFile);
        mCurrentFileIndex = CategoryFile.index;
        mCurrentFilePath = CategoryFile.filePath;
        ReaderManager.getInstance().openCurrentFile();
    }

    public void openNextFile() {

        isNext = true;
        openFile(mCurrentFileIndex + 1);
        switchChapterByTouch = true;
    }

    /**
     * At index 0 the begin-of-book message is posted, and the request for -1 still goes to the
     * host; from index 5 the host is asked for 4.
     */
    public void openPrevFile() {
        isNext = false;
        if (mCurrentFileIndex - 1 < 0) {
            mHandler.sendEmptyMessage(MESSAGE_WHAT_BEGIN_OF_BOOK);
        }
        openFile(mCurrentFileIndex - 1);
        switchChapterByTouch = true;
    }

    /**
     * Saves progress before forgetting the index, so the next openNextFile asks for chapter 0.
     */
    public void reset(int totalPage, int currentPage, int index) {
        saveProgress(totalPage, currentPage, index);
        mCurrentFileIndex = -1;
        isNext = true;
    }

    /**
     * Needs a current book and host callbacks, both used without null checks; the index argument
     * is stored as subIndex.
     */
    public void saveProgress(int totalPage, int currentPage, int index) {

        mCurrentCategoryFile.totalPage = totalPage;
        mCurrentCategoryFile.currentPage = currentPage;
        mCurrentCategoryFile.subIndex = index;
        mManagerDeployListener.onProgressChanged(mCurrentCategoryFile);// 调用SDK页面跳转监听
        EpubReaderManager.getInstance().setCategoryFile(mCurrentCategoryFile);
        ReaderManager.getInstance().updateProgress(mCurrentCategoryFile);
    }

    /**
     * Also moves the current index, so next and previous are computed from this book's index.
     */
    public void setCurrentCategoryFile(CategoryFile CategoryFile) {
        mCurrentCategoryFile = CategoryFile;
        mCurrentFileIndex = CategoryFile.index;
        if (CategoryFile.currentPage >= 1 && CategoryFile.totalPage >= 1) {
        }
    }

    public void setFileChangeListener(FileChangeListener listener) {
        mFileChangeListener = listener;
    }

    public interface FileChangeListener {

        public void onCoverViewShow(int flag, int enterAnim);

        public void onFileChange(CategoryFile CategoryFile);

        public void onMenuItemClickListener(Setting cmd);
    }

    class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_WHAT_BEGIN_OF_BOOK:
                    if (mFileChangeListener != null) {
                        mFileChangeListener.onCoverViewShow(0, R.anim.activity_open_enter);
                    }
                    break;
            }
        }
    }
}
