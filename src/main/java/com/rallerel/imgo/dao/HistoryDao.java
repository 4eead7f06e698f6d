/*
 * Keeps video play history in a single SQLite table, HISTORY, accessed through a DBHelper, and
 * maps its rows to Video objects. addHistoryRec is the main entry point: it looks a video up by
 * its play URL and, if a row exists, refreshes that row's time and position. Otherwise it removes
 * the oldest rows once 40 or more exist, then inserts a new row with the next vid. Reads return
 * rows newest first by the dt column, which both inserts and updates set to the current time, so
 * playing a video again moves it to the top. Rows are read back by column index, so the table must
 * keep the column order used by the insert.
 */
package com.rallerel.imgo.dao;

import android.content.Context;
import android.database.Cursor;

import com.rallerel.imgo.util.DBHelper;
import com.rallerel.imgo.util.EntityDao;
import com.rallerel.imgo.util.TLog;
import com.rallerel.imgo.vo.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：视频播放历史记录
 */
public class HistoryDao implements EntityDao<Video, Integer> {

    /**
     * Shared by every method here; addHistoryRec closes it through dbClose when it finishes.
     */
    DBHelper dbHelper;

    private static final String TABLE_HISTORY = "HISTORY";// 用户视听历史表

    public HistoryDao(Context context) {

        dbHelper = new DBHelper(context, "dbdemo.db", null, 7);
    }

    /**
     * 将数据保存到用户视听历史表
     *
     * @param entity 数据
     */
    @Override
    public int save(Video entity) {
        // The new vid is one past the largest stored; for example, existing vids 3 and 7 give 8.
        // The value is written into the entity before the insert, so the caller's object carries
        // it.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select max(vid) from " + TABLE_HISTORY, new String[] {});

        // 获取主键id的最大值
        if (cursor.moveToNext()) {
            entity.setVid(cursor.getInt(0) + 1);
        }

        // On success the new vid is returned. Any insert failure is printed and 0 is returned
        // instead, and the max(vid) cursor is closed in both cases.
        try {
            // sndur is stored as an empty string, and dt is set to the current time in SQL.
            dbHelper.getReadableDatabase().execSQL(
                "insert into " + TABLE_HISTORY + "(vid, vname, publishtime, dur, sndlvldesc,vtype,pic,sndur,url,dt,pos) values(?,?,?,?,?,?,?,?,?,datetime('now'),?)",
                new Object[] {entity.getVid(), entity.getVname(), entity.getPublishTime(), entity.getDur(),
                              entity.getSndlvlDesc(), entity.getVtype(), entity.getPic(), "", entity.getPlayUrl(),entity.getPos()});
            return entity.getVid();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return 0;
    }

    /**
     * 删除用户视听历史表中的一条或多条数据
     *
     * @param ids id对象（数组）
     */
    @Override
    public void remove(Integer... ids) {

        // A call with no ids deletes nothing. Otherwise one placeholder is built per id, so ids 4
        // and 9 give "vid in(?,?)" once the trailing comma is removed.
        if (ids.length > 0) {

            StringBuffer sb = new StringBuffer();

            for (Integer id : ids) {
                sb.append('?').append(',');
            }

            sb.deleteCharAt(sb.length() - 1);
            dbHelper.getReadableDatabase().execSQL("delete from " + TABLE_HISTORY + " where vid in(" + sb + ")", (Object[]) ids);
        }
    }


    /*********************
     * 删除最旧的1条记录
     *                   */
    public void removeOldRec() {

        // Deletes every row whose dt equals the smallest dt. dt is stored to the second, so rows
        // saved in the same second as the oldest row are removed together.
        dbHelper.getReadableDatabase().execSQL("delete from " + TABLE_HISTORY + " where dt <= (select min(dt) from " + TABLE_HISTORY + ")", new String[] {});

    }

    /**
     * 更新（置顶）用户视听历史表里的记录
     *
     * @param history 更新对象
     */
    @Override
    public void upDate(Video history) {

        // Setting dt to now moves the row to the head of the newest-first reads, and pos stores
        // the latest playback position.
        dbHelper.getReadableDatabase().execSQL("update " + TABLE_HISTORY + " set dt=datetime('now'),pos=? where vid =?",
                                               new Object[] { history.getPos(), history.getVid() });

    }

    /**
     * 查找
     *
     * @param id
     * @return 对象
     */
    @Override
    public Video find(Integer id) {

        Video history = null;
        // Columns are read by position in the insert's order: 0 vid, 1 vname, 2 publishtime, 3
        // dur, 4 sndlvldesc, 6 pic, 8 url, 10 pos. The method returns null when no row has this
        // vid.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from " + TABLE_HISTORY + " where vid=?",
                                                                new String[] { String.valueOf(id) });

        if (cursor.moveToNext()) {
            history = new Video();
            history.setVid(cursor.getInt(0));
            history.setVname(cursor.getString(1));
            history.setPublishTime(cursor.getString(2));
            history.setDur(cursor.getString(3));
            history.setSndlvlDesc(cursor.getString(4));
            history.setPic(cursor.getString(6));
            history.setPlayUrl(cursor.getString(8));
            history.setPos(cursor.getInt(10));
        }

        if (cursor != null)
            cursor.close();

        return history;

    }

