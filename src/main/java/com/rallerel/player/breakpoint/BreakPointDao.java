/*
 * Stores and looks up playback resume points in the VIDEO_POSITION table of playinfo.db. One
 * database handle is opened in a static initializer and shared by every instance, so the
 * constructor and close() do nothing and the handle is not closed here. Every method checks the
 * handle for null and prints and swallows exceptions, returning 0 or null instead of throwing.
 * Rows are keyed by an integer vid assigned in saveBreakPoint, and can also be found or deleted by
 * the string uid.
 */
package com.rallerel.player.breakpoint;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.LogUtil;

/**
 * 断点数据访问对象
 */
public class BreakPointDao {

    private static final String TAG = "BreakPointDao";

    private static final PlayerDBHelper DB_HELPER;

    private static final SQLiteDatabase DATABASE;

    static {
        DB_HELPER = new PlayerDBHelper(BaseApplication.getContext(), "playinfo.db", null, 3);
        // The insert, update and delete statements below all run on this handle, which
        // getReadableDatabase returns writable unless the database can only be opened read-only.
        DATABASE = DB_HELPER.getReadableDatabase();
    }

    public BreakPointDao(Context context) {

    }

    public void close() {
    }

    /**
     * Assigns the next vid as the current maximum plus one, inserts the row and returns that vid.
     * For example, with vids up to 7 stored, the new row gets 8. Returns 0 when the database is
     * missing or any step throws.
     */
    public int saveBreakPoint(BreakPoint breakPoint) {
        if (DATABASE != null) {
            int vid = 0;
            int savedVid = 0;
            Cursor cursor = null;
            try {

                cursor = DATABASE.rawQuery("select max(vid) from VIDEO_POSITION", new String[]{});
                if (cursor != null && cursor.moveToNext()) {
                    vid = cursor.getInt(0);
                    // The vid is written into the caller's object, so after a successful save the
                    // BreakPoint already carries its key.
                    breakPoint.setVid(vid + 1);

                }

                DATABASE.execSQL("insert into VIDEO_POSITION (vid, uid, url, pos, vdate, duration) values(?,?,?,?,?,?)",
                        new Object[]{
                                breakPoint.getVid(),
                                breakPoint.getUid(),
                                breakPoint.getPlayUrl(),
                                breakPoint.getPos(),
                                breakPoint.getDate(),
                                breakPoint.getDuration()
                        });
                LogUtil.d(TAG, "-----------saved BreakPoint : "
                        + breakPoint.getVid());
                // Set only after the insert succeeds, so an exception leaves the return value at
                // 0.
                savedVid = breakPoint.getVid();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return savedVid;
        }

        return 0;
    }

    /**
     * Overwrites all columns except vid in the row with this vid. If no row has that vid, nothing
     * changes and no error is reported.
     */
    public void update(BreakPoint breakPoint) {
        if (DATABASE != null) {
            try {
                DATABASE.execSQL("update VIDEO_POSITION set uid=?,url=?,pos=?,vdate=?,duration=? where vid=?",
                        new Object[]{
                                breakPoint.getUid(),
                                breakPoint.getPlayUrl(),
                                breakPoint.getPos(),
                                breakPoint.getDate(),
                                breakPoint.getDuration(),
                                breakPoint.getVid()
                        });
                LogUtil.d(TAG, "-----------update breakpoint:"
                        + breakPoint.getPos());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Returns null when no row matches or on error. Columns are read by position 0..5, so this
     * depends on the table order being vid, uid, url, pos, vdate, duration.
     */
    public BreakPoint findById(int vid) {
        if (DATABASE != null) {
            Cursor cursor = null;
            BreakPoint bp = null;
            try {
                cursor = DATABASE.rawQuery(
                        "select * from VIDEO_POSITION where vid=?",
                        new String[]{String.valueOf(vid)});
                if (cursor.moveToNext()) {
                    bp = new BreakPoint();
                    bp.setVid(cursor.getInt(0));
                    bp.setUid(cursor.getString(1));
                    bp.setPlayUrl(cursor.getString(2));
                    bp.setPos(cursor.getInt(3));
                    bp.setDate(cursor.getLong(4));
                    bp.setDuration(cursor.getInt(5));
                }

                if (bp != null) {
                    LogUtil.d(TAG, "-----------find breakpoint : "
                            + bp.getPos());
                } else {
                    LogUtil.d(TAG, "-----------find breakpoint : null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return bp;
        }

        return null;
    }

    /**
     * Same mapping as findById but matched on uid. If several rows share a uid, only the first row
     * the cursor returns is used.
     */
    public BreakPoint findByUid(String uid) {
        if (DATABASE != null) {
            Cursor cursor = null;
            BreakPoint bp = null;
            try {
                cursor = DATABASE.rawQuery("select * from VIDEO_POSITION where uid=?", new String[]{uid});
                if (cursor.moveToNext()) {
                    bp = new BreakPoint();
                    bp.setVid(cursor.getInt(0));
                    bp.setUid(cursor.getString(1));
                    bp.setPlayUrl(cursor.getString(2));
                    bp.setPos(cursor.getInt(3));
                    bp.setDate(cursor.getLong(4));
                    bp.setDuration(cursor.getInt(5));
                }

                if (bp != null) {
                    LogUtil.d(TAG, "-----------find breakpoint : " + bp.getPos());
                } else {
                    LogUtil.d(TAG, "-----------find breakpoint : null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }

            return bp;
        }

        return null;
    }

    /**
     * Deletes at most the one row with this vid.
     */
    public void removeBreakPoint(int vid) {
        if (DATABASE != null) {
            try {
                DATABASE.execSQL("delete from VIDEO_POSITION where vid=?",
                        new Object[]{vid});
                LogUtil.d(TAG, "-----------remove breakpoint : " + vid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Overload keyed by the string uid rather than the integer vid. It deletes every row with that
     * uid.
     */
    public void removeBreakPoint(String breakPointId) {
        if (DATABASE != null) {
            try {
                DATABASE.execSQL("delete from VIDEO_POSITION where uid=?", new Object[]{breakPointId});
                LogUtil.d(TAG, "-----------remove breakpoint : " + breakPointId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void removeAll() {
        if (DATABASE != null) {
            try {
                // SQLite has no TRUNCATE; an unconditional delete clears the table
                DATABASE.execSQL("delete from VIDEO_POSITION");
                LogUtil.d(TAG, "-----------remove all");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
