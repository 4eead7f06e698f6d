/*
 * Keeps one process-wide list of game download tasks, starts and cancels their HTTP downloads
 * through xUtils HttpUtils, and mirrors each task into a SQLite table through DbUtils. The
 * constructor loads the saved tasks into the in-memory cache and rewrites their unfinished states.
 * add and resume start a download whose HttpCBWrapper feeds state, progress and results back into
 * the task. Database writes are handed to ThreadManager so callers don't wait for them, while
 * listeners are called directly inside the callbacks. The cache list and the listener Vector are
 * shared between the public calls and the download callbacks.
 */
package com.ixvonor.gamecenter.download;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.ThreadManager;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.ColumnDbType;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.HttpHandler.State;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

@SuppressWarnings("unused")
public final class MGGDownloadManager {
    private static final String TAG = "ImgoDownloadManager";

    /**
     * Passed to configRequestThreadPoolSize, so the HttpUtils pool runs at most three requests at
     * once and further downloads queue in that pool.
     */
    private static final int MAX_DOWNLOAD_THREAD = 3;

    /**
     * Listeners are called in the order they were added. addElement does not check for duplicates,
     * so a listener added twice is notified twice until it is removed.
     */
    private Vector<ImgoGameDownloadListener> mObserves;

    private Context mAppContext;

    private DbUtils mXDb;
    private HttpUtils mXHttp;


    /**
     * volatile is needed for the double-checked locking in getService, so another thread never
     * sees a partly constructed manager.
     */
    private static volatile MGGDownloadManager sManager;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from building two managers. Two managers would register the converter and load the table
     * twice.
     */
    public static MGGDownloadManager getService() {
        if (sManager == null) {
            synchronized (MGGDownloadManager.class) {
                if (sManager == null) {
                    sManager = new MGGDownloadManager();
                }
            }
        }
        return sManager;
    }

    /**
     * Lets DbUtils store HttpHandler.State columns as integers. value() is written on save, and
     * the int is turned back into a State with valueOf(int) on read; a null string form stays
     * null.
     */
    private static class HttpHandlerStateConverter implements ColumnConverter<HttpHandler.State> {

        @Override
        public HttpHandler.State getFieldValue(Cursor cursor, int index) {
            return HttpHandler.State.valueOf(cursor.getInt(index));
        }

        @Override
        public HttpHandler.State getFieldValue(String fieldStringValue) {
            return fieldStringValue == null ? null : HttpHandler.State.valueOf(fieldStringValue);
        }

        @Override
        public Object fieldValue2ColumnValue(HttpHandler.State fieldValue) {
            return fieldValue.value();
        }

        @Override
        public ColumnDbType getColumnDbType() {
            return ColumnDbType.INTEGER;
        }
    }

    /**
     * isCached gates every HttpCBWrapper callback on membership in this list, so a task taken out
     * of it stops being saved and stops notifying listeners.
     */
    List<MangoGamesDownloadTask> mCacheDownloadTask;