    /**
     * 根据url查找记录
     *
     * @param url
     * @return
     */
    public Video findByUrl(String  url) {

        Cursor cursor = null;
        Video history = null;
        // Any query error is swallowed and null is returned, just as when no row matches; if
        // several rows share the URL, only the first one is used.
        try {

            cursor = dbHelper.getReadableDatabase().rawQuery("select * from " + TABLE_HISTORY + " where url=?",
                                                                    new String[] { url });
            if (cursor.moveToNext()) {

                history = new Video();
                history.setVid(cursor.getInt(0));
                history.setVname(cursor.getString(1));
                history.setPublishTime(cursor.getString(2));
                history.setDur(cursor.getString(3));
                history.setSndlvlDesc(cursor.getString(4));
                history.setPic(cursor.getString(6));
                history.setPlayUrl(cursor.getString(8));
                history.setPos(cursor.getInt(10));
            }
        }
        catch (Exception e) {
        }
        finally {
            if (cursor != null)
                cursor.close();
        }

        return history;

    }


    /**
     * 根据vDetailUrl判断是否存在记录，若存在则返回vid
     */
    public int isExistVideoUrl(String vDetailUrl) {

        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select vid from " + TABLE_HISTORY + " where url=?",
                                                                new String[] { vDetailUrl });

        try {
            // Returns the first matching vid, or 0 when no row has this URL; addHistoryRec treats
            // any value above 0 as an existing record.
            if (cursor != null && cursor.moveToNext()) {
                return cursor.getInt(0);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return 0;
    }


    /**
     * 根据给出的记录索引和最大count 获取若干条用户视听历史表里的数据
     *
     * @param startResult 记录索引
     * @param maxResult 最大count
     *
     * @return 对象
     */
    @Override
    public List<Video> getScroolData(Integer startResult, Integer maxResult) {

        List<Video> historys = new ArrayList<Video>(0);
        // limit takes the offset first and then the count; for example, startResult 20 and
        // maxResult 10 return the 21st to 30th newest rows.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from " + TABLE_HISTORY + " order by dt desc limit ?, ?",
                                                                     new String[] { String.valueOf(startResult),
                                                                                    String.valueOf(maxResult) });
        while (cursor.moveToNext()) {

            Video history = new Video();

            history.setVid(cursor.getInt(0));
            history.setVname(cursor.getString(1));
            history.setPublishTime(cursor.getString(2));
            history.setDur(cursor.getString(3));
            history.setSndlvlDesc(cursor.getString(4));
            history.setPic(cursor.getString(6));
            history.setPlayUrl(cursor.getString(8));
            history.setPos(cursor.getInt(10));

            historys.add(history);
        }

        if (cursor != null)
            cursor.close();

        return historys;
    }

    /**
     * 获取用户视听历史表里数据的总count
     *
     * @return 对象
     */
    @Override
    public Long getCount() {

        // The count is read before the finally block closes the cursor; 0L is returned only if no
        // result row comes back.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select count(*) from " + TABLE_HISTORY, null);

        try {
            if (cursor.moveToNext()) {
                return cursor.getLong(0);
            }
        } finally {
            cursor.close();
        }

        return 0L;
    }

    /**
     * Runs the same query as getScroolData, but also fills vtype from column 5 and clears the
     * selected and checkbox flags, so every returned item starts unselected and without a
     * checkbox.
     */
    public List<Video> getAllData(Integer startResult, Integer maxResult) {

        List<Video> historys = new ArrayList<Video>(0);
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from " + TABLE_HISTORY + " order by dt desc limit ?, ?",
                                                                     new String[] { String.valueOf(startResult),
                                                                                    String.valueOf(maxResult) });
        while (cursor.moveToNext()) {

            Video history = new Video();

            history.setVid(cursor.getInt(0));
            history.setVname(cursor.getString(1));
            history.setPublishTime(cursor.getString(2));
            history.setDur(cursor.getString(3));
            history.setSndlvlDesc(cursor.getString(4));
            history.setVtype(cursor.getString(5));
            history.setPic(cursor.getString(6));
            history.setPlayUrl(cursor.getString(8));
            history.setPos(cursor.getInt(10));

            history.setSelected(false);// 默认未选中
            history.setShowCheckBox(false);// 默认不显示Checkbox
            historys.add(history);
        }

        if (cursor != null)
            cursor.close();

        return historys;
    }

    /********************************************************************************
     * 将数据保存到用户视听历史表
     * 当记录数目达到限定的数目(40)，则删除最早添加的记录，然后将当前记录添加进去 */

    public int addHistoryRec (Video entity) {

        try {

            TLog.d("addHistoryRec", "entity.getPlayUrl()=" + entity.getPlayUrl());

            // 如果记录已存在，则返回vid
            int vid = isExistVideoUrl(entity.getPlayUrl());

            // A vid above 0 means the URL is already stored, so only its time and position are
            // updated and the row-count limit is not checked.
            if (vid > 0) {
                entity.setVid(vid);
                upDate(entity);
                return vid;
            }

            long count = getCount();

            // Trimming runs before the insert, so a table holding 40 rows first loses its oldest
            // row, along with any row sharing that dt, and then gains the new one.
            if (count >= 40L) {

                removeOldRec();
            }

            return save (entity);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // Runs on every exit, including the successful returns above, so the helper is closed
            // after each call.
            dbClose();
        }

        // Reached only when an exception is thrown, and then it returns 0.
        return 0;
    }

    /**
     * 关闭对象
     */

    public void dbClose() {

        // Does nothing when no helper was created.
        if (dbHelper != null) {

            dbHelper.close();
        }
    }
}
