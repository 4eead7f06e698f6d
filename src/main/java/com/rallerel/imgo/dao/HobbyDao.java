/*
 * Keeps a viewing history of Video objects in the HOBBY table of the "dbdemo.db" database, opened
 * through DBHelper. addHistoryRec is the usual entry point: it looks a row up by play URL and, if
 * found, refreshes its timestamp and position; otherwise it trims the oldest rows once 40 or more
 * exist and inserts a new row. New rows get a vid one above the current maximum. The readers map
 * columns by position, so they depend on the table's column order. Only findByUrl and dbClose
 * close the shared helper.
 */
package com.rallerel.imgo.dao;

import android.content.Context;
import android.database.Cursor;

import com.rallerel.imgo.util.DBHelper;
import com.rallerel.imgo.util.EntityDao;
import com.rallerel.imgo.vo.Video;

import java.util.ArrayList;
import java.util.List;

public class HobbyDao implements EntityDao<Video, Integer> {

	private static final String TABLE_HOBBY = "HOBBY";
	DBHelper dbHelper;

	public HobbyDao(Context context) {
		super();
		dbHelper = new DBHelper(context, "dbdemo.db", null, 7);
	}

	// 保存视频信息
	public int save(Video video) {
		int id = 0;
		// 查询出数据库原有的最大id
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select max(vid) from " + TABLE_HOBBY, new String[]{});
		// An aggregate query like max() yields one row, so this branch runs even on an empty
		// table; with vids 3 and 7 present the new vid is 8.
		if (cursor.moveToNext()) {
			video.setVid((cursor.getInt(0) + 1));
		}
		cursor.close();
		try {
			// 执行insert语句直接保存Video对象
			dbHelper.getReadableDatabase().execSQL("insert into " + TABLE_HOBBY + "(vid, vname, publishtime, dur, sndlvldesc,vtype,pic,sndur,url,dt,pos) values(?,?,?,?,?,?,?,?,?,datetime('now'),?)", new Object[]{video.getVid(), video.getVname(), video.getPublishTime(), video.getDur(), video.getSndlvlDesc(),video.getVtype(),video.getPic(),"",video.getPlayUrl(),video.getPos()});
			id = video.getVid();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	// 删除vid主键为指定值的记录
	public void remove(Integer... vids) {
		// An empty call does nothing, which also keeps the trailing-comma trim below from running
		// on an empty buffer.
		if (vids.length > 0) {// 判断是否存在要删除的id
			/**拼装删除语句**/
			StringBuffer sb = new StringBuffer();
			for (Integer vid : vids) {// 遍历id
				// One placeholder per id, so three ids give "?,?,?," and, after the trim, the
				// clause "in(?,?,?)".
				sb.append('?').append(',');// 拼装sql删除语句
			}
			sb.deleteCharAt(sb.length() - 1);// 删除最后一个多余的逗号

			dbHelper.getReadableDatabase().execSQL("delete from " + TABLE_HOBBY + " where vid in(" + sb + ")", (Object[]) vids);
		}
	}
	
	public void removeOldRec() {
		// Removes every row that shares the earliest dt, so rows written in the same second can be
		// deleted together.
		dbHelper.getReadableDatabase().execSQL("delete from " + TABLE_HOBBY + " where dt <= (select min(dt) from " +TABLE_HOBBY + ")", new String[]{});
	}

	// 更新视频记录
	public void upDate(Video video) {
		// Only dt and pos change, and the row is found by vid, so the caller must set vid first,
		// as addHistoryRec does.
		dbHelper.getReadableDatabase().execSQL("update " + TABLE_HOBBY + " set dt=datetime('now'),pos=? where vid =?", new Object[]{video.getPos(), video.getVid()});
	}

	// 查询指定vid的视频记录
	public Video find(Integer vid) {
		// Returns null when no row matches. Fields are read by column index, skipping 7 and 9, so
		// the table's column order must stay fixed.
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from " + TABLE_HOBBY + " where vid=?", new String[]{String.valueOf(vid)});
		Video video = null;
		if (cursor.moveToNext()) {
			video = new Video();
			video.setVid(cursor.getInt(0));
			video.setVname(cursor.getString(1));
			video.setPublishTime(cursor.getString(2));
			video.setDur(cursor.getString(3));
			video.setSndlvlDesc(cursor.getString(4));
			video.setVtype(cursor.getString(5));
			video.setPic(cursor.getString(6));
			video.setPlayUrl(cursor.getString(8));
			video.setPos(cursor.getInt(10));
		}
		if (cursor != null) {
			cursor.close();
		}
		return video;
	}
	
	public Video findByUrl(String url) {
		Cursor cursor = null;
		Video video = null;
		try {
			cursor = dbHelper.getReadableDatabase().rawQuery("select * from " + TABLE_HOBBY + " where url=?", new String[]{url});
			if (cursor.moveToNext()) {
				video = new Video();
				video.setVid(cursor.getInt(0));
				video.setVname(cursor.getString(1));
				video.setPublishTime(cursor.getString(2));
				video.setDur(cursor.getString(3));
				video.setSndlvlDesc(cursor.getString(4));
				video.setVtype(cursor.getString(5));
				video.setPic(cursor.getString(6));
				video.setPlayUrl(cursor.getString(8));
				video.setPos(cursor.getInt(10));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// Unlike the other finders, this one closes the shared helper whether or not the query
			// succeeded.
			dbClose();
		}

		return video;
	}

	public int isExistVideoUrl(String url) {
		// Returns the vid of the first matching row, or 0 when there is none; addHistoryRec treats
		// any value above 0 as found.
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select vid from " + TABLE_HOBBY + " where url=?", new String[]{url});
		int result = 0;
		if (cursor != null && cursor.moveToNext()) {
			result = cursor.getInt(0);
		}
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}

	// 分页查询查询历史记录
	public List<Video> getScroolData(Integer offset, Integer maxResult) {
		List<Video> videos = new ArrayList<Video>(0);
		// Newest first by dt, with offset and limit bound as text; offset 20 and maxResult 10 give
		// the 21st to 30th newest rows.
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from " + TABLE_HOBBY + " order by dt desc limit ?, ?", new String[]{String.valueOf(offset),String.valueOf(maxResult)});
		while (cursor.moveToNext()) {
			Video video = new Video();
			video.setVid(cursor.getInt(0));
			video.setVname(cursor.getString(1));
			video.setPublishTime(cursor.getString(2));
			video.setDur(cursor.getString(3));
			video.setSndlvlDesc(cursor.getString(4));
			video.setVtype(cursor.getString(5));
			video.setPic(cursor.getString(6));
			video.setPlayUrl(cursor.getString(8));
			video.setPos(cursor.getInt(10));
			videos.add(video);
		}
		if (cursor != null) {
			cursor.close();
		}
		return videos;
	}
	
	public List<Video> getAllData(Integer offset, Integer maxResult) {
		List<Video> videos = new ArrayList<Video>(0);
		// Runs the same query and mapping as getScroolData.
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from " + TABLE_HOBBY + " order by dt desc limit ?, ?", new String[]{String.valueOf(offset),String.valueOf(maxResult)});
		while (cursor.moveToNext()) {
			Video video = new Video();
			video.setVid(cursor.getInt(0));
			video.setVname(cursor.getString(1));
			video.setPublishTime(cursor.getString(2));
			video.setDur(cursor.getString(3));
			video.setSndlvlDesc(cursor.getString(4));
			video.setVtype(cursor.getString(5));
			video.setPic(cursor.getString(6));
			video.setPlayUrl(cursor.getString(8));
			video.setPos(cursor.getInt(10));
			videos.add(video);
		}
		if (cursor != null) {
			cursor.close();
		}
		return videos;
	}
	
	
	// 获取视频历史记录的总数据量
	public Long getCount() {
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select count(*) from " + TABLE_HOBBY, null);
		long count = cursor.moveToNext() ? cursor.getLong(0) : 0;
		cursor.close();
		return count;
	}
	
	public int addHistoryRec(Video video) {
		int k = isExistVideoUrl(video.getPlayUrl());
		if (k > 0) {
			video.setVid(k);
			upDate(video);
		} else {
			// Trimming before inserting keeps the table at no more than 40 rows: at 40 rows at
			// least one is removed, leaving 39, and the insert brings it back to 40.
			if (getCount() >= 40L) {
				removeOldRec();
			}
			k = save(video);
		}
		return k;
	}
	
	public void dbClose() {
		if(dbHelper != null) {
			dbHelper.close();
		}
	}
	
}