    /**
     * Any exception here is printed and swallowed, which can leave mXDb unset; getDB creates it
     * later on demand. A null cache makes isCached accept every task.
     */
    private MGGDownloadManager() {
        mObserves = new Vector<>();

        mXHttp = new HttpUtils();
        mXHttp.configRequestThreadPoolSize(MAX_DOWNLOAD_THREAD);

        mAppContext = BaseApplication.getContext();

        try {
            // The converter must be registered before the first findAll, because reading the state
            // column of saved tasks goes through it.
            ColumnConverterFactory.registerColumnConverter(HttpHandler.State.class, new HttpHandlerStateConverter());
            mXDb = DbUtils.create(mAppContext);
            mCacheDownloadTask = findAllWrapper(Selector.from(MangoGamesDownloadTask.class));
            // findAllWrapper returns null when the query throws, so an empty list is used instead.
            if (mCacheDownloadTask == null) mCacheDownloadTask = new ArrayList<>();
            initDownloadTaskStatus(mCacheDownloadTask);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @WithTryCatchRuntime
    private void initDownloadTaskStatus(List<MangoGamesDownloadTask> tasks) {
        if (tasks != null && !tasks.isEmpty()) {
            final List<MangoGamesDownloadTask> list = new ArrayList<>();
            for (MangoGamesDownloadTask task : tasks) {
                final State state = task.getState();
                if (state != null) {
                    int value = state.value();
                    // A persisted FAILURE, LOADING, STARTED or WAITING state has no live handler
                    // after a restart, so it is turned into CANCELLED and the task shows as paused.
                    // Only the tasks changed here are written back.
                    if (value == State.FAILURE.value() || value == State.LOADING.value() || value == State.STARTED.value() || value == State.WAITING.value()) {
                        task.setState(State.CANCELLED);
                        list.add(task);
                    }
                }
            }

            // The write runs even when no state changed; an empty list makes
            // saveOrUpdateAllWrapper do nothing.
            ThreadManager.execute(new Runnable() {
                @Override
                public void run() {
                    saveOrUpdateAllWrapper(list);
                }
            });
        }
    }

    /**
     * Creates the DbUtils on first use when the constructor failed before assigning it.
     */
    @WithTryCatchRuntime
    private DbUtils getDB() {
        if (mXDb == null) {
            mXDb = DbUtils.create(mAppContext);
        }
        return mXDb;
    }

    /**
     * Returns null when DbException is thrown, so callers must handle null as well as an empty
     * list. The cast is unchecked, so T must match the selector's table class.
     */
    @SuppressWarnings("unchecked")
    @WithTryCatchRuntime
    private <T> List<T> findAllWrapper(Selector selector) {
        List<T> result = null;
        try {
            result = (List<T>) getDB().findAll(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @WithTryCatchRuntime
    private <T> T findFirstWrapper(Selector selector) {
        T result = null;
        try {
            result = (T) getDB().findFirst(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A null entity and a failed write are both ignored silently, so the background callers get no
     * sign that a save was lost.
     */
    @WithTryCatchRuntime
    final void saveOrUpdateWrapper(@Nullable Object entity) {
        if (entity != null)
            try {
                getDB().saveOrUpdate(entity);
            } catch (DbException e) {
                e.printStackTrace();
            }
    }

    @WithTryCatchRuntime
    final void deleteWrapper(@Nullable Object entity) {
        if (entity != null)
            try {
                getDB().delete(entity);
            } catch (DbException e) {
                e.printStackTrace();
            }
    }

    @WithTryCatchRuntime
    final void saveOrUpdateAllWrapper(@Nullable List<?> list) {
        try {
            if (list != null && !list.isEmpty()) {
                getDB().saveOrUpdateAll(list);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false for a null entity or a failed insert. Only add uses it, for newly built tasks,
     * and it ignores the result.
     */
    @SuppressWarnings("all")
    @WithTryCatchRuntime
    final boolean saveBindingIdWrapper(@Nullable Object entity) {
        boolean result = false;
        if (entity != null)
            try {
                result = getDB().saveBindingId(entity);
            } catch (DbException e) {
                e.printStackTrace();
            }
        return result;
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it also changes what isCached
     * accepts.
     */
    public List<MangoGamesDownloadTask> getCache() {
        return mCacheDownloadTask;
    }

    /**
     * A null cache counts as containing every task, so callbacks still save and notify when the
     * constructor could not build the list.
     */
    private boolean isCached(MangoGamesDownloadTask task) {
        return mCacheDownloadTask == null || mCacheDownloadTask.contains(task);
    }

    /**
     * Returns the first row whose appid column equals appId, or null when there is none or the
     * query fails.
     */
    @WithTryCatchRuntime
    private MangoGamesDownloadTask findTaskById(String appId) {
        final WhereBuilder whereBuilder = WhereBuilder.b();
        whereBuilder.and("appid", "=", appId);
        return findFirstWrapper(Selector.from(MangoGamesDownloadTask.class).where(whereBuilder));
    }

    /**
     * 恢复下载任务
     *
     * @param task 下载任务实体，需要实现{@link MangoGamesDownloadTask}
     */
    @WithTryCatchRuntime
    public void resume(MangoGamesDownloadTask task) {
        if (task != null && mXHttp != null) {
            // autoResume is true, so an existing partial file at the target is continued with a
            // range request, and autoRename is false, so the name from getTarget is kept.
            HttpHandler<File> handler = mXHttp.download(task.getAppUrl(), getTarget(task), true, false, new HttpCBWrapper(task));
            task.setHandler(handler);
            // Copies the new handler's initial state at once, so the task shows it before the
            // first callback arrives.
            task.setState(handler.getState());
            if (mCacheDownloadTask != null && !mCacheDownloadTask.contains(task)) {
                mCacheDownloadTask.add(task);
            }
            ThreadManager.execute(new Runnable() {
                @Override
                public void run() {
                    saveOrUpdateWrapper(task);
                }
            });
        }
    }

    /**
     * 删除下载任务
     *
     * @param task 下载任务实体，需要实现{@link MangoGamesDownloadTask}
     */
    @WithTryCatchRuntime
    public void remove(MangoGamesDownloadTask task) {
        if (task != null) {
            // The task leaves the cache before its handler is cancelled, so the resulting
            // onCancelled sees it as uncached. That callback then neither saves the task again nor
            // notifies listeners after the row is deleted.
            if (mCacheDownloadTask != null) mCacheDownloadTask.remove(task);
            HttpHandler<File> handler = task.getHandler();
            if (handler != null && !handler.isCancelled()) handler.cancel();
            ThreadManager.execute(new Runnable() {
                @Override
                public void run() {
                    deleteWrapper(task);
                }
            });
        }
    }

    /**
     * 暂时任务下载 <br />
     * 此任务仍旧依旧缓存在列表中
     *
     * @param task 下载任务实体，需要实现{@link MangoGamesDownloadTask}
     */
    @WithTryCatchRuntime
    public void stop(MangoGamesDownloadTask task) {
        if (task != null) {
            HttpHandler<File> handler = task.getHandler();
            // A task with no handler, such as one loaded from the database, has its state set
            // directly. With a handler, only STARTED, LOADING and WAITING downloads are cancelled,
            // and the task's state is then updated by the onCancelled callback. A SUCCESS or
            // FAILURE handler is left alone, and the save writes the state the task already holds.
            if (handler == null) {
                task.setState(State.CANCELLED);
            } else {
                final State state = handler.getState();
                switch (state) {
                    case STARTED:
                    case LOADING:
                    case WAITING:
                        if (!handler.isCancelled()) handler.cancel();
                        break;
                    default:
                        break;
                }
            }
            ThreadManager.execute(new Runnable() {
                @Override
                public void run() {
                    saveOrUpdateWrapper(task);
                }
            });
        }
    }

    @WithTryCatchRuntime
    public void stopAll() {
        for (MangoGamesDownloadTask task : mCacheDownloadTask) {
            stop(task);
        }
    }

    /**
     * Copies each live handler's state into its task. The write then runs on a snapshot, so the
     * background save never iterates the list while callers add or remove tasks.
     */
    @WithTryCatchRuntime
    public void backup() {
        for (MangoGamesDownloadTask task : mCacheDownloadTask) {
            HttpHandler<File> handler = task.getHandler();
            if (handler != null) {
                task.setState(handler.getState());
            }
        }
        final List<MangoGamesDownloadTask> snapshot = new ArrayList<>(mCacheDownloadTask);
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                saveOrUpdateAllWrapper(snapshot);
            }
        });
    }


    /**
     * The path is the download directory's absolute path, a slash, then the task's file name, so a
     * directory /d and file g.apk give /d/g.apk.
     */
    private String getTarget(MangoGamesDownloadTask task) {
        if (task == null) return null;
        return MGGDownloadTaskHelper.getDownloadDir().getAbsolutePath() + "/" + task.getFileName();
    }

    /**
     * 添加下载任务
     *
     * @param entity 下载任务实体，需要实现{@link ImgoGameEntity}
     */
    @WithTryCatchRuntime
    public MangoGamesDownloadTask add(ImgoGameEntity entity) {
        // A new task is built on every call, even for an app already in the cache; the contains
        // check only skips adding an equal task twice. Returns null when entity or mXHttp is null.
        MangoGamesDownloadTask task = null;
        if (entity != null && mXHttp != null) {
            task = buildTask(entity);
            HttpHandler<File> handler = mXHttp.download(entity.getAppUrl(), getTarget(task), true, false, new HttpCBWrapper(task));
            task.setHandler(handler);
            task.setState(handler.getState());
            if (mCacheDownloadTask != null && !mCacheDownloadTask.contains(task))
                mCacheDownloadTask.add(task);
            // task is reassigned above, so this final copy is what the anonymous Runnable can
            // capture.
            final MangoGamesDownloadTask newTask = task;
            ThreadManager.execute(new Runnable() {
                @Override
                public void run() {
                    saveBindingIdWrapper(newTask);
                }
            });
        }
        return task;
    }

    /**
     * Copies the entity's fields and derives the file name. Handler and state stay unset until the
     * caller starts the download.
     */
    private static MangoGamesDownloadTask buildTask(@NonNull ImgoGameEntity entity) {
        MangoGamesDownloadTask task = new MangoGamesDownloadTask();
        task.setAppid(entity.getAppid());
        task.setAppUrl(entity.getAppUrl());
        task.setName(entity.getName());
        task.setSize(entity.getSize());
        task.setVersionCode(entity.getVersionCode());
        task.setPackageName(entity.getPackageName());
        task.setFileName(MGGDownloadTaskHelper.getDownloadFileName(entity));
        return task;
    }

    /**
     * The notify methods run on the caller's thread, which for HttpCBWrapper is the thread
     * delivering the callback, not ThreadManager.
     */
    private void onStart(MangoGamesDownloadTask task) {
        for (ImgoGameDownloadListener observer : mObserves) {
            observer.onTaskStart(task);
        }
    }

    private void onSuccess(MangoGamesDownloadTask task) {
        for (ImgoGameDownloadListener observer : mObserves) {
            observer.onTaskSuccess(task);
        }
    }

    private void onCancelled(MangoGamesDownloadTask task) {
        for (ImgoGameDownloadListener observer : mObserves) {
            observer.onTaskCancelled(task);
        }
    }

    private void onFailure(MangoGamesDownloadTask task) {
        for (ImgoGameDownloadListener observer : mObserves) {
            observer.onTaskFailure(task);
        }
    }

    private void onLoading(MangoGamesDownloadTask task) {
        for (ImgoGameDownloadListener observer : mObserves) {
            observer.onTaskLoading(task);
        }
    }


    @WithTryCatchRuntime
    public void removeDownloadListener(ImgoGameDownloadListener listener) {
        if (listener != null) {
            mObserves.removeElement(listener);
        }
    }

    @WithTryCatchRuntime
    public void addDownloadListener(ImgoGameDownloadListener listener) {
        if (listener != null) {
            mObserves.addElement(listener);
        }
    }


    /**
     * Bound to one task for the whole download. It reaches the manager through getService on each
     * call rather than holding a reference.
     */
    private static class HttpCBWrapper extends RequestCallBack<File> {

        private MangoGamesDownloadTask mTaskHolder;

        public HttpCBWrapper(MangoGamesDownloadTask task) {
            this.mTaskHolder = task;
        }

        /**
         * Each callback of a task still in the cache copies the handler state into the task
         * before the task is saved or listeners are notified.
         */
        @Override
        public void onStart() {
            if (mTaskHolder != null && MGGDownloadManager.getService().isCached(mTaskHolder)) {
                HttpHandler<File> handler = mTaskHolder.getHandler();
                if (handler != null) mTaskHolder.setState(handler.getState());
                ThreadManager.execute(new Runnable() {
                    @Override
                    public void run() {
                        MGGDownloadManager.getService().saveOrUpdateWrapper(mTaskHolder);
                    }
                });
                MGGDownloadManager.getService().onStart(mTaskHolder);
            }
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            if (mTaskHolder != null && MGGDownloadManager.getService().isCached(mTaskHolder)) {
                HttpHandler<File> handler = mTaskHolder.getHandler();
                if (handler != null) mTaskHolder.setState(handler.getState());
                ThreadManager.execute(new Runnable() {
                    @Override
                    public void run() {
                        MGGDownloadManager.getService().saveOrUpdateWrapper(mTaskHolder);
                    }
                });
                MGGDownloadManager.getService().onSuccess(mTaskHolder);
            }
        }

        @Override
        public void onCancelled() {
            if (mTaskHolder != null && MGGDownloadManager.getService().isCached(mTaskHolder)) {
                HttpHandler<File> handler = mTaskHolder.getHandler();
                if (handler != null) mTaskHolder.setState(handler.getState());
                ThreadManager.execute(new Runnable() {
                    @Override
                    public void run() {
                        MGGDownloadManager.getService().saveOrUpdateWrapper(mTaskHolder);
                    }
                });
                MGGDownloadManager.getService().onCancelled(mTaskHolder);
            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // Unlike the other callbacks, this one notifies listeners before the save is
            // scheduled. The task is saved in both branches.
            if (mTaskHolder != null && MGGDownloadManager.getService().isCached(mTaskHolder)) {
                HttpHandler<File> handler = mTaskHolder.getHandler();
                // HTTP 416 (range not satisfiable) is treated as an already completed download
                if (error.getExceptionCode() == 416) {
                    // Set explicitly, because the handler itself reports a failure in this case.
                    mTaskHolder.setState(HttpHandler.State.SUCCESS);
                    MGGDownloadManager.getService().onSuccess(mTaskHolder);
                } else {
                    if (handler != null) mTaskHolder.setState(handler.getState());
                    MGGDownloadManager.getService().onFailure(mTaskHolder);
                }
                ThreadManager.execute(new Runnable() {
                    @Override
                    public void run() {
                        MGGDownloadManager.getService().saveOrUpdateWrapper(mTaskHolder);
                    }
                });
            }
        }

        /**
         * Progress is kept in memory only and never saved here. total and current reach the
         * database only with a later save, such as backup or another callback. A total of 8000000
         * with current 2000000 means a quarter is done.
         */
        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            if (mTaskHolder != null && MGGDownloadManager.getService().isCached(mTaskHolder)) {
                HttpHandler<File> handler = mTaskHolder.getHandler();
                if (handler != null) mTaskHolder.setState(handler.getState());
                mTaskHolder.setTotal(total);
                mTaskHolder.setCurrent(current);
                MGGDownloadManager.getService().onLoading(mTaskHolder);
            }
        }
    }
}
