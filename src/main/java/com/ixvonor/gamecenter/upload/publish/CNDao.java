package com.ixvonor.gamecenter.upload.publish;

import android.content.ContentValues;
import android.content.Context;

import com.rallerel.imgo.BaseApplication;

/**
 * Records which channel (cn) a game was downloaded from, in the table that CNProvider shares with
 * the game once it is installed.
 */
public class CNDao {

    private static volatile CNDao sDao;

    public static CNDao getDao() {
        if (sDao == null) {
            synchronized (CNDao.class) {
                if (sDao == null) {
                    sDao = new CNDao();
                }
            }
        }
        return sDao;
    }

    public void insert(String gameId, String cn) {
        Context context = BaseApplication.getContext();
        if (context == null || gameId == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(CNDBHelper.getKeyGameId(), gameId);
        values.put(CNDBHelper.getKeyCn(), cn);
        context.getContentResolver().insert(CNProvider.getContentUri(), values);
    }
}
