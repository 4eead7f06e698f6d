/*
 * Wraps a greenDAO session over one SQLite database of ProxyDownloadInfo rows whose key is the
 * URL. The constructor calls init(), which first closes any earlier state, then opens a writable
 * database, session and DAO. If opening fails, mIsValid is false and the DAO stays null, so every
 * data method turns into a no-op that returns null, false or an empty list. search returns the
 * first row whose column matches a value. deleteByUrl removes a row by key. queryByTime picks
 * completed rows oldest first until their sizes reach a requested total.
 */
package com.rallerel.imgo.proxy.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rallerel.imgo.proxy.core.db.dao.DaoMaster;
import com.rallerel.imgo.proxy.core.db.dao.DaoSession;
import com.rallerel.imgo.proxy.core.db.dao.ProxyDownloadInfo;
import com.rallerel.imgo.proxy.core.db.dao.ProxyDownloadInfoDao;
import com.rallerel.imgo.util.LogUtil;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

public class ProxyDBManager
{
    private static final String TAG = "ProxyDBManager";
    
    public static final String DB_NAME = "imgo_proxy_phone.db";
    
    /**
     * Column names taken from the generated DAO properties; search joins them into raw SQL, so
     * callers pass these constants as column names.
     */
    public static final String COLUMN_URL = ProxyDownloadInfoDao.Properties.Url.columnName;
    
    public static final String COLUMN_UUID = ProxyDownloadInfoDao.Properties.Uuid.columnName;
    
    public static final String COLUMN_SAVEPATH = ProxyDownloadInfoDao.Properties.SavePath.columnName;
    
    public static final String COLUMN_SAVETIME = ProxyDownloadInfoDao.Properties.SaveTime.columnName;
    
    public static final String COLUMN_FILESIZE = ProxyDownloadInfoDao.Properties.FileSize.columnName;
    
    public static final String COLUMN_COMPLETE = ProxyDownloadInfoDao.Properties.Complete.columnName;
    
    private Context mContext;
    
    private DaoMaster.DevOpenHelper mDevOpenHelper;
    
    private DaoMaster mDaoMaster;
    
    private DaoSession mDaoSession;
    
    private SQLiteDatabase mSqLiteDatabase;
    
    private ProxyDownloadInfoDao mProxyDownloadInfoDao;
    
    /**
     * True only after init() finishes all steps; set false by any failure and by close().
     */
    private boolean mIsValid;
    
    private String mDBName;
    
    public ProxyDBManager(Context context, String dbName)
    {
        mContext = context;
        mDBName = dbName;
        init();
    }
    
    /**
     * Can be called again to reopen, since it begins with close() and rebuilds the helper,
     * database, session and DAO in that order.
     */
    public void init()
    {
        close();
        try
        {
            mDevOpenHelper = new DaoMaster.DevOpenHelper(mContext, mDBName, null);
            mSqLiteDatabase = mDevOpenHelper.getWritableDatabase();
            mDaoMaster = new DaoMaster(mSqLiteDatabase);
            mDaoSession = mDaoMaster.newSession();
            mProxyDownloadInfoDao = mDaoSession.getProxyDownloadInfoDao();
            mIsValid = true;
        }
        catch (Exception e)
        {
            if (e != null)
            {
                LogUtil.d(TAG, "error:" + e.getMessage());
            }
            mIsValid = false;
        }
        catch (Throwable e)
        {
            if (e != null)
            {
                LogUtil.d(TAG, "error:" + e.getMessage());
            }
            mIsValid = false;
        }
    }
    
    public boolean isValid()
    {
        return mIsValid;
    }
    
    public ProxyDownloadInfoDao getProxyDownloadInfoDao()
    {
        return mProxyDownloadInfoDao;
    }
    
