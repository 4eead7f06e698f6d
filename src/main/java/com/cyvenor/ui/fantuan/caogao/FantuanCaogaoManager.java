/*
 * Keeps per-user drafts of fan-group posts in the local cache, and builds each draft from the
 * editor's text and topic spans. Every cache access runs only while SessionManager reports a
 * logged-in user. Drafts are listed by the user's uuid but deleted by their unique ID alone. The
 * public add and delete methods share one guard: on overseas builds or the "debug" channel,
 * exceptions from the private worker reach the caller. On other builds they are caught, printed
 * and sent to CrashReporter.
 */
package com.cyvenor.ui.fantuan.caogao;

import android.content.Context;

import com.rallerel.imgo.database.dao3.FantuanCaogaoDataDB;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CacheManager;
import com.rallerel.player.info.pop.TopicEditText;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FantuanCaogaoManager {
    private static FantuanCaogaoManager instance = null;

    private FantuanCaogaoManager() {

    }

    /**
     * The instance is created on the first call, and every later call returns that same object.
     */
    public static FantuanCaogaoManager getInstance() {
        if (instance == null) {
            instance = new FantuanCaogaoManager();
        }
        return instance;
    }

    /**
     * Returns null when no user is logged in or when the cache returns null. Otherwise it returns
     * the cache's list for the user's uuid as given, with no further filtering.
     */
    public List<FantuanCaogaoDataDB> getCaogaoList() {
        List<FantuanCaogaoDataDB> validList = null;
        UserInfo info = SessionManager.getInstance().getUserInfo();
        if (info != null && info.isLogined()) {
            CacheManager cacheManager = CacheManager.getManager(ImgoApplication.getContext());
            List<FantuanCaogaoDataDB> list = cacheManager.queryFantuanCaogaoInfo(info.uuid);
            if (list != null) {
                validList = list;
            }
        }
        return validList;
    }


    /**
     * On overseas builds or the debug channel, a failure in deleteCaogaoInfo propagates. On any
     * other build it is swallowed here after being printed and reported with the current activity
     * stack.
     */
    @WithTryCatchRuntime
    public void deleteFantuanCaogaoInfo(final int uniqueID) {
        if (AppBaseInfoUtil.isOverSea()) {
            deleteCaogaoInfo(uniqueID);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            deleteCaogaoInfo(uniqueID);
        } else {
            try {
                deleteCaogaoInfo(uniqueID);
            } catch (Throwable ex) {
                ex.printStackTrace();
                CrashReporter.reportException("1", ex, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    private void deleteCaogaoInfo(int uniqueID) {
        UserInfo info = SessionManager.getInstance().getUserInfo();
        // With no logged-in user, nothing is deleted and no error is raised.
        if (info != null && info.isLogined()) {
            CacheManager cacheManager = CacheManager.getManager(ImgoApplication.getContext());
            // The delete uses only uniqueID and is not scoped to info.uuid.
            cacheManager.deleteFantuanCaogaoInfo(uniqueID);
        }
    }


    /**
     * Uses the same build and channel guard as deleteFantuanCaogaoInfo, so release builds never
     * see an exception thrown while building or caching the draft.
     */
    @WithTryCatchRuntime
    public void addFantuanCaogaoInfo(String title, TopicEditText mTvSubject, String pathlist, int type, String fantuan_name, String fantuan_id) {

        if (AppBaseInfoUtil.isOverSea()) {
            addCaogaoInfo(title, mTvSubject, pathlist, type, fantuan_name, fantuan_id);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            addCaogaoInfo(title, mTvSubject, pathlist, type, fantuan_name, fantuan_id);
        } else {
            try {
                addCaogaoInfo(title, mTvSubject, pathlist, type, fantuan_name, fantuan_id);
            } catch (Throwable ex) {
                ex.printStackTrace();
                CrashReporter.reportException("1", ex, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }


    /**
     * Holder that callers fill through setDataDB. The add, delete and list methods in this class
     * never read it.
     */
    private FantuanCaogaoDataDB dataDB;

    public void setDataDB(FantuanCaogaoDataDB dataDB) {
        this.dataDB = dataDB;
    }

    public FantuanCaogaoDataDB getDataDB() {
        return dataDB;
    }

    /**
     * Silently does nothing when no user is logged in. mTvSubject must be non-null, because its
     * text and topic list are read unconditionally.
     */
    private void addCaogaoInfo(String title, TopicEditText mTvSubject, String pathlist, int type, String fantuan_name, String fantuan_id) {
        UserInfo info = SessionManager.getInstance().getUserInfo();
        if (info != null && info.isLogined()) {
            Context context = ImgoApplication.getContext();
            Random random = new Random();
            FantuanCaogaoDataDB.FantuanDescription fantuanDescription = new FantuanCaogaoDataDB.FantuanDescription();
            fantuanDescription.mContent = mTvSubject.getText().toString();
            List<TopicEditText.TopicObject> list = mTvSubject.getTopicList();
            // A null or empty topic list leaves mKeywordList unset, instead of holding an empty
            // list.
            if (null != list && list.size() > 0) {
                List<FantuanCaogaoDataDB.FantuanDescription.InnerKeyword> keywords = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    FantuanCaogaoDataDB.FantuanDescription.InnerKeyword keyword = new FantuanCaogaoDataDB.FantuanDescription.InnerKeyword();
                    // Each topic gives one keyword with its text and start offset. Two topics give
                    // two InnerKeyword entries in the same order.
                    keyword.mKeyword = list.get(i).mContent;
                    keyword.mStartOffset = list.get(i).mStartOffset;
                    keywords.add(keyword);
                }
                fantuanDescription.mKeywordList = keywords;
            }

            // The draft is stamped with the user's uuid and the current time in milliseconds. An
            // empty string and a random value from 0 to 999 fill two more constructor slots; for
            // example, nextInt(1000) may yield 0, 437 or 999, but never 1000.
            FantuanCaogaoDataDB caogaoData = new FantuanCaogaoDataDB(null, info.uuid, System.currentTimeMillis(), title, "", type, pathlist, fantuan_name, fantuan_id, random.nextInt(1000), fantuanDescription);


            CacheManager cacheManager = CacheManager.getManager(context);
            cacheManager.cacheFantuanCaogaoInfo(caogaoData);
        }

    }


}
