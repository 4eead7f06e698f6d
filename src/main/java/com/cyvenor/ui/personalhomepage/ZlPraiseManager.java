/*
 * Keeps track of which items the logged-in user has praised, using an in-memory list that mirrors
 * rows in a local database table; each row expires at its stored time plus its keep time. The
 * constructor loads the current user's rows and prunes expired ones, and isPraised prunes again
 * before each lookup. requestCommonPraise posts an add or remove request through the task starter,
 * and when the request finishes the callback changes the list and the table through
 * addDynamicPraise or removePraise.
 */
package com.cyvenor.ui.personalhomepage;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.database.dao3.CommonPraiseDB;
import com.rallerel.imgo.database.dao3.CommonPraiseDBDao;
import com.rallerel.imgo.database.dao3.MGDBManager;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpResponseObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class ZlPraiseManager {

    public static final String praiseTag = "zl";
    private TaskStarter mStarter;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms; the int product fits, so it does not overflow before
     * widening to long.
     */
    private final static long oneDayMillis = 24 * 60 * 60 * 1000;
    /**
     * Stays null if no user was logged in at construction or the query failed; isPraised then
     * answers false until addDynamicPraise creates the list.
     */
    private List<CommonPraiseDB> praiseList;

    public ZlPraiseManager(TaskStarter starter) throws Throwable {
        mStarter = starter;
        init();
    }

    private void init() throws Throwable {
        if (SessionManager.isUserLogined()) {
            praiseList = queryPraiseList();
            if (praiseList != null) {
                removeOverTime();
            }
        }
    }

    /**
     * Matches on item id only, not uuid, and deletes expired rows from memory and database before
     * scanning.
     */
    public boolean isPraised(String itemId) throws Throwable {
        if (praiseList != null) {
            removeOverTime();
            for (CommonPraiseDB praiseDB : praiseList) {
                if (praiseDB.getItemId().equals(itemId)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @WithTryCatchRuntime
    public boolean requestCommonPraise(boolean add, String id, String model) throws Throwable {
        if (mStarter != null) {
            if (id != null && SessionManager.isUserLogined()) {
                UserInfo info = SessionManager.getInstance().getUserInfo();
                if (info != null) {
                    final String uuid = info.uuid;
                    final String urlPost = add ? "http://api.example/counter/add" : "http://api.example/counter/remove";
                    ImgoHttpParams params = new ImgoHttpParams();
                    params.put("platform", "android");
                    params.put("subjectType", model);
                    params.put("subjectId", id);
                    mStarter.setHttpWholeResponse(true).startTask(urlPost, params, new ImgoHttpCallBack<EmptyEntity>() {
                        @Override
                        public void success(EmptyEntity result) {

                        }

                        @Override
                        public void onPostExecute(HttpResponseObject foreUrlObj, Object result, Throwable e) {
                            super.onPostExecute(foreUrlObj, result, e);
                            if (add) {
                                addDynamicPraise(id, uuid, model);
                            } else {
                                removePraise(id, uuid, model);
                            }
                        }

                        @Override
                        public void failed(@Nullable EmptyEntity result, int code, int faildCode, @Nullable String msg,
                                @Nullable Throwable throwable) {
                            super.failed(result, code, faildCode, msg, throwable);
                            String url = null;
                            if (getTraceObject() != null) {
                                url = getTraceObject().getUrl();
                            }
                            UEECReportEvent.createEvent().reportRequestURlError(msg, url, String.valueOf(faildCode), String.valueOf(code));
                        }

                        @Override
                        public void previewCache(EmptyEntity result) {

                        }
                    });
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The record built here only carries id and uuid for matching; its keep time of 0 is never
     * stored.
     */
    final void removePraise(final String id, String uuid, String model) {
        final CommonPraiseDB db = new CommonPraiseDB(null, id, System.currentTimeMillis(), (long) 0, model, uuid);
        removePraiseLocal(db);
        removeFromDB(db);
    }

    @WithTryCatchRuntime
    final void addDynamicPraise(String id, String uuid, String model) {
        // keep the praise until the end of the current day
        Calendar c = Calendar.getInstance();
        // Milliseconds left until local midnight. At 18:30:15, todaySeconds = 18*3600 + 30*60 + 15
        // = 66,615, which becomes 66,615,000 ms, so keepTime = 86,400,000 - 66,615,000 =
        // 19,785,000 ms (about 5.5 hours).
        long todaySeconds = c.get(Calendar.HOUR_OF_DAY) * 60 * 60 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
        todaySeconds *= 1000;
        long keepTime = oneDayMillis - todaySeconds;
        CommonPraiseDB db = new CommonPraiseDB(null, id, System.currentTimeMillis(), keepTime, model, uuid);
        // The list is created lazily when init skipped loading it.
        if (praiseList == null) {
            praiseList = new ArrayList<>();
        }
        // No duplicate check is made; removePraiseLocal drops only the first matching entry, while
        // removeFromDB deletes every matching row.
        praiseList.add(db);
        try {
            final CommonPraiseDBDao wdDao = MGDBManager.getInstance(BaseApplication.getContext()).getCommonPraiseDBDao();
            // An insert failure is only logged, so the in-memory entry remains for this session.
            wdDao.insert(db);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @WithTryCatchRuntime
    private void removePraiseLocal(CommonPraiseDB db) {
        if (praiseList != null) {
            CommonPraiseDB dbLocal = null;
            Iterator<CommonPraiseDB> iterator = praiseList.iterator();
            while (iterator.hasNext()) {
                CommonPraiseDB t = iterator.next();
                if (t.getItemId().equals(db.getItemId()) && db.getUuid().equals(t.getUuid())) {
                    dbLocal = t;
                    break;
                }
            }
            if (dbLocal != null) {
                praiseList.remove(dbLocal);
            }
        }
    }

    @WithTryCatchRuntime
    private void removeFromDB(CommonPraiseDB db) {
        try {
            final CommonPraiseDBDao wdDao = MGDBManager.getInstance(BaseApplication.getContext()).getCommonPraiseDBDao();
            List<CommonPraiseDB> dbList;
            dbList = wdDao.queryBuilder().where(CommonPraiseDBDao.Properties.Uuid.eq(db.getUuid()), CommonPraiseDBDao.Properties.ItemId.eq(db.getItemId())).list();
            if (dbList != null && dbList.size() > 0) {
                wdDao.deleteInTx(dbList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @WithTryCatchRuntime
    private List<CommonPraiseDB> queryPraiseList() throws Throwable {
        List<CommonPraiseDB> quesList = null;
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (!TextUtils.isEmpty(userInfo.uuid)) {
            try {
                final CommonPraiseDBDao wdDao = MGDBManager.getInstance(BaseApplication.getContext()).getCommonPraiseDBDao();
                quesList = wdDao.queryBuilder().where(CommonPraiseDBDao.Properties.Uuid.eq(userInfo.uuid)).list();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return quesList;
    }

    @WithTryCatchRuntime
    private void removeOverTime() throws Throwable {
        if (praiseList != null) {
            final CommonPraiseDBDao wdDao = MGDBManager.getInstance(BaseApplication.getContext()).getCommonPraiseDBDao();
            long now = System.currentTimeMillis();
            List<CommonPraiseDB> removeList = new ArrayList<>();
            for (CommonPraiseDB db : praiseList) {
                // Expired means strictly past time + keepTime; an entry stored at 1,000 with
                // keepTime 500 is still kept when now is 1,500 and removed when now is 1,501.
                if (db.getTime() + db.getKeepTime() < now) {
                    removeList.add(db);
                }
            }
            for (CommonPraiseDB db : removeList) {
                praiseList.remove(db);
            }
            if (removeList.size() > 0) {
                // Only runs when something expired, and removes the same records from the table in
                // one transaction.
                wdDao.deleteInTx(removeList);
            }
        }
    }

}