    /**
     * Exceptions are printed and swallowed, so callers get no sign of failure; the row is logged
     * only when the write succeeds.
     */
    public void insertOrReplace(ProxyDownloadInfo proxyDownloadInfo)
    {
        if (mProxyDownloadInfoDao != null)
        {
            try
            {
                mProxyDownloadInfoDao.insertOrReplace(proxyDownloadInfo);
                printInfo("insertOrReplace", proxyDownloadInfo);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    
    public void update(ProxyDownloadInfo proxyDownloadInfo)
    {
        if (mProxyDownloadInfoDao != null)
        {
            try
            {
                mProxyDownloadInfoDao.update(proxyDownloadInfo);
                printInfo("update", proxyDownloadInfo);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * The column name is joined into the SQL text and the value is bound as a parameter. With
     * several matches the first row of the list is returned, and null is returned for no match, a
     * query error or a missing DAO.
     */
    public ProxyDownloadInfo search(String columnName, String columnValue)
    {
        ProxyDownloadInfo downloadInfo = null;
        if (mProxyDownloadInfoDao != null)
        {
            try
            {
                List<ProxyDownloadInfo> downloadInfos = mProxyDownloadInfoDao.queryBuilder().where(new WhereCondition.StringCondition(columnName + "=?", columnValue)).build().list();
                if (downloadInfos != null && downloadInfos.size() > 0)
                {
                    downloadInfo = downloadInfos.get(0);
                    printInfo("search", downloadInfo);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return downloadInfo;
    }
    
    /**
     * Returns true whenever deleteByKey does not throw, even if no row had that URL; returns false
     * for a null URL or a missing DAO.
     */
    public boolean deleteByUrl(String url)
    {
        boolean flag = false;
        LogUtil.d(TAG,"deleteByUrl in");
        if (mProxyDownloadInfoDao != null && url != null)
        {
            try
            {
                mProxyDownloadInfoDao.deleteByKey(url);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return flag;
            }
            flag = true;
            LogUtil.d(TAG,"deleteByUrl url:"+url);
        }
        return flag;
    }
    
    /**
     * Walks rows by ascending save time and skips incomplete ones. Example: complete sizes 30, 50,
     * 40 with size 70 give running totals 30 then 80, so two rows are returned. The total may stay
     * below size if rows run out, and size of 0 or less returns an empty list. Query errors are
     * not caught here.
     */
    public List<ProxyDownloadInfo> queryByTime(long size)
    {
        long sumSize = 0;
        List<ProxyDownloadInfo> list = new ArrayList<ProxyDownloadInfo>();
        if (mProxyDownloadInfoDao != null && size > 0)
        {
            QueryBuilder<ProxyDownloadInfo> builder = mProxyDownloadInfoDao.queryBuilder();
            List<ProxyDownloadInfo> temp = null;
            temp = builder.orderAsc(ProxyDownloadInfoDao.Properties.SaveTime).list();
            if (temp != null)
            {
                I : for (ProxyDownloadInfo info : temp)
                {
                    LogUtil.d(TAG,"queryByTime info:"+info);
                    if(info != null && info.getComplete())
                    {
                        sumSize += info.getFileSize();
                        list.add(info);
                        if(sumSize >= size)
                            break I;
                    }
                }
            }
        }
        return list;
    }

    /**
     * Safe to call repeatedly: each resource is released only if present and then nulled.
     */
    public void close()
    {
        if (mDaoSession != null)
        {
            mDaoSession.clear();
            mDaoSession = null;
        }
        // The database is closed only while still open; if it is already closed, the reference is
        // kept.
        if (mSqLiteDatabase != null && mSqLiteDatabase.isOpen())
        {
            mSqLiteDatabase.close();
            mSqLiteDatabase = null;
        }
        if (mDevOpenHelper != null)
        {
            mDevOpenHelper.close();
            mDevOpenHelper = null;
        }
        mDaoMaster = null;
        mProxyDownloadInfoDao = null;
        mIsValid = false;
    }
    
    /**
     * Expects a non-null row, since every field is read through it.
     */
    private void printInfo(String str, ProxyDownloadInfo info)
    {
        LogUtil.d(TAG, str + " url:" + info.getUrl() + " _uuid:" + info.getUuid() + " _savePath:"
                + info.getSavePath() + " _saveTime:" + info.getSaveTime() + " _fileSize:"
                + info.getFileSize() + " _complete:" + info.getComplete());
    }
}
