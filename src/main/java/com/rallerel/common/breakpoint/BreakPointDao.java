/*
 * Reads and writes playback records in the VIDEO_POSITION table of a local SQLite file, opened
 * through BreakPointDbHelper. Each method runs one SQL statement with bound arguments and logs the
 * outcome. Exceptions thrown inside each method's try block are printed and swallowed, so callers
 * get 0, null or no effect instead of an exception. The helper keeps the connection open until
 * close is called.
 */
package com.rallerel.common.breakpoint;

import android.content.Context;
import android.database.Cursor;

import com.rallerel.common.player.Logger;

public class BreakPointDao {
    
    private BreakPointDbHelper dbHelper;

    public BreakPointDao(Context context) {
        // Version 3 matches the helper's upgrade step that adds the duration column, so a file
        // created at an earlier version gains that column when it is first opened here.
        dbHelper = new BreakPointDbHelper(context, "playinfo.db", null, 3);
    }
    
    /**
     * 插入记录。
     * @param point
     * @return id 返回新增加的id
     */
    public int insert(BreakPoint point) {
        int id = 0;
        // The new key is one above the largest stored vid and is written into point before the
        // insert, so the caller's object carries its key afterwards; e.g. stored vids 4 and 7 give
        // 8.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select max(vid) from VIDEO_POSITION", new String[]{});
        if (cursor.moveToNext()) {
            point.setVid(cursor.getInt(0) + 1);
        }
        try {
            dbHelper.getReadableDatabase().execSQL("insert into VIDEO_POSITION (vid, uid, url, pos, vdate, duration) values(?,?,?,?,?,?)", 
                    new Object[] {
                    point.getVid(),
                    point.getUid(),
                    point.getUrl(),
                    point.getPos(),
                    point.getVdate(),
                    point.getDuration()
            });
            Logger.log("BreakPointDao", "-----------saved BreakPoint : " + point.getVid());
            // Reached only when the insert did not throw; on failure 0 is returned, although point
            // still holds the computed vid.
            id = point.getVid();
        } catch (Exception ex) {
        	ex.printStackTrace();
        } finally {
        	if (cursor != null) {
        		cursor.close();
        	}
        }
        return id;
    }

    public BreakPoint findByUid(String uid) {
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from VIDEO_POSITION where uid=?", new String[]{uid});
        BreakPoint point = null;
        try {
            // Only the first matching row is read, and columns are taken by position in table
            // order: vid, uid, url, pos, vdate, duration.
            if (cursor.moveToNext()) {
                point = new BreakPoint();    
                point.setVid(cursor.getInt(0));
                point.setUid(cursor.getString(1));
                point.setUrl(cursor.getString(2));
                point.setPos(cursor.getInt(3));
                point.setVdate(cursor.getLong(4));
                point.setDuration(cursor.getInt(5));
            }
            if (point != null) Logger.log("BreakPointDao", "-----------find breakpoint : " + point.getPos());
            else Logger.log("BreakPointDao", "-----------find breakpoint : null");
        } catch (Exception ex) {
        	ex.printStackTrace();
        } finally {
        	if (cursor != null) {
        		cursor.close();
        	}
        }
        return point;
    }
    
    /**
     * 关闭数据库连接
     */
    public void close() {
        if (dbHelper != null) dbHelper.close();
    }

    public void remove(int vid) { 
        try {
            // A vid with no row deletes nothing and raises no error.
            dbHelper.getReadableDatabase().execSQL("delete from VIDEO_POSITION where vid=?", new Object[]{vid});
            Logger.log("BreakPointDao", "-----------remove breakpoint : " + vid);
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
    }

    public void update(BreakPoint breakPoint) {
        try {
            // The row is matched by vid, so breakPoint must carry the key set by insert or
            // findByUid; every other column is overwritten with the object's values.
            dbHelper.getReadableDatabase().execSQL("update VIDEO_POSITION set uid=?,url=?,pos=?,vdate=?,duration=? where vid=?", 
                    new Object[] {
                    breakPoint.getUid(),
                    breakPoint.getUrl(),
                    breakPoint.getPos(),
                    breakPoint.getVdate(),
                    breakPoint.getDuration(),
                    breakPoint.getVid() 
            });
            Logger.log("BreakPointDao", "-----------update breakpoint:" + breakPoint.getPos());
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
    }
    
}
